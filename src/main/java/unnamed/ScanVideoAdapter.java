/*
 * Binds each scanned Song to a row showing its path and a toggle button, and styles the row by
 * whether the song is included. Included rows show plain text and a hide button in black; excluded
 * rows get a strike-through and a show button in ACCENT_COLOR. Tapping the button flips the song's
 * included flag and reports the song and its position to the adapter's listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.player.alooplayer.R;

/**
 * 扫描视频列表的适配器，负责展示文件路径并提供显示/隐藏操作按钮。
 */
public class ScanVideoAdapter extends BaseRecyclerAdapter<Song, BaseHolder<ItemManageScanVideoBinding>> {

    /** 显示操作按钮使用的高亮色。 */
    public static final int ACCENT_COLOR = Color.parseColor("#ff9c0f");

    /**
     * @param context 需要创建视图的上下文。
     */
    public ScanVideoAdapter(Context context) {
        super(context);
    }

    /**
     * 将文件数据绑定到 ViewHolder，并根据显示状态切换标题样式和按钮文本/颜色。
     *
     * @param holder   承载视图的 ViewHolder。
     * @param position 数据索引。
     */
    @Override
    public void onBindViewHolder(BaseHolder<ItemManageScanVideoBinding> holder, int position) {
        // items and onItemLongClickListener2 come from BaseRecyclerAdapter.
        Song item = items.get(position);
        if (item != null) {

            // Both branches set every style because holders are reused, and a recycled row would
            // otherwise keep the strike-through or button state of its previous item. Clearing
            // with & ~ and setting with | change only the strike-through bit and keep the view's
            // other paint flags.
            if (item.isIncluded()) {
                ((ItemManageScanVideoBinding) holder.getBinding()).pathText.setText(item.getPath());
                ((ItemManageScanVideoBinding) holder.getBinding()).pathText.setPaintFlags(((ItemManageScanVideoBinding) holder.getBinding()).pathText.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
                ((ItemManageScanVideoBinding) holder.getBinding()).visibilityButton.setText(R.string.hide);
                ((ItemManageScanVideoBinding) holder.getBinding()).visibilityButton.setTextColor(Color.BLACK);
            } else {
                ((ItemManageScanVideoBinding) holder.getBinding()).pathText.setText(item.getPath());
                ((ItemManageScanVideoBinding) holder.getBinding()).pathText.setPaintFlags(((ItemManageScanVideoBinding) holder.getBinding()).pathText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ((ItemManageScanVideoBinding) holder.getBinding()).visibilityButton.setText(R.string.show);
                ((ItemManageScanVideoBinding) holder.getBinding()).visibilityButton.setTextColor(ACCENT_COLOR);
            }

            // 点击按钮时翻转显示状态，并通知点击回调。
            ((ItemManageScanVideoBinding) holder.getBinding()).visibilityButton.setOnClickListener(v -> {
                // Without a listener the tap does nothing, so the flag never flips without the
                // listener being told; position is the index from this bind.
                if (onItemLongClickListener2 != null) {
                    item.setIncluded(!item.isIncluded());
                    onItemLongClickListener2.onItemLongClick2(item, position);
                }
            });
        }
    }

    /**
     * 当需要全新的 ViewHolder 时创建数据绑定布局实例。
     *
     * @param parent   目标父容器。
     * @param viewType 视图类型（未使用）。
     * @return 新建的 ViewHolder。
     */
    @Override
    public BaseHolder<ItemManageScanVideoBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflater comes from BaseRecyclerAdapter; the binding is created detached, and the
        // RecyclerView attaches it to parent.
        return new BaseHolder<>((ItemManageScanVideoBinding) DataBindingUtil.inflate(inflater, getLayoutId(), parent, false));
    }

    public int getLayoutId() {
        return R.layout.item_manage_scan_video;
    }
}
