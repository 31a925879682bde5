/*
 * Shows one of seven sales-ranking lists, chosen by the statisticsType intent extra (1 to 7), and
 * loads it from the server endpoint that type selects, 20 rows per page. onCreate reads the
 * extras, then initData builds the views in setupViews and starts the first load through
 * switchTimeType. Every load runs requestRanking, whose answer comes back through
 * RankingResponseHandler to applyRankingList. pageIndex, rankingList and the filter fields (time
 * range, city, product, merchant, rankType) are shared state: each request reads them, and the
 * dialogs and tabs write them. Tapping a row in the region or product list reopens this activity
 * as type 6 or 7 for that city or product.
 */
package com.valdetix.vertify.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.mcd.util.DateUtil;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.manager.ManagerStatisticsRankingItemVo;
import com.valdetix.mcd.vo.manager.ManagerStatisticsRankingListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.dialog.SelectBranchDialog;
import com.valdetix.mcd.widget.dialog.SelectDateRangeDialog;
import com.valdetix.mcd.widget.dialog.SelectProductDialog;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TopType;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.manager.adapter.ManagerStatisticsRankingListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 经理模块：销售额排行
 */
public class ManagerStatisticsRankingAct extends AppBaseAct {
    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar; // 导航
    @BindView(R.id.top_type)
    public TopType topType; // 顶部切换
    @BindView(R.id.cl_select_time)
    public ConstraintLayout cl_selectTime; // 选择时间
    @BindView(R.id.ll_select_time)
    public LinearLayout ll_selectTime;
    @BindView(R.id.tv_select_time)
    public TextView tv_selectTime;
    @BindView(R.id.cl_select_source)
    public ConstraintLayout cl_selectSource; // 选择渠道
    @BindView(R.id.ll_select_source)
    public LinearLayout ll_selectSource;
    @BindView(R.id.tv_select_source)
    public TextView tv_selectSource;
    @BindView(R.id.cl_rank_type)
    public ConstraintLayout cl_rankType; // 单品排行类型切换
    @BindView(R.id.rt_total_price)
    public TextView rt_totalPrice; // 总销售额切换
    @BindView(R.id.rt_total_count)
    public TextView rt_totalCount; // 总销量切换
    /**
     * Pull-down refresh and footer load-more both end in requestRanking; applyRankingList turns
     * footer loading on or off.
     */
    @BindView(R.id.ll_ranking_list)
    public PullDownListView ll_rankingList; // 排行模块列表
    /**
     * Shown only when a successful response leaves the list empty.
     */
    @BindView(R.id.data_tips)
    public LoadDataTips dataTips;
    /**
     * Full-screen loading state: shown before a first-page reload, hidden by the response handler,
     * and turned into an error with retry when a first page fails.
     */
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;

    /**
     * Intent extra keys; openCityRanking and openProductRanking use them to start this same
     * activity as type 6 or 7.
     */
    public static final String PARAMS_KEY_STATISTICS_TYPE = "statisticsType";
    public static final String PARAMS_KEY_TIME_TYPE = "timeType";
    public static final String PARAMS_KEY_START_TIME = "startTime";
    public static final String PARAMS_KEY_END_TIME = "endTime";
    public static final String PARAMS_KEY_CITY_ID = "cityId";
    public static final String PARAMS_KEY_CITY_NAME = "cityName";
    public static final String PARAMS_KEY_PRODUCT_ID = "productId";
    public static final String PARAMS_KEY_PRODUCT_NAME = "productName";

    /**
     * Receives every ranking response; it must exist before the first requestRanking, which
     * initData ensures by creating it before switchTimeType.
     */
    public RankingResponseHandler responseHandler;
    /**
     * Next page to request, starting at 1; applyRankingList increments it after each page that
     * leaves the list non-empty, and reloadFromFirstPage resets it.
     */
    public int pageIndex = 1;
    /**
     * Total row count reported by the server, compared with rankingList.size() to decide whether
     * the footer may load more.
     */
    public int totalCount;

    /**
     * Each dialog is created on first use and reused afterwards, so the selection it starts with
     * is fixed when it is created; onDestroy dismisses and clears them.
     */
    public SelectDateRangeDialog dateRangeDialog;
    public SelectBranchDialog branchDialog;
    public SelectProductDialog productDialog;

    public int statisticsType; // 统计类型
    public int timeType; // 时间类型
    public String startTime; // 开始时间
    public String endTime; // 结束时间
    /**
     * Set only from the branch dialog and sent only for type 5.
     */
    public String belongMerchantId; // 所属商户
    public String cityId; // 城市ID
    public String cityName; // 城市名字
    public String productId; // 商品ID
    public String productName; // 商品名字
    public String userType; // 用户身份

    public List<ManagerStatisticsRankingItemVo> rankingList; // 排行数据
    public ManagerStatisticsRankingListAdapter rankingAdapter; // 排行适配器
    /**
     * Sent to the server as "type" only for statistics types 3 and 6.
     */
    public int rankType = 1; // 排行类型(1为单品类销售额排行，2为单品类销售量排行)

    /**
     * Start and end times come from the intent only for the custom range (timeType 2); otherwise
     * setupViews fills in a default range, so the date dialog still has values to start from.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_statistics_ranking);
        // Binding has to come before initData, which uses the bound views.
        ButterKnife.bind(this);
        this.statisticsType = getIntent().getIntExtra(PARAMS_KEY_STATISTICS_TYPE, 0);
        this.timeType = getIntent().getIntExtra(PARAMS_KEY_TIME_TYPE, 1);
        if (timeType == 2) {
            this.startTime = getIntent().getStringExtra(PARAMS_KEY_START_TIME);
            this.endTime = getIntent().getStringExtra(PARAMS_KEY_END_TIME);
        }
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismiss any dialog still open so it does not outlive this activity's window.
        if (dateRangeDialog != null) {
            dateRangeDialog.dismiss();
            dateRangeDialog = null;
        }
        if (branchDialog != null) {
            branchDialog.dismiss();
            branchDialog = null;
        }
        if (productDialog != null) {
            productDialog.dismiss();
            productDialog = null;
        }
    }

    /**
     * 刷新数据
     */
    private void onRefresh() {
        // Pull-down refresh and every dialog confirmation restart from page 1 without showing the
        // full-screen loader.
        reloadFromFirstPage();
    }

    /**
     * 加载更多
     */
    private void onLoadMore() {
        // Load-more asks for pageIndex as the last successful page left it, so each request
        // fetches the page after the rows already shown.
        requestRanking();
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        // Order matters: the handler must exist before the first request, userType must be read
        // before setupViews checks it for type 5, and switchTimeType comes last because it starts
        // the first load.
        responseHandler = new RankingResponseHandler();
        topType.setOnTypeChangeListener(this::onTopTypeChanged);
        userType = HQCHApplication.userInfo.getUserType();
        setupViews();
        switchTimeType(timeType);
    }

    /**
     * 请求销售额排行信息
     */
    public final void requestRanking() {
        // Builds the query from the current state; the time range is sent only for timeType 2, so
        // timeType 1 requests leave it out.
        Map<String, Object> params = new HashMap<>();
        if (timeType == 2) {
            params.put("startTime", startTime);
            params.put("endTime", endTime);
        }
        params.put("currPage", pageIndex);
        params.put("pageSize", 20);
        // The first doRequest argument comes back as the Message.what the handler switches on.
        // Types 1 and 7 share code 1 and one endpoint, and types 3 and 6 share code 3. Any other
        // statisticsType sends no request.
        switch (statisticsType) {
            case 1: // 地区销售排行
            case 7: // 单品销售排行
                // Added only when StringUtil.isNotZero accepts it; productId is set only in type 7
                // (from the intent or the product dialog), so type 1 goes without it.
                if (StringUtil.isNotZero(productId)) {
                    params.put("productId", productId);
                }
                WebServicePool.doRequest(1, InterfaceConstant.PURCHASE_GET_CITY_SALE_RANKING, responseHandler, params);
                break;
            case 2: // 单品分类销售排行
                WebServicePool.doRequest(2, InterfaceConstant.PURCHASE_GET_TYPE_SALE_RANKING, responseHandler, params);
                break;
            case 3: // 单品销售排行
            case 6: // 城市单品销售排行
                if (StringUtil.isNotZero(cityId)) {
                    params.put("cityId", cityId);
                }
                // rankType chooses ranking by sales amount (1) or by quantity sold (2).
                params.put("type", rankType);
                WebServicePool.doRequest(3, InterfaceConstant.PURCHASE_GET_PRODUCT_SALE_RANKING, responseHandler, params);
                break;
            case 4: // 平台公司销售排行
                WebServicePool.doRequest(4, InterfaceConstant.PURCHASE_GET_BELONG_SALE_RANKING, responseHandler, params);
                break;
            case 5: // 商户销售排行
                if (StringUtil.isNotZero(belongMerchantId)) {
                    params.put("belongMerchantId", belongMerchantId);
                }
                WebServicePool.doRequest(5, InterfaceConstant.PURCHASE_GET_MERCHANT_SALE_RANKING, responseHandler, params);
                break;
        }
    }

    /**
     * 设置控件
     */
    public final void setupViews() {
        // If the intent gave no full range, a default range from DateUtil type 1 is used. Either
        // range is shown as "start至end".
        if (StringUtil.isNull(startTime) || StringUtil.isNull(endTime)) {
            List<String> typeList = DateUtil.getSelectTimeRangeByType(1);
            this.startTime = typeList.get(0);
            this.endTime = typeList.get(1);
        }
        tv_selectTime.setText(startTime + "至" + endTime);
        ll_selectTime.setOnClickListener(this::onTimeSelectClick);
        // rankingList is created once here; afterwards it is only cleared and appended to, never
        // replaced.
        this.rankingList = new ArrayList<>();
        this.rankingAdapter = new ManagerStatisticsRankingListAdapter(mContext, rankingList, statisticsType);
        ll_rankingList.setAdapter(rankingAdapter);
        ll_rankingList.setLoadEndView(null);
        ll_rankingList.setFootViewPadding(8, 16);
        ll_rankingList.setonFootRefreshListener(this::onLoadMore);
        ll_rankingList.setonRefreshListener(this::onRefresh, true);
        // Both optional panels start hidden. The rank tabs are shown only for types 3 and 6; the
        // source selector is shown for type 7, and for type 5 only when userType is "3".
        cl_rankType.setVisibility(View.GONE);
        cl_selectSource.setVisibility(View.GONE);
        switch (statisticsType) {
            case 1: // 地区销售排行
                navigationBar.setTitleAndLeftButtonClickListener("地区销售额排行", this::onRegionBackClick);
                // Tapping a region row opens the city product ranking (type 6) for that row's
                // city.
                rankingAdapter.setOnRankingItemClickListener((position) -> {
                    this.openCityRanking(position);
                });
                break;
            case 2: // 分类销售排行
                navigationBar.setTitleAndLeftButtonClickListener("分类销售额排行", this::onSingleBackClick);
                break;
            case 3: // 单品销售排行
                navigationBar.setTitleAndLeftButtonClickListener("单品销售额排行", this::onPlatformBackClick);
                cl_rankType.setVisibility(View.VISIBLE);
                rt_totalPrice.setOnClickListener(this::onPriceRankTabClick);
                rt_totalCount.setOnClickListener(this::onCountRankTabClick);
                // Tapping a product row opens the single-product ranking (type 7) for that row's
                // product.
                rankingAdapter.setOnRankingItemClickListener((position) -> {
                    this.openProductRanking(position);
                });
                break;
            case 4: // 平台销售排行
                navigationBar.setTitleAndLeftButtonClickListener("平台公司销售额排行", this::onPlatformBackClick);
                // Platform rows open merchant details with merchantType 2 and the row's
                // belong-merchant id; merchant rows below use merchantType 1 and the row's
                // merchant id.
                rankingAdapter.setOnRankingItemClickListener(position -> startActivity(new Intent(mContext, ManagerStatisticsMerchantAct.class)
                        .putExtra("merchantType", 2).putExtra("merchantId", rankingList.get(position).getBelongMerchantId())));
                break;
            case 5: // 商户销售排行
                navigationBar.setTitleAndLeftButtonClickListener("商户销售额排行", this::onMerchantBackClick);
                rankingAdapter.setOnRankingItemClickListener(position -> startActivity(new Intent(mContext, ManagerStatisticsMerchantAct.class)
                        .putExtra("merchantType", 1).putExtra("merchantId", rankingList.get(position).getMerchantId())));
                if (userType.equals("3")) { // 平台
                    cl_selectSource.setVisibility(View.VISIBLE);
                    tv_selectSource.setText("全部平台公司");
                    cl_selectSource.setOnClickListener(this::onSourceSelectClick);
                }
                break;
            case 6: // 城市单品排行
                // Type 6 reads its city here, before switchTimeType sends the first request, so
                // the first request already carries cityId.
                this.cityId = getIntent().getStringExtra(PARAMS_KEY_CITY_ID);
                this.cityName = getIntent().getStringExtra(PARAMS_KEY_CITY_NAME);
                navigationBar.setTitleAndLeftButtonClickListener(cityName + "单品排行", this::onTitleBackClick);
                cl_rankType.setVisibility(View.VISIBLE);
                rt_totalPrice.setOnClickListener(this::onPriceTypeClick);
                rt_totalCount.setOnClickListener(this::onCountTypeClick);
                break;
            case 7: // 单品排行
                // The label shows the bare product name until the product dialog replaces it with
                // "(ID:id)name".
                this.productId = getIntent().getStringExtra(PARAMS_KEY_PRODUCT_ID);
                this.productName = getIntent().getStringExtra(PARAMS_KEY_PRODUCT_NAME);
                navigationBar.setTitleAndLeftButtonClickListener("单品排行", this::onProductBackClick);
                cl_selectSource.setVisibility(View.VISIBLE);
                tv_selectSource.setText(productName);
                cl_selectSource.setOnClickListener(this::onProductSourceClick);
                break;
        }
    }

    /**
     * 重新加载数据
     */
    private void reloadWithProgress() {
        // Used as the retry action from the error state, so it shows the loader again before
        // reloading.
        loadData.show();
        reloadFromFirstPage();
    }

    /**
     * 重置页码
     */
    public final void reloadFromFirstPage() {
        // The old rows are not cleared here; applyRankingList clears them when the page-1 response
        // arrives, so the list keeps its content while the request is pending.
        pageIndex = 1;
        requestRanking();
    }

    /**
     * 应用请求到的数据
     */
    public final void applyRankingList(ManagerStatisticsRankingListVo rankingListVo) {
        // retFlag 1 is treated as success; any other value goes to the error branch.
        switch (rankingListVo.getRetFlag()) {
            case 1:
                // Example with count 45: page 1 gives 20 rows (20 < 45, footer on, pageIndex 2),
                // page 2 brings the total to 40, page 3 to 45, and footer loading then stops.
                if (pageIndex == 1) {
                    rankingList.clear();
                }
                if (ListUtil.isNotEmpty(rankingListVo.getRankList())) {
                    rankingList.addAll(rankingListVo.getRankList());
                }
                // An empty result shows the no-data tip and leaves pageIndex, totalCount and the
                // footer state unchanged.
                if (rankingList.size() == 0) {
                    dataTips.setVisibility(View.VISIBLE);
                    rankingAdapter.notifyDataSetChanged();
                } else {
                    pageIndex++;
                    totalCount = FunctionPublic.str2int(rankingListVo.getCount());
                    dataTips.setVisibility(View.GONE);
                    ll_rankingList.setFootCanLoad(rankingList.size() >= totalCount ? false : true);
                    rankingAdapter.notifyDataSetChanged();
                }
                break;
            default:
                // A failed first page turns the loader into an error that retries through
                // reloadWithProgress; a failed later page keeps the shown rows and only toasts the
                // server message.
                if (pageIndex == 1) {
                    loadData.showError();
                    loadData.setInterfaceRef(this::reloadWithProgress);
                } else {
                    PublicUtil.initToast(mContext, rankingListVo.getRetMsg());
                }
                break;
        }
    }

    /**
     * 选择时间
     */
    private void onTimeSelectClick(View view) {
        showDateRangeDialog();
    }

    /**
     * 选择平台公司
     */
    private void onSourceSelectClick(View view) {
        showBranchDialog();
    }

    /**
     * 商户返回按钮点击事件
     */
    private void onMerchantBackClick(View view) {
        finish();
    }

    /**
     * 单品返回按钮点击事件
     */
    private void onSingleBackClick(View view) {
        finish();
    }

    /**
     * 平台返回按钮点击事件
     */
    private void onPlatformBackClick(View view) {
        finish();
    }

    /**
     * 地区返回按钮点击事件
     */
    private void onRegionBackClick(View view) {
        finish();
    }

    /**
     * 城市单品返回按钮点击事件
     */
    private void onTitleBackClick(View view) {
        finish();
    }

    /**
     * 单品销售额类型点击
     */
    private void onPriceRankTabClick(View view) {
        // Types 3 and 6 bind different click methods to the tabs, but both pairs set the same
        // rankType values.
        switchRankType(1);
    }

    /**
     * 单品销量类型点击
     */
    private void onCountRankTabClick(View view) {
        switchRankType(2);
    }

    /**
     * 销售额类型点击
     */
    private void onPriceTypeClick(View view) {
        switchRankType(1);
    }

    /**
     * 销量类型点击
     */
    private void onCountTypeClick(View view) {
        switchRankType(2);
    }

    /**
     * 商品返回按钮点击
     */
    private void onProductBackClick(View view) {
        finish();
    }

    /**
     * 选择商品
     */
    private void onProductSourceClick(View view) {
        showProductDialog();
    }

    /**
     * 选择品类或者商品
     */
    public final void showProductDialog() {
        if (productDialog == null) {
            // The dialog receives the productId current at creation; later openings reuse the same
            // instance.
            this.productDialog = new SelectProductDialog(mContext, R.style.bottom_dialog, productId);
            productDialog.setOnSelectSureListener(new SelectProductDialog.OnSelectSureListener() {
                @Override
                public void onSure(String productId, String productName) {
                    // The outer fields need qualifying because the callback parameters have the
                    // same names.
                    ManagerStatisticsRankingAct.this.productId = productId;
                    ManagerStatisticsRankingAct.this.productName = productName;
                    tv_selectSource.setText("(ID:" + productId + ")" + productName);
                    onRefresh();
                }
            });
        }
        productDialog.show();
    }

    /**
     * 选择所属公司
     */
    public final void showBranchDialog() {
        if (branchDialog == null) {
            this.branchDialog = new SelectBranchDialog(mContext, R.style.bottom_dialog);
            branchDialog.setOnSelectSureListener(new SelectBranchDialog.OnSelectSureListener() {
                @Override
                public void onSure(String merchantId, String merchantName) {
                    // Only the id is kept for the request; the name is only displayed.
                    ManagerStatisticsRankingAct.this.belongMerchantId = merchantId;
                    tv_selectSource.setText(merchantName);
                    onRefresh();
                }
            });
        }
        branchDialog.show();
    }

    /**
     * 选择日期区间对话框
     */
    public final void showDateRangeDialog() {
        if (dateRangeDialog == null) {
            // Mode 1 and the current range are passed once, when the dialog is first created.
            this.dateRangeDialog = new SelectDateRangeDialog(mContext, R.style.bottom_dialog, 1, startTime, endTime);
            dateRangeDialog.setOnSelectSureListener(new SelectDateRangeDialog.OnSelectSureListener() {
                @Override
                public void onSure(String startTime, String endTime) {
                    ManagerStatisticsRankingAct.this.startTime = startTime;
                    ManagerStatisticsRankingAct.this.endTime = endTime;
                    tv_selectTime.setText(startTime + "至" + endTime);
                    onRefresh();
                }
            });
        }
        dateRangeDialog.show();
    }

    /**
     * 头部切换
     */
    private void onTopTypeChanged(int index) {
        // TopType reports a zero-based index, while timeType is one-based: index 0 gives 1 and
        // index 1 gives 2.
        switchTimeType(index + 1);
    }

    /**
     * 改变时间段
     */
    public void switchTimeType(int type) {
        // Only 1 and 2 change the time row; any other value is still stored and still triggers a
        // reload.
        this.timeType = type;
        switch (type) {
            case 1:
                cl_selectTime.setVisibility(View.GONE);
                break;
            case 2: // 自定义时间
                cl_selectTime.setVisibility(View.VISIBLE);
                break;
        }
        loadData.show();
        reloadFromFirstPage();
    }

    /**
     * 销售类型选择
     */
    public void switchRankType(int type) {
        // Repeated taps on the active tab do nothing. Because rankType starts at 1, the amount tab
        // does nothing until the quantity tab has been chosen.
        if (rankType == type) {
            return;
        }
        rankType = type;
        // The selected tab gets the gradient background and dark text; the other gets a
        // transparent background and gray text.
        switch (type) {
            case 1: // 销售额
                rt_totalPrice.setBackgroundResource(R.drawable.shape_gradient_main_24);
                rt_totalPrice.setTextColor(ContextCompat.getColor(mContext, R.color.black23));
                rt_totalCount.setBackgroundResource(R.color.transparent);
                rt_totalCount.setTextColor(ContextCompat.getColor(mContext, R.color.gray96));
                break;
            case 2: // 销量
                rt_totalPrice.setBackgroundResource(R.color.transparent);
                rt_totalPrice.setTextColor(ContextCompat.getColor(mContext, R.color.gray96));
                rt_totalCount.setBackgroundResource(R.drawable.shape_gradient_main_24);
                rt_totalCount.setTextColor(ContextCompat.getColor(mContext, R.color.black23));
                break;
        }
        // The adapter gets the new type before the reload starts.
        rankingAdapter.setRankType(rankType);
        loadData.show();
        reloadFromFirstPage();
    }

    /**
     * 跳转到前往地区单品排行
     */
    public final void openCityRanking(int position) {
        // No time extras are passed, so the new screen starts with timeType 1 and the default
        // range; the same holds for openProductRanking.
        Intent intent = new Intent(mContext, ManagerStatisticsRankingAct.class);
        intent.putExtra(PARAMS_KEY_STATISTICS_TYPE, 6);
        intent.putExtra(PARAMS_KEY_CITY_ID, rankingList.get(position).getCityId());
        intent.putExtra(PARAMS_KEY_CITY_NAME, rankingList.get(position).getCityName());
        startActivity(intent);
    }

    /**
     * 跳转到单品排行
     */
    public final void openProductRanking(int position) {
        Intent intent = new Intent(mContext, ManagerStatisticsRankingAct.class);
        intent.putExtra(PARAMS_KEY_STATISTICS_TYPE, 7);
        intent.putExtra(PARAMS_KEY_PRODUCT_ID, rankingList.get(position).getProductId());
        intent.putExtra(PARAMS_KEY_PRODUCT_NAME, rankingList.get(position).getProductName());
        startActivity(intent);
    }

    /**
     * 销售额排行请求处理
     */
    public class RankingResponseHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    // Both refresh indicators are completed whichever one started the request, and
                    // the loader is hidden before the data is applied.
                    loadData.hidden();
                    ll_rankingList.onHeadRefreshComplete();
                    ll_rankingList.onFootRefreshComplete();
                    ManagerStatisticsRankingListVo rankingListVo
                            = getResponse(msg, ManagerStatisticsRankingListVo.class);
                    applyRankingList(rankingListVo);
                    break;
            }
        }
    }
}
