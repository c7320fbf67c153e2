// Stand-in for the maker's base fragment (com.google.android.utils.base.LBaseFragment), which no
// registry serves. Its onCreateView returns the view the createView hook leaves in rootView.
package com.google.android.utils.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public abstract class LBaseFragment extends Fragment {
    public View rootView;
    public WeakReference<Activity> activityReference;

    /** The layout of the fragment. */
    public abstract int getLayoutId();

    /** Makes the fragment's view and keeps it in rootView. */
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityReference = new WeakReference<Activity>(getActivity());
    }
}
