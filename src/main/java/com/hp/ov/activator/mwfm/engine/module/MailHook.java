/*
 * Sends e-mail notifications over a raw SMTP socket when messages arrive on configured queues.
 * init reads the server, sender account, HTML flag and numbered queueN/receiverN pairs, each of
 * which maps a queue to a file of addresses. For every notification, _getReceivers re-reads that
 * file, the message is formatted as text or HTML, and _sendMessage runs HELO, MAIL FROM, RCPT TO,
 * DATA and QUIT through _sendCommand and _readResponse. Send failures are logged and never thrown,
 * so queue processing continues.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.JobRequestDescriptor;
import com.hp.ov.activator.mwfm.MessageDescriptor;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.QueueHook;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

/**
 * MailHook
 * This module sends e-mail notifications to queue receivers.
 */
public class MailHook extends WorkflowManagerModule implements QueueHook {

  public static final String QUEUE = "queue";
  public static final String RECEIVER = "receiver";
  public static final String SMTP_SERVER = "smtp_server";
  public static final String ACCOUNT = "mail_account";
  public static final String HTML = "html";

  /**
   * Maps a queue name to the path of a file that lists one address per line.
   */
  private HashMap hashReceivers;
  private String  smtpServer;
  private String  account;
  /**
   * Local host name, used in HELO, the subject and the message footer; it is "unknown" when lookup
   * fails.
   */
  private String  domain;

  private boolean bHTML;

  /**
   * SMTP requires CRLF line endings whatever the platform.
   */
  final String lineTermination = "\r\n";

  /**
   * initializes the module using the parameters.
   */
  public void init (HashMap params)
    throws WFConfigException, WFException
  {
    super.init (params);

    if (!((String) params.get ("module_name")).startsWith ("hook"))
      throw new WFConfigException (MsgHandler.getString ("1382", "A MailHook module must be given a name like 'hookN' (eg. hook0) to be invoked"));

    smtpServer = (String) params.get (SMTP_SERVER);
    if (smtpServer == null)
      throw new WFConfigException (SMTP_SERVER + MsgHandler.getString ("1383", " is mandatory"));

    // html option
    {
      String s = (String) params.get (HTML);
      // HTML stays on unless the value is exactly "false" ignoring case; a missing value or "no"
      // both give HTML.
      if ((s == null) || (s.compareToIgnoreCase ("false") != 0))
	bHTML = true;
      else
	bHTML = false;
    }

    account = (String) params.get (ACCOUNT);
    if (account == null)
      throw new WFConfigException (ACCOUNT + MsgHandler.getString ("1383", " is mandatory"));

    try
    {
      domain = InetAddress.getLocalHost ().getHostName ();
    }
    catch (Exception e)
    {
      domain = "unknown";
    }

    hashReceivers = new HashMap ();

    // loops for each 'receiver' parameter
    for (int i = 0; ; i++)
    {
      // Pairs are read from index 0 until the first missing queue or receiver, so with queue0,
      // queue1 and queue3 the third pair is never read. A repeated queue name keeps the later
      // file.
      String queue = (String) params.get (QUEUE + i);
      String receiver = (String) params.get (RECEIVER + i);

      if ((queue == null) || (receiver == null))
	break;

      hashReceivers.put (queue, receiver);
    }

    // Init still succeeds with no pairs; every message then logs that no receivers are configured.
    if (hashReceivers.isEmpty ())
      context.logWarning (MsgHandler.getString ("1384", "Receiver specification is empty"));
  }

  /**
   * called when a new asynchronous message is received.
   */
  public void newAsynchronousMessage (MessageDescriptor message)
  {
    // The address file is read on every message, so edits to it apply without a restart.
    Vector receivers = _getReceivers (message.queue);

    if (receivers != null)
    {
      context.logDebug ("new asynch message on queue " + message.queue + ", sending to " + (receivers.size ()) + " receivers");

      // Only the text fields pass through _htmlText; the post date and job id are formatted
      // directly.
      _sendMessage (receivers,
		    MessageFormat.format
		    (bHTML ?
		     "<html><body>" +
		     "Asynchronous message received in queue <b><i>{0}</i></b> at {1}" +
		     " for Job ID <b><i>#{2}</i></b> (workflow name: <b><i>{3}</i></b>) in step <b><i>{4}</i></b>.<p><p>" +
		     "<h3>Message content:</h3><p><p>" +
		     "<hr>{5}<p><hr>" +
		     "<small>{6} at {7}</small>" + 
		     "</body></html>"
		     :
		     "Asynchronous message received in queue \"{0}\" at {1}" +
		     " for Job ID #{2} (workflow name: {3}) in step \"{4}\".\n\n" +
		     "Message content:\n{5}\n\n\n" +
		     "{6} at {7}",
		     new Object[] {_htmlText (message.queue),
				   message.postDate,
				   new Long (message.jobId),
				   _htmlText (message.workflowName),
				   _htmlText (message.stepName),
				   _htmlText (message.message),
				   "HP Service Activator",
				   domain}));
    }
    else
      context.logDebug ("new asynch message on queue " + message.queue + ", no receivers configured");
  }

  /**
   * called when a new synchronous message is received.
   */
  public void newSynchronousMessage (String queue, JobRequestDescriptor jd)
  {
    Vector receivers = _getReceivers (queue);

    if (receivers != null)
    {
      context.logDebug ("new synch message on queue " + queue + ", sending to " + (receivers.size ()) + " addresses");

      _sendMessage (receivers,
		    MessageFormat.format
		    (bHTML ?
		     "<html><body>" +
		     "Synchronous message received in queue <b><i>{0}</i></b> at {1} " +
		     " for Job ID <b><i>#{2}</b></i> (workflow name: <b><i>{3}</i></b>) in step <b><i>{4}</i></b>.<p><p>" +
		     "<h3>This requires external intervention.</h3><p><p>" +
		     "<hr>" +
		     "<small>{5} at {6}</small>" + 
		     "</body></html>"
		     :
		     "synchronous message received in queue \"{0}\" at {1} for Job ID #{2} (workflow name: {3}) in step \"{4}\".\n\n" +
		     "This requires user intervention.\n\n\n" +
		     "{5} at {6}",
		     new Object[] {_htmlText (queue),
				   jd.postDate,
				   new Long (jd.jobId),
				   _htmlText (jd.name),
				   _htmlText (jd.stepName),
				   "HP Service Activator",
				   domain}));
    }
    else
      context.logDebug ("new synch message on queue " + queue + ", no receivers configured");
  }

  /**
   * returns the receiver list associated to the queue.
   */
  private Vector _getReceivers (String queue)
  {
    // Null is returned for a null or unmapped queue, an unreadable file, or a file with only blank
    // lines; callers treat all of these as "no receivers".
    if (queue == null)
      return null;

    String receiver = (String) hashReceivers.get (queue);

    if (receiver == null)
      return null;

    Vector addresses = new Vector ();

    BufferedReader br = null;

    try
    {
      br = new BufferedReader (new FileReader (receiver));

      String line;

      while ((line = br.readLine ()) != null)
      {
	// Blank lines are skipped, but kept lines are stored untrimmed.
	if (!line.trim ().equals (""))
	  addresses.addElement (line);
      }
    }
    catch (IOException ioe)
    {
      context.logError (MessageFormat.format (MsgHandler.getString ("1385", "MailHook: Error reading file {0}."), receiver));
      return null;
    }
    finally
    {
      try
      {
      	if (br != null)
	  br.close ();
      }
      catch (Exception e) { ; }
    }

    if (addresses.isEmpty ())
      return null;

    return addresses;
  }

  /**
   * sends a message to receivers (recipient)
   * note: don't raise any exception to avoid the flow to be stopped if sending fails.
   */
  private void _sendMessage (Vector receivers, String messageContent)
  {
    // SMTP sending sequence :
    // - connect with server
    // - params:  HELO <host name>
    // - <-- 250 OK
    // - params:  MAIL FROM: <your_email_address>
    // - <-- 250 OK
    // - params:  RCPT TO: <client_email_address>
    // - <- 250 OK
    // - params:  DATA
    // - <-- 354
    // - params:  --- message ---
    // - . <- end message tag
    // - <-- 250 OK | 554 (error)
    // - QUIT <-- 221 ...

    Socket cnx = null;

    try
    {
      // The port is fixed at 25, with no authentication or TLS.
      cnx = new Socket (smtpServer, 25);

      PrintWriter pw = new PrintWriter (cnx.getOutputStream ());
      BufferedReader br = new BufferedReader (new InputStreamReader (cnx.getInputStream ()));

      // reply from SMTP server
      _readResponse (br);

      _sendCommand (pw, "HELO " + domain, true);

      _readResponse (br);

      _sendCommand (pw, "MAIL FROM: " + account, true);

      _readResponse (br);

      // Each address gets its own RCPT TO. A 4xx or 5xx reply for any one of them aborts the whole
      // send through the IOException.
      for (int i = 0; i < receivers.size (); i++)
      {
	_sendCommand (pw, "RCPT TO: " + receivers.elementAt (i), true);

	_readResponse (br);
      }

      _sendCommand (pw, "DATA", true);

      _readResponse (br);

      // Header lines are not flushed; they stay buffered until _terminateMail flushes them
      // together with the body.
      _sendCommand (pw, "Subject: Notification from HP Service Activator at " + domain, false);

      if (bHTML)
	_sendCommand (pw, "Content-Type: text/html", false);

      // blank line separating the headers from the body
      _sendCommand (pw, "", false);

      // The body's leading dots are doubled so that no body line can be taken for the end-of-data
      // marker.
      _sendCommand (pw, _dotStuff (messageContent), false);

      // terminate the mail sending
      _terminateMail (pw);

      // reply from the SMTP server
      _readResponse (br);

      // QUIT is sent without reading the reply; the finally block closes the socket.
      _sendCommand (pw, "QUIT", true);
    }
    catch (Exception e)
    {
      // Logged instead of thrown, as the method's contract requires.
      context.logError (MessageFormat.format (MsgHandler.getString ("1386", "MailHook: unexpected error sending message: {0}"), e));
    }
    finally
    {
      // try to close the socket
      try
      {
	if (cnx != null)
	  cnx.close ();
      }
      catch (Exception e2) { }
    }
  }

  /**
   * escapes a value for inclusion in the HTML body (only in HTML mode).
   */
  private Object _htmlText (Object value)
  {
    // In plain mode, and for null, the value is returned unchanged; otherwise &, <, >, " and '
    // become entities.
    if (!bHTML || value == null)
      return value;

    String s = value.toString ();
    StringBuffer sb = new StringBuffer (s.length ());
    for (int i = 0; i < s.length (); i++)
    {
      char ch = s.charAt (i);
      switch (ch)
      {
	case '&': sb.append ("&amp;"); break;
	case '<': sb.append ("&lt;"); break;
	case '>': sb.append ("&gt;"); break;
	case '"': sb.append ("&quot;"); break;
	case '\'': sb.append ("&#39;"); break;
	default: sb.append (ch);
      }
    }
    return sb.toString ();
  }

  /**
   * uses SMTP line terminations and doubles leading dots in the message body.
   */
  private String _dotStuff (String content)
  {
    // The limit -1 keeps trailing empty strings, so trailing newlines survive. For example,
    // "a\n.b" becomes "a", CRLF, "..b".
    String[] lines = content.split ("\r\n|\r|\n", -1);
    StringBuffer sb = new StringBuffer (content.length () + 16);
    for (int i = 0; i < lines.length; i++)
    {
      if (i > 0)
	sb.append (lineTermination);
      if (lines[i].startsWith ("."))
	sb.append ('.');
      sb.append (lines[i]);
    }
    return sb.toString ();
  }

  private void _sendCommand (PrintWriter pw, String command, boolean flush)
  {
    pw.print (command + lineTermination);

    if (flush)
      pw.flush ();
  }

  private void _terminateMail (PrintWriter pw)
  {
    // The body already ends with CRLF from _sendCommand, so this writes an empty line, then the
    // lone "." and CRLF that end DATA.
    pw.print (lineTermination);

    pw.print (".");

    pw.print (lineTermination);

    pw.flush ();
  }

  private void _readResponse (BufferedReader in)
    throws IOException
  {
    String stat = in.readLine ();

    // Lines with a dash after the code continue the reply. They are read up to the last line.
    while (stat != null && stat.length () > 3 && stat.charAt (3) == '-')
      stat = in.readLine ();

    // Only the first digit of the last line of a reply is checked.
    if (stat.startsWith ("4") || stat.startsWith ("5")) // 4xx and 5xx are errors
      throw new IOException (MessageFormat.format (MsgHandler.getString ("1387", "Error in SMTP server: {0}"), stat));
  }
}
