package DranoVio;

/**
 * Encodes and decodes a SEQUENCE, tag 48, holding a header, a body, and an optional element that
 * is written only when present.
 */
class LayeredFrameCodec extends AsnElement
{
    HeaderElement headerCodec = new HeaderElement();
    BodyElement bodyCodec = new BodyElement();
    OptionalElement optionalCodec = new OptionalElement();
    private boolean sawZeroByte = false;

    public LayeredFrameCodec()
    {
        this.tag = 48;
    }

    @Override
    public void encode(AsnBuffer target_buffer) throws AsnException
    {
        AsnBuffer buf = new AsnBuffer();
        headerCodec.encode(buf);
        bodyCodec.encode(buf);
        if (optionalCodec.isPresent())
        {
            optionalCodec.encode(buf);
        }
        // The children are encoded into a temporary buffer first, so the outer tag and length can
        // wrap their total size.
        buf.wrap(tag);
        target_buffer.append(buf.toByteArray());
    }

    @Override
    protected int decodeContent(byte[]buf, int offset)
    {
        int i = 0;
        i = headerCodec.decode(buf, offset);
        // Decoding stops at the first element that fails, and returns the offset reached so far.
        if (!headerCodec.decoded)
        {
            return i;
        }
        i = bodyCodec.decode(buf, i);
        if (!bodyCodec.decoded)
        {
            return i;
        }
        // optional element, present when the next byte is a SEQUENCE tag
        if (!sawZeroByte)
        {
            if (i >= buf.length)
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
            i = optionalCodec.decode(buf, i);
        }
        return finishDecode(buf, i);
    }

    private void checkLeadingByte(byte[] buf, int offset)
    {
        // The element counts as present only when the next byte is 0x30, the SEQUENCE tag; any
        // other byte leaves the presence flag as it was.
        if (peekByte(buf, offset) == 0x30)
        {
            this.optionalCodec.setPresent(true);
        }
        this.sawZeroByte = true;
    }
}
