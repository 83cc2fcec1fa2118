package com.hp.ov.activator.mwfm.component.builtin.foreach;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class SplitXMLTest {

    private static List<String> drain(SplitXML split) {
        List<String> out = new ArrayList<>();
        while (split.more()) {
            out.add(split.next());
        }
        return out;
    }

    @Test
    void rootIsContainerWhenNothingAdded() {
        SplitXML split = new SplitXML("<a><b x=\"1\"/>\n  <c>t &amp; u</c></a>");
        assertEquals(Arrays.asList("<b x=\"1\"></b>", "<c>t &amp; u</c>"), drain(split));
    }

    @Test
    void addedElementsAreFoundAtAnyDepthAndExclusionsSkipped() {
        SplitXML split = new SplitXML("<r><skip><item>0</item></skip><g><item>1</item><other/></g><item>2</item></r>")
                .addElement("item").addExclusion("skip");
        assertEquals(Arrays.asList("<item>1</item>", "<item>2</item>"), drain(split));
    }

    @Test
    void malformedInputEndsWithNull() {
        SplitXML split = new SplitXML("<a><b>");
        assertNull(split.next());
        assertFalse(split.more());
    }
}
