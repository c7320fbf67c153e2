/*
 * Builds a two-slide permission walkthrough on the MaterialIntroActivity base class, then opens
 * the main screen when the base class calls onFinish. onCreate sets the exit and back-button
 * animations first. It then adds a slide that asks for storage write access and a slide that
 * offers audio recording access. onFinish starts MainActivity and closes this activity.
 */
package com.app.videoplayer.ui.activity.permission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.videoplayer.ui.activity.main.MainActivity;
import com.google.android.utils.MyUtils;
import com.google.android.utils.introscreen.MaterialIntroActivity;
import com.google.android.utils.introscreen.SlideFragmentBuilder;
import com.google.android.utils.introscreen.animations.IViewTranslation;
import com.player.alooplayer.R;

public class IntroActivity extends MaterialIntroActivity {

    @Override
    public void onFinish() {
        super.onFinish();
        // MainActivity is started before this activity finishes, so the user lands on it and Back
        // does not reopen the walkthrough.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableLastSlideAlphaExitTransition(true);
        // The back button's alpha is set straight from the ratio the framework passes. At ratio 0
        // the button is invisible, and at ratio 1 it is fully opaque, so it fades in while it
        // moves.
        getBackButtonTranslationWrapper().setEnterTranslation(new IViewTranslation() {
            @Override
            public void translate(View view, float ratio) {
                view.setAlpha(ratio);
            }
        });

        SlideFragmentBuilder permission = new SlideFragmentBuilder();
        // Every colour on both slides comes from the current theme's primary or accent attribute.
        // The resource colour is passed along with each attribute.
        permission.backgroundColor(MyUtils.getThemeColor(this, R.attr.colorPrimary, R.color.colorPrimary));
        permission.buttonsColor(MyUtils.getThemeColor(this, R.attr.colorAccent, R.color.colorAccent));
        // Storage goes through neededPermissions, while the audio slide below uses
        // possiblePermissions. The base class therefore receives the two permissions through
        // different settings.
        permission.neededPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        permission.image(R.drawable.background_permission_access_data);
        permission.title(getString(R.string.txt_with_storage_permission));
        permission.titleColor(MyUtils.getThemeColor(this, R.attr.colorAccent, R.color.colorAccent));
        permission.description(getString(R.string.txt_access_media_file_to_take_out_the_music));
        permission.descriptionColor(MyUtils.getThemeColor(this, R.attr.colorAccent, R.color.colorAccent));

        // Slides appear in the order they are added, so the storage slide is shown before the
        // audio slide.
        addSlide(permission.build());

        SlideFragmentBuilder permission1 = new SlideFragmentBuilder();
        permission1.backgroundColor(MyUtils.getThemeColor(this, R.attr.colorPrimary, R.color.colorPrimary));
        permission1.buttonsColor(MyUtils.getThemeColor(this, R.attr.colorAccent, R.color.colorAccent));
        permission1.possiblePermissions(new String[]{"android.permission.RECORD_AUDIO"});
        permission1.image(R.drawable.background_permission_visualizer);
        permission1.title(getString(R.string.txt_with_audio_permission));
        permission1.titleColor(MyUtils.getThemeColor(this, R.attr.colorAccent, R.color.colorAccent));
        permission1.description(getString(R.string.txt_record_to_catch_the_music_tunes_and_show_the_rhythm_of_the_sound));
        permission1.descriptionColor(MyUtils.getThemeColor(this, R.attr.colorAccent, R.color.colorAccent));

        addSlide(permission1.build());
    }

    @Override
    public boolean isTransparentStatusBar() {
        // Asks the base class to draw the walkthrough under a transparent status bar.
        return true;
    }
}
