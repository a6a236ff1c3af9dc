/*
 * Groups four BufferSlot instances, each created together with the holder.
 */
package DranoVio;

class QuadBuffers
{
    public BufferSlot firstSlot = new BufferSlot();
    public BufferSlot secondSlot = new BufferSlot();
    public BufferSlot thirdSlot = new BufferSlot();
    public BufferSlot fourthSlot = new BufferSlot();
}
