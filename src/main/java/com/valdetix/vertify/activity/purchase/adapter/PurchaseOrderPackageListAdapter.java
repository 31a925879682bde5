/*
 * Lists the packages of a purchase order, one row per PurchaseOrderPackageItemVo, and reuses rows
 * through a holder kept in the view tag. Each bind writes a numbered header, status and refund
 * badges, a product sub-list rebuilt from scratch, and logistics text. updateActionButtons then
 * decides, from the package and refund statuses, which of the receipt, refund and refund-detail
 * buttons show. Button taps pass the package's express URL or package order id to an
 * OnItemClickListener, which must be set before binding for taps to reach it.
 */
package com.valdetix.vertify.activity.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.image.ImgUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.purchase.PurchaseOrderPackageItemVo;
import com.valdetix.mcd.vo.purchase.PurchaseOrderProductItemVo;
import com.valdetix.mcd.widget.RemoteImageView;

import java.util.List;

/**
 * 订单包裹列表适配器
 */
public class PurchaseOrderPackageListAdapter extends BaseAdapter {
    public Context context;
    /**
     * Kept by reference; getCount treats null as an empty list.
     */
    public List<PurchaseOrderPackageItemVo> packageItems;
    public OnItemClickListener itemClickListener;

    public PurchaseOrderPackageListAdapter(Context context, List<PurchaseOrderPackageItemVo> packageItems) {
        this.context = context;
        this.packageItems = packageItems;
    }

    /**
     * Static accessor that the inner holder calls with PurchaseOrderPackageListAdapter.this to
     * reach the inflater context for product rows.
     */
    public static Context getContext(PurchaseOrderPackageListAdapter adapter) {
        return adapter.context;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return packageItems == null ? 0 : packageItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so they shift when packages are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        // With no view to recycle, a new row is inflated and its holder is stored in the tag for
        // later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.purchase_order_package_item, null);
            holder = new OrderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        PurchaseOrderPackageItemVo item = packageItems.get(position);
        // Numbering is 1-based from the list position: position 0 with package number A1 reads
        // 包裹1(A1).
        holder.tv_orderNumber.setText("包裹" + (position + 1) + "(" + item.getPackageOrderNumber() + ")");
        holder.bindOrderStatus(item.getPackageStatus());
        holder.bindRefundStatus(item.getPackageRefundStatus());
        holder.bindProductList(item.getProductList());
        OrderViewHolder.bindActions(holder, item);

        // The logistics text and its button appear only for status "30" with express info that
        // StringUtil.isNotNull accepts. Both are hidden otherwise, so a recycled row does not keep
        // old text visible.
        if ("30".equals(item.getPackageStatus()) && StringUtil.isNotNull(item.getExpressInfo())) {
            holder.tv_logisticsInfo.setText(item.getExpressInfo());
            holder.tv_logisticsInfo.setVisibility(View.VISIBLE);
            holder.btn_showLogistics.setVisibility(View.VISIBLE);
        } else {
            holder.tv_logisticsInfo.setVisibility(View.GONE);
            holder.btn_showLogistics.setVisibility(View.GONE);
        }

        // The handlers capture the bound item rather than the position, so each tap reports that
        // package's own URL or id.
        if (itemClickListener != null) {
            holder.btn_showLogistics.setOnClickListener(view -> handleShowLogistics(item, view));
            holder.btn_receipt.setOnClickListener(view -> handleReceipt(item, view));
            holder.btn_submitRefund.setOnClickListener(view -> handleSubmitRefund(item, view));
            holder.btn_refundDetail.setOnClickListener(view -> handleRefundDetail(item, view));
        }

        return convertView;
    }

    public class OrderViewHolder {
        @BindView(R.id.tv_order_number)
        public TextView tv_orderNumber;
        @BindView(R.id.iv_order_status)
        public ImageView iv_orderStatus;
        @BindView(R.id.iv_order_refund_status)
        public ImageView iv_orderRefundStatus;
        @BindView(R.id.ll_product_list)
        public LinearLayout ll_productList;
        @BindView(R.id.tv_logistics_info)
        public TextView tv_logisticsInfo;
        @BindView(R.id.btn_show_logistics)
        public Button btn_showLogistics;
        @BindView(R.id.btn_receipt)
        public Button btn_receipt;
        @BindView(R.id.btn_submit_refund)
        public Button btn_submitRefund;
        @BindView(R.id.btn_refund_detail)
        public Button btn_refundDetail;
        public View itemView;

        public OrderViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Static entry used by getView; it only forwards to the instance method.
         */
        public static void bindActions(OrderViewHolder holder, PurchaseOrderPackageItemVo item) {
            holder.updateActionButtons(item);
        }

        /**
         * All three buttons are hidden first so a recycled row never keeps a button from its
         * previous package; each rule then turns one back on. Status "30" shows receipt. Status
         * "40" with a refund status that isZero accepts shows submit refund. A refund status that
         * isNotZero accepts shows refund detail. The logistics button is handled in getView
         * instead.
         */
        public final void updateActionButtons(PurchaseOrderPackageItemVo item) {
            // 隐藏所有操作
            btn_receipt.setVisibility(View.GONE);
            btn_submitRefund.setVisibility(View.GONE);
            btn_refundDetail.setVisibility(View.GONE);

            // 包裹状态为 30 时, 显示确认收货
            if ("30".equals(item.getPackageStatus())) {
                btn_receipt.setVisibility(View.VISIBLE);
            }

            // 包裹状态为 40 且无退款状态时, 显示退货/退款
            if ("40".equals(item.getPackageStatus()) && StringUtil.isZero(item.getPackageRefundStatus())) {
                btn_submitRefund.setVisibility(View.VISIBLE);
            }

            // 有退款状态时, 显示售后详情
            if (StringUtil.isNotZero(item.getPackageRefundStatus())) {
                btn_refundDetail.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Clearing first is required because the container is reused across binds; without it,
         * products from earlier packages would pile up. A fresh product row is inflated per
         * product on every bind, and a null list throws as soon as the loop starts.
         */
        public void bindProductList(List<PurchaseOrderProductItemVo> orderProductList) {
            ll_productList.removeAllViews();

            for (PurchaseOrderProductItemVo product : orderProductList) {
                View productView = LayoutInflater.from(getContext(PurchaseOrderPackageListAdapter.this))
                        .inflate(R.layout.purchase_order_package_product_list_item, null);

                RemoteImageView iv_productPic = (RemoteImageView) productView.findViewById(R.id.iv_product_pic);
                // Rounded corners are applied to each new picture because these product rows are
                // never recycled.
                ImgUtil.clipViewCornerByDp(iv_productPic, PublicUtil.dip2px(8));
                iv_productPic.setImageUrl(product.getPicUrl());

                TextView tv_productTitle = (TextView) productView.findViewById(R.id.tv_product_title);
                tv_productTitle.setText(product.getName());

                TextView tv_productCount = (TextView) productView.findViewById(R.id.tv_product_count);
                // For a product with num 3 the text reads 共3箱商品.
                tv_productCount.setText("共" + product.getNum() + "箱商品");

                ll_productList.addView(productView);
            }
        }

        /**
         * Follows the same mapping as the order list: the badge is made visible, then "10"/"11",
         * "12"/"20", "30", "40" and "50" pick icons, and any other value hides it. A null status
         * throws from the String switch.
         */
        public void bindOrderStatus(String packageStatus) {
            iv_orderStatus.setVisibility(View.VISIBLE);
            switch (packageStatus) {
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
         * Refund statuses that StringUtil.isZero accepts hide the badge. "1" shows a 44dp-wide
         * icon, "2" and "3" show a 54dp one, and other values hide it. The width is rewritten in
         * each visible case because a recycled row keeps the last width set.
         */
        public void bindRefundStatus(String packageRefundStatus) {
            if (StringUtil.isZero(packageRefundStatus)) {
                iv_orderRefundStatus.setVisibility(View.GONE);
                return;
            }

            switch (packageRefundStatus) {
                case "1":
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

    private void handleShowLogistics(PurchaseOrderPackageItemVo item, View view) {
        itemClickListener.onShowLogistics(item.getExpressUrl());
    }

    private void handleReceipt(PurchaseOrderPackageItemVo item, View view) {
        itemClickListener.onReceipt(item.getPackageOrderId());
    }

    private void handleSubmitRefund(PurchaseOrderPackageItemVo item, View view) {
        itemClickListener.onSubmitRefund(item.getPackageOrderId());
    }

    private void handleRefundDetail(PurchaseOrderPackageItemVo item, View view) {
        itemClickListener.onRefundDetail(item.getPackageOrderId());
    }

    /**
     * Receives the express URL from the logistics button and the package order id from each of the
     * other three buttons.
     */
    public interface OnItemClickListener {
        public void onShowLogistics(String expressUrl);

        public void onReceipt(String packageOrderId);

        public void onSubmitRefund(String packageOrderId);

        public void onRefundDetail(String packageOrderId);
    }
}
