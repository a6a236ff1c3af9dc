/*
 * Reads and writes an ASN.1 NULL with tag 5. Encoding writes a NULL with that tag, and decoding
 * rejects a nonzero stored length with error 446.
 */
package DranoVio;

class NullTokenReader extends Asn1TlvReader {
	/**
	 * Creates an ASN.1 null object.
	 */
	public NullTokenReader() {
		expectedTag = 5;
	}

	@Override
	public void encodeTo(DerWriter w) throws AsnException {
		w.writeNull(expectedTag);
	}

	@Override
	protected int readContent(byte[] data, int length) {
		if (this.length != 0) {
			throw new AsnException(446, "Error decoding: malformed NULL.");
		}
		return length;
	}
}
