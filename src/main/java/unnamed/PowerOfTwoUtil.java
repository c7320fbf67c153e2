package unnamed;

public final class PowerOfTwoUtil {

  // Rounds up to the next power of two
  public static int nextPowerOfTwo(int value) {
    // 5 gives 8, 8 stays 8, 0 gives 1, and anything above 2^30 gives Integer.MIN_VALUE.
    return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
  }
}
