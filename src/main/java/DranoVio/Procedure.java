package DranoVio;

/**
 * One operation a script calls by name: it reads its parameters and named objects from the
 * request context and writes its rows there.
 */
public interface Procedure {
  String getName();

  void execute(RequestContext context) throws ExcelException;
}
