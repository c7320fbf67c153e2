/*
 * Holds three int resource ids for the card view inset shadow, elevation and radius.
 */
package unnamed;

public final class y3 {
    public static final int cardview_compat_inset_shadow = 2131165289;
    public static final int cardview_default_elevation = 2131165290;
    public static final int cardview_default_radius = 2131165291;
}
