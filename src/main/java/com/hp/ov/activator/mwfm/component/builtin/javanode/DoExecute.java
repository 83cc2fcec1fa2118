/*
 * Runs an external command as a child process and gathers its standard output, error output and
 * exit code. A constructor starts the process and writes optional input,
 * getStdOut/getNextFromStdOut read output while it runs, and getReturnCode closes input, waits
 * while draining both pipes, then buffers what is left for one last read. An optional Timer thread
 * started by setTimeout destroys the process after a delay and forces the code to -1. The
 * _terminated flag is shared by the reader, the waiter and the timer thread, and getReturnCode
 * ends the timer once the process exits.
 */
package com.hp.ov.activator.mwfm.component.builtin.javanode;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class DoExecute
{
    private Process _p;
    private StringBuffer _output;
    private StringBuffer _errors;
    /**
     * Null while the process is live; once getReturnCode or kill fills them, the next getNextFrom
     * call returns the value once and then returns empty strings.
     */
    private String _finalOutput;
    private String _finalErrors;
    /**
     * Set when the process has exited, been killed or timed out; later getReturnCode calls return
     * _oldReturnCode without waiting again.
     */
    private boolean _terminated;
    private int _oldReturnCode;
    private InputStream _stdOut;
    private InputStream _stdErr;

    /**
     * Also the stop test in inputStream2String: a read shorter than this ends the loop.
     */
    private static final int STREAM_BUFFER_LEN = 256;
    /**
     * How often getReturnCode checks for exit and drains the pipes.
     */
    private static final long STREAM_POLL_MS = 50L;

    /**
     * Runtime.exec splits this string on whitespace, so a quoted argument containing spaces is not
     * kept as one argument.
     */
    public DoExecute(String args)
    {
        this(args, "");
    }

    public DoExecute(String args[])
    {
        this(args, "");
    }

    public DoExecute(String args, String stdin)
    {
        this._p = null;
        this._output = null;
        this._errors = null;
        this._finalOutput = null;
        this._finalErrors = null;
        this._terminated = false;
        this._oldReturnCode = 0;
        this._stdOut = null;
        this._stdErr = null;
        this._output = new StringBuffer();
        this._errors = new StringBuffer();

        // A null or empty command is rejected before any process is started.
        if (args == null || args.length() == 0)
            throw(new RuntimeException(MsgHandler.getString("858", "Cannot execute empty command string")));

        try
        {
            this._p = Runtime.getRuntime().exec(args);
            this._stdOut = this._p.getInputStream();
            this._stdErr = this._p.getErrorStream();
            // Input goes in right after start and is flushed, so the command sees it before
            // anything else is sent.
            appendToStdIn(stdin);
        }
        catch (IOException e)
        {
            throw(new RuntimeException(MsgHandler.getString("859", "Cannot execute command")));
        }
    }

    public DoExecute(String args[], String stdin)
    {
        this._p = null;
        this._output = null;
        this._errors = null;
        this._finalOutput = null;
        this._finalErrors = null;
        this._terminated = false;
        this._oldReturnCode = 0;
        this._stdOut = null;
        this._stdErr = null;
        this._output = new StringBuffer();
        this._errors = new StringBuffer();

        // A null first element would leave no program to run, so it is rejected like an empty
        // array.
        if (args == null || args.length == 0 || args[0] == null)
            throw(new RuntimeException(MsgHandler.getString("858", "Cannot execute empty command string")));

        try
        {
            this._p = Runtime.getRuntime().exec(args);
            this._stdOut = this._p.getInputStream();
            this._stdErr = this._p.getErrorStream();
            appendToStdIn(stdin);
        }
        catch (IOException e)
        {
            throw(new RuntimeException(MsgHandler.getString("859", "Cannot execute command")));
        }
    }

    public void appendToStdIn(String input) throws IOException
    {
        // Does nothing after termination, because by then getReturnCode has already closed the
        // input stream.
        if ((input == null) || (input.length() <= 0) || (this._terminated))
        {
            return;
        }
        else
        {
            this._p.getOutputStream().write(input.getBytes());
            this._p.getOutputStream().flush();
            return;
        }
    }

    /**
     * Removes one trailing line break only, so "ab\r\n" becomes "ab" and "ab\n\n" becomes "ab\n".
     */
    private String chop(String s)
    {
        String t = s;
        if (t.endsWith("\r\n"))
            t = t.substring(0, t.length() - 2);
        else if (t.endsWith("\n"))
            t = t.substring(0, t.length() - 1);

        return t;
    }

    /**
     * Pulls the next chunk into _output, then returns everything collected so far, not only the
     * new part; read errors are ignored.
     */
    public String getStdOut()
    {
        try
        {
            getNextFromStdOut();
        }
        catch (IOException e)
        {}
        return this._output.toString();
    }

    public String getStdErr()
    {
        try
        {
            getNextFromStdErr();
        }
        catch (IOException e)
        {}
        return this._errors.toString();
    }

    /**
     * While the process lives this blocks on the pipe until data or end of stream arrives; after
     * termination it hands back the buffered last chunk exactly once.
     */
    public String getNextFromStdOut() throws IOException
    {
        if (this._finalOutput != null)
        {
            String tmp = this._finalOutput;
            this._finalOutput = "";
            return tmp;
        }
        else
        {
            String tmp = chop(inputStream2String(this._stdOut));
            this._output.append(tmp);
            return tmp;
        }
    }

    public String getNextFromStdErr() throws IOException
    {
        if (this._finalErrors != null)
        {
            String tmp = this._finalErrors;
            this._finalErrors = "";
            return tmp;
        }
        else
        {
            String tmp = chop(inputStream2String(this._stdErr));
            this._errors.append(tmp);
            return tmp;
        }
    }

    private void closeStreams()
    {
        try
        {
            this._stdOut.close();
        }
        catch (IOException e)
        {}

        try
        {
            this._stdErr.close();
        }
        catch (IOException e)
        {}
    }

    public int getReturnCode()
    {
        if (this._terminated)
        {
            return this._oldReturnCode;
        }
        try
        {
            // Closing the child's input signals end of input, so a command that reads until end of
            // input can finish.
            this._p.getOutputStream().close();
        }
        catch (IOException e)
        {}
        ByteArrayOutputStream outRead = new ByteArrayOutputStream();
        ByteArrayOutputStream errRead = new ByteArrayOutputStream();
        try
        {
            // Both pipes are emptied while waiting, so a command that writes more than a pipe
            // holds can still exit; what was read is handed on below as the last chunk.
            while (!this._p.waitFor(STREAM_POLL_MS, TimeUnit.MILLISECONDS))
            {
                readAvailable(this._stdOut, outRead);
                readAvailable(this._stdErr, errRead);
            }
            this._oldReturnCode = this._p.exitValue();
            // A timer that fired during the wait has already marked termination, so the real exit
            // code is replaced with -1.
            if (this._terminated)
                this._oldReturnCode = -1;

            if (timer_ != null)
                timer_.end();
        }
        catch (InterruptedException e)
        {
            // On interrupt the partly drained output is saved before kill captures the rest.
            this._output.append(outRead.toString());
            this._errors.append(errRead.toString());
            kill();
            return this._oldReturnCode;
        }

        // Marking termination first makes appendToStdIn a no-op and makes later getReturnCode
        // calls return the cached code.
        this._terminated = true;
        readAvailable(this._stdOut, outRead);
        readAvailable(this._stdErr, errRead);
        closeStreams();
        // The closed pipes are replaced by in-memory streams over everything drained, so
        // getNextFromStdOut reads them like live pipes and also appends them to _output.
        this._stdOut = new ByteArrayInputStream(outRead.toByteArray());
        this._stdErr = new ByteArrayInputStream(errRead.toByteArray());
        try
        {
            this._finalOutput = getNextFromStdOut();
        }
        catch (IOException e)
        {
            this._finalOutput = "";
        }
        try
        {
            this._finalErrors = getNextFromStdErr();
        }
        catch (IOException e)
        {
            this._finalErrors = "";
        }
        closeStreams();
        return this._oldReturnCode;
    }

    public boolean wasSuccessful()
    {
        return getReturnCode() == 0;
    }

    public void kill()
    {
        // getStdOut returns all collected output, so the final chunk handed out afterwards is the
        // whole output, not just the unread tail.
        this._finalOutput = getStdOut();
        this._finalErrors = getStdErr();
        this._terminated = true;
        this._oldReturnCode = -1;
        closeStreams();
        this._p.destroy();
    }

    /**
     * Moves the bytes the stream holds now into the buffer without blocking; a closed stream adds
     * nothing.
     */
    private static void readAvailable(InputStream in, ByteArrayOutputStream to)
    {
        try
        {
            to.write(in.readNBytes(in.available()));
        }
        catch (IOException e)
        {}
    }

    /**
     * Reads 256-byte blocks until a read returns fewer; 300 waiting bytes give one read of 256 and
     * one of 44.
     */
    public static String inputStream2String(InputStream in) throws IOException
    {
        StringBuffer buf = new StringBuffer();
        byte[] b = new byte[STREAM_BUFFER_LEN];
        int read = 0;
        do
        {
            read = in.read(b);
            if (read > 0) {
                buf.append(new String(b, 0, read));
            }
        } while (read >= STREAM_BUFFER_LEN);

        return buf.toString();
    }

    /**
     * Sleeps for the timeout, then marks termination, records -1 and an abort line on stderr, and
     * destroys the process.
     */
    private class Timer extends Thread
    {
        private long ms_;
        private String name_;

        public Timer(long ms, String name)
        {
            this.ms_ = ms;
            this.name_ = name;
        }
        public void run()
        {
            try
            {
                sleep(this.ms_);
                _terminated = true;
                closeStreams();
                _oldReturnCode = -1;
                // For example 60000 ms with name "Java compilation" adds "Java compilation aborted
                // after 60 seconds.".
                _errors.append(this.name_ + " aborted after " + this.ms_ / 1000L + " seconds.");
                _p.destroy();
            }
            catch (InterruptedException ie)
            {}
        }

        /**
         * Interrupting the sleep makes run exit without touching the process; join waits up to ms_
         * for the thread to stop.
         */
        public void end()
        {
            timer_ = null;
            interrupt();

            try
            {
                join(this.ms_);
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    Timer timer_ = null;

    /**
     * The countdown starts at once, so call this right after construction; getReturnCode stops it
     * when the process exits.
     */
    public void setTimeout(long timeoutMS, String name)
    {
        this.timer_ = new Timer(timeoutMS, name);
        this.timer_.start();
    }
}
