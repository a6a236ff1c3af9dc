/*
 * Node holding an ordered list of children; visitors are forwarded to each child in insertion
 * order, while prepare does nothing and getColumns returns an empty list.
 */
package DranoVio;

import java.util.ArrayList;
import java.util.List;

public abstract class CompositeNode
	extends Node
{
	private List<Node> children = new ArrayList<Node> ();
	
	protected CompositeNode ()
	{
		super (null);
	}
	
	public void addChild (Node child)
	{
		children.add (child);
	}
	
	public List<Node> getChildren ()
	{
		return children;
	}
	
	@Override
	public void prepare (ColumnList<Ordering> references) {}
	@Override
	public ColumnList<Ordering> getColumns ()
	{
		return new ColumnList<Ordering> ();
	}

	@Override
	public void accept (Visitor visitor)
		throws Exception
	{
		for (Node child : children)
		{
			child.accept (visitor);
		}
	}
}
