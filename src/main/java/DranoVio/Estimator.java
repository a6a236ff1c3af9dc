package DranoVio;

/**
 * Searches the value of some parameters that gives the lowest cost, one measurement at a time: it
 * keeps moving each parameter by one step while the cost falls and turns back when it rises,
 * inside the bounds.
 */
public class Estimator {

  private final double[] direction;
  private final double step;
  private double[][] bounds;
  /**
   * NaN until the first call, so the first move never turns back.
   */
  private double lastCost = Double.NaN;

  /** @param parameters how many parameters; @param step how far one move goes */
  public Estimator(int parameters, int step) {
    this.direction = new double[parameters];
    // Every parameter starts by moving upward by one step.
    java.util.Arrays.fill(direction, 1);
    this.step = step;
  }

  /** The bounds {min, max} of each parameter. */
  public void setBounds(double[][] bounds) {
    this.bounds = bounds;
  }

  /** The next values to try, given the cost measured with the current ones. */
  public double[] estimate(double cost, double[] current) throws ExcelException {
    if (current.length != direction.length) {
      throw ExcelMessages.error("Expected {0} parameters, got {1}.", direction.length,
          current.length);
    }
    // Equal cost keeps the direction. Only a strictly higher cost turns back, and it turns every
    // parameter at once.
    boolean worse = !Double.isNaN(lastCost) && cost > lastCost;
    lastCost = cost;
    double[] next = new double[current.length];
    for (int i = 0; i < current.length; i++) {
      if (worse) {
        direction[i] = -direction[i];
      }
      next[i] = current[i] + direction[i] * step;
      if (bounds != null) {
        // Clamps the value to [min, max]; with bounds {0, 10}, 9 + 2 gives 10. bounds needs one
        // row per parameter.
        next[i] = Math.max(bounds[i][0], Math.min(bounds[i][1], next[i]));
      }
    }
    return next;
  }
}
