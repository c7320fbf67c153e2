package unnamed;

/**
 * Holds named int constants, one per color entry, with no methods. Every field is static final and
 * set from a literal, so Java treats each as a compile-time constant and copies its value into any
 * class that reads it; a changed value reaches callers only after they are recompiled. Values rise
 * with the alphabetical order of the names, but the sequence has gaps, so neighbouring ids cannot
 * be assumed consecutive.
 */
public final class ColorResources {

    /**
     * Lowest value in this class; the run that begins here climbs by one per constant up to
     * background_material_light at 2131099677.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;

    public static final int abc_background_cache_hint_selector_material_light = 2131099649;

    /**
     * Ordering is by name, not length: colored_borderless_text_material sorts before
     * colored_text_material, so it takes 2131099650 and the other takes 2131099651.
     */
    public static final int abc_btn_colored_borderless_text_material = 2131099650;

    public static final int abc_btn_colored_text_material = 2131099651;

    public static final int abc_color_highlight_material = 2131099652;

    public static final int abc_hint_foreground_material_dark = 2131099653;

    public static final int abc_hint_foreground_material_light = 2131099654;

    public static final int abc_input_method_navigation_guard = 2131099655;

    public static final int abc_primary_text_disable_only_material_dark = 2131099656;

    public static final int abc_primary_text_disable_only_material_light = 2131099657;

    public static final int abc_primary_text_material_dark = 2131099658;

    public static final int abc_primary_text_material_light = 2131099659;

    /**
     * A name that is a prefix of others sorts first, so abc_search_url_text at 2131099660 precedes
     * its _normal, _pressed and _selected variants at 2131099661 to 2131099663.
     */
    public static final int abc_search_url_text = 2131099660;

    public static final int abc_search_url_text_normal = 2131099661;

    public static final int abc_search_url_text_pressed = 2131099662;

    public static final int abc_search_url_text_selected = 2131099663;

    public static final int abc_secondary_text_material_dark = 2131099664;

    public static final int abc_secondary_text_material_light = 2131099665;

    public static final int abc_tint_btn_checkable = 2131099666;

    public static final int abc_tint_default = 2131099667;

    public static final int abc_tint_edittext = 2131099668;

    public static final int abc_tint_seek_thumb = 2131099669;

    public static final int abc_tint_spinner = 2131099670;

    public static final int abc_tint_switch_track = 2131099671;

    /**
     * Each dark/light pair sits on adjacent values with dark first, because "dark" sorts before
     * "light"; here they are 2131099672 and 2131099673.
     */
    public static final int accent_material_dark = 2131099672;

    public static final int accent_material_light = 2131099673;

    public static final int background_floating_material_dark = 2131099674;

    public static final int background_floating_material_light = 2131099675;

    public static final int background_material_dark = 2131099676;

    public static final int background_material_light = 2131099677;

    /**
     * The run breaks here: the value jumps from 2131099677 to 2131099682, so no id in this class
     * may be computed by adding an offset to an earlier one.
     */
    public static final int bright_foreground_disabled_material_dark = 2131099682;

    public static final int bright_foreground_disabled_material_light = 2131099683;

    public static final int bright_foreground_inverse_material_dark = 2131099684;

    public static final int bright_foreground_inverse_material_light = 2131099685;

    public static final int bright_foreground_material_dark = 2131099686;

    public static final int bright_foreground_material_light = 2131099687;

    public static final int button_material_dark = 2131099693;

    public static final int button_material_light = 2131099694;

    public static final int dim_foreground_disabled_material_dark = 2131099779;

    public static final int dim_foreground_disabled_material_light = 2131099780;

    public static final int dim_foreground_material_dark = 2131099781;

    public static final int dim_foreground_material_light = 2131099782;

    public static final int error_color_material_dark = 2131099783;

    public static final int error_color_material_light = 2131099784;

    public static final int foreground_material_dark = 2131099790;

    public static final int foreground_material_light = 2131099791;

    public static final int highlighted_text_material_dark = 2131099794;

    public static final int highlighted_text_material_light = 2131099795;

    public static final int material_blue_grey_800 = 2131099799;

    public static final int material_blue_grey_900 = 2131099800;

    public static final int material_blue_grey_950 = 2131099801;

    public static final int material_deep_teal_200 = 2131099802;

    public static final int material_deep_teal_500 = 2131099803;

    public static final int material_grey_100 = 2131099804;

    public static final int material_grey_300 = 2131099805;

    /**
     * Numeric-looking suffixes compare as text: "50" sorts after "300" because '5' follows '3', so
     * material_grey_50 gets 2131099806, between material_grey_300 and material_grey_600.
     */
    public static final int material_grey_50 = 2131099806;

    public static final int material_grey_600 = 2131099807;

    public static final int material_grey_800 = 2131099808;

    public static final int material_grey_850 = 2131099809;

    public static final int material_grey_900 = 2131099810;

    /**
     * Values jump from 2131099810 to 2131099942 before this pair, another break in the sequence.
     */
    public static final int notification_action_color_filter = 2131099942;

    public static final int notification_icon_bg_color = 2131099943;

    /**
     * Within the primary group, primary_dark_ sorts before primary_material_ and primary_text_,
     * giving 2131099952 through 2131099959 in that order.
     */
    public static final int primary_dark_material_dark = 2131099952;

    public static final int primary_dark_material_light = 2131099953;

    public static final int primary_material_dark = 2131099954;

    public static final int primary_material_light = 2131099955;

    public static final int primary_text_default_material_dark = 2131099956;

    public static final int primary_text_default_material_light = 2131099957;

    public static final int primary_text_disabled_material_dark = 2131099958;

    public static final int primary_text_disabled_material_light = 2131099959;

    public static final int ripple_material_dark = 2131099969;

    public static final int ripple_material_light = 2131099970;

    public static final int secondary_text_default_material_dark = 2131099975;

    public static final int secondary_text_default_material_light = 2131099976;

    public static final int secondary_text_disabled_material_dark = 2131099977;

    public static final int secondary_text_disabled_material_light = 2131099978;

    /**
     * The switch_thumb_ variants order alphabetically as disabled, material, normal, and occupy
     * 2131099980 to 2131099985 with no gap.
     */
    public static final int switch_thumb_disabled_material_dark = 2131099980;

    public static final int switch_thumb_disabled_material_light = 2131099981;

    public static final int switch_thumb_material_dark = 2131099982;

    public static final int switch_thumb_material_light = 2131099983;

    public static final int switch_thumb_normal_material_dark = 2131099984;

    public static final int switch_thumb_normal_material_light = 2131099985;

    /**
     * Highest value in the class, 2131099995, ending the last dark/light pair.
     */
    public static final int tooltip_background_dark = 2131099994;

    public static final int tooltip_background_light = 2131099995;

}
