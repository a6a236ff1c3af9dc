/*
 * Implements SUMX2MY2, which sums x squared minus y squared over the paired elements of two arrays
 * of equal length.
 */
package DranoVio;

/**
 *<p>Represents the SUMX2MY2 function</p>
 */
class SumX2MinusY2Function extends ExcelFunction
{
	@Override
	public Object evaluate(Object[] args, boolean isDenormalised) {
		// Both arguments must be arrays; otherwise the result is the not-available error.
		if (args[0] instanceof ArrayValue && args[1] instanceof ArrayValue)
		{
			double dblCurVal = 0;
			double dblSum = 0;
			Object[] array1 = ((ArrayValue)args[0]).getValues(false);
			Object[] array2 = ((ArrayValue)args[1]).getValues(false);
			int i = array1.length;
			// The one-element arrays serve as out parameters for the converted numbers.
			double[] value = new double[1];
			value[0] = 0;
			double[] value2 = new double[1];
			value2[0] = 0;
			// Arrays of different lengths give the not-available error rather than a partial sum.
			if (i != array2.length)
				return ErrorValue.NOT_AVAILABLE;
			for (int row = 0; row < i; row++)
			{
				double leftVal = 0;
				double rightVal = 0;
				// A pair is skipped when either element fails to convert. For example, {3, "a"}
				// and {1, 2} give 9 - 1 = 8, because the second pair is dropped.
				if (NumberUtil.toNumber(array1[row], value, isDenormalised, false, false,false, true, false))
				{
					leftVal = value[0];
					if (NumberUtil.toNumber(array2[row], value2, isDenormalised, false, false,false, true, false))
						rightVal = value2[0];
					else continue;
				}
				else continue;
				dblCurVal = (leftVal * leftVal) - (rightVal * rightVal);
				dblSum += dblCurVal;
			}
			return NumberUtil.valueOf(dblSum);
		}
		else return ErrorValue.NOT_AVAILABLE;
	}

	@Override
	public int getMinArgs() {
		return 2;
	}

	@Override
	public int getMaxArgs() {
		return 2;
	}

	@Override
	public String getName() {
		return "SUMX2MY2";
	}
}
