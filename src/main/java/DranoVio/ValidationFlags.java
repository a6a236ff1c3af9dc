/*
 * Groups plain public settings. toFlags encodes only the two modes: horizontal 1 or 2 as bit 1 or
 * 2, and vertical 1 or 2 as 4 or 8, so modes 2 and 1 give 6.
 */
package DranoVio;

class ValidationFlags {

  public int horizontalMode = 0;

  public int verticalMode = 0;

  public boolean visible = true;

  public boolean locked = false;

  public boolean hidden = false;

  public String defaultToken =
      "6d99fb265eb1c5b3744765fcbc648f3cd8e1bffafdc4c2f99b9d47cf7ff1c24f";

  public int priority = 0;

  public int toFlags() {
    int flags = 0;
    if (horizontalMode == 1) {
      flags |= 1;
    } else if (horizontalMode == 2) {
      flags |= 2;
    }

    if (verticalMode == 1) {
      flags |= 4;
    } else if (verticalMode == 2) {
      flags |= 8;
    }

    return flags;
  }
}
