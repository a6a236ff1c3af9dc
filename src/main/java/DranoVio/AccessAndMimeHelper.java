/*
 * Maps request settings to storage options: one method turns the AccessPolicy string of a
 * RequestContext into a numeric policy code set on an AccessControl, the other picks a MIME
 * content type for a file name. Both methods are static and independent and share no state.
 */
package DranoVio;

public class AccessAndMimeHelper
{
    public static void applyAccessPolicy(RequestContext context, AccessControl target) throws ExcelException
    {
        // The value is lower-cased before the comparisons, so "PublicRead" and "PUBLICREAD" both
        // give code 1.
        String accessPolicy = StringUtil.ifEmpty(context.getString("AccessPolicy"), "").toLowerCase();
        if (accessPolicy.equals("publicread"))
        {
            target.setPolicy(1);
        }
        else if (accessPolicy.equals("publicreadwrite"))
        {
            target.setPolicy(2);
        }
        else if (accessPolicy.equals("authenticatedread"))
        {
            target.setPolicy(3);
        }
        else if (accessPolicy.equals("bucketownerread"))
        {
            target.setPolicy(4);
        }
        else if (accessPolicy.equals("bucketownerfullcontrol"))
        {
            target.setPolicy(5);
        }
        else
        {
            // Any value not listed above, including an empty one, gives code 0.
            target.setPolicy(0);
        }
    }

    public static String contentTypeFor(String fileName, String contentTypeMap)
    {
        // The extension is compared upper-cased and with its leading dot, as ".TXT", so
        // "notes.txt" and "NOTES.TXT" both give text/plain.
        String extension = StringUtil.getExtension(fileName).toUpperCase();

        String contentType = "binary/octet-stream";
        if (extension.equals(".TXT"))
        {
            contentType = "text/plain";
        }
        else if (extension.equals(".HTM") || extension.equals(".HTML"))
        {
            contentType = "text/html";
        }
        else if (extension.equals(".GIF"))
        {
            contentType = "image/gif";
        }
        else if (extension.equals(".JPG") || extension.equals(".JPEG"))
        {
            contentType = "image/jpeg";
        }
        else if (extension.equals(".PNG"))
        {
            contentType = "image/png";
        }
        else if (extension.equals(".CSV"))
        {
            contentType = "text/csv";
        }

        // Each comma-separated "key=type" entry of contentTypeMap can override the built-in
        // choice: a key equal to the extension ignoring case, or "*" or ".*", replaces the type,
        // and a later match wins. For "report.csv" with the map ".csv=text/x,*=app/z" the result
        // goes text/csv, then text/x, then app/z.
        if (!StringUtil.isNullOrEmpty(contentTypeMap))
        {
            String[] mappings = StringUtil.split(contentTypeMap, false, ',');
            for (String mapping: mappings)
            {
                String[] parts = mapping.split("=");
                // Entries without "=" are skipped, and only parts[1] is used, so text after a
                // second "=" is dropped.
                if (parts.length >= 2)
                {
                    if (extension.equals(parts[0].toUpperCase()) || parts[0].equals("*") || parts[0].equals(".*"))
                        contentType = parts[1];
                }
            }
        }
        return contentType;
    }
}
