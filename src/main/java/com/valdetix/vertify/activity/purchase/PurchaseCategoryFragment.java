/*
 * Shows a list of purchase categories beside a paged product grid for the selected category, and
 * adds a product to the cart. initData requests the categories (request code 1). ResponseHandler
 * routes each reply by msg.what: code 1 goes to showCategories, which checks the first category
 * and loads its first page; code 2 goes to handleProductList and then updateProductGrid; code 3
 * reports the add-to-cart result. The fields isLoading, currentPage, selectedTypeIndex and
 * productList are shared by all these paths, and every request passes the handler created in
 * initListeners.
 */
package com.valdetix.vertify.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.SpaceItemDecoration;
import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.vo.purchase.PurchaseCategoryListVo;
import com.valdetix.mcd.vo.purchase.PurchaseProductItemVo;
import com.valdetix.mcd.vo.purchase.PurchaseProductListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseFragment;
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
 * Purchase product category fragment
 *
 */
public class PurchaseCategoryFragment extends AppBaseFragment {

    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    
    @BindView(R.id.rv_category_list)
    public RecyclerView rv_categoryList;

    @BindView(R.id.main_fresh_layout)
    public SwipeRefreshLayout freshLayout;

    @BindView(R.id.ll_product_list)
    public PullDownListView ll_productList;
    
    @BindView(R.id.data_tips)
    public LoadDataTips dataTips;
    
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;

    /**
     * Set true by requestProductList and false only by handleProductList, so it stays true from a
     * product request until its reply. refreshProducts and selectCategory ignore input while it is
     * true.
     */
    public boolean isLoading = false;

    public PurchaseCategoryListVo categoryList;
    public PurchaseCategoryListAdapter categoryAdapter;
    /**
     * Index into categoryList.getTypeList() of the checked category. showCategories resets it to
     * 0, and it selects the typeId sent with every product request.
     */
    public int selectedTypeIndex = 0;

    /**
     * One-based page to request next. reloadProducts resets it to 1, and handleProductList
     * increments it after each successful reply that leaves the list non-empty.
     */
    public int currentPage = 1;
    public int pageSize = 20;
    /**
     * Parsed from the reply's count string and compared with productList.size() to decide whether
     * the footer may load more.
     */
    public int totalCount;
    /**
     * Created once on the first successful reply and never reassigned. Later replies only clear it
     * (page 1) or append to it, so the object passed to productAdapter stays the same.
     */
    public List<PurchaseProductItemVo> productList;
    public PurchaseProductGridListAdapter productAdapter;

    public ResponseHandler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, and then the annotated view fields are bound to this root.
        View rootView = inflater.inflate(R.layout.purchase_category_fragment, null);
        ButterKnife.bind(this, rootView);

        initListeners();

        return rootView;
    }

    @Override
    public void initData() {
        loadData.show();

        requestCategoryList();
    }

    /**
     * Creates the handler that all three request methods pass to WebServicePool, so it must run
     * before any request is sent.
     */
    public final void initListeners() {
        handler = new ResponseHandler();

        // Shown while an add-to-cart request is pending and dismissed in case 3 of the handler.
        loadDialog = createLoadingDialog(R.string.loaddata);

        ll_productList.setonFootRefreshListener(this::loadMoreProducts);

        freshLayout.setOnRefreshListener(this::refreshProducts);
    }

    private void loadMoreProducts() {
        requestProductList();
    }

    private void refreshProducts() {
        // The swipe gesture has already started the spinner, so it is stopped here while the
        // pending reply is still awaited.
        if (isLoading) {
            freshLayout.setRefreshing(false);
            return;
        }

        reloadProducts();
    }

    private void retryCategories() {
        loadData.show();

        requestCategoryList();
    }

    /**
     * Called with the adapter position of the tapped category. Tapping the category that is
     * already selected does nothing.
     */
    private void selectCategory(int position) {
        if (isLoading) {
            return;
        }

        if (selectedTypeIndex != position) {
            categoryList.getTypeList().get(selectedTypeIndex).setChecked(false);
            selectedTypeIndex = position;
            categoryList.getTypeList().get(selectedTypeIndex).setChecked(true);
            
            categoryAdapter.notifyDataSetChanged();
            
            // Keeps a neighbour visible after selection. With 6 categories, selecting 0 or 1
            // scrolls to 0, selecting 3 scrolls to 4, and selecting 5 (the last) scrolls to 5.
            if (selectedTypeIndex <= 1) {
                rv_categoryList.smoothScrollToPosition(0);
            } else if (selectedTypeIndex >= categoryList.getTypeList().size() - 1) {
                rv_categoryList.smoothScrollToPosition(selectedTypeIndex);
            } else {
                rv_categoryList.smoothScrollToPosition(selectedTypeIndex + 1);
            }

            // Shows the progress view and returns the grid to its top before page 1 of the new
            // category replaces the old items.
            loadData.show();
            ll_productList.setSelection(0);
            
            reloadProducts();
        }
    }

    private void retryProducts() {
        loadData.show();

        requestProductList();
    }

    /**
     * Sends request code 3 for one unit of the product. The dialog shown here is dismissed when
     * the reply arrives.
     */
    public final void addToCart(String productId) {
        loadDialog.show();

        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("num", 1);
        params.put("type", 1);
        
        WebServicePool.doRequest(3, InterfaceConstant.PURCHASE_ADD_TO_SHOPPING_CART, handler, params);
    }
    
    public final void requestCategoryList() {
        // Request code 1 with an empty parameter map. Its reply is handled by showCategories.
        WebServicePool.doRequest(1, InterfaceConstant.PURCHASE_GET_TYPE_LIST, handler, new HashMap<String, Object>());
    }

    /**
     * Requests page currentPage of the selected category, with 20 items per page by default. For
     * example, currentPage 3 asks for items 41–60.
     */
    public final void requestProductList() {
        isLoading = true;
        
        Map<String, Object> params = new HashMap<>();
        params.put("type", 2);
        // Assumes categoryList holds a non-empty type list, which showCategories establishes
        // before the first call.
        params.put("typeId", categoryList.getTypeList().get(selectedTypeIndex).getTypeId());
        params.put("currPage", currentPage);
        params.put("pageSize", pageSize);

        WebServicePool.doRequest(2, InterfaceConstant.PURCHASE_GET_PRODUCT_LIST, handler, params);
    }

    /**
     * Request result handler
     * 
     */
    public class ResponseHandler extends RequestHandler {

        /**
         * msg.what carries the request code given to doRequest, so each case handles one request
         * type.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    categoryList = getResponse(msg, PurchaseCategoryListVo.class);

                    showCategories();
                    break;
                case 2:
                    // All three loading indicators are cleared before parsing, because a product
                    // request can come from the initial load, a swipe refresh, a footer load or a
                    // retry.
                    loadData.hidden();
                    freshLayout.setRefreshing(false);
                    ll_productList.onFootRefreshComplete();
                    
                    PurchaseProductListVo productListVo = getResponse(msg, PurchaseProductListVo.class);

                    handleProductList(productListVo);
                    break;
                case 3:
                    loadDialog.dismiss();
                    
                    BaseVo result = getResponse(msg, BaseVo.class, "加入购物车失败");
                    // A retFlag of 1 is the only value treated as success throughout this file.
                    if (result.getRetFlag() != 1) {
                        PublicUtil.initToast(getContext(), result.getRetMsg());
                    } else {
                        PublicUtil.initToast(getContext(), "加入购物车成功");

                        // Broadcasts this action so that any receiver registered for it learns the
                        // cart has changed.
                        Intent intent = new Intent("com.valdetix.app.cart");
                        getContext().sendBroadcast(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public final void showCategories() {
        // On failure, shows the error view with a retry that re-requests the categories. On an
        // empty list, only the tips view is shown.
        if (categoryList.getRetFlag() != 1) {
            loadData.showError();
            loadData.setInterfaceRef(this::retryCategories);
        } else if (ListUtil.isEmpty(categoryList.getTypeList())) {
            dataTips.setVisibility(View.VISIBLE);
        } else {
            selectedTypeIndex = 0;
            categoryList.getTypeList().get(0).setChecked(true);

            // Adds the item spacing, attaches the adapter and its click listener, and then loads
            // the first category's first page.
            rv_categoryList.addItemDecoration(new SpaceItemDecoration(0, PublicUtil.dip2px(24.0F), PublicUtil.dip2px(24.0F)));
            categoryAdapter = new PurchaseCategoryListAdapter(getContext(), categoryList.getTypeList(), 2);
            rv_categoryList.setAdapter(categoryAdapter);
            rv_categoryList.setVisibility(View.VISIBLE);
            categoryAdapter.setOnCategoryItemClickListener(this::selectCategory);

            reloadProducts();
        }
    }

    public final void reloadProducts() {
        currentPage = 1;

        requestProductList();
    }
    
    /**
     * On failure, currentPage is left unchanged, so a retry or the next footer load asks for the
     * same page again.
     */
    public final void handleProductList(@NonNull PurchaseProductListVo productListVo) {
        isLoading = false;
        
        if (productListVo.getRetFlag() != 1) {
            // A failed first page replaces the content with an error view and a retry. A failed
            // later page only shows a toast, and the items already loaded are kept.
            if (currentPage == 1) {
                loadData.showError();
                loadData.setInterfaceRef(this::retryProducts);
            } else {
                PublicUtil.initToast(getContext(), productListVo.getRetMsg());
            }
        } else {

            if (productList == null) {
                productList = new ArrayList<>();
            } else if (currentPage == 1) {
                productList.clear();
            }
            if (ListUtil.isNotEmpty(productListVo.getProductList())) {
                productList.addAll(productListVo.getProductList());
            }
            // The merged list can be empty only when page 1 came back empty. The adapter is
            // notified so that items from a previous category disappear.
            if (productList.size() == 0) {
                dataTips.setVisibility(View.VISIBLE);
                if (productAdapter != null) {
                    productAdapter.notifyDataSetChanged();
                }
            } else {
                // For example, with count 45, page 1 brings 20 items and currentPage becomes 2
                // with more to load. Page 3 brings 5 items, the size reaches 45, and the footer is
                // disabled.
                currentPage++;
                totalCount = FunctionPublic.str2int(productListVo.getCount());

                dataTips.setVisibility(View.GONE);
                updateProductGrid();
            }
        }
    }

    public final void updateProductGrid() {
        // The footer may load more only while fewer items are held than the reported total.
        boolean isLoadMore = productList.size() < totalCount;
        
        if (productAdapter != null) {

            ll_productList.setFootCanLoad(isLoadMore);
            productAdapter.notifyDataSetChanged();
        } else {

            // The footer view, its padding and the adapter are set up only on the first non-empty
            // result. Later calls just toggle the footer and refresh the grid.
            ll_productList.setLoadEndView(null);
            ll_productList.setFootViewPadding(0, 80);
            ll_productList.setFootCanLoad(isLoadMore);
            
            productAdapter = new PurchaseProductGridListAdapter(getContext(), productList, 2);
            ll_productList.setAdapter(productAdapter);
            productAdapter.setOnProductGridItemClickListener(new PurchaseProductGridListAdapter.OnProductGridItemClickListener() {
                
                @Override
                public void onAddCart(int position) {
                    // The position indexes the same productList shown by the adapter.
                    addToCart(productList.get(position).getProductId());
                }
            });
        }
    }

}
