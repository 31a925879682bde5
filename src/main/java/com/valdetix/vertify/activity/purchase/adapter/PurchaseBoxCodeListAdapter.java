/*
 * Lists box codes in a ListView-style list, numbering rows from 1 and showing each product name
 * and its box code behind a fixed label. Rows are recycled through a holder stored in the view
 * tag. A tap on a row's delete icon is passed to the delete listener with the row position. Set
 * the listener before the rows are drawn, because getView wires the icon only when a listener
 * exists.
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
import com.valdetix.mcd.vo.purchase.PurchaseBoxCodeItemVo;

import java.util.List;

public class PurchaseBoxCodeListAdapter extends BaseAdapter {
    public Context context;
    public List<PurchaseBoxCodeItemVo> items;


    public PurchaseBoxCodeListAdapter(Context context, List<PurchaseBoxCodeItemVo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Unlike getCount, this indexes the list directly, so it expects a non-null list and a
        // valid index.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public OnItemDeleteListener deleteListener;

    public void setOnItemDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * There is no null check here. This is reached only from the click handler that getView
     * installs when deleteListener is non-null.
     */
    private void dispatchDelete(int i, View view) {
        deleteListener.onDelete(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.purchase_box_code_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        PurchaseBoxCodeItemVo itemVo = items.get(i);
        // The shown number is one-based: position 0 displays "1".
        holder.tv_number.setText(String.valueOf(i + 1));
        holder.tv_productTitle.setText(itemVo.getProductName());
        holder.tv_boxCode.setText("箱码ID:" + itemVo.getBoxCode());

        if (deleteListener != null) {
            // The position is copied for the lambda and set again on every getView, so a recycled
            // row reports its current position.
            int position = i;
            holder.iv_delete.setOnClickListener(v -> {
                dispatchDelete(position, v);
            });
        }

        return view;
    }

    public class ViewHolder {
        @BindView(R.id.tv_number)
        public TextView tv_number;
        @BindView(R.id.tv_product_title)
        public TextView tv_productTitle;
        @BindView(R.id.tv_box_code)
        public TextView tv_boxCode;
        @BindView(R.id.iv_delete)
        public ImageView iv_delete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemDeleteListener {
        void onDelete(int i);
    }
}
