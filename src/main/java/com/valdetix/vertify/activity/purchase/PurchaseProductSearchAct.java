/*
 * Searches products by keyword and shows the paged results in a grid list with pull-down refresh
 * and pull-up loading. A search from the search bar or a pull-down refresh resets the page to 1,
 * and a pull at the foot requests the page held in pageIndex. The handler's case 1 passes each
 * list reply to handleProductList, which replaces or appends items, advances pageIndex and calls
 * updateAdapter; that creates the adapter once and afterwards only notifies it. Case 2 reports
 * cart additions started from grid items, and pageIndex, productList and totalCount are shared by
 * all of these steps.
 */
package com.valdetix.vertify.activity.purchase;

import android.content.Intent;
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
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.vo.purchase.PurchaseProductItemVo;
import com.valdetix.mcd.vo.purchase.PurchaseProductListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.SearchBar;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.purchase.adapter.PurchaseProductGridListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseProductSearchAct extends AppBaseAct
{
    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    @BindView(R.id.search_bar)
    public SearchBar searchBar;
    @BindView(R.id.ll_product_list)
    public PullDownListView ll_productList;
    @BindView(R.id.data_tips)
    public LoadDataTips dataTips;
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;
    public ProductSearchHandler handler;
    public List<PurchaseProductItemVo> productList;   //产品搜索列表
    public PurchaseProductGridListAdapter adapter;   //产品搜索列表适配器
    /**
     * Holds the page to request next; it only advances after a successful reply with items.
     */
    public int pageIndex = 1;//请求列表数据的页码
    public int pageSize = 20;
    /**
     * Server-reported total, compared with the loaded item count to decide whether the foot can
     * load more.
     */
    public int totalCount;//根据后台返回的数据数量和前台自己算的数据数量，判断时候还有更多的数据

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.purchase_product_search);
        ButterKnife.bind(this);
        initViews();

    }

    private void reloadProducts()
    {
        loadData.show();
        requestProductList();
    }

    private void onBackClick(View v)
    {
        finish();
    }

    private void loadMoreProducts()
    {
        // Uses pageIndex as it stands, which handleProductList has already advanced past the last
        // loaded page.
        requestProductList();
    }

    private void refreshProducts()
    {
        resetAndSearch();
    }

    public final void requestProductList()
    {
        Map<String,Object> request=new HashMap<>();
        request.put("type",3);
        // The keyword is read when each request is built, so loading more after editing the search
        // text queries the new text.
        request.put("keyword",searchBar.getSearchValue());
        request.put("currPage",pageIndex);
        request.put("pageSize",pageSize);
        WebServicePool.doRequest(1,InterfaceConstant.PURCHASE_GET_PRODUCT_LIST,handler,request);
    }

    public final void initViews()
    {
        //处理网络请求
        handler=new ProductSearchHandler();
        //获取loadDialog
        this.loadDialog=createLoadingDialog(R.string.loaddata);
        //设置点击回调
        navigationBar.setLeftButtonClickListener(this::onBackClick);
        searchBar.setOnSearchListener(new SearchBar.OnSearchListener()
        {
            @Override
            public void onClear()
            {
                // Clearing only hides the list; productList, pageIndex and the adapter keep their
                // values.
                ll_productList.setVisibility(View.GONE);
            }

            @Override
            public void onSearch()
            {
                // An empty keyword shows a prompt and sends no request.
                if(StringUtil.isNull(searchBar.getSearchValue()))
                {
                    PublicUtil.initToast(mContext,"请输入关键词");
                    return;
                }
                loadData.show();
                //重置页面搜素，整页搜素
                resetAndSearch();
            }
        });
    }

    public final void resetAndSearch()
    {
        // Resetting to page 1 makes handleProductList clear the old items instead of appending.
        pageIndex=1;
        requestProductList();
    }

    public final void updateAdapter()
    {
        // E.g. 40 loaded items against a total of 45 allow another foot load; at 45 loading stops.
        boolean canLoad = productList.size() < totalCount;
        if (adapter != null) {
            //加载是否需要继续下去
            ll_productList.setFootCanLoad(canLoad);
            adapter.notifyDataSetChanged();
        } else {
            //不显示加载结束视图
            ll_productList.setLoadEndView(null);
            //设置padding
            ll_productList.setFootViewPadding(0,80);
            ll_productList.setFootCanLoad(canLoad);
            // Built only on the first successful non-empty page; later pages reach it through
            // notifyDataSetChanged above.
            adapter = new PurchaseProductGridListAdapter(this, productList, 2);
            ll_productList.setAdapter(adapter);
            ll_productList.setonFootRefreshListener(() -> {loadMoreProducts();});
            ll_productList.setonRefreshListener(() -> {refreshProducts();},true);
            //Adapter中的监听事件
            adapter.setOnProductGridItemClickListener(new PurchaseProductGridListAdapter.OnProductGridItemClickListener()
            {
                @Override
                public void onAddCart(int position)
                {
                    // The position indexes productList, the same list the adapter was given.
                    addToCart(productList.get(position).getProductId());
                }
            });
        }
    }

    public final void addToCart(String productId)
    {
        //显示正在添加购物车
        loadDialog.show();
        Map<String, Object> request = new HashMap<>();
        request.put("productId", productId);
        request.put("num",new Integer(1));
        request.put("type", new Integer(1));
        WebServicePool.doRequest(2, InterfaceConstant.PURCHASE_ADD_TO_SHOPPING_CART, handler, request);
    }

    public final void handleProductList(PurchaseProductListVo productListVo)
    {
        // A failure on the first page shows the full error view with a retry; on later pages only
        // a toast appears and the items already loaded stay.
        if (productListVo.getRetFlag() != 1)
        {
            if (pageIndex == 1)
            {
                loadData.showError();
                loadData.setInterfaceRef(this::reloadProducts);
            } else
            {
                PublicUtil.initToast(mContext, productListVo.getRetMsg());
            }
            return;
        }

        // The list is created on the first successful reply and cleared on any later reply for
        // page 1.
        if (productList == null)
        {
            productList = new ArrayList<>();
        }
        else if (pageIndex == 1)
        {
            productList.clear();
        }

        if (ListUtil.isNotEmpty(productListVo.getProductList()))
            productList.addAll(productListVo.getProductList());

        // With no items, this returns before pageIndex++ and updateAdapter, after notifying any
        // existing adapter and hiding the list.
        if (productList.size() == 0)
        {
            if (adapter != null)
                adapter.notifyDataSetChanged();
            ll_productList.setVisibility(View.GONE);
            dataTips.setVisibility(View.VISIBLE);
            return;
        }

        // Makes the list visible again on a first page, e.g. after onClear hid it or an empty
        // result replaced it.
        if (pageIndex == 1)
            ll_productList.setVisibility(View.VISIBLE);

        // E.g. a successful page 1 moves pageIndex to 2, and a count of "45" sets totalCount to
        // 45.
        pageIndex++;
        this.totalCount = FunctionPublic.str2int(productListVo.getCount());
        //隐藏空数据提示
        dataTips.setVisibility(View.GONE);
        //更新列表
        updateAdapter();
    }

    public class ProductSearchHandler extends RequestHandler
    {
        @Override
        public void handleMessage(@NonNull Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 1:
                    //隐藏载入列表提示
                    loadData.hidden();
                    // Both refresh indicators are stopped whatever gesture started the request,
                    // and before the reply is checked.
                    ll_productList.onHeadRefreshComplete();
                    ll_productList.onFootRefreshComplete();
                    PurchaseProductListVo productListVo= getResponse(msg,PurchaseProductListVo.class);
                    //处理获取的产品列表
                    handleProductList(productListVo);
                    break;
                case 2:
                    //隐藏正在加入购物车提示
                    loadDialog.dismiss();
                    // The third argument is the failure message handed to getResponse for the cart
                    // reply.
                    BaseVo addCart= getResponse(msg,BaseVo.class,"加入购物车失败");
                    if (addCart.getRetFlag()==1)
                    {
                        //显示添加成功
                        PublicUtil.initToast(mContext,"加入购物车成功");
                        //发送购物车广播
                        Intent intent=new Intent("com.valdetix.app.cart");
                        sendBroadcast(intent);
                    }
                    else
                    {
                        //显示加入购物车失败信息
                        PublicUtil.initToast(mContext,addCart.getRetMsg());
                    }
                    break;
            }
        }
    }
}
