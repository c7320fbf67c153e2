/*
 * Re-exposes resource ids from the app's generated R.id class as int constants, so code in this
 * package can refer to them through ViewIds. Each field is set from the R.id field of the same
 * name when the class is initialized.
 */
package unnamed;

import com.player.alooplayer.R;

public final class ViewIds {
    public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;

    /**
     * Each value equals its R.id counterpart, so an id read from a view can be compared against
     * either one.
     */
    public static final int bottom = R.id.bottom;
    public static final int icon_group = R.id.icon_group;
    public static final int forever = R.id.forever;
    public static final int notification_background = R.id.notification_background;
    public static final int action_image = R.id.action_image;
    public static final int line1 = R.id.line1;
    public static final int action_text = R.id.action_text;
    public static final int chronometer = R.id.chronometer;
    public static final int line3 = R.id.line3;
    public static final int right_icon = R.id.right_icon;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int end = R.id.end;
    public static final int right_side = R.id.right_side;
    public static final int info = R.id.info;
    public static final int action_container = R.id.action_container;
    public static final int left = R.id.left;
    public static final int start = R.id.start;
    public static final int action_divider = R.id.action_divider;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int icon = R.id.icon;
    public static final int async = R.id.async;
    public static final int right = R.id.right;
    public static final int italic = R.id.italic;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
    public static final int text2 = R.id.text2;
    public static final int blocking = R.id.blocking;
    public static final int normal = R.id.normal;
    public static final int none = R.id.none;
    public static final int text = R.id.text;
    public static final int top = R.id.top;
    public static final int actions = R.id.actions;

    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
}
