// Stand-in for FragNav's FragNavController (com.ncapdevi:frag-nav), which no registry serves. Only the
// members the app calls: one root fragment per tab in a container, the current tab shown and the
// others hidden.
package com.ncapdevi.fragnav;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ncapdevi.fragnav.tabhistory.UniqueTabHistoryStrategy;

public class FragNavController {

    /** Hides the tab left on a switch (the only strategy this stand-in has). */
    public static final int DETACH_ON_NAVIGATE_HIDE_ON_SWITCH = 2;

    public interface RootFragmentListener {
        int getNumberOfRootFragments();

        Fragment getRootFragment(int index);
    }

    public interface TransactionListener {
        void onTabTransaction(Fragment fragment, int index);

        void onFragmentTransaction(Fragment fragment, TransactionType transactionType);
    }

    public enum TransactionType { PUSH, POP, REPLACE }

    private final FragmentManager fragmentManager;
    private final int containerId;
    private RootFragmentListener rootFragmentListener;
    private TransactionListener transactionListener;
    private FragNavTransactionOptions defaultTransactionOptions;
    private boolean createEager;
    private int fragmentHideStrategy;
    private UniqueTabHistoryStrategy navigationStrategy;
    private int currentStackIndex = -1;

    public FragNavController(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void setRootFragmentListener(RootFragmentListener rootFragmentListener) {
        this.rootFragmentListener = rootFragmentListener;
    }

    public void setTransactionListener(TransactionListener transactionListener) {
        this.transactionListener = transactionListener;
    }

    public void setDefaultTransactionOptions(FragNavTransactionOptions defaultTransactionOptions) {
        this.defaultTransactionOptions = defaultTransactionOptions;
    }

    public void setCreateEager(boolean createEager) {
        this.createEager = createEager;
    }

    public void setFragmentHideStrategy(int fragmentHideStrategy) {
        this.fragmentHideStrategy = fragmentHideStrategy;
    }

    public void setNavigationStrategy(UniqueTabHistoryStrategy navigationStrategy) {
        this.navigationStrategy = navigationStrategy;
    }

    /**
     * Adds the root fragments (all of them when created eagerly, else the first one) and shows the
     * one at index. Fragments the fragment manager restored after a recreation are reused.
     */
    public void initialize(int index, Bundle savedInstanceState) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < rootFragmentListener.getNumberOfRootFragments(); i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(tag(i));
            if (fragment == null && (createEager || i == index)) {
                fragment = rootFragmentListener.getRootFragment(i);
                transaction.add(containerId, fragment, tag(i));
            }
            if (fragment != null && i != index) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNow();
        showTab(index, null);
    }

    /** Hides the current tab's fragment and shows the one of the tab at index. */
    public void switchTab(int index) {
        if (index != currentStackIndex) {
            showTab(index, defaultTransactionOptions);
        }
    }

    /** Pops the current tab back to its root; nothing is pushed above the roots here, so it shows it already. */
    public void clearStack() {
    }

    private void showTab(int index, FragNavTransactionOptions options) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (options != null) {
            transaction.setCustomAnimations(options.enterAnimation, options.exitAnimation,
                    options.popEnterAnimation, options.popExitAnimation);
        }
        Fragment current = currentStackIndex < 0 ? null : fragmentManager.findFragmentByTag(tag(currentStackIndex));
        if (current != null) {
            transaction.hide(current);
        }
        Fragment fragment = fragmentManager.findFragmentByTag(tag(index));
        if (fragment == null) {
            fragment = rootFragmentListener.getRootFragment(index);
            transaction.add(containerId, fragment, tag(index));
        } else {
            transaction.show(fragment);
        }
        transaction.commitNow();
        currentStackIndex = index;
        if (transactionListener != null) {
            transactionListener.onTabTransaction(fragment, index);
        }
    }

    private static String tag(int index) {
        return FragNavController.class.getName() + ":" + index;
    }
}
