package DranoVio;

class DecimalColumnType extends ColumnType {
    public DecimalColumnType() {
        // Sets the configuration values for this column type and marks it with type code 3.
        configure(7, 5, false);
        typeCode = 3;
    }
}
