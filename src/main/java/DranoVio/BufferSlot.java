/*
 * Mutable pair of a byte array, initially Utils.EMPTY_BYTES, and an int index that starts at -1.
 */
package DranoVio;

class BufferSlot {
    public byte[] data = Utils.EMPTY_BYTES;
    public int index = -1;
}
