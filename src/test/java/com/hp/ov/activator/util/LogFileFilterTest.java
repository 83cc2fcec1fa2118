/*
 * Checks that getFilterList keeps files with an .xsl or .xslt extension in any letter case, skips
 * other files and directories, names each entry without its extension, and sorts the entries by
 * that name.
 */
package com.hp.ov.activator.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogFileFilterTest {

    @TempDir
    Path dir;

    @Test
    void listsStyleSheetsSortedByName() throws Exception {
        Files.createFile(dir.resolve("saLogs.xslt"));
        Files.createFile(dir.resolve("errors.XSL"));
        Files.createFile(dir.resolve("readme.txt"));
        // A directory whose name ends in .xsl must not be listed, so the check looks at what the
        // entry is, not only at its name.
        Files.createDirectory(dir.resolve("old.xsl"));
        List<LogFileFilterInfo> filters = new LogFileFilter().getFilterList(dir.toString());
        assertEquals(2, filters.size());
        // "errors" sorts before "saLogs", and the upper-case .XSL extension is both matched and
        // stripped.
        assertEquals("errors", filters.get(0).getName());
        assertEquals("saLogs", filters.get(1).getName());
        assertEquals(dir.resolve("saLogs.xslt").toFile().getAbsolutePath(), filters.get(1).getPath());
    }

    @Test
    void missingDirectoryIsAnError() {
        // A directory that does not exist raises IOException instead of giving an empty list.
        assertThrows(IOException.class, () -> new LogFileFilter().getFilterList(dir + File.separator + "none"));
    }
}
