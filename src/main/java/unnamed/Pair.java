package unnamed;

import java.io.Serializable;

/**
 * Represents a generic pair of two values.
 *
 * <p>There is no meaning attached to values in this class, it can be used for any purpose.
 * Pair exhibits value semantics, i.e. two pairs are equal if both components are equal.
 *
 * @param A type of the first value.
 * @param B type of the second value.
 */
public final class Pair <A, B> implements Serializable{
  /**
   * Fields are public and mutable. Changing one while the pair is a hash key changes its hashCode.
   */
  public A first;
  public B second;

  public final A getFirst() {
    return this.first;
  }

  public final B getSecond() {
    return this.second;
  }

  @Override
  public String toString() {
    // The leading empty string makes + concatenate strings, so a pair of 1 and x prints "(1, x)".
    return "" + '(' + first + ", " + second + ')';
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof Pair) {
        Pair pair = (Pair)other;
        if (NullChecks.areEqual(this.first, pair.first) && NullChecks.areEqual(this.second, pair.second)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    A firstValue = this.first;
    // 31 * hash(first) + hash(second), with null counting as 0. Example: hashes 1 and 2 give 33.
    int result = (firstValue != null ? firstValue.hashCode() : 0) * 31;
    B secondValue = this.second;
    return result + (secondValue != null ? secondValue.hashCode() : 0);
  }
}
