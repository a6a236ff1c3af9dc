/*
 * Receives parser events: tables opening and closing, numbered parameters with their types, column
 * names, values, and begin and end markers.
 */
package DranoVio;

/**
 * Receives parser events.
 */
public interface ParserCallback
{
	public void onTableOpen(String name);
	
	public void onTableClose(String name);
	
	public void onParam(int paramNum, String type);
	
	public void onColumn(String name);
	
	public void onValue(String value);
	
	public void onBegin();
	
	public void onEnd();
}
