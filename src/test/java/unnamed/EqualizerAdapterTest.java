/*
 * Builds an EqualizerAdapter, loads presets from an Equalizer backed by the DeviceEqualizer
 * shadow, and compares each preset as a list of name, id and five band values. It then checks that
 * the flat custom preset is selected by default. It also checks that a curve saved as the custom
 * preset through Settings2, together with a saved selection, comes back in a newly built adapter.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.media.audiofx.Equalizer;

import com.app.device.DeviceEqualizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The equalizer screen's presets: the custom one and the device equalizer's, with their bands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceEqualizer.class)
public class EqualizerAdapterTest {

    /**
     * Flattening a model to [name, id, band0..band4] lets whole preset lists be compared with one
     * list equality.
     */
    private static List<Object> describe(EqualizerModel model) {
        return List.of(model.getName(), model.getId(), model.getBand0(), model.getBand1(), model.getBand2(),
                model.getBand3(), model.getBand4());
    }

    private static List<List<Object>> presets(EqualizerAdapter adapter) {
        List<List<Object>> presets = new ArrayList<>();
        for (EqualizerModel model : adapter.items) {
            presets.add(describe(model));
        }
        return presets;
    }

    @Test
    public void thePresetsAreTheCustomOneThenTheDevicesAndADraggedCurveIsKeptAsTheCustomOne() {
        Application app = RuntimeEnvironment.getApplication();
        EqualizerAdapter adapter = new EqualizerAdapter(app);
        // Priority 0 on audio session 1; the preset names and band levels come from the shadow,
        // listed after Custom with ids 2 and 3.
        adapter.setPresets(new Equalizer(0, 1));
        assertEquals(List.of(
                List.of("Custom", 1, 0, 0, 0, 0, 0),
                List.of("Rock", 2, 500, 300, -100, 300, 500),
                List.of("Jazz", 3, 400, 200, -200, 200, 500)), presets(adapter));

        // Until the user picks one, the flat custom preset is the one in use.
        adapter.selectItem(Settings2.getEqualizer(app));
        assertEquals(adapter.findDefaultItem(), adapter.getSelectedItem());

        // A dragged band makes the shown curve the custom preset, which is saved and listed next time.
        adapter.updateItem(new EqualizerModel("Custom", 1, -300, 0, 200, 0, -300));
        Settings2.setCustomEqualizer(adapter.findDefaultItem());
        // Index 2 is Jazz in the list checked above, and it is saved as the selected preset.
        Settings2.setEqualizer(adapter.items.get(2));
        // A fresh adapter shares no state with the first, so its values can only come from what
        // Settings2 stored.
        EqualizerAdapter reopened = new EqualizerAdapter(app);
        reopened.setPresets(new Equalizer(0, 1));
        reopened.selectItem(Settings2.getEqualizer(app));
        assertEquals(List.of("Custom", 1, -300, 0, 200, 0, -300), describe(reopened.findDefaultItem()));
        assertEquals("Jazz", reopened.getSelectedItem().getName());
    }
}
