/*
 * Shows a product list as a grid of rows, each row holding two products side by side. getCount
 * rounds the product count up to whole rows. getView reuses a tagged ViewHolder and calls bindRow,
 * which maps row i to products 2i and 2i+1. Layout styling is fixed per holder in its constructor
 * from the adapter's styleType. The bind methods fill titles, pictures and either ratings or
 * prices. Taps on a title or picture open the detail screen, and cart taps go to the registered
 * listener with the product's list index.
 */
package com.valdetix.vertify.activity.purchase.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.image.ImgUtil;
import com.valdetix.mcd.vo.purchase.PurchaseProductItemVo;
import com.valdetix.mcd.widget.NumberTextView;
import com.valdetix.mcd.widget.RemoteImageView;
import com.valdetix.vertify.activity.purchase.PurchaseProductDetailAct;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 商品目录列表Adapter<br>
 */
public class PurchaseProductGridListAdapter extends BaseAdapter {
    /**
     * Home style shows ratings and hides prices and cart buttons. Category style shows prices and
     * hides ratings. Any other value leaves the layout unchanged and binds only title and picture.
     */
    public static final int STYLE_TYPE_HOME = 1;
    public static final int STYLE_TYPE_CATEGORY = 2;

    public Context context;
    public LayoutInflater inflater;
    public List<PurchaseProductItemVo> products;
    public int styleType;
    /**
     * Read once when the adapter is built, so the application's user info must already be set by
     * then. A later change of user type is not seen by this adapter.
     */
    public String userType = HQCHApplication.userInfo.getUserType();
    public OnProductGridItemClickListener itemClickListener;


    public PurchaseProductGridListAdapter(Context context, List<PurchaseProductItemVo> products, int styleType) {
        this.context = context;
        // A null list becomes an empty one, so getCount and the bind methods never dereference
        // null.
        this.products = Optional.ofNullable(products).orElse(new ArrayList<>());
        this.inflater = LayoutInflater.from(context);
        this.styleType = styleType;
    }

    @Override
    public int getCount() {
        // Two products per row, rounded up. For example, 5 products give 5/2 + 5%2 = 2 + 1 = 3
        // rows.
        return products.size() / 2 + products.size() % 2;
    }

    @Override
    public Object getItem(int i) {
        // A row covers two products, so there is no single item to return. Callers must index
        // products with position * 2 themselves.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Styling runs only when a row is inflated here, so changing styleType later leaves rows
        // that were already inflated in their old style.
        if (view == null) {
            view = inflater.inflate(R.layout.purchase_product_grid_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both cells are rebound on every getView, because a recycled row still shows whatever
        // products it held before.
        viewHolder.bindRow(i);
        return view;
    }

    public void setOnProductGridItemClickListener(OnProductGridItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnProductGridItemClickListener {
        /**
         * The position is an index into products, not the row index.
         */
        void onAddCart(int position);
    }

    public class ViewHolder {
        @BindView(R.id.ll_product_1)
        public LinearLayout ll_product1;
        @BindView(R.id.iv_product_pic_1)
        public RemoteImageView iv_productPic1;
        @BindView(R.id.tv_product_title_1)
        public TextView tv_productTitle1;
        @BindView(R.id.ll_product_score1)
        public LinearLayout ll_productScore1;
        @BindView(R.id.rb_product_score_1)
        public RatingBar rb_productScore1;
        @BindView(R.id.tv_product_score_1)
        public NumberTextView tv_productScore1;
        @BindView(R.id.ll_product_price_1)
        public LinearLayout ll_productPrice1;
        @BindView(R.id.tv_product_price_1)
        public TextView tv_productPrice1;
        @BindView(R.id.tv_product_ori_price_1)
        public TextView tv_productOriPrice1;
        @BindView(R.id.tv_product_cart_1)
        public TextView tv_productCart1;

        @BindView(R.id.ll_product_2)
        public LinearLayout ll_product2;
        @BindView(R.id.iv_product_pic_2)
        public RemoteImageView iv_productPic2;
        @BindView(R.id.tv_product_title_2)
        public TextView tv_productTitle2;
        @BindView(R.id.ll_product_score2)
        public LinearLayout ll_productScore2;
        @BindView(R.id.rb_product_score_2)
        public RatingBar rb_productScore2;
        @BindView(R.id.tv_product_score_2)
        public NumberTextView tv_productScore2;
        @BindView(R.id.ll_product_price_2)
        public LinearLayout ll_productPrice2;
        @BindView(R.id.tv_product_price_2)
        public TextView tv_productPrice2;
        @BindView(R.id.tv_product_ori_price_2)
        public TextView tv_productOriPrice2;
        @BindView(R.id.tv_product_cart_2)
        public TextView tv_productCart2;

        /**
         * Applies the sizing and style once per inflated row. Per-product data is set later in
         * bindRow.
         */
        public ViewHolder(@NonNull View view) {
            ButterKnife.bind(this, view);

            ImgUtil.clipViewCornerByDp(ll_product1, PublicUtil.dip2px(12));
            ImgUtil.clipViewCornerByDp(ll_product2, PublicUtil.dip2px(12));

            // The two cells share the screen width minus a 72dp margin. For example, if dip2px(72)
            // returns 216 on a 1080px-wide screen, each cell and its square picture get (1080 -
            // 216) / 2 = 432px.
            int width = (YYGYConstants.screenWidth - PublicUtil.dip2px(72)) / 2;
            ll_product1.getLayoutParams().width = width;
            iv_productPic1.getLayoutParams().width = width;
            iv_productPic1.getLayoutParams().height = width;

            ll_product2.getLayoutParams().width = width;
            iv_productPic2.getLayoutParams().width = width;
            iv_productPic2.getLayoutParams().height = width;

            // 根据不同情况显示不同风格
            switch (styleType) {
                case STYLE_TYPE_HOME:
                    // Home rows get 24dp side padding and 16dp top padding, and their price and
                    // cart views are hidden.
                    view.setPadding(PublicUtil.dip2px(24), PublicUtil.dip2px(16), PublicUtil.dip2px(24), 0);
                    ll_productPrice1.setVisibility(View.GONE);
                    tv_productOriPrice1.setVisibility(View.GONE);
                    tv_productCart1.setVisibility(View.GONE);

                    ll_productPrice2.setVisibility(View.GONE);
                    tv_productOriPrice2.setVisibility(View.GONE);
                    tv_productCart2.setVisibility(View.GONE);
                    break;

                case STYLE_TYPE_CATEGORY:
                    ll_productScore1.setVisibility(View.GONE);
                    ll_productScore2.setVisibility(View.GONE);

                    // Cart buttons stay visible only for user types "1" and "2".
                    if (!userType.equals("1") && !userType.equals("2")) {
                        tv_productCart1.setVisibility(View.GONE);
                        tv_productCart2.setVisibility(View.GONE);
                    }
                    break;

                default:
                    break;
            }
        }

        public void bindRow(int position) {
            // Row 2, for example, binds product 4 on the left and product 5 on the right.
            int leftPosition = position * 2;
            bindLeftProduct(leftPosition);
            bindRightProduct(leftPosition + 1);
        }

        public final void bindLeftProduct(final int position) {
            // The left product always exists, because getCount rounds up, so 2i < size for every
            // valid row i.
            PurchaseProductItemVo productItemVo = products.get(position);
            tv_productTitle1.setText(productItemVo.getName());
            iv_productPic1.setImageUrl(productItemVo.getPicUrl());

            // Listeners are replaced on each bind, so a recycled row opens the product it
            // currently shows.
            tv_productTitle1.setOnClickListener(view -> openProductDetail(productItemVo, view));
            iv_productPic1.setOnClickListener(view -> openProductDetail(productItemVo, view));
            switch (styleType) {
                case STYLE_TYPE_HOME:
                    // The star string is converted to an int before it is used as the rating.
                    rb_productScore1.setRating(FunctionPublic.str2int(productItemVo.getStar()));
                    tv_productScore1.setText("(" + productItemVo.getStarTotalCount() + ")");
                    break;

                case STYLE_TYPE_CATEGORY:
                    tv_productPrice1.setText(productItemVo.getPrice());
                    tv_productOriPrice1.setText("¥" + productItemVo.getOriPrice());
                    // Strike-through is added to the existing paint flags rather than replacing
                    // them.
                    tv_productOriPrice1.getPaint().setFlags(tv_productOriPrice1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // The captured position is the product's index in products, and it is passed
                    // on unchanged to the listener.
                    tv_productCart1.setOnClickListener(view -> addCart(position, view));
                    break;

                default:
                    break;
            }
        }

        public final void bindRightProduct(final int position) {
            // When the product count is odd, the last row's right cell is made INVISIBLE rather
            // than GONE, so it keeps its space and the left cell's placement stays the same. The
            // VISIBLE branch restores it when the holder is reused for a full row.
            if (position >= products.size()) {
                ll_product2.setVisibility(View.INVISIBLE);
            } else {
                ll_product2.setVisibility(View.VISIBLE);
                PurchaseProductItemVo productItemVo = products.get(position);
                tv_productTitle2.setText(productItemVo.getName());
                iv_productPic2.setImageUrl(productItemVo.getPicUrl());

                tv_productTitle2.setOnClickListener(view -> openProductDetail(productItemVo, view));
                iv_productPic2.setOnClickListener(view -> openProductDetail(productItemVo, view));
                switch (styleType) {
                    case STYLE_TYPE_HOME:
                        rb_productScore2.setRating(FunctionPublic.str2int(productItemVo.getStar()));
                        tv_productScore2.setText("(" + productItemVo.getStarTotalCount() + ")");
                        break;

                    case STYLE_TYPE_CATEGORY:
                        tv_productPrice2.setText(productItemVo.getPrice());
                        tv_productOriPrice2.setText("¥" + productItemVo.getOriPrice());
                        // OR-ing the flag again on each rebind leaves the strike-through set
                        // exactly once.
                        tv_productOriPrice2.getPaint().setFlags(tv_productOriPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tv_productCart2.setOnClickListener(view -> addCart(position, view));
                        break;

                    default:
                        break;
                }
            }
        }

        private void openProductDetail(PurchaseProductItemVo productItemVo, View view) {
            // Only the product id is passed on, and the view argument plays no part.
            startProductDetail(productItemVo.getProductId());
        }

        private void addCart(int position, View view) {
            // Cart taps do nothing until a listener is registered.
            if (itemClickListener != null) {
                itemClickListener.onAddCart(position);
            }
        }
    }

    public final void startProductDetail(String productId) {
        Intent intent = new Intent(context, PurchaseProductDetailAct.class);
        // The id travels as the "productId" extra, so the detail screen must read it under that
        // same key.
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }
}
