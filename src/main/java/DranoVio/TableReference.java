package DranoVio;

/**
 * A table as a statement names it; a TableSource is one.
 */
public interface TableReference {
}
