/*
 * Shows purchase orders in a list widget, one inflated row per PurchaseOrderItemVo. getView reuses
 * rows through a holder kept in the view tag. It then fills the order number, product count,
 * price, status and refund badges, and the first one or two product pictures. A pay-result button
 * appears only for some orders. Row taps and button taps are reported by position to an
 * OnOrderItemClickListener, which must be set before rows are bound for those taps to reach it.
 */
package com.valdetix.vertify.activity.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.image.ImgUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.purchase.PurchaseOrderItemVo;
import com.valdetix.mcd.vo.purchase.PurchaseProductItemVo;
import com.valdetix.mcd.widget.RemoteImageView;

import java.util.List;

/**
 * 订单列表适配器
 */
public class PurchaseOrderListAdapter extends BaseAdapter {
    /**
     * Used only to obtain the LayoutInflater for new rows.
     */
    public Context context;
    /**
     * Kept by reference rather than copied, so the caller's later edits show on the next redraw;
     * null counts as an empty list.
     */
    public List<PurchaseOrderItemVo> orderItems;
    /**
     * Read on every getView call, so rows bound while it is null get no click handlers from this
     * adapter.
     */
    public OnOrderItemClickListener itemClickListener;

    public PurchaseOrderListAdapter(Context context, List<PurchaseOrderItemVo> orderItems) {
        this.context = context;
        this.orderItems = orderItems;
    }

    public void setOnOrderItemClickListener(OnOrderItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return orderItems == null ? 0 : orderItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final OrderViewHolder holder;
        // A null convertView means there is no row to recycle: inflate a fresh one and store its
        // holder in the tag. Otherwise the tag already holds the holder made for that view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.purchase_order_item, null);
            holder = new OrderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        PurchaseOrderItemVo orderItem = orderItems.get(position);
        holder.tv_orderNumber.setText("订单ID:" + orderItem.getNumber());
        holder.tv_orderCount.setText("共" + orderItem.getTotalProductCount() + "件商品");
        holder.tv_orderPrice.setText("¥" + orderItem.getPrice());
        holder.bindOrderStatus(orderItem.getOrderStatus());
        holder.bindRefundStatus(orderItem.getRefundStatus());
        holder.bindProducts(orderItem.getProductList());

        // The button shows only when the order status is "10" and the upload flag is not "1". For
        // example, status "10" with flag "0" or null shows it, while status "10" with flag "1", or
        // status "11", hides it. Setting GONE explicitly matters because a recycled row may have
        // had it visible.
        if (!"1".equals(orderItem.getUploadPayResult()) && "10".equals(orderItem.getOrderStatus())) {
            holder.btn_payResult.setVisibility(View.VISIBLE);
        } else {
            holder.btn_payResult.setVisibility(View.GONE);
        }

        // The lambdas capture this row's position, and a recycled view's handlers are replaced on
        // each bind while a listener is set.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(view -> handleItemClick(position, view));
            holder.btn_payResult.setOnClickListener(view -> handleUploadPayPicClick(position, view));
        }

        return convertView;
    }

    /**
     * Caches the row's views, filled by ButterKnife.bind in the constructor, so getView avoids
     * repeated lookups.
     */
    public class OrderViewHolder {
        @BindView(R.id.tv_order_number)
        public TextView tv_orderNumber;
        @BindView(R.id.iv_order_status)
        public ImageView iv_orderStatus;
        @BindView(R.id.iv_order_refund_status)
        public ImageView iv_orderRefundStatus;
        @BindView(R.id.iv_order_product_pic_1)
        public RemoteImageView iv_orderProductPic1;
        @BindView(R.id.iv_order_product_pic_2)
        public RemoteImageView iv_orderProductPic2;
        @BindView(R.id.tv_order_product_title)
        public TextView tv_orderProductTitle;
        @BindView(R.id.tv_order_count)
        public TextView tv_orderCount;
        @BindView(R.id.tv_order_price)
        public TextView tv_orderPrice;
        @BindView(R.id.btn_pay_result)
        public Button btn_payResult;
        public View itemView;

        /**
         * itemView is kept because getView attaches the whole-row click handler to it.
         */
        public OrderViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);

            // 给商品图片设置圆角
            ImgUtil.clipViewCornerByDp(iv_orderProductPic1, PublicUtil.dip2px(8));
            ImgUtil.clipViewCornerByDp(iv_orderProductPic2, PublicUtil.dip2px(8));
        }

        /**
         * Expects at least one product, since index 0 is read first. With one product, its name
         * and picture show and the second picture is hidden. With two or more, the title is
         * cleared and the second picture is shown; products past index 1 are never shown. For
         * three products, pictures 0 and 1 appear and the title is empty.
         */
        public void bindProducts(List<PurchaseProductItemVo> productItems) {
            tv_orderProductTitle.setText(productItems.get(0).getName());
            iv_orderProductPic1.setImageUrl(productItems.get(0).getPicUrl());
            iv_orderProductPic2.setVisibility(View.GONE);

            if (productItems.size() <= 1) {
                return;
            }

            tv_orderProductTitle.setText("");
            iv_orderProductPic2.setVisibility(View.VISIBLE);
            iv_orderProductPic2.setImageUrl(productItems.get(1).getPicUrl());
        }

        /**
         * Visibility is reset first because a recycled row may have hidden the badge. "10" and
         * "11" share one icon, "12" and "20" share another, and "30", "40" and "50" each get their
         * own. Any other value hides the badge, and a null status throws, as a switch on a null
         * String does.
         */
        public void bindOrderStatus(String orderStatus) {
            iv_orderStatus.setVisibility(View.VISIBLE);
            switch (orderStatus) {
                case "10":
                    iv_orderStatus.setBackgroundResource(R.drawable.icon_status_1);
                    break;
                case "11":
                    iv_orderStatus.setBackgroundResource(R.drawable.icon_status_1);
                    break;
                case "12":
                    iv_orderStatus.setBackgroundResource(R.drawable.icon_status_2);
                    break;
                case "20":
                    iv_orderStatus.setBackgroundResource(R.drawable.icon_status_2);
                    break;
                case "30":
                    iv_orderStatus.setBackgroundResource(R.drawable.icon_status_3);
                    break;
                case "40":
                    iv_orderStatus.setBackgroundResource(R.drawable.icon_status_4);
                    break;
                case "50":
                    iv_orderStatus.setBackgroundResource(R.drawable.icon_status_5);
                    break;
                default:
                    iv_orderStatus.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Statuses that StringUtil.isZero accepts hide the refund badge before the switch is
         * reached.
         */
        public void bindRefundStatus(String refundStatus) {
            if (StringUtil.isZero(refundStatus)) {
                iv_orderRefundStatus.setVisibility(View.GONE);
                return;
            }

            switch (refundStatus) {
                case "1":
                    // The width is set in each visible case because the two badges differ in size:
                    // "1" uses 44dp, and "2" and "3" share 54dp. A recycled row otherwise keeps
                    // whichever width was set last.
                    iv_orderRefundStatus.getLayoutParams().width = PublicUtil.dip2px(44);
                    iv_orderRefundStatus.setVisibility(View.VISIBLE);
                    iv_orderRefundStatus.setBackgroundResource(R.drawable.icon_status_6);
                    break;
                case "2":
                case "3":
                    iv_orderRefundStatus.getLayoutParams().width = PublicUtil.dip2px(54);
                    iv_orderRefundStatus.setVisibility(View.VISIBLE);
                    iv_orderRefundStatus.setBackgroundResource(R.drawable.icon_status_7);
                    break;
                default:
                    iv_orderRefundStatus.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void handleItemClick(int position, View view) {
        itemClickListener.onItemClick(position);
    }

    private void handleUploadPayPicClick(int position, View view) {
        itemClickListener.onUploadPayPic(position);
    }

    /**
     * Receives the row position for a row tap and for a pay-result tap; the adapter wires it only
     * when it is set at bind time.
     */
    public interface OnOrderItemClickListener {
        public void onItemClick(int position);

        public void onUploadPayPic(int position);
    }
}
