/*
 * Shows the user's prize records as a paged list of 20 per request, with pull-to-refresh and
 * load-more at the list foot. Every request goes through PrizeListHandler. The handler passes each
 * reply to handlePrizeList, which decides between an error view, a toast, an empty tip or an
 * updated list. currPage and totalCount are the shared paging state: currPage advances only after
 * a successful, non-empty reply, and the footer's load-more is enabled while fewer items are held
 * than the server's count. The same prizeItems list backs the adapter throughout.
 */
package com.valdetix.vertify.activity.purchase;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.vo.purchase.PurchasePrizeItemVo;
import com.valdetix.mcd.vo.purchase.PurchasePrizeListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.purchase.adapter.PurchasePrizeListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兑奖记录列表界面
 */
public class PurchasePrizeListAct extends AppBaseAct
{

	@BindView(R.id.navigation_bar)
	public NavigationBar navigationBar;

	@BindView(R.id.ll_prize_list)
	public PullDownListView ll_prizeList;

	@BindView(R.id.data_tips)
	public LoadDataTips dataTips;

	@BindView(R.id.load_data)
	public LoadDataProgress loadData;

	/**
	 * The next page to request; reloadFirstPage resets it to 1.
	 */
	public int currPage = 1;

	/**
	 * The server's total record count; compared with prizeItems.size() to decide whether more
	 * pages exist.
	 */
	public int totalCount;

	/**
	 * The same instance is handed to the adapter, so it is cleared and extended in place rather
	 * than replaced.
	 */
	public List<PurchasePrizeItemVo> prizeItems;

	public PurchasePrizeListAdapter prizeListAdapter;

	public PrizeListHandler prizeListHandler;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_prize_list);
		ButterKnife.bind(this);
		initView();
	}

	public class PrizeListHandler extends RequestHandler
	{
		@Override
		public void handleMessage(@NonNull Message msg)
		{
			super.handleMessage(msg);
			// Only request code 1 is issued by this screen.
			if (msg.what != 1)
				return;
			loadData.hidden();
			// Both indicators are stopped whatever triggered the request, since either may be
			// showing.
			ll_prizeList.onHeadRefreshComplete();
			ll_prizeList.onFootRefreshComplete();
			PurchasePrizeListVo prizeListVo = getResponse(msg, PurchasePrizeListVo.class);
			handlePrizeList(prizeListVo);
		}
	}

	/**
	 * 处理兑奖列表
	 */
	public final void handlePrizeList(PurchasePrizeListVo prizeListVo)
	{
		if (prizeListVo.getRetFlag() != 1)
		{
			// A first-page failure replaces the screen with a retry view, while a later-page
			// failure only shows a toast and keeps the items already loaded.
			if (currPage == 1)
			{
				loadData.showError();
				loadData.setInterfaceRef(() -> retryLoadPrizes());
			}
			else
				PublicUtil.initToast(mContext, prizeListVo.getRetMsg());
			return;
		}
		// A successful page 1 replaces the list, which makes pull-to-refresh a full reload.
		if (currPage == 1)
			prizeItems.clear();
		if (ListUtil.isNotEmpty(prizeListVo.getRecordList()))
			prizeItems.addAll(prizeListVo.getRecordList());
		// When nothing is held, the empty tip is shown and currPage is not advanced, so the next
		// request asks for the same page.
		if (prizeItems.size() == 0)
		{
			dataTips.setVisibility(View.VISIBLE);
			if (prizeListAdapter != null)
				prizeListAdapter.notifyDataSetChanged();
			return;
		}
		// Example: page 1 returns 20 items with count "45", so currPage becomes 2 and 20 < 45
		// enables load-more; after page 3, 45 < 45 is false and it is disabled.
		currPage++;
		totalCount = FunctionPublic.str2int(prizeListVo.getCount());
		dataTips.setVisibility(View.GONE);
		refreshPrizeList();
	}

	/**
	 * 刷新兑奖记录列表
	 */
	public final void refreshPrizeList()
	{
		boolean canLoad = prizeItems.size() < totalCount;
		// Later pages only refresh the existing adapter and the footer state.
		if (prizeListAdapter != null)
		{
			ll_prizeList.setFootCanLoad(canLoad);
			prizeListAdapter.notifyDataSetChanged();
			return;
		}
		// First successful load: the footer is set up and the adapter is attached once.
		ll_prizeList.setFootViewPadding(0, 20);
		ll_prizeList.setFootCanLoad(canLoad);
		prizeListAdapter = new PurchasePrizeListAdapter(this, prizeItems);
		ll_prizeList.setAdapter(prizeListAdapter);
	}

	private void onBackClick(View v)
	{
		PurchasePrizeListAct.this.finish();
	}

	/**
	 * 初始化页面布局
	 */
	public final void initView()
	{
		prizeListHandler = new PrizeListHandler();
		prizeItems = new ArrayList<>();

		navigationBar.setLeftButtonClickListener(v -> onBackClick(v));
		ll_prizeList.setonRefreshListener(() -> onRefresh(), true);
		ll_prizeList.setonFootRefreshListener(() -> onLoadMore());
		loadData.show();
		reloadFirstPage();
	}

	private void onRefresh()
	{
		reloadFirstPage();
	}

	private void onLoadMore()
	{
		requestPrizeList();
	}

	/**
	 * 重新请求兑奖记录数据
	 */
	private void retryLoadPrizes()
	{
		// Requests currPage as it stands; the error view that calls this is only set while
		// currPage is 1.
		loadData.show();
		requestPrizeList();
	}

	/**
	 * 重新加载第一页
	 */
	public final void reloadFirstPage()
	{
		currPage = 1;
		requestPrizeList();
	}

	/**
	 * 请求兑奖记录数据
	 */
	public final void requestPrizeList()
	{
		Map<String, Object> params = new HashMap<>();
		params.put("currPage", currPage);
		// A fixed page size, which the example counts in handlePrizeList assume.
		params.put("pageSize", 20);
		WebServicePool.doRequest(1, InterfaceConstant.GET_ACTIVITY_HISTOY_LIST, prizeListHandler,
				params);
	}
}
