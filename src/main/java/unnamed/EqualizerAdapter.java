/*
 * Feeds a RecyclerView with equalizer presets: a custom entry followed by the device equalizer's
 * presets, each shown as a name row. One row at a time is marked selected through selectedIndex,
 * where -1 means nothing is selected. Both clicks and selectItem move the selection and redraw
 * only the old and new rows. The enabled flag greys out every name, and updateItem overwrites the
 * band levels of a listed preset matched by id.
 */
package unnamed;

import android.content.Context;
import android.media.audiofx.Equalizer;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.player.alooplayer.R;

import java.util.ArrayList;
import java.util.List;

public class EqualizerAdapter extends BaseRecyclerAdapter<EqualizerModel,
        BaseHolder<ItemEqualizerBinding>> {
    public int selectedIndex = -1;
    public boolean enabled = true;

    public EqualizerAdapter(Context context) {
        super(context);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // A full rebind is needed because the enabled state is applied to each row in
        // onBindViewHolder.
        notifyDataSetChanged();
    }

    /**
     * Lists the custom preset (id 1), then each preset of the device's equalizer with its band
     * levels under id number + 2. Trying a preset sets the equalizer's bands, so the caller sets
     * them again afterwards.
     */
    public void setPresets(Equalizer equalizer) {
        List<EqualizerModel> presets = new ArrayList<>();
        presets.add(Settings2.getCustomEqualizer(context));
        for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {
            equalizer.usePreset(i);
            // Band levels are read right after usePreset(i), so each model captures preset i's
            // values for bands 0 to 4.
            presets.add(new EqualizerModel(equalizer.getPresetName(i), i + 2, equalizer.getBandLevel((short) 0),
                    equalizer.getBandLevel((short) 1), equalizer.getBandLevel((short) 2),
                    equalizer.getBandLevel((short) 3), equalizer.getBandLevel((short) 4)));
        }
        setItems(presets);
    }

    /**
     * Returns the first model whose id is 1, skipping null entries; returns null when the list is
     * null, empty or has no such model.
     */
    public EqualizerModel findDefaultItem() {
        if (items != null && !items.isEmpty()) {
            for (EqualizerModel item : items) {
                if (item != null && 1 == item.getId()) {
                    return item;
                }
            }
        }

        return null;
    }

    public EqualizerModel getSelectedItem() {
        // Covers both the initial -1 and an index left over from a list that has since shrunk.
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            return null;
        }

        return items.get(selectedIndex);
    }

    @Override
    public BaseHolder<ItemEqualizerBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseHolder<>((ItemEqualizerBinding) DataBindingUtil.inflate(inflater, getLayoutId(), parent, false));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_equalizer;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<ItemEqualizerBinding> holder, int position) {
        final EqualizerModel item = items.get(position);
        if (item != null) {
            holder.getBinding().name.setText(item.getName());
            holder.getBinding().name.setEnabled(enabled);
            holder.getBinding().name.setSelected(position == selectedIndex);
            holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item);
                    }


                    if (selectedIndex >= 0 && selectedIndex < getItemCount()) {
                        notifyItemChanged(selectedIndex);
                    }

                    selectedIndex = position;
                    notifyItemChanged(selectedIndex);
                }
            });
        }
    }

    /**
     * Matches by id and copies the five band levels into the existing model rather than storing
     * the given object; only the first match is changed and nothing is redrawn here.
     */
    public void updateItem(EqualizerModel item) {
        if (item != null) {
            for (int i = 0; i < items.size(); i++) {
                final EqualizerModel model = items.get(i);
                if (model == null) {
                    continue;
                }

                if (model.getId() == item.getId()) {
                    model.setBand0(item.getBand0());
                    model.setBand1(item.getBand1());
                    model.setBand2(item.getBand2());
                    model.setBand3(item.getBand3());
                    model.setBand4(item.getBand4());
                    items.set(i, model);
                    break;
                }
            }
        }
    }

    /**
     * Selects the first row whose model equals selectItem, without calling the click listener.
     * With nothing selected before (-1) only the new row is redrawn; a model not in the list
     * leaves the selection unchanged.
     */
    public void selectItem(EqualizerModel selectItem) {
        if (selectItem != null) {
            for (int i = 0; i < items.size(); i++) {
                final EqualizerModel item = items.get(i);
                if (item == null) {
                    continue;
                }

                if (item.equals(selectItem)) {
                    final int oldSelectedIndex = selectedIndex;
                    selectedIndex = i;
                    if (oldSelectedIndex != -1) {
                        notifyItemChanged(oldSelectedIndex);
                    }
                    notifyItemChanged(selectedIndex);
                    break;
                }
            }
        }
    }
}
