package com.hp.ov.activator.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * File copy.
 */
public class CopyFile {

    /**
     * Copies the file source to destination, replacing an existing destination file. Returns
     * false when the copy fails (e.g. no source, or destination not writable).
     */
    public static boolean Copy(String source, String destination) {
        try {
            Files.copy(Paths.get(source), Paths.get(destination), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
