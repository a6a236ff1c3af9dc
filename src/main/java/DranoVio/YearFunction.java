/*
 * Implements YEAR: converts its single argument to a date and returns that date's calendar year.
 */
package DranoVio;

import java.util.Calendar;
import java.util.Date;

class YearFunction
	extends ExcelFunction
{
	@Override
	public Object evaluate(Object[] args, boolean isDenormalized)
	{
		Date[] dtVal = new Date[1];
		dtVal[0] = new Date();
		if (NumberUtil.toDate(args[0], dtVal, isDenormalized, true))
		{
			// The year is read in the default calendar and time zone; an argument that cannot be
			// converted gives the invalid-value error.
			Calendar calFrom = Calendar.getInstance();
			calFrom.setTime(dtVal[0]);
			return new Integer(calFrom.get(Calendar.YEAR));
		}
		else return ErrorValue.INVALID_VALUE;
	}

	@Override
	public int getMinArgs()
	{
		return 1;
	}

	@Override
	public int getMaxArgs()
	{
		return 1;
	}

	@Override
	public String getName()
	{
		return "YEAR";
	}
}
