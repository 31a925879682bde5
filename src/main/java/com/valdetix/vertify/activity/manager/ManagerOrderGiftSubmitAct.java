/*
 * Lets a manager pick how many of each gift product to send for one order, then submits that
 * selection. onCreate reads the order id from the intent, binds the views and starts the product
 * request. One ResponseHandler receives both server replies and tells them apart by the request
 * code passed to WebServicePool: 1 for the product list, 2 for the submission. Loaded items live
 * in productList, which the adapter shares by reference, so each quantity change edits the item
 * and then calls notifyDataSetChanged and updateTotal. A successful submission returns RESULT_OK
 * to the caller and closes the screen.
 */
package com.valdetix.vertify.activity.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.vo.manager.ManagerProductItemVo;
import com.valdetix.mcd.vo.manager.ManagerProductListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.NumberTextView;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.dialog.DialogTwoBtn;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.manager.adapter.ManagerProductListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ManagerOrderGiftSubmitAct extends AppBaseAct {
    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    @BindView(R.id.ll_product_list)
    public PullDownListView ll_productList;
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;
    @BindView(R.id.rl_ordering)
    public RelativeLayout rl_ordering;
    @BindView(R.id.tv_product_count)
    public NumberTextView tv_productCount;
    @BindView(R.id.btn_submit)
    public Button btn_submit;

    /**
     * Read from the "orderId" intent extra and sent unchanged with both requests, so it must be
     * set before initView starts the list request.
     */
    public String orderId;
    public ResponseHandler responseHandler;
    public List<ManagerProductItemVo> productList;
    /**
     * Sum of the quantities in productList, recomputed by updateTotal and shown both in
     * tv_productCount and in the confirmation message.
     */
    public int totalCount;

    public ManagerProductListAdapter productAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_order_gift_submit);
        // Must come before initView, which uses the bound views straight away.
        ButterKnife.bind(this);

        orderId = getIntent().getStringExtra("orderId");

        initView();
    }

    private void initView() {
        // Created before any request is made, because requestProductList passes it as the callback
        // for the reply.
        responseHandler = new ResponseHandler();

        navigationBar.setLeftButtonClickListener(this::onBackClick);
        //等待弹窗
        loadDialog = createLoadingDialog(R.string.loaddata);

        // The count bar stays hidden until the first product list is bound; updateTotal makes it
        // visible.
        rl_ordering.setVisibility(View.GONE);
        btn_submit.setOnClickListener(this::onSubmitClick);

        loadData.show();
        requestProductList();
    }

    private void onBackClick(View v) {
        this.finish();
    }

    /**
     * 获取可发放赠品
     */
    private void requestProductList() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // Only one request is made, for page 1 with a page size of 100; no further pages are
        // fetched.
        map.put("currPage", 1);
        map.put("pageSize", 100);
        WebServicePool.doRequest(1, InterfaceConstant.MANAGER_GET_ORDER_GIFT_PRODUCT_LIST, responseHandler, map);
    }

    /**
     * Dispatches on msg.what, which matches the request code given to WebServicePool.doRequest;
     * any other code is ignored.
     */
    public class ResponseHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // 获取订单赠品
                    ManagerProductListVo vo = this.getResponse(msg, ManagerProductListVo.class);
                    // retFlag 1 means success; any other value leaves the list unchanged and shows
                    // an error state whose retry calls reloadProductList.
                    if (vo.getRetFlag() != 1) {
                        loadData.showError();
                        loadData.setInterfaceRef(this::reloadProductList);
                    } else {
                        loadData.hidden();
                        bindProducts(vo);
                    }
                    break;
                case 2:
                    // 赠品发放
                    loadDialog.dismiss();
                    BaseVo orderVo = this.getResponse(msg, BaseVo.class);
                    if (orderVo.getRetFlag() != 1) {
                        PublicUtil.initToast(mContext, orderVo.getRetMsg());
                    } else {
                        setResult(Activity.RESULT_OK);
                        // Qualified because inside the handler a plain this refers to the handler,
                        // not the activity.
                        ManagerOrderGiftSubmitAct.this.finish();
                    }
                    break;
            }
        }

        private void reloadProductList() {
            loadData.show();
            requestProductList();
        }
    }

    private void bindProducts(ManagerProductListVo vo) {
        // The list object is reused rather than replaced, so an existing adapter holding this same
        // list sees the new items after notifyDataSetChanged.
        if (productList == null) {
            productList = new ArrayList<>();
        } else {
            productList.clear();
        }
        productList.addAll(vo.getProductList());
        // Items whose quantity StringUtil.isNull treats as empty start at "0", so counting and the
        // plus and minus buttons work from a numeric string.
        productList.stream().filter(item -> StringUtil.isNull(item.getNum())).forEach(item -> item.setNum("0"));
        if (productAdapter == null) {
            // Built only on the first load; later loads just refresh the existing adapter.
            productAdapter = new ManagerProductListAdapter(mContext, productList, 2);
            productAdapter.setOnProductItemClickListener(new ManagerProductListAdapter.OnProductItemClickListener() {
                @Override
                public void onItemClick(int index) {

                }

                @Override
                public void onAdd(int index) {
                    ManagerProductItemVo itemVo = productList.get(index);
                    // Example: a quantity of 9999 becomes 10000, which is over the limit, so a
                    // toast is shown and the stored value stays 9999.
                    int num = FunctionPublic.str2int(itemVo.getNum()) + 1;
                    if (num > 9999) {
                        PublicUtil.initToast(mContext, "单件商品最大不超过9999件");
                    } else {
                        itemVo.setNum(String.valueOf(num));
                        productAdapter.notifyDataSetChanged();
                        updateTotal();
                    }
                }

                @Override
                public void onMinus(int index) {
                    ManagerProductItemVo itemVo = productList.get(index);
                    int num = FunctionPublic.str2int(itemVo.getNum());
                    // Quantities never go below zero; minus on an item at 0 is ignored without a
                    // toast.
                    if (num > 0) {
                        num--;
                        itemVo.setNum(String.valueOf(num));
                        productAdapter.notifyDataSetChanged();
                        updateTotal();
                    }
                }
            });
            ll_productList.setAdapter(productAdapter);
        } else {
            productAdapter.notifyDataSetChanged();
        }
        // Runs for both a new and a refreshed adapter, so the total and the count bar match the
        // freshly loaded quantities.
        updateTotal();
    }

    private void updateTotal() {
        // Example: quantities "2", "0" and "5" give a total of 7.
        totalCount = productList.stream().mapToInt(item -> FunctionPublic.str2int(item.getNum())).sum();
        rl_ordering.setVisibility(View.VISIBLE);
        tv_productCount.setText(String.valueOf(totalCount));
    }

    private void onSubmitClick(View v) {
        showSubmitConfirm();
    }

    private void showSubmitConfirm() {
        // The message uses totalCount as of the last updateTotal; the negative button only closes
        // the dialog.
        new DialogTwoBtn.Builder(mContext).setMessage("当前已选择" + totalCount + "件赠品，是否确定?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", this::submitGift)
                .show();
    }

    private void submitGift(DialogInterface dialog, int p) {
        // Only items with a quantity above zero are sent; for example, quantities 2, 0 and 5 send
        // two items.
        List<ManagerProductItemVo> selectList = productList.stream().filter(vo -> FunctionPublic.str2int(vo.getNum()) > 0).collect(Collectors.toList());
        // Shown before the request starts and dismissed in case 2 of the handler.
        loadDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("productList", selectList);
        WebServicePool.doRequest(2, InterfaceConstant.MANAGER_SUBMIT_ORDER_GIFT_PRODUCT, responseHandler, map);
    }
}
