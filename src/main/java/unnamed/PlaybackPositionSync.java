/*
 * setController registers a new ControllerCallback on the new controller and at once replays its
 * current metadata and playback state, so the seek listener gets a duration and a position without
 * waiting for the next change. The callback shares the outer animator and position fields. A
 * metadata change stores the total duration in position. Each playback-state change cancels the
 * running animator and, while playing, starts a new one that runs from the reported position up to
 * that duration.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.animation.LinearInterpolator;

import com.app.videoplayer.ui.components.MediaSeekBar;

/**
 * 播放位置同步器：
 * 1. 绑定 MediaControllerCompat 获取初始播放位置与播放状态；
 * 2. 监听播放状态与元数据变化；
 * 3. 在播放期间通过 ValueAnimator 平滑推进进度条；
 * 4. 向外部回调当前进度与总时长（供 Seekbar 使用）。
 */
public class PlaybackPositionSync {

    /** 当前正在驱动进度条的动画 */
    public ValueAnimator animator;
    /** 绑定的媒体控制器 */
    public MediaControllerCompat controller;
    public MediaSeekBar.OnUpdateTimeListener seekListener;
    /** 媒体总时长，用作动画的目标值并推算动画持续时间 */
    public long position;
    /**
     * The registered callback, kept so that the same instance can be unregistered when the
     * controller changes or is cleared.
     */
    public ControllerCallback callback;

    /**
     * 重新绑定 MediaController，并立即根据当前状态初始化进度回调与动画。
     */
    public void setController(MediaControllerCompat controller) {
        if (controller != null) {
            if (this.controller != null) {
                this.controller.unregisterCallback(callback);
            }
            // When switching straight to another controller, the old animator is cancelled by the
            // state change replayed below.
            callback = new ControllerCallback();
            controller.registerCallback(callback);
            // Metadata is replayed before the state because the state handler animates toward
            // getPosition(), which the metadata handler has just set to the new duration.
            callback.onMetadataChanged(controller.getMetadata());
            callback.onPlaybackStateChanged(controller.getPlaybackState());

            // The int cast truncates the position. It falls back to 0 when there is no playback
            // state.
            int positionValue = controller.getPlaybackState() != null ? (int) controller.getPlaybackState().getPosition() : 0;
            if (seekListener != null) {
                seekListener.onPositionChanged(positionValue);
            }
        } else if (this.controller != null) {
            // 解绑旧控制器的回调
            this.controller.unregisterCallback(callback);
            callback = null;
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

        this.controller = controller;
    }

    public void setSeekListener(MediaSeekBar.OnUpdateTimeListener seekListener) {
        this.seekListener = seekListener;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void onPositionUpdated(long position) {
        // 空实现，可由子类覆盖。
    }

    /**
     * MediaControllerCompat 的回调实现：监听播放状态与元数据变化，
     * 在播放状态下驱动进度动画并向外部回调当前位置。
     */
    public class ControllerCallback extends MediaControllerCompat.Callback implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            super.onPlaybackStateChanged(state);

            // 播放状态变化时先停掉旧动画。
            if (animator != null) {
                animator.cancel();
                animator = null;
            }

            // 根据最新状态获取当前时间点，若状态为空则从 0 开始。
            long currentPosition = state != null ? (int) state.getPosition() : 0;
            onPositionUpdated(currentPosition);

            // 仅在播放状态（3）下创建线性动画以平滑推进进度。
            if (state != null && state.getState() == 3) {
                // 根据剩余时长与播放速度推算动画时长。
                int duration = (int) ((getPosition() - currentPosition) / state.getPlaybackSpeed());
                // A position beyond the stored duration, for example when the metadata gave 0,
                // makes the time negative, so it is clamped to 0.
                if (duration < 0) duration = 0;

                animator = ValueAnimator.ofInt((int) currentPosition, (int) getPosition())
                        .setDuration(duration);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(this);
                animator.start();
            }

            if (seekListener != null) {
                seekListener.onPositionChanged(currentPosition);
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            super.onMetadataChanged(metadata);

            // 读取元数据中的媒体总时长。
            int duration = metadata != null ? (int) metadata.getLong("android.media.metadata.DURATION") : 0;

            // Reports 0 as the new item's start before the new duration is stored.
            onPositionUpdated(0);
            setPosition(duration);

            if (seekListener != null) {
                seekListener.onDurationChanged(duration);
            }
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // 动画插值更新时直接同步当前播放时间。
            int position = (int) animation.getAnimatedValue();
            onPositionUpdated(position);
            if (seekListener != null) {
                seekListener.onPositionChanged(position);
            }
        }
    }
}
