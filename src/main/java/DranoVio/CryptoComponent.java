package DranoVio;

/**
 * Base of the crypto components that are configured through named properties. It answers
 * UseFIPSCompliantAPI itself and refuses unknown names; errors go to onError, which drops them
 * unless a subclass passes them on.
 */
public abstract class CryptoComponent {

  protected final Object invoker;
  protected boolean fipsCompliant;

  protected CryptoComponent(Object invoker) {
    this.invoker = invoker;
  }

  protected String handleProperty(PropertyRequest prop) throws AsnException {
    if (prop.hasName("UseFIPSCompliantAPI")) {
      if (prop.isQuery()) {
        // A query answers with the current value as "true" or "false".
        return "" + this.fipsCompliant;
      }
      this.fipsCompliant = prop.getBoolean();
      // Setting the value returns the empty string.
      return "";
    }
    // Any name other than UseFIPSCompliantAPI is refused with error 201.
    throw new AsnException(201, "Unknown property: " + prop.getName());
  }

  public void onError(int errorID, String errorMessage) {
  }
}
