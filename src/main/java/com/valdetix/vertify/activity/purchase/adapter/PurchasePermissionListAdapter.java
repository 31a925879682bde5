/*
 * Shows permission groups as rows, each with a title and a FlexboxLayout of tappable tiles, one
 * per child permission. getView rebinds a row, and setSubPermissions clears and rebuilds its
 * tiles. addPermissionView resolves each child's code to a PermissionCode for the icon and the
 * click target. For the order entries M_100100 and H_100100 it also sets five hasOrder* flags on
 * HQCHApplication from that entry's own children. Tapping a tile calls openPermissionPage, which
 * picks an activity by code and starts it from the adapter's context.
 */
package com.valdetix.vertify.activity.purchase.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.vo.purchase.PurchasePermissionItemVo;
import com.valdetix.vertify.activity.manager.ManagerBranchListAct;
import com.valdetix.vertify.activity.manager.ManagerMerchantListAct;
import com.valdetix.vertify.activity.manager.ManagerOrderListAct;
import com.valdetix.vertify.activity.manager.ManagerPagerAct;
import com.valdetix.vertify.activity.manager.ManagerStatisticsAct;
import com.valdetix.vertify.activity.manager.ManagerStatisticsMerchantSummaryAct;
import com.valdetix.vertify.activity.manager.ManagerStatisticsOrderSummaryAct;
import com.valdetix.vertify.activity.manager.ManagerStatisticsProductSummaryAct;
import com.valdetix.vertify.activity.manager.ManagerStatisticsRefundSummaryAct;
import com.valdetix.vertify.activity.manager.common.PermissionCode;
import com.valdetix.vertify.activity.purchase.PurchaseMerchantStatisticsAct;
import com.valdetix.vertify.activity.purchase.PurchaseOrderListAct;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class PurchasePermissionListAdapter extends BaseAdapter {

    /**
     * Computed once in the constructor: with a screen width of 1080 and 144 for the 48dp margin,
     * each tile is (1080 - 144) / 3 = 312, with integer division dropping any remainder.
     * YYGYConstants.screenWidth must already be set when the adapter is built.
     */
    public int itemWidth;
    public Context context;
    public List<PurchasePermissionItemVo> items;

    public PurchasePermissionListAdapter(Context context, List<PurchasePermissionItemVo> items) {
        this.context = context;
        this.items = items;
        itemWidth = (YYGYConstants.screenWidth - PublicUtil.dip2px(48.0F)) / 3;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so code that needs an item must read items directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.manager_permission_item, null);//提高listview效率
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PurchasePermissionItemVo item = items.get(position);
        holder.tv_title.setText(item.getName());
        // childList must be non-null, because setSubPermissions calls stream() on it.
        holder.setSubPermissions(item.getChildList());

        return convertView;
    }


    public class ViewHolder {
        @BindView(R.id.fl_sub_permission)
        public FlexboxLayout fl_subPermission;
        @BindView(R.id.tv_title)
        public TextView tv_title;

        public ViewHolder(View root) {
            ButterKnife.bind(this, root);

        }

        /**
         * Passes the item along so openPermissionPage can check the children of order entries.
         */
        private void onPermissionClicked(PermissionCode permission, PurchasePermissionItemVo item, View v) {
            openPermissionPage(permission, item);
        }

        private void addPermissionView(PurchasePermissionItemVo subPermission) {
            // The code is resolved once per tile and captured by the click lambda below.
            PermissionCode permission = PermissionCode.getPermissionCodeByCode(subPermission.getCode());
            View view = LayoutInflater.from(context).inflate(R.layout.manager_menu_item, null);
            // Every tile gets the same fixed width, itemWidth, with a height that wraps its
            // content.
            view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setOnClickListener(v -> {
                onPermissionClicked(permission, subPermission, v);
            });
            ImageView iv_icon = view.findViewById(R.id.iv_icon);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_badge = view.findViewById(R.id.tv_badge);
            tv_title.setText(subPermission.getName());
            iv_icon.setBackgroundResource(permission.getIcon());
            // The badge is hidden at zero or below. Counts above 99 show as "99+": 150 shows "99+"
            // and 7 shows "7".
            tv_badge.setVisibility(subPermission.getBadge() > 0 ? View.VISIBLE : View.GONE);
            tv_badge.setText(subPermission.getBadge() > 99 ? "99+" : String.valueOf(subPermission.getBadge()));
            fl_subPermission.addView(view);
            // These flags are written as a side effect of binding the row, so they reflect the
            // last order entry bound. Each flag is true when at least one child has the matching
            // code, and the review and store flags check only M_ codes.
            // subPermission.getChildList() must be non-null here.
            if (permission == PermissionCode.M_100100 || permission == PermissionCode.H_100100) {
                HQCHApplication.hasOrderAudit = subPermission.getChildList().stream().filter(item ->
                        item.getCode().equals(PermissionCode.M_100101.getCode()) ||
                                item.getCode().equals(PermissionCode.H_100101.getCode())).count() > 0;
                HQCHApplication.hasOrderShip = subPermission.getChildList().stream().filter(item ->
                        item.getCode().equals(PermissionCode.M_100102.getCode()) ||
                                item.getCode().equals(PermissionCode.H_100102.getCode())).count() > 0;
                HQCHApplication.hasOrderRefund = subPermission.getChildList().stream().filter(item ->
                        item.getCode().equals(PermissionCode.M_100103.getCode()) ||
                                item.getCode().equals(PermissionCode.H_100103.getCode())).count() > 0;
                HQCHApplication.hasOrderReview = subPermission.getChildList().stream().filter(item ->
                        item.getCode().equals(PermissionCode.M_100104.getCode())).count() > 0;
                HQCHApplication.hasOrderStore = subPermission.getChildList().stream().filter(item ->
                        item.getCode().equals(PermissionCode.M_100105.getCode())).count() > 0;
            }
        }

        /**
         * Codes grouped in one case open the same activity, and any code not listed returns
         * without starting anything.
         */
        public final void openPermissionPage(PermissionCode permission, PurchasePermissionItemVo item) {
            Intent intent = null;
            switch (permission) {
                case M_100200:
                case H_100400:
                    intent = new Intent(context, ManagerOrderListAct.class);
                    // ManagerOrderListAct is opened with "permissionType" "1" from here and "2"
                    // from the order entries below.
                    intent.putExtra("permissionType", "1");
                    break;
                case M_100100:
                case H_100100:
                    // An order entry whose child list ListUtil reports empty opens nothing.
                    if (ListUtil.isEmpty(item.getChildList())) {
                        return;
                    }
                    intent = new Intent(context, ManagerOrderListAct.class);
                    intent.putExtra("permissionType", "2");
                    break;
                case M_100300:
                    intent = new Intent(context, ManagerBranchListAct.class);
                    break;
                case M_100400:
                case H_100300:
                    intent = new Intent(context, ManagerPagerAct.class);
                    intent.putExtra("type", "permission");
                    break;
                case H_100200:
                    intent = new Intent(context, ManagerMerchantListAct.class);
                    intent.putExtra("type", "2");
                    break;
                case S_100100:
                    intent = new Intent(context, PurchaseOrderListAct.class);
                    break;
                case S_100200:
                    intent = new Intent(context, PurchaseMerchantStatisticsAct.class);
                    break;
                case M_200200:
                case H_200200:
                    intent = new Intent(context, ManagerStatisticsOrderSummaryAct.class);
                    break;
                case M_200100:
                case H_200100:
                    intent = new Intent(context, ManagerStatisticsAct.class);
                    break;
                case M_200300:
                case H_200300:
                    intent = new Intent(context, ManagerStatisticsProductSummaryAct.class);
                    break;
                case M_200400:
                case H_200400:
                    intent = new Intent(context, ManagerStatisticsMerchantSummaryAct.class);
                    break;
                case M_200500:
                case H_200500:
                    intent = new Intent(context, ManagerStatisticsRefundSummaryAct.class);
                    break;
                default:
                    return;
            }
            // Every case either sets intent or returns, so intent is non-null whenever this line
            // is reached.
            if (intent != null) {
                // No FLAG_ACTIVITY_NEW_TASK is added, so the adapter's context needs to be an
                // Activity.
                context.startActivity(intent);
            }
        }

        public void setSubPermissions(List<PurchasePermissionItemVo> childList) {
            // Clears first because a recycled row still holds the previous group's tiles, which
            // would otherwise stay and be added to.
            fl_subPermission.removeAllViews();
            childList.stream().forEach(item -> {
                addPermissionView(item);
            });
        }
    }

}
