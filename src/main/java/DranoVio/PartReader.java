package DranoVio;

import java.util.ArrayList;
import java.util.HashMap;
import javax.xml.stream.XMLStreamReader;

/**
 * A relationships part (.rels): relationship ids in part order and their targets. A missing part
 * has no relationships.
 */
public class PartReader extends XmlPart
{
    private final ArrayList<String> ids = new ArrayList<String>();
    private final HashMap<String, String> targets = new HashMap<String, String>();

    PartReader(ZipPackage workbookPackage, String partName)
    {
        super(workbookPackage, partName);
    }

    @Override
    protected void onStart(XMLStreamReader x, String element)
    {
        // Other elements, such as the Relationships root, are passed over.
        if (element.equals("Relationship"))
        {
            String id = ZipPackage.attribute(x, "Id");
            String target = ZipPackage.attribute(x, "Target");
            // External targets are kept exactly as written, with no xl/ prefix.
            if (!"External".equals(ZipPackage.attribute(x, "TargetMode")))
            {
                // Relative targets are given under the package's "xl/" folder:
                // "worksheets/sheet1.xml" becomes "xl/worksheets/sheet1.xml" and a worksheet's
                // "../tables/table1.xml" becomes "xl/../tables/table1.xml".
                target = target.startsWith("/") ? target.substring(1) : "xl/" + target;
            }
            // ids keep part order; a repeated id is listed twice, and its last target wins.
            ids.add(id);
            targets.put(id, target);
        }
    }

    public ArrayList<String> getIds()
    {
        return ids;
    }

    /** The target part of a relationship id; null for an unknown id. */
    public String resolveTarget(String id)
    {
        return targets.get(id);
    }
}
