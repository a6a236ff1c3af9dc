/*
 * Implements the spreadsheet LOG function: the logarithm of the first argument in the base given
 * by the optional second argument, which defaults to 10.
 */
package DranoVio;

class LogFunction
  extends ExcelFunction
{
  @Override
  public boolean acceptsArgument(int position)
  {
    return position == 1;
  }
  
  @Override
  public Object evaluate(Object[] args, boolean ignoreNulls)
  {
    // The one-element arrays act as out-parameters for tryGetNumber.
    double[] rowPosition = { 0.0D };
    double[] rowPosition2 = { 0.0D };
    
    // The default base is set before parsing, so a one-argument call computes a base-10 log.
    rowPosition2[0] = 10.0D;
    if (!NumberUtil.tryGetNumber(args[0], rowPosition, ignoreNulls)) {
      return ErrorValue.INVALID_VALUE;
    }
    if ((args.length > 1) && (!NumberUtil.tryGetNumber(args[1], rowPosition2, ignoreNulls))) {
      return ErrorValue.INVALID_VALUE;
    }
    // A non-positive number or base gives INVALID_NUMBER. Base 1 is reported as a division by
    // zero, since ln 1 = 0. For example, LOG(8, 2) gives 3.
    if ((rowPosition[0] <= 0.0D) || (rowPosition2[0] <= 0.0D)) {
      return ErrorValue.INVALID_NUMBER;
    }
    if (rowPosition2[0] == 1.0D) {
      return ErrorValue.DIVIDE_BY_ZERO;
    }
    return NumberUtil.valueOf(NumberUtil.log(rowPosition[0], rowPosition2[0]));
  }
  
  @Override
  public int getMaxArgs()
  {
    return 2;
  }
  
  @Override
  public int getMinArgs()
  {
    return 1;
  }
  
  @Override
  public String getName()
  {
    return "LOG";
  }
}
