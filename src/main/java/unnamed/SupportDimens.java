/*
 * Holds int identifiers of dimension resources as constants, with no other logic.
 */
package unnamed;

public final class SupportDimens {
  /**
   * These two are blank finals assigned in the static initializer, so they are not compile-time
   * constants: other classes read them at run time instead of inlining the value.
   */
  public static final int browser_actions_context_menu_max_width;
  public static final int browser_actions_context_menu_min_padding;
  /**
   * This and the other initialized fields are constant expressions, which javac copies into the
   * classes that use them, so changing one means recompiling those classes.
   */
  public static final int compat_button_inset_horizontal_material = 2131165295;
  public static final int compat_button_inset_vertical_material = 2131165296;
  public static final int compat_button_padding_horizontal_material = 2131165297;
  public static final int compat_button_padding_vertical_material = 2131165298;
  public static final int compat_control_corner_material = 2131165299;
  public static final int compat_notification_large_icon_max_height = 2131165300;
  public static final int compat_notification_large_icon_max_width = 2131165301;
  public static final int notification_action_icon_size = 2131165593;
  public static final int notification_action_text_size = 2131165594;
  public static final int notification_big_circle_margin = 2131165595;
  public static final int notification_content_margin_start = 2131165596;
  public static final int notification_large_icon_height = 2131165597;
  public static final int notification_large_icon_width = 2131165598;
  public static final int notification_main_column_padding_top = 2131165599;
  public static final int notification_media_narrow_margin = 2131165600;
  public static final int notification_right_icon_size = 2131165601;
  public static final int notification_right_side_padding_top = 2131165602;
  public static final int notification_small_icon_background_padding = 2131165603;
  public static final int notification_small_icon_size_as_large = 2131165604;
  public static final int notification_subtext_size = 2131165605;
  public static final int notification_top_pad = 2131165606;
  public static final int notification_top_pad_large_text = 2131165607;

  static {
    // Runs once when the class initializes, before either field can be read.
    browser_actions_context_menu_max_width = 2131165281;
    browser_actions_context_menu_min_padding = 2131165282;
  }
}
