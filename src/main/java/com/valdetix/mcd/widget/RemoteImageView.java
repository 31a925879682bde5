/*
 * Image view that loads a URL through Picasso with one of three transforms: circle, rounded
 * corners or blur. The round, cornerRadius and blurRadius fields stay set between calls, and
 * setImageUrl checks them in that order, so only the first one that applies is used. When the URL
 * is empty, the default drawable is loaded through the same transform, so placeholders keep the
 * same shape.
 */
package com.valdetix.mcd.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.valdetix.app.R;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.widget.photoview.BlurTransformation;
import com.valdetix.mcd.widget.photoview.CircleTransform;
import com.valdetix.mcd.widget.photoview.RoundTransform;
import com.squareup.picasso.Picasso;

/**
 * 远程加载网络图片
 */
public class RemoteImageView extends AppCompatImageView {

  /**
   * Placeholder and error image for all non-circular loads.
   */
  public int defaultImageRes = R.drawable.default_store_img;
  public int defaultRoundImageRes = R.drawable.default_face_80;
  /**
   * Stays true once set by setImageUrlRound or setRound, and then takes precedence over corner and
   * blur on every later load.
   */
  public boolean round = false;
  public int cornerRadius = 0;
  public int blurRadius = 0;

  public Context context;

  public RemoteImageView(Context context) {
    this(context, null);
  }

  public RemoteImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RemoteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }

  public void setDefaultImage(@DrawableRes int resId) {
    defaultImageRes = resId;
  }

  public void setDefaultResourceIdRound(@DrawableRes int resId) {
    defaultRoundImageRes = resId;
  }

  public void setImageUrlRound(String imageUrl) {
    // Sets the flag before loading, so later setImageUrl calls stay circular.
    round = true;
    setImageUrl(imageUrl);
  }

  public void setImageUrl(String imageUrl) {
    // The circle check comes first, then a positive corner radius, then a positive blur radius,
    // then no transform.
    if (StringUtil.isNotNull(imageUrl)) {
      if (round) {
        Picasso.with(context).load(imageUrl).error(defaultRoundImageRes).placeholder(defaultRoundImageRes)
            .transform(new CircleTransform()).into(this);
      } else if (cornerRadius > 0) {
        Picasso.with(context).load(imageUrl).error(defaultImageRes).placeholder(defaultImageRes)
            .transform(new RoundTransform(cornerRadius)).into(this);
      } else if (blurRadius > 0) {
        Picasso.with(context).load(imageUrl).error(defaultImageRes).placeholder(defaultImageRes)
            .transform(new BlurTransformation(context, blurRadius)).into(this);
      } else {
        Picasso.with(context).load(imageUrl).error(defaultImageRes).placeholder(defaultImageRes).into(this);
      }
    } else {
      // Without a usable URL, the default drawable itself is loaded so the same shape transform
      // still applies.
      if (round) {
        Picasso.with(context).load(defaultRoundImageRes).error(defaultRoundImageRes).placeholder(defaultRoundImageRes)
            .transform(new CircleTransform()).into(this);
      } else if (cornerRadius > 0) {
        Picasso.with(context).load(defaultImageRes).error(defaultImageRes).placeholder(defaultImageRes)
            .transform(new RoundTransform(cornerRadius)).into(this);
      } else if (blurRadius > 0) {
        Picasso.with(context).load(defaultImageRes).error(defaultImageRes).placeholder(defaultImageRes)
            .transform(new BlurTransformation(context, blurRadius)).into(this);
      } else {
        Picasso.with(context).load(defaultImageRes).error(defaultImageRes).placeholder(defaultImageRes).into(this);
      }
    }
  }

  /**
   * URL圆角
   */
  public void setImageUrlCorner(String imageUrl, int cornerSize) {
    cornerRadius = cornerSize;
    setImageUrl(imageUrl);
  }

  /**
   * URL模糊
   */
  public void setImageUrlBlur(String imageUrl, int blurRadius) {
    this.blurRadius = blurRadius;
    setImageUrl(imageUrl);
  }

  /**
   * 是否圆形
   */
  public void setRound(boolean round) {
    this.round = round;
  }

  /**
   * 本地图片
   */
  public void setImageWithFile(String path) {
    // Turns a local path into a file URL so it goes through the same default image and transform
    // rules as remote images.
    setImageUrl("file:///" + path);
  }
}
