package DranoVio;

/**
 * Any object capable of logging text messages.
 */
public interface LogSink {
    /**
     * Each method logs a message at one severity level: info, warning, error or debug.
     */
    void logInfo(String message);
    void logWarning(String message);
    void logError(String message);
    void logDebug(String message);
}
