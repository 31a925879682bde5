/*
 * Lists stores as rows with a radio icon, a title and an address line that collapses when there is
 * no address. Rows are inflated once and reused through a ViewHolder kept in the view's tag, with
 * its views bound by ButterKnife. The radio reflects each item's isChecked, so a new selection
 * shows only after the items change and the list redraws.
 */
package com.valdetix.vertify.activity.manager.adapter;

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
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.manager.ManagerStoreItemVo;

import java.util.List;

public class ManagerStoreListAdapter extends BaseAdapter {

    public Context context;
    public List<ManagerStoreItemVo> items;
    public OnStoreItemClickListener onStoreItemClickListener;

    public ManagerStoreListAdapter(Context context, List<ManagerStoreItemVo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.manager_store_list_item, null);
            // The ViewHolder constructor binds its annotated fields to this row's views.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // As an inner class, the holder reads from the adapter's current items list at bind time.
        holder.setData(position);

        // The listener is attached only if one is set when the row is bound. A recycled row keeps
        // its earlier lambda, which now reports the new position.
        if (onStoreItemClickListener != null) {
            convertView.setOnClickListener(v -> dispatchItemClick(position, v));
        }
        return convertView;
    }

    private void dispatchItemClick(int position, View v) {
        onStoreItemClickListener.onItemClick(position);
    }

    public void setOnStoreItemClickListener(OnStoreItemClickListener onStoreItemClickListener) {
        this.onStoreItemClickListener = onStoreItemClickListener;
    }

    public interface OnStoreItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder {
        @BindView(R.id.iv_check)
        public ImageView iv_check;
        @BindView(R.id.tv_store_title)
        public TextView tv_storeTitle;
        @BindView(R.id.tv_store_address)
        public TextView tv_storeAddress;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setData(int position) {
            ManagerStoreItemVo itemVo = items.get(position);
            tv_storeTitle.setText(itemVo.getName());
            tv_storeAddress.setText(itemVo.getAddress());
            // With GONE the empty address takes up no space, leaving only the title in the row.
            if (StringUtil.isNotNull(itemVo.getAddress())) {
                tv_storeAddress.setVisibility(View.VISIBLE);
            } else {
                tv_storeAddress.setVisibility(View.GONE);
            }

            // The radio state is set as the background, choosing between the checked and unchecked
            // icons.
            iv_check.setBackgroundResource((itemVo.isChecked() ? R.drawable.icon_radio_checked : R.drawable.icon_radio));
        }
    }
}
