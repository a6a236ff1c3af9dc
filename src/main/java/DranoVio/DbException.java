package DranoVio;

import java.sql.SQLException;

/**
 * An error on its way to a JDBC caller: message, SQL state and cause, taken from the exception
 * that ended the statement.
 */
public abstract class DbException {
  private String message;
  private String sqlState;
  private Throwable cause;

  /** Takes message and cause from the exception; an ExcelException's code is kept as SQL state. */
  public DbException from(Exception e) {
    // An exception without a message is described by its toString() instead.
    message = e.getMessage() == null ? e.toString() : e.getMessage();
    // Any other exception, or an ExcelException without a code, gets HY000, the general-error SQL
    // state.
    sqlState = e instanceof ExcelException && ((ExcelException) e).getCode() != null
        ? ((ExcelException) e).getCode() : "HY000";
    cause = e;
    return this;
  }

  public String getMessage() {
    return message;
  }

  public String getSqlState() {
    return sqlState;
  }

  public Throwable getCause() {
    return cause;
  }

  public abstract SQLException toSqlException();
}
