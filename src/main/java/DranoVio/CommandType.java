package DranoVio;

/**
 * The kinds of command PrivilegeChecker maps to an access type and a privilege.
 */
enum CommandType {
  ALTER,
  COM_FIELD_LIST,
  CREATE_DATABASE,
  CREATE_USER,
  CREATE_TABLE,
  DROP,
  DELETE,
  GRANT,
  INSERT,
  REVOKE,
  SHOW_COLUMNS,
  SHOW_TABLES,
  SHOW_OTHERS,
  SELECT,
  SELECT_VARIABLE,
  SET,
  UPSERT,
  UPDATE,
  USE,
  EXEC,
  OTHERS,
  DESCRIBE
}
