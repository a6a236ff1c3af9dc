package DranoVio;

/**
 * This value holder holds a value and tells whether it is present.
 * 
 *
 */
interface ValueHolder2 {
	/**
	 * Determines if a value is present
	 * @return true if a value is present, otherwise false
	 */
	public boolean isPresent();
	/**
	 * Gets the held value.
	 * @return the held value
	 */
	public Object getValue();
	
}
