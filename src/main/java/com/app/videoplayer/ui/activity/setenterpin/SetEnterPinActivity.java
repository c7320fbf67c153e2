/*
 * Shows one of four PIN panels from a single layout (set PIN, set email, enter PIN or modify PIN),
 * chosen by the "ext_action" intent extra and by whether Settings2 already holds a private folder
 * password. The activity is the listener for all four panels. Their callbacks either just finish,
 * or go through completePinAction, which may hand the PlayerManager video list to the view model,
 * then opens PrivateVideosActivity and finishes. updateViewVisibility runs after super.onCreate
 * and reads binding, so binding must already exist by then.
 */
package com.app.videoplayer.ui.activity.setenterpin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.app.videoplayer.ui.activity.privatevideos.PrivateVideosActivity;
import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.components.EnterPinView;
import com.app.videoplayer.ui.components.ModifyPinView;
import com.app.videoplayer.ui.components.SetEmailView;
import com.app.videoplayer.ui.components.SetPinView;
import com.player.alooplayer.R;

import unnamed.AbstractPinViewsBinding;
import unnamed.PasscodeKeypadAdapter;
import unnamed.PlayerManager;
import unnamed.RepositoryProvider;
import unnamed.SetEnterPinViewModel;
import unnamed.ViewModelFactory;
import unnamed.Settings2;
import unnamed.ToastUtils;

public class SetEnterPinActivity extends BaseActivity<AbstractPinViewsBinding, SetEnterPinViewModel> implements  SetPinView.PinListener,
        SetEmailView.SetEmailViewListener, EnterPinView.OnEnterPinListener, ModifyPinView.ModifyPinListener {

    /**
     * Keypad adapter attached to passcodeView; it stays null until initAdapter runs.
     */
    public PasscodeKeypadAdapter adapter;

    /**
     * Going back from the email panel clears the PIN panel's entry and swaps the two panels back,
     * so the user starts the PIN again.
     */
    @Override
    public void onBack2() {
        binding.setPinView.resetPin();
        binding.setPinView.setVisibility(View.VISIBLE);
        binding.setEmailView.setVisibility(View.GONE);
    }

    /**
     * Confirmation ends the flow the same way a newly set PIN does, including the ext_action
     * handling.
     */
    @Override
    public void onConfirmed() {
        completePinAction();
    }
    @Override
    public void initListeners() {
        // The PIN panel's back button leaves without storing anything.
        binding.setPinView.setOnBackButtonClickListener((View v) -> finish());

        // The activity itself implements every panel's listener interface, so each callback below
        // is reached through one of these registrations.
        binding.setPinView.setOnSetPinViewListener(this);

        binding.setEmailView.setOnSetEmailViewListener(this);

        binding.enterPinView.setOnEnterPinViewListener(this);

        binding.modifyPinView.setOnModifyPinViewListener(this);
    }
    @Override
    public void initAdapter() {
         adapter = new PasscodeKeypadAdapter(this);
        binding.passcodeView.setAdapter(adapter);

    }
    /**
     * A missing intent or extra yields -1, which takes the else branch. For example, with no
     * stored password only setPinView ends up visible. The else branch never touches
     * modifyPinView, so it keeps whatever visibility the layout gives it.
     */
    public final void updateViewVisibility() {
        // extra_action == 0 thì dùng cho mục modifyPIn password
        int action = getIntent() != null ? getIntent().getIntExtra("ext_action", -1) : -1;
        if (action == 0) {
            // Chế độ modify PIN
            binding.setPinView.setVisibility(View.GONE);
            binding.setEmailView.setVisibility(View.GONE);
            binding.enterPinView.setVisibility(View.GONE);
            binding.modifyPinView.setVisibility(View.VISIBLE);
        } else {
            // TextUtils.isEmpty treats null and "" alike, so either value counts as no PIN stored
            // yet.
            if (TextUtils.isEmpty(Settings2.getPrivateVideoFolderPassword())) {
                // Nếu chưa có mật khẩu, hiển thị setPinView
                binding.setPinView.setVisibility(View.VISIBLE);
                binding.setEmailView.setVisibility(View.GONE);
                binding.enterPinView.setVisibility(View.GONE);
            } else {
                // Nếu đã có mật khẩu, hiển thị enterPinView
                binding.setPinView.setVisibility(View.GONE);
                binding.setEmailView.setVisibility(View.GONE);
                binding.enterPinView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * ext_action 1 locks the folders and 2 the videos parked for the PIN. Any other value only
     * opens the private list. Finishing removes the PIN screen from the back stack.
     */
    public final void completePinAction() {
        if (getIntent() != null) {
            // The default of -1 matches neither branch, so an intent without the extra only opens
            // the private list.
            int action = getIntent().getIntExtra("ext_action", -1);
            if (action == 1) {
                // Both branches pass the same PlayerManager list; only ext_action decides whether
                // it is treated as folders or as videos.
                viewModel.addFoldersToPrivate(PlayerManager.getInstance().getVideoList());
            } else if (action == 2) {
                viewModel.addVideosToPrivate(PlayerManager.getInstance().getVideoList());
            }
        }
        startActivity(new Intent(this, PrivateVideosActivity.class));
        finish();
    }
    @Override
    public void onPinSet(String userEnteredPin) {
        // The PIN is stored before completing, so the next visit finds a non-empty password and
        // shows enterPinView instead.
        Settings2.setPrivateVideoFolderPassword(userEnteredPin);
        completePinAction();
    }

    @Override
    public void onBackClicked() {
        finish();
    }



    @Override
    public void onBack() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_enter_pin;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateViewVisibility();
    }



    @Override
    public void onPinVerified() {
        // A modified PIN shows a success toast and only closes; unlike the other success paths it
        // does not open the private list.
        ToastUtils.show(R.string.modify_pin_success);
        finish();
    }

    /**
     * Finishes the same way as a newly set PIN, honouring ext_action.
     */
    @Override
    public void onPinMatched() {
        completePinAction();
    }

    @Override
    public SetEnterPinViewModel createViewModel() {
        // ViewModelProviders.of scopes the view model to this activity, so it is reused across
        // configuration changes; the factory supplies the video repository it needs.
        ViewModelFactory factory = new ViewModelFactory(RepositoryProvider.provideVideoRepository(this));
        return ViewModelProviders.of(this,factory).get(SetEnterPinViewModel.class);
    }

    @Override
    public boolean shouldShowToolbar() {
        return true;
    }
}
