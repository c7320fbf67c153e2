package unnamed;

/**
 * Static argument checks and comparisons.
 */
public final class Preconditions {

  static {
    // Loading this class creates one Marker instance, and nothing keeps a reference to it.
    new Marker();
  }

  /**
   * Ensures that an object reference passed as a parameter to the calling method is not null.
   *
   * @param reference an object reference
   * @return the non-null reference that was validated
   * @throws NullPointerException if {@code reference} is null
   */
  public static <T> T checkNotNull(T reference, String errorMessage) {
    if (reference == null) {
      throw new NullPointerException(errorMessage);
    }
    return reference;
  }

  /**
   * Compares the two {@code long} values.
   *
   * @param l1 the {@code long} value on the left.
   * @param l2 the {@code long} value on the right.
   * @return -1, 0 or 1 as the value on the left is smaller than, equal to or bigger than the one
   *     on the right.
   */
  public static int compareLongs(long l1, long l2) {
    // Uses comparisons rather than subtraction, which can overflow. For example, Long.MIN_VALUE -
    // 1 wraps to a positive value.
    return l1 < l2 ? -1 : l1 > l2 ? 1 : 0;
  }

  /**
   * Compares the two {@code int} values.
   *
   * @param i1 the {@code int} value on the left.
   * @param i2 the {@code int} value on the right.
   * @return -1, 0 or 1 as the value on the left is smaller than, equal to or bigger than the one
   *     on the right.
   */
  public static int compareInts(int i1, int i2) {
    return i1 < i2 ? -1 : i1 > i2 ? 1 : 0;
  }

  /**
   * Zero is rejected. For example, 0 with message "size" throws "size > 0 required but it was 0".
   */
  public static int checkPositive(int number, String message) {
    if(number <= 0) {
      throw new IllegalArgumentException(message + " > 0 required but it was " + number);
    }
    return number;
  }

  public static final class Marker {}
}
