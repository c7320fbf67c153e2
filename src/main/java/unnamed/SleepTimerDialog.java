package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.player.alooplayer.R;

/**
 * The sleep timer's choices in a window over the screen: 0 off, 1 to 4 after 15, 30, 45 or 60
 * minutes, 5 at the end of the song (mode 1) or of the video (mode 0). A choice is reported to the
 * listener and closes the window.
 */
public class SleepTimerDialog extends PopupWindow {
    public final Context context;
    public SleepTimerListener listener;

    public SleepTimerDialog(Context context, int mode) {
        super(context);
        this.context = context;
        WindowTimerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.window_timer, null, false);
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        binding.listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                context.getResources().getStringArray(mode == 1 ? R.array.sleep_timer_music : R.array.sleep_timer_video)));
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemSelected(position);
                }
                dismiss();
            }
        });
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void setListener(SleepTimerListener listener) {
        this.listener = listener;
    }

    /** Shows the window in the middle of the activity's screen. */
    public void show() {
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public interface SleepTimerListener {
        void onItemSelected(int position);

        /** The window closed, chosen or not. */
        default void onDismiss() {
        }
    }
}
