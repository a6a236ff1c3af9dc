/*
 * Contract for a source of rows, each given as a property set, that can be switched on or off and
 * reset.
 */
package DranoVio;

import java.util.List;

public interface RowProvider {
    void setEnabled(boolean flag);

    void reset();

    List<ConnectionProperties2> getRows() throws Exception;
}
