/*
 * Delivers the contents of a file in one of two ways: as raw bytes written to a TCP socket, or
 * read as text and published as a single JMS TextMessage to a destination found through JNDI. main
 * takes host, port and file path and copies the bytes itself. sendMessageToSocket does the same
 * copy but closes the file and socket in finally blocks. sendMessageToJMSDestination uses readFile
 * to build the message body.
 */
package com.hp.ov.activator.mwfm.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Properties;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;

public class Sender
{
	public static void main(String[] args) throws Exception
	{
		if (args.length != 3)
		{
			System.err.println("Usage: Sender <host> <port> <message-file>");
			System.exit(1);
		}

		Socket s = new Socket(InetAddress.getByName(args[0]), Integer.parseInt(args[1]));
		OutputStream os = s.getOutputStream();
		FileInputStream fis = new FileInputStream(args[2]);
		byte[] buf = new byte[4096];
		int n;
		// read returns -1 at end of file, which ends the copy; the bytes go out unchanged in
		// chunks of up to 4096.
		while ((n = fis.read(buf)) > 0)
		{
			os.write(buf, 0, n);
		}
		s.close();
	}
	
	public static void sendMessageToSocket(String host, String port, String messageFile)
	throws Exception
	{
		Socket s = new Socket(InetAddress.getByName(host), Integer.parseInt(port));
		FileInputStream fis = null;
		try
		{
			OutputStream os = s.getOutputStream();
			fis = new FileInputStream(messageFile);
			byte[] buf = new byte[4096];
			int n;
			while ((n = fis.read(buf)) > 0)
			{
				os.write(buf, 0, n);
			}
		}
		finally
		{
			// The nested finally closes the socket even when closing the file throws.
			try
			{
				if (fis != null) fis.close();
			}
			finally
			{
				s.close();
			}
		}
	}
	
	public static void sendMessageToJMSDestination(String factoryType, String providerURL, 
			String factoryStr, String destination, String messageFile) throws Exception
	{
		MessageProducer producer = null;
		Connection connection = null;
		Session session = null;
		Context cxt = null;
		try
		{
			Properties props = new Properties();
	    		// factoryType names the JNDI initial context factory class and providerURL is
	    		// where that naming service is reached; factoryStr and destination are JNDI names
	    		// looked up in it.
	    		props.setProperty(Context.INITIAL_CONTEXT_FACTORY, factoryType);
	    		props.setProperty(Context.PROVIDER_URL, providerURL);
			cxt = new InitialContext(props);

			ConnectionFactory messageFactory = (ConnectionFactory) cxt.lookup(factoryStr);
			connection = messageFactory.createConnection();

			Destination messageQueue = (Destination) cxt.lookup(destination);
			// The session is non-transacted with auto-acknowledge, so send needs no commit.
			session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			producer = session.createProducer(messageQueue);
		
			TextMessage message = session.createTextMessage(readFile(messageFile));
			producer.send(message);		
		}
		finally 
		{
			// Resources are closed in reverse order of creation, and the null checks skip any that
			// were never created because an earlier step threw.
			if (producer != null) producer.close();
			if (session != null) session.close();
			if (connection != null) connection.close();
			if (cxt != null) cxt.close();
		}
	}
	
	private static String readFile(String fileName) throws Exception {
        StringBuffer sb = new StringBuffer();
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader in = null;

        try
        {
        	fis = new FileInputStream(fileName);
    		isr = new InputStreamReader(fis);
    		in = new BufferedReader(isr);
    		String line = null;
    		while ((line = in.readLine()) != null)
    		{
    			// readLine strips line endings, so every line, the last one included, gets a
    			// single \n; CRLF input comes out as LF, and bytes are decoded with the platform
    			// default charset.
    			sb.append(line + "\n");
    		}
    		return sb.toString();
    	}
        finally
        {
        	// Closing the BufferedReader also closes the reader and file stream it wraps.
        	if (in != null) in.close();
        }
	}
}
