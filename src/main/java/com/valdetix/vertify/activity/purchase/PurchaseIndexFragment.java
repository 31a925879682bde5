/*
 * Runs the purchase home screen: a swipe-refreshable product list whose header holds an
 * auto-scrolling banner carousel and a category strip. requestFirstPage and requestProductList
 * both post to the single ResultHandler, which tells replies apart by message code 1 or 2 and
 * hands them to renderFirstPage or renderProductList. A successful first-page reply builds the
 * header once, fills the banners and categories, then selects category 0, which requests four
 * products for that category. firstPageVo, checkedCategoryIndex and productList are shared by
 * these steps, so the header and product list must exist before any category is selected.
 */
package com.valdetix.vertify.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.purchase.PurchaseBannerItemVo;
import com.valdetix.mcd.vo.purchase.PurchaseFirstPageVo;
import com.valdetix.mcd.vo.purchase.PurchaseProductItemVo;
import com.valdetix.mcd.vo.purchase.PurchaseProductListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.Apppark;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseFragment;
import com.valdetix.vertify.activity.purchase.adapter.PurchaseBannerListAdapter;
import com.valdetix.vertify.activity.purchase.adapter.PurchaseCategoryListAdapter;
import com.valdetix.vertify.activity.purchase.adapter.PurchaseProductGridListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @apiNote 采购主页
 */
public class PurchaseIndexFragment extends AppBaseFragment implements View.OnClickListener {

    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    @BindView(R.id.tv_top_background)
    public ImageView tv_topBackground;

    @BindView(R.id.rl_search)
    public RelativeLayout rl_search;
    @BindView(R.id.main_fresh_layout)
    public SwipeRefreshLayout freshLayout;

    @BindView(R.id.ll_product_list)
    public PullDownListView ll_productList;
    @BindView(R.id.data_tips)
    public LoadDataTips dataTips;
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;

    /**
     * Created by the first successful first-page reply and null until then, which the banner task
     * checks before scrolling.
     */
    public HeaderView headerView;

    /**
     * A single handler receives every request reply of this fragment and also runs the delayed
     * banner auto-scroll task.
     */
    public ResultHandler resultHandler;
    /**
     * Replaced on every first-page reply. The banner-click, category and product-list methods all
     * index into its lists, so none of them may run before the first reply arrives.
     */
    public PurchaseFirstPageVo firstPageVo;

    public PurchaseBannerListAdapter bannerAdapter;
    public PurchaseCategoryListAdapter categoryAdapter;

    public PurchaseProductGridListAdapter productAdapter;
    /**
     * This is the list held by productAdapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list object.
     */
    public List<PurchaseProductItemVo> productList;

    /**
     * Built once on the first start and reused, so removeCallbacks can find an earlier post of
     * this same object.
     */
    public Runnable bannerScrollTask = null;

    /**
     * -1 means no category is selected; otherwise it indexes firstPageVo's type list.
     */
    public int checkedCategoryIndex = -1;

    /**
     * This flag is the only thing that stops the carousel. Clearing it does not cancel a queued
     * post; that post scrolls once more and then does not repost.
     */
    public boolean bannerScrolling = false;

    @Override
    public void initData() {
        // Shows the full-screen loader before the first request; ResultHandler hides it when the
        // reply arrives.
        loadData.show();
        requestFirstPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.purchase_index_fragment, null);
        ButterKnife.bind(this, view);
        // Runs after binding because it uses rl_search and freshLayout. It also creates
        // resultHandler, which every request passes along.
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        // Clearing the flag lets any pending banner post end its chain instead of reposting every
        // 3000 ms.
        bannerScrolling = false;
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding pauses the carousel and showing resumes it, the same as onPause and onResume, for
        // when the fragment is switched by show and hide.
        if (hidden) {
            bannerScrolling = false;
        } else {
            startBannerAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerScrolling = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        startBannerAutoScroll();
    }

    /**
     * @apiNote 更新顶部背景透明度和导航栏标题
     */
    private void updateHeaderAlpha(int offset) {
        // Alpha grows linearly with scroll distance up to dip2px(200) pixels and then stays at 1;
        // the 1f factor forces float division. Example: if dip2px(200) is 600, an offset of -420
        // gives 420/600 = 0.7, so the background is 70% opaque and the app name shows. An offset
        // of -300 gives 0.5 and an empty title.
        int absOffset = Math.abs(offset);
        int alphaOffsetValue = PublicUtil.dip2px(200);
        float alphaValue = absOffset < alphaOffsetValue ? absOffset / (alphaOffsetValue * 1f) : 1f;
        tv_topBackground.setAlpha(alphaValue);
        if (alphaValue >= 0.7f) {
            navigationBar.setTitle(getResources().getString(R.string.app_name));
        } else {
            navigationBar.setTitle("");
        }
    }

    /**
     * @apiNote 下拉刷新页面
     */
    private void onPullRefresh() {
        // Pull-to-refresh reloads the whole first page; ResultHandler stops the spinner when the
        // reply comes back.
        requestFirstPage();
    }

    /**
     * @apiNote 点击广告BANNER
     */
    private void onBannerItemClick(int position) {
        openBannerLink(position);
    }

    /**
     * @apiNote 点击分类
     */
    private void onCategoryItemClick(int position) {
        // 分类没有切换
        if (checkedCategoryIndex == position) {
            // Ignoring a tap on the already selected category avoids reloading the same products.
            return;
        }
        selectCategory(position);
    }

    @Override
    public void onClick(View view) {
        // Only the search bar is registered with this listener.
        if (view.getId() == R.id.rl_search) {
            startActivity(new Intent(getContext(), PurchaseProductSearchAct.class));
        }
    }

    /**
     * @apiNote 重新加载页面
     */
    private void retryFirstPage() {
        // Retry action for a failed first page, installed on the loader by renderFirstPage.
        loadData.show();
        requestFirstPage();
    }

    /**
     * @apiNote 重新加载商品列表
     */
    private void retryProductList() {
        // Retry action for a failed product list. It resends the request for the category that
        // checkedCategoryIndex still holds, without going through selectCategory.
        loadData.show();
        requestProductList();
    }

    /**
     * @apiNote 打开BANNER跳转链接
     */
    public final void openBannerLink(int position) {
        // position is used directly as an index into the gallery list, so it must already lie
        // within that list's size.
        PurchaseBannerItemVo bannerItemVo = firstPageVo.getGalleryList().get(position);
        if (StringUtil.isZero(bannerItemVo.getLinkType())) {
            return;
        }
        String linkType = bannerItemVo.getLinkType();
        // Only link type "1" (product detail) is handled; any other value matches no case and
        // nothing opens. The banner's linkId travels as the "productId" extra.
        switch (linkType) {
            // 商品详情
            case "1":
                Intent productDetailIntent = new Intent(getContext(), PurchaseProductDetailAct.class);
                productDetailIntent.putExtra("productId", bannerItemVo.getLinkId());
                getContext().startActivity(productDetailIntent);
                break;
        }
    }

    /**
     * @apiNote 请求首页数据
     */
    public final void requestFirstPage() {
        // Message code 1 routes the reply to the first-page branch of ResultHandler; this request
        // sends no parameters.
        WebServicePool.doRequest(1, InterfaceConstant.PURCHASE_GET_FIRST_PAGE_DATA, resultHandler, new HashMap<>());
    }

    /**
     * @apiNote 请求商品列表
     */
    public final void requestProductList() {
        // Code 2 routes the reply to renderProductList. Only page 1 with four items is asked for,
        // and initProductList turns off footer loading, so no later pages are fetched.
        // checkedCategoryIndex must already point into the type list.
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("typeId", firstPageVo.getTypeList().get(checkedCategoryIndex).getTypeId());
        params.put("currPage", 1);
        params.put("pageSize", 4);
        WebServicePool.doRequest(2, InterfaceConstant.PURCHASE_GET_PRODUCT_LIST, resultHandler, params);
    }

    /**
     * @apiNote 初始化商品列表
     */
    public final void initProductList() {
        productList = new ArrayList<>();
        // The footer gets an Apppark end view with padding (16, 80). setFootCanLoad(false) keeps
        // the list from asking for more pages.
        ll_productList.setLoadEndView(new Apppark(getContext()));
        ll_productList.setFootViewPadding(16, 80);
        ll_productList.setFootCanLoad(false);
        // The adapter holds productList itself, which is why later updates change that list and
        // then call notifyDataSetChanged.
        productAdapter = new PurchaseProductGridListAdapter(getContext(), productList, 1);
        ll_productList.setAdapter(this.productAdapter);
        // Scrolling the list drives the header fade through updateHeaderAlpha.
        ll_productList.setOnListViewScroll(this::updateHeaderAlpha);
    }

    /**
     * @apiNote 初始化控件视图
     */
    public final void initViews() {
        resultHandler = new ResultHandler();
        rl_search.setOnClickListener(this);
        // The refresh spinner starts at the status bar height and travels down to 110 dp below it.
        freshLayout.setProgressViewOffset(true, YYGYConstants.statusBarHeight, YYGYConstants.statusBarHeight + PublicUtil.dip2px(110));
        freshLayout.setOnRefreshListener(this::onPullRefresh);
    }

    /**
     * @apiNote 启动BANNER自动轮播
     */
    public final void startBannerAutoScroll() {
        // Each run of the task scrolls the banner by one view width, which PagerSnapHelper settles
        // on the next page. The task then reposts itself after 3000 ms for as long as
        // bannerScrolling stays true.
        if (bannerScrollTask == null) {
            bannerScrollTask = new Runnable() {
                @Override
                public void run() {
                    // 首页数据未加载成功时还没有BANNER
                    if (headerView != null) {
                        headerView.rv_banner.smoothScrollBy(headerView.rv_banner.getWidth(), 0);
                    }
                    if (bannerScrolling) {
                        resultHandler.postDelayed(this, 3000);
                    }
                }
            };
        }
        // The flag guard makes repeated calls from onResume, onHiddenChanged and renderBanners
        // start only one chain. removeCallbacks drops a post left from a stopped chain, so two
        // chains never run together. Example: on a pause and resume within 3 s, the old post is
        // removed and one new post is queued.
        if (!bannerScrolling) {
            bannerScrolling = true;
            resultHandler.removeCallbacks(bannerScrollTask);
            resultHandler.postDelayed(bannerScrollTask, 3000);
        }
    }

    /**
     * @apiNote 选择分类
     */
    public final void selectCategory(int position) {
        // 取消旧的分类
        if (checkedCategoryIndex >= 0) {
            // Clears the old flag before the index moves. A reload resets this index to -1 first,
            // so it never refers to an older type list.
            firstPageVo.getTypeList().get(checkedCategoryIndex).setChecked(false);
        }
        checkedCategoryIndex = position;
        // 设置新分类
        firstPageVo.getTypeList().get(checkedCategoryIndex).setChecked(true);
        // Notifying the whole adapter redraws both the cleared flag and the newly set one.
        categoryAdapter.notifyDataSetChanged();
        // 刷新商品列表
        HeaderView.showLoading(headerView);
        // The header's own loader shows while products load, and the old category's products are
        // removed at once. productAdapter is null only until initProductList has run.
        if (productAdapter != null) {
            productList.clear();
            productAdapter.notifyDataSetChanged();
        }
        requestProductList();
    }

    /**
     * @apiNote 刷新首页信息
     */
    public final void renderFirstPage() {
        // Any retFlag other than 1 counts as a failure: the loader switches to its error state,
        // and its retry action calls retryFirstPage.
        if (firstPageVo.getRetFlag() != 1) {
            loadData.showError();
            loadData.setInterfaceRef(PurchaseIndexFragment.this::retryFirstPage);
            return;
        }
        // With no categories the header is never built, so no banners appear either; only the tips
        // view is shown.
        if (ListUtil.isEmpty(firstPageVo.getTypeList())) {
            dataTips.setVisibility(View.VISIBLE);
            return;
        }
        // The header and product list are created once per fragment view; later refreshes reuse
        // them and only rebind their data.
        if (headerView == null) {
            headerView = new HeaderView();
            ll_productList.addHeaderView(headerView.rootView, null, false);
            initProductList();
        }
        renderBanners();
        renderCategories();
        dataTips.setVisibility(View.GONE);
        checkedCategoryIndex = -1;
        // Every reload starts again at the first category, which also refetches that category's
        // products.
        selectCategory(0);
    }

    /**
     * @apiNote 刷新BANNER信息
     */
    public final void renderBanners() {
        // Later reloads only swap the gallery list into the existing adapter. Snapping, click
        // wiring, the starting offset and the auto-scroll start happen on the first render only.
        if (bannerAdapter != null) {
            bannerAdapter.setItemList(firstPageVo.getGalleryList());
            bannerAdapter.notifyDataSetChanged();
        } else {
            // PagerSnapHelper makes the banner stop on whole items, so the task's one-width scroll
            // lands on the next banner.
            new PagerSnapHelper().attachToRecyclerView(headerView.rv_banner);
            bannerAdapter = new PurchaseBannerListAdapter(getContext(), firstPageVo.getGalleryList(), R.color.main);
            bannerAdapter.setOnBannerItemClickListener(this::onBannerItemClick);
            headerView.rv_banner.setAdapter(bannerAdapter);
            // 从靠中间的位置开始，便于循环轮播
            headerView.rv_banner.scrollToPosition(firstPageVo.getGalleryList().size() * 100);
            headerView.rv_banner.setVisibility(View.VISIBLE);
            startBannerAutoScroll();
        }
    }

    /**
     * @apiNote 刷新分类信息
     */
    public final void renderCategories() {
        // Marks the first type as checked before the adapter sees the list, and selectCategory(0)
        // sets it again afterwards. This needs a non-empty list, which renderFirstPage checks
        // first.
        firstPageVo.getTypeList().get(0).setChecked(true);
        if (categoryAdapter != null) {
            categoryAdapter.setItemList(firstPageVo.getTypeList());
            categoryAdapter.notifyDataSetChanged();
        } else {
            categoryAdapter = new PurchaseCategoryListAdapter(getContext(), firstPageVo.getTypeList(), 1);
            headerView.rv_categoryList.setAdapter(categoryAdapter);
            headerView.rv_categoryList.setVisibility(View.VISIBLE);
            // Category taps go through onCategoryItemClick, which drops taps on the current
            // category.
            categoryAdapter.setOnCategoryItemClickListener(this::onCategoryItemClick);
        }
    }

    /**
     * @apiNote 刷新商品列表信息
     */
    public final void renderProductList(PurchaseProductListVo productListVo) {
        // On failure the loader shows its error state with retryProductList as the retry action.
        if (productListVo.getRetFlag() != 1) {
            loadData.showError();
            loadData.setInterfaceRef(PurchaseIndexFragment.this::retryProductList);
            return;
        }
        // The list is cleared again here because the retry path requests products without going
        // through selectCategory.
        productList.clear();
        if (ListUtil.isNotEmpty(productListVo.getProductList())) {
            productList.addAll(productListVo.getProductList());
        }
        // An empty result only shows the header tips. No notify is needed, because selectCategory
        // already emptied and redrew the list before the request.
        if (productList.size() == 0) {
            HeaderView.showTips(headerView, true);
        } else {
            HeaderView.showTips(headerView, false);
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * super.handleMessage runs first, then msg.what picks the branch: 1 for the first page, 2 for
     * products, and other codes have no effect. Both branches hide the full-screen loader and stop
     * the swipe spinner, so the screen leaves its loading state whatever the reply holds.
     * getResponse turns the message into the given value class.
     */
    public class ResultHandler extends RequestHandler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            PurchaseProductListVo productListVo;
            switch (msg.what) {
                case 1:
                    loadData.hidden();
                    freshLayout.setRefreshing(false);
                    firstPageVo = getResponse(msg, PurchaseFirstPageVo.class);
                    renderFirstPage();
                    break;
                case 2:
                    loadData.hidden();
                    freshLayout.setRefreshing(false);
                    // Also ends any footer loading state before the products are rendered.
                    ll_productList.onFootRefreshComplete();
                    productListVo = getResponse(msg, PurchaseProductListVo.class);
                    renderProductList(productListVo);
                    break;
            }
        }
    }

    /**
     * Header rows shown above the product list: the banner carousel, the category strip, and a
     * loader and tips view for the product area. Both lists start hidden until renderBanners and
     * renderCategories reveal them.
     */
    public class HeaderView {

        public View rootView;
        @BindView(R.id.rv_banner)
        public RecyclerView rv_banner;

        @BindView(R.id.rv_category_list)
        public RecyclerView rv_categoryList;

        @BindView(R.id.data_tips)
        public LoadDataTips dataTips;
        @BindView(R.id.load_data)
        public LoadDataProgress loadData;

        public HeaderView() {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.purchase_index_header, null);
            ButterKnife.bind(this, rootView);
            rv_banner.setVisibility(View.GONE);
            ViewGroup.LayoutParams lp = rv_banner.getLayoutParams();
            // The banner height keeps a 340:375 ratio to the screen width, and multiplying before
            // dividing keeps integer precision. Example: with a 1080-pixel screen and dip2px
            // scaling by 3, the height is 1080 × 1020 / 1125 = 979 after integer division. The
            // params object is changed in place.
            lp.height = (YYGYConstants.screenWidth * PublicUtil.dip2px(340)) / PublicUtil.dip2px(375);
            rv_categoryList.setVisibility(View.GONE);
        }

        /**
         * These static helpers forward to the instance methods. Both need a built header, and
         * selectCategory and renderProductList only reach them after renderFirstPage has created
         * it.
         */
        public static void showTips(HeaderView headerView, boolean show) {
            headerView.showTipsView(show);
        }

        public static void showLoading(HeaderView headerView) {
            headerView.showLoadingView();
        }

        public final void showTipsView(boolean show) {
            // Showing or hiding the tips always hides the loader, so a finished product request
            // ends the loading state either way.
            loadData.setVisibility(View.GONE);
            dataTips.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        public final void showLoadingView() {
            loadData.setVisibility(View.VISIBLE);
            dataTips.setVisibility(View.GONE);
        }
    }
}
