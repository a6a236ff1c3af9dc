/*
 * Holds buffers and settings for an XML signing stream: input bytes, pending data, header and data
 * output buffers, and the key size, key format and hash format properties. handleProperty answers
 * queries with a string, returns "" after a set, and passes unknown names to the superclass. reset
 * clears every buffer and counter, closes the input when configured to, and runs from the
 * constructor. Errors are forwarded to the parent when the parent is an ErrorListener.
 */
package DranoVio;

import java.io.IOException;
import java.io.InputStream;

public class XmlSignatureStream
  extends CryptoComponent
{
  private SignerState state;
  private KeyFormatSetting keyFormat = new KeyFormatSetting();
  private KeyFormatSetting keyFormatDetail = new KeyFormatSetting();
  private ByteWriter pendingData = new ByteWriter();
  private ByteWriter readBuffer = new ByteWriter();
  private int mode;
  private boolean flushed;
  private SigningKey primaryKey = null;
  private SigningKey secondaryKey = null;
  private ErrorListener listener = null;
  protected InputStream input = null;
  protected ByteWriter headerBuffer = new ByteWriter();
  protected ByteWriter dataBuffer = new ByteWriter();
  private long bytesRead;
  private long bytesWritten;
  private int keySize;
  private int hashFormat;
  private boolean inputReleased = false;
  private boolean closeInputAfter;
  
  public XmlSignatureStream(Object parent, Object invoker)
  {
    super(invoker);
    // The parent is used as the error listener only if it implements ErrorListener, and otherwise
    // onError drops errors.
    if ((parent instanceof ErrorListener)) {
      this.listener = ((ErrorListener)parent);
    }
    this.keySize = 1024;
    this.hashFormat = 0;
    
    this.closeInputAfter = true;
    // state must exist before reset runs, because reset calls state.reset().
    this.state = new SignerState();
    
    reset();
  }
  
  /**
   * Drops any stream input and earlier output before writing data into readBuffer.
   */
  public void startInput(byte[] data)
  {
    this.input = null;
    this.dataBuffer.clear();
    this.headerBuffer.clear();
    this.readBuffer.write(data);
  }
  
  public void feedData(byte[] x)
  {
    this.pendingData.write(x);
  }
  
  public void setMode(int value)
  {
    this.mode = value;
  }
  
  public void writeData(byte[] data)
  {
    this.readBuffer.clear();
    this.dataBuffer.write(data);
  }
  
  public void writeText(String data)
  {
    this.readBuffer.clear();
    this.headerBuffer.writeString(data);
  }
  
  public void setFlushed(boolean value)
  {
    this.flushed = value;
  }
  
  @Override
  protected String handleProperty(PropertyRequest prop)
    throws AsnException
  {
    // ExchangeAlgorithm and SignatureAlgorithm are read-only: a query returns a fixed value and a
    // set is ignored.
    if (prop.hasName("ExchangeAlgorithm"))
    {
      if (prop.isQuery()) {
        return "";
      }
    }
    else if (prop.hasName("KeySize"))
    {
      if (prop.isQuery()) {
        return "" + this.keySize;
      }
      this.keySize = prop.getInt();
    }
    else if (prop.hasName("SignatureAlgorithm"))
    {
      if (prop.isQuery()) {
        return "http://www.w3.org/2000/09/xmldsig#dsa-sha1";
      }
    }
    else if (prop.hasName("CloseInputStreamAfterProcessing"))
    {
      if (prop.isQuery()) {
        return "" + this.closeInputAfter;
      }
      this.closeInputAfter = prop.getBoolean();
    }
    else if (prop.hasName("KeyFormat"))
    {
      if (prop.isQuery()) {
        return "" + this.keyFormat.getValue();
      }
      // A set updates keyFormat and keyFormatDetail to the same integer, and a query reads
      // keyFormat only.
      this.keyFormat.setValue(prop.getInt());
      this.keyFormatDetail.setValue(prop.getInt());
    }
    else if (prop.hasName("UseFIPSCompliantAPI"))
    {
      if (prop.isQuery()) {
        return super.handleProperty(prop);
      }
      // Changing the FIPS setting passes it to the superclass and replaces the signer state, while
      // setting the same value does nothing.
      if (this.fipsCompliant != prop.getBoolean())
      {
        super.handleProperty(prop);
        this.state = new SignerState();
      }
    }
    else if (prop.hasName("HashSignatureFormat"))
    {
      if (prop.isQuery()) {
        return "" + this.hashFormat;
      }
      this.hashFormat = prop.getInt();
    }
    else
    {
      return super.handleProperty(prop);
    }
    return "";
  }
  
  protected void reset()
    throws AsnException
  {
    this.state.reset();
    this.keyFormat.clear();
    this.keyFormatDetail.clear();
    this.readBuffer.clear();
    this.pendingData.clear();
    this.dataBuffer.clear();
    this.headerBuffer.clear();
    
    // The input is closed after the buffers are cleared, and then mode returns to 2 and the
    // counters to zero.
    closeInput();
    this.mode = 2;
    this.bytesRead = 0L;
    this.bytesWritten = 0L;
    this.flushed = false;
  }
  
  private void closeInput()
  {
    try
    {
      // The stream is closed only when CloseInputStreamAfterProcessing is set and an input is present.
      if ((this.closeInputAfter) && (this.input != null))
      {
        this.input.close();
        this.input = null;
      }
    }
    catch (IOException e)
    {
      // An IOException from close is reported as AsnException 304.
      throw new AsnException(304, "Error writing data.");
    }
  }
  
  @Override
  public void onError(int errorID, String errorMessage)
  {
    if (this.listener != null) {
      this.listener.onError(errorID, errorMessage);
    }
  }
}
