/*
 * Extends Robolectric's equalizer shadow with preset support. getDefaultParameter answers reads of
 * the preset count and the preset names. native_setParameter turns a preset write into five
 * band-level writes before storing the preset itself. LEVELS and NAMES are public and share an
 * index, so tests can compare band levels with the preset they chose.
 */
package com.app.device;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

/**
 * The device's equalizer, with the presets Robolectric's lacks (it has five bands and no preset):
 * "Rock" and "Jazz". Choosing a preset sets the five bands to its levels in millibels, as the
 * device's effect does.
 */
@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {
    public static final String[] NAMES = {"Rock", "Jazz"};
    /**
     * Row i holds the five band levels for NAMES[i], so both arrays need the same length.
     */
    public static final short[][] LEVELS = {{500, 300, -100, 300, 500}, {400, 200, -200, 200, 500}};
    static final int BAND_LEVEL = 2, CURRENT_PRESET = 6, NUM_PRESETS = 7, PRESET_NAME = 8;

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        ByteBuffer p = parameter.duplicate().order(ByteOrder.nativeOrder());
        if (p.getInt(0) == NUM_PRESETS) {
            return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) NAMES.length)));
        }
        if (p.getInt(0) == PRESET_NAME) {
            // The preset index is the int after the code, at byte 4: index 1 answers "Jazz", and
            // an index past NAMES throws.
            return Optional.of(ByteBuffer.wrap(NAMES[p.getInt(4)].getBytes(StandardCharsets.ISO_8859_1)));
        }
        return super.getDefaultParameter(parameter);
    }

    @Implementation
    @Override
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        if (ByteBuffer.wrap(param).order(ByteOrder.nativeOrder()).getInt(0) == CURRENT_PRESET) {
            // With preset 0, band 2 is set to -100 and the other bands to 500 or 300; a preset
            // past LEVELS throws.
            short preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0);
            for (int band = 0; band < 5; band++) {
                byte[] bandLevel = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putInt(BAND_LEVEL).putInt(band).array();
                super.native_setParameter(8, bandLevel, 2, AudioEffect.shortToByteArray(LEVELS[preset][band]));
            }
        }
        return super.native_setParameter(psize, param, vsize, value);
    }
}
