/*
 * Decodes one ASN.1 tag-length-value element from a byte array, possibly over several calls, and
 * re-encodes its content with a DerWriter. decodeAt drives decoding: readHeader sets tag, length
 * and flags once, checkTagMatches compares the tag with expectedTag, then readContent copies the
 * value and readEndMarker records the end offset and marks it complete. Because lengthKnown and
 * complete persist between calls, a caller holding partial data can call decodeAt again with more
 * bytes. A static table maps directory attribute OIDs to short names, and parseTlv is a separate
 * path that skips the header without using its length.
 */
package DranoVio;

import java.util.Hashtable;

/**
 * Defines an object to be used in identifying a ASN1 type, length and value.
 */
class Asn1TlvReader {
    /**
     * Shared by every instance and filled once by the static block; keys are dotted OID strings,
     * values the short labels handed back by lookupOidName.
     */
    public static Hashtable oidNames;

    static {
        oidNames = new Hashtable();
        HashtableUtil.put( oidNames, "1.2.840.113549.1.9.1", "E" );
        HashtableUtil.put( oidNames, "2.5.4.3", "CN" );
        HashtableUtil.put( oidNames, "2.5.4.6", "C" );
        HashtableUtil.put( oidNames, "2.5.4.7", "L" );
        HashtableUtil.put( oidNames, "2.5.4.8", "S" );
        HashtableUtil.put( oidNames, "2.5.4.9", "STREET" );
        HashtableUtil.put( oidNames, "2.5.4.10", "O" );
        HashtableUtil.put( oidNames, "2.5.4.11", "OU" );
        HashtableUtil.put( oidNames, "2.5.4.12", "T" );
        HashtableUtil.put( oidNames, "2.5.4.17", "PostalCode" );
        HashtableUtil.put( oidNames, "2.5.4.20", "Phone" );
        HashtableUtil.put( oidNames, "2.5.4.4", "SN" );
        HashtableUtil.put( oidNames, "2.5.4.42", "G" );
        HashtableUtil.put( oidNames, "2.5.4.43", "I" );
        HashtableUtil.put( oidNames, "0.9.2342.19200300.100.1.25", "DC" );
        HashtableUtil.put( oidNames, "0.9.2342.19200300.100.1.1", "UID" );
        HashtableUtil.put( oidNames, "2.5.4.5", "SERIALNUMBER" );
    }

    public static String lookupOidName( String oid ) {
        return (String) HashtableUtil.get( oidNames, oid );
    }

    int expectedTag = 5;
    byte[] content = new byte[0];
    boolean checkTag = true;
    boolean constructed = true;
    int headerLength = 0;
    int tag = 0;
    int length = 0;
    boolean indefinite = false;
    boolean lengthKnown = false;
    boolean complete = false;
    private int startOffset = 0;
    private int endOffset = 0;

    /**
     * Takes the tag from byte 0 and treats everything after the header as content, counting
     * long-form length bytes only to skip them; the declared length is never checked, and the
     * local length hides the field, which stays unchanged. Example: bytes 30 82 01 00 give length
     * byte 0x82, so two length bytes follow and content runs from index 4 to the array's end.
     */
    public void parseTlv(byte[] asn1Data) {
        setConstructed(true);
        setExpectedTag(asn1Data[ 0 ] & 0xFF);

        int length = asn1Data[ 1 ] & 0xFF;

        if (length < 128) {
            /* Short form */
            this.content = NumberParser.copyRange(asn1Data, 2, asn1Data.length - 2);
        } else {
            /* long form */
            length &= 0x7f;
            this.content = NumberParser.copyRange(asn1Data, 2 + length, asn1Data.length - 2 - length);
        }
    }

    public void setExpectedTag(int tag) {
        this.expectedTag = tag;
    }

    public void setComplete(boolean f) {
        this.complete = f;
    }

    public void setCheckTag(boolean f) {
        this.checkTag = f;
    }

    public void setConstructed(boolean flag) {
        this.constructed = flag;
    }

    public boolean isConstructed() {
        return this.constructed;
    }

    public void encodeTo(DerWriter d) throws AsnException {
        d.writeTlv(this.content, this.expectedTag);
    }

    /**
     * Decodes from offset 0 in one call and throws 447 when the buffer did not hold a whole
     * element.
     */
    public void decodeFrom(byte[] source) throws AsnException {
        int offset = 0;

        offset = decodeAt(source, offset);

        if (!this.complete)
            throw new AsnException(447, "No more data.");
    }

    /**
     * Returns the offset just past what was consumed, or an unchanged offset when the header or
     * value is still incomplete. The header is parsed only while lengthKnown is false, so a later
     * call must pass the returned offset, which by then points at the value.
     */
    public int decodeAt(byte[] source, int offset) throws AsnException {
        if (this.complete)
            return offset;

        if (!this.lengthKnown) {
            startOffset = offset;

            offset = readHeader(source, offset);

            // If length could not be read from the header, return;
            if (!this.lengthKnown)
                return offset;

            // A definite zero-length element finishes here, keeping the current content and
            // skipping onDecoded.
            if ((!this.indefinite) && (this.length == 0)) {
                this.complete = true;
                this.endOffset = offset;
                return offset;
            }

            if (this.checkTag)
                checkTagMatches();
        }

        offset = readContent(source, offset);

        if (complete)
            onDecoded();

        return offset;
    }

    /**
     * Called once the data for this token has been fully decoded.
     * Does nothing here.
     */
    protected void onDecoded() {
    }

    /**
     * Reads the content portion of the data, returning the offset
     * on the event that the data was not fully read.
     */
    protected int readContent(byte[] source, int offset) {
        // Not yet supported
        if (indefinite)
            throw new AsnException(702, "Not implemented.");

        // The value is copied only once it is fully present; otherwise the offset comes back
        // unchanged and complete stays false. Example: length 3 at offset 2 of a 4-byte buffer
        // needs 5 bytes, so nothing is read.
        if (this.lengthKnown && offset + this.length <= source.length) {
            this.content = NumberParser.copyRange(source, offset, this.length);
            offset += this.length;
            this.complete = true;
        } else
            return offset;// We at least need the length bytes first

        offset = readEndMarker(source, offset);
        return offset;
    }

    protected void appendContent(byte[] source, int offset, int length) {
        byte[] newContent = new byte[this.content.length + length];
        System.arraycopy(this.content, 0, newContent, 0, content.length);
        System.arraycopy(source, offset, newContent, content.length, length);
        this.content = newContent;
    }

    /**
     * Returns the element's raw bytes, header included; endOffset is set only once the element
     * completes.
     */
    public byte[] getRange(byte[] source) {
        return NumberParser.copyRange(source, startOffset, endOffset - startOffset);
    }

    /**
     * Needs at least two bytes; with fewer it returns the offset untouched and leaves lengthKnown
     * false.
     */
    public int readHeader(byte[] source, int offset) {
        int read = 0;

        if (source.length - offset < 2)
            return offset;

        this.tag = readByte(source, offset++);
        read++;

        // Tags whose low five bits are all set, which would continue into further tag bytes, are
        // rejected.
        if ((this.tag & 0x1F) == 0x1F)
            throw new AsnException(305, "Unsupported version.");

        int len = readByte(source, offset++);
        read++;

        // A tag byte and length byte both zero apart from bit 0x20 count as a finished element;
        // lengthKnown stays false, so decodeAt returns right after these two bytes.
        this.complete = ((this.tag & ~0x20) == 0) &&
                ((len & ~0x20) == 0);

        if (this.complete)
            return offset;

        if ((len & 0x80) > 0) {
            byte longlen = (byte) (len & ~0x80);
            this.indefinite = (longlen == 0);

            // Zero length bytes means indefinite length, which readContent then rejects with 702.
            if (this.indefinite) {
                this.lengthKnown = true;
                return offset;
            }

            if (longlen > 4) // Less than 0xFFFFFFFF
                throw new AsnException(446, "Error decoding.");

            this.length = 0;

            // Need all of the length bytes first.
            if ((offset + longlen) > source.length)
                return offset - 2;

            // Builds the length big-endian: bytes 01 00 give (1 << 8) | 0 = 256, and read ends at
            // 4 for the header.
            for (int i = 0; i < longlen; i++, read++)
                this.length = (this.length << 8) | readByte(source, offset++);
        } else
            this.length = len;

        this.lengthKnown = true;
        this.headerLength = read;

        return offset;
    }

    protected int readByte(byte[] source, int offset) {
        return source[ offset ] & 0xFF;
    }

    public byte[] getEncoded() {
        return encodeValue().bytes;
    }

    public EncodedBytes encodeValue() throws AsnException {
        DerWriter vs = new DerWriter();
        encodeTo(vs);
        return vs.toEncoded();
    }

    /**
     * Bit 0x20 is masked on both sides, so constructed and primitive forms of the same tag compare
     * equal.
     */
    protected void checkTagMatches() throws AsnException {
        if ((this.tag & ~0x20) !=
                (this.expectedTag & ~0x20))
            throw new AsnException(222, "ASN type mismatch. Expected: " +
                    this.expectedTag + " Found: " + this.tag);
    }

    public void adoptTag() {
        this.expectedTag = this.tag;
    }

    public int readEndMarker(byte[] source, int offset) {
        if (this.indefinite) {
            if (offset + 1 >= source.length)
                return offset;

            if (readByte(source, offset) != 0 || readByte(source, offset + 1) != 0)
                throw new AsnException(446, "Error decoding.");

            offset += 2;
        }

        this.complete = true;
        this.endOffset = offset;

        return offset;
    }

    public boolean hasMore(byte[] source, int offset) {
        // Indefinite form reports more data until two zero bytes sit at offset, and still reports
        // true when under two bytes remain.
        if (this.indefinite) {
            return !((offset + 1) < source.length &&
                    (source[ offset ] & 0xFF) == 0 && (source[ offset + 1 ]
                    & 0xFF) == 0);
        }

        // Definite form has more until offset reaches startOffset + headerLength + length, e.g. 0
        // + 2 + 5 = 7.
        return offset < startOffset + headerLength + this.length;
    }
}
