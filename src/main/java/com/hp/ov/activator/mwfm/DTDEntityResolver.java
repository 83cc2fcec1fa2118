package com.hp.ov.activator.mwfm;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Entity Resolver that returns an InputSource for the DTD, loaded by file name
 * from the workflows directory below the given etc directory.
 */
public class DTDEntityResolver implements EntityResolver {

    private String etc = null;

    public DTDEntityResolver(String etcDir) {
        etc = etcDir;
    }

    /**
     * resolves DTD according to system id.
     */
    public InputSource resolveEntity(String publicId, String systemId)
            throws SAXException, IOException {

        String dtdPath = etc + File.separator + "workflows" + File.separator;
        // Only the last path element of the system id is used, so any directories in it are
        // ignored. A missing file fails with FileNotFoundException.
        String dtdName = new File(systemId).getName();
        FileReader fReader = new FileReader(dtdPath + dtdName);
        return new InputSource(fReader);
    }
}
