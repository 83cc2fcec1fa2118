/*
 * Stand-in for XSSPConnection of the fault-management server's XSSP messaging library (not
 * available here): one named connection to a peer director over TCP (wire format in
 * standin.xssp.Frame). It connects in the background, reconnects every poll time after a loss,
 * and hands each message from the peer to the request callback.
 */
package com.hp.scc.xssp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import standin.xssp.Frame;

public class XSSPConnection {

	/** Receives the messages the peer sends. */
	public interface RequestCallback {
		void newRequest(Request request);
	}

	/** A message from the peer. Kind 3 is synchronous: the peer waits for respond or error. */
	public class Request {
		private final Frame frame;

		Request(Frame frame) {
			this.frame = frame;
		}

		public String getBodyTag() {
			return frame.tag;
		}

		public String getBody() {
			return frame.payload;
		}

		public int getKind() {
			return frame.kind;
		}

		/** Tells the peer the message arrived. */
		public void confirm() {
			sendQuietly(new Frame("CONF", frame.id, 0, null, null));
		}

		/** Answers a synchronous message; a null tag is taken from the root of the body. */
		public void respond(String bodyTag, String body) {
			String[] split = bodyTag == null ? Frame.splitRoot(body) : new String[] { bodyTag, body };
			sendQuietly(new Frame("RESP", frame.id, 0, split[0], split[1]));
		}

		/** Answers a synchronous message with a failure. */
		public void error(String code, String text) {
			sendQuietly(new Frame("ERR", frame.id, 0, code, text));
		}
	}

	private static final AtomicLong IDS = new AtomicLong();

	private final String cid;
	private final String host;
	private final int port;
	private final RequestCallback callback;
	private final XSSPConnectionFactory factory;
	private final Map<Long, CountDownLatch> unconfirmed = new ConcurrentHashMap<Long, CountDownLatch>();
	private final ExecutorService dispatcher;

	private volatile Socket socket;
	private volatile OutputStream out;
	private volatile boolean closed;

	XSSPConnection(String cid, String host, int port, RequestCallback callback, XSSPConnectionFactory factory) {
		this.cid = cid;
		this.host = host;
		this.port = port;
		this.callback = callback;
		this.factory = factory;
		this.dispatcher = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "XSSP callback " + cid);
			t.setDaemon(true);
			return t;
		});
	}

	void start() {
		Thread t = new Thread(this::run, "XSSP connection " + cid);
		t.setDaemon(true);
		t.start();
	}

	private void run() {
		while (!closed) {
			try (Socket s = new Socket()) {
				s.connect(new InetSocketAddress(host, port), (int) Math.max(1000, XSSPConnectionFactory.getConfig().getPollTime()));
				socket = s;
				out = s.getOutputStream();
				InputStream in = s.getInputStream();
				while (!closed) {
					Frame f = Frame.read(in);
					if (f.type.equals("CONF")) {
						CountDownLatch latch = unconfirmed.remove(f.id);
						if (latch != null) {
							latch.countDown();
						}
					} else if (f.type.equals("MSG")) {
						dispatcher.execute(() -> callback.newRequest(new Request(f)));
					}
				}
			} catch (IOException e) {
				// lost or not reached: retry after the poll time
			} finally {
				out = null;
				socket = null;
			}
			if (!closed) {
				try {
					Thread.sleep(XSSPConnectionFactory.getConfig().getPollTime());
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/**
	 * Sends a message and waits until the peer confirms it. A null body tag is taken from the root
	 * element of the message, whose content is then the body.
	 *
	 * @throws IOException when not connected or not confirmed within the confirm timeout
	 */
	public void send(String bodyTag, String message) throws IOException {
		String[] split = bodyTag == null ? Frame.splitRoot(message) : new String[] { bodyTag, message };
		OutputStream o = out;
		if (o == null) {
			throw new IOException("Connection " + cid + " to " + host + ":" + port + " is down");
		}
		long id = IDS.incrementAndGet();
		CountDownLatch latch = new CountDownLatch(1);
		unconfirmed.put(id, latch);
		try {
			new Frame("MSG", id, 1, split[0], split[1]).write(o);
			if (!latch.await(XSSPConnectionFactory.getConfig().getConfirmTimeout(), TimeUnit.MILLISECONDS)) {
				throw new IOException("Message " + split[0] + " not confirmed by " + cid);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IOException("Interrupted while waiting for confirmation");
		} finally {
			unconfirmed.remove(id);
		}
	}

	public boolean isConnected() {
		Socket s = socket;
		return s != null && s.isConnected() && !s.isClosed();
	}

	public void close() {
		closed = true;
		factory.forget(cid, this);
		Socket s = socket;
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				// already closed
			}
		}
		dispatcher.shutdown();
	}

	private void sendQuietly(Frame f) {
		OutputStream o = out;
		if (o != null) {
			try {
				f.write(o);
			} catch (IOException e) {
				// the reader notices the loss and reconnects
			}
		}
	}
}
