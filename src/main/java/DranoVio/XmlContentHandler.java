/*
 * Collects XML text, characters and node objects into an XML writer that init creates. finish then
 * passes the writer the element name, the attributes and the collected items.
 */
package DranoVio;

/**
 * XML handler that passes raw XML content to an XML writer.
 */

public class XmlContentHandler extends XmlHandlerBase implements XmlNode
{
	public XmlWriter writer;
	
	public XmlContentHandler()
	{
	}

	public XmlContentHandler(RequestContext context) throws ExcelException
	{
		super(context);
	}
	
	@Override
	public void appendText(String text)
	{
		// init must run before any content arrives, since the writer is null until then.
		writer.addText(text);
	}

	@Override
	public void init(RequestContext context) throws ExcelException
	{
		writer = new XmlWriter(context);
		prepare(context);		
	}
	
	@Override
	public void handleObject(Object node) 
	{
		// Objects that are not XML nodes are ignored.
		if (node != null && node instanceof XmlNode)
			writer.addNode((XmlNode)node);
	}

	@Override
	public void finish() throws ExcelException
	{
		// Pending items are merged before the count is checked: exactly one item is set on its
		// own, and any other count is set as a list.
		items.addAll(pendingItems);
		writer.setName(name);
		writer.setAttributes(attributes);
		if (items.size() == 1)
			writer.setItem((XmlNode)items.get(0));
		else writer.setItems(items);
	}

	@Override
	public void characters(char[] chars, int pos, int count) throws Exception 
	{
		writer.addCharacters(new String(chars, pos, count));
	}

	@Override
	public void close() throws ExcelException {
		if (writer != null)
			writer.close();
	}

	@Override
	public void enterElement(RequestContext context) throws ExcelException
	{
		// The handler's depth rises together with the context's entry.
		depth++;
		context.enter();	
	}
}
