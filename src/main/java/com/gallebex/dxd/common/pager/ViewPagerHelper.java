/*
 * Acts as the adapter for one ViewPager. The constructor attaches it to the pager and addFragment
 * records a fragment class with its arguments. The pager later asks getItem to build each page by
 * reflection, and page titles come from each page's arguments.
 */
package com.gallebex.dxd.common.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a ViewPager inside a fragment or a screen: addFragment adds a page of that
 * fragment class, made with the arguments given.
 */
public class ViewPagerHelper extends FragmentPagerAdapter {

    private final List<Class<? extends Fragment>> classes = new ArrayList<>();
    private final List<Bundle> arguments = new ArrayList<>();

    public ViewPagerHelper(Fragment parent, ViewPager viewPager) {
        this(parent.getChildFragmentManager(), viewPager);
    }

    public ViewPagerHelper(FragmentActivity activity, ViewPager viewPager) {
        this(activity.getSupportFragmentManager(), viewPager);
    }

    private ViewPagerHelper(FragmentManager manager, ViewPager viewPager) {
        super(manager);
        // The adapter is attached here, at construction, so pages added later appear through the
        // notifyDataSetChanged call in addFragment.
        viewPager.setAdapter(this);
    }

    public void addFragment(Class<? extends Fragment> fragmentClass, Bundle args) {
        classes.add(fragmentClass);
        arguments.add(args);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // newInstance needs a public no-argument constructor. If there is none, the failure is
            // rethrown below as an IllegalStateException that names the position.
            Fragment fragment = classes.get(position).newInstance();
            fragment.setArguments(arguments.get(position));
            return fragment;
        } catch (Exception e) {
            throw new IllegalStateException("can't make page " + position, e);
        }
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Bundle args = arguments.get(position);
        // A page whose arguments are null, or hold no "catename" string, gets a null title.
        return args == null ? null : args.getString("catename");
    }
}
