/*
 * Lists the products of one order detail. getView reuses rows through the holder in the view's
 * tag, then shows the picture and the case and bottle count. Gift items get a gift icon before the
 * name and hide all price views. Other items go to bindPrice, which works out per-case and
 * subtotal prices from the item's string prices, the order's audit and review flags and the user's
 * type. bindPrice hides the price views when no subtotal was set.
 */
package com.valdetix.vertify.activity.manager.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.image.ImgUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.manager.ManagerOrderDetailVo;
import com.valdetix.mcd.vo.manager.ManagerOrderProductItemVo;
import com.valdetix.mcd.widget.RemoteImageView;

import java.util.List;

public class ManagerOrderProductListAdapter extends BaseAdapter {

    private Context context;
    private List<ManagerOrderProductItemVo> productItems;
    /**
     * Only the audit and review flags of this order are read, in bindPrice.
     */
    private ManagerOrderDetailVo orderDetail;

    public ManagerOrderProductListAdapter(Context context, ManagerOrderDetailVo orderDetail, List<ManagerOrderProductItemVo> productItems) {
        this.context = context;
        this.orderDetail = orderDetail;
        this.productItems = productItems;
    }

    @Override
    public int getCount() {
        return productItems == null ? 0 : productItems.size();
    }

    @Override
    public Object getItem(int position) {
        return productItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.manager_order_product_list_item, null);
            holder = new ProductViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        ManagerOrderProductItemVo vo = productItems.get(position);
        holder.iv_productPic.setImageUrl(vo.getPicUrl());
        holder.tv_productCount.setText("数量:" + vo.getNum() + "箱(" + vo.getBottleNum() + "瓶)");
        if ("1".equals(vo.getHaveGift())){
            // The two leading spaces give the span something to replace. The ImageSpan covers
            // index 0 to 1 and draws the gift icon there, and the second space separates the icon
            // from the name.
            String gift = "  " + vo.getName();
            SpannableString ss = new SpannableString(gift);
            ImageSpan span = new ImageSpan(context, R.drawable.icon_gift, ImageSpan.ALIGN_CENTER);
            ss.setSpan(span, 0, 1, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_productTitle.setText(ss);
            // INVISIBLE keeps the price area's space in the layout, while the subtotal line is
            // removed entirely.
            holder.ll_priceInfo.setVisibility(View.INVISIBLE);
            holder.tv_totalPrice.setVisibility(View.GONE);
        }
        else {
            holder.tv_productTitle.setText(vo.getName());
            bindPrice(vo, holder);
        }
        return convertView;
    }

    class ProductViewHolder {

        View rootView;
        @BindView(R.id.iv_product_pic)
        RemoteImageView iv_productPic;
        @BindView(R.id.tv_product_title)
        TextView tv_productTitle;
        @BindView(R.id.ll_price_info)
        LinearLayout ll_priceInfo;
        @BindView(R.id.tv_price_info1)
        TextView tv_priceInfo1;
        @BindView(R.id.tv_price_info2)
        TextView tv_priceInfo2;
        @BindView(R.id.tv_total_price)
        TextView tv_totalPrice;
        @BindView(R.id.tv_product_count)
        TextView tv_productCount;

        public ProductViewHolder(@NonNull View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
            ImgUtil.clipViewCornerByDp(iv_productPic, PublicUtil.dip2px(8));
        }
    }

    private void bindPrice(ManagerOrderProductItemVo vo, ProductViewHolder holder){

        // subtotal; stays "0" when prices are not shown
        String priceTotal = "0";
        // Bottles per case come from integer division. Num "2" with bottleNum "24" gives "12", and
        // num "3" with bottleNum "10" gives "3", dropping the remainder. A zero case count yields
        // "0" instead of dividing by zero.
        int caseNum = FunctionPublic.str2int(vo.getNum());
        // bottles per case
        String priceRetail = caseNum == 0 ? "0" : "" + (FunctionPublic.str2int(vo.getBottleNum()) / caseNum);

        if ("1".equals(orderDetail.getHasOrderAudit()) || "1".equals(orderDetail.getHasOrderReview())){
            // User type "2" sees only the retail per-case price. Type "3" sees the purchase
            // per-case price, the retail per-case price in brackets, and a purchase-price
            // subtotal. Other types leave priceTotal at "0". For example, type "2" with retail
            // price 5, 2 cases and 24 bottles shows multiply(5, 12) per case and multiply(5, 24)
            // as the subtotal.
            switch (HQCHApplication.userInfo.getUserType()){
                case "2":
                    holder.tv_priceInfo1.setText("¥" + FunctionPublic.multiply(vo.getRetailPrice(), priceRetail));
                    holder.tv_priceInfo2.setText("");
                    priceTotal = FunctionPublic.multiply(vo.getRetailPrice(), vo.getBottleNum());
                    break;
                case "3":
                    holder.tv_priceInfo1.setText("¥" + FunctionPublic.multiply(vo.getPurchasePrice(), priceRetail));
                    holder.tv_priceInfo2.setText("(¥" + FunctionPublic.multiply(vo.getRetailPrice(), priceRetail) + "/箱)");
                    priceTotal = FunctionPublic.multiply(vo.getPurchasePrice(), vo.getBottleNum());
                    break;
            }
        }

        // StringUtil.isNotZero alone picks the branch. Both branches set the visibility of both
        // price views, so a recycled row never keeps the previous product's visibility.
        if (StringUtil.isNotZero(priceTotal)){
            holder.ll_priceInfo.setVisibility(View.VISIBLE);
            holder.tv_totalPrice.setVisibility(View.VISIBLE);
            holder.tv_totalPrice.setText("小计:¥" + priceTotal);
        }else{
            holder.ll_priceInfo.setVisibility(View.INVISIBLE);
            holder.tv_totalPrice.setVisibility(View.GONE);
        }
    }
}
