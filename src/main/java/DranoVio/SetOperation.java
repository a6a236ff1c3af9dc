package DranoVio;

/**
 * Set operators combining query results.
 */
public enum SetOperation
{
	/**
	 * A union set operation
	 */
	UNION,
	/**
	 * A union all set operation
	 */
	UNION_ALL,
	/**
	 * An except set operation
	 */
	EXCEPT,
	/**
	 * An intersect set operation
	 */
	INTERSECT;
}
