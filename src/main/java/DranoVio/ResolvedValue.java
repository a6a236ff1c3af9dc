package DranoVio;

/**
 * How a reader gets the value of a result column: the field of the staged row (fieldNum), or
 * -1 when its expression is evaluated.
 */
public class ResolvedValue {

  private final int index;
  /**
   * -1 means the expression is evaluated; the constructor does not check the value.
   */
  private final int fieldNum;

  public ResolvedValue(int index, int fieldNum) {
    this.index = index;
    this.fieldNum = fieldNum;
  }

  public int getIndex() {
    return index;
  }

  public int getFieldNum() {
    return fieldNum;
  }
}
