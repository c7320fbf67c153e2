package unnamed;

/**
 * A function taking two arguments and returning a result.
 */
public interface BinaryOperation {
  /**
   * The arguments and the result are plain Object, with no type checks.
   */
  Object invoke(Object v1, Object v2);
}
