/*
 * Holds int constants, one per named string entry. As static final fields set from literals, they
 * are compile-time constants copied into reading classes, so changed values need callers
 * recompiled. Values ascend with the alphabetical order of the names and leave gaps between runs.
 */
package unnamed;

public final class StringResources {

    public static final int abc_action_bar_home_description = 2131689475;

    public static final int abc_action_bar_up_description = 2131689476;

    public static final int abc_action_menu_overflow_description = 2131689477;

    public static final int abc_action_mode_done = 2131689478;

    /**
     * An underscore sorts before letters, so abc_activity_chooser_view_see_all (2131689479) comes
     * just ahead of abc_activitychooserview_choose_application (2131689480).
     */
    public static final int abc_activity_chooser_view_see_all = 2131689479;

    public static final int abc_activitychooserview_choose_application = 2131689480;

    /**
     * The sequence jumps from 2131689480 to 2131689493; ids are not contiguous, so none may be
     * derived from another by an offset.
     */
    public static final int abc_capital_off = 2131689493;

    public static final int abc_capital_on = 2131689494;

    /**
     * The nine menu shortcut labels run consecutively from 2131689529 to 2131689537.
     */
    public static final int abc_menu_alt_shortcut_label = 2131689529;

    public static final int abc_menu_ctrl_shortcut_label = 2131689530;

    public static final int abc_menu_delete_shortcut_label = 2131689531;

    public static final int abc_menu_enter_shortcut_label = 2131689532;

    public static final int abc_menu_function_shortcut_label = 2131689533;

    public static final int abc_menu_meta_shortcut_label = 2131689534;

    public static final int abc_menu_shift_shortcut_label = 2131689535;

    public static final int abc_menu_space_shortcut_label = 2131689536;

    public static final int abc_menu_sym_shortcut_label = 2131689537;

    public static final int abc_prepend_shortcut_label = 2131689552;

    /**
     * search_hint precedes the searchview_ names because '_' sorts before 'v'.
     */
    public static final int abc_search_hint = 2131689566;

    public static final int abc_searchview_description_clear = 2131689567;

    public static final int abc_searchview_description_query = 2131689568;

    public static final int abc_searchview_description_search = 2131689569;

    public static final int abc_searchview_description_submit = 2131689570;

    public static final int abc_searchview_description_voice = 2131689571;

    public static final int abc_shareactionprovider_share_with = 2131689576;

    public static final int abc_shareactionprovider_share_with_application = 2131689577;

    public static final int abc_toolbar_collapse_description = 2131689589;

    public static final int colorpicker_dialog_cancel = 2131689632;

    public static final int colorpicker_dialog_ok = 2131689633;

    public static final int colorpicker_dialog_title = 2131689634;

    public static final int search_menu_title = 2131689943;

    public static final int status_bar_notification_info_overflow = 2131689967;

}
