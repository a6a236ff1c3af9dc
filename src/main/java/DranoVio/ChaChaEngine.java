/*
 * Sets up a ChaCha stream cipher and builds encryptors and decryptors from its current settings.
 * Variant, block count, starting counter, rounds and rotation count are handed over when each one
 * is created, so they must be set before the create call. Defaults are a 256-bit key, a 512-bit
 * state and IV, 20 rounds, one block and a rotation count of 1.
 */
package DranoVio;

public class ChaChaEngine extends StreamCipherEngine {

    protected long initialCounter = 0;

    private int rounds = 0;

    private int rotationCount = 1;

    public ChaChaEngine() {
        super();
        this.keyParams = new KeySizes[] { new KeySizes(128, 256, 128) };
        this.ivParams = new KeySizes[] { new KeySizes(32 * 16, 32 * 16, 0) };
        this.stateSize = 32 * 16;
        this.ivSize = 32 * 16;
        this.keySize = 256;
        this.rounds = 20;
        this.blockCount = 1;
    }

    public void setRounds(int rounds) throws ParameterException {
        // Only 8, 12 and 20 pass. Any other count, including 0, throws and leaves the current
        // rounds unchanged.
        if (!(rounds == 8 || rounds == 12 || rounds == 20)) {
            throw new ParameterException("The number of rounds must be 8, 12, or 20.");
        }
        this.rounds = rounds;
    }

    public void setRotationCount(int rotationCount) {
        this.rotationCount = rotationCount;
    }

    @Override
    public void setIv(byte[] iv) {
        // Keeps a copy, so later writes to the caller's array don't change the stored IV. A null
        // iv throws NullPointerException.
        this.iv = iv.clone();
    }

    @Override
    public void generateKey() throws ParameterException {
        // keySize is in bits, so the default 256 asks for 32 random bytes.
        setKey(randomBytes(keySize / 8));
    }

    @Override
    public void generateIv() throws ParameterException {
        // 32 * 16 = 512 bits gives a 64-byte IV.
        setIv(randomBytes(ivSize / 8));
    }

    @Override
    public CipherEngine createEncryptor(byte[] key, byte[] iv) throws ParameterException {
        return new ChaChaEncryptor(key, iv, variant, blockCount, initialCounter, rounds, rotationCount);
    }

    @Override
    public CipherEngine createDecryptor(byte[] key, byte[] iv) throws ParameterException {
        return new ChaChaDecryptor(key, iv, variant, blockCount, initialCounter, rounds, rotationCount);
    }
}
