/*
 * Feeds merchant items to an AdapterView in one of two modes fixed at construction: a plain list
 * with an arrow, or a choice list with a radio icon. getView reuses recycled rows through the
 * ViewHolder kept in the view's tag. It fills in the avatar letter, name, nickname and address,
 * and in check mode it also hides nickname or address lines that StringUtil.isNotNull rejects.
 * Every row gets a click handler, and the optional OnMerchantItemClickListener is looked up only
 * when a click happens.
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
import com.valdetix.mcd.vo.manager.ManagerMerchantItemVo;

import java.util.List;

public class ManagerMerchantListAdapter extends BaseAdapter{

    /**
     * styleType is read in two places: the ViewHolder hides icons once per inflated row, and
     * getView redraws the check-mode details on every bind.
     */
    public static final int STYLE_TYPE_LIST = 1;
    public static final int STYLE_TYPE_CHECK = 2;

    public Context context;
    public List<ManagerMerchantItemVo> items;
    public int styleType;

    public OnMerchantItemClickListener itemClickListener;

    public interface OnMerchantItemClickListener{
        void onItemClick(int position);
    }

    public ManagerMerchantListAdapter(Context context, List<ManagerMerchantItemVo> items, int styleType){
        this.context = context;
        this.items = items;
        this.styleType = styleType;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.manager_merchant_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        ManagerMerchantItemVo item = items.get(position);
        // The avatar letter is the first character of the name, so a null or empty name makes this
        // line throw.
        holder.tv_merchantFace.setText(item.getName().substring(0, 1));
        holder.tv_merchantName.setText(item.getName());
        // The nickname is wrapped in parentheses, so "abc" shows as "(abc)". In list mode it is
        // shown without any check.
        holder.tv_merchantNickName.setText("(" + item.getNickName() + ")");
        holder.tv_merchantAddress.setText(item.getAddress());
        if (styleType == STYLE_TYPE_CHECK){
            // These visibilities are set only in check mode, where a recycled row must have each
            // line turned back on or off for its new item. List-mode rows never hide these lines,
            // so nothing needs resetting there.
            holder.tv_merchantNickName.setVisibility(StringUtil.isNotNull(item.getNickName()) ? View.VISIBLE : View.GONE);
            holder.tv_merchantAddress.setVisibility(StringUtil.isNotNull(item.getAddress()) ? View.VISIBLE : View.GONE);
            holder.iv_check.setBackgroundResource(item.isChecked() ? R.drawable.icon_radio_checked : R.drawable.icon_radio);
        }
        // The handler is attached whether or not a listener exists, and handleItemClick checks for
        // null at click time. The listener may therefore be set after rows are shown, and a
        // recycled view reports its current position.
        convertView.setOnClickListener(view -> {
            handleItemClick(position, view);
        });
        return convertView;
    }

    private void handleItemClick(int position, View view){
        if (itemClickListener != null){
            itemClickListener.onItemClick(position);
        }
    }

    public void setOnMerchantItemClickListener(OnMerchantItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder{
        @BindView(R.id.iv_check)
        public ImageView iv_check;

        @BindView(R.id.tv_merchant_face)
        public TextView tv_merchantFace;

        @BindView(R.id.tv_merchant_name)
        public TextView tv_merchantName;

        @BindView(R.id.tv_merchant_nick_name)
        public TextView tv_merchantNickName;

        @BindView(R.id.tv_merchant_address)
        public TextView tv_merchantAddress;

        @BindView(R.id.iv_next)
        public ImageView iv_next;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
            switch (styleType){
                case STYLE_TYPE_LIST:
                    iv_check.setVisibility(View.GONE);
                    break;
                case STYLE_TYPE_CHECK:
                    iv_next.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
