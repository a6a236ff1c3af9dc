package DranoVio;

/**
 * A column of CREATE TABLE: its name and type name, with the size and scale written after the
 * type (-1 when absent).
 */
public class ColumnDefinition {
    public final String name;
    public final String dataType;
    public final int size;
    public final int scale;

    public ColumnDefinition(String name, String dataType, int size, int scale) {
        this.name = name;
        this.dataType = dataType;
        this.size = size;
        this.scale = scale;
    }

    /** The type as written: TYPE, TYPE(size) or TYPE(size,scale). */
    public String getTypeName() {
        return dataType + (size < 0 ? "" : "(" + size + (scale < 0 ? "" : "," + scale) + ")");
    }
}
