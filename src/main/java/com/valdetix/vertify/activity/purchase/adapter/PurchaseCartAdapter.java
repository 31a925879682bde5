/*
 * Shows cart lines in a RecyclerView with a check mark, picture, name, price and quantity, and
 * turns every tap into a call on the one listener passed to the constructor. Each bind picks the
 * row's tap action from the item's checked flag: a tap on a checked item asks to uncheck it, and a
 * tap on an unchecked item asks to check it. The quantity area, minus and plus buttons report the
 * row position. The adapter never changes the items list, so the caller must update it and notify
 * the adapter before the row redraws.
 */
package com.valdetix.vertify.activity.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.image.ImgUtil;
import com.valdetix.mcd.vo.purchase.PurchaseCartItemVo;
import com.valdetix.mcd.widget.RemoteImageView;

import java.util.List;

public class PurchaseCartAdapter extends RecyclerView.Adapter<PurchaseCartAdapter.CartViewHolder> {
    public Context context;
    /**
     * Kept by reference; getItemCount treats null as empty.
     */
    public List<PurchaseCartItemVo> items;

    public PurchaseCartAdapter(Context context, List<PurchaseCartItemVo> items, OnPurchaseCartItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * This is set by the constructor. The click helpers below call it without a null check, so the
     * adapter expects a non-null listener.
     */
    public OnPurchaseCartItemClickListener listener;

    /**
     * Each helper ignores its view argument and forwards only the adapter position.
     */
    private void onUncheckClick(int i, View view) {
        listener.onUncheck(i);
    }

    private void onCheckClick(int i, View view) {
        listener.onCheck(i);
    }

    private void onModifyNumberClick(int i, View view) {
        listener.onModifyNumber(i);
    }

    private void onMinusClick(int i, View view) {
        listener.onMinus(i);
    }

    private void onAddClick(int i, View view) {
        listener.onAdd(i);
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int i) {
        PurchaseCartItemVo itemVo = items.get(i);
        holder.tv_productTitle.setText(itemVo.getName());
        holder.iv_productPic.setImageUrl(itemVo.getPicUrl());
        // The price is shown with a yuan sign in front.
        holder.tv_productPrice.setText("¥" + itemVo.getPrice());
        holder.tv_cartNum.setText(itemVo.getNum());

        // The checked flag is a string: only exactly "1" counts as checked, and null or any other
        // value falls to the unchecked branch.
        if ("1".equals(itemVo.getIsChecked())) {
            // 选中状态
            holder.iv_check.setBackgroundResource(R.drawable.icon_radio_checked);
            // Each branch captures its own copy of the position for its lambda.
            int position = i;
            holder.itemView.setOnClickListener(v -> onUncheckClick(position, v));
        } else {
            // 未选中
            holder.iv_check.setBackgroundResource(R.drawable.icon_radio);
            int position = i;
            holder.itemView.setOnClickListener(v -> onCheckClick(position, v));
        }

        // These three handlers are set on every bind, whatever the check state.
        int position = i;
        holder.rl_cartNum.setOnClickListener(v -> onModifyNumberClick(position, v));
        holder.iv_cartMinus.setOnClickListener(v -> onMinusClick(position, v));
        holder.iv_cartAdd.setOnClickListener(v -> onAddClick(position, v));
    }

    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.purchase_cart_item, viewGroup, false);
        return new CartViewHolder(view);
    }

    public class CartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_check)
        public ImageView iv_check;
        @BindView(R.id.iv_product_pic)
        public RemoteImageView iv_productPic;
        @BindView(R.id.tv_product_title)
        public TextView tv_productTitle;
        @BindView(R.id.tv_product_price)
        public TextView tv_productPrice;
        @BindView(R.id.rl_cart_num)
        public RelativeLayout rl_cartNum;
        @BindView(R.id.tv_cart_num)
        public TextView tv_cartNum;
        @BindView(R.id.iv_cart_minus)
        public ImageView iv_cartMinus;
        @BindView(R.id.iv_cart_add)
        public ImageView iv_cartAdd;

        public CartViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Rounds the picture's corners to 8 dp, converted to pixels once per holder rather
            // than on every bind.
            ImgUtil.clipViewCornerByDp(iv_productPic, PublicUtil.dip2px(8f));
        }
    }

    /**
     * Each method receives the adapter position of the tapped row. The listener decides what to
     * change and must refresh the adapter itself.
     */
    public interface OnPurchaseCartItemClickListener {
        void onUncheck(int i);

        void onCheck(int i);

        void onModifyNumber(int i);

        void onMinus(int i);

        void onAdd(int i);
    }
}
