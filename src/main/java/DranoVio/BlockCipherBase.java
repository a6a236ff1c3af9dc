/*
 * Drives a subclass's in-place block transform over a stream of bytes. processBytes buffers input
 * in pending and runs whole blocks through runBlock, and doFinal runs whatever is left, adding or
 * stripping PKCS#7 padding. The CBC chain and the pending bytes carry over from call to call and
 * are never reset to the IV, and isReusable reports false.
 */
package DranoVio;

import java.io.ByteArrayOutputStream;

/**
 * Runs a block transform over data as a CipherEngine. Operations 3 and 4 decrypt, others encrypt.
 * Chaining: 0 ECB, 1 CBC with the IV given. Padding: 0 none (the data must fill whole blocks),
 * otherwise PKCS#7, added on encryption and checked and removed on decryption when keyed is set.
 * With buffered set the last whole block is held back until doFinal, so padding can be removed.
 * The subclass transforms block in place.
 */
abstract class BlockCipherBase implements CipherEngine {

  protected boolean keyed;
  protected boolean buffered;
  protected int operation;
  protected byte[] block;
  private final byte[] chain;
  private final int outputBlock;
  private final int chaining;
  private final int padding;
  private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

  BlockCipherBase(byte[] iv, int inputBlock, int outputBlock, int operation, int chaining, int padding) {
    this.block = new byte[inputBlock];
    this.outputBlock = outputBlock;
    this.operation = operation;
    this.chaining = chaining;
    this.padding = padding;
    // The IV is cloned so chaining updates never write into the caller's array; in ECB the chain
    // stays null and runBlock skips both XOR steps.
    this.chain = chaining == 1 ? iv.clone() : null;
  }

  protected abstract void processBlock() throws Exception;

  public boolean isReusable() {
    return false;
  }

  public int getBlockSize() {
    return block.length;
  }

  public int getOutputSize() {
    return outputBlock;
  }

  public int processBytes(byte[] input, int inputOffset, int length, byte[] output, int outputOffset)
      throws Exception {
    pending.write(input, inputOffset, length);
    byte[] data = pending.toByteArray();
    int n = data.length / block.length;
    // When decrypting with buffered set and the pending bytes end on a block boundary, the last
    // block is held back for doFinal so its padding can be checked. With an 8-byte block, 16
    // pending bytes run one block and keep 8.
    if (buffered && decrypting() && n > 0 && data.length % block.length == 0) {
      n--;
    }
    for (int i = 0; i < n; i++) {
      runBlock(data, i * block.length, output, outputOffset + i * block.length);
    }
    pending.reset();
    pending.write(data, n * block.length, data.length - n * block.length);
    return n * block.length;
  }

  public byte[] doFinal(byte[] input, int inputOffset, int length) throws Exception {
    pending.write(input, inputOffset, length);
    byte[] data = pending.toByteArray();
    pending.reset();
    if (keyed && padding != 0 && !decrypting()) {
      // pad is always between 1 and the block size, so aligned input gains a whole block. With an
      // 8-byte block, 13 bytes get 3 bytes of value 3, and 16 bytes get 8 bytes of value 8.
      int pad = block.length - data.length % block.length;
      byte[] padded = java.util.Arrays.copyOf(data, data.length + pad);
      java.util.Arrays.fill(padded, data.length, padded.length, (byte) pad);
      data = padded;
    }
    if (data.length % block.length != 0) {
      throw new AsnException(446, "The data is not a whole number of blocks.");
    }
    byte[] out = new byte[data.length];
    for (int i = 0; i < data.length; i += block.length) {
      runBlock(data, i, out, i);
    }
    if (keyed && padding != 0 && decrypting()) {
      int pad = out.length == 0 ? 0 : out[out.length - 1] & 0xff;
      // pad must lie between 1 and both the block size and the output length, and each of the last
      // pad bytes must equal it, or decryption fails.
      if (pad < 1 || pad > block.length || pad > out.length) {
        throw new AsnException(446, "Invalid padding.");
      }
      for (int i = out.length - pad; i < out.length; i++) {
        if ((out[i] & 0xff) != pad) {
          throw new AsnException(446, "Invalid padding.");
        }
      }
      out = java.util.Arrays.copyOf(out, out.length - pad);
    }
    return out;
  }

  private boolean decrypting() {
    return operation == 3 || operation == 4;
  }

  private void runBlock(byte[] in, int inOff, byte[] out, int outOff) throws Exception {
    System.arraycopy(in, inOff, block, 0, block.length);
    if (chain != null && !decrypting()) {
      for (int i = 0; i < block.length; i++) {
        block[i] ^= chain[i];
      }
    }
    processBlock();
    if (chain != null) {
      if (decrypting()) {
        for (int i = 0; i < block.length; i++) {
          block[i] ^= chain[i];
        }
        // On decryption the next chain value is the ciphertext just read, copied from in because
        // block now holds plaintext; on encryption it is the ciphertext just produced.
        System.arraycopy(in, inOff, chain, 0, block.length);
      } else {
        System.arraycopy(block, 0, chain, 0, block.length);
      }
    }
    System.arraycopy(block, 0, out, outOff, block.length);
  }
}
