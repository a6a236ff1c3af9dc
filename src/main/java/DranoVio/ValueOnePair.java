package DranoVio;

/**
 * A pair of two values, a key value and a description.
 * 
 *
 */
public class ValueOnePair extends ValuePair
{
	/**
	 * Constructor.
	 * 
	 * @param value The value of the pair
	 * @param description The description of the pair.
	 */
	public ValueOnePair(Object value, Object description)
	{
		super(value, description);
		// Type 1 tags this pair kind; the number is the only difference from its siblings.
		this.setType(1);
	}
}
