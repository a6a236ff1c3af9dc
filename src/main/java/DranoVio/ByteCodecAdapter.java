/*
 * Puts a codec engine behind the byte codec interface and turns each checked AsnException from the
 * engine into an unchecked CodecException.
 */
package DranoVio;

public class ByteCodecAdapter implements ByteCodec {
	private CodecEngine engine=null;
	private CodecOwner owner=null;
	
	public ByteCodecAdapter() {
		this(null);
	}
	public ByteCodecAdapter(CodecOwner owner) {
		this(owner, null);
	}
	
	/**
	 * @param owner the owner of the codec
	 * @param obj the object passed to the engine; this adapter if null
	 */
	public ByteCodecAdapter(CodecOwner owner, Object obj) {
		this.owner=owner;
		try {
			// The engine gets this adapter and, when obj is null, the adapter again as its second
			// argument.
			engine=new CodecEngine(this, obj==null?this:obj);
			// The defaults below are applied while the engine's initializing flag is set.
			engine.initializing=true;
			engine.setActive(false);
			engine.setLevel(0);
			engine.setRatio(100);
			engine.setOffset(0);
			engine.setBufferSize(16);
			engine.setData(new byte[0]);
		} catch(AsnException exp) {
		}
		// The flag is cleared after setup, so later setter calls run outside the initializing
		// state.
		engine.initializing=false;
	}
	
	public void setLevel(int level) {
		try {
			engine.setLevel(level);
		} catch(AsnException ex) {
			throw new CodecException(ex);
		}
	}
	
	public byte[] getBytes() {
		return engine.getBytes();
	}

	public void setBufferSize(int bufferSize) {
		try {
			engine.setBufferSize(bufferSize);
		} catch(AsnException ex) {
			throw new CodecException(ex);
		}
	}

	public String convert(String data) {
		try {
			return engine.convert(data);
		} catch(AsnException ex) {
			throw new CodecException(ex);
		}
	}

	public void flush() {
		try {
			engine.flush();
		} catch(AsnException ex) {
			throw new CodecException(ex);
		}
	}
}
