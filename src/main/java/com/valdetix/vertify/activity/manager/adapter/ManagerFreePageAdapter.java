/*
 * Serves a list of ManagerPagerFragment pages to a ViewPager2, taking each page from the list by
 * position. When a page's needInitData is false, createFragment builds a fresh instance of the
 * same class with the same arguments and writes it back into the list. As a result, the list holds
 * the instance last handed out for that position.
 */
package com.valdetix.vertify.activity.manager.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.valdetix.vertify.activity.manager.ManagerPagerFragment;

import java.util.List;

public class ManagerFreePageAdapter extends FragmentStateAdapter {

    public List<ManagerPagerFragment> fragments;

    public ManagerFreePageAdapter(@NonNull FragmentActivity fragmentActivity, List<ManagerPagerFragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        ManagerPagerFragment fragment = fragments.get(position);
        if (!fragment.needInitData) {
            // The page was shown and then destroyed out of the pager's cache: a new fragment of the
            // same class and arguments takes its place.
            Bundle args = fragment.getArguments();
            // FragmentFactory builds the fragment through its public no-argument constructor, so
            // every page class needs one.
            fragment = (ManagerPagerFragment) new FragmentFactory().instantiate(fragment.getClass().getClassLoader(), fragment.getClass().getName());
            fragment.setArguments(args);
            fragments.set(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
