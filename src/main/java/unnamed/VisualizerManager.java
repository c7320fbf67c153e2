/*
 * Process-wide singleton that owns the audio effects for a playback session and passes FFT
 * snapshots to one listener. init stores the AudioManager that isMusicPlaying consults, and
 * startVisualizer creates and enables a Visualizer for a session id. releaseEffects, also reached
 * through release, disables and frees the Visualizer and Equalizer and nulls them, so a later
 * startVisualizer can build a fresh one.
 */
package unnamed;

import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;

import java.lang.ref.WeakReference;

public class VisualizerManager {
    public static VisualizerManager INSTANCE = new VisualizerManager();
    public AudioManager audioManager;
    public Visualizer visualizer;
    public Equalizer equalizer;
    public byte[] fftData;
    /**
     * Held weakly so this singleton does not keep the listener alive; once it is collected, FFT
     * delivery is skipped.
     */
    public WeakReference<VisualizerListener> listenerRef;

    public static VisualizerManager getInstance() {
        return INSTANCE;
    }

    public void release() {
        releaseEffects();
    }

    public void releaseEffects() {
        if (visualizer != null) {
            visualizer.setEnabled(false);
            visualizer.release();
            visualizer = null;
        }

        if (equalizer != null) {
            equalizer.release();
            equalizer = null;
        }
    }

    public void setListener(VisualizerListener listener) {
        listenerRef = new WeakReference<VisualizerListener>(listener);
    }

    /**
     * isMusicPlaying stays false until this has stored an AudioManager.
     */
    public void init(AudioManager audioManager, int audioSessionID) {
        this.audioManager = audioManager;
    }

    public boolean isMusicPlaying() {
        return audioManager != null && audioManager.isMusicActive();
    }

    public void startVisualizer(final int audioSessionId) {
        // No-op while a visualizer exists. Setup failures are logged and the partial visualizer released.
        if (visualizer == null) {
            try {
                visualizer = new Visualizer(audioSessionId);
                // Index 1 of getCaptureSizeRange is the largest supported capture size.
                visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
                visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                    @Override
                    public void onWaveFormDataCapture(Visualizer v, byte[] b, int r) {
                    }

                    @Override
                    public void onFftDataCapture(Visualizer v, byte[] b, int r) {
                        // When no music is active, the listener receives null and fftData becomes
                        // null instead of the captured bytes.
                        byte[] fFtData = isMusicPlaying() ? b : null;
                        VisualizerListener listener = listenerRef != null ? listenerRef.get() : null;
                        if (listener != null) listener.onFftData(fFtData);
                        fftData = fFtData;
                    }
                }, Visualizer.getMaxCaptureRate() / 2, false, true);

                visualizer.setEnabled(true);

            } catch (Exception e) {
                e.printStackTrace();
                if (visualizer != null) {
                    visualizer.release();
                    visualizer = null;
                }
            }
        }
    }
}
