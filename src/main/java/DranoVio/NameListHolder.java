/*
 * Holds a count and an array of names, starting at zero and an empty array.
 */
package DranoVio;

class NameListHolder
{
	public int count=0;
	public String[] names=new String[0];
}
