package DranoVio;

class KeyedBlockTransform extends BlockTransform {
  private int[] state = new int[4];

  KeyedBlockTransform(byte[] key, byte[] iv, int transformMode, int length, int operationMode, int grouping) {
    super(iv, operationMode, operationMode, transformMode, length, grouping);
    XxteaCipher.setKey(key, state);
    paddingEnabled = true;
    lastBlock = true;
  }

  @Override
  protected void transform() throws Exception {
    if (mode == 4 || mode == 3) {
      XxteaCipher.encryptBlock(buffer, state);
    }
    else {
      XxteaCipher.decryptBlock(buffer, state);
    }
  }
}
