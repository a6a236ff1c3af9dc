package DranoVio;

/**
 * How empty cells are read: as null, as an empty string, or as an empty string in string columns
 * and null elsewhere.
 */
public enum NullValueMode
{
    ReadAsNull,
    ReadAsEmpty,
    ReadAsEmptyOrNull
}
