/*
 * Decides whether a user may run a command by mapping each command type to a privilege and to one
 * of two scopes. System-scope commands are checked against the user record from UserStore, and
 * table-scope commands against the TableAccess given at creation. Both maps are filled once in the
 * static initializer and afterwards only read. Instances are built through create, which wires in
 * both collaborators.
 */
package DranoVio;

import java.util.HashMap;

class PrivilegeChecker
{
  /**
   * SYSTEM checks a privilege held on the user record, while TABLE asks TableAccess.
   */
  enum AccessType
  {
    SYSTEM,  TABLE;
  }
  
  private static final HashMap<CommandType, AccessType> accessTypes = new HashMap<>();
  private static final HashMap<CommandType, Privilege> privilegeByCommand = new HashMap<>();
  private final UserStore userStore;
  /**
   * May be null, in which case every table-scope command is refused.
   */
  private TableAccess tableAccess;
  
  static
  {
    accessTypes.put(CommandType.ALTER, AccessType.SYSTEM);
    accessTypes.put(CommandType.COM_FIELD_LIST, AccessType.TABLE);
    accessTypes.put(CommandType.CREATE_DATABASE, AccessType.SYSTEM);
    accessTypes.put(CommandType.CREATE_USER, AccessType.SYSTEM);
    accessTypes.put(CommandType.CREATE_TABLE, AccessType.SYSTEM);
    accessTypes.put(CommandType.DROP, AccessType.SYSTEM);
    accessTypes.put(CommandType.DELETE, AccessType.TABLE);
    accessTypes.put(CommandType.GRANT, AccessType.SYSTEM);
    accessTypes.put(CommandType.INSERT, AccessType.TABLE);
    accessTypes.put(CommandType.REVOKE, AccessType.SYSTEM);
    accessTypes.put(CommandType.SHOW_COLUMNS, AccessType.TABLE);
    accessTypes.put(CommandType.SHOW_TABLES, AccessType.TABLE);
    accessTypes.put(CommandType.SHOW_OTHERS, AccessType.SYSTEM);
    accessTypes.put(CommandType.SELECT, AccessType.TABLE);
    accessTypes.put(CommandType.SELECT_VARIABLE, AccessType.SYSTEM);
    accessTypes.put(CommandType.SET, AccessType.SYSTEM);
    accessTypes.put(CommandType.UPSERT, AccessType.TABLE);
    accessTypes.put(CommandType.UPDATE, AccessType.TABLE);
    accessTypes.put(CommandType.USE, AccessType.SYSTEM);
    accessTypes.put(CommandType.EXEC, AccessType.TABLE);
    accessTypes.put(CommandType.OTHERS, AccessType.SYSTEM);
    accessTypes.put(CommandType.DESCRIBE, AccessType.TABLE);
    
    // Several commands share a privilege. SELECT, SHOW_COLUMNS, SHOW_TABLES, DESCRIBE and
    // COM_FIELD_LIST all need Select_priv, and GRANT and REVOKE both need Grant_priv.
    // SELECT_VARIABLE is system-scope yet still needs Select_priv.
    privilegeByCommand.put(CommandType.ALTER, Privilege.Alter_priv);
    privilegeByCommand.put(CommandType.COM_FIELD_LIST, Privilege.Select_priv);
    privilegeByCommand.put(CommandType.CREATE_DATABASE, Privilege.Create_priv);
    privilegeByCommand.put(CommandType.CREATE_USER, Privilege.Create_user_priv);
    privilegeByCommand.put(CommandType.CREATE_TABLE, Privilege.Create_priv);
    privilegeByCommand.put(CommandType.DROP, Privilege.Drop_priv);
    privilegeByCommand.put(CommandType.DELETE, Privilege.Delete_priv);
    privilegeByCommand.put(CommandType.GRANT, Privilege.Grant_priv);
    privilegeByCommand.put(CommandType.INSERT, Privilege.Insert_priv);
    privilegeByCommand.put(CommandType.REVOKE, Privilege.Grant_priv);
    privilegeByCommand.put(CommandType.SHOW_COLUMNS, Privilege.Select_priv);
    privilegeByCommand.put(CommandType.SHOW_TABLES, Privilege.Select_priv);
    privilegeByCommand.put(CommandType.SHOW_OTHERS, Privilege.Show_db_priv);
    privilegeByCommand.put(CommandType.SELECT, Privilege.Select_priv);
    privilegeByCommand.put(CommandType.SELECT_VARIABLE, Privilege.Select_priv);
    privilegeByCommand.put(CommandType.SET, Privilege.Super_priv);
    privilegeByCommand.put(CommandType.UPSERT, Privilege.Update_priv);
    privilegeByCommand.put(CommandType.UPDATE, Privilege.Update_priv);
    privilegeByCommand.put(CommandType.USE, Privilege.Show_db_priv);
    privilegeByCommand.put(CommandType.EXEC, Privilege.Execute_priv);
    privilegeByCommand.put(CommandType.OTHERS, Privilege.Show_db_priv);
    privilegeByCommand.put(CommandType.DESCRIBE, Privilege.Select_priv);
  }
  
  private PrivilegeChecker(UserStore active)
  {
    this.userStore = active;
  }
  
  /**
   * Returns null for a command that has no entry in privilegeByCommand.
   */
  protected Privilege getPrivilege(CommandType command)
  {
    return privilegeByCommand.get(command);
  }
  
  private void setTableAccess(TableAccess tableAccessPriv)
  {
    this.tableAccess = tableAccessPriv;
  }
  
  public boolean hasPrivilege(String userName, CommandType command)
    throws Exception
  {
    // For example, SET is system-scope, so the named user must exist and hold Super_priv, and an
    // unknown user gets false. INSERT is table-scope, so TableAccess is asked whether the user
    // holds Insert_priv.
    if (getAccessType(command) == AccessType.SYSTEM)
    {
      User user = this.userStore.findUser(userName);
      if (null == user) {
        return false;
      }
      return user.hasPrivilege(getPrivilege(command));
    }
    if (null == this.tableAccess) {
      return false;
    }
    return this.tableAccess.hasPrivilege(userName, getPrivilege(command));
  }
  
  /**
   * The private constructor plus setter mean creation always goes through here; a null
   * tableAccessPriv makes every table-scope check return false.
   */
  public static PrivilegeChecker create(UserStore userStore, TableAccess tableAccessPriv)
    throws Exception
  {
    PrivilegeChecker privilegeChecker = new PrivilegeChecker(userStore);
    privilegeChecker.setTableAccess(tableAccessPriv);
    return privilegeChecker;
  }
  
  // Commands without a mapping are treated as system-level.
  private static AccessType getAccessType(CommandType command)
  {
    if (accessTypes.containsKey(command)) {
      return accessTypes.get(command);
    }
    return AccessType.SYSTEM;
  }
}
