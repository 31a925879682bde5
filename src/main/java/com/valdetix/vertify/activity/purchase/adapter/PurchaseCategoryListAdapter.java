/*
 * Displays category entries in a RecyclerView in one of two looks chosen at construction.
 * STYLE_TYPE_SINGLE shows text-only chips, four across the screen. STYLE_TYPE_CATEGORY shows a
 * fixed-size cell with a round icon and the name. The holder constructor sizes the cell and
 * prepares the icon for the style. Each bind sets the name, picks the background from the item's
 * checked flag and, in category style, loads the icon. Taps go to an optional listener with the
 * position. setItemList swaps only the reference, so a notify call is needed before the view
 * changes.
 */
package com.valdetix.vertify.activity.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.vo.purchase.PurchaseCategoryItemVo;
import com.valdetix.mcd.widget.RemoteImageView;

import java.util.List;

public class PurchaseCategoryListAdapter extends RecyclerView.Adapter<PurchaseCategoryListAdapter.CategoryViewHolder> {
    public Context context;
    public List<PurchaseCategoryItemVo> items;
    /**
     * Read both when a holder is created and on every bind. Any value other than the two constants
     * matches no case, so the cell keeps the layout's own size and background.
     */
    public int styleType;
    public static final int STYLE_TYPE_SINGLE = 1;
    public static final int STYLE_TYPE_CATEGORY = 2;

    public PurchaseCategoryListAdapter(Context context, List<PurchaseCategoryItemVo> items, int styleType) {
        this.context = context;
        this.items = items;
        this.styleType = styleType;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder never indexes it.
        return items == null ? 0 : items.size();
    }

    public void setItemList(List<PurchaseCategoryItemVo> items) {
        this.items = items;
    }

    public OnCategoryItemClickListener itemClickListener;

    public void setOnCategoryItemClickListener(OnCategoryItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * With no listener set, a tap does nothing, and the view argument is unused.
     */
    private void dispatchItemClick(int i, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(i);
        }
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int i) {
        PurchaseCategoryItemVo itemVo = items.get(i);
        holder.tv_name.setText(itemVo.getName());
        switch (styleType) {
            case STYLE_TYPE_SINGLE:
                // A checked chip gets the main-color rounded background; an unchecked one gets the
                // white rounded background.
                holder.tv_name.setBackgroundResource(itemVo.isChecked() ? R.drawable.shape_corner_main_24 : R.drawable.shape_corner_white_24);
                break;
            case STYLE_TYPE_CATEGORY:
                // A checked cell gets the white rounded background; an unchecked one gets the
                // transparent color, so it blends into its parent.
                holder.tv_name.setBackgroundResource(itemVo.isChecked() ? R.drawable.shape_corner_white_24 : R.color.transparent);
                // The icon is reloaded on every bind because holders are reused across items.
                holder.iv_icon.setImageUrlRound(itemVo.getPicUrl());
                break;
        }

        int position = i;
        holder.itemView.setOnClickListener(v -> dispatchItemClick(position, v));
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.purchase_category_item, viewGroup, false);
        return new CategoryViewHolder(view);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_item_iv_icon)
        public RemoteImageView iv_icon;
        @BindView(R.id.category_item_tv_name)
        public TextView tv_name;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The style is read from the enclosing adapter at creation time. Changing the public
            // styleType afterwards leaves existing holders sized for the old style.
            switch (getStyleType(PurchaseCategoryListAdapter.this)) {
                case STYLE_TYPE_SINGLE:
                    iv_icon.setVisibility(View.GONE);
                    // Subtracts 96 dp from the screen width and splits the rest by four. If
                    // screenWidth is 1080 and dip2px(96f) gives 288, each chip is (1080 − 288) / 4
                    // = 198 wide.
                    itemView.getLayoutParams().width = (YYGYConstants.screenWidth - PublicUtil.dip2px(96f)) / 4;
                    itemView.getLayoutParams().height = PublicUtil.dip2px(32f);
                    break;
                case STYLE_TYPE_CATEGORY:
                    // The category cell has a fixed size of 70 by 78 dp, independent of the screen
                    // width.
                    itemView.getLayoutParams().width = PublicUtil.dip2px(70f);
                    itemView.getLayoutParams().height = PublicUtil.dip2px(78f);
                    iv_icon.setDefaultResourceIdRound(R.drawable.bg_white_round);
                    iv_icon.setDefaultImage(R.drawable.bg_white_round);
                    iv_icon.setImageUrlRound("");
                    // The name area is fixed at 24 dp high inside the 78 dp cell.
                    tv_name.getLayoutParams().height = PublicUtil.dip2px(24f);
                    break;
            }
        }
    }

    /**
     * Returns the style passed to the constructor, or the value the public field was later set to.
     */
    public static int getStyleType(PurchaseCategoryListAdapter adapter) {
        return adapter.styleType;
    }

    public interface OnCategoryItemClickListener {
        void onItemClick(int i);
    }
}
