/*
 * Contract for a block cipher: processBytes writes into a caller-supplied output array and returns
 * an int, while doFinal returns the result for the last input as an array.
 */
package DranoVio;

public interface CipherEngine
{
  public abstract boolean isReusable();
  
  public abstract int getBlockSize();
  
  public abstract int getOutputSize();
  
  public abstract int processBytes(byte[] input, int inputOffset, int length, byte[] output, int outputOffset)
    throws Exception;
  
  public abstract byte[] doFinal(byte[] input, int inputOffset, int length)
    throws Exception;
}
