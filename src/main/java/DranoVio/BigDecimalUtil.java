/*
 * Parses text to BigDecimal, returning the supplied default for blank input. When the BigDecimal
 * constructor rejects the text, the default locale's NumberFormat is tried before a
 * DecimalParseException is thrown. format delegates to StringUtil.toPlainString.
 */
package DranoVio;

import java.math.BigDecimal;
import java.text.NumberFormat;

class BigDecimalUtil
{
	public static BigDecimal parse (String value, BigDecimal defaultValue) throws ExcelException
	{
		BigDecimal num = defaultValue;

		if (StringUtil.isBlank (value))
		{
			return num;
		}

		try
		{
			num = new BigDecimal (value);
		}
		catch (Exception ex)
		{
			try
			{
				// probably a locale-specific format
				Number n = NumberFormat.getInstance ().parse (value);

				num = new BigDecimal (n.toString ());
			}
			catch (Exception innerEx)
			{
				throw new DecimalParseException ("Error parsing BigDecimal value [" + value + "].");
			}
		}

		return num;
	}

	public static String format (BigDecimal value)
	{
		return (StringUtil.toPlainString (value));
	}
}
