/*
 * Lists the packages of an order. Each row is headed by a package label based on its position and
 * lists every product in that package. getView reuses rows through the holder kept in the view's
 * tag. On each bind, the holder rebuilds the product rows inside its LinearLayout instead of using
 * a nested adapter.
 */
package com.valdetix.vertify.activity.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.image.ImgUtil;
import com.valdetix.mcd.vo.manager.ManagerOrderPackageItemVo;
import com.valdetix.mcd.vo.manager.ManagerOrderProductItemVo;
import com.valdetix.mcd.widget.RemoteImageView;

import java.util.List;

public class ManagerOrderPackageListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stored as given; a null list reports zero rows.
     */
    private List<ManagerOrderPackageItemVo> packageItems;

    public ManagerOrderPackageListAdapter(Context context, List<ManagerOrderPackageItemVo> packageItems) {
        this.context = context;
        this.packageItems = packageItems;
    }

    @Override
    public int getCount() {
        return packageItems == null ? 0 : packageItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.manager_order_package_item, null);
            holder = new OrderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        ManagerOrderPackageItemVo vo = packageItems.get(position);
        // The label counts from 1. For example, position 0 with package number "P01" gives
        // "包裹1(P01)".
        holder.tv_orderNumber.setText("包裹" + (position + 1) + "(" + vo.getPackageOrderNumber() + ")");
        holder.bindProductList(vo.getProductList());
        holder.tv_storeInfo.setText(vo.getStoreName());
        return convertView;
    }

    class OrderViewHolder {

        View rootView;
        @BindView(R.id.tv_order_number)
        TextView tv_orderNumber;
        @BindView(R.id.ll_product_list)
        LinearLayout ll_productList;
        @BindView(R.id.tv_store_info)
        TextView tv_storeInfo;

        public OrderViewHolder(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }

        void bindProductList(List<ManagerOrderProductItemVo> list) {
            // Cleared first because a recycled row still holds the previous package's product
            // views. Without this, they would pile up.
            ll_productList.removeAllViews();
            // A null list throws here. An empty list leaves the product area blank.
            for (ManagerOrderProductItemVo vo : list) {
                // Every product inflates a fresh child row, with no reuse across binds, and its
                // picture corners are clipped by 8 dp. The count line shows cases then bottles:
                // num 2 and bottleNum 24 give "数量:2箱(24瓶)".
                View view = LayoutInflater.from(context).inflate(R.layout.manager_order_package_product_list_item, null);
                RemoteImageView iv_productPic = (RemoteImageView) view.findViewById(R.id.iv_product_pic);
                ImgUtil.clipViewCornerByDp(iv_productPic, PublicUtil.dip2px(8));
                iv_productPic.setImageUrl(vo.getPicUrl());
                TextView tv_productTitle = (TextView) view.findViewById(R.id.tv_product_title);
                tv_productTitle.setText(vo.getName());
                TextView tv_productCount = (TextView) view.findViewById(R.id.tv_product_count);
                tv_productCount.setText("数量:" + vo.getNum() + "箱(" + vo.getBottleNum() + "瓶)");
                ll_productList.addView(view);
            }
        }
    }
}
