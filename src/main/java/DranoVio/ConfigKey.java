package DranoVio;

/**
 * Engine settings read through Settings.
 */
public enum ConfigKey {
    UseRSBTime,
    SupportIntervalExpressions,
    SQLDialectCustomCompareOp
}
