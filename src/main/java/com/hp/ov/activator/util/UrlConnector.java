package com.hp.ov.activator.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads from or writes to a URL. A file: URL is written as a file; other URLs (e.g. http:) get
 * the data as the body of a request, which is sent when the connector is closed.
 */
public class UrlConnector {

    private final URL url;
    private URLConnection connection;
    private OutputStream out;

    public UrlConnector(URL url) {
        this.url = url;
    }

    /**
     * Reader of the resource, decoded with the charset the server names, else UTF-8.
     */
    public Reader getReader() throws IOException {
        connection = url.openConnection();
        InputStream in = connection.getInputStream();
        Charset cs = StandardCharsets.UTF_8;
        String type = connection.getContentType();
        if (type != null) {
            int i = type.toLowerCase().indexOf("charset=");
            if (i >= 0) {
                try {
                    cs = Charset.forName(type.substring(i + "charset=".length()).trim().replace("\"", ""));
                } catch (RuntimeException e) {
                    cs = StandardCharsets.UTF_8;
                }
            }
        }
        return new InputStreamReader(in, cs);
    }

    /**
     * Writer to the resource, in the given encoding. For a non-file URL the content type and
     * charset are sent in the Content-Type header.
     */
    public Writer getWriter(String contentType, String encoding) throws IOException {
        if ("file".equalsIgnoreCase(url.getProtocol())) {
            File f;
            try {
                f = new File(url.toURI());
            } catch (URISyntaxException | IllegalArgumentException e) {
                f = new File(url.getPath());
            }
            out = new FileOutputStream(f);
        } else {
            connection = url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType + "; charset=" + encoding);
            out = connection.getOutputStream();
        }
        return new OutputStreamWriter(out, encoding);
    }

    /**
     * Ends the exchange. After a write to a non-file URL this reads the response, so the request
     * is complete; an HTTP error status raises IOException.
     */
    public void close() throws IOException {
        if (out != null) {
            out.close();
            out = null;
            if (connection instanceof HttpURLConnection) {
                HttpURLConnection http = (HttpURLConnection) connection;
                int code = http.getResponseCode();
                if (code >= 400) {
                    String message = http.getResponseMessage();
                    http.disconnect();
                    connection = null;
                    throw new IOException("HTTP " + code + " " + message + " from " + url);
                }
                try (InputStream in = http.getInputStream()) {
                    byte[] b = new byte[4096];
                    while (in.read(b) > 0) {
                        // drain the response
                    }
                }
            }
        }
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).disconnect();
        }
        connection = null;
    }
}
