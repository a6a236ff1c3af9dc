package DranoVio;

class NullTokenReader extends AsnObject {
	/**
	 * Creates an ASN.1 null object.
	 */
	public NullTokenReader() {
		tag = 5;
	}

	@Override
	public void writeTo(DerWriter w) throws AsnException {
		w.writeNull(tag);
	}

	/**
	 * Only a zero content length is accepted for NULL; anything else raises error 446.
	 */
	@Override
	protected int checkNull(byte[] data, int length) {
		if (contentLength != 0) {
			throw new AsnException(446, "Error decoding: malformed NULL.");
		}
		return length;
	}
}
