/*
 * Holds integer constants named after layout, font and font-provider attributes as public static
 * final fields for other code to read; it has no methods and no changing state.
 */
package unnamed;

public final class AttrRes {

  public static final int alpha = 2130968625;

  /**
   * Unlike the other fields, this one gets its value in the static initializer, so it is not a
   * compile-time constant and other classes read it at run time instead of copying the number in.
   */
  public static final int coordinatorLayoutStyle;

  public static final int font = 2130968947;

  public static final int fontProviderAuthority = 2130968949;

  public static final int fontProviderCerts = 2130968950;

  public static final int fontProviderFetchStrategy = 2130968951;

  public static final int fontProviderFetchTimeout = 2130968952;

  public static final int fontProviderPackage = 2130968953;

  public static final int fontProviderQuery = 2130968954;

  public static final int fontStyle = 2130968955;

  public static final int fontVariationSettings = 2130968956;

  public static final int fontWeight = 2130968957;

  public static final int keylines = 2130969037;

  public static final int layout_anchor = 2130969042;

  public static final int layout_anchorGravity = 2130969043;

  public static final int layout_behavior = 2130969044;

  public static final int layout_dodgeInsetEdges = 2130969088;

  public static final int layout_insetEdge = 2130969097;

  public static final int layout_keyline = 2130969098;

  public static final int statusBarBackground = 2130969376;

  public static final int ttcIndex = 2130969492;

  static {
    coordinatorLayoutStyle = 2130968829;
  }
}
