/*
 * Holds the state of an SSH session channel: terminal settings, the command to run, input data and
 * the exit status or signal the server reports. Incoming data and extended data of type 1 go to
 * the channel's listener with the channel id. handleRequest parses the exit-status, exit-signal
 * and keepalive requests and sets the reply flag.
 */
package DranoVio;

import java.io.InputStream;

class SshChannel extends ChannelBase
{
	private boolean usePty = true;
	private String terminalType = "vt100";
	private int columns = 80;
	private int rows = 24;
	private boolean forwardAgent = false;
	private byte [] terminalModes = DEFAULT_MODES;

	private boolean running = false;
	private int exitStatus = 0;
	protected long bytesWritten = 0;

	private String command = "";
	private String lineSeparator = "\n";

	private String exitSignal = "";

	protected String inputData = "";
	protected InputStream input = null;

	public SshChannel (String channelType)
	{
		super (channelType);
	}

	@Override
	public void reset ()
	{
		running = false;
		exitStatus = 0;
		exitSignal = "";
		bytesWritten = 0;
		state = 0;
		command = "";
		lineSeparator = "\n";
		inputData = "";
		input = null;
	}

	@Override
	public void copyFrom (ChannelBase channel)
	{
		this.command = ((SshChannel) channel).command;
		this.lineSeparator = ((SshChannel) channel).lineSeparator;
		this.inputData = ((SshChannel) channel).inputData;
		this.input = ((SshChannel) channel).input;
		this.usePty = ((SshChannel) channel).usePty;
		this.terminalType = ((SshChannel) channel).terminalType;
		this.columns = ((SshChannel) channel).columns;
		this.rows = ((SshChannel) channel).rows;
		this.forwardAgent = ((SshChannel) channel).forwardAgent;
		this.terminalModes = ((SshChannel) channel).terminalModes;
	}

	public void setRunning (boolean b)
	{
		running = b;
	}

	public void setLineSeparator (String s)
	{
		lineSeparator = s;
	}

	public void setInputData (String data)
	{
		inputData = data;
	}

	public void setUsePty (boolean pty)
	{
		usePty = pty;
	}

	public void setTerminalType (String terminalType)
	{
		this.terminalType = terminalType;
	}

	public void setColumns (int columns)
	{
		this.columns = columns;
	}

	public void setRows (int rows)
	{
		this.rows = rows;
	}

	public void setForwardAgent (boolean forwardAgent)
	{
		this.forwardAgent = forwardAgent;
	}

	public void setTerminalModes (byte [] terminalModes)
	{
		this.terminalModes = terminalModes;
	}

	public boolean isRunning ()
	{
		return running;
	}

	public int getExitStatus ()
	{
		return exitStatus;
	}

	public String getExitSignal ()
	{
		return exitSignal;
	}

	public String getCommand ()
	{
		return command;
	}

	public String getLineSeparator ()
	{
		return lineSeparator;
	}
	
	public String getInputData ()
	{
		return inputData;
	}
	
	public boolean isUsePty ()
	{
		return usePty;
	}

	public String getTerminalType ()
	{
		return terminalType;
	}

	public int getColumns ()
	{
		return columns;
	}

	public int getRows ()
	{
		return rows;
	}

	public boolean isForwardAgent ()
	{
		return forwardAgent;
	}

	public byte [] getTerminalModes ()
	{
		return terminalModes;
	}

	/**
	 * Appends the current line separator unless the command already ends with it, so
	 * setLineSeparator must come first. Values NumberParser.isNullOrEmpty accepts are stored as
	 * given.
	 */
	public void setCommand (String value)
	{
		if (!NumberParser.isNullOrEmpty (value))
		{
			if (!value.endsWith (lineSeparator))
			{
				value += lineSeparator;
			}
		}

		this.command = value;
	}

	public void receiveData (byte [] value)
	{
		if (listener != null)
		{
			listener.onData (this.channelId, this, value);
		}
	}

	public void receiveExtendedData (byte [] value)
	{
		if (this.listener != null)
		{
			listener.onExtendedData (this.channelId, this, value);
		}
	}

	@Override
	public void open ()
	{
		running = true;
		ChannelUtil.closeQuietly (session);
		sendOpen ();
	}

	@Override
	public void handleData (SshBuffer buffer)
	{
		receiveData (buffer.readBytes ());
	}

	@Override
	public void handleExtendedData (SshBuffer buffer)
	{
		int type = buffer.readInt ();

		// Only extended data type 1 is forwarded; other types go to the listener as error 304.
		if (type == 1)
		{
			receiveExtendedData (buffer.readBytes ());
		}
		else
		{
			listener.error (this.channelId, 304, "Unexpected channel extended data type: " + type + ".");
		}
	}

	@Override
	public void handleRequest (String type, SshBuffer buffer, boolean [] wantReply)
	{
		if (type.equals ("exit-status"))
		{
			exitStatus = buffer.readInt ();
		}
		else if (type.equals ("exit-signal"))
		{
			// The exit-signal payload holds a signal name, a boolean and two strings; only the
			// name is kept, but every field is read so the buffer is consumed.
			this.exitSignal = buffer.readString ("UTF8");
			buffer.readBoolean ();
			buffer.readString ("UTF8");
			buffer.readString ("UTF8");
		}
		else if (listener.isKeepaliveEnabled () && type.equals ("keepalive@openssh.com"))
		{
			wantReply [0] = false;

			return;
		}

		wantReply [0] = true;
	}
}
