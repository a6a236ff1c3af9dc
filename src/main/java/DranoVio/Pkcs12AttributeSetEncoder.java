/*
 * Reads and writes a DER SET of PKCS#12 attributes; createItem supplies the element type used when
 * reading.
 */
package DranoVio;

class Pkcs12AttributeSetEncoder extends AbstractAttributeSet {

    @Override
    protected Asn1TlvReader createItem() {
        return new Pkcs12Attribute();
    }

    public Pkcs12AttributeSetEncoder() {
        // DER tag of a constructed SET
        expectedTag = 49;
    }

    /**
     * Each item is encoded into a separate writer in list order, and the result is wrapped with
     * the SET tag before it goes to oS. A non-attribute item throws error 222 before anything is
     * written.
     */
    @Override
    public void encodeTo(DerWriter oS) throws AsnException {
        DerWriter dw = new DerWriter();

        for (int i = 0; i < items.size(); i++) {
            if (!(items.get(i) instanceof Pkcs12Attribute)) {
                throw new AsnException(222, "Type validation error in PKCS12AttrSet.");
            }

            Pkcs12Attribute pa = (Pkcs12Attribute) items.get(i);
            pa.encodeTo(dw);
        }

        dw.wrap(expectedTag);

        oS.write(dw.toByteArray());
    }
}
