/*
 * Text view that always draws with one of two number typefaces from the application class, chosen
 * by a view attribute.
 */
package com.valdetix.mcd.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;

public class NumberTextView extends AppCompatTextView {
	/**
	 * These values are compared with the attribute read in the constructor: MEDIUM picks the
	 * medium face and anything else keeps the normal one.
	 */
	public static final int NORMAL = 0;
	public static final int MEDIUM = 1;

	public NumberTextView(final Context context, @Nullable final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumberTextView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// The normal face is set first, so it stays in place when attrs is null or the attribute
		// is absent.
		this.getPaint().setTypeface(HQCHApplication.NUMBER_FONT_NORMAL);

		if (attrs != null) {
			final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberTextView,
					defStyleAttr, 0);
			// Reads the first attribute of the NumberTextView styleable and defaults to 0
			// (NORMAL); the value is kept in a local variable before recycle releases the array.
			final int typeface = typedArray.getInt(0, 0);
			typedArray.recycle();
			// Only 1 switches faces; for example 2 or 0 both leave the normal face set above.
			if (typeface == MEDIUM) {
				this.getPaint().setTypeface(HQCHApplication.NUMBER_FONT_MEDIUM);
			}
		}

	}
}
