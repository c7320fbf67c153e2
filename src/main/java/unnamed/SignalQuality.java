/*
 * Quality levels whose ordinals run from 0 to 4 in declaration order, with UNKNOWN last.
 */
package unnamed;

public enum SignalQuality {
  POOR,
  MODERATE,
  GOOD,
  EXCELLENT,
  UNKNOWN,
}
