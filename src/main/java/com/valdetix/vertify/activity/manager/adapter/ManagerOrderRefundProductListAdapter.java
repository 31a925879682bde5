/*
 * Shows the products of a refund order as rows with a picture, a name and an after-sales quantity
 * in bottles. getView inflates a row only when no view is offered for reuse. The new row gets a
 * ProductViewHolder, which binds the child views and rounds the picture's corners. The holder is
 * stored as the row's tag, so later calls take it back from a recycled view and only refresh the
 * three values.
 */
package com.valdetix.vertify.activity.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.image.ImgUtil;
import com.valdetix.mcd.vo.manager.ManagerOrderProductItemVo;
import com.valdetix.mcd.widget.RemoteImageView;

import java.util.List;

/**
 * 退货列表产品列表适配器
 */
public class ManagerOrderRefundProductListAdapter extends BaseAdapter {

    private Context context;
    /**
     * This may be null, and getCount then reports an empty list; getItem and getView index it
     * directly.
     */
    private List<ManagerOrderProductItemVo> items;

    public ManagerOrderRefundProductListAdapter(Context context, List<ManagerOrderProductItemVo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so ids change when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.manager_order_refund_product_list_item, null);
            viewHolder = new ProductViewHolder(convertView);
            // The tag is what the else branch below reads back, so a recycled view brings its
            // bound holder along.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProductViewHolder) convertView.getTag();
        }

        // All three values are written on every call because a recycled view still shows the last
        // row it displayed.
        ManagerOrderProductItemVo itemVo = items.get(position);
        viewHolder.iv_productPic.setImageUrl(itemVo.getPicUrl());
        viewHolder.tv_productTitle.setText(itemVo.getName());
        // For example, a bottle count of 3 shows as "售后数量:3瓶".
        viewHolder.tv_productCount.setText("售后数量:" + itemVo.getBottleNum() + "瓶");

        return convertView;
    }

    class ProductViewHolder {

        @BindView(R.id.iv_product_pic)
        RemoteImageView iv_productPic;
        @BindView(R.id.tv_product_title)
        TextView tv_productTitle;
        @BindView(R.id.tv_product_count)
        TextView tv_productCount;

        private View rootView;

        public ProductViewHolder(@NonNull View view) {
            rootView = view;
            ButterKnife.bind(this, view);
            // The radius is given in dp and converted to pixels first: 8 dp becomes 8 times the
            // screen density.
            ImgUtil.clipViewCornerByDp(iv_productPic, PublicUtil.dip2px(8.0f));
        }
    }

}
