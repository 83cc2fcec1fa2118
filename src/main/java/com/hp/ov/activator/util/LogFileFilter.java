package com.hp.ov.activator.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the log filters (style sheets) found in a directory.
 */
public class LogFileFilter {

    /**
     * One LogFileFilterInfo per .xsl or .xslt file in directory, sorted by file name.
     *
     * @throws IOException when directory is not a readable directory
     */
    public ArrayList<LogFileFilterInfo> getFilterList(String directory) throws IOException {
        File dir = new File(directory);
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("Not a readable directory: " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        ArrayList<LogFileFilterInfo> filters = new ArrayList<LogFileFilterInfo>();
        for (File f : files) {
            String name = f.getName();
            String lower = name.toLowerCase();
            if (!f.isFile()) {
                continue;
            }
            if (lower.endsWith(".xsl") || lower.endsWith(".xslt")) {
                filters.add(new LogFileFilterInfo(name.substring(0, name.lastIndexOf('.')), f.getAbsolutePath()));
            }
        }
        return filters;
    }
}
