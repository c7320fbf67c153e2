// Stand-in for the maker's intro-screen activity (com.google.android.utils.introscreen), which no
// registry serves: shows the slides one at a time with Back and Next. Next asks for the slide's
// permissions; it goes on once the needed ones are granted, and after the last slide calls
// onFinish.
package com.google.android.utils.introscreen;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class MaterialIntroActivity extends AppCompatActivity {
    public final List<SlideFragment> slides = new ArrayList<>();
    public int position;
    public boolean lastSlideAlphaExit;
    public LinearLayout page;
    public ImageView imageView;
    public TextView titleView;
    public TextView descriptionView;
    public Button backButton;
    public Button nextButton;
    public ViewTranslationWrapper backButtonTranslation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTransparentStatusBar()) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        page.setPadding(padding, padding, padding, padding);
        imageView = new ImageView(this);
        titleView = new TextView(this);
        titleView.setTextSize(24);
        titleView.setGravity(Gravity.CENTER);
        descriptionView = new TextView(this);
        descriptionView.setTextSize(16);
        descriptionView.setGravity(Gravity.CENTER);
        LinearLayout buttons = new LinearLayout(this);
        backButton = new Button(this);
        backButton.setText(android.R.string.cancel);
        nextButton = new Button(this);
        nextButton.setText(android.R.string.ok);
        buttons.addView(backButton);
        buttons.addView(nextButton);
        page.addView(imageView);
        page.addView(titleView);
        page.addView(descriptionView);
        page.addView(buttons);
        setContentView(page);
        backButtonTranslation = new ViewTranslationWrapper(backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(position - 1);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        show(position);
    }

    public void addSlide(SlideFragment slide) {
        slides.add(slide);
    }

    /** Fades the screen out when the last slide is left. */
    public void enableLastSlideAlphaExitTransition(boolean enable) {
        lastSlideAlphaExit = enable;
    }

    public ViewTranslationWrapper getBackButtonTranslationWrapper() {
        return backButtonTranslation;
    }

    /** Called when the user leaves the last slide. */
    public void onFinish() {
        if (lastSlideAlphaExit) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public boolean isTransparentStatusBar() {
        return false;
    }

    public void show(int index) {
        if (slides.isEmpty()) {
            return;
        }
        position = Math.max(0, Math.min(index, slides.size() - 1));
        SlideFragment slide = slides.get(position);
        page.setBackgroundColor(slide.backgroundColor);
        imageView.setImageResource(slide.image);
        titleView.setText(slide.title);
        titleView.setTextColor(slide.titleColor);
        descriptionView.setText(slide.description);
        descriptionView.setTextColor(slide.descriptionColor);
        backButton.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        backButton.setTextColor(slide.buttonsColor);
        nextButton.setTextColor(slide.buttonsColor);
        backButtonTranslation.enter();
    }

    public void next() {
        SlideFragment slide = slides.isEmpty() ? new SlideFragment() : slides.get(position);
        List<String> missing = new ArrayList<>();
        for (String permission : concat(slide.neededPermissions, slide.possiblePermissions)) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty() && !asked) {
            asked = true;
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
            return;
        }
        for (String permission : slide.neededPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                asked = false;
                return;
            }
        }
        asked = false;
        if (position + 1 < slides.size()) {
            show(position + 1);
        } else {
            onFinish();
        }
    }

    /** Whether the slide's permissions were asked for once already. */
    public boolean asked;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        next();
    }

    public static List<String> concat(String[] first, String[] second) {
        List<String> all = new ArrayList<>();
        for (String s : first) all.add(s);
        for (String s : second) all.add(s);
        return all;
    }
}
