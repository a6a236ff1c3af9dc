/*
 * Implements a one-argument BASE64_DECODE function: a byte array is first turned into a string and
 * a string is normalized, and the result is then Base64-decoded by StringUtil. Null input yields
 * an empty string, and any other type raises error code 327684.
 */
package DranoVio;

import java.sql.Types;

public class Base64DecodeFunction extends BaseFunction {

  public Base64DecodeFunction() {
    super("BASE64_DECODE", Types.VARBINARY, 1, 1);
  }

  @Override
  public Object evaluate(EvalContext context, Object[] values)
      throws Exception {
    checkArgs(values);

    if (isNull(values[0])) {
      return "";
    }

    String result;
    if (values[0] instanceof byte[]) {
      result = StringUtil.bytesToString((byte[]) values[0]);
    } else if (values[0] instanceof String) {
      result = StringUtil.normalizeInput((String) values[0]);
    } else {
      final ErrorInfo error =
          new ErrorInfo.Builder().code(
              327684)
              .message(
                  "BASE64_DECODE requires a byte array or String as input.")
              .build();
      throw ExceptionFactory.fromError(error);
    }

    return StringUtil.base64Decode(result);
  }
}
