package DranoVio;

/**
 * The area an error comes from: statement execution, SQL text, OAuth sign-in.
 */
public enum ErrorCategory {
  /**
   * The three areas. An ErrorInfo's category may also be null, because its Builder starts with
   * none.
   */
  STMT, SQL, OAUTH
}
