/*
 * Holds a kind code and a byte payload, written as kind, then length, then bytes. The enabled flag
 * is not written.
 */
package DranoVio;

class PayloadRecord {
    public boolean enabled = true;
    public int kind = 0;
    public byte[] payload = Utils.EMPTY_BYTES;
    
    public PayloadRecord(boolean enabled) {
    	this.enabled = enabled;
    }
    
	public void readFrom(byte[] data, int[] index) {
		DataBuffer input = new DataBuffer(data, index[0], data.length - index[0]);
		this.kind = input.readInt();
		this.payload = input.readBytes(input.readInt());
		// Moves the caller's index past this record, so the next record can be read from the same
		// array.
		index[0] = input.position();
    }

	public byte[] toBytes() {
		DataBuffer output = new DataBuffer();
		output.writeInt(kind);
		output.writeInt(payload.length);
	    if (payload.length > 0) {
	    	output.writeBytes(payload);
	    }
		return output.toByteArray();
	}

}
