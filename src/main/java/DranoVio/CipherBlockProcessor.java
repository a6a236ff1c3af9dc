/*
 * Wraps a block cipher for BlockCipherBase. The constructor expands the key into four int words
 * and marks the processor keyed and buffered. processBlock then applies BlockCipher's inverse
 * transform to the current block for operations 3 and 4, and its forward transform otherwise.
 */
package DranoVio;

class CipherBlockProcessor extends BlockCipherBase {

    private int[] keyWords = new int[4];

    private int blockBits = 32;

    private int mode = 0;

    CipherBlockProcessor(byte[] key, byte[] input, int inputSize,
        int outputSize, int blockBits, int mode, int padding) {
      super(input, 8, 8, inputSize, outputSize, padding);

      BlockCipher.expandKey(key, keyWords);
      this.blockBits = blockBits;
      this.mode = mode;
      this.keyed = true;
      this.buffered = true;
    }

    @Override
    protected void processBlock() throws Exception {
      // Operations 3 and 4 run the inverse transform
      if ((operation == 4) || (operation == 3)) {
        BlockCipher.inverseTransform(block, keyWords, blockBits, mode);
      } else {
        BlockCipher.processBlock(block, keyWords, blockBits, mode);
      }
    }
  }
