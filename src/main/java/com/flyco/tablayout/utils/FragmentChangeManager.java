/*
 * Shows one fragment of a caller's list at a time inside one container view. The constructor adds
 * every fragment to the container, hidden and each in its own transaction, then shows the one at
 * index 0. setFragments commits a show or a hide for each fragment and records the index, which
 * getCurrentTab and getCurrentFragment read back.
 */
package com.flyco.tablayout.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Keeps one fragment of the list visible in the container; currentTab holds its index.
 */
public class FragmentChangeManager {
    private int containerViewId;
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;
    private int currentTab;

    public FragmentChangeManager(FragmentManager fm, int containerViewId, ArrayList<Fragment> fragments) {
        fragmentManager = fm;
        this.containerViewId = containerViewId;
        this.fragments = fragments;
        initFragments();
    }

    private void initFragments() {
        for (Fragment fragment : fragments) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(containerViewId, fragment).hide(fragment).commit();
        }
        // Index 0 is stored even when the list is empty, so getCurrentFragment would then throw.
        setFragments(0);
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentTab);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * An index outside the list hides every fragment but is still stored, so getCurrentFragment()
     * then throws.
     */
    public void setFragments(int index) {
        // Each fragment gets its own transaction; with three fragments and index 1, the loop
        // commits hide, show and hide.
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == index) transaction.show(fragment);
            else transaction.hide(fragment);
            transaction.commit();
        }
        currentTab = index;
    }
}
