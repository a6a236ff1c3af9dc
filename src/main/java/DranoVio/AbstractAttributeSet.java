/*
 * Decodes a set element (expected tag 49) into a list of child readers, resuming across calls when
 * a child was left half decoded. readContent loops until the set is complete. Each pass takes an
 * unfinished last item or a new one from the subclass's createItem, and decodes it. When the item
 * completes, its header plus body length goes to consume, which ends the set by byte count or, for
 * indefinite length, at two zero bytes.
 */
package DranoVio;

import java.util.Vector;

abstract class AbstractAttributeSet extends Asn1TlvReader
{
	private int consumed;
	Vector items;
	
	public AbstractAttributeSet ()
	{
		this.consumed = 0;
		this.items = new Vector ();
		this.expectedTag = 49;
	}
	
	public void add (Asn1TlvReader item)
	{
		this.items.add (item);
	}
		
	public int size ()
	{
		return this.items.size ();
	}
	
	public Asn1TlvReader get (int index)
	{
		return (Asn1TlvReader) this.items.get (index);
	}
			
	@Override
	protected int readContent (byte [] data, int offset)
	{
		Asn1TlvReader attrib;
		int size, len;		
		
		while ( !this.complete )
		{
			// Continuing the last incomplete item lets a buffer that ended mid-element be finished
			// on the next call rather than starting a fresh item.
			if ( (size = this.items.size ()) > 0  &&  !this.get (size - 1).complete )
			{
				attrib = this.get (size - 1);
			}
			else
			{
				attrib = createItem ();
				this.items.add (attrib);
			}
			
			attrib.setComplete (false);
			
			len = attrib.decodeAt (data, offset);
						
			if ( attrib.complete )
			{
				attrib.onDecoded ();
				
				offset = consume (attrib.headerLength + attrib.length, data, len);	
			}
			else
			{
				// The item needs more bytes, so the set stays incomplete and the item's own return
				// value is passed up.
				return len;
			}
		}

		return offset;
	}

	protected abstract Asn1TlvReader createItem ();
	
	/**
	 * Null-terminated sets end at two zero bytes, which are then skipped. Others end once the
	 * consumed length reaches the set's length.
	 */
	protected int consume (int length, byte [] data, int offset)
	{
		this.consumed += length;
		
		if ( indefinite ) 
		{
			if ( (data.length > offset + 1)  && (readByte (data, offset) == 0x00) && 
					(readByte (data, offset + 1) == 0x00) )
			{
				this.complete = true;
				offset += 2;
			}
		}
		else if ( this.consumed >= this.length )
		{
			this.complete = true;
		}
		
		return offset;
	}

}
