/*
 * Adapter for a list of contact addresses. getView inflates address_item only for new row views,
 * caches their views in an AddressViewHolder kept in the view tag, and fills them from the
 * MemberContactItemVo at that position. Row, edit and delete taps go with their position to the
 * single OnAddressItemClickListener and are dropped if none is set. The list is held by reference,
 * not copied, so changes made by its owner show after notifyDataSetChanged.
 */
package com.valdetix.vertify.activity.member.adapter;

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
import com.valdetix.mcd.vo.member.MemberContactItemVo;

import java.util.List;

public class ContactAddressListAdapter extends BaseAdapter {
    public Context context;
    /**
     * May be null; the count is then 0 and getItem returns null.
     */
    public List<MemberContactItemVo> addressList;
    public OnAddressItemClickListener itemClickListener;
    public ContactAddressListAdapter(Context context, List<MemberContactItemVo> addrList){
        this.context = context;
        this.addressList = addrList;
    }
    public interface OnAddressItemClickListener{
        public void onItemClick(int position);
        public void onItemEdit(int position);
        public void onItemDelete(int position);
    }

    public void setOnAddressItemClickListener(OnAddressItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return addressList == null ? 0 : addressList.size();
    }

    @Override
    public Object getItem(int position) {
        return addressList == null ? null : addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes when it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder = null;
        // A new row view gets its holder stored as its tag, and a recycled one gets it back from
        // the tag, so views are looked up once per row view.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.address_item, null);
            holder = new AddressViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (AddressViewHolder) convertView.getTag();
        }
        // Reads the list directly, unlike getItem. With a null list the count is 0, so no rows are
        // requested.
        MemberContactItemVo itemVo = addressList.get(position);
        holder.iv_check.setVisibility(itemVo.isChecked() ? View.VISIBLE : View.GONE);
        // isDefault is a string flag; only "1" shows the default marker.
        holder.iv_default.setVisibility("1".equals(itemVo.getIsDefault()) ? View.VISIBLE : View.GONE);
        // addressName and address are joined with no separator, while the name line puts four
        // spaces between userName and contactPhone.
        holder.tv_contactAddress.setText(itemVo.getAddressName() + itemVo.getAddress());
        holder.tv_contactName.setText(itemVo.getUserName() + "    " + itemVo.getContactPhone());

        // Listeners are set again on every bind because a recycled view would otherwise report the
        // position of the item it last showed.
        convertView.setOnClickListener(v -> notifyItemClick(position, v));
        holder.iv_edit.setOnClickListener(v -> notifyItemEdit(position, v));
        holder.iv_delete.setOnClickListener(v -> notifyItemDelete(position, v));
        return convertView;
    }

    /**
     * All three notify helpers ignore the view and skip the call when no listener is set.
     */
    private void notifyItemClick(int position, View v){
        if(itemClickListener != null){
            itemClickListener.onItemClick(position);
        }
    }

    private void notifyItemEdit(int position, View v){
        if(itemClickListener != null){
            itemClickListener.onItemEdit(position);
        }
    }

    private void notifyItemDelete(int position, View v){
        if(itemClickListener != null){
            itemClickListener.onItemDelete(position);
        }
    }

    /**
     * Holds one row's views; ButterKnife fills the annotated fields from the row view in the
     * constructor.
     */
    public class AddressViewHolder{
        @BindView(R.id.iv_check)
        public ImageView iv_check;
        @BindView(R.id.iv_default)
        public ImageView iv_default;
        @BindView(R.id.tv_contact_address)
        public TextView tv_contactAddress;
        @BindView(R.id.tv_contact_name)
        public TextView tv_contactName;
        @BindView(R.id.iv_edit)
        public ImageView iv_edit;
        @BindView(R.id.iv_delete)
        public ImageView iv_delete;
        public AddressViewHolder(View v){
            ButterKnife.bind(this, v);
        }
    }
}
