/*
 * Feeds a list of branch items to an AdapterView, one row per item, in one of three display styles
 * fixed at construction. getView inflates a row only when no recycled view is given and keeps its
 * ViewHolder in the view's tag. It then fills in the name and address. The ViewHolder hides the
 * radio or arrow icon once, when the row is first built, according to styleType. Row clicks reach
 * the OnBranchItemClickListener as a position.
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
import com.valdetix.mcd.vo.manager.ManagerBranchItemVo;

import java.util.List;

public class ManagerBranchListAdapter extends BaseAdapter{

    /**
     * STYLE_TYPE_LIST hides the radio icon, STYLE_TYPE_CHECK hides the arrow, and STYLE_TYPE_SHOW
     * hides both. Any other value hides neither.
     */
    public static final int STYLE_TYPE_LIST = 1;
    public static final int STYLE_TYPE_CHECK = 2;
    public static final int STYLE_TYPE_SHOW = 3;

    public Context context;
    public List<ManagerBranchItemVo> items;
    public int styleType;

    public OnBranchItemClickListener itemClickListener;

    public interface OnBranchItemClickListener{
        void onItemClick(int position);
    }

    public ManagerBranchListAdapter(Context context, List<ManagerBranchItemVo> items, int styleType){
        this.context = context;
        this.items = items;
        this.styleType = styleType;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.manager_branch_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // A recycled row still shows text and icons from another item, so every field it displays
        // is set again here.
        ManagerBranchItemVo item = items.get(position);
        holder.tv_branchTitle.setText(item.getName());
        holder.tv_branchAddress.setText(item.getAddress());
        // Only the check style hides the address when StringUtil.isNotNull rejects it, and only it
        // draws the radio state from item.isChecked(). In the other styles the address stays
        // visible.
        if (styleType == STYLE_TYPE_CHECK){
            holder.tv_branchAddress.setVisibility(StringUtil.isNotNull(item.getAddress()) ? View.VISIBLE : View.GONE);
            holder.iv_check.setBackgroundResource(item.isChecked() ? R.drawable.icon_radio_checked : R.drawable.icon_radio);
        }
        // The listener is read when the row is bound, so it should be set before rows appear; rows
        // bound while it was null get no handler until they are bound again. The handler is
        // replaced on each bind, so a view recycled from row 0 to row 7 reports 7.
        if (itemClickListener != null){
            convertView.setOnClickListener(view -> {
                handleItemClick(position, view);
            });
        }
        return convertView;
    }

    private void handleItemClick(int position, View view){
        itemClickListener.onItemClick(position);
    }

    public void setOnBranchItemClickListener(OnBranchItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder{
        @BindView(R.id.iv_check)
        public ImageView iv_check;

        @BindView(R.id.tv_branch_title)
        public TextView tv_branchTitle;

        @BindView(R.id.tv_branch_address)
        public TextView tv_branchAddress;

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
                case STYLE_TYPE_SHOW:
                    iv_check.setVisibility(View.GONE);
                    iv_next.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
