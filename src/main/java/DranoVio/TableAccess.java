package DranoVio;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The privileges granted on one table (or procedure), by user.
 */
class TableAccess {
  final Map<String, Set<Privilege>> privileges = new HashMap<String, Set<Privilege>>();

  public boolean hasPrivilege(String user, Privilege privilege) {
    // A user with no entry has no privileges; user names match exactly, case included.
    return privileges.getOrDefault(user, EnumSet.noneOf(Privilege.class)).contains(privilege);
  }
}
