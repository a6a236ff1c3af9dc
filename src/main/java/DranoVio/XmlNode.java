package DranoVio;

/**
 * A node of a script's XML output.
 */
public interface XmlNode {
}
