/*
 * Shows one sales ranking card whose kind is picked by rankingType (1 to 5): setupView sets the
 * title and tap target, requestRanking sends the matching request, and ResponseHandler passes the
 * reply to setSaleRankingData, which fills the list or shows the empty tips. The list, the adapter
 * and the handler are created once per view in setupView, and initData/reloadData restart the
 * load. A time range set through setTimeRange reloads at once when the card is visible; otherwise
 * pendingReload is set and onResume reloads later. Tapping the title of types 1, 3, 4 and 5 opens
 * ManagerStatisticsRankingAct for the full list.
 */
package com.valdetix.vertify.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.image.ImgUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.manager.ManagerStatisticsRankingItemVo;
import com.valdetix.mcd.vo.manager.ManagerStatisticsRankingListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.vertify.activity.AppBaseFragment;
import com.valdetix.vertify.activity.manager.adapter.ManagerStatisticsRankingListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagerStatisticsRankingFragment extends AppBaseFragment {

    @BindView(R.id.ll_title)
    public LinearLayout ll_title;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.iv_next)
    public ImageView iv_next;
    @BindView(R.id.ll_ranking_list)
    public PullDownListView ll_rankingList;
    @BindView(R.id.data_tips)
    public LoadDataTips data_tips;
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;
    //请求页面数据
    public ResponseHandler responseHandler;
    //排行榜列表
    public List<ManagerStatisticsRankingItemVo> rankingList;
    /**
     * Built over the same rankingList object, so setSaleRankingData changes that list in place and
     * then calls notifyDataSetChanged instead of replacing it.
     */
    public ManagerStatisticsRankingListAdapter rankingListAdapter;
    /**
     * Ranking code from 1 to 5, fixed at construction and kept in the arguments. It picks the
     * title, the request and the detail screen.
     */
    public int rankingType;
    //开始时间
    public String startTime;
    //结束时间
    public String endTime;

    //标记待刷新
    public boolean pendingReload = false;

    /**
     * Needed for re-creation by the fragment manager; the type comes back from the arguments.
     */
    public ManagerStatisticsRankingFragment() {
    }

    /**
     * 排行类型 1：地区 2：分类 3：单品 4：归属 5：商户
     **/
    public ManagerStatisticsRankingFragment(int rankingType) {
        this.rankingType = rankingType;
        // The type is also put in the arguments because onCreateView reads rankingType back from
        // there, even when this constructor was used.
        Bundle args = new Bundle();
        args.putInt("rankingType", rankingType);
        setArguments(args);
    }

    public ManagerStatisticsRankingFragment(int rankingType, String startTime, String endTime) {
        // The time range is only stored in fields; requestRanking sends it only when both values
        // are non-null.
        this(rankingType);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * 进入城市排行列表
     **/
    private void openCityRanking(View view) {
        Intent intent = new Intent(getContext(), ManagerStatisticsRankingAct.class);
        // The statisticsType codes match rankingType: 1 city, 3 product, 4 belong, 5 merchant.
        // Type 2 has no detail screen.
        intent.putExtra("statisticsType", 1);
        startActivity(intent);
    }

    /**
     * 进入单品排行列表
     **/
    private void openProductRanking(View view) {
        Intent intent = new Intent(getContext(), ManagerStatisticsRankingAct.class);
        intent.putExtra("statisticsType", 3);
        startActivity(intent);
    }

    /**
     * 进入公司归属排行列表
     **/
    private void openBelongRanking(View view) {
        Intent intent = new Intent(getContext(), ManagerStatisticsRankingAct.class);
        intent.putExtra("statisticsType", 4);
        startActivity(intent);
    }

    /**
     * 进入商户排行列表
     **/
    private void openMerchantRanking(View view) {
        Intent intent = new Intent(getContext(), ManagerStatisticsRankingAct.class);
        intent.putExtra("statisticsType", 5);
        startActivity(intent);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout params are set by hand on the next lines.
        View view = inflater.inflate(R.layout.system_statistics_ranking, null);
        ButterKnife.bind(this, view);
        // Restores the type after the fragment manager re-creates this fragment with the
        // no-argument constructor.
        rankingType = requireArguments().getInt("rankingType");
        // The card is the screen width minus 102dp wide and 216dp high, with 12dp rounded corners.
        view.setLayoutParams(new ViewGroup.LayoutParams(YYGYConstants.screenWidth - PublicUtil.dip2px(102f), PublicUtil.dip2px(216f)));
        ImgUtil.clipViewCornerByDp(view, PublicUtil.dip2px(12f));
        data_tips.setIconSize(PublicUtil.dip2px(140f), PublicUtil.dip2px(120f));
        setupView();
        return view;
    }

    /**
     * Must run after binding, because it uses the bound views. Footer loading is turned off, so
     * only the first page of five items is ever shown.
     */
    public final void setupView() {
        responseHandler = new ResponseHandler();
        rankingList = new ArrayList<>();
        rankingListAdapter = new ManagerStatisticsRankingListAdapter(getContext(), rankingList, rankingType);
        ll_rankingList.setAdapter(rankingListAdapter);
        ll_rankingList.setFootCanLoad(false);
        ll_rankingList.setLoadEndView(null);
        switch (rankingType) {
            case 1:
                tv_title.setText("地区销售额排行");
                ll_title.setOnClickListener(view -> openCityRanking(view));
                break;
            case 2:
                tv_title.setText("分类销售额排行");
                // Type 2 hides the arrow and sets no click listener, so its title is not tappable.
                // A type outside 1 to 5 keeps the layout's default title and also has no listener.
                iv_next.setVisibility(View.GONE);
                break;
            case 3:
                tv_title.setText("单品销售额排行");
                ll_title.setOnClickListener(view -> openProductRanking(view));
                break;
            case 4:
                tv_title.setText("平台公司销售额排行");
                ll_title.setOnClickListener(view -> openBelongRanking(view));
                break;
            case 5:
                tv_title.setText("商户销售额排行");
                ll_title.setOnClickListener(view -> openMerchantRanking(view));
                break;
        }
    }

    @Override
    public void initData() {
        // The progress view stays shown until ResponseHandler hides it. For a type outside 1 to 5,
        // no request is sent and it never hides.
        loadData.show();
        requestRanking();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingReload) {
            // The flag is cleared before reloading, so one pending change causes only one reload.
            pendingReload = false;
            reloadData();
        }
    }

    public void reloadData() {
        initData();
    }

    public final void requestRanking() {
        Map<String, Object> paramMap = new HashMap<>();
        // A range is sent only when both ends are set. For example, for type 3 with a range, the
        // map holds startTime, endTime, currPage 1, pageSize 5 and type 1.
        if (StringUtil.isNotNull(startTime) && StringUtil.isNotNull(endTime)) {
            paramMap.put("startTime", startTime);
            paramMap.put("endTime", endTime);

        }
        paramMap.put("currPage", 1);
        paramMap.put("pageSize", 5);
        switch (rankingType) {
            //地区销售额排行
            case 1:
                // The first argument is the request code, set equal to rankingType. It comes back
                // as msg.what in ResponseHandler.
                WebServicePool.doRequest(
                        1,
                        InterfaceConstant.PURCHASE_GET_CITY_SALE_RANKING,
                        responseHandler,
                        paramMap);
                break;
            //分类销售额排行
            case 2:
                WebServicePool.doRequest(
                        2,
                        InterfaceConstant.PURCHASE_GET_TYPE_SALE_RANKING,
                        responseHandler,
                        paramMap);
                break;
            //单品销售额排行
            case 3:
                paramMap.put("type", 1);
                WebServicePool.doRequest(
                        3,
                        InterfaceConstant.PURCHASE_GET_PRODUCT_SALE_RANKING,
                        responseHandler,
                        paramMap);
                break;
            //归属销售额排行
            case 4:
                WebServicePool.doRequest(
                        4,
                        InterfaceConstant.PURCHASE_GET_BELONG_SALE_RANKING,
                        responseHandler,
                        paramMap);
                break;
            //商户销售额排行
            case 5:
                WebServicePool.doRequest(
                        5,
                        InterfaceConstant.PURCHASE_GET_MERCHANT_SALE_RANKING,
                        responseHandler,
                        paramMap);
                break;
        }
    }

    public void setSaleRankingData(ManagerStatisticsRankingListVo rankingListVo) {
        // A retFlag other than 1 counts as failure. The current list is left unchanged, and the
        // error view gets reloadData as its retry action.
        if (rankingListVo.getRetFlag() != 1) {
            loadData.showError();
            loadData.setInterfaceRef(() -> reloadData());
        } else if (ListUtil.isEmpty(rankingListVo.getRankList())) {
            rankingList.clear();
            rankingListAdapter.notifyDataSetChanged();
            data_tips.setVisibility(View.VISIBLE);
        } else {
            // On success, the rows are replaced with the new ranking and the tips are hidden.
            rankingList.clear();
            rankingList.addAll(rankingListVo.getRankList());
            data_tips.setVisibility(View.GONE);
            rankingListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * If either value is null, the next request goes out with no time range.
     */
    public void setTimeRange(String start, String end) {
        startTime = start;
        endTime = end;
        reloadWhenVisible();
    }

    /**
     * 可见时立即刷新，不可见时标记待刷新
     */
    public final void reloadWhenVisible() {
        // Before the fragment is added, the call does nothing and sets no pending flag. The new
        // range is then used by the next load that runs.
        if (!isAdded()) {
            return;
        }
        if (!isVisible()) {
            // While hidden, the reload is deferred and onResume runs it later.
            pendingReload = true;
            return;
        }
        reloadData();
    }

    /**
     * Runs on the Handler's thread. It calls the parent handler first and then treats all five
     * request codes the same way. Any other msg.what is ignored.
     */
    public class ResponseHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //地区销售额排行返回
                case 1:
                    //分类销售额排行返回
                case 2:
                    //单品销售额排行返回
                case 3:
                    //归属销售额排行返回
                case 4:
                    //商户销售额排行返回
                case 5:
                    // The progress view is hidden before parsing, so it also goes away when the
                    // result is a failure.
                    loadData.hidden();
                    ManagerStatisticsRankingListVo rankingListVo = getResponse(msg, ManagerStatisticsRankingListVo.class);
                    setSaleRankingData(rankingListVo);
                    break;
            }
        }
    }


}
