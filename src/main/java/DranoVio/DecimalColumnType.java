package DranoVio;

import java.sql.Types;

class DecimalColumnType extends ColumnType {
    public DecimalColumnType() {
        // Sets the configuration values for this column type and marks it with type code
        // Types.DECIMAL.
        configure(7, 5, false);
        typeCode = Types.DECIMAL;
    }
}
