/*
 * Receives transaction events: start, commit and rollback; the start, completion or error of each
 * step; and free-text messages.
 */
package DranoVio;

public interface TransactionListener
{
	public void onStart(Transaction trans);
	public void onCommit(Transaction trans);
	public void onRollback(Transaction trans);
	public void onStep(Transaction trans, 
		final TransactionStep step);
	public void onStepDone(Transaction trans, 
		final TransactionStep step);
	public void onStepError(Transaction trans, TransactionStep step, 
		Exception ex);
	public void onMessage(String msg);
}
