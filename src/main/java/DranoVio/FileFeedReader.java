package DranoVio;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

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
	public void read(RequestContext context, boolean updateFeed) 
			throws ExcelException
	{
		// The suffix is empty unless changed, so the path is the configured one.
		String path=this.basePath+this.suffix;
		InputStream stream=null;
		try
		{
			char[] bufArray=new char[2048];
			int numRead=0;

			String filePath=path;
			if (path.startsWith("file://"))
				filePath=path.substring(7);
			filePath=PathResolver.resolve(context, filePath);
			
			stream=new FileInputStream(filePath);
			Reader reader=new InputStreamReader(stream, StandardCharsets.UTF_8);
			
			this.parser=new FeedParser6(context);
			
			while ((numRead=reader.read(bufArray))!=-1)
			{
				// The reader decodes across blocks, so a multibyte character split between two
				// reads stays whole.
				String content=new String(bufArray, 0, numRead);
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
				AsnException.describe(e));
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
