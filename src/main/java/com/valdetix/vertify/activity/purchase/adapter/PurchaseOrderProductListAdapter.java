/*
 * Adapts a list of purchase order products for an AdapterView, with one of three row looks chosen
 * by styleType: order detail, refund application with minus/add steppers, or refund list. getView
 * inflates a row only when none is recycled and keeps a ProductViewHolder in the row's tag. The
 * holder's constructor applies the per-style visibility and gravity once for each inflated row,
 * and getView fills in each item's text on every bind. Stepper taps are passed as row positions to
 * itemListener when one is set, and the adapter itself changes no counts.
 */
package com.valdetix.vertify.activity.purchase.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.image.ImgUtil;
import com.valdetix.mcd.vo.purchase.PurchaseOrderProductItemVo;
import com.valdetix.mcd.widget.RemoteImageView;

import java.util.List;

public class PurchaseOrderProductListAdapter extends BaseAdapter {

    /**
     * Any styleType other than these three falls through to the default branches in getView and in
     * the holder constructor.
     */
    public static final int STYLE_TYPE_ORDER = 1;     //订单详情
    public static final int STYLE_TYPE_REFUND_APPLY = 2;    //申请售后的商品列表
    public static final int STYLE_TYPE_REFUND = 3;    //售后的商品列表
    public Context context;
    /**
     * May be null, in which case getCount reports no rows.
     */
    public List<PurchaseOrderProductItemVo> products;
    /**
     * Read both by getView and by each holder's constructor, so changing it after rows exist
     * leaves recycled rows with the visibility setup of the old style.
     */
    public int styleType;   //列表样式类型
    /**
     * Null until setOnRefundOrderProductItemListener is called; stepper taps are dropped while it
     * is null.
     */
    public OnRefundOrderProductItemListener itemListener;


    public PurchaseOrderProductListAdapter(Context context, List<PurchaseOrderProductItemVo> products,
                                           int styleType) {
        this.context = context;
        this.products = products;
        this.styleType = styleType;
    }


    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order and not the product.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        if (convertView == null) {
            // Inflating without a parent drops the layout_ attributes of the row's root view.
            convertView = LayoutInflater.from(context).inflate(R.layout.purchase_product_list_item, null);
            holder = new ProductViewHolder(convertView);
            // Keeping the holder in the tag lets recycled rows skip both inflation and the
            // per-style setup in the holder constructor.
            convertView.setTag(holder);
        } else {
            // A recycled row still shows the previous item's values, so each value that differs
            // between items must be set again on each bind.
            holder = (ProductViewHolder) convertView.getTag();
        }
        PurchaseOrderProductItemVo product = products.get(position);
        //商品图片
        holder.iv_productPic.setImageUrl(product.getPicUrl());
        holder.tv_productTitle.setText(product.getName());
        switch (styleType) {
            case STYLE_TYPE_REFUND_APPLY:
                holder.tv_productCount.setText("可退数量:" + product.getBottleNum() + "瓶");
                holder.tv_number.setText(product.getRefundNum());
                // Listeners are replaced on every bind, so a recycled row reports the position it
                // shows now.
                holder.iv_minus.setOnClickListener(v -> {
                    onMinusClicked(position, v);
                });
                holder.iv_add.setOnClickListener(v -> {
                    onAddClicked(position, v);
                });
                // Only the last row gets the drawable with rounded bottom corners; with 3 products
                // only position 2 does. holder.itemView and convertView are the same view here.
                if (position == getCount() - 1) {
                    holder.itemView.setBackgroundResource(R.drawable.shape_corner_bottom_white_12);
                } else {
                    convertView.setBackgroundResource(R.color.white);
                }
                break;
            case STYLE_TYPE_REFUND:
                holder.tv_productCount.setText("售后数量:" + product.getBottleNum() + "瓶");
                break;
            case STYLE_TYPE_ORDER:
                // Comparing from the literal side means a null gift flag goes to the non-gift
                // branch without throwing.
                if("1".equals(product.getHaveGift())) {
                    // The first of the two spaces carries the gift icon span over index 0 to 1,
                    // and the second leaves a gap before the name. Gift items show an empty price
                    // and unit.
                    SpannableString spannableName = new SpannableString("  " + product.getName());
                    //用赠品图标替换名称前的第一个字符
                    spannableName.setSpan(new ImageSpan(context, R.drawable.icon_gift, DynamicDrawableSpan.ALIGN_CENTER), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_productTitle.setText(spannableName);
                    holder.tv_productPrice.setText("");
                    holder.tv_productSpec.setText("");
                }else{
                    holder.tv_productPrice.setText("¥" + product.getPrice());
                    holder.tv_productSpec.setText("/箱");
                }
                // For example, num 2 and bottleNum 24 give "数量:2箱(24瓶)".
                holder.tv_productCount.setText("数量:" + product.getNum() + "箱(" + product.getBottleNum() + "瓶)");
                break;
            default:
                // For an unlisted style this replaces the rounded background set in the holder
                // constructor with plain white.
                convertView.setBackgroundResource(R.color.white);
                break;
        }
        return convertView;
    }

    /**
     * Forwards the tap only when a listener is set.
     */
    private void onMinusClicked(int position, View v) {
        if (itemListener != null) {
            itemListener.onMinus(position);
        }
    }


    private void onAddClicked(int position, View v) {
        if (itemListener != null) {
            itemListener.onAdd(position);
        }
    }

    /**
     * 列表节点绑定
     */
    public class ProductViewHolder {

        /**
         * These fields stay null until ButterKnife.bind runs in the constructor, which fills them
         * from the ids given here.
         */
        @BindView(R.id.iv_add)
        public ImageView iv_add;
        @BindView(R.id.iv_check)
        public ImageView iv_check;
        @BindView(R.id.iv_minus)
        public ImageView iv_minus;
        @BindView(R.id.iv_product_pic)
        public RemoteImageView iv_productPic;
        @BindView(R.id.rl_number)
        public RelativeLayout rl_number;
        @BindView(R.id.tv_number)
        public TextView tv_number;
        @BindView(R.id.tv_product_count)
        public TextView tv_productCount;
        @BindView(R.id.tv_product_price)
        public TextView tv_productPrice;
        @BindView(R.id.tv_product_spec)
        public TextView tv_productSpec;
        @BindView(R.id.tv_product_title)
        public TextView tv_productTitle;
        /**
         * The row's root view, kept so getView can change its background.
         */
        public View itemView;

        /**
         * As an inner class it reads the adapter's styleType, so the visibility and gravity set
         * here are fixed for the life of this inflated row.
         */
        public ProductViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
            // Must come before the lines below, which use the bound fields.
            ButterKnife.bind(this, itemView);
            // The check icon is hidden in every style.
            iv_check.setVisibility(View.GONE);
            ImgUtil.clipViewCornerByDp(iv_productPic, PublicUtil.dip2px(8.0F));
            switch (styleType) {
                case STYLE_TYPE_REFUND_APPLY:
                    // Refund application hides price and unit but leaves the stepper row as the
                    // layout defines it.
                    tv_productPrice.setVisibility(View.GONE);
                    tv_productSpec.setVisibility(View.GONE);
                    tv_productCount.setGravity(Gravity.LEFT);
                    break;
                case STYLE_TYPE_REFUND:
                    tv_productPrice.setVisibility(View.GONE);
                    tv_productSpec.setVisibility(View.GONE);
                    rl_number.setVisibility(View.GONE);
                    tv_productCount.setGravity(Gravity.LEFT);
                    break;
                case STYLE_TYPE_ORDER:
                    // Order detail hides the stepper and right-aligns the count.
                    rl_number.setVisibility(View.GONE);
                    tv_productPrice.setVisibility(View.VISIBLE);
                    tv_productCount.setGravity(Gravity.RIGHT);
                    break;
                default:
                    itemView.setBackgroundResource(R.drawable.shape_corner_white_12);
                    break;
            }
        }
    }


    /**
     * Both callbacks receive the row position, which is an index into products.
     */
    public interface OnRefundOrderProductItemListener {
        void onAdd(int idx);

        void onMinus(int idx);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnRefundOrderProductItemListener(OnRefundOrderProductItemListener listener) {
        itemListener = listener;
    }


}
