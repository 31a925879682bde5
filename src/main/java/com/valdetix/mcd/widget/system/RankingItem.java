/*
 * Ranking list item view that only inflates its layout into this LinearLayout. The shorter
 * constructors pass a null attribute set and zero default style to the full constructor.
 */
package com.valdetix.mcd.widget.system;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.valdetix.app.R;

public class RankingItem extends LinearLayout {

    public RankingItem(Context context) {
        this(context, null, 0);
    }

    public RankingItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankingItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.system_ranking_item, this);
    }
}
