/*
 * Callback contract covering a query's start, statement, parse and execute steps, rows,
 * completion, close and abort, plus messages at levels such as warning, error, fatal, debug,
 * trace, note, hint and summary. Every callback receives the QueryInfo it concerns; those tied to
 * a timed step also take a QueryTimer. onTiming and onTimingEnd carry a row count with their
 * message, and onCode carries an integer status.
 */
package DranoVio;

public interface QueryEventListener {
    abstract void onStart(QueryInfo query);

    abstract void onStartMessage(QueryInfo query, String msg);

    /**
     * Implementers must provide every method, since none has a default body.
     */
    abstract void onStatement(QueryInfo query, QueryTimer timer,
                              String statement);

    abstract void onTiming(QueryInfo query, long rowcount,
                           String message);

    abstract void onTimingEnd(QueryInfo query, long rowcount,
                              String message);

    abstract void onParse(QueryInfo query, QueryTimer timer);

    abstract void onExecute(QueryInfo query, QueryTimer timer,
                            String statement);

    abstract void onMessage(QueryInfo query, String message);

    abstract void onWarning(QueryInfo query, QueryTimer timer,
                            String message);

    abstract void onWarningMessage(QueryInfo query, String message);

    abstract void onError(QueryInfo query, QueryTimer timer,
                          String message);

    abstract void onFatal(QueryInfo query, QueryTimer timer,
                          String message);

    abstract void onDebug(QueryInfo query, QueryTimer timer, String message);

    abstract void onTrace(QueryInfo query, QueryTimer timer, String message);

    abstract void onInfo(QueryInfo query, QueryTimer timer, String message);

    abstract void onComplete(QueryInfo query);

    /**
     * onRow carries no row data, only the query and its timer.
     */
    abstract void onRow(QueryInfo query, QueryTimer timer);

    abstract void onCode(QueryInfo query, int status,
                         String message);

    abstract void onClose(QueryInfo query);

    abstract void onDetail(QueryInfo query,
                           String message);

    abstract void onAbort(QueryInfo query);

    abstract void onNote(QueryInfo query, String msg);

    abstract void onHint(QueryInfo query, String hint);

    abstract void onSummary(QueryInfo query, String summary);
}
