/*
 * Provides a single process-wide tint manager that plugs tinting rules into ResourceManager
 * through a Hook. getInstance lazily creates the instance under the class lock, stores
 * ResourceManager.get() and installs an anonymous Hook. The Hook maps drawable resource ids to
 * layered drawables, tint lists, color filters and tint modes. The instance methods forward to
 * resourceManager, locked on the instance, while getPorterDuffColorFilter forwards to
 * ResourceManager's static filter lookup. The Hook's id arrays group drawables that get the same
 * color attribute or blend mode, and containsId searches them one by one.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Manages backport color filter and drawables
 */
public final class DrawableTintManager {

    /**
     * SRC_IN keeps the drawable's alpha and replaces its color with the filter color; every filter
     * in the hook uses it unless a branch picks MULTIPLY.
     */
    public final static PorterDuff.Mode   defaultMode = PorterDuff.Mode.SRC_IN;
    /**
     * Null until getInstance or createInstance first runs; both are static synchronized, so the
     * instance is built once under the class lock.
     */
    public static DrawableTintManager   instance;
    /**
     * Assigned only inside createInstance; every instance method dereferences it, so it must be
     * set before any of them is called.
     */
    public        ResourceManager resourceManager;

    public static PorterDuff.Mode getDefaultMode() {
        return defaultMode;
    }

    /**
     * Creates the instance on first use; createInstance repeats the null check, so calling it
     * directly more than once is also harmless.
     */
    public static synchronized DrawableTintManager getInstance() {
        if (instance == null) {
            createInstance();
        }

        return instance;
    }

    /**
     * Returns without change if the instance exists, so the hook is installed on resourceManager
     * only once.
     */
    public static synchronized void createInstance() {
        if (instance == null) {

            // Create new instance
            instance = new DrawableTintManager();

            // ResourceManager is as strategy holder
            instance.resourceManager = ResourceManager.get();

            // The hook's callbacks are invoked by ResourceManager with a resource id; each returns
            // null or false for ids outside the groups it knows.
            instance.resourceManager.setHook(new ResourceManager.Hook() {

                // Drawable ids, grouped by how they are tinted.

                public final int[] textFieldIds = new int[]{DrawableResources.abc_textfield_search_default_mtrl_alpha,
                                                             DrawableResources.abc_textfield_default_mtrl_alpha,
                                                             DrawableResources.abc_ab_share_pack_mtrl_alpha};

                public final int[] normalControlIds = new int[]{DrawableResources.abc_ic_commit_search_api_mtrl_alpha,
                                                                 DrawableResources.abc_seekbar_tick_mark_material,
                                                                 DrawableResources.abc_ic_menu_share_mtrl_alpha,
                                                                 DrawableResources.abc_ic_menu_copy_mtrl_am_alpha,
                                                                 DrawableResources.abc_ic_menu_cut_mtrl_alpha,
                                                                 DrawableResources.abc_ic_menu_selectall_mtrl_alpha,
                                                                 DrawableResources.abc_ic_menu_paste_mtrl_am_alpha};

                public final int[] activatedIds = new int[] {
                        DrawableResources.abc_textfield_activated_mtrl_alpha,
                        DrawableResources.abc_textfield_search_activated_mtrl_alpha,
                        DrawableResources.abc_cab_background_top_mtrl_alpha,
                        DrawableResources.abc_text_cursor_material,
                        DrawableResources.abc_text_select_handle_left_mtrl_dark,
                        DrawableResources.abc_text_select_handle_middle_mtrl_dark,
                        DrawableResources.abc_text_select_handle_right_mtrl_dark,
                        DrawableResources.abc_text_select_handle_left_mtrl_light,
                        DrawableResources.abc_text_select_handle_middle_mtrl_light,
                        DrawableResources.abc_text_select_handle_right_mtrl_light};

                public final int[] multiplyIds = new int[]{
                        DrawableResources.abc_popup_background_mtrl_mult,
                        DrawableResources.abc_cab_background_internal_bg,
                        DrawableResources.abc_menu_hardkey_panel_mtrl_mult};

                public final int[] defaultTintIds = new int[] {
                        DrawableResources.abc_tab_indicator_material,
                        DrawableResources.abc_textfield_search_material};

                public final int[] checkableIds = new int[]{DrawableResources.abc_btn_check_material,
                                                             DrawableResources.abc_btn_radio_material,
                                                             DrawableResources.abc_btn_check_material_anim,
                                                             DrawableResources.abc_btn_radio_material_anim};

                // Only the top contextual-bar background is built here, as two layers fetched back
                // through resourceManager. The internal background is drawn first and the top
                // alpha layer over it; any other id gives null.
                @Override
                public Drawable createDrawable(ResourceManager resourceManager, Context context, int resId) {
                    if (resId == DrawableResources.abc_cab_background_top_material) {

                        return new LayerDrawable(new Drawable[]{
                                resourceManager.getDrawable(context, DrawableResources.abc_cab_background_internal_bg),
                                resourceManager.getDrawable(context, DrawableResources.abc_cab_background_top_mtrl_alpha)
                        });

                    }
                    return null;
                }

                // Single ids are tested first, then the normal, default and checkable arrays, then
                // the seek thumb; the first match wins and null means no tint list. The switch
                // thumb and the three button ids build their lists at call time from the current
                // theme.
                @Override
                public ColorStateList getTintList(Context context, int resId) {
                    if (resId == DrawableResources.abc_edit_text_material) {
                        return AppCompatResources.getColorStateList(context, ColorResources.abc_tint_edittext);

                    } else if (resId == DrawableResources.abc_switch_track_mtrl_alpha) {
                        return AppCompatResources.getColorStateList(context, ColorResources.abc_tint_switch_track);

                    } else if (resId == DrawableResources.abc_switch_thumb_material) {
                        return getSwitchThumbTint(context);

                    } else if (resId == DrawableResources.abc_btn_default_mtrl_shape) {
                        return getDefaultButtonTint(context);

                    } else if (resId == DrawableResources.abc_btn_borderless_material) {
                        return getBorderlessButtonTint(context);

                    } else if (resId == DrawableResources.abc_btn_colored_material) {
                        return getColoredButtonTint(context);

                    } else if (resId == DrawableResources.abc_spinner_mtrl_am_alpha ||
                            resId == DrawableResources.abc_spinner_textfield_background_material) {
                        return AppCompatResources.getColorStateList(context, ColorResources.abc_tint_spinner);

                    } else if (containsId(normalControlIds, resId)) {
                        return ThemeColorHelper.getColorStateList(context, AttrResources.colorControlNormal);

                    } else if (containsId(defaultTintIds, resId)) {
                        return AppCompatResources.getColorStateList(context, ColorResources.abc_tint_default);

                    } else if (containsId(checkableIds, resId)) {
                        return AppCompatResources.getColorStateList(context, ColorResources.abc_tint_btn_checkable);

                    } else if (resId == DrawableResources.abc_seekbar_thumb_material) {
                        return AppCompatResources.getColorStateList(context, ColorResources.abc_tint_seek_thumb);
                    }
                    return null;
                }

                // The int argument serves as the base color. It fills the resting slot, and it is
                // passed with colorControlHighlight to ColorUtils.b for the pressed and focused
                // slots. ColorStateList returns the first entry whose state set matches, so
                // disabled is tested before pressed and focused, and the empty set, which matches
                // any state, has to stay last.
                public final ColorStateList createButtonTint(Context context, int alpha) {
                    int[][] states = new int[4][];
                    int[] colors = new int[4];
                    int i = 0;
                    int colorControlHighlight = ThemeColorHelper.resolveColorAttr(context, AttrResources.colorControlHighlight);
                    int disabledColor = ThemeColorHelper.getDisabledColor(context, AttrResources.colorButtonNormal);

                    states[i] = ThemeColorHelper.STATE_DISABLED_SET;
                    colors[i] = disabledColor;
                    i++;

                    states[i] = ThemeColorHelper.STATE_PRESSED_SET;
                    colors[i] = ColorUtils.b(colorControlHighlight, alpha);
                    i++;

                    states[i] = ThemeColorHelper.STATE_FOCUSED_SET;
                    colors[i] = ColorUtils.b(colorControlHighlight, alpha);
                    i++;

                    states[i] = ThemeColorHelper.STATE_EMPTY_SET;
                    colors[i] = alpha;
                    return new ColorStateList(states, colors);
                }


                // Colored buttons take colorAccent as their base color.
                public final ColorStateList getColoredButtonTint(Context context) {
                    return createButtonTint(context, ThemeColorHelper.resolveColorAttr(context, AttrResources.colorAccent));
                }

                // Default buttons take colorButtonNormal as their base color.
                public final ColorStateList getDefaultButtonTint(Context context) {
                    return createButtonTint(context, ThemeColorHelper.resolveColorAttr(context, AttrResources.colorButtonNormal));
                }

                // Borderless buttons pass 0, so their resting color is 0 and their pressed and
                // focused colors come from ColorUtils.b with 0.
                public final ColorStateList getBorderlessButtonTint(Context context) {
                    return createButtonTint(context, 0);
                }

                // Builds three entries in order: disabled, checked, then the empty default. The
                // checked color is colorControlActivated in both branches; only the disabled and
                // default colors depend on whether the thumb attribute resolves to a stateful
                // list.
                public final ColorStateList getSwitchThumbTint(Context context) {
                    int[][] states = new int[3][];
                    int[] colors = new int[3];
                    int i = 0;
                    ColorStateList thumbColor = ThemeColorHelper.getColorStateList(context, AttrResources.colorSwitchThumbNormal);

                    if (thumbColor != null && thumbColor.isStateful()) {
                        // If colorSwitchThumbNormal is a valid ColorStateList, extract the
                        // disabled color
                        states[i] = ThemeColorHelper.STATE_DISABLED_SET;
                        colors[i] = thumbColor.getColorForState(states[i], 0);
                        i++;

                        // Extract thumb color from colorSwitchThumbNormal
                        states[i] = ThemeColorHelper.STATE_CHECKED_SET;
                        colors[i] = ThemeColorHelper.resolveColorAttr(context, AttrResources.colorControlActivated);
                        i++;

                        states[i] = ThemeColorHelper.STATE_EMPTY_SET;
                        colors[i] = thumbColor.getDefaultColor();
                        i++;
                    } else {
                        // Else we'll use an approximation of a disabled thumb color
                        states[i] = ThemeColorHelper.STATE_DISABLED_SET;
                        colors[i] = ThemeColorHelper.getDisabledColor(context, AttrResources.colorSwitchThumbNormal);
                        i++;

                        states[i] = ThemeColorHelper.STATE_CHECKED_SET;
                        colors[i] = ThemeColorHelper.resolveColorAttr(context, AttrResources.colorControlActivated);
                        i++;

                        states[i] = ThemeColorHelper.STATE_EMPTY_SET;
                        colors[i] = ThemeColorHelper.resolveColorAttr(context, AttrResources.colorSwitchThumbNormal);
                        i++;
                    }
                    return new ColorStateList(states, colors);
                }

                // For the seek bar track and the three rating bar ids, drawable is cast to
                // LayerDrawable, so callers must pass a layered drawable for those ids. Each named
                // layer gets its own SRC_IN filter. The track colors its background and secondary
                // progress with colorControlNormal and its progress with colorControlActivated.
                // Rating bars color the background with the disabled colorControlNormal and both
                // progress layers with colorControlActivated. It returns true after tinting and
                // false for any other id.
                @Override
                public boolean tintLayerDrawable(Context context, int id, Drawable drawable) {
                    // Apply tint to any slider progress
                    Drawable tempDrawable;
                    if (id == DrawableResources.abc_seekbar_track_material) {
                        LayerDrawable layerDrawable = (LayerDrawable) drawable;

                        tempDrawable = layerDrawable.findDrawableByLayerId(android.R.id.background);
                        applyColorFilter(tempDrawable,
                                ThemeColorHelper.resolveColorAttr(context, AttrResources.colorControlNormal),
                                getDefaultMode());


                        tempDrawable = layerDrawable.findDrawableByLayerId((android.R.id.secondaryProgress));
                        applyColorFilter(tempDrawable,
                                ThemeColorHelper.resolveColorAttr(context, AttrResources.colorControlNormal),
                                getDefaultMode());


                        tempDrawable = layerDrawable.findDrawableByLayerId((android.R.id.progress));
                        applyColorFilter(tempDrawable,
                                ThemeColorHelper.resolveColorAttr(context, AttrResources.colorControlActivated),
                                getDefaultMode());


                        return true;
                    } else if (id == DrawableResources.abc_ratingbar_material
                            || id == DrawableResources.abc_ratingbar_indicator_material
                            || id == DrawableResources.abc_ratingbar_small_material) {
                        LayerDrawable layerDrawable = (LayerDrawable) drawable;
                        tempDrawable = layerDrawable.findDrawableByLayerId(android.R.id.background);
                        applyColorFilter(tempDrawable,
                                ThemeColorHelper.getDisabledColor(context, AttrResources.colorControlNormal),
                                getDefaultMode());

                        tempDrawable = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
                        applyColorFilter(tempDrawable,
                                ThemeColorHelper.resolveColorAttr(context, AttrResources.colorControlActivated),
                                getDefaultMode());

                        tempDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
                        applyColorFilter(tempDrawable,
                                ThemeColorHelper.resolveColorAttr(context, AttrResources.colorControlActivated),
                                getDefaultMode());

                        return true;
                    }
                    return false;
                }

                // Calls mutate first when DrawableUtils.a returns true, so the filter is set on
                // this drawable's own state rather than on state shared with other drawables from
                // the same resource. A null mode falls back to SRC_IN.
                public final void applyColorFilter(Drawable drawable, int color, PorterDuff.Mode mode) {

                    if (DrawableUtils.a(drawable)) {
                        drawable = drawable.mutate();
                    }

                    if (mode == null) {
                        mode = getDefaultMode();
                    }

                    drawable.setColorFilter(getPorterDuffColorFilter(color, mode));
                }

                // Picks a color attribute and mode per group, tested in this order. Text fields
                // use colorControlNormal and activated ids use colorControlActivated. Multiply ids
                // keep colorBackground but blend with MULTIPLY. The list divider uses
                // colorForeground with alpha 41. The dialog background keeps colorBackground with
                // SRC_IN.
                @Override
                public boolean applyTint(Context context, int id, Drawable drawable) {
                    // Alpha for initial tinting, only set for 'abc_list_divider_mtrl_alpha'
                    boolean originalMatrixProcedure = true;
                    int alpha = -1;

                    // Use color given by themed attr
                    int attrId = android.R.attr.colorBackground;

                    // Default tint mode
                    PorterDuff.Mode mode = getDefaultMode();

                    if (containsId(textFieldIds, id)) {
                        // abc_textfield_default_mtrl_alpha, abc_textfield_search_default_mtrl_alpha, abc_ab_share_pack_mtrl_alpha
                        attrId = AttrResources.colorControlNormal;

                    } else if (containsId(activatedIds, id)) {
                        // abc_textfield_activated_mtrl_alpha, abc_textfield_search_activated_mtrl_alpha, abc_cab_background_top_mtrl_alpha
                        // abc_text_cursor_material, abc_text_select_handle_middle_mtrl_dark, abc_text_select_handle_right_mtrl_light
                        // abc_text_select_handle_left_mtrl_light, abc_text_select_handle_right_mtrl_dark
                        // abc_text_select_handle_left_mtrl_dark, abc_text_select_handle_middle_mtrl_light
                        attrId = AttrResources.colorControlActivated;

                    } else if (containsId(multiplyIds, id)) {
                        // abc_popup_background_mtrl_mult, abc_cab_background_internal_bg, abc_menu_hardkey_panel_mtrl_mult
                        mode = PorterDuff.Mode.MULTIPLY;

                    } else if (id == DrawableResources.abc_list_divider_mtrl_alpha) {
                        // abc_list_divider_mtrl_alpha
                        attrId = android.R.attr.colorForeground;
                        // 0.16 × 255 = 40.8, which rounds to 41 out of 255.
                        alpha = Math.round(0.16f * 255);

                    } else if (id == DrawableResources.abc_dialog_material_background) {
                        // abc_dialog_material_background
                        // Use color given by themed attr of background (eg. colorBackground)

                    } else {
                        // Ids outside every group are left untouched and reported with false.
                        originalMatrixProcedure = false;
                    }

                    if (originalMatrixProcedure) {
                        if (DrawableUtils.a(drawable)) {
                            drawable = drawable.mutate();
                        }
                        // The attribute is resolved against the given context on every call, so a
                        // theme change is picked up the next time the drawable is tinted.
                        drawable.setColorFilter(getPorterDuffColorFilter(ThemeColorHelper.resolveColorAttr(context, attrId), mode));

                        if (alpha != -1) {
                            drawable.setAlpha(alpha); //used only for abc_list_divider_mtrl_alpha
                        }

                        return true;
                    }
                    return false;
                }

                // Only the switch thumb asks for MULTIPLY; every other id gets null.
                @Override
                public PorterDuff.Mode getTintMode(int id) {
                    return id == DrawableResources.abc_switch_thumb_material ? PorterDuff.Mode.MULTIPLY : null;
                }

                // Linear scan; the arrays hold at most ten ids each.
                public final boolean containsId(int[] array, int id) {
                    for (int i : array) {
                        if (i == id) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * These methods lock on the instance, while getInstance and getPorterDuffColorFilter lock on
     * the class, so the two groups do not exclude each other.
     */
    public synchronized Drawable getDrawable(Context context, int resId) {
        return resourceManager.getDrawable(context, resId);
    }

    public synchronized Drawable getDrawableIfKnown(Context context, int resId, boolean failIfNotKnown) {
        return resourceManager.getDrawableIfKnown(context, resId, failIfNotKnown);
    }

    public synchronized void clearCache(Context context) {
        resourceManager.clearCache(context);
    }

    public synchronized ColorStateList getColorStateList(Context context, int id) {
        return resourceManager.getTintList(context, id);
    }

    /**
     * Not synchronized; it goes straight to ResourceManager's static tintDrawable.
     */
    public static void tintDrawable(Drawable drawable,TintMode mode, int[] state) {
        ResourceManager.tintDrawable(drawable, mode, state);
    }

    /**
     * Locks on the class for every lookup, so concurrent callers are serialized around the filter
     * lookup.
     */
    public synchronized static PorterDuffColorFilter getPorterDuffColorFilter(int color, PorterDuff.Mode mode) {
        // Use ResourceManager's cache
        return  ResourceManager.getPorterDuffColorFilter(color, mode);
    }
}
