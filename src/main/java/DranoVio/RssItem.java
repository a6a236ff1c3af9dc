/*
 * Builds an RSS item element with title, description and link child elements plus an optional
 * footer line, and renders it to text. The rendered text is rebuilt from appendTo whenever dirty
 * is set, which the constructor and setFooter do; when dirty is not set, the last cached text is
 * returned. Cloning copies the child elements, cloning the Cloneable ones and sharing the rest,
 * and carries over the footer.
 */
package DranoVio;

public class RssItem extends RssElement {

    private String cachedText = "";

    private String footer = "";

    private boolean ready = true;

    public RssItem() {
        this("", "", "");
    }

    public RssItem(String title, String description, String link) {
        super("item", "");
        this.dirty = true;
        setTitle(title);
        setDescription(description);
        setLink(link);
    }

    public String render() throws AsnException {
        if (dirty) {
            StringBuffer sb = new StringBuffer();
            appendTo(sb);
            cachedText = sb.toString();
        }
        return cachedText;
    }

    public void setDescription(String description) throws AsnException {
        setElement("description", description);
    }

    public void setLink(String link) throws AsnException {
        setElement("link", link);
    }

    public void setTitle(String title) throws AsnException {
        setElement("title", title);
    }

    public void setFooter(String footer) {
        this.footer = footer;
        this.dirty = true;
    }

    @Override
    public Object clone() {
        RssItem result = new RssItem();
        // The new item's own empty title, description and link give way to the copied elements.
        result.clear();
        for (int i = 0; i < size(); i++) {
            if (elementAt(i) instanceof Cloneable) {
                result.add(((RssElement) elementAt(i)).clone());
            } else {
                result.add(elementAt(i));
            }
        }
        result.setFooter(this.footer);
        return result;
    }

    @Override
    public void appendTo(StringBuffer sb) {
        super.appendTo(sb);
        // An empty footer adds nothing; a non-empty one is followed by CRLF.
        if (footer.length() > 0) {
            sb.append(footer + "\r\n");
        }
    }
}
