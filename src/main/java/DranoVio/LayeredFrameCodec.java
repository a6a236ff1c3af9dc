/*
 * Encodes and decodes a structure under tag 48 made of a header element, a body element and an
 * optional third element. Encoding writes the parts into a scratch DerWriter and wraps them under
 * the tag. Decoding reads the header, then the body, and stops early while either is incomplete.
 * It then decides once, from the byte after the body, whether the optional element is present, and
 * reads it before the end marker.
 */
package DranoVio;

class LayeredFrameCodec extends Asn1TlvReader
{
    HeaderElement headerCodec = new HeaderElement();
    BodyElement bodyCodec = new BodyElement();
    OptionalElement optionalCodec = new OptionalElement();
    private boolean sawZeroByte = false;

    public LayeredFrameCodec()
    {
        this.expectedTag = 48;
    }

    @Override
    public void encodeTo(DerWriter target_buffer) throws AsnException
    {
        // The parts go into a separate buffer first, so the wrap can put the tag and length in
        // front of the whole content.
        DerWriter buf = new DerWriter();
        headerCodec.encodeTo(buf);
        bodyCodec.encodeTo(buf);
        if (optionalCodec.isPresent())
        {
            optionalCodec.encodeTo(buf);
        }
        buf.wrap(expectedTag);
        target_buffer.write(buf.toByteArray());
    }

    @Override
    protected int readContent(byte[]buf, int offset)
    {
        int i = 0;
        i = headerCodec.decodeAt(buf, offset);
        // An incomplete header or body returns the offset reached, without touching the elements
        // after it.
        if (!headerCodec.complete)
        {
            return i;
        }
        i = bodyCodec.decodeAt(buf, i);
        if (!bodyCodec.complete)
        {
            return i;
        }
        // optional element, present when the SEQUENCE has more content and the next byte is a SEQUENCE tag
        if (!sawZeroByte)
        {
            // With no bytes left after the body, the optional element is marked absent; otherwise
            // checkLeadingByte inspects the next byte. Because sawZeroByte is then true, this
            // choice is not made again.
            if (!hasMore(buf, i))
            {
                optionalCodec.setPresent(false);
            }
            else
            {
                checkLeadingByte(buf, i);
            }
        }
        // optional encoder block
        if (optionalCodec.isPresent())
        {
            i = optionalCodec.decodeAt(buf, i);
        }
        return readEndMarker(buf, i);
    }

    private void checkLeadingByte(byte[] buf, int offset)
    {
        if (readByte(buf, offset) == 0x30)
        {
            this.optionalCodec.setPresent(true);
        }
        // Any leading byte other than 0x30 leaves the present flag as it was; either way the check
        // is recorded, so it runs only once.
        this.sawZeroByte = true;
    }
}
