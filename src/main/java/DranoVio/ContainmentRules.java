package DranoVio;

import java.util.Set;

/**
 * Which script elements may contain which.
 */
final class ContainmentRules {
  /** A case stands within a select. */
  static final Set<String> CASE_PARENTS = Set.of("select");

  private ContainmentRules() {
  }
}
