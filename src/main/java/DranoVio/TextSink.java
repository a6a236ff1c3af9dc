/*
 * Declares an output target for bytes and strings that can be switched on or off, grouped into
 * blocks, checked against keywords and finished.
 */
package DranoVio;

import java.io.IOException;

interface TextSink {
    void setEnabled(boolean enabled);

    void writeBytes(byte[] bytes, int position, int length) throws IOException;

    void writeByte(int value) throws IOException;

    void beginBlock() throws IOException;

    void endBlock() throws IOException;

    void writeString(String value) throws IOException;

    boolean matchesKeyword(String string) throws IOException;

    void finish() throws IOException;

    boolean isComplete();
}
