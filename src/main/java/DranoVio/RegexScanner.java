/*
 * Steps a regex matcher through its input, keeping the bounds of the current match and the end of
 * the match before it.
 */
package DranoVio;

import java.util.regex.Matcher;

public class RegexScanner
{
	private Matcher matcher=null;
	private int start=0;
	private int end=0;
	private int previous=0;
	private boolean matched=false;
	private String input="";

	public RegexScanner(String str, Matcher matcher)
	{
		this.input=str;
		this.matcher=matcher;
		// The constructor calls reset, so the first match has already been searched for and
		// matched reflects the result.
		reset();
	}

	public boolean isMatched()
	{
		return this.matched;
	}
	
	public boolean advance()
	{
		boolean result=false;
		if (this.matcher!=null)
		{
			result=this.matcher.find();
			if (result)
			{
				// previous takes the old end before it is overwritten; a failed find leaves all
				// bounds as they were.
				this.previous=this.end;
				this.start=this.matcher.start();
				this.end=this.matcher.end();
			}
			
		}
		return result;
	}
	
	public boolean hasMatch()
	{
		return this.matched;
	}
	
	public String group (int i)
	{
		return this.matcher.group(i);
	}
	
	public String group (String name)
	{
		return this.matcher.group(name);
	}
	
	public void reset()
	{
		if (this.matcher!=null)
			this.matcher.reset();
		this.start=0;
		this.end=0;
		this.previous=0;
		// matched records only the first find after a reset; later advance calls do not change it.
		this.matched=advance();
	}
}
