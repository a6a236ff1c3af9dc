/*
 * Turns a name into a lowercase file name: each of the characters " : / * < > ? \ | becomes an
 * underscore and the name is cut to 255 characters. A name made only of dots becomes the same
 * number of underscores, and null returns null.
 */
package DranoVio;

public class FileNameSanitizer
  extends FunctionBase
  implements StringFunction
{
  @Override
  public String apply(String fileName, String[] sheets)
    throws ExcelException
  {
    String tempString = fileName;
    char[] Ch = { '"', ':', '/', '*', '<', '>', '?', '\\', '|' };
    if (tempString == null) {
      return null;
    }
    // This check runs before truncation, so "..." yields "___" and an empty string yields an empty
    // string.
    if (tempString.replaceAll("\\.", "").equals("")) {
      String temp = "";
      for (int i = 0; i < tempString.length(); i++) {
        temp = temp + '_';
      }
      return temp;
    }
    if (tempString.length() > 255) {
      tempString = tempString.substring(0, 255);
    }
    String modifiedTempString = "";
    int x = 0;
    for (int i = 0; i < tempString.length(); i++)
    {
      for (x = 0; x < Ch.length; x++) {
        if (tempString.charAt(i) == Ch[x]) {
          break;
        }
      }
      // x reaches Ch.length only when the inner loop found no forbidden character.
      if (x != Ch.length) {
        modifiedTempString = modifiedTempString + "_";
      } else {
        modifiedTempString = modifiedTempString + tempString.charAt(i);
      }
    }
    return modifiedTempString.toLowerCase();
  }
}
