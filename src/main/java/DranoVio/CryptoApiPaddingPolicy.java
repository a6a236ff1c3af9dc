/*
 * Padding policy that forwards OAEP, PSS and hash settings to a PaddingEngine built from the same
 * key pair, and in selectPadding decides whether the engine's or the base class's choice is
 * returned.
 */
package DranoVio;

/**
 * Padding policy that hands the crypto API and OAEP/PSS settings to a separate engine.
 */
public class CryptoApiPaddingPolicy extends PaddingPolicy {
    PaddingEngine engine;

    public CryptoApiPaddingPolicy(Object publicKey, Object privateKey) {
        super(publicKey, privateKey);
        engine = new PaddingEngine(publicKey, privateKey);
    }

    public void setRequireOaep(boolean requireOaep) {
        engine.setRequireOaep(requireOaep);
    }

    public void setHashAlgorithm(String algorithm) {
        engine.setHashAlgorithm(algorithm);
    }

    public void setMgf1Hash(String mgf1HashAlgorithm) {
        engine.setMgf1Hash(mgf1HashAlgorithm);
    }

    public void setUsePss(boolean usePss) {
        engine.setUsePss(usePss);
    }

    /**
     * Selects the padding scheme that will be used for the cipher
     * being described by the given elements.
     */
    @Override
    protected String selectPadding(AlgorithmElements elements) throws AsnException {
        // Simplified, this branch runs when elements is not default and names UseCryptoAPI or
        // UseInternalSecurityAPI; the engine still sees the elements, but its result is dropped in
        // favour of the base class's.
        if (!(elements.isDefault() || !(elements.has("UseCryptoAPI") || elements.has("UseInternalSecurityAPI")))) {
            engine.choosePadding(elements);
            return super.selectPadding(elements);
        } else if (elements.has("UseCryptoAPI")
                || elements.has("UseInternalSecurityAPI")
                || elements.has("UsePSS")
                || elements.has("UseOAEP")
                || elements.has("RequirePSS")
                || elements.has("RequireOAEP")
                || elements.has("OAEPRSAHashAlgorithm")
                || elements.has("OAEPMGF1HashAlgorithm")
                || elements.has("OAEPParams")) {
            // Reached by default elements naming either API key, or by non-default elements that
            // name only OAEP or PSS keys.
            return engine.choosePadding(elements);
        } else {
            return super.selectPadding(elements);
        }
    }
}
