package com.valdetix.vertify.activity.manager.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.valdetix.vertify.activity.manager.ManagerStatisticsRankingFragment;

import java.util.List;

/**
 * Pages over a caller-supplied fragment list. createFragment hands back the stored instance, or a
 * new one in its place once that was destroyed, so each page needs its own fragment.
 */
public class ManagerStatisticsRankingPageAdapter extends FragmentStateAdapter {

    public List<ManagerStatisticsRankingFragment> fragments;

    public ManagerStatisticsRankingPageAdapter(@NonNull FragmentActivity fragmentActivity, List<ManagerStatisticsRankingFragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
        // Pages the fragment manager re-created ("f" + position) are the ones shown, so they take
        // the place of the new ones in the list.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment restored = fragmentActivity.getSupportFragmentManager().findFragmentByTag("f" + i);
            if (restored instanceof ManagerStatisticsRankingFragment) {
                fragments.set(i, (ManagerStatisticsRankingFragment) restored);
            }
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        ManagerStatisticsRankingFragment fragment = fragments.get(position);
        if (!fragment.needInitData) {
            // The page was shown and then destroyed out of the pager's cache: a new fragment with
            // the same type and range takes its place.
            fragment = new ManagerStatisticsRankingFragment(fragment.rankingType, fragment.startTime, fragment.endTime);
            fragments.set(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        // A null list gives no pages.
        return fragments == null ? 0 : fragments.size();
    }
}
