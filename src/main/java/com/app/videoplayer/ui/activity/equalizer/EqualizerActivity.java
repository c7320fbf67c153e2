/*
 * Lets the user shape playback audio with five equalizer bands, a bass boost and a virtualizer,
 * all attached to the player's audio session. onCreate restores the saved settings into the views
 * and pushes them to any effects that already exist. The effects are built only when a session id
 * arrives, either as the reply to a command sent once the playback service reports connected, or
 * through onMessageVideoSessionId. setupAudioEffects then rebuilds the effects on that session and
 * reapplies the view state. Slider and knob changes reach the effects at once, but reach Settings2
 * only when a touch ends or a preset is picked.
 */
package com.app.videoplayer.ui.activity.equalizer;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.components.PhysicControlButton;
import com.app.videoplayer.ui.components.ScrollableLinearLayoutManager;
import com.app.videoplayer.ui.components.VerticalSeekBar;
import com.google.android.utils.bus.MessageEvent;
import com.player.alooplayer.R;

import unnamed.BaseRecyclerAdapter;
import unnamed.BandResolver;
import unnamed.DefaultPlaybackViewModel;
import unnamed.EqualizerAdapter;
import unnamed.EqualizerActivityBinding;
import unnamed.EqualizerModel;
import unnamed.EventBusHelper;
import unnamed.MediaPlaybackConnection;
import unnamed.VideoPlayerManager;
import unnamed.Settings2;

public class EqualizerActivity extends BaseActivity<EqualizerActivityBinding, DefaultPlaybackViewModel>
        implements BaseRecyclerAdapter.OnItemClickListener<EqualizerModel>, View.OnClickListener, VerticalSeekBar.OnVerticalSeekBarChangeListener,
        PhysicControlButton.OnProgressChangeListener {
    /**
     * The three effects stay null until setupAudioEffects receives a usable session id, so every
     * apply method and the switch listener check them before use.
     */
    public Equalizer equalizer;
    public BassBoost bassBoost;
    public Virtualizer virtualizer;
    public EqualizerAdapter bandAdapter;
    public ScrollableLinearLayoutManager layoutManager;
    /**
     * Assigned in onCreate before super.onCreate runs; initListeners observes its connection state
     * only when this is already non-null.
     */
    public MediaPlaybackConnection serviceConnector;

    @Override
    public int getLayoutId() {
        return R.layout.activity_equalizer;
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    /**
     * bandAdapter and layoutManager are created in initAdapter, and the null checks here skip them
     * if it has not run yet.
     */
    @Override
    public void initListeners() {
        if (bandAdapter != null) {
            bandAdapter.setOnItemClickListener(this);
        }
        // The switch turns every control, the list scrolling and all three effects on or off
        // together. The choice is saved to Settings2 before the effects are touched, so it
        // persists even if an effect call throws.
        binding.switchEqualizer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.btnBassBooster.setEnable(isChecked);
                binding.btnVirtualizer.setEnable(isChecked);
                binding.equalizerView.setEnable(isChecked);
                if (bandAdapter != null) {
                    bandAdapter.setEnabled(isChecked);
                }
                binding.recyclerView.setEnabled(isChecked);
                if (layoutManager != null) {
                    layoutManager.setScrollEnabled(isChecked);
                }

                Settings2.setHasEqualizer(isChecked);
                try {
                    if (equalizer != null) {
                        equalizer.setEnabled(isChecked);
                    }
                    if (bassBoost != null) {
                        bassBoost.setEnabled(isChecked);
                    }
                    if (virtualizer != null) {
                        virtualizer.setEnabled(isChecked);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (serviceConnector != null) {
            // Every time the connection reports true, the controller is asked for the current
            // session id. A non-null reply's extra_audio_session_id value is handed to
            // setupAudioEffects, which rebuilds the effects each time.
            serviceConnector.getConnected().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean connected) {
                    if (connected != null && connected) {
                        if (serviceConnector.getControllerInstance() != null) {
                            // The Handler is created here on the thread running the observer, so
                            // onReceiveResult is posted back to that thread and can touch the
                            // views.
                            serviceConnector.getControllerInstance().sendCommand("com.player.alooplayer.command.get_audio_session_id", null, new ResultReceiver(new Handler()) {
                                @Override
                                public void onReceiveResult(int resultCode, Bundle resultData) {
                                    if (resultData != null) {
                                        setupAudioEffects(resultData.getInt("extra_audio_session_id"));
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Override
    public void initAdapter() {
        // The switch is restored first because the setEnable calls below read its checked state.
        binding.switchEqualizer.setChecked(Settings2.hasEqualizer());

        bandAdapter = new EqualizerAdapter(this);
        // A horizontal preset list whose scrolling is locked while the equalizer switch is off.
        layoutManager = new ScrollableLinearLayoutManager(this, LinearLayout.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(bandAdapter);
        bandAdapter.selectItem(BandResolver.resolve(this));

        binding.equalizerView.setupWithNestedScrollView(binding.nestedScrollView);
        binding.btnBassBooster.setEnable(binding.switchEqualizer.isChecked());
        binding.btnVirtualizer.setEnable(binding.switchEqualizer.isChecked());
        binding.equalizerView.setEnable(binding.switchEqualizer.isChecked());
        bandAdapter.setEnabled(binding.switchEqualizer.isChecked());
        layoutManager.setScrollEnabled(binding.switchEqualizer.isChecked());

        binding.btnBack.setOnClickListener(this);
        binding.equalizerView.setOnVerticalSeekBarChangeListener(this);
        binding.btnBassBooster.setOnProgressChangeListener(this);
        binding.btnVirtualizer.setOnProgressChangeListener(this);
        binding.miniPlayer.setEnableCloseVideo(false);
        binding.miniPlayer.setEnableCloseMusic(false);
        binding.miniPlayer.setEnableShowQueueVideo(false);
        binding.miniPlayer.setEnableShowQueueMusic(false);
    }

    /**
     * Touches only views: the saved preset goes to both the list selection and the curve, and the
     * saved strengths go to the two knobs. The apply methods must run afterwards to reach the
     * effects.
     */
    public final void loadSettings() {
        EqualizerModel equalizer = Settings2.getEqualizer(this);
        if (bandAdapter != null) {
            bandAdapter.selectItem(equalizer);
        }
        binding.equalizerView.setEqualizerData(equalizer);

        binding.btnBassBooster.setProgress(Settings2.getBassBooster());
        binding.btnVirtualizer.setProgress(Settings2.getVirtualizer());
    }

    /**
     * Copies the curve view's five values into equalizer bands 0 to 4 in order, casting each to
     * short. Any failure from the effect is printed and the remaining bands are skipped.
     */
    public final void applyEqualizerBands() {
        if (equalizer != null) {
            EqualizerModel equalizerModel = binding.equalizerView.getEqualizerModel();
            if (equalizerModel != null) {
                try {
                    equalizer.setBandLevel((short) 0, (short) equalizerModel.getBand0());
                    equalizer.setBandLevel((short) 1, (short) equalizerModel.getBand1());
                    equalizer.setBandLevel((short) 2, (short) equalizerModel.getBand2());
                    equalizer.setBandLevel((short) 3, (short) equalizerModel.getBand3());
                    equalizer.setBandLevel((short) 4, (short) equalizerModel.getBand4());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void applyBassBoost() {
        if (bassBoost != null) {
            try {
                int progress = binding.btnBassBooster.getProgress();
                // The Settings object is built from the effect's current properties string, so
                // only strength changes. For example, progress 45 gives 45 * 1000 / 100 = 450.
                BassBoost.Settings properties = new BassBoost.Settings(bassBoost.getProperties().toString());
                // Scale the 0-100 progress to the 0-1000 strength range
                properties.strength = (short) ((progress * 1.0f) * 1000 / 100);
                bassBoost.setProperties(properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void applyVirtualizer() {
        if (virtualizer != null) {
            try {
                // The same 0-100 to 0-1000 scaling as the bass boost is done by multiplying by 10,
                // so progress 70 sets strength 700.
                virtualizer.setStrength((short) (binding.btnVirtualizer.getProgress() * 10));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from onResume, so a session id request is made each time the screen returns to the
     * foreground.
     */
    public final void releasePlaybackHold() {
        VideoPlayerManager.getInstance().requestAudioSessionId();
    }

    /**
     * A session id of -1 leaves any existing effects untouched. Otherwise the old effects are
     * released and nulled before new ones are built at priority 0. If a constructor throws, the
     * remaining fields stay null and later apply calls skip them.
     */
    public final void setupAudioEffects(int audioSessionId) {
        if (audioSessionId != -1) {
            try {
                if (equalizer != null) {
                    equalizer.release();
                    equalizer = null;
                }
                if (bassBoost != null) {
                    bassBoost.release();
                    bassBoost = null;
                }
                if (virtualizer != null) {
                    virtualizer.release();
                    virtualizer = null;
                }
                equalizer = new Equalizer(0, audioSessionId);
                bassBoost = new BassBoost(0, audioSessionId);
                virtualizer = new Virtualizer(0, audioSessionId);
                // New effects start in the state the switch shows, so a disabled equalizer is not
                // switched on by a session change.
                equalizer.setEnabled(binding.switchEqualizer.isChecked());
                bassBoost.setEnabled(binding.switchEqualizer.isChecked());
                virtualizer.setEnabled(binding.switchEqualizer.isChecked());
                // The presets are read from the equalizer, whose bands applyEqualizerBands then
                // sets back to the curve shown.
                bandAdapter.setPresets(equalizer);
                // The saved selection is restored after the presets are reloaded.
                // applyEqualizerBands then reads the curve view rather than this selection.
                bandAdapter.selectItem(Settings2.getEqualizer(this));
                applyEqualizerBands();
                applyBassBoost();
                applyVirtualizer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    /**
     * At this point the effects are normally still null, so these apply calls only matter if a
     * session arrived during super.onCreate. The views are restored either way.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        serviceConnector = new MediaPlaybackConnection(this, MediaPlaybackService.class);
        super.onCreate(savedInstanceState);
        loadSettings();
        applyEqualizerBands();
        applyBassBoost();
        applyVirtualizer();
        binding.miniPlayer.initMediaConnection();
    }

    @Override
    public void onDestroy() {
        // The effects are released but not nulled, since the activity is being torn down.
        if (equalizer != null) {
            equalizer.release();
        }
        if (bassBoost != null) {
            bassBoost.release();
        }
        if (virtualizer != null) {
            virtualizer.release();
        }
        binding.miniPlayer.removeListeners();
        super.onDestroy();
    }

    /**
     * The mini player, the event bus and the service connection are opened here and closed in the
     * same order in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        binding.miniPlayer.connect();
        EventBusHelper.register(this);
        serviceConnector.connect();
    }

    @Override
    public void onResume() {
        super.onResume();
        releasePlaybackHold();
        binding.miniPlayer.requestVideoState();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.miniPlayer.disconnect();
        EventBusHelper.unregister(this);
        serviceConnector.disconnect();
    }

    @Override
    public DefaultPlaybackViewModel createViewModel() {
        return ViewModelProviders.of(this).get(DefaultPlaybackViewModel.class);
    }

    public void onMessageVideoSessionId(MessageEvent messageEvent) {
        // args[0] must hold an Integer; the cast unboxes it, so a null or other type throws here.
        setupAudioEffects((int) messageEvent.args[0]);
    }

    @Override
    public void onItemClick(EqualizerModel equalizerModel) {
        // A chosen preset is applied first to the curve, then to the effect, and only then saved.
        if (equalizerModel != null) {
            binding.equalizerView.setEqualizerData(equalizerModel);
            applyEqualizerBands();
            Settings2.setEqualizer(equalizerModel);
        }
    }

    @Override
    public void onStartTrackingTouch(VerticalSeekBar verticalSeekBar) {

    }

    /**
     * Band moves are not applied during the drag; onStopTrackingTouch applies and saves the final
     * curve.
     */
    @Override
    public void onProgressChanged(VerticalSeekBar verticalSeekBar, float currentProgress, float previousProgress, boolean byUser) {

    }

    @Override
    public void onStopTrackingTouch(VerticalSeekBar verticalSeekBar) {
        // When a band drag ends, the curve is copied into the adapter's findDefaultItem entry,
        // which is then selected. That entry is saved both as the custom equalizer and as the
        // current one before the bands are pushed. Moving any band therefore switches the
        // selection to that entry. Nothing happens if either model is null.
        if (bandAdapter != null) {
            EqualizerModel model = bandAdapter.findDefaultItem();
            EqualizerModel equalizerModel = binding.equalizerView.getEqualizerModel();
            if (equalizerModel != null && model != null) {
                model.setBand0(equalizerModel.getBand0());
                model.setBand1(equalizerModel.getBand1());
                model.setBand2(equalizerModel.getBand2());
                model.setBand3(equalizerModel.getBand3());
                model.setBand4(equalizerModel.getBand4());
                bandAdapter.updateItem(model);
                bandAdapter.selectItem(model);

                Settings2.setCustomEqualizer(model);
                if (bandAdapter != null) {
                    Settings2.setEqualizer(bandAdapter.getSelectedItem());
                }
                applyEqualizerBands();
            }
        }
    }

    @Override
    public void onProgressChanged(PhysicControlButton physicControlButton, int percent) {
        // Knob moves reach the effect on every progress step, but are saved only in
        // onStopTracking.
        int id = physicControlButton.getId();
        if (id == R.id.btn_bass_booster) {
            applyBassBoost();
        } else if (id == R.id.btn_virtualizer) {
            applyVirtualizer();
        }
    }

    @Override
    public void onStopTracking(PhysicControlButton physicControlButton) {
        int id = physicControlButton.getId();
        // The saved value is the knob's 0-100 progress, not the scaled strength, and
        // applyBassBoost and applyVirtualizer scale it again when it is loaded.
        if (id == R.id.btn_bass_booster) {
            Settings2.setBassBooster(physicControlButton.getProgress());
        } else if (id == R.id.btn_virtualizer) {
            Settings2.setVirtualizer(physicControlButton.getProgress());
        }
    }
}
