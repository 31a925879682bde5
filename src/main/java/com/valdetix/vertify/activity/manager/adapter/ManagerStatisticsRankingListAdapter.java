/*
 * Feeds a list view with ranking rows. Each row shows a rank number, a title picked from the item
 * by statisticsType, and a total picked by rankType. The total is either a price after ¥ or a
 * count followed by 瓶. Rows are inflated once and then reused through a RankingItemHolder kept in
 * the view's tag. When a click listener is present at bind time, the row shows its arrow and
 * reports its position when clicked.
 */
package com.valdetix.vertify.activity.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.valdetix.app.R;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.vo.manager.ManagerStatisticsRankingItemVo;

import java.util.List;

public class ManagerStatisticsRankingListAdapter extends BaseAdapter {

    /**
     * Chooses the total column: 1 shows getTotalPrice after a ¥ sign, 2 shows getTotalCount
     * followed by 瓶.
     */
    public static final int RANK_TYPE_TOTAL_PRICE = 1;
    public static final int RANK_TYPE_PRODUCT_COUNT = 2;

    /**
     * 城市排名
     */
    public static final int STATISTICS_TYPE_CITY_RANKING = 1;
    /**
     * 品类排名
     */
    public static final int STATISTICS_TYPE_CATEGORY_RANKING = 2;

    /**
     * 单品排名
     */
    public static final int STATISTICS_TYPE_PRODUCT_RANKING = 3;
    /**
     * 公司排名
     */
    public static final int STATISTICS_TYPE_BELONG_RANKING = 4;
    /**
     * 商户排名
     */
    public static final int STATISTICS_TYPE_MERCHANT_RANKING = 5;
    /**
     * 单品城市排名
     */
    public static final int STATISTICS_TYPE_CITY_PRODUCT_RANKING = 6;
    /**
     * 产品城市排名
     */
    public static final int STATISTICS_TYPE_PRODUCT_CITY_RANKING = 7;
    /**
     * 已退货退款排名
     */
    public static final int STATISTICS_TYPE_REFUND_PRODUCT_RANKING = 8;

    public Context context;
    public List<ManagerStatisticsRankingItemVo> items;
    public OnRankingItemClickListener onRankingItemClickListener;
    /**
     * Picks the getter that supplies the row title. The city and product-city types share
     * getCityName; the product, city-product and refund types share getProductName.
     */
    public int statisticsType;
    /**
     * Read on every bind, so a change only shows on rows bound after it.
     */
    public int rankType;

    public ManagerStatisticsRankingListAdapter(Context context, List<ManagerStatisticsRankingItemVo> items, int statisticsType) {
        // Defaults to ranking by total price.
        this(context, items, statisticsType, RANK_TYPE_TOTAL_PRICE);
    }

    public ManagerStatisticsRankingListAdapter(Context context, List<ManagerStatisticsRankingItemVo> items, int statisticsType, int rankType) {
        this.context = context;
        this.items = items;
        this.statisticsType = statisticsType;
        this.rankType = rankType;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows rather than failing.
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

        RankingItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.system_ranking_item, null);
            holder = new RankingItemHolder(convertView);
            // Keeping the holder in the tag lets a recycled row skip the four findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (RankingItemHolder) convertView.getTag();
        }

        final ManagerStatisticsRankingItemVo rankingItemVo = items.get(position);

        // Any type not listed leaves titleView untouched, so a recycled row keeps whatever title
        // it held.
        switch (statisticsType) {
            case STATISTICS_TYPE_CITY_RANKING:
            case STATISTICS_TYPE_PRODUCT_CITY_RANKING:
                holder.titleView.setText(rankingItemVo.getCityName());
                break;
            case STATISTICS_TYPE_CATEGORY_RANKING:
                holder.titleView.setText(rankingItemVo.getTypeName());
                break;
            case STATISTICS_TYPE_PRODUCT_RANKING:
            case STATISTICS_TYPE_CITY_PRODUCT_RANKING:
            case STATISTICS_TYPE_REFUND_PRODUCT_RANKING:
                holder.titleView.setText(rankingItemVo.getProductName());
                break;
            case STATISTICS_TYPE_BELONG_RANKING:
                holder.titleView.setText(rankingItemVo.getBelongMerchantName());
                break;
            case STATISTICS_TYPE_MERCHANT_RANKING:
                holder.titleView.setText(rankingItemVo.getMerchantName());
                break;
            default:
        }

        // The rank is shown as text exactly as received and parsed only to choose its colour.
        holder.numberView.setText(rankingItemVo.getNumber());
        int number = FunctionPublic.str2int(rankingItemVo.getNumber());
        // Ranks 1 to 3 take the main colour, so "2" is highlighted while "4", or text that parses
        // outside that range, gets black23.
        if (number >= 1 && number <= 3) {
            holder.numberView.setTextColor(ContextCompat.getColor(context, R.color.main));
        } else {
            holder.numberView.setTextColor(ContextCompat.getColor(context, R.color.black23));
        }
        // As with the title, any other rankType leaves the total text that the reused row already
        // had.
        switch (rankType) {
            case RANK_TYPE_TOTAL_PRICE:
                holder.totalView.setText("¥" + rankingItemVo.getTotalPrice());
                break;
            case RANK_TYPE_PRODUCT_COUNT:
                holder.totalView.setText(rankingItemVo.getTotalCount() + "瓶");
                break;
            default:
        }

        // The listener is checked per bind, so setting it after rows are drawn only affects rows
        // bound afterwards.
        if (onRankingItemClickListener != null) {
            holder.nextView.setVisibility(View.VISIBLE);
            // The lambda captures this bind's position, and each rebind replaces it, so a recycled
            // row reports its current position.
            convertView.setOnClickListener(v -> dispatchItemClick(position, v));
        } else {
            holder.nextView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void dispatchItemClick(int position, View v) {
        // Passes only the adapter position; the listener looks the item up itself.
        onRankingItemClickListener.onItemClick(position);
    }

    public void setOnRankingItemClickListener(OnRankingItemClickListener onRankingItemClickListener) {
        this.onRankingItemClickListener = onRankingItemClickListener;
    }

    public interface OnRankingItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Takes effect on the next bind; existing rows change only once the list is refreshed.
     */
    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    /**
     * Holds the four views of one row, looked up once when the row is inflated.
     */
    public class RankingItemHolder {
        public TextView numberView;
        public TextView titleView;
        public TextView totalView;
        public ImageView nextView;

        public RankingItemHolder(@NonNull View view) {
            numberView = view.findViewById(R.id.tv_number);
            titleView = view.findViewById(R.id.tv_title);
            totalView = view.findViewById(R.id.tv_total);
            nextView = view.findViewById(R.id.iv_next);
        }
    }
}
