/*
 * Two render modes whose toString returns the lowercase string given to each constant, html or
 * native.
 */
package unnamed;

public enum RenderMode {
  HTML("html"),
  NATIVE("native");
  public final String value;
  RenderMode(final String value) {
    this.value = value;
  }
  @Override
  public final String toString() {
    return this.value;
  }
}
