/*
 * XXTEA block transform: the key bytes are converted once into the four-int state, and
 * processBlock runs each block through XxteaCipher with that state in the direction set by the
 * inherited operation.
 */
package DranoVio;

class KeyedBlockTransform extends BlockCipherBase {
  private int[] state = new int[4];

  KeyedBlockTransform(byte[] key, byte[] iv, int transformMode, int length, int operationMode, int grouping) {
    super(iv, operationMode, operationMode, transformMode, length, grouping);
    XxteaCipher.toIntArray(key, state);
    keyed = true;
    buffered = true;
  }

  @Override
  protected void processBlock() throws Exception {
    // Operations 3 and 4 decrypt, as in the other block transforms.
    if (operation == 4 || operation == 3) {
      XxteaCipher.decrypt(block, state);
    }
    else {
      XxteaCipher.encrypt(block, state);
    }
  }
}
