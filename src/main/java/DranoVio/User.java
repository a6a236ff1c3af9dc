package DranoVio;

import java.util.EnumSet;
import java.util.Set;

/**
 * A user of the driver's UserStore with the privileges granted to it on every object (ON *.*).
 */
class User {
  /**
   * Starts empty. UserStore.apply adds to and removes from this set directly.
   */
  final Set<Privilege> privileges = EnumSet.noneOf(Privilege.class);

  public boolean hasPrivilege(Privilege privilege) {
    return privileges.contains(privilege);
  }
}
