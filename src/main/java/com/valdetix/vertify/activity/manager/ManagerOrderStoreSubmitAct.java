/*
 * Loads an order's products and candidate warehouses in one request, lets the user set how many of
 * each product to assign and pick one warehouse, then confirms and submits the assignment. Control
 * runs from onCreate to initViews and requestStoreProducts. The response arrives in
 * OrderRequestHandler case 1, where setProductItems and setStoreItems fill the lists and add one
 * row view per item. The submit button leads through confirmSubmit, a confirmation dialog and
 * submitOrder, and case 2 closes the screen with RESULT_OK. The adapters hold the productItems and
 * storeItems lists, so row views and the total counters read the same objects the plus, minus and
 * store clicks change.
 */
package com.valdetix.vertify.activity.manager;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.vo.base.BaseCheckedItemVo;
import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.vo.manager.ManagerOrderStoreProductListVo;
import com.valdetix.mcd.vo.manager.ManagerProductItemVo;
import com.valdetix.mcd.vo.manager.ManagerStoreItemVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.dialog.DialogTwoBtn;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.manager.adapter.ManagerProductListAdapter;
import com.valdetix.vertify.activity.manager.adapter.ManagerStoreListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * 订单配仓提交
 */
public class ManagerOrderStoreSubmitAct extends AppBaseAct {

    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;
    @BindView(R.id.ll_product_list)
    public LinearLayout ll_productList;
    @BindView(R.id.ll_store_list)
    public LinearLayout ll_storeList;
    @BindView(R.id.rl_btn)
    public ConstraintLayout rl_btn;
    @BindView(R.id.btn_sure)
    public Button btn_sure;

    /**
     * Read from the "orderId" intent extra and sent with both the load and the submit request.
     */
    public String orderId;
    /**
     * Receives both responses; the first argument passed to WebServicePool.doRequest (1 for load,
     * 2 for submit) comes back as msg.what and selects the case.
     */
    public OrderRequestHandler requestHandler;

    // 商品列表数据及适配器
    public List<ManagerProductItemVo> productItems;
    /**
     * Created once and bound to the productItems list instance, which is why setProductItems
     * clears and refills that list instead of replacing it.
     */
    public ManagerProductListAdapter productListAdapter;
    // 商品总配仓数量
    public int originalTotalNum;
    /**
     * Recomputed after every plus or minus; confirmSubmit compares it with originalTotalNum to
     * choose between the full and the partial assignment prompt.
     */
    public int currentTotalNum;

    // 仓库列表数据及适配器
    public List<ManagerStoreItemVo> storeItems;
    public ManagerStoreListAdapter storeListAdapter;
    /**
     * Written by the store click handler to mark one store as checked; confirmSubmit reads the
     * checked flags rather than this field.
     */
    public String selectedStoreId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_order_store_submit);
        // Views must be bound before initViews, which dereferences the navigation bar, loading
        // view and buttons.
        ButterKnife.bind(this);

        orderId = getIntent().getStringExtra("orderId");

        initViews();
    }

    /**
     * 返回
     * @param v 按钮
     */
    private void onBackClick(View v) {
        finish();
    }

    /**
     * 确认提交
     * @param v 按钮
     */
    private void onSubmitClick(View v) {
        confirmSubmit();
    }

    /**
     * init views and values
     */
    public final void initViews() {
        // Created before requestStoreProducts because the request hands this instance the
        // response.
        requestHandler = new OrderRequestHandler();
        // Shown while the submit request runs and dismissed in handler case 2.
        loadDialog = createLoadingDialog(R.string.loaddata);
        navigationBar.setLeftButtonClickListener(this::onBackClick);

        loadData.show();
        // The button bar stays hidden until the list request succeeds.
        rl_btn.setVisibility(View.GONE);
        btn_sure.setOnClickListener(this::onSubmitClick);

        requestStoreProducts();
    }

    /**
     * request store and product list
     */
    public final void requestStoreProducts() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        WebServicePool.doRequest(
                1,
                InterfaceConstant.MANAGER_GET_ORDER_STORE_PRODUCT_LIST,
                requestHandler,
                params);
    }

    /**
     * Handler of Order Request
     */
    public class OrderRequestHandler extends RequestHandler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                // order store product list
                case 1: {
                    ManagerOrderStoreProductListVo vo = getResponse(msg, ManagerOrderStoreProductListVo.class);

                    // Any retFlag other than 1 counts as failure: the loading view shows an error
                    // and a retry callback that repeats the request.
                    if (vo.getRetFlag() != 1) {
                        loadData.showError();
                        loadData.setInterfaceRef(this::reloadOnRetry);
                        return;
                    }

                    loadData.hidden();
                    rl_btn.setVisibility(View.VISIBLE);

                    // Products are set before stores; each call also appends its row views to its
                    // LinearLayout.
                    setProductItems(vo.getProductList());
                    setStoreItems(vo.getStoreList());

                    break;
                }

                // submit order store
                case 2: {
                    // Dismissed before the result is checked so the dialog closes on failure too.
                    loadDialog.dismiss();
                    BaseVo vo = getResponse(msg, BaseVo.class);

                    // On failure the server's message is shown and the screen stays open, leaving
                    // the user's quantities and selection intact for another try.
                    if (vo.getRetFlag() != 1) {
                        PublicUtil.initToast(mContext, vo.getRetMsg());
                        return;
                    }

                    // RESULT_OK tells the caller that the assignment went through.
                    setResult(RESULT_OK);
                    finish();
                    break;
                }
            }
        }

        /**
         * reload on retry
         */
        private void reloadOnRetry() {
            // Shows the loading view again and resends the same request with the same orderId.
            loadData.show();
            requestStoreProducts();
        }
    }

    /**
     * 设置商品配仓列表及适配
     * @param products 商品数据列表
     */
    public final void setProductItems(@NonNull List<ManagerProductItemVo> products) {
        // The list object is kept across loads because the adapter holds a reference to it.
        if (productItems == null)
            productItems = new ArrayList<>();
        else
            productItems.clear();

        // Each item's maximum becomes its loaded quantity, so onAdd can restore a reduced quantity
        // but never exceed it; a num of "5" gives maxNum "5".
        products.stream().forEach(e -> e.setMaxNum(e.getNum()));

        // Sum of loaded quantities parsed with str2int; items with "3" and "2" give 5.
        originalTotalNum = products.stream()
                .mapToInt(e -> FunctionPublic.str2int(e.getNum()))
                .sum();

        productItems.addAll(products);

        if (productListAdapter == null) {
            // Built only on the first load; later loads reuse it and its click listener.
            productListAdapter = new ManagerProductListAdapter(mContext, productItems, 2);
            productListAdapter.setOnProductItemClickListener(new ManagerProductListAdapter.OnProductItemClickListener() {
                @Override
                public void onAdd(int position) {
                    // refresh current product item
                    ManagerProductItemVo item = productItems.get(position);
                    int num = FunctionPublic.str2int(item.getNum());
                    int maxNum = FunctionPublic.str2int(item.getMaxNum());

                    // Caps the quantity at maxNum; with num 5 and maxNum 5 a tap changes nothing.
                    if (num >= maxNum)
                        return;

                    num++;
                    item.setNum(String.valueOf(num));
                    // Only this row is re-bound, then the total is recomputed from all items.
                    refreshProductItem(position);
                    updateTotalNum();
                }

                @Override
                public void onMinus(int position) {
                    // refresh current product item
                    ManagerProductItemVo item = productItems.get(position);
                    int num = FunctionPublic.str2int(item.getNum());

                    // Quantities never go below 0; an item left at 0 is dropped from the
                    // submission by confirmSubmit.
                    if (num <= 0)
                        return;

                    num--;
                    item.setNum(String.valueOf(num));
                    refreshProductItem(position);
                    updateTotalNum();
                }

                @Override
                public void onItemClick(int position) {

                }
            });
        }

        // Adds one child per adapter position in order, so child index equals list position, which
        // refreshProductItem relies on.
        IntStream.range(0, productListAdapter.getCount()).forEach(this::addProductView);
        // Right after loading, the current total equals originalTotalNum, so an unchanged order
        // gets the full assignment prompt.
        updateTotalNum();
    }

    /**
     * 设置仓库列表及适配
     * @param stores 仓库列表数据
     */
    public final void setStoreItems(@NonNull List<ManagerStoreItemVo> stores) {
        if (storeItems == null)
            storeItems = new ArrayList<>();
        else
            storeItems.clear();

        storeItems.addAll(stores);

        if (storeListAdapter == null) {
            storeListAdapter = new ManagerStoreListAdapter(mContext, storeItems);
            storeListAdapter.setOnStoreItemClickListener(new ManagerStoreListAdapter.OnStoreItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Single choice: the clicked store's id is stored, every store's checked flag
                    // is set to whether its id equals it, and every row is re-bound.
                    selectedStoreId = storeItems.get(position).getId();
                    storeItems.stream().forEach(this::updateCheckedState);
                    refreshStoreItems();
                }

                private void updateCheckedState(ManagerStoreItemVo item) {
                    item.setChecked(item.getId().equals(selectedStoreId));
                }
            });
        }

        // Same in-order view building as the product list, so store child index equals list
        // position for bindStoreItem.
        IntStream.range(0, storeListAdapter.getCount()).forEach(this::addStoreView);
    }

    /**
     * refresh current product
     * @param position current position
     */
    public final void refreshProductItem(int position) {
        // Finds the row by child index and casts its tag to the adapter's ProductViewHolder, whose
        // setData re-binds that position.
        View ll_product = ll_productList.getChildAt(position);
        ManagerProductListAdapter.ProductViewHolder holder = (ManagerProductListAdapter.ProductViewHolder) ll_product.getTag();
        holder.setData(position);
    }

    /**
     * bind all store view
     */
    public final void refreshStoreItems() {
        IntStream.range(0, storeListAdapter.getCount()).forEach(this::bindStoreItem);
    }

    /**
     * refresh total assign num
     */
    public final void updateTotalNum() {
        // Sums the quantities as str2int parses them; after minus on an item from 3 to 2 with
        // another at 2, the total is 4.
        currentTotalNum = productItems.stream()
                .mapToInt(e -> FunctionPublic.str2int(e.getNum()))
                .sum();
    }

    /**
     * add product view
     * @param position current position
     */
    private void addProductView(int position) {
        // Passing a null convertView and parent makes the adapter produce a new row view for each
        // position.
        ll_productList.addView(productListAdapter.getView(position, null, null));
    }

    /**
     * add store view
     * @param position current position
     */
    private void addStoreView(int position) {
        ll_storeList.addView(storeListAdapter.getView(position, null, null));
    }

    /**
     * bind single store item
     * @param position current store data
     */
    private void bindStoreItem(int position) {
        View ll_store = ll_storeList.getChildAt(position);
        ManagerStoreListAdapter.ViewHolder viewHolder = (ManagerStoreListAdapter.ViewHolder) ll_store.getTag();
        viewHolder.setData(position);
    }

    /**
     * 确认提交
     */
    public final void confirmSubmit() {
        // Only items with a quantity above 0 are submitted; if all are 0 a toast asks the user to
        // choose products.
        List<ManagerProductItemVo> products = productItems.stream()
                .filter(e -> FunctionPublic.str2int(e.getNum()) > 0)
                .collect(Collectors.toList());

        if (ListUtil.isEmpty(products)) {
            PublicUtil.initToast(mContext, "请选择配仓商品");
            return;
        }

        // The first checked store is taken; the click handler checks only stores whose id matches
        // the selected one.
        Optional<ManagerStoreItemVo> store = storeItems.stream()
                .filter(BaseCheckedItemVo::isChecked)
                .findFirst();

        if (!store.isPresent()) {
            PublicUtil.initToast(mContext, "请选择仓库");
            return;
        }

        DialogTwoBtn.Builder builder = new DialogTwoBtn.Builder(mContext);
        // With originalTotalNum 5 and currentTotalNum 3 the partial prompt is shown; the negative
        // button has no listener, and only the positive one submits.
        builder.setMessage(currentTotalNum == originalTotalNum ? "是否确认全部配仓?" : "订单有未配仓商品,\n是否确认部分配仓?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> submitOrder(store, products, dialog, which))
                .show();
    }

    /**
     * submit order store
     * @param store 仓库
     * @param products 商品
     * @param dialog 提示框
     * @param which 点击的按钮
     */
    private void submitOrder(Optional<ManagerStoreItemVo> store, List<ManagerProductItemVo> products, DialogInterface dialog, int which) {
        // The loading dialog stays up until handler case 2 dismisses it.
        loadDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // confirmSubmit returns before building this callback when no store is checked, so the
        // Optional holds a value here.
        params.put("storeId", store.get().getId());
        params.put("productList", products);
        // Request code 2 routes the response to handler case 2.
        WebServicePool.doRequest(2, InterfaceConstant.MANAGER_SUBMIT_ORDER_STORE, requestHandler, params);
    }
}
