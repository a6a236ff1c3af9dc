package DranoVio;

import java.util.ArrayList;

/**
 * The parameter values of a statement.
 */
public class ParameterList extends ArrayList<Parameter> {
  /**
   * Declared because ArrayList is Serializable.
   */
  private static final long serialVersionUID = 1L;
}
