/*
 * Holds one OpenPGP key as parsed packet objects and answers questions about it: usage flags,
 * expiry, preferences, fingerprints and revocation state. parseKeyRing turns raw key data into
 * PgpKey objects with a state machine over the packet list, and collectPackets walks the same
 * parts in the same order to turn a key back into packets. Most queries read the primary key
 * packet and then either the first direct certification (for version 6 keys) or the first user id
 * for flags, lifetime and preferences. The signing, export, unlock and verify operations each call
 * checkNotRevoked and then pick a key packet with findKey, which matches key ids and fingerprints
 * as text fragments through findKeyIndex and findUserIdIndex.
 */
package DranoVio;

import java.util.Vector;

/**
 * A parsed OpenPGP public or private key: the primary key packet with the
 * signatures that follow it, direct key signatures, user ids, user
 * attributes and subkeys.
 */
class PgpKey extends KeyBase
{

    /**
     * The primary key packet; it is built as a SecretKey when the source packet has tag 5, so
     * hasSecretKey and the casts to SecretKey depend on that choice. It stays null for a key read
     * from a revocation signature alone.
     */
    private SignaturePacket primaryKey = null;

    // Signatures that directly follow the primary key packet.
    private Vector keySignatures = new Vector();

    // Direct key signatures.
    private Vector<KeyCertification> certifications = new Vector<>();

    // User ids with their signatures.
    private Vector userIds = new Vector();

    // User attributes with their signatures.
    private Vector userAttributes = new Vector();

    /**
     * SubkeyInfo entries in packet order; findKeyIndex reports a subkey as its position + 1, so
     * the order must not change after parsing.
     */
    private Vector subkeys = new Vector();

    // Text of the primary user id, built on first use.
    private ByteWriter primaryUserIdText = new ByteWriter();

    // Texts of the other user ids, separated by ", ".
    private ByteWriter otherUserIdText = new ByteWriter();

    /**
     * Only importFrom sets this, and once it is set initializeKeys returns at once without the
     * FIPS algorithm check or the revocation checks.
     */
    private boolean fipsChecked = false;

    /**
     * Creates an empty key.
     */
    public PgpKey()
    {
        primaryKey = null;
        fipsChecked = false;
    }

    /**
     * Checks if the object has private key packet.
     */
    public boolean hasSecretKey()
    {
        // Packet tag 5 is the OpenPGP secret key packet; a public key (tag 6) or a missing primary
        // key both give false.
        return primaryKey != null && primaryKey.getPacketTag() == 5;
    }

    /**
     * Checks if the object doesn't have primary key.
     */
    public boolean lacksPrimaryKey()
    {
        return primaryKey == null;
    }
    
    /**
     * Checks if the primary key is expired.
     */
    public boolean isPrimaryKeyExpired()
    {
        // Needs a primary key; the creation time is in milliseconds while the lifetime is in
        // seconds, hence the factor of 1000 below.
        long creation = primaryKey.getCreationTime();
		// The lifetime is read as an unsigned 32-bit value, so an int of -1 becomes 4294967295
		// seconds instead of a negative span.
		long lifetime = this.getKeyLifetime() & 0xFFFFFFFFL;
        
        // A lifetime of zero means the key never expires.
        if (lifetime == 0)
            return false;
        
        // Example: creation 1,000,000 ms and lifetime 86,400 s give an expiry at 87,400,000 ms;
        // the key is expired only once now is past that instant.
        return KeyUtils.now() > (creation + lifetime * 1000);
    }

    /**
     * Checks if the key specified by ID is expired.
     * 
     * @param identifier Key Id
     */
    public boolean isExpired(String identifier)
    {
        // 0: primary key, > 0: subkey position + 1, -1: not found
        int index = findKeyIndex(identifier);

        // Index 0 is the primary key, so the primary lifetime rules apply, including the fallback
        // to the first user id.
        if (index == 0)
        {
            return isPrimaryKeyExpired();
        }
        else if (index > 0)
        {
            return ((SubkeyInfo)subkeys.get(index - 1)).isExpired();
        }

        // An identifier that matches no key counts as not expired rather than raising an error.
        return false;
    }

    /**
     * True only when parsing met a signature before any key packet and one of the stored key
     * signatures is a revocation.
     */
    public boolean isRevocationOnly()
    {
        // A key may be loaded without its primary key.
        return primaryKey == null && findRevocationIndex() >= 0;
    }

    /**
     * Without a primary key version 4 is assumed, so fingerprint and fragment matching fall back
     * to the older rules.
     */
    public int getPrimaryVersion()
    {
        if (primaryKey != null)
            return primaryKey.getVersion();
        else
            return 4;
    }

    public void writeFingerprint(ByteWriter buffer)
    {
        // Hex text by default.
        writeFingerprint(buffer, true);
    }

    /**
     * The hex form goes through a temporary buffer and KeyUtils.appendBytes; the raw form is
     * written straight into the caller's buffer.
     */
    public void writeFingerprint(ByteWriter buffer, boolean hex)
    {
        ByteWriter temp = new ByteWriter();

        // A revocation certificate loaded without its key gives the revoked key's fingerprint.
        if (isRevocationOnly())
        {
            // With no primary key the fingerprint cannot be computed, so the revoked key's
            // identity from the revocation signature is used instead.
            writeKeyId(buffer, hex);
        }
        else if (hex)
        {
            primaryKey.writeFingerprint(temp);
            KeyUtils.appendBytes(temp.getBytes(), temp.length(), buffer);
        }
        else
        {
            primaryKey.writeFingerprint(buffer);
        }
    }

    /**
     * Same three-way choice as writeFingerprint: revocation signature when there is no primary
     * key, otherwise text or raw key id from the primary key.
     */
    public void writeKeyId(ByteWriter Buffer, boolean hex)
    {
        ByteWriter temp = new ByteWriter();

        if (isRevocationOnly())
        {
            // The first revocation found in keySignatures is the one reported.
            RevocableKey key = ((RevocableKey)keySignatures.get(findRevocationIndex()));

            if (hex)
                Buffer.append(key.getFingerprint());
            else
                key.writeKeyId(Buffer);
        }
        else if (hex)
        {
            primaryKey.writeKeyId(temp);
            KeyUtils.appendBytes(temp.getBytes(), temp.length(), Buffer);
        }
        else
        {
            primaryKey.writeKeyId(Buffer);
        }
    }

    public String getPrimaryKeyName()
    {
        // Keys of version 3 or lower pass -1, so their algorithm name does not depend on the
        // stored algorithm number.
        if (primaryKey.getVersion() <= 3)
            return KeyUtils.algorithmName(-1);
        else
            return KeyUtils.algorithmName(primaryKey.getAlgorithm());
    }

    public int getKeySize()
    {
        // For these two curve-based algorithms the size comes from the curve OID; otherwise it is
        // the key byte length times 8, so 256 bytes give 2048.
        if (primaryKey.getAlgorithm() == 19 || primaryKey.getAlgorithm() == 22)
            return KeyUtils.curveKeySize(primaryKey.getCurveOid());
        else
            return primaryKey.getKeyByteLength() * 8;
    }

    /**
     * Usage flags are ORed together: the v6 direct certification, then the first user id, then
     * every subkey when all is set. Example: primary 0x03 and a subkey with 0x0C give 0x0F with
     * all, 0x03 without.
     */
    public int getKeyUsage(boolean all)
    {
        int keyFlags = 0;

        // Needs at least one direct certification for a v6 key, or certifications.get(0) throws.
        if (getPrimaryVersion() == 6)
        {

            // v6 Primary key usage flags is set in direct key self certification.
            keyFlags = certifications.get(0).getKeyMaterial().getKeyUsageFlags();
        }

        if (userIds.size() > 0)
        {
            // Flags of the first user id are added.
            keyFlags = keyFlags | ((UserIdInfo)userIds.get(0)).getKeyUsage();
        }

        if (all)
        {
            for (int i = 0; i < subkeys.size(); i++)
            {
                keyFlags = keyFlags | ((SubkeyInfo)subkeys.get(i)).getKeyUsage();
            }
        }

        return keyFlags;
    }

    /**
     * Same sources as getKeyUsage but with the extended flags and without the subkeys.
     */
    public int getKeyFlags()
    {
        int keyFlags = 0;

        if (getPrimaryVersion() == 6)
        {

            // v6 Primary key flags is set in direct key self certification.
            keyFlags = certifications.get(0).getKeyMaterial().getExtendedFlags();
        }

        if (userIds.size() > 0)
        {
            // Flags of the first user id are added.
            keyFlags = keyFlags | ((UserIdInfo)userIds.get(0)).getFlags();
        }

        return keyFlags;
    }

    /**
     * The cached text is reused on later calls, so user ids added after the first call do not
     * change the result; an empty text is rebuilt each time.
     */
    public void writePrimaryUserId(ByteWriter buffer)
    {
        // The primary user id text is built on first use.
        buildPrimaryUserId(false);
        buffer.append(primaryUserIdText.getString(), primaryUserIdText.length());
    }

    /**
     * Gets the cipher preferences in the key.
     * 
     * @param buffer The buffer to receive the preferences.
     */
    public void writeCipherPreferences(ByteWriter buffer)
    {
        // Preferences are taken from the v6 direct certification only when it carries the checked
        // item; otherwise the first user id decides, and the library default is used when there is
        // no user id.
        if (getPrimaryVersion() == 6)
        {
            KeyMaterial key = certifications.get(0).getKeyMaterial();

            if (key.hasFeature(11))
            {
                key.writeCipherPreferences(buffer);
                return;
            }
        }

        // Only the first user id is read, not the one chosen as primary by buildPrimaryUserId.
        if (userIds.size() > 0)
        {
            ((UserIdInfo)userIds.get(0)).writeCipherPreferences(buffer);
        }

        else
        {
            // Default value if the preference is omitted.
            buffer.append(KeyUtils.defaultCipherPreferences());
        }
    }

    /**
     * Gets the hash preferences in the key.
     * 
     * @param buffer The buffer to receive the preferences.
     */
    public void writeHashPreferences(ByteWriter buffer)
    {
        // Same three-step fallback as writeCipherPreferences, for hash preferences.
        if (getPrimaryVersion() == 6)
        {
            KeyMaterial key = certifications.get(0).getKeyMaterial();

            if (key.hasFeature(21))
            {
                key.writeHashPreferences(buffer);
                return;
            }
        }

        if (userIds.size() > 0)
        {
            ((UserIdInfo)userIds.get(0)).writeHashPreferences(buffer);
        }
        else
        {
            buffer.append(KeyUtils.defaultHashPreferences());
        }
    }

    /**
     * Gets the compression preferences in the key.
     * 
     * @param buffer The buffer to receive the preferences.
     */
    public void writeCompressionPreferences(ByteWriter buffer)
    {
        // Same three-step fallback as writeCipherPreferences, for compression preferences.
        if (getPrimaryVersion() == 6)
        {
            KeyMaterial key = certifications.get(0).getKeyMaterial();

            if (key.hasFeature(22))
            {
                key.writeCompressionPreferences(buffer);
                return;
            }
        }

        if (userIds.size() > 0)
        {
            ((UserIdInfo)userIds.get(0)).writeCompressionPreferences(buffer);
        }
        else
        {
            buffer.append(KeyUtils.defaultCompressionPreferences());
        }
    }

    /**
     * Gets the key server preferences in the key.
     * 
     * @param buffer The buffer to receive the preferences.
     */
    public void writeKeyServerPreferences(ByteWriter buffer)
    {
        // Same three-step fallback as writeCipherPreferences, for key server preferences.
        if (getPrimaryVersion() == 6)
        {
            KeyMaterial key = certifications.get(0).getKeyMaterial();

            if (key.hasFeature(23))
            {
                key.writeKeyServerPreferences(buffer);
                return;
            }
        }

        if (userIds.size() > 0)
        {
            ((UserIdInfo)userIds.get(0)).writeKeyServerPreferences(buffer);
        }
        else
        {
            // Four bytes of the default constant are written.
            buffer.append(KeyConstants.DEFAULT_KEY_SERVER_PREFERENCES, 4);
        }
    }

    /**
     * Writes the raw data of the direct key signatures as text, separated by ", ".
     * 
     * @param buffer The byte writer to record the subpackets info.
     */
    public void writeSignatureSubpackets(ByteWriter buffer)
    {
        // The text of each signature is built in a scratch writer that is reset per signature, so
        // texts never run together.
        ByteWriter stream = new ByteWriter();
        KeyMaterial packet;
        int i = 0;
        byte[] data;
        int len;

        while (i < certifications.size())
        {
            packet = certifications.get(i).getKeyMaterial();
            data = packet.getRawBytes();
            len = data.length;

            // Certifications with no raw bytes add nothing, not even a separator.
            if (len > 0)
            {
                stream.reset();
                KeyUtils.appendBytes(data, len, stream);

                // The separator is added whenever the buffer already holds text, including text
                // the caller put there before the call.
                if (buffer.length() > 0)
                    buffer.append(", ");

                // Version 6 signatures are written as they are; older ones get
                // KeyUtils.appendHeader with 4 applied before they are appended.
                if (packet.getVersion() == 6)
                {
                    buffer.append(stream.getString());
                }
                else
                {
                    KeyUtils.appendHeader(stream, 4);
                    buffer.append(stream.getString());
                }
            }

            i++;
        }
    }

    /**
     * A key counts as revoked when any stored key signature reports isRevoked.
     */
    public boolean hasRevocation()
    {
        return findRevocationIndex() >= 0;
    }

    /**
     * Returns 0 when there is no revocation, otherwise the flags of the first revocation
     * signature, which checkNotRevoked uses to decide whether a time check is allowed.
     */
    public int getRevocationReason()
    {
        if (!hasRevocation())
            return 0;

        return ((RevocableKey)keySignatures.get(findRevocationIndex())).getFlags();
    }

    public void writeRevocationKeyId(ByteWriter buffer)
    {
        RevocableKey revocation;

        // The buffer is cleared first, so it stays empty when the key has no revocation.
        buffer.reset();
        if (!hasRevocation())
            return;

        revocation = (RevocableKey)keySignatures.get(findRevocationIndex());
        revocation.writeKeyId(buffer);
    }

    /**
     * dest's lists are appended to and never cleared, so dest should be a freshly built PgpKey.
     * The cached user id texts and fipsChecked are not copied; dest builds its own text on first
     * use.
     */
    public void copyTo(PgpKey dest)
    {
        // The primary key packet is copied; the other parts are cloned one by
        // one.
        dest.primaryKey = hasSecretKey() ? new SecretKey() : new SignaturePacket();
        // The copy keeps the secret or public packet class, so hasSecretKey gives the same answer
        // on dest.
        dest.primaryKey.copyFrom(primaryKey);

        SubkeyInfo key;

        try
        {
            // Subkeys are copied through SubkeyInfo.copyTo with true, while the other parts use
            // clone.
            for (int i = 0; i < subkeys.size(); i++)
            {
                SubkeyInfo src = (SubkeyInfo)subkeys.get(i);
                key = new SubkeyInfo();
                src.copyTo(key, true);
                dest.subkeys.add(key);
            }

            for (int i = 0; i < userIds.size(); i++)
            {
                dest.userIds.add(((UserIdInfo)userIds.get(i)).clone());
            }

            for (int i = 0; i < keySignatures.size(); i++)
            {
                dest.keySignatures.add(((RevocableKey)keySignatures.get(i)).clone());
            }

            for (int i = 0; i < userAttributes.size(); i++)
            {
                dest.userAttributes.add(((UserAttributeInfo)userAttributes.get(i)).clone());
            }

            for (int i = 0; i < certifications.size(); i++)
            {
                dest.certifications.add((KeyCertification)certifications.get(i).clone());
            }
        }
        catch (Exception e)
        {
            // Any failure while cloning is wrapped in a PgpException, and dest keeps whatever
            // parts were added before the failure.
            throw new PgpException(e);
        }
    }

    /**
     * A match means findUserIdIndex found a user id ending with the text or, for an email address,
     * containing it in angle brackets.
     */
    public boolean hasUserId(String id)
    {
        return findUserIdIndex(id) > -1;
    }

    /**
     * Matches the primary key or any subkey by fingerprint or key id fragment, following the
     * version rules of findKeyIndex.
     */
    public boolean hasKey(String keyId)
    {
        return findKeyIndex(keyId) > -1;
    }

    /**
     * Only the primary secret key receives the passphrase; subkeys are not touched here.
     */
    public void setPassphrase(String passphrase)
    {
        if (!hasSecretKey())
            throw new PgpException(508, "No secret key.");

        ((SecretKey)primaryKey).applyPassphrase(passphrase);
    }

    /**
     * Fills target from the chosen signing-capable key: version 6 keys write the fingerprint and a
     * cipher block, all others write version 3 with the key id.
     */
    public void exportSecretKey(byte packetType, SecretKeyWriter target, String keyId, int rsavalue, CipherParams cipher)
    {

        if (!hasSecretKey())
            throw new PgpException(508, "No secret key.");

        // A time of 0 makes checkNotRevoked fail for any revocation, so a revoked key can never be
        // exported.
        checkNotRevoked(0);

        SecretKey skey;

        // Signing usage is required; a specific key id that is not usable gives null, which is
        // reported as error 128.
        Object k = findKey(keyId, false, true, rsavalue);
        if (k == null)
        {
            throw new PgpException(128, KeyUtils.errorMessage(128));
        }

        skey = (SecretKey)k;

        target.setPacketType(packetType);
        target.setPublicAlgorithm(skey.getAlgorithm());
        target.setHashAlgorithm(0);

        ByteWriter work = new ByteWriter();

        if (skey.getVersion() == 6)
        {
            target.setVersion(6);
            skey.writeFingerprint(work);
            target.setKeyBytes(work.getBytes(), work.length());

            work.reset();

            // An empty cipher gets the default for this packet type; this changes the caller's
            // CipherParams object.
            if (cipher.getLength() == 0)
                cipher.setCipherAlgorithm(SecretKeyWriter.defaultCipher(packetType));

            target.setCipherBlock(cipher.getBytes(), cipher.getLength());
        }
        else
        {

            // Non-v6 keys are written as version 3 with the 8-byte key id as raw key.
            target.setVersion(3);
            skey.writeKeyId(work);
            target.setRawKey(work.getBytes(), work.length());
        }
    }

    /**
     * The key comes from findKey with signing usage; its version and algorithm are copied into
     * target, the hash algorithm and flags start at 0, and target.sign does the signing.
     */
    public void signPacket(Signer signer, byte sigType, CipherParams hashedData, String creator, KeyMaterial target, String keyId, int rsavalue, boolean forMessage)
    {
        if (!hasSecretKey())
            throw new PgpException(508, "No secret key.");

        // Any revocation blocks signing, because the time passed is 0.
        checkNotRevoked(0);

        Object k;
        SecretKey skey;

        k = findKey(keyId, false, true, rsavalue);
        if (k == null)
        {
            throw new PgpException(128, KeyUtils.errorMessage(128));
        }

        skey = (SecretKey)k;

        // Standard key packet fields.
        target.setVersion(skey.getVersion());
        target.setHashAlgorithm(0);
        target.setFlags(0);
        target.setSignatureType(sigType);
        target.setPublicAlgorithm(skey.getAlgorithm());
        target.setHashed(hashedData.getBytes());
        target.sign(skey, creator, forMessage, signer);
    }

    public boolean verifyCertification(KeyMaterial signature, String keyId, Signer verifier)
    {
        // The signature's creation time is passed, so a revocation with flags 1 or 3 made after
        // that time still lets the check run.
        checkNotRevoked(signature.getCreationTime());

        // Mode 99 is neither 1 nor 2, so expired keys are not skipped when the verifying key is
        // picked.
        Object k = findKey(keyId, false, true, 99);
        if (k == null)
        {
            throw new PgpException(128, KeyUtils.errorMessage(128));
        }

        return signature.verify((SignaturePacket)k, verifier);
    }

    /**
     * Picks an encryption-capable key, hands its key id and algorithm to target, and lets target
     * encrypt the key's secret data.
     */
    public void exportKeyPacket(KeyProtector target, String keyId, int rsavalue, int algorithm)
    {
        checkNotRevoked(0);

        // Encryption usage is asked for and signing is not, so a subkey is preferred when it is
        // usable.
        Object k = findKey(keyId, true, false, rsavalue);
        if (k == null)
        {
            throw new PgpException(128, KeyUtils.errorMessage(128));
        }

        SignaturePacket skey = (SignaturePacket)k;
        ByteWriter work = new ByteWriter();
        skey.writeKeyId(work);
        target.setPublicKey(work.getBytes(), work.length());

        target.setAlgorithm(skey.getAlgorithm());
        target.setType(algorithm);

        // For algorithm 6 the key version and session key bytes are also passed on.
        if (algorithm == 6)
        {
            target.setVersion(skey.getVersion());
            byte[] data = skey.getSessionKey();
            target.setSessionKey(data, data.length);
        }

        ByteWriter cipher = new ByteWriter();
        ByteWriter param = new ByteWriter();

        // For algorithm 18 the S2K settings go into param and the key fingerprint into cipher;
        // other algorithms pass both writers empty.
        if (skey.getAlgorithm() == 18)
        {
            param.setS2k(skey.getS2kIdentifier(), skey.getS2kIterations());
            skey.writeFingerprint(cipher);
        }

        try
        {
            // Any CryptoException is turned into a PgpException with code 123.
            target.encryptSecret(skey.getSecretData(), cipher, param);
        }
        catch (CryptoException e)
        {
            throw new PgpException(e, 123, "Cannot encrypt secret key.");
        }
    }

    /**
     * Finds the key named by the first 8 bytes of source's public key and has source decrypt the
     * secret bytes obtained with the passphrase.
     */
    public void unlockSecretKey(KeyProtector source, String passphrase)
    {

        if (!hasSecretKey())
            throw new PgpException(508, "No secret key.");

        Object k;
        SecretKey skey;
        ByteWriter cipher;
        ByteWriter param;
        ByteWriter work = new ByteWriter();

        // The first 8 bytes are turned into text so they can be matched as a key id fragment.
        KeyUtils.appendBytes(source.getPublicKey(), 8, work);
        checkNotRevoked(0);
        String keyId = work.getString();

        // The search asks for encryption usage, the same as exportKeyPacket uses.
        k = findKey(keyId, true, false, 99);
        if (k == null)
        {
            throw new PgpException(128, KeyUtils.errorMessage(128));
        }

        skey = (SecretKey)k;
        cipher = new ByteWriter();
        param = new ByteWriter();

        // Same algorithm 18 parameter setup as exportKeyPacket, so both sides derive the same
        // cipher input.
        if (skey.getAlgorithm() == 18)
        {
            param.setS2k(skey.getS2kIdentifier(), skey.getS2kIterations());
            skey.writeFingerprint(cipher);
        }

        try
        {
            source.decryptSecret(skey.getSecretBytes(passphrase), cipher, param);
        }
        catch (CryptoException e)
        {
            throw new PgpException(e, 130, "Cannot decrypt secret key.");
        }
    }

    /**
     * Must run after parsing and before the subkeys are used, because only here does each subkey
     * get the primary key through applyPrimary.
     */
    public void initializeKeys()
    {
        // A key made by importFrom skips every step below.
        if (fipsChecked)
            return;

        RevocableKey revocation;
        KeyCertification certification;
        UserIdInfo id;
        SubkeyInfo subkey;

        // In FIPS mode only the primary algorithm is checked here; a disallowed one stops
        // initialization with error 109.
        if (PgpEngine.fipsMode && !KeyUtils.isAlgorithmAllowed(KeyUtils.fipsAlgorithms(), primaryKey.getAlgorithm()))
        {
            throw new PgpException(109, "Unsupported public key algorithm: " + KeyUtils.algorithmName(primaryKey.getAlgorithm()) + " in FIPS compliant mode.");
        }

        // Each stored key signature, direct certification and user id is checked against the
        // primary key in turn.
        for (int i = 0; i < keySignatures.size(); i++)
        {
            revocation = ((RevocableKey)keySignatures.get(i));
            revocation.checkRevocation(primaryKey);
        }

        for (int i = 0; i < certifications.size(); i++)
        {
            certification = certifications.get(i);
            certification.checkRevocation(primaryKey);
        }

        for (int i = 0; i < userIds.size(); i++)
        {
            id = (UserIdInfo)userIds.get(i);
            id.checkRevocation(primaryKey);
        }

        // Subkeys receive the primary key last, after the revocation checks.
        for (int i = 0; i < subkeys.size(); i++)
        {
            subkey = ((SubkeyInfo)subkeys.get(i));
            subkey.applyPrimary(primaryKey);
        }
    }

    /**
     * A key without a primary key reports the details of its revocation signature instead.
     */
    public void appendKeyInfo(String verbose, ByteWriter builder)
    {
        if (isRevocationOnly())
        {
            ((RevocableKey)keySignatures.get(findRevocationIndex())).appendInfo(verbose, builder);
        }
        else
        {
            primaryKey.appendKeyInfo(verbose, builder);
        }
    }

    /**
     * Turns this object into a private key built from the given public key.
     * 
     * The subkeys are imported from their private key files; signatures,
     * user ids and user attributes are shared with the source.
     * 
     * @param source      The public key.
     * @param privatePath The identifier set on the primary secret key.
     * @param netPath     The location of the subkeys' private key files.
     */
    public void importFrom(PgpKey source, String privatePath, String netPath)
    {
        // Set first so that initializeKeys later skips its checks on the imported key.
        fipsChecked = true;

        primaryKey = new SecretKey();
        SecretKey key = (SecretKey)primaryKey;
        // The primary key always becomes a SecretKey, so hasSecretKey depends on the copied packet
        // tag.
        primaryKey.copyFrom(source.primaryKey);

        key.setIdentifier(privatePath);

        // Old subkeys are dropped before the import; if a private key file is missing, the
        // exception leaves only the subkeys imported so far.
        subkeys.clear();

        ByteWriter file = new ByteWriter();
        SubkeyInfo curSubkey;

        for (int i = 0; i < source.subkeys.size(); i++)
        {
            curSubkey = (SubkeyInfo)source.subkeys.get(i);

            file.reset();

            // Compose the corresponding private key file name.
            curSubkey.writeFingerprint(netPath, file);

            // Each subkey needs its own private key file, whose name is composed from netPath and
            // the subkey fingerprint.
            if (!KeyUtils.isValidKeyFile(file.getString()))
            {
                throw new PgpException(114, "Cannot find private key file for subkey");
            }

            SubkeyInfo subkey = new SubkeyInfo();
            subkey.importFrom(curSubkey, file.getString());
            subkeys.add(subkey);

        }

        // Certifications, user ids, key signatures and user attributes are shared by reference
        // with source, not cloned.
        certifications.clear();

        for (int i = 0; i < source.certifications.size(); i++)
        {
            certifications.add(source.certifications.get(i));
        }

        userIds.clear();

        for (int i = 0; i < source.userIds.size(); i++)
        {
            userIds.add(source.userIds.get(i));
        }

        keySignatures.clear();

        for (int i = 0; i < source.keySignatures.size(); i++)
        {
            keySignatures.add(source.keySignatures.get(i));
        }

        userAttributes.clear();

        for (int i = 0; i < source.userAttributes.size(); i++)
        {
            userAttributes.add(source.userAttributes.get(i));
        }

        // The cached user id texts are copied, so writePrimaryUserId does not rebuild them.
        primaryUserIdText.copyFrom(source.primaryUserIdText);
        otherUserIdText.copyFrom(source.otherUserIdText);
    }

    /**
     * Returns the lifetime in seconds as a signed int; callers mask it to an unsigned value.
     */
    private int getKeyLifetime()
    {
	    int lifetimeData = 0, version = primaryKey.getVersion();
	    
	    // v6 keys read the first direct certification, v3 keys decode the lifetime from the key id
	    // bytes, and v4 keys start at 0.
	    if (version == 6)
	        lifetimeData = certifications.get(0).getKeyMaterial().getKeyLifetimeSeconds();
	    else if (version == 3)
	        lifetimeData = KeyUtils.decodeLifetime(primaryKey.getKeyIdBytes());
	    
	    // A zero result for a v4 or v6 key falls back to the first user id; a v3 key with 0 stays
	    // at 0, meaning no expiry.
	    if (lifetimeData == 0)
	    {
	        // For v4 and v6 keys the first user id may give the lifetime.
	        if (userIds.size() > 0 && (version == 6 || version == 4))
	        {
	            lifetimeData = ((UserIdInfo)userIds.get(0)).getLifetime();
	        }
	    }
	    
	    return lifetimeData;
    }

    /**
     * Returns the position of the first revoked key signature, or -1 when there is none.
     */
    private int findRevocationIndex()
    {
        int index = 0;
        RevocableKey key;

        while (index < keySignatures.size())
        {
            key = ((RevocableKey)keySignatures.get(index));

            if (key.isRevoked())
                return index;

            ++index;
        }
        return -1;
    }

    /**
     * Finds a usable key packet.
     * 
     * A non-empty key id without "*" selects the primary key or a subkey, and
     * null is returned when it is not usable. Otherwise a key is chosen by
     * usage, and an exception is thrown when none is found.
     * 
     * @param keyId    The key id to search.
     * @param encrypt  If the key is required for encryption.
     * @param canSign  If the key is required for signing.
     * @param strength Selection mode: 1 and 2 skip expired keys, 2 picks the newest usable key.
     */
    private SignaturePacket findKey(String keyId, boolean encrypt, boolean canSign, int strength)
    {
        // Has two modes: a specific key id selects one key and may return null, while an empty id
        // or one with "*" picks by usage and throws when nothing fits.
        SubkeyInfo subkey;

        ByteWriter work = new ByteWriter();
        work.set(keyId);

        // The specific id path ignores the strength argument, so expiry is never checked for a
        // named key.
        if (work.length() > 0 && !work.contains("*"))
        {
            // 0: primary key, > 0: subkey position + 1, -1: not found
            int keyIndex = hasUserId(keyId) ? 0 : -1;

            // An id matching a user id selects the primary key; otherwise it is matched as a
            // fingerprint or key id fragment.
            if (keyIndex <= -1)
            {
                keyIndex = findKeyIndex(keyId);
            }

            // The primary key is tested on its algorithm alone (-1 as flags), so its usage flags
            // are not consulted on this path.
            if (keyIndex == 0)
            {
                if (KeyUtils.keyUsable(primaryKey.getAlgorithm(), -1, encrypt, canSign))
                {
					return primaryKey;
				}
            }
            else if (keyIndex > 0)
            {
                // findKeyIndex gives the subkey position + 1, so 1 means the first subkey.
                subkey = (SubkeyInfo)subkeys.get(keyIndex - 1);
                // A subkey's own usage flags are used only if its binding gives key flags; -1 lets
                // the algorithm alone decide.
                if (!subkey.isRevoked() && KeyUtils.keyUsable(subkey.getAlgorithm(), subkey.hasKeyFlags() ? subkey.getKeyUsage() : -1, encrypt, canSign))
                {
					return subkey.getKey();
				}
            }

            return null;
        }

        // From here on work collects the reason for the last rejected candidate, which is added to
        // the final error.
        work.reset();

        // Pick the newest usable key.
        boolean checkStrength = strength == 2;

        // Skip expired keys.
        boolean noExpiredSubKey = checkStrength || strength == 1;
        // Needs a primary key; this also makes the search below fail on a key read from a
        // revocation alone.
        boolean primaryExpired = isPrimaryKeyExpired();
        SignaturePacket key = null;

        // In modes 1 and 2 an expired primary key stops the search with the key's times in the
        // message.
        if (noExpiredSubKey && primaryExpired)
        {
            work.set(KeyUtils.errorMessage(128));
            work.append(" The primary key is expired.");
            appendKeyTimeInfo(work);
            throw new PgpException(128, work.getString());
        }

        // Usage flags of the primary key, -1 when not given.
        int keyFlags = 0;

        // A v6 key takes its flags from the first direct certification, or -1 when that signature
        // has no key flags.
        if (primaryKey.getVersion() == 6)
        {
            KeyMaterial signature = certifications.get(0).getKeyMaterial();
            keyFlags = signature.hasSubkeyFlags() ? signature.getKeyUsageFlags() : -1;
        }

        // The first user id is read only when the v6 step gave 0; a -1 from the v6 signature is
        // kept as it is.
        if (keyFlags == 0 && userIds.size() > 0)
        {
            UserIdInfo id = (UserIdInfo)userIds.get(0);
            keyFlags = id.hasKeyFlags() ? id.getKeyUsage() : -1;
        }

        // Flags of 0 are turned into -1 so the algorithm alone decides.
        if (KeyUtils.keyUsable(primaryKey.getAlgorithm(), keyFlags == 0 ? -1 : keyFlags, encrypt, canSign))
        {
            if (checkStrength)
            {
                if (!primaryExpired)
                    key = primaryKey;
            }
            else if (!noExpiredSubKey || !primaryExpired)
            {
                // A signing request returns the primary key at once; for encryption the primary
                // key is only a fallback while the subkeys are searched.
                if (canSign)
                {
                    return primaryKey;
                }

                key = primaryKey;
            }

            if (key == null)
            {
                work.set("The primary key is suitable but expired.");
                appendKeyTimeInfo(work);
            }
        }

        // Subkeys are checked in order; outside mode 2 the first usable one is returned, which
        // takes precedence over the primary fallback.
        for (int i = 0; i < subkeys.size(); i++)
        {
            subkey = (SubkeyInfo)subkeys.get(i);

            if (subkey.isRevoked())
                continue;

            if (KeyUtils.keyUsable(subkey.getAlgorithm(), subkey.hasKeyFlags() ? subkey.getKeyUsage() : -1, encrypt, canSign))
            {
                // An expired subkey in modes 1 and 2 is skipped, and its message replaces any
                // earlier reason.
                if (noExpiredSubKey && subkey.isExpired())
                {
                    work.setFormatted("The subkey %s is expired.", new Object[]{subkey.getKeyIdText()});
                    continue;
                }

                if (checkStrength)
                {
                    SignaturePacket curKey = subkey.getKey();
                    // In mode 2 the newest creation time wins and ties keep the earlier key.
                    // Example: primary at 100, subkey A at 200 and subkey B at 150 give A.
                    if (key == null || (key != null && key.getCreationTime() < curKey.getCreationTime()))
                    {
                        key = curKey;
                    }
                }
                else
                {
                    return subkey.getKey();
                }
            }
        }

        // Nothing usable: error 128 with the last rejection reason added.
        if (key == null)
        {
            throw new PgpException(128, KeyUtils.errorMessage(128) + " " + work.getString());
        }

        return key;
    }

    /**
     * Throws error 139 when the key has a revocation, unless the time check below clears it.
     */
    private void checkNotRevoked(long time)
    {
        if (!hasRevocation())
            return;

        // Only flags 1 and 3 allow a check against the given time.
        int flags = getRevocationReason();
        // Flags come from the first revocation signature, the same one used for the time check.
        RevocableKey revocation;

        boolean valid = false;

        // A time of 0 skips the check, so valid stays false and any revocation throws.
        if (time != 0 && (flags == 1 || flags == 3))
        {
            revocation = ((RevocableKey)keySignatures.get(findRevocationIndex()));
            valid = revocation.isExpiredAt(time);
        }

        // Without a matching signature the key passes unchecked; with one it passes only if
        // the revocation was made after the given time.
        if (valid == false)
        {
            throw new PgpException(139, "The key is revoked.");
        }
    }

    /**
     * Fills the primary and other user id caches; with rebuild false a non-empty cache is kept as
     * it is.
     */
    private void buildPrimaryUserId(boolean rebuild)
    {
        if (!rebuild && primaryUserIdText.length() > 0)
            return;

        primaryUserIdText.reset();
        otherUserIdText.reset();

        // With no user ids both caches stay empty, so the next call tries again.
        if (userIds.size() <= 0)
        {
            return;
        }
        else if (userIds.size() == 1)
        {
            UserIdInfo curId = ((UserIdInfo)userIds.get(0));
            primaryUserIdText.set(curId.getText());
        }
        else
        {
            // A candidate replaces the current one only when isPrimaryOver says so, so on a tie
            // the earlier user id keeps its place.
            UserIdInfo curId, maxPrimary = null;

            // Every user id, the first one included, is a candidate.
            for (int i = 0; i < userIds.size(); i++)
            {
                curId = ((UserIdInfo)userIds.get(i));
                if (maxPrimary == null || curId.isPrimaryOver(maxPrimary))
                {
                    maxPrimary = curId;
                }
            }

            if (maxPrimary == null)
                return;

            primaryUserIdText.set(maxPrimary.getText());

            // The other user id(s).
            for (int i = 0; i < userIds.size(); i++)
            {
                // The remaining user ids are joined in their stored order, skipping the chosen one
                // by identity.
                curId = ((UserIdInfo)userIds.get(i));

                if (curId == maxPrimary)
                {
                    continue;
                }

                if (otherUserIdText.length() > 0)
                    otherUserIdText.append(", ");

                otherUserIdText.append(curId.getText());
            }
        }
    }

    /**
     * Finds the specified user ID index in userIds vector. If not found,
     * return -1.
     * 
     * @param fragment The fragment text to find.
     */
    private int findUserIdIndex(String fragment)
    {
        // Returns the first user id whose text ends with the fragment, or, for an email fragment,
        // contains it wrapped in angle brackets past position 0.
        int index = 0;
        boolean emailAddress = false;

        if (KeyUtils.isBlank(fragment))
            return -1;

        ByteWriter mailAddress = new ByteWriter();
        mailAddress.append('<');
        mailAddress.append(fragment);
        mailAddress.append('>');

        ByteWriter curId = new ByteWriter();
        curId.set(fragment);

        // The fragment counts as an email only when "@" appears after its first character.
        if (curId.indexOf("@") > 0)
            emailAddress = true;

        // curId is reused: first to test the fragment, then to hold each user id text.
        while (index < userIds.size())
        {
            curId.set(((UserIdInfo)userIds.get(index)).getText());
            if (curId.endsWith(fragment))
                return index;
            else if (emailAddress && curId.indexOf(mailAddress.getString()) > 0)
                return index;
            index++;
        }
        return -1;
    }

    /**
     * Finds the specified key: 0 for the primary key, the subkey position + 1
     * for a subkey, -1 if not found.
     * 
     * @param fragment The fragment text to find.
     */
    private int findKeyIndex(String fragment)
    {
        // Blank fragments never match, so an empty id can never select a key here.
        if (KeyUtils.isBlank(fragment))
            return -1;

        int index = 0;
        SubkeyInfo curKey;
        // The version of the primary key sets the rule for the subkeys too.
        int version = getPrimaryVersion();
        ByteWriter primary = new ByteWriter();
        ByteWriter other = new ByteWriter();
        // The fingerprint text goes through writeFingerprint, so a key without a primary key
        // matches against its revocation signature's identity.
        writeFingerprint(primary);

        //
        // Master Key Matching.
        //

        if (version == 6)
        {
            // v6 fingerprints match only as a prefix or suffix and are case sensitive.
            if (primary.startsWith(fragment) || primary.endsWith(fragment))
                return 0;
        }
        else
        {
            writeKeyId(other, true);
            // For older keys the fragment may occur anywhere, in any case, in either the
            // fingerprint or the key id text.
            if (primary.containsIgnoreCase(fragment) || other.containsIgnoreCase(fragment))
                return 0;
        }

        //
        // Sub-key Matching.
        //

        while (index < subkeys.size())
        {
            curKey = ((SubkeyInfo)subkeys.get(index));

            // The same writers are reused for each subkey's fingerprint and key id text.
            primary.set(curKey.getFingerprintText());
            if (version == 6)
            {
                if (primary.startsWith(fragment) || primary.endsWith(fragment))
					return index + 1;
            }
            else
            {
                // Older subkeys also match by key id text, again in any position and in any case.
                other.set(curKey.getKeyIdText());

				if (primary.containsIgnoreCase(fragment) || other.containsIgnoreCase(fragment))
					return index + 1;
            }

            ++index;
        }

        return -1;
    }

    /**
     * Attaches a subkey binding or revocation signature to the most recently added subkey, so it
     * must come after that subkey's packet.
     */
    private void appendSignaturePacket(KeyMaterial signature) throws PgpException
    {
        // Only types 24, 25, 40 and 32 are taken; any other signature here is dropped without
        // error.
        if (signature.getSignatureType() != 24 && signature.getSignatureType() != 25 && signature.getSignatureType() != 40 && signature.getSignatureType() != 32)
        {
            // Ignore other types of signature packet for subkey(s).
            return;
        }

        // Sub-key packet must follow primary key packet.
        if (primaryKey == null)
        {
            throw new PgpException(119, "Missing Primary key packet.");
        }

        if (subkeys.size() <= 0)
        {
            throw new PgpException(119, "Missing Subkey packet.");
        }

        // Signatures always go to the last subkey added, which is the one that came just before
        // them in the packet list.
        SubkeyInfo nowSubkey = ((SubkeyInfo)subkeys.get(subkeys.size() - 1));

        // Types 24 and 25 are stored as subkey signatures, 40 and 32 through the subkey's user id
        // signature list.
        if (signature.getSignatureType() == 24 || signature.getSignatureType() == 25)
        {
            nowSubkey.addSubkeySignature(signature);
        }
        else
        {
            nowSubkey.addUserIdSignature(signature);
        }
    }

    /**
     * Adds direct signature.
     * 
     * @param signature The direct key signature.
     */
    private void addDirectSignature(KeyMaterial signature, int sourceInfo)
    {
        // Wraps the signature in a KeyCertification tagged with sourceInfo; parseKeyRing always
        // passes 0.
        if (primaryKey == null)
        {
            throw new PgpException(119, "Missing Primary key packet.");
        }

        KeyCertification direct = new KeyCertification(signature);
        direct.setType(sourceInfo);

        certifications.add(direct);
    }

    /**
     * Attaches a certification to the most recently added user id.
     */
    private void addUserIdSignature(KeyMaterial signature) throws PgpException
    {
        // Only signature types 16 to 19 belong to a user id.
        if (signature.getSignatureType() < 16 || signature.getSignatureType() > 19)
            return;

        if (primaryKey == null)
        {
            throw new PgpException(119, "Missing Primary key packet.");
        }

        if (userIds.size() <= 0)
        {
            throw new PgpException(119, "Missing User Id packet.");
        }

        // The signature belongs to the user id packet that came just before it in the packet list.
        UserIdInfo nowUserId = ((UserIdInfo)userIds.get(userIds.size() - 1));

        // Signatures made by the primary key are kept apart from others.
        ByteWriter t = new ByteWriter();
        primaryKey.writeKeyId(t);

        // Only the first 8 bytes of the issuer key id are compared with the primary key id.
        if (t.matches(signature.getKeyId(), 8))
        {
            nowUserId.addPositiveSignature(signature, 0);
        }
        else
        {
            nowUserId.addNegativeSignature(signature, 0);
        }
    }

    /**
     * Appends the fingerprint, creation time, lifetime, current time and expiry instant for error
     * messages; needs a primary key.
     */
    private void appendKeyTimeInfo(ByteWriter builder)
    {
        builder.append("\nFingerprint: ");
        writeFingerprint(builder);

        long creation = primaryKey.getCreationTime();
        builder.append(", CreationTime: ");
        builder.appendLong(creation);

        long lifetime = getKeyLifetime() & 0xFFFFFFFFL;
        builder.append(", KeyExpirationTime: ");
        builder.appendLong(lifetime);

        builder.append(", Now: ");
        builder.appendLong(KeyUtils.now());

        // Same formula as isPrimaryKeyExpired, so the printed instant matches the one the check
        // used.
        long expired = creation + (lifetime * 1000);
        builder.append(", Expired at: ");
        builder.appendLong(expired);
    }

    /**
     * Decodes public or private key data into keys.
     * 
     * @param data          The key data in the bytes.
     * @param dataLength    The number of bytes to decode.
     * @param keyRing       The key ring to accept parsed keys.
     * @param allowMultiKey If set, keys that fail to load are reported to the handler and skipped.
     * @param handler       Receives the load failures.
     */
    public static void parseKeyRing(byte[] data, int dataLength, Vector keyRing, boolean allowMultiKey, LoadErrorHandler handler) throws PgpException
    {
        // Empty or missing data adds no keys and reports nothing.
        if (data == null || dataLength <= 0)
            return;

        Vector packets = new Vector();
        // The packets are all read first, so the states below can step back with index-- and read
        // a packet again.
        PacketReader.collect(packets, data, dataLength);
        if (packets.size() <= 0)
            return;

        // State 0 starts a key, 1 reads key signatures after the primary key, 2 reads direct
        // signatures, 3 requires a user id, 4 reads user ids and their signatures, 5 reads user
        // attributes, 6 reads subkeys, and 7 handles a key that starts with a signature.
        int state = 0;
        PgpKey target = null;
        Packet packet;
        ByteWriter message = new ByteWriter();

        // A state that does not take the packet steps back so it is read again.
        for (int index = 0; index < packets.size(); index++)
        {
            // Trust packets are skipped in every state, so they never cause a state change.
            packet = (Packet)packets.get(index);

            // Trust packet is passed through.
            if (packet.getPacketTag() == 12)
            {
                continue;
            }

            try
            {
	            // A key is only added to keyRing when the next key begins in state 0 or after the
	            // loop ends, never when it is first created.
	            switch (state)
	            {
					case 0 :
					    if (target != null)
					        keyRing.add(target);
					
					    // A new target is created even when the packet turns out to be invalid, so
					    // the failure report has a key object to describe.
					    target = new PgpKey();
					
					    // The primary key packet must be the first packet.
					    if (packet.getPacketTag() == 6 || packet.getPacketTag() == 5)
					    {
					        // Tag 6 is a public key packet and tag 5 a secret key packet; the
					        // packet is copied into a new object, not kept.
					        target.primaryKey = packet.getPacketTag() == 6 ? new SignaturePacket() : new SecretKey();
					        target.primaryKey.copyFrom((SignaturePacket)packet);
					        state = 1;
					    }
					    else if (packet.getPacketTag() == 2)
					    {
					        // A leading signature has no key packet before it; state 7 reads it
					        // again as a key signature on a key with no primary key.
					        state = 7;
					        index--;
					    }
					    else
					    {
					        // With allowMultiKey this message triggers the skip to the next key
					        // packet below instead of an exception.
					        message.set("Invalid key data. Unexpected packet type.");
					        if (!allowMultiKey)
					            throw new PgpException(117, message.getString());
					    }
		                break;
		            
					// Key signatures follow the primary key; the first type 31 signature hands
					// control to state 2.
					case 1 :
					case 7 :
					    if (packet.getPacketTag() == 2)
					    {
					        KeyMaterial signature = (KeyMaterial)packet;
					        if (signature.getSignatureType() == 31)
					        {
					            state = 2;
					            index--;
					            break;
					        }
					
					        // Any other signature is stored as a RevocableKey against the primary
					        // key, which is null when coming from state 7.
					        RevocableKey direct = new RevocableKey();
					        direct.applyKeys(target.primaryKey, signature);
					        target.keySignatures.add(direct);
					        // After a leading revocation the parser jumps straight to subkeys,
					        // because such data has no user ids.
					        if (state == 7)
					            state = 6;
					    }
					    else
					    {
					        // At the first non-signature packet, v3 keys skip direct signatures
					        // and require a user id; others go to state 2.
					        state = (target.primaryKey != null && target.primaryKey.getVersion() == 3) ? 3 : 2;
					        index--;
					    }
					    break;
					        
					case 2 :
				        // Only type 31 direct signatures are accepted here; any other signature is
				        // an error.
				        if (packet.getPacketTag() == 2)
				        {
				            KeyMaterial signature = (KeyMaterial)packet;
				            if (signature.getSignatureType() == 31)
				            {
				                target.addDirectSignature(signature, 0);
					        } else {
						            throw new PgpException(117, "Invalid key data. Expect direct signature package.");
							}
				        }
				        else
				        {
				            // v6 keys go to state 4, where user ids are optional, while older keys
				            // go to state 3, which requires one.
				            state = (target.primaryKey != null && target.primaryKey.getVersion() == 6) ? 4 : 3;
				            index--;
				        }
		                break;
		            	
					case 3 :
					case 4 :
					    // A user id packet (tag 13) adds a user id and moves to state 4, where
					    // signatures attach to it.
					    if (packet.getPacketTag() == 13)
					    {
					        UserIdInfo user = new UserIdInfo();
					        user.setPacket((UserIdPacket)packet);
					        target.userIds.add(user);
					        state = 4;
					    }
					    else if (state == 3 || packet.getPacketTag() != 2)
					    {
					        // In state 3 any packet other than a user id is an error; in state 4 a
					        // non-signature ends the user id section.
					        if (state == 3)
					        {
					            message.set("Invalid key data. Expected User Id packet.");
					
					            if (!allowMultiKey)
					                throw new PgpException(117, message.getString());
					        }
					        else
					        {
					            state = 5;
					            index--;
					        }
					    }
					    else
					    {
					    	// Signature on the last user id.
					    	KeyMaterial material = (KeyMaterial)packet;
					        target.addUserIdSignature(material);
		                }
		                break;
		                
					case 5 :
					    // User attributes (tag 17) are added and their signatures go to the most
					    // recent one.
					    if (packet.getPacketTag() == 17)
					    {
					        UserAttributeInfo attr = new UserAttributeInfo();
					        attr.setPacket((AttributePacket)packet);
					
					        target.userAttributes.add(attr);
					    }
					    else if (packet.getPacketTag() == 2)
					    {
							KeyMaterial material = (KeyMaterial)packet;
					        // Assumes an attribute was already added; a signature before any
					        // attribute would fail at get(-1).
					        UserAttributeInfo lastAttr = ((UserAttributeInfo)target.userAttributes.get(target.userAttributes.size() - 1));
					        lastAttr.addSignature(material);
					    }
					    else
					    {
					        // A user id after attributes goes back to state 4; anything else moves
					        // on to subkeys.
					        if (packet.getPacketTag() == 13)
					            state = 4;
					        else
					            state = 6;
					        index--;
					    }
		                break;
		            
					case 6 :
					    // Public subkey (tag 14) and secret subkey (tag 7) packets each start a
					    // new SubkeyInfo.
					    if (packet.getPacketTag() == 14 || packet.getPacketTag() == 7)
					    {
					        SubkeyInfo subkey;
					        subkey = new SubkeyInfo();
					        // The subkey keeps the packet object as it is rather than a copy.
					        subkey.setKey((SignaturePacket)packet);
					
					        target.subkeys.add(subkey);
					    }
					    else if (packet.getPacketTag() == 2)
					    {
							KeyMaterial material = (KeyMaterial)packet;
					        // The signature attaches to the last subkey, or is dropped if its type
					        // is not a subkey type.
					        target.appendSignaturePacket(material);
		                }
		                else
		                {
							// The key is complete; the packet starts the next key.
							state = 0;
							index--;
					    }
		                break;

					default :
						break;
		            }
	            }
	            catch (PgpException err)
	            {
		            // Without allowMultiKey any parse error ends the whole call; with it the error
		            // text is collected instead.
		            if (!allowMultiKey)
		                throw err;
		            else
		                message.append(err.getMessage());
	            }
		            
	            // A recorded error drops the current key and scans forward from the next packet
	            // for a tag 6 or tag 5 packet.
	            if (allowMultiKey && message.length() > 0)
	            {
		            // The loading of this key failed. Skip to the next
		            // secret or public key packet.
					++index;

					// When no further key packet exists the loop ends, index equals the packet
					// count, and the outer loop stops.
					for (; index < packets.size(); ++index)
					{
					    Packet next = (Packet)packets.get(index);
					
					    // Stepping back one means the for-loop increment lands on the key packet,
					    // which state 0 then reads.
					    if (next.getPacketTag() == 6 || next.getPacketTag() == 5)
					    {
				        	// The loop increment moves back onto the key packet.
				        	--index;
				        	break;
						}
				    }
				
					// The failure is reported here only when another key follows; a failing last
					// key is handled after the loop.
					if (index != packets.size())
					{
						reportLoadFailure(target, message.getString(), handler);
						
						if (target != null) {
							target = null;
					    }
					}
				
					// Reset the parser and move to the next key packet data (if any).
					state = 0;
					message.reset();
		        }
	    }

        // The last key is kept when its version is above 4 or parsing got to state 3 or later, and
        // a v6 key also needs state 1 or later. Example: a v4 key ending in state 6 is kept; a v4
        // key that stopped in state 2 is rejected.
        if (target != null && (target.getPrimaryVersion() > 4 || state >= 3) && (target.getPrimaryVersion() != 6 || state >= 1))
        {
            keyRing.add(target);
        }
        else
        {
            // A rejected last key throws without allowMultiKey; with it the handler gets a report
            // and the keys added before are kept.
            if (!allowMultiKey)
            {
                throw new PgpException(117, "Invalid key data.");
            }

            // target may be null here, and then the report has no key id.
            reportLoadFailure(target, "Invalid key data.", handler);
        }
	}

    /**
     * Appends the key's packets in stream order: primary key, key signatures, direct
     * certifications, user ids, user attributes and subkeys, each followed by its own signatures.
     */
    public static void collectPackets(PgpKey source, boolean v6Getter, Vector destination) throws PgpException
    {
		// With v6Getter set a missing primary key is an error; without it a null primary key is
		// added to destination as a null element.
		if (v6Getter && source.primaryKey == null)
		{
		    throw new PgpException(118, "Invalid key structure. Key must has primary key packet.");
		}
	
	    // Nothing has been added before the checks above, but the user id check below runs after
	    // the earlier packets were already appended.
	    destination.add(source.primaryKey);
	
	    int index = 0;
	
	    // Key signatures are written from their stored key data, in the order they were parsed.
	    while (index < source.keySignatures.size())
	    {
	    	destination.add(((RevocableKey)source.keySignatures.get(index)).getKeyData());
			++index;
	    }
	
		index = 0;
	
		while (index < source.certifications.size())
		{
			destination.add(source.certifications.get(index).getKeyMaterial());
			++index;
		}
	
		// Keys older than v6 need at least one user id when v6Getter is set; v6 keys may have
		// none.
		if (v6Getter && source.userIds.size() <= 0 && source.getPrimaryVersion() < 6)
		{
			throw new PgpException(118, "Invalid key structure. Key must has one user id packet at least.");
	    }
	
	    index = 0;
	
	    // Each user id packet is followed by the signatures its UserIdInfo collects, which keeps
	    // them attached when the stream is read again.
	    while (index < source.userIds.size())
	    {
	        UserIdInfo id = ((UserIdInfo)source.userIds.get(index));
	        destination.add(id.getPacket());
	        id.collectPackets(destination);
	        ++index;
	    }
	
	    index = 0;
	
	    while (index < source.userAttributes.size())
	    {
	        UserAttributeInfo attr = ((UserAttributeInfo)source.userAttributes.get(index));
	        destination.add(attr.getPacket());
	        attr.collectPackets(destination);
	        ++index;
	    }
	
	    index = 0;
	
	    // Each subkey packet is followed by its binding signatures, matching how parseKeyRing
	    // attaches signatures to the last subkey.
	    while (index < source.subkeys.size())
	    {
	        SubkeyInfo subkey = ((SubkeyInfo)source.subkeys.get(index));
	
	        destination.add(subkey.getKey());
	        subkey.collectPackets(destination);
	        ++index;
	    }
    }

    /**
     * Builds the failure text and passes it with its length to the handler, which must not be
     * null.
     */
    private static void reportLoadFailure(PgpKey target, String detail, LoadErrorHandler errors)
    {
        ByteWriter id = new ByteWriter();
        ByteWriter message = new ByteWriter();

        // A key id is added only when the failed key got as far as a primary key.
        if (target != null && !target.lacksPrimaryKey())
        {
            // Any failure while writing the key id is ignored, so the report is still sent, just
            // without the id.
            try
            {
                target.writeKeyId(id, true);
            }
            catch (Exception e)
            {
            }
        }

        // The text is "Failed to load key. " followed by the detail and, when known, " Key Id: "
        // with the hex id.
        message.set("Failed to load key. ");
        message.append(detail);

        if (id.length() > 0)
        {
            message.append(" Key Id: ");
            message.append(id.getString(), id.length());
        }

        // The handler receives the text and its length in one call per failed key.
        errors.onError(message.getString(), message.length());
    }

}
