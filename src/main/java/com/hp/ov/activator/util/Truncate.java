package com.hp.ov.activator.util;

import java.nio.charset.StandardCharsets;

/**
 * Cuts text to fit a column whose size is counted in bytes.
 */
public class Truncate {

    /**
     * Cuts text so that its UTF-8 form has at most maxBytes bytes, never inside a character (a
     * surrogate pair is kept or dropped whole). Returns (text, (truncated, index)), where index is
     * the character index at which the cut was made: the length of the kept text, or of the whole
     * text when nothing was cut.
     */
    public static Pair<String, Pair<Boolean, Integer>> byteTruncate(String text, int maxBytes) {
        int bytes = 0;
        int i = 0;
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            int n = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8).length;
            if (bytes + n > maxBytes) {
                return new Pair<String, Pair<Boolean, Integer>>(text.substring(0, i),
                        new Pair<Boolean, Integer>(Boolean.TRUE, Integer.valueOf(i)));
            }
            bytes += n;
            i += Character.charCount(cp);
        }
        return new Pair<String, Pair<Boolean, Integer>>(text,
                new Pair<Boolean, Integer>(Boolean.FALSE, Integer.valueOf(text.length())));
    }
}
