/*
 * Represents a revocation entry built from a signer packet and key material, and tracks through an
 * int status whether it applies to a target key. A new or reloaded entry has status 1.
 * checkRevocation moves it to 2 when the issuer key id matches and the signature verifies, to 4
 * when RevocationChecker says to skip it, or to 0 when the ids differ. isRevoked is true only for
 * type 32 while the status is not 0. The other methods describe the entry from its key material.
 */
package DranoVio;

class RevocableKey extends KeyEntity implements Cloneable
{
    private SignaturePacket signerKey = new SignaturePacket();
    private KeyMaterial keyData = new KeyMaterial();
    private int status;
    private ByteWriter scratchBuffer = new ByteWriter();
    /**
     * Reused by getFingerprint, which clears it on each call, so every call rebuilds the text from
     * the current key data.
     */
    private ByteWriter resultBuffer = new ByteWriter();

    public RevocableKey()
    {
        this.status = 1;
        this.keyData.reset();
        this.signerKey.reset();
    }

    void applyKeys(SignaturePacket keyPacket, KeyMaterial keyMaterial)
    {
        // A null keyPacket leaves the signer packet as it was. The key material is always loaded,
        // and the status goes back to 1, so any earlier check result is dropped.
        if (keyPacket != null)
        {
            this.signerKey.load(keyPacket.getBuffer(), keyPacket.getLength());
        }
        this.keyData.load(keyMaterial.getBuffer(), keyMaterial.getLength());
        this.status = 1;
    }

    public boolean isRevoked()
    {
        // A key-data type of 32 marks this entry as a revocation, unless its check found another issuer.
        return (keyData.getSignatureType() == 32) && status != 0;
    }

    public KeyMaterial getKeyData()
    {
        return this.keyData;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void writeKeyId(ByteWriter wrt)
    {
        // Only the first 8 bytes of the issuer key id are written.
        wrt.append(keyData.getIssuerKeyId(), 8);
    }

    public String getFingerprint()
    {
        this.resultBuffer.clear();
        KeyUtils.appendBytes(keyData.getIssuerKeyId(), 8, this.resultBuffer);
        return this.resultBuffer.asString();
    }

    public int getFlags()
    {
        return keyData.getKeyFlags();
    }

    public void writeFlags(ByteWriter wrt)
    {
        wrt.appendValue(keyData.getFlagData());
    }

    public void writeUserId(String userId, ByteWriter wrt)
    {
        signerKey.writeUserId(userId, wrt);
    }

    /**
     * Compares only the creation time: the result is true when it is later than pm.
     */
    public boolean isExpiredAt(long pm)
    {
        return (keyData.getCreationTime() > pm);
    }

    public void checkRevocation(SignaturePacket targetKey)
    {
        boolean keyValid;

        // Statuses 2 and 4 are final, so a key that was already verified or skipped is not checked
        // again; statuses 0 and 1 are checked again.
        if ((this.status == 2) || (this.status == 4))
        {
            return;
        }

        if (RevocationChecker.shouldSkip(this.keyData))
        {
            this.status = 4;
            return;
        }

        // The target's key id is written into a fresh writer so it can be compared with the 8-byte
        // issuer key id.
        ByteWriter keyId = new ByteWriter();
        targetKey.writeKeyId(keyId);

        if (keyId.matches(this.keyData.getIssuerKeyId(), 8))
        {
            keyValid = this.keyData.verify(targetKey, this.signerKey);

            // A matching issuer with a failing signature is an error rather than a status:
            // AsnException 119 is thrown and the status stays as it was.
            if (!keyValid)
            {
                throw new AsnException(119, "Revocation signature is not valid.");
            }
            this.status = 2;
        }
        else
        {
            // A different issuer means this revocation does not concern the target, and status 0
            // makes isRevoked return false.
            this.status = 0;
        }
    }

    /**
     * Describes the revocation: its issuer key id and reason; verbose adds the creation time.
     */
    public void appendInfo(String verbose, ByteWriter builder)
    {
        builder.append("Revocation certificate, issuer ID ");
        builder.append(getFingerprint());
        builder.append(", reason ");
        builder.append(Integer.toString(getFlags()));
        if (!KeyUtils.isBlank(verbose))
        {
            builder.append(", created ");
            builder.appendLong(keyData.getCreationTime());
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // The copy is rebuilt through applyKeys, which resets the status to 1, so the status is
        // set again afterwards to match this entry.
        RevocableKey copy = new RevocableKey();
        copy.applyKeys(signerKey, this.keyData);
        copy.setStatus(status);
        return copy;
    }
}
