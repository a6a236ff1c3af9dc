/*
 * Groups an attribute packet with the signatures over it; collectPackets adds only the signatures
 * to out, not the packet.
 */
package DranoVio;

import java.util.Vector;

/**
 * A user attribute with its signatures.
 */
class UserAttributeInfo implements Cloneable {

  private AttributePacket packet;
  private Vector signatures = new Vector();

  void setPacket(AttributePacket packet) {
    this.packet = packet;
  }

  AttributePacket getPacket() {
    return packet;
  }

  void addSignature(KeyMaterial signature) {
    signatures.add(signature);
  }

  void collectPackets(Vector out) {
    out.addAll(signatures);
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    UserAttributeInfo copy = (UserAttributeInfo) super.clone();
    // Copies the vector, so signatures added to the clone stay out of the original; the packet and
    // signature objects remain shared.
    copy.signatures = new Vector(signatures);
    return copy;
  }
}
