package DranoVio;

/**
 * A column of a sheet as its reader sees it: its SQL type code.
 */
public class ColumnDescriptor
{
    /**
     * Set once in the constructor and never changed.
     */
    private final int typeCode;

    public ColumnDescriptor(int typeCode)
    {
        this.typeCode = typeCode;
    }

    public int getTypeCode()
    {
        return typeCode;
    }
}
