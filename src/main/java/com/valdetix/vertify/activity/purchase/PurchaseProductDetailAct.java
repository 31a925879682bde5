/*
 * Shows one product's details, fetched by the product id passed in the launching Intent, and lets
 * some user types add that product to the shopping cart. onCreate binds the views and calls
 * initViews, which sets up the navigation bar, banner and scroll behaviour and then sends the
 * detail request. The inner handler routes each response by its request code: code 1 fills the
 * screen through bindProductDetail, and code 2 reports the cart result. The handler, productId and
 * productDetail fields are shared state, and the handler must exist before any request is sent
 * because every request passes it as the callback target.
 */
package com.valdetix.vertify.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.vo.purchase.PurchaseBannerItemVo;
import com.valdetix.mcd.vo.purchase.PurchaseProductDetailVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.MyWebView4Video;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TranslucentButton;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.purchase.adapter.PurchaseBannerListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class PurchaseProductDetailAct extends AppBaseAct
{
    /**
     * Intent extra key read in onCreate, and also the parameter name used for the product id in
     * the detail request.
     */
    public static final String PARAMS_KEY_PRODUCT_ID="productId";
    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;
    @BindView(R.id.sv_main)
    public ScrollView sv_main;
    @BindView(R.id.rv_banner)
    public RecyclerView  rv_banner;
    @BindView(R.id.tv_product_title)
    public TextView tv_productTitle;
    @BindView(R.id.tv_product_price)
    public TextView tv_productPrice;
    @BindView(R.id.tv_product_sold)
    public TextView tv_productSold;
    @BindView(R.id.mv_product_detail)
    public MyWebView4Video mv_productDetail;
    @BindView(R.id.btn_cart)
    public TranslucentButton  btn_cart;
    /**
     * Receives the responses of both requests; created in initViews before the first request goes
     * out.
     */
    public ProductDetailHandler handler;
    public String userType;
    public String productId;
    public PurchaseProductDetailVo productDetail;
    public PurchaseBannerListAdapter bannerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.purchase_product_detail);
        ButterKnife.bind(this);
        // Read before initViews so the first detail request already carries the id; both the
        // detail and the cart requests send this value unchanged.
        productId=getIntent().getStringExtra(PARAMS_KEY_PRODUCT_ID);
        initViews();

    }

    private void reloadData()
    {
        loadData.show();
        requestProductDetail();
    }

    public final void initViews()
    {
        this.handler=new ProductDetailHandler();
        // The user type is read once here and decides below whether the cart button is offered.
        userType= HQCHApplication.userInfo.getUserType();
        //获取loadDialog
        this.loadDialog=createLoadingDialog(R.string.loaddata);
        //设置点击回调
        navigationBar.setTitleAndLeftButtonClickListener("",this::onBackClick);
        rv_banner.setVisibility(View.GONE);
        // Keeps the banner at a 340:375 height-to-width ratio of the screen; multiplying before
        // dividing avoids integer truncation, e.g. with dip2px giving 1020 and 1125 on a 1080-wide
        // screen, 1080*1020/1125 = 979.
        rv_banner.getLayoutParams().height=YYGYConstants.screenWidth*PublicUtil.dip2px(340)/PublicUtil.dip2px(375);
        // Hidden by default and shown only for user types "1" or "2".
        btn_cart.setVisibility(View.GONE);
        mv_productDetail.setActivity(this);
        //监听ScrollView的滚动，使标题栏的透明度与滚动值相匹配
        sv_main.setOnScrollChangeListener(new View.OnScrollChangeListener()
        {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
            {
                // The bar's alpha follows the scroll offset over a 200dp distance; the title
                // appears only once alpha reaches 0.7 and is cleared again below it.
                navigationBar.setBackgroundAlpha(scrollY, PublicUtil.dip2px(200));
                if(navigationBar.getBackgroundAlpha()>=0.7f)
                    navigationBar.setTitle("商品详情");
                else
                    navigationBar.setTitle("");
            }
        });
        // Only these two user types get a visible cart button with a click listener; for all
        // others the button stays gone.
        if(userType.equals("1")||userType.equals("2"))
        {
            btn_cart.setVisibility(View.VISIBLE);
            btn_cart.setOnSubmitListener(this::onCartClick);
        }
        //显示正在载入
        loadData.show();
        //请求商品详情
        requestProductDetail();
    }

    public final void requestProductDetail()
    {
        Map<String,Object> request=new HashMap<>();
        request.put(PARAMS_KEY_PRODUCT_ID,productId);
        // Request code 1 makes the handler's case 1 treat the reply as product detail.
        WebServicePool.doRequest(1,InterfaceConstant.PURCHASE_GET_PRODUCT_DETAIL,handler,request);
    }

    /**
     * Runs from handler case 1 after productDetail is set; a retFlag other than 1 shows an opaque
     * bar and an error view, otherwise the texts, web content and banner are filled.
     */
    public final void bindProductDetail()
    {
        //请求失败
        if(productDetail.getRetFlag()!=1)
        {
            //标题栏完全不透明
            navigationBar.setBackgroundAlpha(1);
            loadData.showError();
            // Retrying re-shows the progress view and re-sends the same detail request for the
            // same productId.
            loadData.setInterfaceRef(()->reloadData());
            return;
        }
        //标题栏完全透明
        navigationBar.setBackgroundAlpha(0);
        //隐藏loadData
        loadData.hidden();
        //商品名字
        tv_productTitle.setText(productDetail.getName());
        //售价
        tv_productPrice.setText(productDetail.getPrice());
        //已经卖的数量
        tv_productSold.setText("售出:"+productDetail.getSoldNum());
        //加载商品详情网页
        mv_productDetail.loadContent(productDetail.getDetail());
        //加载轮播图
        List<PurchaseBannerItemVo> bannerList= Stream.of(productDetail.getPicUrls().split(",")).map(s -> {return new PurchaseBannerItemVo(s);}).collect(Collectors.toList());
        // Banner items come from splitting picUrls on commas, one per segment, so "a,b,c" gives
        // three; the list then starts at position size*100, 300 for three images.
        bannerAdapter=new PurchaseBannerListAdapter(this,bannerList, R.color.background);
        //设置轮播图适配器
        rv_banner.setAdapter(bannerAdapter);
        //轮播图初始滚动位置
        rv_banner.scrollToPosition(bannerList.size()*100);
        //显示轮播图
        rv_banner.setVisibility(View.VISIBLE);
        //按页吸附滚动
        PagerSnapHelper pagerSnapHelper=new PagerSnapHelper();
        // Makes banner flings settle on a single page instead of scrolling freely.
        pagerSnapHelper.attachToRecyclerView(rv_banner);
    }

    private void onCartClick(View v)
    {
        this.addToCart();
    }

    private void onBackClick(View v)
    {
        //返回上级页面
        this.finish();
    }

    /**
     * Sends a fixed quantity of 1 and type 1 under request code 2; the loading dialog shown here
     * is dismissed in handler case 2.
     */
    public final void addToCart()
    {
        //显示正在添加到购物车
        loadDialog.show();
        Map<String,Object> request=new HashMap<>();
        request.put("productId",productId);
        request.put("num",new Integer(1));
        request.put("type",new Integer(1));
        WebServicePool.doRequest(2,InterfaceConstant.PURCHASE_ADD_TO_SHOPPING_CART,handler,request);
    }

    /**
     * Runs on the handler's thread and dispatches on msg.what, which matches the first argument
     * given to WebServicePool.doRequest.
     */
    public class ProductDetailHandler extends RequestHandler
    {
        @Override
        public void handleMessage(@NonNull Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 1:
                    //商品详情
                    productDetail= getResponse(msg,PurchaseProductDetailVo.class);
                    //显示商品详情
                    bindProductDetail();
                    break;
                case 2:
                    //关闭提示框
                    loadDialog.dismiss();
                    // The third argument is the failure message handed to getResponse for the cart
                    // reply.
                    BaseVo addCart= getResponse(msg,BaseVo.class,"加入购物车失败");
                    if(addCart.getRetFlag()==1)
                    {
                        PublicUtil.initToast(mContext,"加入购物车成功");
                        // Sends the "com.valdetix.app.cart" action so cart receivers can refresh
                        // after a successful add.
                        Intent intent = new Intent("com.valdetix.app.cart");
                        sendBroadcast(intent);
                    }
                    else
                    {
                        // On failure the server's retMsg is shown as is, and no broadcast is sent.
                        PublicUtil.initToast(mContext,addCart.getRetMsg());
                    }
                    break;
            }
        }
    }
}
