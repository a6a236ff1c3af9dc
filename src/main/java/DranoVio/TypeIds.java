package DranoVio;

import java.sql.Types;

/**
 * The java.sql.Types codes of type names (a literal's DataType names too), and back.
 */
public final class TypeIds {

  /**
   * NAMES and CODES are parallel: entry i of one matches entry i of the other. Keep their order
   * and length the same.
   */
  private static final String[] NAMES = {"BIGINT", "INTEGER", "DECIMAL", "DOUBLE", "VARCHAR",
      "STRING", "BOOLEAN", "DATE", "TIME", "TIMESTAMP", "VARBINARY", "NULL"};
  /**
   * STRING and VARCHAR both map to VARCHAR. The reverse lookup returns the first match, so
   * getTypeName gives "VARCHAR".
   */
  private static final int[] CODES = {Types.BIGINT, Types.INTEGER, Types.DECIMAL, Types.DOUBLE,
      Types.VARCHAR, Types.VARCHAR, Types.BOOLEAN, Types.DATE, Types.TIME, Types.TIMESTAMP,
      Types.VARBINARY, Types.NULL};

  private TypeIds() {
  }

  /** The code of a type name; -99 (any type) for a name it does not know. */
  public static int getTypeId(String name) {
    for (int i = 0; i < NAMES.length; i++) {
      if (NAMES[i].equalsIgnoreCase(name)) {
        return CODES[i];
      }
    }
    return -99;
  }

  public static String getTypeName(int code) {
    for (int i = 0; i < CODES.length; i++) {
      if (CODES[i] == code) {
        return NAMES[i];
      }
    }
    // A code not in CODES gives null.
    return null;
  }
}
