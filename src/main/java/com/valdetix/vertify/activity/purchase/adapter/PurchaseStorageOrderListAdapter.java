/*
 * Shows a list of storage-order items as rows with title, time, box count and an optional remark.
 * getView inflates a row only when no recycled view is offered and stores its view holder in the
 * row's tag. On reuse it reads that holder back, so every row handed to this list must come from
 * this adapter's layout. The list is held by reference, and getCount treats a null list as empty.
 */
package com.valdetix.vertify.activity.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.purchase.PurchaseStorageOrderItemVo;

import java.util.List;

/**
 * 入库单列表
 */
public class PurchaseStorageOrderListAdapter extends BaseAdapter {
	public Context context;
	public List<PurchaseStorageOrderItemVo> orderItems;
	
	public PurchaseStorageOrderListAdapter(Context context,
			List<PurchaseStorageOrderItemVo> orderItems) {
		this.context = context;
		this.orderItems = orderItems;
	}

	@Override
	public int getCount() {
		return orderItems == null ? 0 : orderItems.size();
	}

	@Override
	public Object getItem(int position) {
		return orderItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an id names a different item after the list changes.
		return position;
	}

	@Override
	public View getView( int i, View convertView, ViewGroup viewGroup) {
		OrderViewHolder viewHolder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.purchase_storage_order_list_item, null);
			viewHolder = new OrderViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (OrderViewHolder) convertView.getTag();
		}
		PurchaseStorageOrderItemVo orderVo = orderItems.get(i);
		viewHolder.tv_title.setText(orderVo.getTitle());
		viewHolder.tv_time.setText(orderVo.getCreateTime());
		// A box count of 3 shows as 共3箱.
		viewHolder.tv_boxCodeNum.setText("共"+orderVo.getBoxCodeNum()+"箱");
		// The remark row collapses out of the layout when StringUtil.isNotNull rejects the remark;
		// its text is still set either way.
		viewHolder.tv_remark.setVisibility(StringUtil.isNotNull(orderVo.getRemark()) ? View.VISIBLE : View.GONE);
		viewHolder.tv_remark.setText("备注:"+orderVo.getRemark());
		return convertView;
	}
	
	public class OrderViewHolder {
		@BindView(R.id.tv_title)
		public TextView tv_title;
		@BindView(R.id.tv_box_code_num)
		public TextView tv_boxCodeNum;
		@BindView(R.id.tv_remark)
        public TextView tv_remark;
		@BindView(R.id.tv_time)
        public TextView tv_time;
		public OrderViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
		
	}
}
