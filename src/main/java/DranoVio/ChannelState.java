/*
 * Holds a channel's connection settings (host, port, user, timeout, password and retries) as plain
 * fields with setters and some getters, on top of the transport, type and id passed to
 * ChannelBase. Strings start empty and numbers at 0 until set.
 */
package DranoVio;

public class ChannelState extends ChannelBase
{
    private String host = "";
    private int port = 0;
    private String user = "";
    private int timeout = 0;
    private String password = "";
    private int retries = 0;

    ChannelState(ChannelTransport transport, String type, String id)
    {
        super(transport, type, id);
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Copying is refused: every clone call throws AsnException with code 702.
        throw new AsnException(702, "Clone is not supported by SSHRTChannel.");
    }

    public void setHost(String val)
    {
        this.host = val;
    }

    public void setPort(int val)
    {
        this.port = val;
    }

    public void setUser(String val)
    {
        this.user = val;
    }

    public String getHost()
    {
        return host;
    }

    public int getPort()
    {
        return port;
    }

    public void setTimeout(int val)
    {
        this.timeout = val;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public int getRetries()
    {
        return retries;
    }

    public void setRetries(int retries)
    {
        this.retries = retries;
    }
}
