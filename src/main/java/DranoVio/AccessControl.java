package DranoVio;

/**
 * A request to a storage service that carries an access policy (canned ACL): 0 private,
 * 1 public-read, 2 public-read-write, 3 authenticated-read, 4 bucket-owner-read,
 * 5 bucket-owner-full-control.
 */
public interface AccessControl {
  /**
   * policy is one of the codes 0 to 5 listed above.
   */
  void setPolicy(int policy);
}
