/*
 * Calls the base toString, then appends ", " and the hex form of each of the first getLength()
 * bytes to the shared buffer and returns it.
 */
package DranoVio;

class ByteArrayFormatter extends TextFormatter {

    public ByteArrayFormatter() {
        configure(22, 4, false);
        this.groupSize = 3;
    }

    @Override
    public String toString() {
        super.toString();
        byte[] data = getBytes();
        for (int i = 0; i < getLength(); i++) {
            buffer.append(", ");
            buffer.append(Hex.toHex(data[i]));
        }
        return buffer.toString();
    }
}
