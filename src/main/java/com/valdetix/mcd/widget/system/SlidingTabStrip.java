/*
 * Horizontally scrolling strip of tabs built from a list of TabItemVo. setExpandAndTabList stores
 * the list, resets the selection to the first tab and calls notifyDataSetChanged. That call
 * rebuilds every tab view through addTab and then restyles them all with updateTabStyles.
 * titleViews, indicatorViews and badgeViews are parallel lists indexed by tab position, kept in
 * step with tabContainer's children and with tabList. tabCount bounds every loop over them. A tab
 * click updates selectedIndex, restyles, scrolls the tab into view and reports the position to
 * changeListener.
 */
package com.valdetix.mcd.widget.system;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.vo.base.TabItemVo;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabStrip extends HorizontalScrollView {

    /**
     * TAB值改变的监听
     */
    public interface onChangeListener {

        void onChange(int position);

    }

    public Context context;

    public LinearLayout tabContainer;

    /**
     * Copied from tabList.size() in setExpandAndTabList. The loops and scrollToTab rely on it
     * rather than on the list sizes.
     */
    public int tabCount;

    public List<TextView> titleViews;

    public List<ImageView> indicatorViews;

    public List<TextView> badgeViews;

    public List<TabItemVo> tabList;

    /**
     * Index of the tab styled as selected; it is reset to 0 whenever a new list is set.
     */
    public int selectedIndex = 0;

    /*  是否扩大至占满屏幕宽度，设置为true，则占满屏幕 */
    public boolean expandTabs = false;

    /**
     * Tabs wrap their content in width; these params are used when expandTabs is false.
     */
    public LinearLayout.LayoutParams wrapParams;

    /**
     * Zero width with weight 1, so every tab gets an equal share of the strip width; these params
     * are used when expandTabs is true.
     */
    public LinearLayout.LayoutParams equalParams;

    public int padding;

    /**
     * Text sizes are in sp and are applied through COMPLEX_UNIT_SP in updateTabStyles; the colors
     * are ARGB ints.
     */
    public int unselectedTextSize;

    public int unselectedColor;

    public int selectedTextSize;

    public int selectedColor;

    /* 生成Tab View */
    public final void addTab(final int position, TabItemVo item) {

        // The tab is inflated without a parent, so its layout params come from the addView call
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.system_item_tab, null);
        view.setFocusable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab that is already selected does nothing and sends no change
                // callback.
                if (selectedIndex == position) {
                    return;
                }
                selectedIndex = position;
                updateTabStyles();

                // An offset of 0 scrolls to the tab's left edge, less tabOffset unless it is the
                // first tab.
                scrollToTab(position, 0);
                if (changeListener != null)
                    changeListener.onChange(position);
            }
        });

        TextView titleView = view.findViewById(R.id.tv_item_tab);
        titleView.setText(item.getTitle());
        ImageView indicatorView = view.findViewById(R.id.iv_item_tab);
        TextView badgeView = view.findViewById(R.id.tv_item_badge);
        // Badge counts above 99 show as 99+. Zero or negative counts hide the badge as INVISIBLE,
        // so the tab keeps its width.
        badgeView.setVisibility(item.getBadge() > 0 ? VISIBLE : View.INVISIBLE);
        badgeView.setText(item.getBadge() > 99 ? "99+" : String.valueOf(item.getBadge()));

        titleViews.add(titleView);
        indicatorViews.add(indicatorView);
        badgeViews.add(badgeView);
        // position is the insertion index, and the three view lists are appended in the same call.
        // So index i in each list matches child i when tabs are added in order from 0 upward.
        tabContainer.addView(view, position, expandTabs ? equalParams : wrapParams);
    }

    /**
     * Pixel gap subtracted from the scroll target, so the target tab sits that far from the left
     * edge instead of flush with it.
     */
    public int tabOffset = 52;

    /**
     * Last x passed to scrollTo; a repeated request for the same x is skipped.
     */
    public int lastScrollX = 0;

    /**
     * 滚动到指定Tab
     * @param tabPosition Tab索引
     * @param positionOffset offset
     */
    public final void scrollToTab(int tabPosition, int positionOffset) {
        // With no tabs there is no child to read, so the call returns early.
        if (tabCount == 0) {
            return;
        }
        View selectedView = tabContainer.getChildAt(tabPosition);
        // Worked example: a tab whose left edge is at 300px, with offset 0, scrolls to 300 - 52 =
        // 248. Tab 0 with offset 0 scrolls to its own left edge without subtracting tabOffset.
        int x = selectedView.getLeft() + positionOffset;
        if (tabPosition > 0 || positionOffset > 0) x -= tabOffset;
        if(x!=lastScrollX){
            lastScrollX=x;
            scrollTo(x, 0);
        }
    }

    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Filling the viewport lets weighted tabs stretch across the full visible width even when
        // their content is narrower.
        setFillViewport(true);
        setWillNotDraw(false);


        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        tabContainer.setLayoutParams(params);
        // The container is the scroll view's only child, and every tab view goes into it.
        addView(tabContainer);

        titleViews = new ArrayList<>();
        indicatorViews = new ArrayList<>();
        badgeViews = new ArrayList<>();
        wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        equalParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        padding=PublicUtil.dip2px(10);
        unselectedTextSize=14;
        unselectedColor=Color.parseColor("#FF969696");
        selectedTextSize=14;
        selectedColor=Color.parseColor("#FF232323");

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 没有额外绘制内容
        if (!isInEditMode() && tabCount == 0 ) {
            return;
        }
    }

    /**
     * 生成新的Tab，并根据tabList和expandTabs确定布局参数
     */
    public void notifyDataSetChanged() {

        // Tab views and the parallel lists are cleared together, so indices restart at 0.
        tabContainer.removeAllViews();

        titleViews.clear();
        indicatorViews.clear();
        badgeViews.clear();

        // tabList must hold at least tabCount items; tabCount is taken from its size in
        // setExpandAndTabList.
        for (int i = 0; i < tabCount; i++) {
            addTab(i,tabList.get(i));
        }
        updateTabStyles();
    }

    /**
     * 重置TabList，重新生成Tab
     * @param expand 是否占满宽度
     * @param tabList 新的TabList
     */
    public void setExpandAndTabList(boolean expand,List<TabItemVo> tabList){
        expandTabs = expand;
        selectedIndex = 0;
        this.tabList = tabList;
        // tabList must be non-null, since size() is read straight away.
        tabCount = this.tabList.size();
        notifyDataSetChanged();
    }

    //点击监听
    public onChangeListener changeListener;
    public void setOnChangeListener(onChangeListener listener) {
        changeListener = listener;
    }

    /* 更新Title，同时标识是否选中，并设置字体大小，颜色 */
    public void updateTabStyles() {
        // Every tab is restyled on each call, so selection styles and badge text are redrawn from
        // tabList's current values.
        for (int i = 0; i < tabCount; i++) {
            // 根据是否选中设置标题颜色
            titleViews.get(i).setTextColor(i == selectedIndex ? selectedColor : unselectedColor);
            // 根据是否选中设置标题字体大小
            titleViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, i == selectedIndex ? selectedTextSize : unselectedTextSize);
            // 根据是否选中设置标题字体是否加粗
            titleViews.get(i).setTypeface(null, i == selectedIndex ? Typeface.BOLD : Typeface.NORMAL);
            // 根据是否选中显示和隐藏下划线
            indicatorViews.get(i).setVisibility(i == selectedIndex ? VISIBLE : GONE);
            // 设置消息数量，大于0时显示，否则隐藏
            badgeViews.get(i).setVisibility(tabList.get(i).getBadge() > 0 ? VISIBLE : View.INVISIBLE);
            badgeViews.get(i).setText(tabList.get(i).getBadge() > 99 ? "99+" : String.valueOf(tabList.get(i).getBadge()));
        }
    }
}
