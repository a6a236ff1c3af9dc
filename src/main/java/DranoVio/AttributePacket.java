package DranoVio;

/**
 * A User Attribute packet (tag 17), such as an image, kept as read.
 */
class AttributePacket extends Packet {
}
