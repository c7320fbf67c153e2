/*
 * Declares typed references to the views of the video player controls layout, which a subclass
 * supplies through the constructor. Alongside plain views such as the PlayerView, the two
 * GoalProgressBars and the title and time labels, four fields hold bindings of included layouts.
 * The constructor registers each of those with setContainedBinding right after storing it. The
 * class adds no binding logic of its own and is abstract.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.GoalProgressBar;
import com.google.android.exoplayer2.ui.PlayerView;

public abstract class PlayerControlsBinding extends ViewDataBinding {

    public final AppCompatImageButton closeButton;
    public final ConstraintLayout controlsLayout;
    public final Guideline guideline;
    public final AppCompatImageView coverImage;
    public final AppCompatImageView shareImage;
    /**
     * These four fields hold child bindings, not views: brightnessPanel, volumePanel,
     * progressPanel and headerPanel, each with the binding type declared here.
     */
    public final BrightnessPanelBinding brightnessPanel;
    public final SpeedBindingBase volumePanel;
    public final VolumeControllerBinding progressPanel;
    public final VideoPlayListSheetBinding headerPanel;
    public final ConstraintLayout bottomControls;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final ConstraintLayout overlayLayout;
    public final PlayerView playerView;
    public final GoalProgressBar leftGoalProgress;
    public final GoalProgressBar rightGoalProgress;
    public final TextView titleText;
    public final TextView timeText;
    public final TextView durationText;
    public final View dividerView;

    /**
     * Arguments are assigned in declaration order. Neighbouring parameters share types, such as
     * the three ConstraintLayouts, the two GoalProgressBars and the three TextViews, so a subclass
     * that swaps two of them still compiles.
     */
    public PlayerControlsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageButton closeButton, ConstraintLayout controlsLayout, Guideline guideline, AppCompatImageView coverImage, AppCompatImageView shareImage, BrightnessPanelBinding brightnessPanel, SpeedBindingBase volumePanel, VolumeControllerBinding progressPanel, VideoPlayListSheetBinding headerPanel, ConstraintLayout bottomControls, LinearLayout leftPanel, LinearLayout rightPanel, ConstraintLayout overlayLayout, PlayerView playerView, GoalProgressBar leftGoalProgress, GoalProgressBar rightGoalProgress, TextView titleText, TextView timeText, TextView durationText, View dividerView) {
        // The local field count is passed through unchanged to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.controlsLayout = controlsLayout;
        this.guideline = guideline;
        this.coverImage = coverImage;
        this.shareImage = shareImage;
        this.brightnessPanel = brightnessPanel;
        // Makes this binding the container of the included binding. Only the four included-layout
        // fields get this call.
        setContainedBinding(this.brightnessPanel);
        this.volumePanel = volumePanel;
        setContainedBinding(this.volumePanel);
        this.progressPanel = progressPanel;
        setContainedBinding(this.progressPanel);
        this.headerPanel = headerPanel;
        setContainedBinding(this.headerPanel);
        this.bottomControls = bottomControls;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.overlayLayout = overlayLayout;
        this.playerView = playerView;
        this.leftGoalProgress = leftGoalProgress;
        this.rightGoalProgress = rightGoalProgress;
        this.titleText = titleText;
        this.timeText = timeText;
        this.durationText = durationText;
        this.dividerView = dividerView;
    }
}
