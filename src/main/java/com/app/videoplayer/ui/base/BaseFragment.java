/*
 * Base for data-bound fragments that also manages the WRITE_EXTERNAL_STORAGE permission and
 * restores selection mode. createView inflates the binding, and onActivityCreated creates
 * viewModel and checks the permission. Every onResume checks again. A grant, or a return from app
 * settings with the permission granted, calls viewModel.reset. A denial shows a dialog offering
 * settings or exit. Requests use code 2 and are guarded by the static permissionRequestPending
 * flag, which every fragment of every subclass shares. Selection mode survives recreation through
 * the two keys written in onSaveInstanceState and read back in onActivityCreated.
 */
package com.app.videoplayer.ui.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.utils.base.LBaseFragment;
import com.player.alooplayer.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PlaybackViewModel;

public abstract class BaseFragment<T extends ViewDataBinding, V extends PlaybackViewModel> extends LBaseFragment {

    public T binding;
    public V viewModel;
    /**
     * Non-null while a selection action mode is running; it is started by startSelectionMode and
     * finished in onDestroyView.
     */
    public ActionMode actionMode;
    public ActionMode.Callback actionModeCallback;
    /**
     * Assigned by subclasses; while it stays null, no refresh listener is installed and refresh
     * state is never touched.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Runs on every resume. Without the permission it asks only while no request is pending. With
     * the permission it calls reset only once after a trip to settings, so a normal resume does
     * not reload.
     */
    public final void requestStoragePermissionOnResume() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (!permissionRequestPending) {
                // The flag is set before asking because the system permission dialog pauses and
                // resumes the fragment. Without it the resume would ask again, and after a denial
                // it would keep asking in a loop.
                permissionRequestPending = true;
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                }
            }
        } else {
            if (returnedFromSettings) {
                returnedFromSettings = false;
                viewModel.reset();
            }
        }
    }

    public abstract V createViewModel();


    /**
     * At creation and on refresh: reset at once when granted, otherwise ask once, subject to the
     * same shared pending flag.
     */
    public final void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            viewModel.reset();
        } else {
            if (!permissionRequestPending) {
                permissionRequestPending = true;
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                }
            }
        }
    }

    public void stopRefreshing() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            // Posting defers hiding the spinner to the view's message queue instead of changing it
            // inside the current call.
            swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the shared flag here lets a fragment whose view is recreated ask again. The
        // dialog is dropped so that a new one gets built the next time it is needed.
        permissionRequestPending = false;
        if (actionMode != null) {
            actionMode.finish();
        }
        binding.unbind();
        stopRefreshing();
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestStoragePermissionOnResume();
    }

    @Override
    public void createView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(layoutInflater, getLayoutId(), container, false);
        // attachToParent is false, so the inflated root is not added to container here.
        rootView = binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initRefreshListener();
    }

    public void initViews() {

    }
    public void initRefreshListener() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(() -> {
                // A pull-to-refresh clears the shared flag first, so the user can be asked again
                // even after an earlier denial.
                BaseFragment.permissionRequestPending = false;
                checkStoragePermission();
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // viewModel exists only from here on, and the permission paths that call reset depend on
        // it.
        viewModel = createViewModel();
        initData();
        if (shouldRequestStoragePermission()) {
            checkStoragePermission();
        }
        actionModeCallback = createActionModeCallback();
        // Restoring needs actionModeCallback, which is set just above. If createActionModeCallback
        // returns null, startSelectionMode does nothing, although restoreSelectedItems still
        // receives the list. selectedItems can be null, because the default getSelectedItemIds
        // returns null.
        if (savedInstanceState != null) {
            boolean isSelectionMode = savedInstanceState.getBoolean("key_is_selection_mode");
            ArrayList<Integer> selectedItems = savedInstanceState.getIntegerArrayList("key_items_selected");

            if (isSelectionMode) {
                startSelectionMode();
                restoreSelectedItems(selectedItems);
            }
        }
    }

    public void initData() {

    }

    /**
     * Returning false skips only this first check; onResume still checks the permission
     * regardless.
     */
    public boolean shouldRequestStoragePermission() {
        return true;
    }
    public boolean returnedFromSettings = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2 is acted on. An empty grantResults array, as with an interrupted request, is
        // treated as a denial and shows the dialog.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 2:
                    viewModel.reset();
                    break;
            }
        } else {
            switch (requestCode) {
                case 2:
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(false);
                    showPermissionDialog();
                    break;
            }
        }
    }

    /**
     * Static, so one pending request blocks further requests from every BaseFragment instance
     * until something resets the flag.
     */
    public static boolean permissionRequestPending = false;

    public ActionMode.Callback createActionModeCallback() {
        return null;
    }

    public boolean isSelectionMode() {
        // Subclasses can override this to add specific selection mode checks
        return false;
    }

    public void restoreSelectedItems(List<Integer> selectedItems) {
        // Subclasses can override this to restore their specific selected items
    }

    public void onActionModeStarted() {
        // Subclasses can override this if they need specific actions when action mode starts
    }

    public void startSelectionMode() {
        // Does nothing if a mode is already running, no callback exists or the fragment is
        // detached; the cast requires an AppCompatActivity host.
        if (actionMode == null && actionModeCallback != null && getActivity() != null) {
            actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
            onActionModeStarted();
        }
    }

    public ArrayList<Integer> getSelectedItemIds() {
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Keys must match those read back in onActivityCreated.
            outState.putBoolean("key_is_selection_mode", isSelectionMode());
            outState.putIntegerArrayList("key_items_selected", getSelectedItemIds());
        }
    }

    public AlertDialog permissionDialog;

    /**
     * The dialog is built once and reused, and it cannot be cancelled, so the user must pick
     * settings or exit. Settings clears the pending flag and sets returnedFromSettings, so the
     * next resume either resets or asks again. Exit closes the activity and every activity below
     * it with the same affinity.
     */
    public final void showPermissionDialog() {
        if (permissionDialog == null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
            dialogBuilder.setTitle(R.string.attention);
            dialogBuilder.setMessage(R.string.message_warning_permission);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton(R.string.abc_settings, (dialog, id) -> {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:com.player.alooplayer"));
                permissionRequestPending = false; // Reset
                returnedFromSettings = true;
                startActivityForResult(intent, 3);
            });
            dialogBuilder.setNegativeButton(R.string.exit, (dialog, which) -> {
                if (getActivity() != null) {
                    getActivity().finishAffinity();
                }
            });
            permissionDialog = dialogBuilder.create();
        }
        // Repeated denials reuse the same dialog without showing it twice.
        if (!permissionDialog.isShowing()) permissionDialog.show();
    }
}
