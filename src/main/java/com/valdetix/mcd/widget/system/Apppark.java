/*
 * Compound view that inflates the apppark layout straight into this RelativeLayout. The one- and
 * two-argument constructors pass a null attribute set and zero default style to the full
 * constructor.
 */
package com.valdetix.mcd.widget.system;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.valdetix.app.R;

public class Apppark extends RelativeLayout {

    public Apppark(Context context) {
        this(context, null, 0);
    }

    public Apppark(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Apppark(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.apppark, this);
    }
}
