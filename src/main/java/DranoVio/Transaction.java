package DranoVio;

/**
 * A transaction made of steps, followed by a TransactionListener.
 */
public interface Transaction {
}
