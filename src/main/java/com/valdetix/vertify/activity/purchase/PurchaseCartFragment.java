/*
 * Shows the purchase shopping cart as a swipe-refreshable list where the user selects items,
 * changes quantities and submits the selection as an order. Every user action ends in a server
 * request through WebServicePool: request code 1 reloads the list and code 2 changes one item's
 * quantity. Both replies arrive in CartRequestHandler, which turns a successful code 2 into
 * another reload. The selected cart IDs in selectedIds go out with each reload and are reapplied
 * to the returned items, so the selection survives refreshes. A broadcast receiver only marks the
 * list stale, and the reload happens the next time the fragment resumes or is unhidden.
 */
package com.valdetix.vertify.activity.purchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.SpaceItemDecoration;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.vo.purchase.PurchaseCartItemVo;
import com.valdetix.mcd.vo.purchase.PurchaseCartListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.dialog.CartNumberDialog;
import com.valdetix.mcd.widget.dialog.DialogTwoBtn;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.vertify.activity.AppBaseFragment;
import com.valdetix.vertify.activity.purchase.adapter.PurchaseCartAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class PurchaseCartFragment extends AppBaseFragment implements View.OnClickListener {
    /**
     * One handler serves all requests, and the message's what value (1 or 2) tells list loads from
     * quantity changes.
     */
    private CartRequestHandler cartHandler;

    @BindView(R.id.main_fresh_layout)
    public SwipeRefreshLayout freshLayout;// 下拉刷新，在这里显示
    @BindView(R.id.rv_product_list)
    public RecyclerView rv_productList;// 购物车商品列表
    /**
     * The adapter was built with this same list instance, so it is cleared and refilled in place
     * and the adapter sees each change.
     */
    private List<PurchaseCartItemVo> cartItems; // 购物车商品列表
    private PurchaseCartAdapter adapter;
    @BindView(R.id.data_tips)
    public LoadDataTips dataTips; // 暂无数据提示
    @BindView(R.id.rl_ordering)
    public RelativeLayout rl_ordering;
    @BindView(R.id.iv_all_check)
    public ImageView iv_allCheck;// 全选图标
    @BindView(R.id.tv_all_check)
    public TextView tv_allCheck; // 全选
    @BindView(R.id.tv_total_price)
    public TextView tv_totalPrice; // 总金额
    @BindView(R.id.tv_preference_price)
    public TextView tv_preferencePrice; // 优惠金额
    @BindView(R.id.btn_submit)
    public Button btn_submit;// 提交订单
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;
    /**
     * Set only by updateCheckState and read by toggleSelectAll to choose its branch.
     */
    private boolean allChecked; // 全选状态
    /**
     * IDs of the selected cart items, sent with every list request and used to restore each
     * returned item's checked flag.
     */
    private Set<String> selectedIds;
    /**
     * Position of the item that an add, minus or number edit targets. It is -1 until an adapter
     * callback sets it, and sendUpdateRequest and showNumberEditor read it.
     */
    private int selectedIndex = -1;
    private CartNumberDialog numberDialog;
    private BroadcastReceiver cartReceiver; // 商品更新广播

    /**
     * Set by cartReceiver. The reload itself waits for onResume or onHiddenChanged(false), which
     * reset the flag so the reload runs once.
     */
    private boolean needRefresh = false;

    public PurchaseCartFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.purchase_cart_fragment, null);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * 初始化数据加载
     */
    @Override
    public void initData() {
        // The progress overlay shows and the bottom order bar stays hidden until the first reply;
        // handleCartList shows the bar only when items come back.
        loadData.show();
        rl_ordering.setVisibility(View.GONE);
        loadCartList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            loadCartList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cartReceiver != null) {
            // The receiver was registered in initViews on this same context, so it is unregistered
            // here.
            getContext().unregisterReceiver(cartReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != numberDialog) {
            numberDialog.dismiss();
            // Cleared so that showNumberEditor builds a fresh dialog if the view is created again.
            numberDialog = null;
        }
    }

    // 重新显示时按需重新加载数据
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (needRefresh) {
                needRefresh = false;
                loadCartList();
            }
        }
    }

    private void onRefresh() {
        loadCartList();
    }

    /**
     * Retry action for the error state. Unlike a pull-to-refresh reload, it shows the progress
     * overlay again first.
     */
    private void retryLoad() {
        loadData.show();
        loadCartList();
    }

    private void initViews() {
        selectedIds = new HashSet<>();
        cartHandler = new CartRequestHandler();
        loadDialog = createLoadingDialog(R.string.loaddata);
        freshLayout.setOnRefreshListener(this::onRefresh);
        iv_allCheck.setOnClickListener(this);
        tv_allCheck.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        initProductList();
        registerCartReceiver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_all_check: // 选中全选
            case R.id.tv_all_check:
                toggleSelectAll();
                break;
            case R.id.btn_submit: // 提交订单
                submitOrder();
                break;
            default:
                break;
        }
    }

    // 全选切换
    private void toggleSelectAll() {
        // Example: with three items and allChecked false, selectedIds becomes those three IDs and
        // each item is flagged "1", and updateCheckState then sets allChecked true. The reload
        // sends the new selection with the request.
        if (!allChecked) {
            selectedIds = cartItems.stream().map(PurchaseCartItemVo::getId).collect(Collectors.toSet());
            cartItems.stream().forEach(item -> item.setIsChecked("1"));
        } else {
            selectedIds.clear();
            cartItems.stream().forEach(item -> item.setIsChecked("0"));
        }
        updateCheckState();
        loadCartList();
    }

    // 提交订单
    private void submitOrder() {
        // With nothing selected, no order screen opens even though the dimmed button still
        // receives the click.
        if (selectedIds.size() == 0) {
            return;
        }
        Intent intent = new Intent(getContext(), PurchaseOrderSubmitAct.class);
        // IDs are joined with commas, so {a, b} becomes "a,b". HashSet iteration order is not
        // fixed, so the order of the IDs may vary.
        intent.putExtra("cartIds", selectedIds.stream().collect(Collectors.joining(",")));
        startActivity(intent);
    }

    // 发送更新请求
    private void sendUpdateRequest(int type, int count) {
        // The loading dialog stays up until the reply. A failure dismisses it in the handler, and
        // a success keeps it up through the reload that follows.
        loadDialog.show();
        Map<String, Object> params = new HashMap<>();
        // Requires selectedIndex to point into cartItems. type is 1 to add or -1 to subtract, and
        // num is the amount.
        params.put("shopCarId", cartItems.get(selectedIndex).getId());
        params.put("num", count);
        params.put("type", type);
        WebServicePool.doRequest(2, InterfaceConstant.PURCHASE_ADD_TO_SHOPPING_CART, cartHandler,
                                 params);
    }

    // 加载数据
    private void loadCartList() {
        Map<String, Object> param = new HashMap<>();
        // An empty selection is sent as an empty string.
        param.put("shopCarIds", selectedIds.stream().collect(Collectors.joining(",")));
        WebServicePool.doRequest(1, InterfaceConstant.PURCHASE_GET_SHOP_CAR_LIST, cartHandler,
                                 param);
    }

    // 初始化产品列表
    private void initProductList() {
        cartItems = new ArrayList<>();
        rv_productList.addItemDecoration(new SpaceItemDecoration(1, PublicUtil.dip2px(12.0f), PublicUtil.dip2px(28.0f),
                                                                 PublicUtil.dip2px(124.0f)));
        // The adapter holds cartItems directly, so clear/addAll followed by notifyDataSetChanged
        // is how the list redraws.
        adapter = new PurchaseCartAdapter(getContext(), cartItems, new AdapterPurchaseCartProductListener());
        rv_productList.setAdapter(adapter);
    }

    private class AdapterPurchaseCartProductListener implements PurchaseCartAdapter.OnPurchaseCartItemClickListener {
        // 添加数量
        @Override
        public void onAdd(int position) {
            selectedIndex = position;
            // Cap check: a count of 9999 would become 10000, so it only shows a toast, while 9998
            // goes through and requests +1.
            if (FunctionPublic.str2int(cartItems.get(position).getNum()) + 1 > 9999) {
                PublicUtil.initToast(getContext(), "单件商品最大不超过9999件");
            } else {
                sendUpdateRequest(1, 1);
            }
        }

        // 减少数量
        @Override
        public void onMinus(int position) {
            selectedIndex = position;
            // At a count of exactly one, minus first asks for confirmation. Confirming sends the
            // same decrement of one, and cancelling sends nothing.
            if (FunctionPublic.str2int(cartItems.get(position).getNum()) == 1) {
                new DialogTwoBtn.Builder(getContext())
                        .setMessage("是否确认删除购物车吗?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确认", (dialog, which) -> onDeleteConfirmed(dialog, which))
                        .show();
            } else {
                sendUpdateRequest(-1, 1);
            }
        }

        private void onDeleteConfirmed(DialogInterface dialog, int which) {
            sendUpdateRequest(-1, 1);
        }

        // 选择商品
        @Override
        public void onCheck(int position) {
            // Flags the item locally for an immediate redraw, then records its ID so the reload
            // below carries it to the server.
            cartItems.get(position).setIsChecked("1");
            adapter.notifyDataSetChanged();
            selectedIds.add(cartItems.get(position).getId());
            updateCheckState();
            reloadCart();
        }

        // 取消选择商品
        @Override
        public void onUncheck(int position) {
            cartItems.get(position).setIsChecked("0");
            adapter.notifyDataSetChanged();
            selectedIds.remove(cartItems.get(position).getId());
            updateCheckState();
            reloadCart();
        }

        // 更改商品数量
        @Override
        public void onModifyNumber(int position) {
            // The position serves both as the source of the dialog's initial value and as the
            // target of the request sent on confirm.
            selectedIndex = position;
            showNumberEditor();
        }
    }

    // 更新选中状态
    private void updateCheckState() {
        // A plain size comparison: 2 of 3 selected gives false and 3 of 3 gives true. An empty
        // cart with nothing selected also counts as all checked.
        allChecked = selectedIds.size() == cartItems.size();
        iv_allCheck.setBackgroundResource(allChecked ? R.drawable.icon_radio_checked : R.drawable.icon_radio);
        // Submit is dimmed to 0.6 alpha while nothing is selected.
        btn_submit.setAlpha(selectedIds.size() > 0 ? 1.0f : 0.6f);
    }

    // 注册购物车广播
    private void registerCartReceiver() {
        cartReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both actions mark the list stale. Only the order-submit action also empties
                // selectedIds and refreshes the check icon and submit button.
                needRefresh = true;
                if (intent.getAction().equals("com.valdetix.app.order.submit")) {
                    selectedIds.clear(); // 选中项置空
                    updateCheckState();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valdetix.app.cart");
        intentFilter.addAction("com.valdetix.app.order.submit");
        getContext().registerReceiver(cartReceiver, intentFilter);
    }

    /******* 网络请求处理 ********/
    public class CartRequestHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 1 ends every loading indicator at once, whether the load came from
                // initData, a pull-to-refresh, a retry or a quantity change.
                case 1: // 刷新购物车列表
                    loadData.hidden();
                    loadDialog.dismiss();
                    freshLayout.setRefreshing(false);
                    PurchaseCartListVo cartListVo = getResponse(msg, PurchaseCartListVo.class);
                    handleCartList(cartListVo);
                    break;
                case 2: // 增加/减少商品数量
                    BaseVo baseVo = getResponse(msg, BaseVo.class, "操作购物车失败");
                    // On success the loading dialog stays visible and is dismissed when the code 1
                    // reply to the reload arrives.
                    if (baseVo.getRetFlag() != 1) {
                        loadDialog.dismiss();
                        PublicUtil.initToast(getContext(), baseVo.getRetMsg());
                    } else { // 重新加载数据
                        reloadCart();
                    }
                    break;
            }
        }
    }

    private void handleCartList(PurchaseCartListVo cartListVo) {
        // A failed load leaves the previous items on screen and switches the progress view to its
        // error state, with retryLoad as the retry action.
        if (cartListVo.getRetFlag() != 1) {
            loadData.showError();
            loadData.setInterfaceRef(this::retryLoad);
            return;
        }
        cartItems.clear();
        // An empty result clears the items, shows the empty-data tip and hides the order bar.
        if (ListUtil.isEmpty(cartListVo.getProductList())) {
            dataTips.setVisibility(View.VISIBLE);
            rl_ordering.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            return;
        }
        // 重新加载数据时同步保留选择状态
        if (selectedIds.size() > 0) {
            // With no selection, the server's own isChecked values are kept. Otherwise each item
            // is checked exactly when its ID is in selectedIds.
            cartListVo.getProductList().stream().forEach(product -> syncCheckState(product));
        }
        rl_ordering.setVisibility(View.VISIBLE);
        tv_totalPrice.setText("¥" + cartListVo.getPayPrice());
        // The discount line is hidden when StringUtil.isZero reports a zero value.
        if (StringUtil.isZero(cartListVo.getPreferencePrice())) {
            tv_preferencePrice.setVisibility(View.GONE);
        } else {
            tv_preferencePrice.setVisibility(View.VISIBLE);
            tv_preferencePrice.setText("优惠:¥" + cartListVo.getPreferencePrice());
        }
        dataTips.setVisibility(View.GONE);
        cartItems.addAll(cartListVo.getProductList());
        adapter.notifyDataSetChanged();
    }

    // 同步选择状态
    private void syncCheckState(PurchaseCartItemVo item) {
        item.setIsChecked(selectedIds.contains(item.getId()) ? "1" : "0");
    }

    // 显示数量编辑框
    private void showNumberEditor() {
        // The dialog is built once and reused. Its listener calls sendUpdateRequest, which reads
        // selectedIndex when the user confirms, not when the dialog opens.
        if (null == numberDialog) {
            numberDialog = new CartNumberDialog(getContext(), R.style.bottom_dialog);
            numberDialog.setOnSureNumberListener((type, num) -> sendUpdateRequest(type, num));
        }
        numberDialog.show(cartItems.get(selectedIndex).getNum());
    }

    // 重新加载购物车列表
    private void reloadCart() {
        // Sends the same request as loadCartList without showing the progress overlay.
        loadCartList();
    }
}
