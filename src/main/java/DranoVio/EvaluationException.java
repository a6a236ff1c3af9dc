package DranoVio;

/**
 * This class represents an Evaluation exception.
 */
public class EvaluationException extends Exception
{
	/**
	 * Position of the error in the evaluated input; it can be changed after construction.
	 */
	private int position;

	/**
	 * Creates a new EvaluationException instance.
	 * 
	 * @param position The position of the error.
	 * @param message The message of this exception.
	 */
	public EvaluationException(
		int position,
		String message)
	{
		super(message);
		this.position = position;
	}

	/**
	 * Creates a new EvaluationException instance.
	 * 
	 * @param position The position of the error.
	 * @param message The message of this exception.
	 * @param base The exception base.
	 */
	public EvaluationException(
		int position,
		String message,
		Throwable base)
	{
		// The cause is kept so the underlying failure stays available.
		super(message, base);
		this.position = position;
	}

	/**
	 * Gets the position of the error.
	 * 
	 * @return the position of the error.
	 */
	public int getPosition()
	{
		return position;
	}

	/**
	 * Sets the position of the error.
	 * 
	 * @param position the position of the error.
	 */
	public void setPosition(int position)
	{
		this.position = position;
	}

	/**
	 * Gets a string that represents the error of the exception
	 * 
	 * @return a string that represents the error of the exception
	 */
	@Override
	public String toString()
	{
		// The position is always included in the text, followed by the message.
		return "Evaluation error at position " + this.position + ": " + getMessage();
	}
}
