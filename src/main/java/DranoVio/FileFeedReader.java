package DranoVio;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A feed reader reading the content from a file and passing it to a feed parser.
 */
public class FileFeedReader implements FeedSource
{
	private String suffix="";
	private FeedParser6 parser=null;

	/** The path to the feed file, as configured */
	private String basePath="";

	/**
	 * Sole constructor
	 * 
	 * @param url The path of the feed file as configured.
	 */
	public FileFeedReader(String url)
	{
		this.basePath=url;
	}

	@Override
	public void read(ParseContext context, boolean updateFeed) 
			throws ExcelException
	{
		// The suffix is empty unless changed, so the path is the configured one.
		String path=this.basePath+this.suffix;
		InputStream stream=null;
		try
		{
			byte[] bufArray=new byte[2048];
			int numRead=0;

			String filePath=path;
			if (path.startsWith("file://"))
				filePath=path.substring(7);
			filePath=PathResolver.resolve(context, filePath);
			
			stream=new FileInputStream(filePath);
			
			this.parser=new FeedParser6(context);
			
			while ((numRead=stream.read(bufArray))!=-1)
			{
				// Each 2048-byte block is decoded on its own, so a multibyte character split
				// across blocks depends on the decoder.
				String content=ByteDecoder.decode(bufArray, 0, numRead);
				this.parser.parse(content);
			}
			
			// Parser errors are checked only after the whole file is read.
			if (this.parser.getErrorCode()!=null)
			{
				throw new ExcelException(
					this.parser.getErrorCode(), this.parser.getErrorMessage());
			}
		}
		catch (IOException e)
		{
			throw new ExcelException(
				"rsb:call",
				"The feed file " + path +
				" could not be read because of the following error. " +
				ErrorMessages.describe(e));
		}
		finally
		{
			// Close failures are ignored so they do not hide the original error.
			try{
				if (stream!=null)
					stream.close();
			}
			catch(IOException ex){}
		}
	}
}
