/*
 * Shows one of several two-tab screens in a ViewPager2, chosen by the "type" intent extra, with
 * "sourceId" passed to the detail fragments. initPages dispatches on the type. Each init method
 * sets the title and back handler, hides the search bar, labels the two tabs and builds two
 * fragments. initPages then attaches them through ManagerFreePageAdapter with swiping turned off,
 * so the tab control alone changes pages. An unrecognised type hides everything but the navigation
 * bar and its back button.
 */
package com.valdetix.vertify.activity.manager;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.SearchBar;
import com.valdetix.mcd.widget.system.TopType;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.manager.adapter.ManagerFreePageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自由分页页面
 */
public class ManagerPagerAct extends AppBaseAct {

    /**
     * Intent extra keys read in onCreate; callers must use these to choose the screen and its
     * subject.
     */
    public static final String PARAMS_KEY_TYPE = "type";
    public static final String PARAMS_KEY_SOURCE_ID = "sourceId";

    /**
     * Values accepted for the "type" extra; any other value falls to the default branch of
     * initPages.
     */
    public static final String TYPE_MERCHANT_DETAIL = "merchant_detail";
    public static final String TYPE_BRANCH_DETAIL = "branch_detail";
    public static final String TYPE_PERMISSION = "permission";

    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    @BindView(R.id.search_bar)
    public SearchBar searchBar;
    @BindView(R.id.top_type)
    public TopType topType;
    @BindView(R.id.view_pager)
    public ViewPager2 viewPager;

    public String pageType;
    public String sourceId;
    public ManagerFreePageAdapter pagerAdapter;
    public List<ManagerPagerFragment> pageFragments;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_free);
        ButterKnife.bind(this);

        // The extra must be present, since a switch on a null String throws NullPointerException.
        pageType = getIntent().getStringExtra(PARAMS_KEY_TYPE);
        sourceId = getIntent().getStringExtra(PARAMS_KEY_SOURCE_ID);
        initPages();
    }

    /**
     * 初始化页面
     */
    public final void initPages() {
        switch (pageType) {
            case TYPE_MERCHANT_DETAIL:
                initMerchantDetailPages();
                break;
            case TYPE_BRANCH_DETAIL:
                initBranchDetailPages();
                break;
            case TYPE_PERMISSION:
                initPermissionPages();
                break;
            default:
                // Unknown type: only the back button works and the method returns before any
                // adapter is created.
                navigationBar.setLeftButtonClickListener(this::onDefaultBackClick);
                searchBar.setVisibility(View.GONE);
                topType.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                return;
        }

        // pageFragments is filled only by one of the three init methods, so the adapter is set up
        // only for a recognised type.
        if (ListUtil.isNotEmpty(pageFragments)) {
            // The tab control's selected position is forwarded to the pager.
            topType.setOnTypeChangeListener(this::onTypeChanged);

            // init adapter
            pagerAdapter = new ManagerFreePageAdapter(this, pageFragments);
            viewPager.setAdapter(pagerAdapter);
            // Swiping is turned off so the shown page cannot drift from the selected tab.
            viewPager.setUserInputEnabled(false);
        }
    }

    /**
     * 返回
     * @param v button
     */
    private void onDefaultBackClick(View v) {
        finish();
    }

    /**
     * 分类改变
     * @param position position
     */
    private void onTypeChanged(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * 初始化商户详情页面信息
     */
    public final void initMerchantDetailPages() {
        navigationBar.setTitleAndLeftButtonClickListener("商户详情", this::onMerchantBackClick);
        searchBar.setVisibility(View.GONE);
        topType.setLeftAndRightTitle("基础信息", "统计信息");

        // Capacity 2 matches the two tabs; the list order gives the page order, matching the left
        // and right titles.
        pageFragments = new ArrayList<>(2);
        pageFragments.add(new ManagerMerchantDetailFragment(sourceId));
        // The same statistics fragment class serves merchant and branch details, built with 1 here
        // and 2 in initBranchDetailPages.
        pageFragments.add(new ManagerStatisticsMerchantFragment(1, sourceId));
    }

    /**
     * 分公司详情
     */
    public final void initBranchDetailPages() {
        navigationBar.setTitleAndLeftButtonClickListener("平台公司详情", this::onBranchBackClick);
        searchBar.setVisibility(View.GONE);
        topType.setLeftAndRightTitle("基础信息", "统计信息");

        pageFragments = new ArrayList<>(2);
        pageFragments.add(new ManagerBranchDetailFragment(sourceId));
        pageFragments.add(new ManagerStatisticsMerchantFragment(2, sourceId));
    }

    /**
     * 初始化权限管理页面信息
     */
    public final void initPermissionPages() {
        navigationBar.setTitleAndLeftButtonClickListener("权限管理", this::onPermissionBackClick);
        searchBar.setVisibility(View.GONE);
        topType.setLeftAndRightTitle("管理员", "角色");

        pageFragments = new ArrayList<>(2);
        // Permission pages take no sourceId, so that extra is unused for this type.
        pageFragments.add(new ManagerEmpListFragment());
        pageFragments.add(new ManagerRoleListFragment());
    }

    /**
     * 返回
     * @param v button
     */
    private void onBranchBackClick(View v) {
        // Each screen type has its own back handler; all of them just close the activity.
        finish();
    }


    /**
     * 返回
     * @param v button
     */
    private void onMerchantBackClick(View v) {
        finish();
    }

    /**
     * 返回
     * @param v button
     */
    private void onPermissionBackClick(View v) {
        finish();
    }
}
