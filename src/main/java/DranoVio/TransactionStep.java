package DranoVio;

/**
 * One step of a Transaction.
 */
public interface TransactionStep {
}
