package DranoVio;

/**
 * A key-format setting; 0 when cleared.
 */
class KeyFormatSetting {

  private int value;

  int getValue() {
    return value;
  }

  void setValue(int value) {
    this.value = value;
  }

  void clear() {
    // The same as setValue(0); there is no separate unset state.
    value = 0;
  }
}
