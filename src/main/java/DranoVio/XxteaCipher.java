/*
 * Encrypts or decrypts a byte array in place with the XXTEA block cipher, reading it as big-endian
 * 32-bit words under a four-word key. Bytes past the last multiple of four are left untouched.
 * Both directions run 6 + 52/n rounds over n words, so a 16-byte buffer gives n 4 and 19 rounds.
 * The buffer needs at least four bytes. toIntArray packs exactly 16 bytes into four ints.
 */
package DranoVio;

public class XxteaCipher extends CipherBase
{
	private static int readInt (byte [] bs, int i)
	{
		// Each shifted byte is masked so sign extension from a negative byte cannot spill into
		// higher bits.
		return (bs [i++] << 24) & (0xff << 24) |
			   (bs [i++] << 16) & (0xff << 16) |
			   (bs [i++] << 8) & (0xff << 8) |
			   (bs [i++] & 0xff);
	}

	private static void writeInt (int v, byte [] bs, int i)
	{
		bs [i ++] = (byte) (v >>> 24);
		bs [i ++] = (byte) (v >>> 16);
		bs [i ++] = (byte) (v >>> 8);
		bs [i] = (byte) v;
	}

	static void toIntArray (byte [] bs, int [] v)
	{
		for (int i = 0; i < 4; i ++)
		{
			v [i] = readInt (bs, i * 4);
		}
	}

	static void encrypt (byte [] bs, int key [])
	{
		int n = bs.length >>> 2;
		int r = 6 + 52 / n;

		int DELTA = 0x9e3779b9;

		int sum = 0;
		int y;
		int z;
		int e;

		int [] v = new int [n];

		for (int i = 0; i < v.length; i ++)
		{
			v [i] = readInt (bs, i * 4);
		}

		z = v [n - 1];

		for (int p; r > 0;)
		{
			sum += DELTA;
			e = (sum >>> 2) & 3;

			for (p = 0; p < n - 1; p ++)
			{
				y = v [p + 1];
				v [p] = v [p] + ((((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (key [(p & 3) ^ e] ^ z)));
				z = v [p];
			}

			y = v [0];
			v [n - 1] = v [n - 1] + ((((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (key [(p & 3) ^ e] ^ z)));
			z = v [n - 1];

			r --;
		}

		for (int i = 0; i < n; i ++)
		{
			writeInt (v [i], bs, i * 4);
		}
	}

	static void decrypt (byte [] bs, int key [])
	{
		int n = bs.length >>> 2;
		int r = 6 + 52 / n;

		int DELTA = 0x9e3779b9;

		int sum;

		// Decryption starts from the sum encryption ends with and subtracts DELTA each round until
		// zero, undoing the rounds in reverse.
		sum = DELTA * r;

		int y;
		int z;
		int e;

		int [] v = new int [n];

		for (int i = 0; i < v.length; i ++)
		{
			v [i] = readInt (bs, i * 4);
		}

		y = v [0];

		for (int p; sum != 0;)
		{
			e = (sum >>> 2) & 3;

			for (p = n - 1; p > 0; p --)
			{
				z = v [p - 1];
				v [p] = v [p] - ((((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (key [(p & 3) ^ e] ^ z)));
				y = v [p];
			}

			z = v [n - 1];
			v [0] = v [0] - ((((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (key [(p & 3) ^ e] ^ z)));
			y = v [0];
			sum -= DELTA;
		}

		for (int i = 0; i < n; i ++)
		{
			writeInt (v [i], bs, i * 4);
		}
	}
}
