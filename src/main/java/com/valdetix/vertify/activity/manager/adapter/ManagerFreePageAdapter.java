package com.valdetix.vertify.activity.manager.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.valdetix.vertify.activity.manager.ManagerPagerFragment;

import java.util.List;

/**
 * Pager adapter over fragments built by the caller; list order is page order.
 */
public class ManagerFreePageAdapter extends FragmentStateAdapter {

    public List<ManagerPagerFragment> fragments;

    public ManagerFreePageAdapter(@NonNull FragmentActivity fragmentActivity, List<ManagerPagerFragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list means no pages.
        return fragments == null ? 0 : fragments.size();
    }
}
