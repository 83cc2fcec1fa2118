package com.hp.ov.activator.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Thread that reads a stream of a child process to its end, so that the child never blocks on a
 * full pipe. It starts when it is made; output() gives what was read and is complete once the
 * thread has been joined.
 */
public class reader extends Thread {

    private final InputStream in;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public reader(InputStream in, String name) {
        super(name);
        this.in = in;
        setDaemon(true);
        start();
    }

    @Override
    public void run() {
        byte[] b = new byte[4096];
        try {
            int n;
            while ((n = in.read(b)) > 0) {
                synchronized (buffer) {
                    buffer.write(b, 0, n);
                }
            }
        } catch (IOException e) {
            // the stream closed with the process; what was read so far is kept
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    /**
     * The text read so far, in the platform encoding.
     */
    public String output() {
        synchronized (buffer) {
            return buffer.toString();
        }
    }
}
