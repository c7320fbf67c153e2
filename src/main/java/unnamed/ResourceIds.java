/*
 * Holds integer ids as public static final fields, one per name. The values rise in the same order
 * as the names sorted as text, which puts accessibility_custom_action_10 (2131296270) between _1
 * and _2, and the numbers leave gaps. Fields given a value where they are declared are
 * compile-time constants. The rest are blank finals, filled once by the static initializer when
 * the class loads, so they are read at run time and cannot serve as switch case labels.
 */
package unnamed;

public final class ResourceIds {
    /**
     * Blank final: it gets 2131296267 in the static block, and a missing or second assignment
     * there is a compile error.
     */
    public static final int accessibility_action_clickable_span;
/**
 * Initialised inline, so this and every other field with an = value is a constant variable whose
 * number is copied into the code that reads it; changing one means rebuilding those readers.
 */
public static final int accessibility_custom_action_0=
2131296268;
public static final int accessibility_custom_action_1=
2131296269;
public static final int accessibility_custom_action_10=
2131296270;
public static final int accessibility_custom_action_11=
2131296271;
public static final int accessibility_custom_action_12=
2131296272;
public static final int accessibility_custom_action_13=
2131296273;
public static final int accessibility_custom_action_14=
2131296274;
public static final int accessibility_custom_action_15=
2131296275;
public static final int accessibility_custom_action_16=
2131296276;
public static final int accessibility_custom_action_17=
2131296277;
public static final int accessibility_custom_action_18=
2131296278;
public static final int accessibility_custom_action_19=
2131296279;
public static final int accessibility_custom_action_2=
2131296280;
public static final int accessibility_custom_action_20=
2131296281;
public static final int accessibility_custom_action_21=
2131296282;
public static final int accessibility_custom_action_22=
2131296283;
public static final int accessibility_custom_action_23=
2131296284;
public static final int accessibility_custom_action_24=
2131296285;
public static final int accessibility_custom_action_25=
2131296286;
public static final int accessibility_custom_action_26=
2131296287;
public static final int accessibility_custom_action_27=
2131296288;
public static final int accessibility_custom_action_28=
2131296289;
public static final int accessibility_custom_action_29=
2131296290;
public static final int accessibility_custom_action_3=
2131296291;
public static final int accessibility_custom_action_30=
2131296292;
public static final int accessibility_custom_action_31=
2131296293;
public static final int accessibility_custom_action_4=
2131296294;
public static final int accessibility_custom_action_5=
2131296295;
public static final int accessibility_custom_action_6=
2131296296;
public static final int accessibility_custom_action_7=
2131296297;
public static final int accessibility_custom_action_8=
2131296298;
public static final int accessibility_custom_action_9=
2131296299;
public static final int action_container=
2131296314;
public static final int action_divider=
2131296316;
public static final int action_image=
2131296322;
public static final int action_text=
2131296347;
public static final int actions=
2131296349;
public static final int async=
2131296385;
public static final int blocking=
2131296393;
/**
 * chronometer, icon, info and the other fields without an initialiser are blank finals set in the
 * static block below, and each must be assigned exactly once there.
 */
public static final int chronometer;
public static final int dialog_button=
2131296543;
public static final int forever=
2131296627;
public static final int icon;
public static final int icon_group=
2131296657;
public static final int info;
public static final int italic=
2131296679;
public static final int line1;
public static final int line3;
public static final int normal=
2131296808;
public static final int notification_background;
public static final int notification_main_column=
2131296810;
public static final int notification_main_column_container=
2131296811;
public static final int right_icon;
public static final int right_side;
public static final int tag_accessibility_actions;
public static final int tag_accessibility_clickable_spans;
public static final int tag_accessibility_heading;
public static final int tag_accessibility_pane_title;
public static final int tag_screen_reader_focusable;
public static final int tag_transition_group;
public static final int tag_unhandled_key_event_manager;
public static final int tag_unhandled_key_listeners;
public static final int text;
public static final int text2;
public static final int time;
public static final int title;

static {
    // Runs once during class initialisation, before any of these fields can be read through the
    // class; the order of the assignments does not change the resulting values.
    accessibility_action_clickable_span = 2131296267;
    chronometer = 2131296509;
    icon = 2131296655;
    info = 2131296675;
    line1 = 2131296695;
    line3 = 2131296696;
    notification_background = 2131296809;
    right_icon = 2131296863;
    right_side = 2131296864;
    tag_accessibility_actions = 2131296972;
    tag_accessibility_clickable_spans = 2131296973;
    tag_accessibility_heading = 2131296974;
    tag_accessibility_pane_title = 2131296975;
    tag_screen_reader_focusable = 2131296976;
    tag_transition_group = 2131296977;
    tag_unhandled_key_event_manager = 2131296978;
    tag_unhandled_key_listeners = 2131296979;
    text = 2131296982;
    text2 = 2131296983;
    time = 2131296997;
    title = 2131297000;
}
}
