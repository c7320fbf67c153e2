package unnamed;

import com.google.android.exoplayer2.Player;

public class DefaultPlaybackControls implements PlayerSessionConnector.PlaybackActions {

    public final long fastForwardMs;
    public final long rewindMs;
    public final int repeatFlags;

    public DefaultPlaybackControls() {
        // Defaults are 5000 ms fast-forward, 15000 ms rewind and repeatFlags 3, which sets both
        // bits checked in onSetRepeatMode.
        this(5000L, 15000L, 3);
    }

    public DefaultPlaybackControls(long fastForwardMs, long rewindMs, int repeatFlags) {
        this.fastForwardMs = fastForwardMs;
        this.rewindMs = rewindMs;
        this.repeatFlags = repeatFlags;
    }

    @Override
    public void onPlay(Player player) {
        player.setPlayWhenReady(true);
    }

    @Override
    public void onPause(Player player) {
        player.setPlayWhenReady(false);
    }

    @Override
    public void onStop(Player player) {
        player.stop();
        player.clearMediaItems();
    }

    @Override
    public void onSeekTo(Player player, long position) {
        // Clamps the target to the range 0 to duration. With duration 60000, a target of 90000
        // becomes 60000 and -500 becomes 0. With no known duration, only the lower bound applies.
        long positionMs = position;
        long durationMs = player.getDuration();
        // -9223372036854775807 marks an unset duration
        if (durationMs != -9223372036854775807L) {
            positionMs = Math.min(positionMs, durationMs);
        }
        positionMs = Math.max(positionMs, 0);
        player.seekTo(positionMs);
    }

    @Override
    public void onSetRepeatMode(Player player, int repeatMode) {
        // A requested mode whose flag bit is clear keeps the player's current repeat mode. Mode 3
        // is treated as 2, and any other mode resets to 0.
        int newRepeatMode = player.getRepeatMode();
        switch (repeatMode) {
            case 1:
                if ((repeatFlags & 1) != 0) {
                    newRepeatMode = 1;
                }
                break;
            case 2:
            case 3:
                if ((repeatFlags & 2) != 0) {
                    newRepeatMode = 2;
                }
                break;
            default:
                newRepeatMode = 0;
                break;
        }
        player.setRepeatMode(newRepeatMode);

    }

    @Override
    public void onSetShuffleMode(Player player, int shuffleMode) {
        boolean shuffleModeEnabled;
        // Modes 1 and 2 both enable shuffle, and any other value disables it.
        switch (shuffleMode) {
            case 1:
            case 2:
                shuffleModeEnabled = true;
                break;
            default:
                shuffleModeEnabled = false;
                break;
        }
        player.setShuffleModeEnabled(shuffleModeEnabled);
    }

    @Override
    public long getSupportedActions(Player player) {
        if (player == null || player.getCurrentTimeline().isEmpty()) {
            return 0;
        }

        // action bit masks reported to the media session
        if (!player.isCurrentMediaItemSeekable()) {
            // This mask equals the base mask below minus 256.
            return 2359815L;
        }
        long actions = 2360071L;
        if (fastForwardMs > 0) {
            // 2360135 is 2360071 with 64, the fast-forward bit, added. That bit is not set in the
            // base, so assigning here is the same as OR-ing it in.
            actions = 2360135L;
        }
        if (rewindMs > 0) {
            // 8 is the rewind bit.
            actions |= 8L;
        }
        // 0x30 is not part of either mask above, so it is always added on this path.
        actions |= 0x20L | 0x10L;
        return actions;
    }

}
