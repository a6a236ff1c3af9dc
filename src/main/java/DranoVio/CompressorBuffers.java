/*
 * Preallocates a compressor's working structures for a given window size: a match finder, head and
 * tail chain nodes per slot, a node pool and a byte window, with the position starting at 0.
 */
package DranoVio;

class CompressorBuffers
{
    public MatchFinder matchFinder;

    public ChainNode[] headNodes;
    public ChainNode[] tailNodes;

    public ChainNode[] nodes;
    public byte[] window;
    public int position;

    public CompressorBuffers(int windowSize)
    {
        this.matchFinder = new MatchFinder(windowSize);

        this.headNodes = new ChainNode[windowSize];
        this.tailNodes = new ChainNode[windowSize];
        for (int i = 0; i < windowSize; i++)
        {
            this.headNodes[i] = new ChainNode();
            this.tailNodes[i] = new ChainNode();
        }

        // The node pool and window are four times windowSize; for 1024 that gives 4096 nodes and
        // 4096 bytes. Every node is created up front, so no entry is null.
        this.nodes = new ChainNode[windowSize * 4];
        for (int i = 0; i < windowSize * 4; i++)
        {
            this.nodes[i] = new ChainNode();
        }

        this.window = new byte[windowSize * 4];
        this.position = 0;
    }
}
