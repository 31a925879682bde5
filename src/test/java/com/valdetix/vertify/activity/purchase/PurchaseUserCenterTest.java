/*
 * Robolectric tests for the "my" tab, PurchaseUserCenterFragment, under accounts with different
 * roles. openCentre logs in, opens the home screen, taps the my tab and keeps the fragment in
 * centre, which every helper reads. Menu tiles are found through the PurchasePermissionListAdapter
 * ViewHolder tags; openAll scrolls row by row, taps each tile once and records which screen and
 * extras it started. The static order flags in HQCHApplication are set by the centre from the
 * user's permissions, so orderFlags is read only after the menu has been built.
 */
package com.valdetix.vertify.activity.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdetix.app.AppTestBase;
import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.vertify.activity.purchase.adapter.PurchasePermissionListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class PurchaseUserCenterTest extends AppTestBase {

    /**
     * Set by openCentre; a second call in the same test replaces it.
     */
    private PurchaseUserCenterFragment centre;

    @Test
    public void aMerchantSeesItsNamePictureAndOrderBadge() {
        openCentre("13800000001");
        // Name, initial, role and merchant are joined so one check covers all four.
        assertEquals("张老板 张 商户 鸿运烟酒商行", centre.tv_userName.getText() + " " + centre.tv_headFace.getText() + " "
                + centre.tv_roleName.getText() + " " + centre.tv_merchantName.getText());
        // The stored head picture path is a full URL on the backend's address.
        assertEquals("http://127.0.0.1:" + backend.port() + "/files/orange.png", HQCHApplication.userInfo.getUserHeadFace());
        // Each poll advances the main looper's clock so the picture loader's delayed delivery can
        // run.
        waitFor("the picture", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return centre.iv_headFace.getDrawable() instanceof BitmapDrawable;
        });
        // order 2 waits for its receipt, order 3 for its payment certificate
        waitFor("the badge", () -> centre.tv_orderBadge.getVisibility() == View.VISIBLE);
        // The badge counts the two orders waiting on this merchant.
        assertEquals("2", centre.tv_orderBadge.getText().toString());
        click(centre.ll_order);
        assertEquals(PurchaseOrderListAct.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void staffAndOperatorsSeeTheTilesTheirRoleGivesAndOpenTheManagerScreens() {
        openCentre("13800000003");
        assertEquals("广州鸿达商贸有限公司 平台管理员", centre.navigationBar.titleView.getText() + " " + centre.tv_roleName.getText());
        // Badges arrive after the menu, so the wait is on one badge filling in.
        waitFor("the badges", () -> badge("订单管理").length() > 0);
        assertEquals("1 2 1", badge("我的订单") + " " + badge("订单管理") + " " + badge("商户管理"));
        assertEquals("我的订单>PurchaseOrderListAct 下单统计>PurchaseMerchantStatisticsAct "
                + "订单管理>ManagerOrderListAct{permissionType=2} 商户管理>ManagerMerchantListAct{type=2} "
                + "权限管理>ManagerPagerAct{type=permission} 全部订单>ManagerOrderListAct{permissionType=1} "
                + "榜单>ManagerStatisticsAct 订单/销售额>ManagerStatisticsOrderSummaryAct "
                + "商品单品>ManagerStatisticsProductSummaryAct 商户>ManagerStatisticsMerchantSummaryAct "
                + "售后>ManagerStatisticsRefundSummaryAct", openAll());
        // Flags run audit, ship, refund, review, store: this role gets the first three.
        assertEquals("true true true false false", orderFlags());

        // A second login replaces centre; openAll's seen set is per call, so the new menu is
        // tapped in full.
        openCentre("13800000004");
        assertEquals("订单管理>ManagerOrderListAct{permissionType=2} 平台订单>ManagerOrderListAct{permissionType=1} "
                + "平台公司管理>ManagerBranchListAct 权限管理>ManagerPagerAct{type=permission} 榜单>ManagerStatisticsAct "
                + "订单/销售额>ManagerStatisticsOrderSummaryAct 商品单品>ManagerStatisticsProductSummaryAct "
                + "平台公司/商户>ManagerStatisticsMerchantSummaryAct 售后>ManagerStatisticsRefundSummaryAct", openAll());
        assertEquals("true true true true true", orderFlags());
    }

    @Test
    public void anOrderTileWithoutSubActionsOpensNothingAndGrantsNoOrderTabs() {
        // Role 5 keeps just two permission codes, and two flags are set true beforehand so the
        // test can see the centre clear them.
        backend.store().role("5").codes = new ArrayList<>(List.of("M_100100", "M_200100"));
        HQCHApplication.hasOrderReview = HQCHApplication.hasOrderStore = true;
        openCentre("13800000007");
        // A tile with no sub-actions starts no screen.
        assertEquals("订单管理>nothing 榜单>ManagerStatisticsAct", openAll());
        assertEquals("false false false false false", orderFlags());
    }

    @Test
    public void aMemberWithoutPictureSeesItsInitialAndMerchantButNoOrders() {
        openCentre("13800000000");
        // With no picture the head shows the name's initial and the picture view is hidden.
        assertEquals("会 鸿运烟酒商行", centre.tv_headFace.getText() + " " + centre.tv_merchantName.getText());
        assertEquals(View.GONE, centre.iv_headFace.getVisibility());
        assertFalse(centre.ll_order.isShown());
        assertTrue(centre.ll_participate.isShown());
        assertFalse(centre.ll_permissionList.isShown());
    }

    private void openCentre(String phone) {
        PurchaseFreeAct act = start(PurchaseFreeAct.class, login(phone));
        click(act.tabBar.myLayout);
        centre = (PurchaseUserCenterFragment) act.currentFragment;
        // The name fills in only once the user info has loaded.
        waitFor("the user", () -> centre.tv_userName.getText().length() > 0);
    }

    /** Taps every tile of the menu (scrolling it into view): "title>Screen{extras}", or "title>nothing". */
    private String openAll() {
        StringBuilder out = new StringBuilder();
        Set<String> seen = new HashSet<>();
        // getCount covers every row, not only the laid-out ones; setSelection scrolls each into
        // view and idling lets the list lay it out.
        for (int row = 0; row < centre.ll_permissionList.getCount(); row++) {
            centre.ll_permissionList.setSelection(row);
            shadowOf(Looper.getMainLooper()).idle();
            for (Map.Entry<String, View> tile : tiles().entrySet()) {
                // Tiles stay visible across several passes, so seen keeps each title tapped once.
                if (!seen.add(tile.getKey())) {
                    continue;
                }
                click(tile.getValue());
                Intent next = nextStarted();
                // The regex keeps only the class's simple name.
                out.append(out.length() == 0 ? "" : " ").append(tile.getKey()).append('>').append(next == null
                        ? "nothing" : next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
                if (next != null && next.getExtras() != null) {
                    // A TreeMap sorts extras by key, so the text is the same from run to run.
                    Map<String, Object> extras = new TreeMap<>();
                    next.getExtras().keySet().forEach(k -> extras.put(k, next.getExtras().get(k)));
                    out.append(extras);
                }
            }
        }
        return out.toString();
    }

    private String badge(String tile) {
        View view = tiles().get(tile);
        TextView badge = view.findViewById(R.id.tv_badge);
        // A hidden badge reads as empty; a title not currently shown makes get return null and the
        // test fail.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static String orderFlags() {
        // The fixed order here is the order the expected strings use.
        return HQCHApplication.hasOrderAudit + " " + HQCHApplication.hasOrderShip + " " + HQCHApplication.hasOrderRefund
                + " " + HQCHApplication.hasOrderReview + " " + HQCHApplication.hasOrderStore;
    }

    /** The shown tiles of the permission menu by title. */
    private Map<String, View> tiles() {
        // LinkedHashMap keeps layout order; a repeated title keeps the later tile.
        Map<String, View> tiles = new LinkedHashMap<>();
        for (int i = 0; i < centre.ll_permissionList.getChildCount(); i++) {
            Object tag = centre.ll_permissionList.getChildAt(i).getTag();
            if (tag instanceof PurchasePermissionListAdapter.ViewHolder) {
                ViewGroup row = ((PurchasePermissionListAdapter.ViewHolder) tag).fl_subPermission;
                for (int j = 0; j < row.getChildCount(); j++) {
                    View tile = row.getChildAt(j);
                    tiles.put(((TextView) tile.findViewById(R.id.tv_title)).getText().toString(), tile);
                }
            }
        }
        return tiles;
    }
}
