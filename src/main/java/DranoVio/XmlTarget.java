package DranoVio;

/**
 * Takes the SignedInfo built from a document's references.
 */
interface XmlTarget {

  void accept(SignedInfo info);
}
