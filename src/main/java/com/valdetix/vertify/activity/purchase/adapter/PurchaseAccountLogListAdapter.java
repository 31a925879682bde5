/*
 * Shows account log entries in a ListView-style list, one row per item, with its title, balance,
 * remark and creation time. getView reuses a recycled row when one is passed in, reading its
 * holder back from the view tag; otherwise it inflates a new row and attaches a new holder to it.
 * The items list is kept by reference, so changes the caller makes to it show up on the next
 * redraw.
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
import com.valdetix.mcd.vo.purchase.PurchaseAccountLogItemVo;

import java.util.List;

public class PurchaseAccountLogListAdapter extends BaseAdapter {
    public Context context;
    public List<PurchaseAccountLogItemVo> items;

    public PurchaseAccountLogListAdapter(Context context, List<PurchaseAccountLogItemVo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows and getView never indexes it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.purchase_account_log_list_item, null);
            holder = new ViewHolder(view);
            // The tag carries the holder, so a recycled row skips the id lookups the next time it
            // is shown.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        PurchaseAccountLogItemVo itemVo = items.get(i);
        holder.tv_title.setText(itemVo.getTitle());
        // The price view is filled with the item's balance, not a price field.
        holder.tv_price.setText(itemVo.getBalance());
        holder.tv_tips.setText(itemVo.getRemark());
        holder.tv_time.setText(itemVo.getCreateTime());

        return view;
    }

    public class ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.tv_price)
        public TextView tv_price;
        @BindView(R.id.tv_tips)
        public TextView tv_tips;
        @BindView(R.id.tv_time)
        public TextView tv_time;

        /**
         * Binding fills the four TextView fields from the row; until it runs they are null and
         * getView would fail on them.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
