/*
 * Exposes navigation actions to page script, each one starting or closing an activity of the host
 * it was built with.
 */
package com.valdetix.mcd.widget;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.valdetix.vertify.activity.purchase.PurchasePrizeListAct;
import com.valdetix.vertify.activity.purchase.PurchaseProductDetailAct;
import com.valdetix.vertify.activity.purchase.PurchaseScanAct;

public class JavaScriptObject {
	/**
	 * Every method uses this activity as the Context for its Intent and as the one it finishes.
	 */
	public Activity activity;

	public JavaScriptObject(final Activity activity) {
		this.activity = activity;
	}

	/**
	 * Methods with this annotation can be called from JavaScript once an instance is added to a
	 * WebView.
	 */
	@JavascriptInterface
	public void continueScan() {
		final Intent intent = new Intent(this.activity, PurchaseScanAct.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}

	@JavascriptInterface
	public void index() {
		// Only closes the current activity; it starts nothing.
		this.activity.finish();
	}

	@JavascriptInterface
	public void joinRecord() {
		final Intent intent = new Intent(this.activity, PurchasePrizeListAct.class);
		this.activity.startActivity(intent);
	}

	@JavascriptInterface
	public void productDetail(final String productId) {
		final Intent intent = new Intent(this.activity, PurchaseProductDetailAct.class);
		intent.putExtra("productId", productId);
		this.activity.startActivity(intent);
	}
}
