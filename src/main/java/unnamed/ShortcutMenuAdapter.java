/*
 * Builds a fixed menu of shortcut items in its constructor and shows each as an icon with a title.
 * An item is a plain button (type 0), a toggle with a checked flag (type 1) or a multi-option item
 * (type 2) whose value, icon and title come from parallel arrays at selectedIndex. Tapping an icon
 * first flips or cycles the item's state and repaints the row, then reports it to the listener;
 * setItemChecked and setOption push state in from outside by item id without calling the listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.player.alooplayer.R;

public class ShortcutMenuAdapter extends BaseRecyclerAdapter<ShortcutMenuAdapter.ShortcutItem, BaseHolder<ItemShortcutMenuVideoBinding>> {

    public OnShortcutClickListener listener;

    /**
     * For type 2 the shown icon and title come from the option arrays; for other types they come
     * from iconRes and titleRes.
     */
    public static class ShortcutItem {

        public int iconRes;
        public int titleRes;
        public int id;
        public int type; // 0 button, 1 toggle, 2 multi-select
        public boolean checked;

        /**
         * The three arrays are read at the same selectedIndex; an index past the icon or title
         * array gives -1 from getIcon or getTitle.
         */
        public int[] optionValues;
        public int[] optionIcons;
        public int[] optionTitles;
        /**
         * -1 means no option is selected.
         */
        public int selectedIndex = -1;

        /**
         * Starts at the first option when values are given, so a type 2 item shows a choice at
         * once.
         */
        public ShortcutItem(int iconRes, int titleRes, String title,
                            int id, int type,
                            int[] optionValues, int[] optionIcons, int[] optionTitles) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.id = id;
            this.type = type;
            this.optionValues = optionValues;
            this.optionIcons = optionIcons;
            this.optionTitles = optionTitles;
            if (optionValues != null && optionValues.length != 0) {
                this.selectedIndex = 0;
            }
        }

        public int getIcon() {
            if (type != 2) return iconRes;
            if (optionIcons == null || optionIcons.length == 0
                    || selectedIndex < 0 || selectedIndex >= optionIcons.length) {
                return -1;
            }
            return optionIcons[selectedIndex];
        }

        public int getTitle() {
            // A titleRes of -1, as the arrow item uses, makes the bound title blank.
            if (type != 2) return titleRes;
            if (optionTitles == null || optionTitles.length == 0
                    || selectedIndex < 0 || selectedIndex >= optionTitles.length) {
                return -1;
            }
            return optionTitles[selectedIndex];
        }

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getOptionValue() {
            if (optionValues == null || optionValues.length == 0
                    || selectedIndex < 0 || selectedIndex >= optionValues.length) {
                return -1;
            }
            return optionValues[selectedIndex];
        }

        /**
         * Matches by value, not index: with values {1, 3, 2}, selectOption(2) picks index 2. An
         * unknown value leaves -1, so the getters return -1 until cycleOption moves to 0.
         */
        public void selectOption(int optionValue) {
            if (optionValues == null) return;
            selectedIndex = -1;
            for (int i = 0; i < optionValues.length; i++) {
                if (optionValue == optionValues[i]) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        public void cycleOption() {
            if (optionValues == null || optionValues.length == 0) return;
            // Wraps around, e.g. 2 becomes 0 with three options, and -1 becomes 0.
            selectedIndex = (selectedIndex + 1) % optionValues.length;
        }
    }

    public ShortcutMenuAdapter(Context context) {
        super(context);
        buildItems();
    }

    /**
     * Appends, so a second call would duplicate every entry. Ids skip 1, so lookups go by id and
     * not by position, as setItemChecked and setOption do.
     */
    public final void buildItems() {
        // 0: NIGHT MODE — toggle
        items.add(new ShortcutItem(R.drawable.ic_night_mode, R.string.night_mode, ResourceStrings.getString(R.string.night_mode), 0, 1, null, null, null));
        // 2: BACKGROUND PLAY — toggle
        items.add(new ShortcutItem(R.drawable.ic_headset_white, R.string.background_play, ResourceStrings.getString(R.string.background_play), 2, 1, null, null, null));
        // 3: POPUP — click
        items.add(new ShortcutItem(R.drawable.ic_popup_white, R.string.popup_play, ResourceStrings.getString(R.string.popup_play), 3, 0, null, null, null));
        // 4: TIMER — click
        items.add(new ShortcutItem(R.drawable.ic_timer_white, R.string.timer, ResourceStrings.getString(R.string.timer), 4, 0, null, null, null));
        // 5: SPEED — click
        items.add(new ShortcutItem(R.drawable.ic_fast_forward_white, R.string.speed, ResourceStrings.getString(R.string.speed), 5, 0, null, null, null));
        // 6: BRIGHTNESS
        items.add(new ShortcutItem(R.drawable.ic_brightness_white, R.string.brightness, ResourceStrings.getString(R.string.brightness), 6, 0, null, null, null));
        // 7: VOLUME
        items.add(new ShortcutItem(R.drawable.ic_volume_white, R.string.volume, ResourceStrings.getString(R.string.volume), 7, 0, null, null, null));
        // 8: ROTATION (orientation multi-select)
        items.add(new ShortcutItem(
                R.drawable.ic_screen_rotation_white, -1, ResourceStrings.getString(R.string.auto_rotate), 8, 2,
                new int[]{1, 3, 2},
                new int[]{R.drawable.ic_screen_rotation_white, R.drawable.ic_screen_lock_landscape_white, R.drawable.ic_screen_lock_portrait_white},
                new int[]{R.string.auto_rotate, R.string.landscape, R.string.portrait}
        ));
        // 9: MUTE — toggle
        items.add(new ShortcutItem(R.drawable.ic_volume_off_white, R.string.mute, ResourceStrings.getString(R.string.mute), 9, 1, null, null, null));
        // 10: SCREENSHOT — click
        items.add(new ShortcutItem(R.drawable.ic_photo_camera_white, R.string.screen_shot, ResourceStrings.getString(R.string.screen_shot), 10, 0, null, null, null));
        // 11: ARROW — last item, no title
        items.add(new ShortcutItem(R.drawable.ic_arrow_right_white, -1, "", 11, 0, null, null, null));
    }

    @Override
    public BaseHolder<ItemShortcutMenuVideoBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder<>((ItemShortcutMenuVideoBinding)
                DataBindingUtil.inflate(inflater, getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseHolder<ItemShortcutMenuVideoBinding> holder, int position) {
        ShortcutItem item = items.get(position);
        if (item != null) {
            // -1 means no icon resource, so the image is left as is.
            if (item.getIcon() != -1) {
                holder.getBinding().icon.setImageResource(item.getIcon());
            }
            if (item.getTitle() != -1) {
                holder.getBinding().title.setText(item.getTitle());
            } else {
                // Cleared rather than skipped, since a reused view would otherwise keep another
                // item's title.
                holder.getBinding().title.setText("");
            }
            // Only toggles ever change checked, so for other types this stays false.
            holder.getBinding().icon.setSelected(item.isChecked());
            holder.getBinding().icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State changes before the listener call, so the listener reads the new
                    // checked flag or option; type 0 items only notify.
                    if (item.getType() == 1) {
                        item.setChecked(!item.isChecked());
                        notifyItemChanged(position);
                    } else if (item.getType() == 2) {
                        item.cycleOption();
                        notifyItemChanged(position);
                    }
                    if (listener != null) {
                        listener.onItemClick(item, position);
                    }
                }
            });
        }
    }

    public void setOnShortcutClickListener(OnShortcutClickListener listener) {
        this.listener = listener;
    }

    /**
     * Updates the first toggle with this id and repaints it without calling the listener; items of
     * other types are ignored.
     */
    public void setItemChecked(int id, boolean enable) {
        for (int i = 0; i < items.size(); i++) {
            ShortcutItem item = items.get(i);
            if (item != null && item.getType() == 1 && item.getId() == id) {
                item.setChecked(enable);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Works like setItemChecked for multi-option items, selecting by option value.
     */
    public void setOption(int id, int value) {
        for (int i = 0; i < items.size(); i++) {
            ShortcutItem item = items.get(i);
            if (item != null && item.getType() == 2 && item.getId() == id) {
                item.selectOption(value);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Called after each icon tap with the item and the position it was bound at.
     */
    public interface OnShortcutClickListener {
        void onItemClick(ShortcutItem t, int pos);
    }

    public int getLayoutId() {
        return R.layout.item_shortcut_menu_video;
    }
}
