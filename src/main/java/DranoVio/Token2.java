/*
 * Pairs an integer code with a text label; the shared DEFAULT has code 4 and an empty label.
 */
package DranoVio;

final class Token2 {

    public int code;

    public String label = "";

    public static Token2 DEFAULT = new Token2(4, "");

    public Token2(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
