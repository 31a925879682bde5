/*
 * Bottom tab bar with five click targets: home, category, a scan icon, cart and my, mapped by view
 * id to indexes 0 to 4. Clicks go through onClick, which looks up the index with getTabIndex. Scan
 * (2) only fires the listener, while the other tabs switch selection through selectTab and then
 * fire the listener. selectTab resets the tab at currentIndex to its normal icon and text color,
 * stores the new index, and gives that tab its highlighted drawable and the main color.
 * currentIndex is the state shared between these methods.
 */
package com.valdetix.mcd.widget.system;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valdetix.app.R;

/**
 * 底部标签栏
 */
public class TabBar extends LinearLayout implements View.OnClickListener {

    /* 首页 */
    public LinearLayout homeLayout;

    public ImageView homeIcon;

    public TextView homeText;

    /* 分类 */
    public LinearLayout categoryLayout;

    public ImageView categoryIcon;

    public TextView categoryText;

    /* 扫码 */
    public ImageView scanIcon;

    /* 购物车 */
    public RelativeLayout cartLayout;

    public ImageView cartIcon;

    public TextView cartText;

    /* 我的 */
    public LinearLayout myLayout;

    public ImageView myIcon;

    public TextView myText;

    /**
     * 标签点击事件接口
     */
    public interface OnBarItemClickListener {

        void onBarItemClick(int index);

    }

    public OnBarItemClickListener itemClickListener;

    /**
     * Index of the highlighted tab, starting at 0. onClick never sets it to 2, because scan clicks
     * return before selectTab.
     */
    public int currentIndex = 0;

    public void setOnBarItemClickListener(OnBarItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public TabBar(Context context) {
        this(context, null);
    }

    public TabBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.system_tab_bar, this);
        // initViews looks up views from the inflated layout, so it has to run after inflate.
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_ll_home:
            case R.id.tab_ll_category:
            case R.id.tab_rl_cart:
            case R.id.tab_ll_my:
            case R.id.tab_iv_scan:
                // Example: tapping the cart layout gives index 3. If currentIndex is 0, home is
                // reset, cart is highlighted and the listener receives 3.
                int index = getTabIndex(v);
                // Scan is reported on every tap, including repeats, because it has no selected
                // state to compare against.
                if (index == 2) { // 扫码只回调，不切换选中状态
                    if (itemClickListener != null) {
                        itemClickListener.onBarItemClick(index);
                    }
                    return;
                }
                if (index == -1 || index == currentIndex) { // 无效或已选中的标签不处理
                    return;
                }
                // Selection changes before the listener runs, so the listener already sees the new
                // currentIndex.
                selectTab(index);
                if (itemClickListener != null) {
                    itemClickListener.onBarItemClick(index);
                }
                break;
        }
    }

    /* 由ViewId获取标签索引 */
    public final int getTabIndex(View view) {
        // These ids match the views wired in initViews; any other view yields -1.
        switch (view.getId()) {
            case R.id.tab_ll_home:
                return 0;
            case R.id.tab_ll_category:
                return 1;
            case R.id.tab_iv_scan:
                return 2;
            case R.id.tab_rl_cart:
                return 3;
            case R.id.tab_ll_my:
                return 4;
            default:
                return -1;
        }
    }

    /* 初始化控件 */
    public final void initViews() {
        homeLayout = findViewById(R.id.tab_ll_home);
        homeIcon = findViewById(R.id.tab_iv_home);
        homeText = findViewById(R.id.tab_tv_home);
        categoryLayout = findViewById(R.id.tab_ll_category);
        categoryIcon = findViewById(R.id.tab_iv_category);
        categoryText = findViewById(R.id.tab_tv_category);
        scanIcon = findViewById(R.id.tab_iv_scan);
        cartLayout = findViewById(R.id.tab_rl_cart);
        cartIcon = findViewById(R.id.tab_iv_cart);
        cartText = findViewById(R.id.tab_tv_cart);
        myLayout = findViewById(R.id.tab_ll_my);
        myIcon = findViewById(R.id.tab_iv_my);
        myText = findViewById(R.id.tab_tv_my);

        homeLayout.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
        cartLayout.setOnClickListener(this);
        myLayout.setOnClickListener(this);
        // The scan tab registers its icon rather than a layout, which matches the tab_iv_scan id
        // checked in onClick.
        scanIcon.setOnClickListener(this);
    }

    /* 选择标签 */
    public final void selectTab(int index) {
        // The first pass resets the previously selected tab to its normal drawable and black23
        // text. Index 2, or any value without a case, changes nothing here.
        switch (currentIndex) {
            case 0:
                homeIcon.setBackgroundResource(R.drawable.icon_navbar_home);
                homeText.setTextColor(ContextCompat.getColor(getContext(), R.color.black23));
                break;
            case 1:
                categoryIcon.setBackgroundResource(R.drawable.icon_navbar_category);
                categoryText.setTextColor(ContextCompat.getColor(getContext(), R.color.black23));
                break;
            case 3:
                cartIcon.setBackgroundResource(R.drawable.icon_navbar_cart);
                cartText.setTextColor(ContextCompat.getColor(getContext(), R.color.black23));
                break;
            case 4:
                myIcon.setBackgroundResource(R.drawable.icon_navbar_my);
                myText.setTextColor(ContextCompat.getColor(getContext(), R.color.black23));
                break;
        }
        // The second pass highlights the new tab with its _c drawable and the main color. With
        // index 2, the old tab is reset but no tab is highlighted.
        currentIndex = index;
        switch (currentIndex) {
            case 0:
                homeIcon.setBackgroundResource(R.drawable.icon_navbar_home_c);
                homeText.setTextColor(ContextCompat.getColor(getContext(), R.color.main));
                break;
            case 1:
                categoryIcon.setBackgroundResource(R.drawable.icon_navbar_category_c);
                categoryText.setTextColor(ContextCompat.getColor(getContext(), R.color.main));
                break;
            case 3:
                cartIcon.setBackgroundResource(R.drawable.icon_navbar_cart_c);
                cartText.setTextColor(ContextCompat.getColor(getContext(), R.color.main));
                break;
            case 4:
                myIcon.setBackgroundResource(R.drawable.icon_navbar_my_c);
                myText.setTextColor(ContextCompat.getColor(getContext(), R.color.main));
                break;
        }
    }

}
