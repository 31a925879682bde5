/*
 * Drives the manager's order screens end to end under Robolectric against the in-memory backend
 * store. Each test logs in by phone, opens an order list from a permission tile, opens an order's
 * detail, and works its buttons, dialogs and child screens. It then checks both the views and the
 * store's records, which the screens' requests write to. Child screens are fetched with startNext
 * and their results are passed back by returnResult, after which the parent reloads. Logging in
 * again switches the user, so the merchant's or another role's view is opened only after the
 * manager has acted.
 */
package com.valdetix.vertify.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdetix.app.AppTestBase;
import com.valdetix.app.R;
import com.valdetix.backend.Store;
import com.valdetix.mcd.vo.base.TabItemVo;
import com.valdetix.mcd.vo.manager.ManagerOrderItemVo;
import com.valdetix.mcd.widget.dialog.OrderPassDialog;
import com.valdetix.mcd.widget.dialog.OrderShipDialog;
import com.valdetix.mcd.widget.dialog.SinglePickerDialog;
import com.valdetix.vertify.activity.purchase.PurchaseFreeAct;
import com.valdetix.vertify.activity.purchase.PurchaseOrderDetailAct;
import com.valdetix.vertify.activity.purchase.PurchaseOrderRefundDetailAct;

import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The manager's order jobs: order management, audit, warehouse assignment, gifts,
 * logistics and refund audit, run from the permission tiles of 我的 as staff (type 2) and operator (type 3).
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerOrderTest extends AppTestBase {
    /**
     * Login phones for the accounts the store seeds; the narrower roles further down log in with
     * literal numbers.
     */
    static final String STAFF = "13800000003";
    static final String OPERATOR = "13800000004";
    static final String MERCHANT = "13800000001";

    @Test
    public void staffListsTheirOrdersByTabPageAndKeyword() {
        // Adds 21 copies of order 3 so the 待审核 tab holds more than one page. The badge must then
        // exceed 21, and the first page stops at 20 rows with footCanLoad set.
        for (int i = 0; i < 21; i++) {
            copyOrder("3");
        }
        ManagerOrderListAct list = openOrders(STAFF, "订单管理");
        assertEquals("[待审核, 待发货, 待售后, 已处理]", tabs(list));
        int toAudit = list.tabStrip.tabList.get(0).getBadge();
        assertTrue(toAudit > 21 && list.tabStrip.tabList.get(2).getBadge() > 0);
        assertEquals(20, rows(list));
        assertTrue(list.ll_orderList.footCanLoad);
        list.ll_orderList.loadMoreIfNeeded(); // as when scrolled to the end
        // The second page raises the row count to the smaller of the badge and 40: a badge of 25
        // gives 25 rows, a badge of 45 gives 40.
        waitFor("page 2", () -> rows(list) == Math.min(toAudit, 40));
        assertTrue(listed(list, "3"));

        selectTab(list, "已处理");
        String done = texts(list.ll_orderList);
        // Rows in 已处理 show the order number, then the merchant on the next line.
        assertTrue(done, done.contains(order("9").number + "\n商户:鸿运烟酒商行"));
        // A keyword matching nothing shows dataTips, which rows() counts as zero; the exact number
        // then narrows the list to one row.
        search(list, "福满楼");
        waitFor("no match", list.dataTips::isShown);
        search(list, order("9").number);
        waitFor("the match", () -> rows(list) == 1 && listed(list, "9"));
    }

    @Test
    public void staffPassesAnOrderAndTheBuyerSeesItToShip() {
        ManagerOrderListAct list = openOrders(STAFF, "订单管理");
        ManagerOrderDetailAct detail = openOrder(list, "3");
        assertEquals("驳回订单", detail.btn_cancel1.getText().toString());
        assertEquals("通过审核", detail.btn_pass1.getText().toString());
        assertTrue(detail.btn_transfer.isShown());
        assertFalse(detail.btn_submitGift.isShown());

        // Passing goes through a confirmation dialog, and the detail reloads once the request
        // returns. The store then holds status "20" and records the passing user in auditUserId.
        click(detail.btn_pass1);
        confirm();
        waitFor("the reloaded detail", () -> !detail.btn_pass1.isShown() && !detail.loadDialog.isShowing());
        assertEquals("20", order("3").orderStatus);
        assertEquals("4", order("3").auditUserId);
        assertFalse(detail.btn_cancel1.isShown() || detail.btn_transfer.isShown());

        // The list does not refetch by itself; pausing and resuming its controller triggers the
        // reload the next wait depends on.
        resume(list);
        waitFor("the list refreshed", () -> !listed(list, "3"));
        selectTab(list, "待发货");
        assertTrue(listed(list, "3"));

        PurchaseOrderDetailAct buyer = buyerDetail("3");
        // The buyer's status icon is checked through the shadow of its background drawable, by the
        // resource id it was created from.
        assertEquals(R.drawable.icon_status_2, shadowOf(buyer.iv_orderStatus.getBackground()).getCreatedFromResId());
        assertFalse(buyer.btn_cancel.isShown());
    }

    @Test
    public void staffTransfersAnOrderAndOnlyTheOperatorMayActOnIt() {
        ManagerOrderListAct list = openOrders(STAFF, "订单管理");
        ManagerOrderDetailAct detail = openOrder(list, "3");
        click(detail.btn_transfer);
        confirm();
        waitFor("the reloaded detail", () -> !detail.btn_transfer.isShown() && !detail.loadDialog.isShowing());
        // A transfer sets haveTransfer to "1" but leaves orderStatus at "10". The detail changes
        // its icon and hides the audit buttons.
        assertEquals("1", order("3").haveTransfer);
        assertEquals("10", order("3").orderStatus);
        assertEquals(R.drawable.icon_status_8, shadowOf(detail.iv_orderStatus.getBackground()).getCreatedFromResId());
        assertFalse(detail.btn_cancel1.isShown() || detail.btn_pass1.isShown());

        // the staff keeps it among 已处理, without actions; the operator has it to audit
        selectTab(list, "已处理");
        ManagerOrderDetailAct staffView = openOrder(list, "3");
        assertFalse(staffView.btn_pass1.isShown() || staffView.btn_cancel1.isShown());
        // The operator opens the same order from its own list and gets both the pass and gift
        // buttons.
        ManagerOrderDetailAct operatorView = openOrder(openOrders(OPERATOR, "订单管理"), "3");
        assertTrue(operatorView.btn_pass1.isShown() && operatorView.btn_submitGift.isShown());
        // and the operator's list holds no order its platform company still handles
        ManagerOrderListAct all = openOrders(OPERATOR, "平台订单");
        assertTrue(listed(all, "3") && !listed(all, "2"));
    }

    @Test
    public void aRejectNeedsAReasonAndTheBuyerSeesIt() {
        ManagerOrderDetailAct detail = openOrder(openOrders(STAFF, "订单管理"), "3");
        click(detail.btn_cancel1);
        ManagerOrderAuditRejectAct reject = startNext(ManagerOrderAuditRejectAct.class);
        // A reason of only spaces is refused with a toast. settle drains pending work so any
        // request would already have reached the store, yet the status stays "10".
        type(reject.et_rejectContent, "  ");
        click(reject.btn_save.submitButton);
        assertEquals("请输入驳回原因", toast());
        settle();
        assertEquals("10", order("3").orderStatus);

        // The spaces around the reason are dropped: both the detail and the buyer show it without
        // them.
        type(reject.et_rejectContent, " 收货地址有误 ");
        click(reject.btn_save.submitButton);
        waitFor("the reject", reject::isFinishing);
        // The reject screen only finishes with a result. returnResult hands that result to the
        // detail, whose reload shows ll_cancelInfo.
        returnResult(detail, reject);
        waitFor("the reloaded detail", detail.ll_cancelInfo::isShown);
        assertEquals("订单已被驳回！", detail.tv_cancelTitle.getText().toString());
        assertEquals("收货地址有误", detail.tv_rejectContent.getText().toString());
        assertEquals("50", order("3").orderStatus);
        // A first-audit reject stores cancelType "2"; the 复审 reject further down stores "3". Both
        // end at status "50".
        assertEquals("2", order("3").cancelType);

        PurchaseOrderDetailAct buyer = buyerDetail("3");
        assertTrue(buyer.ll_cancelInfo.isShown());
        assertEquals("收货地址有误", buyer.tv_rejectContent.getText().toString());
    }

    @Test
    public void theOperatorPassesWithAPayTypeThenPassesOrRejectsTheSecondReview() {
        ManagerOrderListAct list = openOrders(OPERATOR, "订单管理");
        ManagerOrderDetailAct detail = openOrder(list, "9");
        assertEquals("通过初审", detail.btn_pass1.getText().toString());
        assertFalse(detail.btn_transfer.isShown());
        click(detail.btn_pass1);
        // The latest dialog is the pass dialog. Choosing ll_payType2 stores payType "2", which the
        // detail shows as 账户余额.
        OrderPassDialog pass = (OrderPassDialog) latestDialog();
        click(pass.ll_payType2);
        click(pass.btn_sure);
        // After the first pass the status is "11" and btn_pass2 appears. Passing again moves the
        // order to "12", where btn_store and the 待配仓商品 title show.
        waitFor("the review buttons", detail.btn_pass2::isShown);
        assertEquals("11", order("9").orderStatus);
        assertEquals("2", order("9").payType);
        assertTrue(texts(detail.ll_orderInfo).contains("付款方式:账户余额"));

        click(detail.btn_pass2);
        confirm();
        waitFor("the store button", detail.btn_store::isShown);
        assertEquals("12", order("9").orderStatus);
        assertEquals("待配仓商品", detail.ll_productTitle.getText().toString());

        selectTab(list, "待复审");
        ManagerOrderDetailAct review = openOrder(list, "6");
        click(review.btn_cancel2);
        ManagerOrderAuditRejectAct reject = startNext(ManagerOrderAuditRejectAct.class);
        // The reject screen opened from btn_cancel2 carries type "7", not the first audit's type.
        assertEquals("7", reject.type);
        type(reject.et_rejectContent, "付款未到账");
        click(reject.btn_save.submitButton);
        waitFor("the reject", reject::isFinishing);
        returnResult(review, reject);
        waitFor("the reloaded detail", review.ll_cancelInfo::isShown);
        assertEquals("订单复审驳回！", review.tv_cancelTitle.getText().toString());
        assertEquals("3", order("6").cancelType);
        assertEquals("50", order("6").orderStatus);
    }

    @Test
    public void warehouseAssignmentSplitsTheOrderIntoPackages() {
        ManagerOrderListAct list = openOrders(OPERATOR, "订单管理");
        selectTab(list, "待配仓");
        ManagerOrderDetailAct detail = openOrder(list, "7");
        click(detail.btn_store);
        ManagerOrderStoreSubmitAct store = startNext(ManagerOrderStoreSubmitAct.class);
        // rl_btn shows once the products and warehouses have loaded.
        waitFor("the products", store.rl_btn::isShown);
        assertTrue(texts(store.ll_productList).contains("精酿啤酒 330ml\n可选数量6箱\n6"));
        // Six minus taps take the second child row from its quantity of 6 down to 0, leaving that
        // product out of this assignment.
        for (int i = 0; i < 6; i++) {
            click(store.ll_productList.getChildAt(1).findViewById(R.id.iv_minus));
        }
        // Submitting without a chosen warehouse is refused with a toast; choosing the first
        // warehouse row lets the submit reach the partial-assignment prompt.
        click(store.btn_sure);
        assertEquals("请选择仓库", toast());
        click(store.ll_storeList.getChildAt(0));
        click(store.btn_sure);
        assertEquals("订单有未配仓商品,\n是否确认部分配仓?", texts(latestDialog().findViewById(R.id.dialog_message)).trim());
        confirm();
        waitFor("the partial assignment", store::isFinishing);
        returnResult(detail, store);
        waitFor("the first package", detail.ll_packageList::isShown);
        // After a partial assignment the order stays at "12" with btn_store still shown. Only the
        // unassigned beer remains in the product list.
        assertEquals("12", order("7").orderStatus);
        assertTrue(detail.btn_store.isShown());
        assertTrue(texts(detail.ll_productList).contains("精酿啤酒 330ml") && !texts(detail.ll_productList).contains("经典白酒"));

        click(detail.btn_store);
        ManagerOrderStoreSubmitAct rest = startNext(ManagerOrderStoreSubmitAct.class);
        waitFor("the rest", rest.rl_btn::isShown);
        // The second assignment screen lists only the one product left over.
        assertEquals(1, rest.ll_productList.getChildCount());
        click(rest.ll_storeList.getChildAt(1));
        click(rest.btn_sure);
        confirm();
        waitFor("the assignment", rest::isFinishing);
        returnResult(detail, rest);
        waitFor("the store button gone", () -> !detail.btn_store.isShown());
        // Once every product has a warehouse the status moves to "20" and btn_store hides.
        assertEquals("20", order("7").orderStatus);
        String packages = texts(detail.ll_packageList);
        // Each package shows boxes and the bottles they hold: 10 boxes with 60 bottles is 6 per
        // box, and 6 boxes with 144 bottles is 24 per box.
        assertTrue(packages, packages.contains("经典白酒 500ml\n数量:10箱(60瓶)\n发货仓库:\n广州一号仓")
                && packages.contains("精酿啤酒 330ml\n数量:6箱(144瓶)\n发货仓库:\n杭州中心仓"));
    }

    @Test
    public void theOperatorAddsGiftsFromStock() {
        ManagerOrderDetailAct detail = openOrder(openOrders(OPERATOR, "订单管理"), "9");
        click(detail.btn_submitGift);
        ManagerOrderGiftSubmitAct gift = startNext(ManagerOrderGiftSubmitAct.class);
        waitFor("the gift products", gift.rl_ordering::isShown);
        // Child 1 is the first product row; it starts at 0 with 40 boxes available.
        View first = gift.ll_productList.getChildAt(1);
        assertTrue(texts(first).contains("典藏白酒 500ml\n可选数量40箱\n0"));
        click(first.findViewById(R.id.iv_add));
        // The row is looked up again for the second tap. Two taps give a total of 2 in
        // tv_productCount.
        click(gift.ll_productList.getChildAt(1).findViewById(R.id.iv_add));
        assertEquals("2", gift.tv_productCount.getText().toString());
        click(gift.btn_submit);
        confirm();
        waitFor("the submit", gift::isFinishing);
        returnResult(detail, gift);
        waitFor("the gift line", () -> texts(detail.ll_productList).contains("典藏白酒 500ml"));
        // The gift becomes the order's second line, flagged haveGift "1", and the product's
        // giftStock drops from 40 to 38.
        Store.OrderLine line = order("9").products.get(1);
        assertEquals("101", line.productId);
        assertEquals(2, line.num);
        assertEquals("1", line.haveGift);
        assertEquals(38, backend.store().product("101").giftStock);
    }

    @Test
    public void staffShipAnOrderWithAnExpressCompanyAndNumber() {
        // Logs in as a user whose role can ship; the 待发货 tab holds order 8.
        ManagerOrderListAct list = openOrders("13800000006", "订单管理");
        selectTab(list, "待发货");
        ManagerOrderDetailAct detail = openOrder(list, "8");
        click(detail.btn_ship);
        waitFor("the ship dialog", () -> latestDialog() instanceof OrderShipDialog && latestDialog().isShowing());
        OrderShipDialog ship = (OrderShipDialog) latestDialog();
        // A number without an express company is refused with a toast, and the dialog keeps the
        // typed number for the retry.
        type(ship.et_expressNo, "SF9000000008");
        click(ship.btn_sure);
        assertEquals("请选择快递公司", toast());

        chooseFirstExpress(ship);
        click(ship.btn_sure);
        // tv_logisticsInfo joins the company and the number with a space. Shipping moves the
        // status to "30" and hides btn_ship.
        waitFor("the shipped order", () -> detail.tv_logisticsInfo.getText().toString().equals("顺丰速运 SF9000000008"));
        assertEquals("30", order("8").orderStatus);
        assertFalse(detail.btn_ship.isShown());
    }

    @Test
    public void logisticsChangeNeedsAnExpressNumber() {
        ManagerOrderListAct list = openOrders(STAFF, "订单管理");
        selectTab(list, "已处理");
        ManagerOrderDetailAct detail = openOrder(list, "2");
        assertEquals("中通快递 ZTO2000000002", detail.tv_logisticsInfo.getText().toString());
        click(detail.btn_updateLogistics);
        waitFor("the ship dialog", () -> latestDialog() instanceof OrderShipDialog && latestDialog().isShowing());
        OrderShipDialog ship = (OrderShipDialog) latestDialog();
        assertEquals("运单修改", ship.tv_title.getText().toString());
        // A single space counts as no number: the toast shows and the dialog stays open.
        type(ship.et_expressNo, " ");
        click(ship.btn_sure);
        assertEquals("请填写物流单号", toast());
        assertTrue(ship.isShowing());

        chooseFirstExpress(ship);
        type(ship.et_expressNo, "SF9000000002");
        click(ship.btn_sure);
        waitFor("the new logistics", () -> detail.tv_logisticsInfo.getText().toString().equals("顺丰速运 SF9000000002"));
        assertEquals("30", order("2").orderStatus);
        // The status stays at "30", while expressId becomes "1", the top entry of the picker.
        assertEquals("1", order("2").expressId);
    }

    @Test
    public void aManagerAuditsARefundAndTheBuyerSeesTheResult() {
        ManagerOrderListAct list = openOrders(STAFF, "订单管理");
        selectTab(list, "待售后");
        ManagerOrderDetailAct detail = openOrder(list, "5");
        click(detail.btn_refund);
        ManagerOrderRefundDetailAct refund = startNext(ManagerOrderRefundDetailAct.class);
        waitFor("the refund", refund.rl_btn::isShown);
        assertTrue(texts(refund.ll_productList).contains("干白葡萄酒 750ml"));
        // The refund detail shows the amount with a ¥ sign and two decimals.
        assertEquals("售后金额:¥216.00", refund.tv_refundPrice.getText().toString());

        click(refund.btn_pass);
        ManagerOrderRefundAuditAct audit = startNext(ManagerOrderRefundAuditAct.class);
        assertEquals("通过说明", audit.tv_auditTitle.getText().toString());
        // Submitting with an empty note is refused with a toast.
        click(audit.btn_save.submitButton);
        assertEquals("请填写通过说明", toast());
        type(audit.et_rejectContent, "同意退款");
        click(audit.btn_save.submitButton);
        waitFor("the audit", audit::isFinishing);
        // The audit result goes back to the refund screen, not to the order detail. Its reload
        // shows the result and hides rl_btn.
        returnResult(refund, audit);
        waitFor("the result", refund.ll_refundResult::isShown);
        assertEquals("您的售后申请已经通过！", refund.tv_refundResult.getText().toString());
        assertFalse(refund.rl_btn.isShown());
        assertEquals("2", order("5").refund.refundStatus);

        login(MERCHANT);
        // The buyer's refund screen takes the order id under the literal extra key "orderId".
        Intent intent = new Intent(app(), PurchaseOrderRefundDetailAct.class).putExtra("orderId", "5");
        PurchaseOrderRefundDetailAct buyer = start(PurchaseOrderRefundDetailAct.class, intent);
        // Waits until the result text is filled, since the screen loads it by a request.
        waitFor("the buyer's refund", () -> buyer.tv_refundResult.length() > 0);
        assertEquals("您的售后申请已经通过！", buyer.tv_refundResult.getText().toString());
        assertEquals("同意退款", buyer.tv_refundContent.getText().toString());
    }

    @Test
    public void tabsAndButtonsFollowTheRolesSubPermissions() {
        // 订单专员: audit and ship only; no refund tab, no refund audit
        ManagerOrderListAct staff = openOrders("13800000005", "订单管理");
        // This role has no 待售后 tab. It still reaches a refunded order through 已处理, but without
        // audit buttons.
        assertEquals("[待审核, 待发货, 已处理]", tabs(staff));
        selectTab(staff, "已处理");
        ManagerOrderDetailAct refunded = openOrder(staff, "5");
        click(refunded.btn_refund);
        ManagerOrderRefundDetailAct refund = startNext(ManagerOrderRefundDetailAct.class);
        // A non-null detail marks the refund as loaded; only then is the hidden rl_btn meaningful.
        waitFor("the refund", () -> refund.detail != null);
        assertFalse(refund.rl_btn.isShown());

        // 复审员: review, warehouse and ship; a transferred order at 10 offers it nothing
        ManagerOrderListAct reviewer = openOrders("13800000007", "订单管理");
        // This role sees 待复审 and 待配仓 but no 待审核.
        assertEquals("[待复审, 待配仓, 待发货, 已处理]", tabs(reviewer));
        selectTab(reviewer, "已处理");
        ManagerOrderDetailAct detail = openOrder(reviewer, "9");
        // Order 9 sits at 10 after a transfer, so none of the first-audit or gift buttons apply to
        // this role.
        assertFalse(detail.btn_pass1.isShown() || detail.btn_cancel1.isShown() || detail.btn_submitGift.isShown());
    }

    // ============================================================================================ helpers

    /** Logs in, opens 我的 and taps the permission tile with that title: the order list it opens. */
    private ManagerOrderListAct openOrders(String phone, String tile) {
        // login's return value serves as the intent that starts the home screen for that user.
        PurchaseFreeAct home = start(PurchaseFreeAct.class, login(phone));
        click(home.tabBar.myLayout);
        View root = home.getWindow().getDecorView();
        // The tiles load asynchronously. withText stays null until a shown TextView carries
        // exactly that title.
        waitFor("the permission tiles", () -> withText(root, tile) != null);
        // The click goes to the title's parent, the tile itself.
        click((View) withText(root, tile).getParent());
        ManagerOrderListAct list = startNext(ManagerOrderListAct.class);
        // The list counts as ready once its loadData view hides.
        waitFor("the order list", () -> !list.loadData.isShown());
        return list;
    }

    /** Scrolls to the row of that order in the list and taps it; the detail it opens, loaded. */
    private ManagerOrderDetailAct openOrder(ManagerOrderListAct list, String orderId) {
        ListView lv = list.ll_orderList;
        // The position comes from the adapter, so it counts header items and works for rows not
        // yet on screen.
        int position = position(list, orderId);
        assertTrue("order " + orderId + " is not listed", position >= 0);
        // setSelection scrolls the row into view. Idling the main looper lays the list out, so the
        // row is the child at its offset from the first visible position.
        lv.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
        // Confirms the row found this way shows that order's number before tapping it.
        assertTrue(texts(row).contains(order(orderId).number));
        // performItemClick with the adapter's item id runs the list's item-click listener as a
        // real tap would.
        lv.performItemClick(row, position, lv.getItemIdAtPosition(position));
        ManagerOrderDetailAct detail = startNext(ManagerOrderDetailAct.class);
        // The detail is ready when rl_btn shows, after its data request returns.
        waitFor("the detail", detail.rl_btn::isShown);
        return detail;
    }

    private void selectTab(ManagerOrderListAct list, String title) {
        // The title view's index in titleViews is used as the child index in tabContainer, so both
        // must keep the same order.
        int tab = list.tabStrip.titleViews.indexOf(withText(list.tabStrip, title));
        click(list.tabStrip.tabContainer.getChildAt(tab));
        waitFor("the tab's orders", () -> list.ll_orderList.state != 2); // REFRESHING until the reply
    }

    private static String tabs(ManagerOrderListAct list) {
        // Joins the tab titles in List.toString form, such as "[待审核, 待发货]".
        return list.tabStrip.tabList.stream().map(TabItemVo::getTitle).collect(Collectors.toList()).toString();
    }

    /** True when the list holds that order. */
    private static boolean listed(ManagerOrderListAct list, String orderId) {
        return position(list, orderId) >= 0;
    }

    private static int position(ManagerOrderListAct list, String orderId) {
        ListAdapter adapter = list.ll_orderList.getAdapter();
        // With no adapter yet, the loop does not run and the result is -1.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Header and footer items are not ManagerOrderItemVo, so they are skipped; the
            // returned index is still a list position.
            if (item instanceof ManagerOrderItemVo && orderId.equals(((ManagerOrderItemVo) item).getOrderId())) return i;
        }
        return -1;
    }

    /** Types the keyword and presses the keyboard's search key. */
    private void search(ManagerOrderListAct list, String keyword) {
        type(list.searchBar.searchEdit, keyword);
        // Calls the editor-action path directly with IME_ACTION_SEARCH, as the keyboard's search
        // key would.
        list.searchBar.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static int rows(ManagerOrderListAct list) {
        ListView lv = list.ll_orderList;
        // Counts zero when there is no adapter or the empty tips show, even though a footer may
        // remain. Otherwise it subtracts headers and footers: 20 orders with one footer gives 21 -
        // 0 - 1 = 20.
        return lv.getAdapter() == null || list.dataTips.isShown() ? 0
                : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static TextView withText(View view, String text) {
        // A depth-first search over shown views only. The first TextView whose text equals the
        // string exactly is returned, so hidden duplicates never match.
        if (view == null || !view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps 确定 in the confirmation dialog on screen. */
    private void chooseFirstExpress(OrderShipDialog ship) {
        // Opens the express picker, takes its top entry and checks that the ship dialog's express
        // field now shows that entry's name.
        click(ship.ll_express);
        SinglePickerDialog picker = (SinglePickerDialog) latestDialog();
        picker.rl_pickerList.scrollToPosition(0); // the picker opens on the order's company; the top row is picked
        shadowOf(Looper.getMainLooper()).idle();
        click(picker.btn_sure);
        assertEquals("顺丰速运", ship.tv_express.getText().toString());
    }

    private void confirm() {
        // Clicks the dialog_yes button of the most recently shown dialog.
        click(latestDialog().findViewById(R.id.dialog_yes));
    }

    /** Hands the finished child's result back to the screen that started it. */
    private void returnResult(Activity parent, Activity child) {
        // Robolectric does not deliver a finished child's result on its own. This passes the
        // child's intent, result code and result data to the parent, and idling runs the parent's
        // handling.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Brings the screen back to the front, as when the user returns to it. */
    private void resume(Activity activity) {
        // Pauses and resumes only the controller whose activity is the given one, running onPause
        // and then onResume.
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) controller.pause().resume();
        }
    }

    /** The merchant's detail of the order, as its order list opens it. */
    private PurchaseOrderDetailAct buyerDetail(String orderId) {
        // Switches the login to the merchant first, so the screen loads as the buyer.
        login(MERCHANT);
        Intent intent = new Intent(app(), PurchaseOrderDetailAct.class).putExtra(PurchaseOrderDetailAct.PARAMS_KEY_ORDER_ID, orderId);
        PurchaseOrderDetailAct buyer = start(PurchaseOrderDetailAct.class, intent);
        // The detail is loaded once the order number is filled.
        waitFor("the buyer's detail", () -> buyer.tv_orderNumber.length() > 0);
        return buyer;
    }

    private Store.Order order(String orderId) {
        // Reads the record straight from the store. get() throws NoSuchElementException if no
        // order has that id.
        return backend.store().orders.stream().filter(o -> o.orderId.equals(orderId)).findFirst().get();
    }

    /** Another order of the merchant like that one, placed now. */
    private void copyOrder(String orderId) {
        // A Gson round trip builds new objects, so the copy shares no nested lines with the
        // source. It then gets a fresh id, a number with the "PO" prefix and the current time
        // before joining the store.
        Store.Order o = new Gson().fromJson(new Gson().toJson(order(orderId)), Store.Order.class);
        o.orderId = backend.store().newId();
        o.number = backend.store().newNumber("PO");
        o.orderTime = Store.now();
        backend.store().orders.add(o);
    }
}
