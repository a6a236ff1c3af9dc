package DranoVio;

/** <p>Receives int values.</p> 
*/
public interface IntCallback {
	/**
	 * Called once for each int value delivered.
	 */
	public void onValue(int v);
}
