package com.valdetix.vertify.activity.manager.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.valdetix.vertify.activity.manager.ManagerStatisticsRankingFragment;

import java.util.List;

/**
 * Pages over a caller-supplied fragment list. createFragment hands back the stored instance
 * instead of building one, so each page needs its own fragment.
 */
public class ManagerStatisticsRankingPageAdapter extends FragmentStateAdapter {

    public List<ManagerStatisticsRankingFragment> fragments;

    public ManagerStatisticsRankingPageAdapter(@NonNull FragmentActivity fragmentActivity, List<ManagerStatisticsRankingFragment> fragments) {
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
        // A null list gives no pages.
        return fragments == null ? 0 : fragments.size();
    }
}
