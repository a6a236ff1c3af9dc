package DranoVio;

/**
 * ChaCha decryption: the same keystream XOR as encryption.
 */
class ChaChaDecryptor extends ChaChaEncryptor {

  /**
   * Decrypting runs the same keystream XOR with the same key, IV and counter.
   */
  ChaChaDecryptor(byte[] key, byte[] iv, int variant, int blockCount, long initialCounter, int rounds,
      int rotationCount) throws ParameterException {
    super(key, iv, variant, blockCount, initialCounter, rounds, rotationCount);
  }
}
