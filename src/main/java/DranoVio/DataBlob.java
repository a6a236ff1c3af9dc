/*
 * Holds a named byte array together with an encrypted flag. Name and data start as an empty string
 * and an empty array, so a blob made with the no-argument constructor returns neither as null.
 */
package DranoVio;

public class DataBlob
  extends BaseObject
{
  private String name = "";
  private byte[] data = new byte[0];
  private boolean encrypted = false;
  
  public DataBlob() {}
  
  /**
   * This constructor keeps the caller's array, while setData stores a copy.
   */
  public DataBlob(String s, byte[] b, boolean encrypt)
  {
    this.name = s;
    this.data = b;
    this.encrypted = encrypt;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public byte[] getData()
  {
    return this.data;
  }
  
  public boolean isEncrypted()
  {
    return this.encrypted;
  }
  
  public void setData(byte[] b)
  {
    // The array must not be null, because its length is read before the copy is made.
    this.data = NumberParser.copyRange(b, 0, b.length);
  }
  
  @Override
  public Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }
}
