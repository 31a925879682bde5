/*
 * Fills a list with one row per prize record, showing its icon, title, bottle code and creation
 * time. Records of type "1" also show a signed price and a status badge, and other types hide
 * both. getView inflates a row only when no recycled view is offered. The holder built for a new
 * row is stored as its tag, so later binds reuse it without new view lookups.
 */
package com.valdetix.vertify.activity.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.image.ImgUtil;
import com.valdetix.mcd.vo.purchase.PurchasePrizeItemVo;
import com.valdetix.mcd.widget.RemoteImageView;

import java.util.List;

public class PurchasePrizeListAdapter extends BaseAdapter {
    public Context context;
    public List<PurchasePrizeItemVo> prizeItems;

    public PurchasePrizeListAdapter(Context context, List<PurchasePrizeItemVo> prizeItems) {
        this.context = context;
        this.prizeItems = prizeItems;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem and getView are never asked for a position in
        // that case.
        return prizeItems == null ? 0 : prizeItems.size();
    }

    @Override
    public Object getItem(int i) {
        return prizeItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so ids are not stable if the list contents change.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OrderViewHolder holder;
        // A recycled row carries its OrderViewHolder in the tag set here, so the cast below relies
        // on every row coming from this branch.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.purchase_prize_list_item, null);
            holder = new OrderViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (OrderViewHolder) view.getTag();
        }
        PurchasePrizeItemVo itemVo = prizeItems.get(i);
        holder.iv_picUrl.setImageUrl(itemVo.getIconUrl());
        holder.tv_title.setText(itemVo.getTitle());
        holder.tv_bottleCode.setText("瓶码:" + itemVo.getBottleCode());
        holder.tv_time.setText(itemVo.getCreateTime());
        // Both branches set visibility explicitly, because a recycled row may still show the price
        // and badge from a previous type "1" record.
        if ("1".equals(itemVo.getType())) {
            // For example, a total price of 12.5 is shown as "+12.5元".
            holder.tv_price.setText("+" + itemVo.getTotalPrice() + "元");
            // Status "2" gets a 56dp-wide badge, and status "1" or any other value gets 44dp. The
            // width is reassigned every time so a reused row does not keep the wider size.
            switch (itemVo.getStatus()) {
                case "1":
                    holder.iv_status.getLayoutParams().width = PublicUtil.dip2px(44);
                    holder.iv_status.setBackgroundResource(R.drawable.icon_prize_status_1);
                    break;
                case "2":
                    holder.iv_status.getLayoutParams().width = PublicUtil.dip2px(56);
                    holder.iv_status.setBackgroundResource(R.drawable.icon_prize_status_2);
                    break;
                default:
                    holder.iv_status.getLayoutParams().width = PublicUtil.dip2px(44);
                    holder.iv_status.setBackgroundResource(R.drawable.icon_prize_status_0);
                    break;
            }
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.iv_status.setVisibility(View.VISIBLE);
        } else {
            holder.tv_price.setVisibility(View.GONE);
            holder.iv_status.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Holds the six row views found by ButterKnife for one inflated row.
     */
    public class OrderViewHolder {
        @BindView(R.id.iv_pic_url)
        public RemoteImageView iv_picUrl;
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.tv_price)
        public TextView tv_price;
        @BindView(R.id.tv_bottle_code)
        public TextView tv_bottleCode;
        @BindView(R.id.tv_time)
        public TextView tv_time;
        @BindView(R.id.iv_status)
        public ImageView iv_status;

        public OrderViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Corner clipping is applied once per inflated row, not on every bind.
            ImgUtil.clipViewCornerByDp(iv_picUrl, PublicUtil.dip2px(8));
        }
    }
}
