/*
 * Shows a list of image URLs full screen in a ViewPager, one ImageView per page, with a page
 * indicator, and a tap on any image closes the screen. onCreate checks the list and start index
 * before initView attaches the adapter and indicator listener. Each page loads its image through
 * Picasso and cancels the load when the page is destroyed.
 */
package com.valdetix.mcd.widget.photoview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.valdetix.app.R;
import com.valdetix.vertify.activity.AppBaseAct;

import java.util.ArrayList;

/**
 * 大图浏览: 黑底全屏, 左右滑动切换, 点击图片关闭, 底部显示 n/total
 * 入参: PARAM_PICURLS 图片地址(http 网址或 file:/// 本地路径), PARAM_INITPOSITION 起始下标
 */
public class PhotoViewPagerActivity extends AppBaseAct {

    /** 图片地址, ArrayList&lt;String&gt; */
    public static final String PARAM_PICURLS = "picUrls";
    /** 起始下标, int */
    public static final String PARAM_INITPOSITION = "initPosition";

    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.tv_indicator)
    public TextView tv_indicator;

    public ArrayList<String> picUrls;
    public int initPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view_pager);
        ButterKnife.bind(this);
        picUrls = getIntent().getStringArrayListExtra(PARAM_PICURLS);
        initPosition = getIntent().getIntExtra(PARAM_INITPOSITION, 0);
        // 没有图片可看, 直接关闭
        if (picUrls == null || picUrls.isEmpty()) {
            finish();
            return;
        }
        // An out-of-range start index falls back to the first page, e.g. 5 with three URLs opens
        // page 0.
        if (initPosition < 0 || initPosition >= picUrls.size()) {
            initPosition = 0;
        }
        initView();
    }

    public final void initView() {
        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        // The start page is set without animation, and the indicator is set directly for it as
        // well rather than left to the listener.
        viewPager.setCurrentItem(initPosition, false);
        updateIndicator(initPosition);
    }

    public final void updateIndicator(int position) {
        // Shows a one-based position, e.g. page index 0 of 3 reads 1/3.
        tv_indicator.setText((position + 1) + "/" + picUrls.size());
    }

    private void onImageClick(View v) {
        finish();
    }

    /**
     * 每页一个 ImageView, 图片按比例完整显示
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return picUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoViewPagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(PhotoViewPagerActivity.this::onImageClick);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            String url = picUrls.get(position);
            // A null or blank URL shows the error image without starting a request.
            if (url == null || url.trim().isEmpty()) {
                imageView.setImageResource(R.drawable.default_error);
            } else {
                // fit() 按控件大小解码, 避免原图过大
                Picasso.with(PhotoViewPagerActivity.this)
                        .load(url)
                        .error(R.drawable.default_error)
                        .fit()
                        .centerInside()
                        .into(imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            ImageView imageView = (ImageView) object;
            // Any pending load for the removed view is cancelled so it does not complete into a
            // page that is gone.
            Picasso.with(PhotoViewPagerActivity.this).cancelRequest(imageView);
            container.removeView(imageView);
        }
    }
}
