/*
 * Shows manager-side product rows in one of two fixed styles: single selection with a radio icon
 * and price, or quantity picking with minus and add buttons. styleType is set once in the
 * constructor. The holder constructor uses it to hide the views the style does not need, and
 * setData uses it to fill the values that style shows. getView reuses a recycled row's holder from
 * its tag and calls setData, which also attaches click handlers. Those handlers report positions
 * to one OnProductItemClickListener.
 */
package com.valdetix.vertify.activity.manager.adapter;

import android.content.Context;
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
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.manager.ManagerProductItemVo;
import com.valdetix.mcd.widget.RemoteImageView;

import java.util.List;

/**
 * 管理端产品列表样式适配器：1.单选 2.选择数量
 */
public class ManagerProductListAdapter extends BaseAdapter {

    /**
     * Pass one of these two constants as styleType. Any other value gets no visibility changes and
     * no style-specific data.
     */
    public static final int STYLE_TYPE_CHECK = 1;
    public static final int STYLE_TYPE_NUMBER = 2;

    private Context context;
    private List<ManagerProductItemVo> items;
    /**
     * Set only in the constructor, so every row created and recycled by this adapter shares the
     * visibility set up when its holder was created.
     */
    private int styleType;
    /**
     * setData attaches click handlers only while this is non-null, so set it before the rows are
     * bound.
     */
    private OnProductItemClickListener listener;

    /**
     * Receives positions into the adapter's list. onItemClick is used by the check style, and
     * onAdd and onMinus by the number style.
     */
    public interface OnProductItemClickListener {
        void onItemClick(int position);
        void onAdd(int position);
        void onMinus(int position);
    }

    public ManagerProductListAdapter(Context context, List<ManagerProductItemVo> items, int styleType) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProductViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.manager_product_list_item, null);
            viewHolder = new ProductViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProductViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so the text and click handlers always match the
        // current position.
        viewHolder.setData(position);

        return convertView;
    }

    /**
     * Rows bound before this call have no click handlers until getView binds them again.
     */
    public void setOnProductItemClickListener(OnProductItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * One holder per inflated row. It reads styleType and items from the enclosing adapter.
     */
    public class ProductViewHolder {

        @BindView(R.id.iv_product_pic)
        RemoteImageView iv_productPic;
        @BindView(R.id.tv_product_title)
        TextView tv_productTitle;
        @BindView(R.id.tv_product_price)
        TextView tv_productPrice;
        @BindView(R.id.tv_product_spec)
        TextView tv_productSpec;
        @BindView(R.id.tv_product_count)
        TextView tv_productCount;
        //单选按钮
        @BindView(R.id.iv_check)
        ImageView iv_check;
        //数量选择区域
        @BindView(R.id.rl_number)
        RelativeLayout rl_number;
        @BindView(R.id.iv_minus)
        ImageView iv_minus;
        @BindView(R.id.tv_number)
        TextView tv_number;
        @BindView(R.id.iv_add)
        ImageView iv_add;

        private View rootView;

        public ProductViewHolder(@NonNull View view) {
            rootView = view;
            ButterKnife.bind(this, view);
            // Converts 8 dp to pixels and clips the picture to that corner radius.
            ImgUtil.clipViewCornerByDp(iv_productPic, PublicUtil.dip2px(8.0f));
            view.setBackgroundResource(R.drawable.shape_corner_white_12);

            // Runs once per inflated row rather than per bind. That works because styleType never
            // changes after construction.
            switch (styleType) {
                case STYLE_TYPE_CHECK:
                    iv_check.setVisibility(View.VISIBLE);
                    tv_productCount.setVisibility(View.GONE);
                    rl_number.setVisibility(View.GONE);
                    break;

                case STYLE_TYPE_NUMBER:
                    tv_productPrice.setVisibility(View.GONE);
                    tv_productSpec.setVisibility(View.GONE);
                    iv_check.setVisibility(View.GONE);
                    tv_productCount.setVisibility(View.VISIBLE);
                    // In the number style, the count text is aligned left once the price and spec
                    // are hidden.
                    tv_productCount.setGravity(Gravity.LEFT);
                    rl_number.setVisibility(View.VISIBLE);
                    break;
            }
        }

        /**
         * These three helpers forward straight to the listener. They are reached only through
         * handlers that setData attached while listener was set.
         */
        private void handleItemClick(int position, View view) {
            listener.onItemClick(position);
        }

        private void handleAdd(int position, View view) {
            listener.onAdd(position);
        }

        private void handleMinus(int position, View view) {
            listener.onMinus(position);
        }

        /**
         * Fills the row for one position. Both styles set the picture and title; the switch then
         * fills only the views its style shows.
         */
        public void setData(final int position) {
            ManagerProductItemVo itemVo = items.get(position);
            iv_productPic.setImageUrl(itemVo.getPicUrl());
            tv_productTitle.setText(itemVo.getName());

            switch (styleType) {
                case STYLE_TYPE_CHECK:
                    tv_productPrice.setText("¥" + itemVo.getPrice());
                    // The radio image is set from isChecked on every bind, so a recycled row does
                    // not keep another item's checked state.
                    iv_check.setBackgroundResource(itemVo.isChecked() ? R.drawable.icon_radio_checked : R.drawable.icon_radio);
                    if (listener != null) {
                        // In the check style the whole row is the click target, and the lambda
                        // captures this bind's position.
                        rootView.setOnClickListener((view) -> handleItemClick(position, view));
                    }
                    break;

                case STYLE_TYPE_NUMBER:
                    tv_number.setText(itemVo.getNum());
                    // The limit text is shown only when StringUtil.isNotZero accepts the max. For
                    // example, a max of 5 shows "可选数量5箱".
                    if (StringUtil.isNotZero(itemVo.getMaxNum())) {
                        tv_productCount.setText("可选数量" + itemVo.getMaxNum() + "箱");
                    } else {
                        // Clearing the text matters for recycled rows, which would otherwise keep
                        // the previous item's limit.
                        tv_productCount.setText("");
                    }
                    if (listener != null) {
                        // The add and minus buttons only report the position; changing the count
                        // and refreshing the list are left to the listener.
                        iv_add.setOnClickListener(view -> handleAdd(position, view));
                        iv_minus.setOnClickListener(view -> handleMinus(position, view));
                    }
                    break;
            }
        }
    }

}
