/*
 * Feeds a RecyclerView with banner images that repeat without end. It reports a huge item count
 * and maps each adapter position back onto the real list with a modulo. Each holder gets the
 * adapter's default image when it is created. Each bind loads the item's picture URL and routes
 * clicks to the optional listener with the real list index. setItemList only swaps the reference,
 * so the view refreshes only after a notify call.
 */
package com.valdetix.vertify.activity.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.vo.purchase.PurchaseBannerItemVo;
import com.valdetix.mcd.widget.RemoteImageView;

import java.util.List;

public class PurchaseBannerListAdapter extends RecyclerView.Adapter<PurchaseBannerListAdapter.BannerViewHolder> {
    public Context context;
    public List<PurchaseBannerItemVo> itemList;
    /**
     * Drawable id handed to every banner image view as its default image when its holder is
     * created.
     */
    public int defaultImageRes;

    public PurchaseBannerListAdapter(Context context, List<PurchaseBannerItemVo> itemList, @DrawableRes int defaultImageRes) {
        this.context = context;
        this.itemList = itemList;
        this.defaultImageRes = defaultImageRes;
    }

    public void setItemList(List<PurchaseBannerItemVo> itemList) {
        this.itemList = itemList;
    }

    public OnBannerItemClickListener itemClickListener;

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The view argument is unused, and with no listener set a click does nothing.
     */
    private void dispatchItemClick(int i, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(i);
        }
    }

    /**
     * A null or empty list gives zero, so onBindViewHolder, which divides by the list size, is
     * never called with no items. Otherwise the count is Integer.MAX_VALUE, so scrolling
     * practically never reaches an end.
     */
    @Override
    public int getItemCount() {
        // 返回一个比较大的值
        return itemList == null || itemList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int i) {
        // Example: with 3 banners, adapter position 7 maps to 7 % 3 = 1, the second banner.
        i %= itemList.size();
        holder.iv_banner.setImageUrl(itemList.get(i).getPicUrl());

        // The lambda needs a final copy, and the listener receives the real list index, not the
        // adapter position.
        int position = i;
        holder.iv_banner.setOnClickListener(view -> dispatchItemClick(position, view));
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.purchase_banner_item, viewGroup, false);
        return new BannerViewHolder(view);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_banner)
        public RemoteImageView iv_banner;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // This must follow ButterKnife.bind, which fills iv_banner. The default image is read
            // from the enclosing adapter through the static helper.
            iv_banner.setDefaultImage(getDefaultImage(PurchaseBannerListAdapter.this));
        }
    }

    /**
     * Returns the drawable id given to the adapter's constructor.
     */
    public static int getDefaultImage(PurchaseBannerListAdapter adapter) {
        return adapter.defaultImageRes;
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int i);
    }
}
