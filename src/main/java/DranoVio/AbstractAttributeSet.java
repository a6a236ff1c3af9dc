package DranoVio;

import java.util.Vector;

abstract class AbstractAttributeSet extends Attribute
{
	private int consumed;
	Vector items;
	
	public AbstractAttributeSet ()
	{
		this.consumed = 0;
		this.items = new Vector ();
		this.kind = 49;
	}
	
	public void add (Attribute item)
	{
		this.items.add (item);
	}
		
	public int size ()
	{
		return this.items.size ();
	}
	
	public Attribute get (int index)
	{
		return (Attribute) this.items.get (index);
	}
			
	@Override
	protected int parse (byte [] data, int offset)
	{
		Attribute attrib;
		int size, len;		
		
		// Parsing resumes an unfinished last item before creating a new one. Returning early
		// leaves it unfinished for the next call with more data.
		while ( !this.done )
		{
			if ( (size = this.items.size ()) > 0  &&  !this.get (size - 1).done )
			{
				attrib = this.get (size - 1);
			}
			else
			{
				attrib = createItem ();
				this.items.add (attrib);
			}
			
			attrib.setComplete (false);
			
			len = attrib.parseElement (data, offset);
						
			if ( attrib.done )
			{
				attrib.finish ();
				
				// The consumed length is header plus maximum length of the item, not the bytes
				// actually read.
				offset = consume (attrib.headerLength + attrib.maxLength, data, len);	
			}
			else
			{
				return len;
			}
		}

		return offset;
	}

	protected abstract Attribute createItem ();
	
	/**
	 * Null-terminated sets end at two zero bytes, which are then skipped. Others end once the
	 * consumed length reaches maxLength.
	 */
	protected int consume (int length, byte [] data, int offset)
	{
		this.consumed += length;
		
		if ( nullTerminated ) 
		{
			if ( (data.length > offset + 1)  && (byteAt (data, offset) == 0x00) && 
					(byteAt (data, offset + 1) == 0x00) )
			{
				this.done = true;
				offset += 2;
			}
		}
		else if ( this.consumed >= this.maxLength )
		{
			this.done = true;
		}
		
		return offset;
	}

}
