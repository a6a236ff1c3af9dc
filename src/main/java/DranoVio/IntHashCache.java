/*
 * Keeps three position tables, keyed by hashes of the two, three and four bytes at a cursor.
 * updateHashes must run first for each cursor. The get methods then return the last position
 * stored under each hash, and setPosition writes the cursor into all three tables. resetAll fills
 * every slot with a value the caller chooses.
 */
package DranoVio;

import java.util.Arrays;

final class IntHashCache extends HashCacheBase {
    private final int shortTable[] = new int[0x400];
    private final int mediumTable[] = new int[0x10000];
    private final int longTable[];
    private final int mask;

    private int shortHash = 0;
    private int mediumHash = 0;
    private int longHash = 0;

    // rounds up to a power of two, at least 0x10000 and at most 0x1000000
    static int nextPowerOfTwo(int size) {
        // Trace: 100000 smears to 0x1FFFF, shifts to 0xFFFF and returns 0x10000, while 262144
        // returns 0x20000.
        size--;
        size |= size >>> 1;
        size |= size >>> 2;
        size |= size >>> 4;
        size |= size >>> 8;
        size = (size >>> 1) | 0xFFFF;
        if (size > 0x1000000)
            size = size >>> 1;
        return size + 1;
    }

    IntHashCache(int longTableSize) {
        this.longTable = new int[nextPowerOfTwo(longTableSize)];
        // The length is a power of two, so masking with length minus one keeps longHash inside the
        // table.
        this.mask = longTable.length - 1;
    }

    void updateHashes(byte[] data, int cursor) {
        // Reads four bytes starting at cursor, so cursor+3 must lie within data.
        int hash = table[data[cursor] & 0xff];
        hash ^= data[cursor + 1] & 0xff;
        shortHash = hash & 0x3ff;
        hash = hash ^ ((data[cursor + 2] & 0xff) << 8);
        mediumHash = hash & 0xffff;
        // Shift binds tighter than xor, so the table value is shifted left by 5 before it is mixed
        // in.
        hash = hash ^ table[data[cursor + 3] & 0xff] << 5;
        longHash = hash & mask;
    }

    int getShortEntry() {
        return shortTable[shortHash];
    }

    int getMediumEntry() {
        return mediumTable[mediumHash];
    }

    int getLongEntry() {
        return longTable[longHash];
    }

    void setPosition(int pos) {
        shortTable[shortHash] = pos;
        mediumTable[mediumHash] = pos;
        longTable[longHash] = pos;
    }

    void resetAll(int value) {
        Arrays.fill(shortTable, value);
        Arrays.fill(mediumTable, value);
        Arrays.fill(longTable, value);
    }
}
