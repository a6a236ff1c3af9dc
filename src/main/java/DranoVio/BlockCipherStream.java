package DranoVio;

/**
 * Wraps a stream, transforming its data in 8-byte blocks with a 128-bit key.
 */
class BlockCipherStream extends BlockCipherBase {
    /**
     * The key is expanded into four ints, which is 128 bits; the round count and offset come from
     * the constructor.
     */
    private int[] key = new int[4];
    private int rounds = 32;
    private int offset = 0;

    BlockCipherStream(byte[] key, byte[] source, int sourceStart, int destinationStart, int totalRounds, int startOffset, int length) {
        super(source, 8, 8, sourceStart, destinationStart, length);
        BlockCipher.expandKey(key, this.key);
        rounds = totalRounds;
        offset = startOffset;
        // The transform is applied to the data in both directions.
        keyed = true;
        buffered = true;
    }

    /**
     * Transforms the current block.
     */
    @Override
    protected void processBlock() throws Exception {
        // Operations 3 and 4 decrypt.
        if ((operation == 4) || (operation == 3))
            BlockCipher.inverseTransform(block, key, rounds, offset);
        else
            BlockCipher.processBlock(block, key, rounds, offset);
    }
}
