/*
 * An image button that shows a pause icon after showPlaying and a play icon after showPaused;
 * every constructor starts it on the play icon.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.player.alooplayer.R;

/**
 * The play/pause button: it shows the pause icon while media plays and the play icon otherwise.
 */
public class PlayPauseView extends AppCompatImageButton {

    public PlayPauseView(Context context) {
        super(context);
        showPaused();
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showPaused();
    }

    public PlayPauseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showPaused();
    }

    public void showPlaying() {
        setImageResource(R.drawable.ic_pause_circle_outline_white);
    }

    public void showPaused() {
        setImageResource(R.drawable.ic_play_circle_outline_white);
    }
}
