package DranoVio;

/**
 * Makes the description of a result column from its type: position, name, table, name in the
 * document and caption.
 */
public final class ColumnBuilder {

  private ColumnBuilder() {
  }

  public static ColumnType create(int ordinal, String name, String table, String docName,
      String caption, ColumnType type) {
    ColumnType column = new ColumnType();
    column.typeName = type.typeName;
    column.typeCode = type.typeCode;
    // Precision, scale and nullability are copied from the given type into the new column; only
    // the new column is written to.
    column.configure(type.precision, type.scale, type.nullable);
    column.describe(ordinal, name, table, docName, caption);
    return column;
  }
}
