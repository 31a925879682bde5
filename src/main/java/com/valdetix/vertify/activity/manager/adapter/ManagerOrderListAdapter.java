/*
 * Shows a list of manager orders, one row per order. getView inflates a row only when no recycled
 * view is given, and keeps an OrderViewHolder in the view's tag. It fills the order number,
 * product count, price, merchant line and time from the item at that position. It then hands the
 * status icons and the product preview to the holder's bind methods. Global state on
 * HQCHApplication drives two choices: the audit and review flags decide whether the price is
 * shown, and the signed-in user's type decides which price is used.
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

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.image.ImgUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.manager.ManagerOrderItemVo;
import com.valdetix.mcd.vo.manager.ManagerOrderProductItemVo;
import com.valdetix.mcd.widget.RemoteImageView;

import java.util.List;

public class ManagerOrderListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stored as given, not copied. A null list makes getCount report zero rows.
     */
    private List<ManagerOrderItemVo> orderItems;

    public ManagerOrderListAdapter(Context context, List<ManagerOrderItemVo> orderItems) {
        this.context = context;
        this.orderItems = orderItems;
    }

    @Override
    public int getCount() {
        return orderItems == null ? 0 : orderItems.size();
    }

    @Override
    public Object getItem(int position) {
        return orderItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.manager_order_list_item, null);
            holder = new OrderViewHolder(convertView);
            convertView.setTag(holder);
            // Price visibility is decided only when a row is first inflated. A recycled row keeps
            // the visibility it was given at creation, even if the audit or review flags change
            // later.
            if (HQCHApplication.hasOrderAudit || HQCHApplication.hasOrderReview){
                holder.tv_orderPrice.setVisibility(View.VISIBLE);
            }else{
                holder.tv_orderPrice.setVisibility(View.GONE);
            }
        }else {
            holder = (OrderViewHolder)convertView.getTag();
        }
        ManagerOrderItemVo vo = orderItems.get(position);
        holder.tv_orderNumber.setText("订单ID:" + vo.getNumber());
        holder.tv_orderCount.setText("共" + vo.getTotalProductCount() + "件商品");
        // User type "3" sees the purchase price, and any other type sees the regular price. For
        // example, type "3" with a purchase price of 12.5 shows "¥12.5". HQCHApplication.userInfo
        // must be set before rows are drawn.
        holder.tv_orderPrice.setText("¥" + (("3".equals(HQCHApplication.userInfo.getUserType())) ? vo.getPurchasePrice() : vo.getPrice()));
        // Item type "1" labels the line as a merchant. Any other type, including null, labels it
        // as a platform company.
        holder.tv_merchantInfo.setText(("1".equals(vo.getType())?"商户:":"平台公司:") + vo.getMerchantInfo());
        holder.tv_orderCreateTime.setText(vo.getOrderTime());
        // Status, refund and product views are rebound on every call, because a recycled row still
        // shows the previous order.
        holder.bindOrderStatus(vo);
        holder.bindRefundStatus(vo.getRefundStatus());
        holder.bindProductList(vo.getProductList());
        return convertView;
    }

    class OrderViewHolder {


        View rootView;
        @BindView(R.id.tv_order_number)
        TextView tv_orderNumber;
        @BindView(R.id.iv_order_status)
        ImageView iv_orderStatus;
        @BindView(R.id.iv_order_refund_status)
        ImageView iv_orderRefundStatus;
        @BindView(R.id.tv_merchant_info)
        TextView tv_merchantInfo;
        @BindView(R.id.tv_order_create_time)
        TextView tv_orderCreateTime;
        @BindView(R.id.iv_order_product_pic_1)
        RemoteImageView iv_orderProductPic1;
        @BindView(R.id.iv_order_product_pic_2)
        RemoteImageView iv_orderProductPic2;
        @BindView(R.id.tv_order_product_title)
        TextView tv_orderProductTitle;
        @BindView(R.id.tv_order_count)
        TextView tv_orderCount;
        @BindView(R.id.tv_order_price)
        TextView tv_orderPrice;

        /**
         * Fields are bound first because the corner clipping right after needs both picture views.
         * Each corner radius is 8 dp converted to pixels.
         */
        public OrderViewHolder(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
            ImgUtil.clipViewCornerByDp(iv_orderProductPic1, PublicUtil.dip2px(8));
            ImgUtil.clipViewCornerByDp(iv_orderProductPic2, PublicUtil.dip2px(8));
        }

        /**
         * get(0) runs before any size check, so the list must hold at least one product. With one
         * product, the row shows its name and picture. With two or more, the title is cleared and
         * a second picture appears. Products after the second are not shown.
         */
        void bindProductList(List<ManagerOrderProductItemVo> list){
            tv_orderProductTitle.setText(list.get(0).getName());
            iv_orderProductPic1.setImageUrl(list.get(0).getPicUrl());
            // Hidden first so that a recycled row which had two pictures does not keep the old
            // second one.
            iv_orderProductPic2.setVisibility(View.GONE);
            if (list.size() <= 1)
                return ;
            tv_orderProductTitle.setText("");
            iv_orderProductPic2.setVisibility(View.VISIBLE);
            iv_orderProductPic2.setImageUrl(list.get(1).getPicUrl());

        }

        void bindRefundStatus(String refundStatus){
            // Checked before the switch, since switching on a null String throws
            // NullPointerException.
            if (StringUtil.isZero(refundStatus)){
                iv_orderRefundStatus.setVisibility(View.GONE);
                return;
            }
            switch (refundStatus){
                case "1":
                    // Each status sets its own width before the icon becomes visible: 44 dp for
                    // "1", and 54 dp for "2" and "3".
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

        void bindOrderStatus(ManagerOrderItemVo item){
            // Made visible up front because only the default branch hides the icon. Without this,
            // a row recycled from an unmatched status would stay hidden. Status "10" picks between
            // two icons by the transfer flag. A null status throws in the switch.
            iv_orderStatus.setVisibility(View.VISIBLE);
            switch (item.getOrderStatus()){
                case "10":
                    if ("1".equals(item.getHaveTransfer())){
                        iv_orderStatus.setBackgroundResource(R.drawable.icon_status_8);
                    }
                    else{
                        iv_orderStatus.setBackgroundResource(R.drawable.icon_status_1);
                    }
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
                case "11":
                    iv_orderStatus.setBackgroundResource(R.drawable.icon_status_9);
                    break;
                case "12":
                    iv_orderStatus.setBackgroundResource(R.drawable.icon_status_10);
                    break;
                default:
                    iv_orderStatus.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
