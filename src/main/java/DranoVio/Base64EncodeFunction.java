/*
 * SQL function named BASE64_ENCODE with a VARCHAR result that turns its single argument into
 * Base64 text.
 */
package DranoVio;

import java.sql.Types;

/**
 * Encodes a byte array or string as Base64
 */
public class Base64EncodeFunction extends BaseFunction {
    /**
     * Constructs a Base64EncodeFunction instance.
     */
    public Base64EncodeFunction() {
        super("BASE64_ENCODE", Types.VARCHAR, 1, 1);
    }

    /**
     * Evaluates the function.
     */
    @Override
    public Object evaluate(EvalContext context, Object[] values)
            throws Exception {
        checkArgs(values);

        // Null input yields an empty string, not SQL null.
        if (isNull(values[0]))
            return "";

        // Byte arrays and strings use separate encoders; any other type fails with error 327684.
        if (values[0] instanceof byte[])
            return StringUtil.encodeBase64((byte[]) values[0]);
        else if (values[0] instanceof String)
            return StringUtil.encodeBase64String((String) values[0]);
        else
            throw ExceptionFactory.create(new ErrorInfo.Builder().code(327684)
                    .message("BASE64_ENCODE requires a byte array or String as input.").build());
    }
}
