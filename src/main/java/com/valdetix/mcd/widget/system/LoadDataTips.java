/*
 * Data-loading tip made of an icon and a title, inflated from a layout into this ConstraintLayout.
 * The constructor keeps the root, icon and title views in public fields and applies optional XML
 * attributes. After that, the setters change the icon, title and icon size at runtime.
 */
package com.valdetix.mcd.widget.system;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdetix.app.R;

/**
 * 由图标和标题组成的数据加载提示
 */
public class LoadDataTips extends ConstraintLayout {

    public ConstraintLayout rootView;

    public ImageView iconView;

    public TextView titleView;

    public LoadDataTips(Context context) {
        this(context, null);
    }

    public LoadDataTips(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadDataTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.system_load_data_tips, this);
        rootView = findViewById(R.id.cl_root_view);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);

        if (attrs != null) {
            // Attributes are read by index in the LoadDataTips styleable order: 0 is the root
            // background, 1 the icon background and 2 the title text.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoadDataTips, defStyleAttr, 0);
            // Only the root background is guarded, so the layout's own background stays when that
            // attribute is absent. The icon background and title are always set from whatever the
            // attributes hold.
            if (ta.hasValue(0)) {
                rootView.setBackground(ta.getDrawable(0));
            }
            iconView.setBackground(ta.getDrawable(1));
            titleView.setText(ta.getString(2));
            ta.recycle();
        }

    }

    public void setIconAndTitle(@DrawableRes int icon, String title) {
        titleView.setText(title);
        // A zero resource id hides the icon as GONE, so it takes no space and only the title
        // shows.
        if (icon == 0)
            iconView.setVisibility(GONE);
        else {
            iconView.setVisibility(VISIBLE);
            iconView.setBackgroundResource(icon);
        }
    }

    /**
     * Writes pixel sizes into the icon's existing layout params in place rather than building new
     * params.
     */
    public void setIconSize(int width, int height) {
        iconView.getLayoutParams().width = width;
        iconView.getLayoutParams().height = height;
    }

}
