/*
 * Part of the XSSP stand-in (com.hp.scc.xssp client, standin.temip.TeMIPServer peer): one unit on
 * the wire. A frame is a header line "TYPE id kind tag length" followed by length bytes of UTF-8
 * payload. Types: MSG (a message; kind 3 asks for a RESP or ERR, 1 does not), CONF (the peer got
 * message id), RESP (answer to message id), ERR (failure of message id; tag is the error code).
 */
package standin.xssp;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class Frame {

	public final String type;
	public final long id;
	public final int kind;
	public final String tag;
	public final String payload;

	public Frame(String type, long id, int kind, String tag, String payload) {
		this.type = type;
		this.id = id;
		this.kind = kind;
		this.tag = tag == null || tag.isEmpty() ? "-" : tag;
		this.payload = payload == null ? "" : payload;
	}

	public void write(OutputStream out) throws IOException {
		byte[] body = payload.getBytes(StandardCharsets.UTF_8);
		String header = type + " " + id + " " + kind + " " + tag.replace(' ', '_') + " " + body.length + "\n";
		synchronized (out) {
			out.write(header.getBytes(StandardCharsets.UTF_8));
			out.write(body);
			out.flush();
		}
	}

	/** @return the next frame; EOFException when the peer closed the connection */
	public static Frame read(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != '\n') {
			if (c < 0) {
				throw new EOFException();
			}
			line.write(c);
		}
		String[] h = new String(line.toByteArray(), StandardCharsets.UTF_8).split(" ");
		if (h.length != 5) {
			throw new IOException("Bad frame header: " + line);
		}
		byte[] body = new byte[Integer.parseInt(h[4])];
		int off = 0;
		while (off < body.length) {
			int n = in.read(body, off, body.length - off);
			if (n < 0) {
				throw new EOFException();
			}
			off += n;
		}
		return new Frame(h[0], Long.parseLong(h[1]), Integer.parseInt(h[2]), h[3].equals("-") ? null : h[3],
				new String(body, StandardCharsets.UTF_8));
	}

	/**
	 * Splits a whole message "<tag>body</tag>" into its root tag (element 0) and its content
	 * (element 1); a message that is not of that form is returned as content with a null tag.
	 */
	public static String[] splitRoot(String message) {
		String m = message.trim();
		if (m.startsWith("<")) {
			int end = m.indexOf('>');
			if (end > 1 && m.charAt(end - 1) != '/') {
				String tag = m.substring(1, end).trim().split("\\s")[0];
				String close = "</" + tag + ">";
				if (m.endsWith(close)) {
					return new String[] { tag, m.substring(end + 1, m.length() - close.length()) };
				}
			} else if (end > 1) {
				return new String[] { m.substring(1, end - 1).trim().split("\\s")[0], "" };
			}
		}
		return new String[] { null, message };
	}
}
