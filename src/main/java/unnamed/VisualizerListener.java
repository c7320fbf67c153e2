package unnamed;

/**
 * Receives the FFT of what the audio session plays, or null while no music plays.
 */
public interface VisualizerListener {
    void onFftData(byte[] fftData);
}
