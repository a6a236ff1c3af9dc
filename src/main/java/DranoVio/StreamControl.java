/*
 * Declares enabling, closing and chunked writing for a stream; each may throw AsnException.
 */
package DranoVio;

interface StreamControl {
	void setEnabled(boolean enabled) throws AsnException;
	void close() throws AsnException;
	void writeChunk(byte[] buffer, int length) throws AsnException;
}
