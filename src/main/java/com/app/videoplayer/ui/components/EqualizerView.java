/*
 * Hosts five vertical seek bars that edit equalizer band levels in hundredths of a decibel, from
 * -1500 to 1500, and labels each bar with its whole-decibel value. Band values come in through
 * setEqualizerData, which copies them into the view's own EqualizerModel and pushes them to the
 * bars; getEqualizerModel reads the bars back into a new model. Seek bar events are forwarded to
 * an optional outside listener. An optional NestedScrollView is told to stop intercepting touches
 * while a bar is dragged.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;

import com.player.alooplayer.R;

import unnamed.EqualizerModel;
import unnamed.EqualizerViewBinding;

public class EqualizerView extends CardView implements VerticalSeekBar
        .OnVerticalSeekBarChangeListener {
    public EqualizerModel model;
    public EqualizerViewBinding binding;
    /**
     * Optional outside listener that receives every seek bar event before this view refreshes the
     * matching label.
     */
    public VerticalSeekBar.OnVerticalSeekBarChangeListener seekBarListener;
    public NestedScrollView nestedScrollView;
    /**
     * Last value passed to setEnable; the seek bars receive it whenever binding exists.
     */
    public boolean seekBarsEnabled = true;

    public EqualizerView(Context context) {
        super(context);
        initViews(context, null);
    }

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public EqualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * All five bars get the same range of -1500 to 1500; seekbar1 to seekbar5 map to band0 to
     * band4 in applyModel and getEqualizerModel.
     */
    public final void initViews(Context context, AttributeSet attrs) {
        binding = (EqualizerViewBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.equalizer_view, this, true);
        binding.seekbar1.setValueMin(-1500);
        binding.seekbar2.setValueMin(-1500);
        binding.seekbar3.setValueMin(-1500);
        binding.seekbar4.setValueMin(-1500);
        binding.seekbar5.setValueMin(-1500);
        binding.seekbar1.setValueMax(1500);
        binding.seekbar2.setValueMax(1500);
        binding.seekbar3.setValueMax(1500);
        binding.seekbar4.setValueMax(1500);
        binding.seekbar5.setValueMax(1500);
        binding.seekbar1.setOnVerticalSeekBarChangeListener(this);
        binding.seekbar2.setOnVerticalSeekBarChangeListener(this);
        binding.seekbar3.setOnVerticalSeekBarChangeListener(this);
        binding.seekbar4.setOnVerticalSeekBarChangeListener(this);
        binding.seekbar5.setOnVerticalSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(VerticalSeekBar seekBar, float start, float end, boolean fromUser) {
        if (seekBarListener != null) {
            seekBarListener.onProgressChanged(seekBar, start, end, fromUser);
        }
        switch (seekBar.getId()) {
            case R.id.seekbar1:
                // Divides by 100 and rounds to whole decibels: end 1234 gives 12.34 and the text
                // 12dB, and end -1500 gives -15dB.
                binding.tvBand1.setText(String.format("%.0fdB", end/100f));
                break;
            case R.id.seekbar2:
                binding.tvBand2.setText(String.format("%.0fdB", end/100f));
                break;
            case R.id.seekbar3:
                binding.tvBand3.setText(String.format("%.0fdB", end/100f));
                break;
            case R.id.seekbar4:
                binding.tvBand4.setText(String.format("%.0fdB", end/100f));
                break;
            case R.id.seekbar5:
                binding.tvBand5.setText(String.format("%.0fdB", end/100f));
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(VerticalSeekBar seekBar) {
        if (seekBarListener != null) {
            seekBarListener.onStartTrackingTouch(seekBar);
        }
        if (nestedScrollView != null) {
            // Keeps the scroll view from taking over the gesture, so a vertical drag moves the bar
            // instead of scrolling; onStopTrackingTouch releases this again.
            nestedScrollView.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onStopTrackingTouch(VerticalSeekBar seekBar) {
        if (seekBarListener != null) {
            seekBarListener.onStopTrackingTouch(seekBar);
        }
        if (nestedScrollView != null) {
            nestedScrollView.requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Does nothing until setEqualizerData has stored a model.
     */
    public final void applyModel() {
        if (model != null) {
            binding.seekbar1.setValueProgress(model.getBand0());
            binding.seekbar2.setValueProgress(model.getBand1());
            binding.seekbar3.setValueProgress(model.getBand2());
            binding.seekbar4.setValueProgress(model.getBand3());
            binding.seekbar5.setValueProgress(model.getBand4());
        }
    }

    public EqualizerModel getEqualizerModel() {
        // Builds a new model named with the custom string, or an empty name when there is no
        // context, with 1 as its second argument. Each bar's current value is rounded to the
        // nearest integer, so 299.6 becomes 300.
        return new EqualizerModel(getContext() != null?getContext().getString(R.string.custom):""
                , 1,
                Math.round(binding.seekbar1.getCurrentValue()),
                Math.round(binding.seekbar2.getCurrentValue()),
                Math.round(binding.seekbar3.getCurrentValue()),
                Math.round(binding.seekbar4.getCurrentValue()),
                Math.round(binding.seekbar5.getCurrentValue()));
    }

    public void setEnable(boolean enable) {
        seekBarsEnabled = enable;
        if (binding != null) {
            binding.seekbar1.setEnable(seekBarsEnabled);
            binding.seekbar2.setEnable(seekBarsEnabled);
            binding.seekbar3.setEnable(seekBarsEnabled);
            binding.seekbar4.setEnable(seekBarsEnabled);
            binding.seekbar5.setEnable(seekBarsEnabled);
        }
    }

    public void setEqualizerData(EqualizerModel model) {
        if (model != null) {
            if (this.model == null) {
                this.model = new EqualizerModel();
            }
            // Values are copied into this view's own model instead of keeping the caller's object,
            // and the instance is created on first use; a null argument leaves the bars unchanged.
            model.copyTo(this.model);
            applyModel();
        }
    }

    public void setOnVerticalSeekBarChangeListener(VerticalSeekBar.OnVerticalSeekBarChangeListener listener) {
        this.seekBarListener = listener;
    }

    public void setupWithNestedScrollView(NestedScrollView nestedScrollView) {
        // Without a scroll view set, the touch callbacks skip the interception step.
        this.nestedScrollView = nestedScrollView;
    }


}
