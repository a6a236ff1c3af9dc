/*
 * Converts this exception to a java.sql.SQLException with the same message, SQL state and cause.
 */
package DranoVio;

import java.sql.SQLException;

public class SqlExceptionAdapter extends DbException {
    @Override
    public SQLException toSqlException() {
        return new SQLException(getMessage(), getSqlState(), getCause());
    }
}
