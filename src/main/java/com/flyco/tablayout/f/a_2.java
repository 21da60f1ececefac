package com.flyco.tablayout.f;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Keeps one fragment of the list visible in the container; d holds its index.
 */
public class a_2 {
    private int b;
    private FragmentManager a;
    private ArrayList<Fragment> c;
    private int d;

    public a_2(FragmentManager fm, int containerViewId, ArrayList<Fragment> fragments) {
        a = fm;
        b = containerViewId;
        this.c = fragments;
        c();
    }

    /**
     * Adds every fragment hidden, one commit each, then shows index 0.
     */
    private void c() {
        for (Fragment fragment : c) {
            FragmentTransaction transaction = a.beginTransaction();
            transaction.add(b, fragment).hide(fragment).commit();
        }
        d(0);
    }

    public Fragment a() {
        return c.get(d);
    }

    public int b() {
        return d;
    }

    /**
     * An index outside the list hides every fragment but is still stored, so a() then throws.
     */
    public void d(int index) {
        for (int i = 0; i < c.size(); i++) {
            FragmentTransaction transaction = a.beginTransaction();
            Fragment fragment = c.get(i);
            if (i == index) transaction.show(fragment);
            else transaction.hide(fragment);
            transaction.commit();
        }
        d = index;
    }
}
