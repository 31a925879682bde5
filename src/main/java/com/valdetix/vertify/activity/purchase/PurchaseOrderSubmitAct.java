/*
 * Loads a provisional order for the cart ids passed in the launch intent, shows its prices,
 * delivery address and product rows, and then submits it after the user confirms. Both network
 * calls share one handler and are told apart by request code: 1 is the order preview and 2 is the
 * submit. The address field is shared state. It is filled from the preview or from the address
 * picker's result, and submitting is blocked while it is null. submitOrder reads the pay price
 * from tempOrder, so it relies on a preview having been loaded into that field.
 */
package com.valdetix.vertify.activity.purchase;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.member.MemberContactItemVo;
import com.valdetix.mcd.vo.purchase.PurchaseSubmitOrderVo;
import com.valdetix.mcd.vo.purchase.PurchaseTempOrderVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.dialog.DialogTwoBtn;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.member.ContactAddressAct;
import com.valdetix.vertify.activity.purchase.adapter.PurchaseOrderProductListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * 购物车提交订单界面
 */
public class PurchaseOrderSubmitAct extends AppBaseAct implements View.OnClickListener
{

	/**
	 * Intent extra key; its string value is sent unchanged as "shopCarIds" in both the preview and
	 * the submit request.
	 */
	public static final String PARAMS_KEY_CART_IDS = "cartIds";

	@BindView(R.id.navigation_bar)
	public NavigationBar navigationBar;

	@BindView(R.id.ll_address)
	public LinearLayout ll_address;

	@BindView(R.id.ll_address_select)
	public LinearLayout ll_addressSelect;

	@BindView(R.id.ll_address_update)
	public LinearLayout ll_addressUpdate;

	@BindView(R.id.tv_contact_address)
	public TextView tv_contactAddress;

	@BindView(R.id.tv_contact_name)
	public TextView tv_contactName;

	@BindView(R.id.ll_product_list)
	public LinearLayout ll_productList;

	@BindView(R.id.load_data)
	public LoadDataProgress loadData;

	@BindView(R.id.rl_ordering)
	public RelativeLayout rl_ordering;

	@BindView(R.id.tv_total_price)
	public TextView tv_totalPrice;

	@BindView(R.id.tv_preference_price)
	public TextView tv_preferencePrice;

	@BindView(R.id.btn_submit)
	public Button btn_submit;

	/**
	 * Null when the launching intent lacks the extra.
	 */
	public String cartIds;

	/**
	 * Latest preview response; bindOrderView and submitOrder both read it.
	 */
	public PurchaseTempOrderVo tempOrder;

	/**
	 * Chosen delivery address; null shows the "select" row instead of the filled-in row and makes
	 * the submit button show a toast instead of the dialog.
	 */
	public MemberContactItemVo address;

	/**
	 * Created on the first successful preview and never reset, which keeps product rows from being
	 * added a second time.
	 */
	public PurchaseOrderProductListAdapter productListAdapter;

	public OrderSubmitHandler orderSubmitHandler;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_order_submit);
		ButterKnife.bind(this);
		cartIds = getIntent().getStringExtra(PARAMS_KEY_CART_IDS);
		initView();
	}

	public final void initView()
	{
		// Must exist before requestOrderInfo runs, because the request is given this handler to
		// reply to.
		orderSubmitHandler = new OrderSubmitHandler();

		navigationBar.setLeftButtonClickListener(v -> onBackClick(v));
		loadDialog = this.createLoadingDialog(R.string.loaddata);
		// The order body stays hidden until bindOrderView sees a successful preview.
		rl_ordering.setVisibility(View.GONE);
		btn_submit.setOnClickListener(this);
		ll_address.setOnClickListener(this);
		loadData.show();
		requestOrderInfo();
	}

	/**
	 * 请求购物车的提交订单数据
	 */
	public final void requestOrderInfo()
	{
		Map<String, Object> params = new HashMap<>();
		params.put("shopCarIds", cartIds);
		// Request code 1 routes the reply to the preview branch of OrderSubmitHandler.
		WebServicePool.doRequest(1, InterfaceConstant.PURCHASE_GET_ORDERING, orderSubmitHandler,
				params);
	}

	/**
	 * Dispatches on msg.what, the request code passed to WebServicePool.doRequest: 1 binds the
	 * preview, 2 finishes a submit.
	 */
	public class OrderSubmitHandler extends RequestHandler
	{
		@Override
		public void handleMessage(@NonNull Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 1:
					loadData.hidden();
					tempOrder = getResponse(msg, PurchaseTempOrderVo.class);
					bindOrderView();
					break;
				case 2:
					loadDialog.dismiss();
					// A retFlag of 1 means success; any other value shows the server's message and
					// leaves the screen open so the user can submit again.
					PurchaseSubmitOrderVo resultVo = getResponse(msg, PurchaseSubmitOrderVo.class, "订单提交失败");
					if (resultVo.getRetFlag() != 1)
					{
						PublicUtil.initToast(mContext, resultVo.getRetMsg());
						return;
					}
					PublicUtil.initToast(mContext, "订单提交成功");
					// Notifies any registered receivers that an order was placed, before the
					// detail screen opens.
					sendBroadcast(new Intent("com.valdetix.app.order.submit"));
					Intent intent = new Intent(mContext, PurchaseOrderDetailAct.class);
					intent.putExtra("orderId", resultVo.getOrderId());
					startActivity(intent);
					// Finishing removes this form, so going back from the order detail does not
					// return to an already-submitted order.
					PurchaseOrderSubmitAct.this.finish();
					break;
			}
		}

	}

	public final void bindOrderView()
	{
		// On failure the loading view switches to its error state, and its retry action reissues
		// request code 1.
		if (tempOrder.getRetFlag() != 1)
		{
			loadData.showError();
			loadData.setInterfaceRef(() -> retryLoadOrder());
			return;
		}
		loadData.hidden();
		rl_ordering.setVisibility(View.VISIBLE);
		// For example, a pay price of "99.00" is shown as "¥99.00".
		tv_totalPrice.setText("¥" + tempOrder.getPayPrice());
		if (StringUtil.isNotZero(tempOrder.getPreferencePrice()))
		{
			tv_preferencePrice.setVisibility(View.VISIBLE);
			tv_preferencePrice.setText("优惠:¥" + tempOrder.getPreferencePrice());
		}
		else
			tv_preferencePrice.setVisibility(View.GONE);
		// The server address is taken only when it has a non-empty user name; otherwise address
		// keeps its current value, which may be a place the user already picked.
		if (tempOrder.getAddressInfo() != null && StringUtil.isNotNull(tempOrder.getAddressInfo().getUserName()))
		{
			address = tempOrder.getAddressInfo();
			refreshAddressView();
		}
		initProductList();
	}

	public final void initProductList()
	{
		// Retries and repeat previews reach this method again, so the rows are built only once.
		if (productListAdapter != null)
			return;
		productListAdapter = new PurchaseOrderProductListAdapter(this, tempOrder.getProductList(), 1);
		// Every adapter row is built with no recycled view and appended directly to the linear
		// layout.
		IntStream.range(0, productListAdapter.getCount()).forEach(i -> addProductView(i));
	}

	private void addProductView(int pos)
	{
		ll_productList.addView(productListAdapter.getView(pos, null, null));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the current address unchanged.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode)
		{
			case 1:
				// Request code 1 matches the picker launch in onClick, which returns the chosen
				// contact as a serializable "contactInfo" extra.
				address = (MemberContactItemVo) data.getSerializableExtra("contactInfo");
				refreshAddressView();
				break;
		}
	}

	public final void refreshAddressView()
	{
		if (address == null)
		{
			ll_addressSelect.setVisibility(View.VISIBLE);
			ll_addressUpdate.setVisibility(View.GONE);
			return;
		}

		ll_addressSelect.setVisibility(View.GONE);
		ll_addressUpdate.setVisibility(View.VISIBLE);
		// The address name and the address are joined with no separator.
		tv_contactAddress.setText(address.getAddressName() + address.getAddress());
		tv_contactName.setText(address.getUserName() + "    " + address.getContactPhone());
	}

	private void onBackClick(View v)
	{
		PurchaseOrderSubmitAct.this.finish();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ll_address:
				Intent intent = new Intent(this, ContactAddressAct.class);
				// The picker is opened with type 2, plus the current address id when one is set.
				intent.putExtra("type", 2);
				if (address != null)
					intent.putExtra("addressId", address.getId());
				startActivityForResult(intent, 1);
				break;
			case R.id.btn_submit:
				if (address == null)
				{
					PublicUtil.initToast(mContext, "请选择收货地址");
					return;
				}
				// Nothing is sent until the user confirms; "cancel" only closes the dialog.
				new DialogTwoBtn.Builder(mContext).setMessage("是否确定提交订单?").setNegativeButton("取消", null)
						.setPositiveButton("确定", (dialog, which) -> onConfirmSubmit(dialog, which)).show();
				break;
		}
	}

	/**
	 * 确认下单
	 */
	private void onConfirmSubmit(DialogInterface dialog, int which)
	{
		submitOrder();
	}

	/**
	 * 重新请求订单数据
	 */
	private void retryLoadOrder()
	{
		loadData.show();
		requestOrderInfo();
	}

	/**
	 * 提交订单
	 */
	public final void submitOrder()
	{
		// This dialog is dismissed in the handler's request-code-2 branch.
		loadDialog.show();
		Map<String, Object> params = new HashMap<>();
		params.put("shopCarIds", cartIds);
		params.put("addressId", address.getId());
		// The price sent is the one from the preview that is shown on screen, not a value
		// recomputed here.
		params.put("payPrice", tempOrder.getPayPrice());
		WebServicePool.doRequest(2, InterfaceConstant.PURCHASE_SUBMIT_ORDER, orderSubmitHandler,
				params);
	}
}
