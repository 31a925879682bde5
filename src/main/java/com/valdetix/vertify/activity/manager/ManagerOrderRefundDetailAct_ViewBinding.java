/*
 * Connects each @BindView field of ManagerOrderRefundDetailAct to its view inside a given source
 * view, and later releases them. The constructor looks up every id with
 * Utils.findRequiredViewAsType, which requires the view to exist and to have the expected class,
 * and stores it on the target. unbind sets the same seventeen fields back to null and drops the
 * target, so each binding can be released only once.
 */
package com.valdetix.vertify.activity.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.app.R;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.system.NavigationBar;

public class ManagerOrderRefundDetailAct_ViewBinding<T extends ManagerOrderRefundDetailAct>
	implements Unbinder {

	/**
	 * The activity whose fields are filled; it is null after unbind.
	 */
	public T target;

	/**
	 * Must run on the UI thread; the string passed with each id names the field in the error
	 * raised when that view is missing or has another type.
	 */
	@UiThread
	public ManagerOrderRefundDetailAct_ViewBinding(T target, View source) {
		this.target = target;

		// Adding a @BindView field to the activity needs a matching lookup here and a matching
		// null in unbind.
		target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
		target.tv_orderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_orderNumber'", TextView.class);
		target.iv_orderRefundStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_refund_status, "field 'iv_orderRefundStatus'", ImageView.class);
		target.ll_refundResult = Utils.findRequiredViewAsType(source, R.id.ll_refund_result, "field 'll_refundResult'", LinearLayout.class);
		target.tv_refundResult = Utils.findRequiredViewAsType(source, R.id.tv_refund_result, "field 'tv_refundResult'", TextView.class);
		target.tv_refundContent = Utils.findRequiredViewAsType(source, R.id.tv_refund_content, "field 'tv_refundContent'", TextView.class);
		target.ll_productList = Utils.findRequiredViewAsType(source, R.id.ll_product_list, "field 'll_productList'", LinearLayout.class);
		target.ll_refundPic = Utils.findRequiredViewAsType(source, R.id.ll_refund_pic, "field 'll_refundPic'", LinearLayout.class);
		target.gv_refundPic = Utils.findRequiredViewAsType(source, R.id.gv_refund_pic, "field 'gv_refundPic'", GridView.class);
		target.tv_refundCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_create_time, "field 'tv_refundCreateTime'", TextView.class);
		target.tv_refundPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'tv_refundPrice'", TextView.class);
		target.tv_refundRemark = Utils.findRequiredViewAsType(source, R.id.tv_refund_remark, "field 'tv_refundRemark'", TextView.class);
		target.tv_refundAuditTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_audit_time, "field 'tv_refundAuditTime'", TextView.class);
		target.loadData = Utils.findRequiredViewAsType(source, R.id.load_data, "field 'loadData'", LoadDataProgress.class);
		target.rl_btn = Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'rl_btn'", RelativeLayout.class);
		target.btn_reject = Utils.findRequiredViewAsType(source, R.id.btn_reject, "field 'btn_reject'", Button.class);
		target.btn_pass = Utils.findRequiredViewAsType(source, R.id.btn_pass, "field 'btn_pass'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind call fails here, because the first call cleared the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling the views lets the activity drop its references to the view tree after unbind.
		target.navigationBar = null;
		target.tv_orderNumber = null;
		target.iv_orderRefundStatus = null;
		target.ll_refundResult = null;
		target.tv_refundResult = null;
		target.tv_refundContent = null;
		target.ll_productList = null;
		target.ll_refundPic = null;
		target.gv_refundPic = null;
		target.tv_refundCreateTime = null;
		target.tv_refundPrice = null;
		target.tv_refundRemark = null;
		target.tv_refundAuditTime = null;
		target.loadData = null;
		target.rl_btn = null;
		target.btn_reject = null;
		target.btn_pass = null;

		// Clearing target is what makes any later unbind call throw.
		this.target = null;
	}
}
