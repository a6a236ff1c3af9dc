package DranoVio;

/**
 * A privilege, named as the column of a user table that holds it, with the name GRANT and REVOKE
 * give it.
 */
enum Privilege {
  Alter_priv("ALTER"),
  Select_priv("SELECT"),
  Create_priv("CREATE"),
  Create_user_priv("CREATE USER"),
  Drop_priv("DROP"),
  Delete_priv("DELETE"),
  Grant_priv("GRANT OPTION"),
  Insert_priv("INSERT"),
  Show_db_priv("SHOW DATABASES"),
  Super_priv("SUPER"),
  Update_priv("UPDATE"),
  Execute_priv("EXECUTE");

  private final String sqlName;

  Privilege(String sqlName) {
    this.sqlName = sqlName;
  }

  /** The privilege a GRANT or REVOKE names (case ignored), or null for a name it does not have. */
  static Privilege forName(String name) {
    // Matches the GRANT name, not the constant: "alter" finds Alter_priv, while "Alter_priv" finds
    // nothing.
    for (Privilege privilege : values()) {
      if (privilege.sqlName.equalsIgnoreCase(name)) {
        return privilege;
      }
    }
    return null;
  }
}
