/*
 * Base for data-bound activities. initialize inflates getLayoutId into binding, makes it
 * lifecycle-aware, gets viewModel from createViewModel, and only then calls the optional
 * initAdapter and initListeners hooks, so both hooks can rely on binding and viewModel; onDestroy
 * unbinds.
 */
package com.app.videoplayer.ui.base;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.utils.base.LBaseSupportActivity;

import unnamed.PlaybackViewModel;

public abstract class BaseActivity<T extends ViewDataBinding, V extends PlaybackViewModel> extends LBaseSupportActivity {
    public T binding;
    public V viewModel;
    public final void initBinding() {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // With a lifecycle owner set, LiveData used in the layout's binding expressions updates
        // the views.
        binding.setLifecycleOwner(this);
        viewModel = createViewModel();
        binding.executePendingBindings();
    }
    @Override
    public void initialize(Bundle savedInstanceState) {
        initBinding();
        initAdapter();
        initListeners();
    }

    public abstract V createViewModel();

    public void initAdapter(){

    } // Optional adapter initialization

    public void initListeners(){

    } // Optional listeners

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.unbind();
    }
}
