package DranoVio;

import java.sql.Types;

/**
 * Names of the column types the driver reports; the functions the engine evaluates itself.
 */
public final class ListUtil
{
    private ListUtil()
    {
    }

    /** The type name of a java.sql.Types code: int, double, date, time, timestamp, bool or string. */
    public static String typeName(int sqlType)
    {
        switch (sqlType)
        {
            case Types.INTEGER:
                return "int";
            case Types.DOUBLE:
                return "double";
            case Types.DATE:
                return "date";
            case Types.TIME:
                return "time";
            case Types.TIMESTAMP:
                return "timestamp";
            case Types.BOOLEAN:
                return "bool";
            // Every other code, such as VARCHAR, BIGINT or DECIMAL, is reported as string.
            default:
                return "string";
        }
    }

    /** Whether a function is one of the engine's own (named with no catalog or schema). */
    public static boolean matches(String catalog, String schema, String name)
    {
        // A catalog or schema makes the name a database function, even where the engine has a
        // function of the same name.
        return StringUtil.isEmpty(catalog) && StringUtil.isEmpty(schema)
            && FunctionRegistry.isDefined(name);
    }
}
