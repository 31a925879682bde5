/*
 * Shows a bottom-anchored dialog that lists products page by page and lets the user pick one.
 * onCreate sizes the window and calls init, which sends the first page request. The reply reaches
 * ProductListHandler, which passes it to handleProductList to merge into products, then updateList
 * builds or refreshes the adapter. Pulling the list footer requests the page in currentPage, which
 * advances only after a non-empty successful reply. Tapping a row makes it the selected productId,
 * and the sure button reports the first checked item to the listener and hides the dialog.
 */
package com.valdetix.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.base.BaseCheckedItemVo;
import com.valdetix.mcd.vo.manager.ManagerProductItemVo;
import com.valdetix.mcd.vo.manager.ManagerProductListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.vertify.activity.manager.adapter.ManagerProductListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 选择商品弹窗
 */
public class SelectProductDialog extends Dialog {

    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.ll_product_list)
    public PullDownListView ll_productList;
    @BindView(R.id.data_tips)
    public LoadDataTips dataTips;
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;
    @BindView(R.id.btn_sure)
    public Button btn_sure;

    /**
     * Filled in place by handleProductList and cleared only when a first page arrives.
     */
    public List<ManagerProductItemVo> products;
    public ManagerProductListAdapter adapter;
    public Context context;
    /**
     * Next page to request, starting at 1; it advances in handleProductList after each non-empty
     * successful page.
     */
    public int currentPage = 1;
    /**
     * Total reported by the server, compared with products.size() to decide whether the footer can
     * load more.
     */
    public int totalCount;
    /**
     * Currently selected product id; null when built with the two-argument constructor, and
     * replaced by row taps.
     */
    public String productId;

    public OnSelectSureListener sureListener;

    /**
     * Receives replies for request code 1 sent by requestProductList and routes them to
     * handleProductList.
     */
    public class ProductListHandler extends RequestHandler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadData.hidden();
                    // Footer loading ends before the reply is checked, so the list leaves its
                    // refresh state even when the reply is an error.
                    ll_productList.onFootRefreshComplete();
                    ManagerProductListVo response = getResponse(msg, ManagerProductListVo.class);
                    handleProductList(response);
                    break;
            }
        }
    }

    public ProductListHandler productHandler;

    public SelectProductDialog(@NonNull Context context, int themeResId) {
        this(context, themeResId, null);
    }

    public SelectProductDialog(@NonNull Context context, int themeResId, String productId) {
        super(context, themeResId);
        this.context = context;
        this.productId = productId;
    }

    private void onCloseClicked(View view) {
        // hide keeps the dialog and its loaded list, so showing it again resumes with the same
        // items and selection.
        this.hide();
    }

    private void onSureClicked(View view) {
        confirmSelection();
    }

    private void onLoadMore() {
        requestProductList();
    }

    private void retryLoad() {
        // Only reached from the first-page error view, so currentPage is still 1 here.
        loadData.show();
        requestProductList();
    }

    private void updateChecked(ManagerProductItemVo item) {
        // Calls equals on productId, so handleProductList calls this only after its productId
        // check passes.
        item.setChecked(productId.equals(item.getProductId()));
    }

    public final void requestProductList() {
        // Requests the page held in currentPage, 20 items per page, with request code 1 matching
        // the handler's case.
        Map<String, Object> map = new HashMap<>();
        map.put("type", 3);
        map.put("currPage", currentPage);
        map.put("pageSize", 20);
        WebServicePool.doRequest(1, InterfaceConstant.PURCHASE_GET_PRODUCT_LIST, productHandler, map);
    }

    public final void init() {
        // The handler and list must exist before the request, since the reply writes into
        // products.
        productHandler = new ProductListHandler();
        products = new ArrayList<>();
        iv_close.setOnClickListener(v -> onCloseClicked(v));
        btn_sure.setOnClickListener(v -> onSureClicked(v));
        loadData.show();
        requestProductList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_product);
        // Views must be bound before init, which uses iv_close, btn_sure and loadData.
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // For example, a screen height of 2000 gives a 1600-pixel dialog anchored to the bottom.
        lp.height = (int) (YYGYConstants.screenHeight * 0.8);
        getWindow().setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        init();
    }

    public final void updateList() {
        // With 20 loaded of a total 45 the footer stays active; at 45 of 45 it stops.
        boolean canLoad = products.size() < totalCount;
        if (adapter != null) {
            ll_productList.setFootCanLoad(canLoad);
            adapter.notifyDataSetChanged();
        } else {
            // Only on the first call: the adapter and its listeners are set up once, and later
            // calls just refresh.
            ll_productList.setLoadEndView(null);
            ll_productList.setFootCanLoad(canLoad);
            adapter = new ManagerProductListAdapter(context, products, 1);
            ll_productList.setAdapter(adapter);
            ll_productList.setonFootRefreshListener(() -> onLoadMore());
            adapter.setOnProductItemClickListener(new ManagerProductListAdapter.OnProductItemClickListener() {

                @Override
                public void onItemClick(int position) {
                    // Any row tap replaces the selection and rechecks every item, so only rows
                    // with that id stay checked.
                    productId = products.get(position).getProductId();
                    products.forEach(p -> {
                        markChecked(p);
                    });
                    adapter.notifyDataSetChanged();
                }

                private void markChecked(ManagerProductItemVo product) {
                    product.setChecked(productId.equals(product.getProductId()));
                }

                @Override
                public void onAdd(int position) {
                }

                @Override
                public void onMinus(int position) {
                }
            });
        }
    }

    public final void handleProductList(ManagerProductListVo response) {
        if (response.getRetFlag() != 1) {
            // A failed first page shows the full error view with retry; a failed later page only
            // shows the server message and keeps what is already loaded.
            if (currentPage == 1) {
                loadData.showError();
                loadData.setInterfaceRef(() -> retryLoad());
            } else {
                PublicUtil.initToast(context, response.getRetMsg());
            }
            return;
        }

        if (currentPage == 1) {
            products.clear();
        }
        if (ListUtil.isNotEmpty(response.getProductList())) {
            products.addAll(response.getProductList());
        }

        // An empty result shows the empty tip and returns early, leaving currentPage unchanged and
        // skipping updateList.
        if (products.size() == 0) {
            dataTips.setVisibility(View.VISIBLE);//空数据提示
            return;
        } else {
            currentPage++;
            totalCount = FunctionPublic.str2int(response.getCount());
        }

        dataTips.setVisibility(View.GONE);
        // Restores the check mark on rows matching a productId passed to the constructor.
        if (StringUtil.isNotZero(productId)) {
            products.forEach(p -> {
                updateChecked(p);
            });
        }
        updateList();
    }

    public void setOnSelectSureListener(OnSelectSureListener sureListener) {
        this.sureListener = sureListener;
    }

    public final void confirmSelection() {
        // Takes the first checked item; if several items share the selected id, the earliest
        // loaded wins.
        Optional<ManagerProductItemVo> optional = products.stream().filter(BaseCheckedItemVo::isChecked).findFirst();
        if (!optional.isPresent()) {
            PublicUtil.initToast(context, "请选择商品");
            return;
        }
        if (sureListener != null) {
            // The listener is optional; without it the dialog still hides.
            sureListener.onSure(optional.get().getProductId(), optional.get().getName());
        }
        hide();
    }

    public interface OnSelectSureListener {
        void onSure(String productId, String productName);
    }
}
