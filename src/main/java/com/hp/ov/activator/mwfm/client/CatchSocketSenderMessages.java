/*
 * Listens on a TCP port and prints each line of text that clients send, prefixed with a timestamp.
 * Clients are served one connection at a time. The constructor binds the port and starts one
 * thread for the accept loop. Main sets the optional port and timestamp pattern, creates the
 * listener, then sleeps a minute. Each connection is read until its stream ends, then closed
 * before the next accept.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CatchSocketSenderMessages implements Runnable
{
	private ServerSocket ssck;
	private static final int BUFFER_SIZE = 64*1024;
	/**
	 * Pattern for the timestamp. Main sets it before the constructor starts the accept thread, and
	 * that thread reads it once when it starts, so a later change has no effect.
	 */
	private static String timeFormat = null;

	public CatchSocketSenderMessages(int socketPort)
	{
		try
		{
			ssck = new ServerSocket(socketPort);
			// If the port cannot be bound, only the message is printed and no accept thread is
			// started.
			new Thread(this, "accept").start();
		}
		catch (Exception e)
		{
				System.out.println(e.getMessage());
		}
	}

	public void run()
	{
		Socket sck = null;

		SimpleDateFormat dateStamp = timeFormat == null ? new SimpleDateFormat() : new SimpleDateFormat(timeFormat);

		System.out.println(MsgHandler.getString("4279", "Accepting connections..."));
		while (true)
		{
			try
			{
				sck = ssck.accept();

                // This is taken once per connection, so every line from one client carries the
                // accept time, not the time the line was read.
                String date = dateStamp.format(new Date(System.currentTimeMillis()));
                System.out.println(MessageFormat.format("{0}  --------------------------------", date));

				System.out.println(MessageFormat.format(MsgHandler.getString("4280", "{0}  Reading message from socket {1}..."), date, sck));
				char[] buf = new char[BUFFER_SIZE];

				InputStream str = sck.getInputStream();
				Reader in = new InputStreamReader(str);
				String rest = "";
				int len;
				while ((len = in.read(buf, 0, buf.length)) > 0)
				{
					// Breaks on CRLF, CR followed by NUL, lone CR or lone LF. CRLF comes first so
					// it counts as a single break. The unfinished last line and a trailing CR are
					// kept until the next read.
					String text = rest + new String(buf, 0, len);
					boolean cr = text.endsWith("\r");
					// Example: reading "x\r" sets cr, splits "x" to ["x"], prints nothing and
					// keeps "x\r". A next read of "\ny" gives "x\r\ny", prints x and keeps "y", so
					// a CRLF cut between two reads still counts once. The -1 limit keeps a
					// trailing empty piece, so text ending in a break leaves rest empty.
					String[] lines = (cr ? text.substring(0, text.length() - 1) : text).split("\r\n|\r\0|\r|\n", -1);
					for (int i = 0; i < lines.length - 1; i++)
					{
						System.out.println(MessageFormat.format("{0}  {1}", date, lines[i]));
					}
					rest = lines[lines.length - 1] + (cr ? "\r" : "");
				}
				// Rest holds at most one unbroken piece plus a held CR. This split drops trailing
				// empty pieces, so that CR adds no blank line.
				if (rest.length() > 0)
				{
					for (String line : rest.split("\r\n|\r\0|\r|\n"))
					{
						System.out.println(MessageFormat.format("{0}  {1}", date, line));
					}
				}
			}
			catch (SocketException se)
			{
				System.err.println(MessageFormat.format(MsgHandler.getString("404", "error accepting socket connection: {0}"), se.getMessage()));
			}
			catch (IOException ioe)
			{
				System.err.println(MessageFormat.format(MsgHandler.getString("405", "IO error: {0}"), ioe.getMessage()));
			}
			finally
			{
				try
				{
					if (sck != null)
						sck.close();
				}
				catch (Exception e) {}
			}
		}
	}

	public static void main(String argv[]) throws Exception
	{
		int socketPort = 4099;

		if (argv.length > 0 && argv[0].equals("?"))
		{
			usage();
			System.exit(1);
		}

		if (argv.length > 0)
			socketPort = Integer.parseInt(argv[0]);

		if (argv.length > 1)
			timeFormat = argv[1];

		new CatchSocketSenderMessages(socketPort);

		// wait for a minute

		Thread.sleep(60*1000);
	}

	private static void usage()
	{
		System.err.println(MsgHandler.getString("4281", "Usage: CatchSocketSenderMessages [port] [date-string]"));
		System.err.println("");
		System.err.println(MsgHandler.getString("4282", "       Example: CatchSocketSenderMessages 4099 yyyy-MM-dd/HH:mm:ss.SSS"));
	}
}
