package DranoVio;

/**
 * A value with its description, tagged with the kind of pair it is.
 */
public class ValuePair {

  private final Object value;
  private final Object description;
  /**
   * The only field that can change; it is 0 until setType is called.
   */
  private int type;

  public ValuePair(Object value, Object description) {
    this.value = value;
    this.description = description;
  }

  public Object getValue() {
    return value;
  }

  public Object getDescription() {
    return description;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
