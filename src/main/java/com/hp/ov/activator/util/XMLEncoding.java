package com.hp.ov.activator.util;

import com.hp.ov.activator.log.Logger;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Decodes XML documents held as bytes, using the encoding the document itself gives.
 */
public class XMLEncoding {

    private static final Pattern ENCODING_DECL =
        Pattern.compile("^<\\?xml[^>]*?encoding\\s*=\\s*[\"']([A-Za-z0-9._:-]+)[\"']");

    /**
     * Text of the XML document in xml. The encoding is taken from a byte order mark, else from the
     * encoding of the XML declaration, else UTF-8; an encoding the JVM does not know is read as
     * UTF-8 with a warning. A byte order mark is dropped. Bytes that are not valid in the encoding
     * become U+FFFD; with validate set, such a document is also reported as a warning.
     */
    public static String xmlToString(byte[] xml, Logger logger, boolean validate) {
        if (xml == null) {
            return null;
        }
        int skip = 0;
        Charset cs = null;
        if (xml.length >= 3 && (xml[0] & 0xff) == 0xef && (xml[1] & 0xff) == 0xbb && (xml[2] & 0xff) == 0xbf) {
            cs = StandardCharsets.UTF_8;
            skip = 3;
        } else if (xml.length >= 2 && (xml[0] & 0xff) == 0xfe && (xml[1] & 0xff) == 0xff) {
            cs = StandardCharsets.UTF_16BE;
            skip = 2;
        } else if (xml.length >= 2 && (xml[0] & 0xff) == 0xff && (xml[1] & 0xff) == 0xfe) {
            cs = StandardCharsets.UTF_16LE;
            skip = 2;
        } else if (xml.length >= 2 && xml[0] == 0 && xml[1] == '<') {
            cs = StandardCharsets.UTF_16BE;
        } else if (xml.length >= 2 && xml[0] == '<' && xml[1] == 0) {
            cs = StandardCharsets.UTF_16LE;
        }
        if (cs == null) {
            // The declaration is ASCII in every ASCII-compatible encoding.
            String head = new String(xml, 0, Math.min(xml.length, 200), StandardCharsets.ISO_8859_1);
            Matcher m = ENCODING_DECL.matcher(head);
            cs = StandardCharsets.UTF_8;
            if (m.find()) {
                try {
                    cs = Charset.forName(m.group(1));
                } catch (RuntimeException e) {
                    log(logger, 1, "Unsupported XML encoding " + m.group(1) + ", reading the document as UTF-8");
                }
            }
        }
        if (validate) {
            try {
                cs.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                  .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(xml, skip, xml.length - skip));
            } catch (CharacterCodingException e) {
                log(logger, 1, "XML document holds bytes that are not valid " + cs.name() + ": " + e.getMessage());
            }
        }
        log(logger, 3, "Reading XML document as " + cs.name());
        return new String(xml, skip, xml.length - skip, cs);
    }

    private static void log(Logger logger, int level, String message) {
        if (logger != null) {
            logger.enqueue(level, 0, "XMLEncoding", -1, null, message);
        }
    }
}
