package DranoVio;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The users and grants of one workbook or folder (the connection's URI), kept in memory and shared
 * by every connection to it while the program runs. A connection without User is the owner: it is
 * not checked, so its GRANT and REVOKE set up the users; a connection with User runs a statement
 * only when PrivilegeChecker allows it.
 */
class UserStore {
  /**
   * One store per URI, never removed. A connection without a URI shares the store keyed "null".
   */
  private static final Map<String, UserStore> STORES = new HashMap<String, UserStore>();
  private final Map<String, User> users = new HashMap<String, User>();
  /**
   * Keyed by key(); each TableAccess holds per-user privilege sets.
   */
  private final Map<String, TableAccess> objects = new HashMap<String, TableAccess>();

  static synchronized UserStore forConnection(ExcelConnection connection) {
    return STORES.computeIfAbsent(String.valueOf(connection.getProperty("URI")), uri -> new UserStore());
  }

  public synchronized User findUser(String name) {
    return users.get(name);
  }

  /** The object as GRANT names it: kind, [schema.]name, case ignored; *.* for every object. */
  private static String key(ObjectKind kind, String schema, String name) {
    // A null name gives "*.*" whatever the kind and schema are. Otherwise a differently cased name
    // gives the same key.
    return name == null ? "*.*" : (kind + " " + (schema == null ? "" : schema + ".") + name).toLowerCase(Locale.ROOT);
  }

  /**
   * Runs a GRANT or REVOKE: ON *.* on the users' own privileges, else on the object's TableAccess.
   * A GRANT makes the users it names; ALL [PRIVILEGES] is every privilege but GRANT OPTION.
   */
  synchronized void apply(GrantStatement grant) throws ExcelException {
    Set<Privilege> privileges = EnumSet.noneOf(Privilege.class);
    for (String name : grant.getPrivileges()) {
      if (name.equalsIgnoreCase("ALL")) {
        // ALL adds every privilege except Grant_priv.
        privileges.addAll(EnumSet.complementOf(EnumSet.of(Privilege.Grant_priv)));
      } else if (Privilege.forName(name) != null) {
        privileges.add(Privilege.forName(name));
      } else {
        // An unknown name throws before any user is changed, so a statement applies in full or not
        // at all.
        throw ExcelMessages.error("Unknown privilege: {0}", name);
      }
    }
    TableSource object = grant.getObject();
    for (String user : grant.getUsers()) {
      if (!grant.isRevoke()) {
        // Only a GRANT creates users; a REVOKE never does.
        users.computeIfAbsent(user, name -> new User());
      }
      // A fresh set is used so that a REVOKE ON *.* for an unknown user changes nothing stored.
      Set<Privilege> held = EnumSet.noneOf(Privilege.class);
      if (object == null && users.containsKey(user)) {
        held = users.get(user).privileges;
      } else if (object != null) {
        // Entries for the object and the user are created even on a REVOKE.
        held = objects.computeIfAbsent(key(grant.getKind(), object.getSchema(), object.getName()),
            name -> new TableAccess()).privileges.computeIfAbsent(user, name -> EnumSet.noneOf(Privilege.class));
      }
      if (grant.isRevoke()) {
        held.removeAll(privileges);
      } else {
        held.addAll(privileges);
      }
    }
  }

  /**
   * With the connection's User set and users granted on its URI, throws unless PrivilegeChecker
   * lets the user run the statement on its table (a procedure for EXEC). Until a GRANT names a
   * user, User is only the sign-in name of the remote sources.
   */
  static void check(ExcelConnection connection, SqlStatement statement) throws ExcelException {
    String user = connection.getProperty("User");
    UserStore store = forConnection(connection);
    // With no User or no users granted yet, nothing is checked.
    if (StringUtil.isEmpty(user) || store.users.isEmpty()) {
      return;
    }
    // Other statements are checked as OTHERS against *.*, since their table stays null.
    CommandType command = CommandType.OTHERS;
    ObjectKind kind = ObjectKind.TABLE;
    TableSource table = null;
    if (statement instanceof SelectStatement) {
      command = CommandType.SELECT;
      table = ((SelectStatement) statement).getMainTable();
    } else if (statement instanceof InsertStatement) {
      command = CommandType.INSERT;
      table = ((InsertStatement) statement).getTable();
    } else if (statement instanceof UpdateStatement) {
      command = CommandType.UPDATE;
      table = ((UpdateStatement) statement).getTable();
    } else if (statement instanceof DeleteStatement) {
      command = CommandType.DELETE;
      table = ((DeleteStatement) statement).getTable();
    } else if (statement instanceof CreateTableStatement) {
      command = CommandType.CREATE_TABLE;
      table = ((CreateTableStatement) statement).getTable();
    } else if (statement instanceof DropTableStatement) {
      command = CommandType.DROP;
      table = ((DropTableStatement) statement).getTable();
    } else if (statement instanceof AlterTableStatement) {
      command = CommandType.ALTER;
      table = ((AlterTableStatement) statement).getTable();
    } else if (statement instanceof ExecuteStatement) {
      command = CommandType.EXEC;
      kind = ObjectKind.PROCEDURE;
      // A procedure is keyed under PROCEDURE, without a schema.
      table = new TableSource(null, null, ((ExecuteStatement) statement).getProcedureName(), null);
    } else if (statement instanceof GrantStatement) {
      command = ((GrantStatement) statement).isRevoke() ? CommandType.REVOKE : CommandType.GRANT;
      kind = ((GrantStatement) statement).getKind();
      table = ((GrantStatement) statement).getObject();
    }
    // A null table gives the key "*.*".
    String object = key(kind, table == null ? null : table.getSchema(), table == null ? null : table.getName());
    boolean allowed;
    try {
      // Holds the store's lock so that a concurrent apply() cannot change the maps during the
      // check.
      synchronized (store) {
        allowed = PrivilegeChecker.create(store, store.objects.get(object)).hasPrivilege(user, command);
      }
    } catch (Exception e) {
      // Any failure of the checker comes out as the driver's exception.
      throw ExceptionFactory.wrap(e);
    }
    if (!allowed) {
      throw ExcelMessages.error("{0} command denied to user '{1}' for {2}", command, user, object);
    }
  }
}
