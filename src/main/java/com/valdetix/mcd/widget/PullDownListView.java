/*
 * Turns a ListView into a pull-to-refresh list with a load-more footer. onTouchEvent tracks a
 * vertical drag that starts while the header row is at the top. It moves the state field between
 * DONE, PULL_To_REFRESH, RELEASE_To_REFRESH and REFRESHING, and changeHeaderViewByState redraws
 * the header for each state. onScroll records which rows are visible, and onScrollStateChanged
 * uses that record to fire the footer listener once scrolling stops at the last row. Callers must
 * call onHeadRefreshComplete or onFootRefreshComplete after their reload, and pull-down only works
 * after setonRefreshListener is called with true.
 */
package com.valdetix.mcd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;

import java.util.Date;

/**
 * 下拉刷新ListView
 */
public class PullDownListView extends ListView implements AbsListView.OnScrollListener {

  /**
   * Values for the state field. onTouchEvent only moves between the first four; LOADING is tested
   * but never assigned here.
   */
  private final static int RELEASE_To_REFRESH = 0;
  private final static int PULL_To_REFRESH = 1;
  private final static int REFRESHING = 2;
  private final static int DONE = 3;
  private final static int LOADING = 4;

  /**
   * Header row inflated in initView. It is hidden by giving it a negative top padding equal to its
   * own height.
   */
  public View headView;

  public TextView tipsTextview;
  public TextView lastUpdatedTextView;
  public ImageView arrowImageView;
  public ProgressBar progressBar;

  // 内容页脚
  public View footerView;
  /**
   * Footer parts: footLoading is the spinner row and footNotNext holds the end-of-list view,
   * swapped by setFootCanLoad.
   */
  public FrameLayout footRoot;
  public LinearLayout footLoading;
  public LinearLayout footNotNext;

  // 判断是否能加载
  public boolean footCanLoad = true;

  // 刷新监听
  public OnFootRefreshListener footRefreshListener;

  // 下拉刷新的回调接口
  public OnRefreshListener refreshListener;

  // 记录状态
  public boolean isRecored;

  // 头的宽，高
  public int headContentWidth;
  /**
   * Natural header height measured once in initView. The drag thresholds and the hidden offset are
   * all derived from it.
   */
  public int headContentHeight;

  // 下拉手势开始点
  public int startY;

  // 下拉状态
  public int state = RELEASE_To_REFRESH;

  // 头是否回弹
  public boolean isBack;
  /**
   * Gate for pull handling in onTouchEvent. initView sets it to false and only
   * setonRefreshListener changes it.
   */
  public boolean isRefreshable;

  // 列表滚动监听
  public OnListViewScroll onListViewScroll;

  /**
   * Filled by onScroll and read by the touch and idle handlers, so they always reflect the last
   * scroll callback.
   */
  public int firstVisibleItem;
  public int lastVisibleItem;
  public int totalItemCount;

  public PullDownListView(Context context) {
    this(context, null);
  }

  public PullDownListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  /**
   * Builds the header and footer and attaches both before any adapter is set, so they sit at the
   * first and last positions.
   */
  public final void initView(Context context) {
    setCacheColorHint(0);
    LayoutInflater inflater = LayoutInflater.from(context);

    // listview添加头试图
    setHeaderDividersEnabled(false);
    setFooterDividersEnabled(false);
    setOnScrollListener(this);

    // Inflated without a parent, so the header has no layout params yet; measureHeader supplies
    // defaults for that case.
    headView = inflater.inflate(R.layout.pulldownlistview_head, null);
    arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
    progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
    tipsTextview = (TextView) headView.findViewById(R.id.head_tipsTextView);
    lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);

    // The header is measured by hand because it has not been laid out yet, so getMeasuredHeight
    // would otherwise still be 0.
    measureHeader(headView);
    headContentHeight = headView.getMeasuredHeight();
    headContentWidth = headView.getMeasuredWidth();

    // A top padding of minus the full height pushes the whole header out of view while keeping it
    // as row 0.
    headView.setPadding(0, -1 * headContentHeight, 0, 0);
    headView.invalidate();

    // Passing false makes the header row unselectable and unclickable through the list.
    addHeaderView(headView, null, false);

    // 添加脚尖
    footerView = inflater.inflate(R.layout.pulldownlistview_foot, null);
    footRoot = (FrameLayout) footerView.findViewById(R.id.foot_root);
    footLoading = (LinearLayout) footerView.findViewById(R.id.foot_loading);
    footNotNext = (LinearLayout) footerView.findViewById(R.id.foot_not_next);
    addFooterView(footerView, null, false);

    // Start idle with pulling disabled until a refresh listener is registered.
    state = DONE;
    isRefreshable = false;
  }

  /**
   * 测量头
   */
  public final void measureHeader(View child) {
    // Layout params are missing after inflating with a null root, so a match-parent width and
    // wrap-content height are assumed.
    ViewGroup.LayoutParams p = child.getLayoutParams();
    if (p == null) {
      p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // A parent spec of 0 is unspecified with no size, so the header reports its natural width.
    int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
    int lpHeight = p.height;
    int childHeightSpec;
    // A fixed positive height is measured exactly; match or wrap heights are measured
    // unconstrained to get the content height.
    if (lpHeight > 0) {
      childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
    } else {
      childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }
    child.measure(childWidthSpec, childHeightSpec);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // When pulling is disabled, touch handling is left entirely to ListView.
    if (!(isRefreshable && isRefreshable)) {
      return super.onTouchEvent(event);
    }
    switch (event.getAction()) { // when finger touch the screen
    case MotionEvent.ACTION_DOWN:
      // when first item in screen, press down
      if (firstVisibleItem == 0 && !isRecored) {
        // The start point is recorded only when the header row is the first visible item, so a
        // pull can't begin mid-list.
        isRecored = true;
        startY = (int) event.getY();
      }
      break;
    case MotionEvent.ACTION_UP:// when finger release the screen
                               // 头松手弹回去
      // 当LOADING或者REFRESHING时不改变状态
      if (state != LOADING && state != REFRESHING) {
        // 头的高度很小（小于头的原始高度）
        if (state == PULL_To_REFRESH) {
          // Released before passing the threshold, so the header hides again without refreshing.
          state = DONE;
          changeHeaderViewByState();
        }
        // 如果头的高度很高（大于头的原始高度）
        if (state == RELEASE_To_REFRESH) {
          // Released past the threshold: show the spinner, then notify the listener. The header
          // stays open until onHeadRefreshComplete.
          state = REFRESHING;
          changeHeaderViewByState();
          onRefresh();
        }
      }
      // Reset per gesture so the next press records a fresh start point.
      isRecored = false;
      isBack = false;
      break;

    case MotionEvent.ACTION_MOVE:// when finger dragged the screen
      int tempY = (int) event.getY();
      // 判断是否是刚开始按下的情况
      if (!isRecored && firstVisibleItem == 0) {
        // If the press happened while the list was scrolled down, the first move at the top
        // becomes the start point instead.
        isRecored = true;
        startY = tempY;
      }
      // While refreshing, further drags don't change the header state or its padding.
      if (state != REFRESHING && isRecored && state != LOADING) {
        // 保证在设置padding的过程中，当前是正常刷新状态
        if (state == RELEASE_To_REFRESH) {// 如果是松开刷新，则当前状态可以拉到没刷新的状态
          // Pins the list at the first row so the drag moves the header instead of scrolling the
          // content.
          setSelection(0);
          // 往下常滑到头，(tempY - startY) / 3 < headContentHeight
          if (((tempY - startY) / 3 < headContentHeight) && (tempY - startY) > 0) {
            // The drag counts at one third. With a 150 px header, a 300 px drag gives 100, which
            // is below 150, so the state falls back to pull.
            state = PULL_To_REFRESH;
            changeHeaderViewByState();
          } else if (tempY - startY <= 0) { // 一下子滑到头
            state = DONE;
            changeHeaderViewByState();
          }
        }
        if (state == PULL_To_REFRESH) {// 如果是未刷新状态，则互换状态
          setSelection(0);
          // 往上推了推到项部还不到header的总高度
          if ((tempY - startY) / 3 >= headContentHeight) {
            // For example, a 450 px drag gives 150 and reaches a 150 px header, so releasing now
            // would refresh. isBack records that change.
            state = RELEASE_To_REFRESH;
            isBack = true;
            changeHeaderViewByState();
          } else if (tempY - startY <= 0) {// 一下子推到顶了
            state = DONE;
            changeHeaderViewByState();
          }
        }

        // can change state immediately
        if (state == DONE) {
          // From idle, any downward movement starts a pull; the padding steps below then run in
          // the same event.
          if (tempY - startY > 0) {
            state = PULL_To_REFRESH;
            changeHeaderViewByState();
          }
        }

        if (state == PULL_To_REFRESH) {
          // The header follows one third of the drag. With a 150 px header and a 90 px drag, the
          // padding is -150 + 30 = -120.
          headView.setPadding(0, -1 * headContentHeight + (tempY - startY) / 3, 0, 0);

        }
        if (state == RELEASE_To_REFRESH) {
          // Past the threshold the padding turns positive. A 600 px drag with a 150 px header
          // gives 200 - 150 = 50 px of extra space above it.
          headView.setPadding(0, (tempY - startY) / 3 - headContentHeight, 0, 0);
        }

      }
      break;
    }
    return super.onTouchEvent(event);
  }

  // 当状态改变时候，调用该方法，以更新界面
  public final void changeHeaderViewByState() {
    // Sets spinner, arrow and tip text for the current state. Only REFRESHING and DONE also change
    // the header padding.
    switch (state) {
    case RELEASE_To_REFRESH:
      progressBar.setVisibility(View.GONE);
      tipsTextview.setVisibility(View.VISIBLE);
      lastUpdatedTextView.setVisibility(View.VISIBLE);
      tipsTextview.setText("松开刷新");
      break;
    case PULL_To_REFRESH:
      progressBar.setVisibility(View.GONE);
      tipsTextview.setVisibility(View.VISIBLE);
      lastUpdatedTextView.setVisibility(View.VISIBLE);
      arrowImageView.clearAnimation();
      arrowImageView.setVisibility(View.VISIBLE);
      // 是由RELEASE_To_REFRESH状态转变来的
      if (isBack) {
        isBack = false;
        tipsTextview.setText("下拉刷新");
      } else {
        tipsTextview.setText("下拉刷新");
      }
      break;

    case REFRESHING:

      // Zero padding shows the full header while the refresh runs.
      headView.setPadding(0, 0, 0, 0);

      progressBar.setVisibility(View.VISIBLE);
      arrowImageView.clearAnimation();
      arrowImageView.setVisibility(View.GONE);
      tipsTextview.setText("正在刷新...");
      lastUpdatedTextView.setVisibility(View.VISIBLE);

      break;
    case DONE:
      // Five times the height hides the header well beyond its size. For example, 150 becomes a
      // padding of -750.
      headView.setPadding(0, -1 * headContentHeight * 5, 0, 0);

      progressBar.setVisibility(View.GONE);
      arrowImageView.clearAnimation();
      arrowImageView.setImageResource(R.drawable.pulltorefresh_arrow);
      tipsTextview.setText("下拉刷新");
      lastUpdatedTextView.setVisibility(View.VISIBLE);

      break;
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // Every scroll callback refreshes these counts, which the touch code and the bottom check rely
    // on.
    this.firstVisibleItem = firstVisibleItem;
    this.totalItemCount = totalItemCount;
    // Index of the last visible row. First 5 with 10 visible gives 14.
    this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    if (onListViewScroll != null) {
      onListViewScroll.onSrollChange(getScrollYY());
    }
  }

  /**
   * 获取当前滚动的距离
   */
  public int getScrollYY() {
    // Scroll distance reported to onListViewScroll. It is 0 when the list has no children yet.
    View c = getChildAt(0);
    if (c == null) {
      return 0;
    }
    int firstVisiblePosition = getFirstVisiblePosition();
    int top = c.getTop();
    // 当头推到临界值后底部内容也滚动了
    if (firstVisiblePosition <= 1) {
      // While position 0 or 1 is first on screen, the distance is the negated top of the first
      // child. A top of -40 gives 40.
      return -top;
    }
    // Further down, the fixed value 1000 is returned instead of a measured distance.
    return 1000;
  }

  @Override
  public void onScrollStateChanged(AbsListView arg0, int scrollState) {
    // 当不滚动
    if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
      // 判断滚动到底部
      if (totalItemCount == lastVisibleItem + 1) {
        // Fires when scrolling stops on the last row. For example, 15 items with last visible
        // index 14 matches.
        loadMoreIfNeeded();
      }
    }
  }

  /**
   * An overload, not an override: only arguments typed as BaseAdapter stamp the update time before
   * delegating to ListView.
   */
  public void setAdapter(BaseAdapter adapter) {
    lastUpdatedTextView.setText("最近更新:" + new Date().toLocaleString());
    super.setAdapter(adapter);
  }

  /**
   * 手动调用头部滚动
   */
  public void autoHeadRefresh() {
    // Opens the header with the spinner but does not call the refresh listener. The caller starts
    // its own load and ends with onHeadRefreshComplete.
    state = REFRESHING;
    changeHeaderViewByState();
  }

  /**
   * 载入更多
   */
  public final void loadMoreIfNeeded() {
    // No listener, or footCanLoad set to false, means reaching the bottom does nothing.
    if (footRefreshListener != null && footCanLoad) {
      footRefreshListener.onFootRefresh();
      footLoading.setVisibility(View.VISIBLE);
    }
  }

  public void setOnListViewScroll(OnListViewScroll onListViewScroll) {
    this.onListViewScroll = onListViewScroll;
  }

  public OnListViewScroll getOnListViewScroll() {
    return onListViewScroll;
  }

  public interface OnListViewScroll {
    void onSrollChange(int scrollY);
  }

  public interface OnRefreshListener {
    void onRefresh();
  }

  public interface OnFootRefreshListener {
    void onFootRefresh();
  }

  // 添加刷新监听
  public void setonFootRefreshListener(OnFootRefreshListener onFootRefreshListener) {
    this.footRefreshListener = onFootRefreshListener;
  }

  // 添加下拉刷新监听
  public void setonRefreshListener(OnRefreshListener onRefreshListener, boolean isR) {
    // The boolean also switches pull handling on or off in onTouchEvent.
    this.refreshListener = onRefreshListener;
    this.isRefreshable = isR;
  }

  /**
   * 刷新完成时修改状态
   */
  public void onHeadRefreshComplete() {
    // Stamps the time and returns to DONE, which hides the header and lets new pulls start.
    state = DONE;
    lastUpdatedTextView.setText("最近更新:" + new Date().toLocaleString());
    changeHeaderViewByState();
  }

  public void onFootRefreshComplete() {
    // INVISIBLE keeps the footer's space, so the list height doesn't jump.
    footLoading.setVisibility(View.INVISIBLE);
  }

  /**
   * 触发刷新
   */
  public final void onRefresh() {
    if (refreshListener != null) {
      refreshListener.onRefresh();
    }
  }

  public void setFootCanLoad(boolean canLoad) {
    footCanLoad = canLoad;
    // Enabling shows the spinner row and hides the end view; disabling swaps them but leaves
    // footRoot's visibility as it was.
    if (canLoad) {
      footRoot.setVisibility(View.VISIBLE);
      footLoading.setVisibility(View.VISIBLE);
      footNotNext.setVisibility(View.GONE);
    } else {
      footLoading.setVisibility(View.GONE);
      footNotNext.setVisibility(View.VISIBLE);
    }
  }

  public void setFootViewPadding(int topPadding, int bottomPadding) {
    // Only the bottom value is converted from dp with dip2px; the top value is applied as raw
    // pixels.
    footRoot.setPadding(0, topPadding, 0, PublicUtil.dip2px(bottomPadding));
  }

  public void setLoadEndView(View loadView) {
    // Replaces the end-of-list content. Passing null leaves the area empty.
    footNotNext.removeAllViews();
    if (loadView != null) {
      footNotNext.addView(loadView);
    }
  }
}
