/*
 * Converts a value to a string: null passes through, a byte array becomes "0x" followed by the
 * injected encoder's hex text, and any other type fails with a statement-category error naming its
 * class.
 */
package DranoVio;

class ByteArrayToStringConverter
  implements ValueConverter
{
  private final HexEncoder encoder;
  
  public ByteArrayToStringConverter(HexEncoder encoder)
  {
    this.encoder = encoder;
  }
  
  @Override
  public Object convert(Object value, ConversionContext ctx)
    throws Exception
  {
    if (value == null) {
      return null;
    }
    if ((value instanceof byte[])) {
      try
      {
        return "0x" + this.encoder.toHex(value);
      }
      catch (Exception e)
      {
        throw ExceptionFactory.wrapAs(e, ErrorCategory.STMT);
      }
    }
    throw ExceptionFactory.create(
      ErrorCategory.STMT, 
      "Could not cast the value to string with \"" + value.getClass().getName() + "\".");
  }
}
