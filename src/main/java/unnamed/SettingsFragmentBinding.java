/*
 * Holds the settings screen's views in final fields set once by the constructor. There are nine
 * text views, for equalizer, language, scan list, premium, rate, share, sleep timer, theme and
 * version. There are also two switches, for remembering the aspect ratio and the brightness.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsFragmentBinding extends ViewDataBinding {

    public final TextView btnEqualizer;
    public final TextView btnLanguage;
    public final TextView btnManageScanList;
    public final TextView btnPremium;
    public final TextView btnRate;
    public final TextView btnShare;
    public final TextView btnSleepTimer;
    public final TextView btnTheme;
    public final SwitchCompat switchRememberAspectRatio;
    public final SwitchCompat switchRememberBrightness;
    public final TextView tvVersion;

    /**
     * The views arrive as positional arguments, so adding or removing a view changes this
     * parameter order and every caller along with it.
     */
    public SettingsFragmentBinding(Object bindingComponent, View root, int localFieldCount, TextView btnEqualizer, TextView btnLanguage, TextView btnManageScanList, TextView btnPremium, TextView btnRate, TextView btnShare, TextView btnSleepTimer, TextView btnTheme, SwitchCompat switchRememberAspectRatio, SwitchCompat switchRememberBrightness, TextView tvVersion) {
        super(bindingComponent, root, localFieldCount);
        this.btnEqualizer = btnEqualizer;
        this.btnLanguage = btnLanguage;
        this.btnManageScanList = btnManageScanList;
        this.btnPremium = btnPremium;
        this.btnRate = btnRate;
        this.btnShare = btnShare;
        this.btnSleepTimer = btnSleepTimer;
        this.btnTheme = btnTheme;
        this.switchRememberAspectRatio = switchRememberAspectRatio;
        this.switchRememberBrightness = switchRememberBrightness;
        this.tvVersion = tvVersion;
    }
}
