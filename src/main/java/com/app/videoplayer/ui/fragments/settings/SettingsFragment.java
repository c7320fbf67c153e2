/*
 * Builds the settings screen and connects its controls to stored preferences, other screens,
 * dialogs and the media playback service. The two switches read and write boolean flags in
 * Preferences. Most buttons open an activity or a dialog, while the sleep timer and the equalizer
 * result send commands through a MediaPlaybackConnection controller. initViews creates that
 * connection, onStart connects it and onStop disconnects it. Every command first checks the
 * connection and its controller, so a command issued while no controller is available is dropped
 * without notice.
 */
package com.app.videoplayer.ui.fragments.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.equalizer.EqualizerActivity;
import com.app.videoplayer.ui.activity.managescan.ManageScanListActivity;
import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.base.BaseFragment;
import com.google.android.utils.MyUtils;
import com.google.android.utils.base.LBaseSupportActivity;
import com.google.android.utils.iap.PremiumManager;
import com.google.android.utils.language.LocaleManager;
import com.google.android.utils.theme.ThemeManager;
import com.player.alooplayer.R;

import unnamed.DefaultPlaybackViewModel;
import unnamed.Preferences;
import unnamed.SleepTimerDialog;
import unnamed.SettingsFragmentBinding;
import unnamed.MediaPlaybackConnection;

public class SettingsFragment extends BaseFragment<SettingsFragmentBinding, DefaultPlaybackViewModel> {
    /**
     * Created on the first sleep timer tap and reused afterwards, so its listener is registered
     * only once.
     */
    public SleepTimerDialog sleepTimerDialog;
    /**
     * Null until initViews runs; every method that sends a command checks both this field and its
     * controller before using them.
     */
    public MediaPlaybackConnection serviceConnection;
    /**
     * Cast in several click handlers to LBaseSupportActivity, AppCompatActivity or BaseActivity,
     * so the host activity must be of those types or the tap throws ClassCastException.
     */
    public Activity hostActivity;

    @Override
    public void initViews() {
        super.initViews();
        hostActivity = getActivity();
        serviceConnection = new MediaPlaybackConnection(hostActivity, MediaPlaybackService.class);
        // The stored value is applied before the listener is attached, so restoring the switch
        // does not write the same value back. A missing key reads as false.
        binding.switchRememberAspectRatio.setChecked(Preferences.getInstance().get("setting_key_remember_aspect_ratio", false));
        binding.switchRememberAspectRatio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences.getInstance().put("setting_key_remember_aspect_ratio", isChecked);
            }
        });

        binding.switchRememberBrightness.setChecked(Preferences.getInstance().get("setting_key_remember_brightness", false));
        binding.switchRememberBrightness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences.getInstance().put("setting_key_remember_brightness", isChecked);
            }
        });

        binding.btnManageScanList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(hostActivity, ManageScanListActivity.class));
            }
        });

        binding.btnLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity must be an LBaseSupportActivity for this cast to succeed.
                LocaleManager.showLanguageDialog((LBaseSupportActivity) hostActivity, "US");
            }
        });

        binding.btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.showRateDialog((AppCompatActivity) hostActivity, R.drawable.app_icon);
            }
        });

        // Hides or shows the button's parent, so the whole row disappears rather than just the
        // button. Premium status is read only when the views are set up and is not refreshed while
        // the screen is open.
        if (PremiumManager.isPremium()) {
            ((View) binding.btnPremium.getParent()).setVisibility(View.GONE);
        } else {
            ((View) binding.btnPremium.getParent()).setVisibility(View.VISIBLE);
        }

        binding.btnPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) hostActivity).getPremiumHelper().purchasePremium(false);
            }
        });

        binding.btnSleepTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSleepTimerDialog();
            }
        });

        binding.btnEqualizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 must match the check in onActivityResult, which then tells the
                // service to apply the equalizer.
                startActivityForResult(new Intent(hostActivity, EqualizerActivity.class), 1);
            }
        });

        binding.btnTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemeManager.showThemeDialog((AppCompatActivity) activityReference.get());
            }
        });

        binding.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.shareApp(hostActivity);
            }
        });

        // Appends a fixed version text to the localized label.
        binding.tvVersion.setText(getString(R.string.abc_version) + " 1.20.11.22");
    }

    public final void showSleepTimerDialog() {
        // The dialog is built and its listener attached only on the first call; later calls just
        // show it again.
        if (sleepTimerDialog == null) {
            sleepTimerDialog = new SleepTimerDialog(hostActivity, 1);
            sleepTimerDialog.setListener(new SleepTimerDialog.SleepTimerListener() {
                @Override
                public void onItemSelected(int position) {
                    // Dialog positions map to durations in milliseconds, for example 15 min = 15 ×
                    // 60 × 1000 = 900000. These timed cases pass false for the pause flag.
                    if (position == 0) { // off
                        stopSleepTimer();
                    } else if (position == 1) { // 15 mins
                        startSleepTimer(900000L, false);
                    } else if (position == 2) { // 30 mins
                        startSleepTimer(1800000L, false);
                    } else if (position == 3) { // 45 mins
                        startSleepTimer(2700000L, false);
                    } else if (position == 4) { // 60 mins
                        startSleepTimer(3600000L, false);
                    } else if (position == 5) { // end of track
                        if (serviceConnection != null && serviceConnection.getControllerInstance() != null) {
                            serviceConnection.getControllerInstance().sendCommand("com.player.alooplayer.command.get_current_music_position_playing", null, new ResultReceiver(new Handler()) {
                                @Override
                                public void onReceiveResult(int resultCode, Bundle bundle) {
                                    super.onReceiveResult(resultCode, bundle);
                                    // The reply arrives asynchronously, so the connection is
                                    // checked again in case it dropped after the command was sent.
                                    if (serviceConnection != null && serviceConnection.getControllerInstance() != null) {
                                        MediaMetadataCompat mediaMetadata = serviceConnection.getControllerInstance().getMetadata();
                                        if (mediaMetadata != null) {
                                            long musicDuration = mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
                                            if (bundle != null) {
                                                // For a 240000 ms track at position 60000 the timer
                                                // is 180000 ms. If the key is missing the position
                                                // reads as -1, which gives duration + 1.
                                                long currentMusicPosition = bundle.getLong("extra_current_position_music_playing", -1);
                                                startSleepTimer(musicDuration - currentMusicPosition, true);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
        }
        // Runs on every tap, whether the dialog was just built or reused.
        sleepTimerDialog.show();
    }

    /**
     * Sends the stop command with no extras and no reply receiver; it does nothing when there is
     * no controller.
     */
    public final void stopSleepTimer() {
        if (serviceConnection != null && serviceConnection.getControllerInstance() != null) {
            serviceConnection.getControllerInstance().sendCommand("com.player.alooplayer.command.stop_sleep_music_time", null, null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null when initViews has not yet run, in which case no connection is attempted.
        if (serviceConnection != null) {
            serviceConnection.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (serviceConnection != null) {
            serviceConnection.disconnect();
        }
    }

    @Override
    public DefaultPlaybackViewModel createViewModel() {
        // Scoped to the host activity, so this fragment shares the view model instance with any
        // other fragment that requests it from the same activity.
        return new ViewModelProvider(requireActivity()).get(DefaultPlaybackViewModel.class);
    }

    /**
     * Packs the delay and the pause flag into the extras the service command reads. It sends
     * nothing when no controller is available.
     */
    public final void startSleepTimer(long timeInMilli, boolean pauseMediaWhenSleepTimeIsDown) {
        if (serviceConnection != null && serviceConnection.getControllerInstance() != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("extra_music_time_sleep", timeInMilli);
            bundle.putBoolean("extra_music_time_sleep_pause_when_media_pause", pauseMediaWhenSleepTimeIsDown);
            serviceConnection.getControllerInstance().sendCommand("com.player.alooplayer.command.start_sleep_music_time", bundle, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so the equalizer command is sent however the equalizer
        // screen was closed.
        if (requestCode == 1) {
            if (serviceConnection != null && serviceConnection.getControllerInstance() != null) {
                serviceConnection.getControllerInstance().sendCommand("com.player.alooplayer.command.equalizer_music", null, null);
            }
        }
    }
}
