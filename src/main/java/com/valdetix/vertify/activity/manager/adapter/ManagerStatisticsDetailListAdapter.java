/*
 * Lists sales statistics by date. Each row shows the date, the total price with a ¥ prefix, and a
 * total count. The count unit depends on the style fixed at construction: orders for one style,
 * bottles for the other. getView inflates a row and its DetailViewHolder only when nothing is
 * offered for reuse. Otherwise it takes the holder back from the recycled view's tag, then writes
 * the current item's values into it.
 */
package com.valdetix.vertify.activity.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdetix.app.R;
import com.valdetix.mcd.vo.manager.ManagerOrderStatisticsDetailItemVo;

import java.util.List;

/**
 * 销量日期列表适配器
 */
public class ManagerStatisticsDetailListAdapter extends BaseAdapter {

    /**
     * The numbering is not in list order: the product style is 2 and the order style is 1.
     */
    public static final int STYLE_TYPE_PRODUCT = 2;//日期销量
    public static final int STYLE_TYPE_ORDER = 1;//日期订单数量销量

    private Context context;
    private List<ManagerOrderStatisticsDetailItemVo> items;
    /**
     * Read only in getView to choose the count unit. Any other value leaves the count text unset.
     */
    private int styleType;

    public ManagerStatisticsDetailListAdapter(Context context, List<ManagerOrderStatisticsDetailItemVo> items, int styleType) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.system_detail_item, null);
            viewHolder = new DetailViewHolder(convertView);
            // Storing the holder as the tag lets the else branch skip the findViewById lookups on
            // reused rows.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DetailViewHolder) convertView.getTag();
        }

        ManagerOrderStatisticsDetailItemVo itemVo = items.get(position);
        viewHolder.dateText.setText(itemVo.getDate());
        // For example, a total price of 120.5 shows as "¥120.5". The value is appended exactly as
        // the item returns it.
        viewHolder.priceText.setText("¥" + itemVo.getTotalPrice());
        switch (styleType) {
            case STYLE_TYPE_ORDER:
                viewHolder.countText.setText(itemVo.getTotalCount() + "单");
                break;

            case STYLE_TYPE_PRODUCT:
                viewHolder.countText.setText(itemVo.getTotalCount() + "瓶");
                break;
        }

        return convertView;
    }

    class DetailViewHolder {

        TextView dateText;
        TextView countText;
        TextView priceText;

        /**
         * Finds the three labels once, when the row is inflated. The date goes into the view whose
         * id is tv_title.
         */
        DetailViewHolder(View view) {
            dateText = (TextView) view.findViewById(R.id.tv_title);
            countText = (TextView) view.findViewById(R.id.tv_total_count);
            priceText = (TextView) view.findViewById(R.id.tv_total_price);
        }
    }

}
