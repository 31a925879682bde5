/*
 * Drives the purchase order screens end to end against the test backend's store: submitting a cart
 * line, the order list with its tabs, badges and paging, the order detail's actions, pay
 * certificates, refunds and staff statistics. Screens start from login intents or direct intents,
 * and results are passed back by hand through the Robolectric shadows. Assertions compare what the
 * views show with the stored orders, packages and refunds. The helpers find views by their shown
 * text, open a detail by order id, and build picker results from files written for the test.
 */
package com.valdetix.vertify.activity.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdetix.app.AppTestBase;
import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.backend.Store;
import com.valdetix.mcd.vo.purchase.PurchaseOrderProductItemVo;
import com.valdetix.mcd.widget.dialog.DialogTwoBtn;
import com.valdetix.mcd.widget.imgpicker.MultiImageSelectorActivity;
import com.valdetix.mcd.widget.photoview.PhotoViewPagerActivity;
import com.valdetix.vertify.activity.member.ContactAddressAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderTest extends AppTestBase {

    @Test
    public void aMerchantSubmitsTheCheckedCartLineToAnotherAddress() {
        PurchaseFreeAct home = start(PurchaseFreeAct.class, login("13800000001"));
        click(home.tabBar.cartLayout);
        PurchaseCartFragment cart = (PurchaseCartFragment) home.currentFragment;
        // This merchant's cart holds two lines; tapping child 0 checks the 192.00 line, which is
        // the only one submitted.
        waitFor("the cart", () -> cart.rv_productList.getChildCount() == 2);
        click(cart.rv_productList.getChildAt(0));
        settle();
        click(cart.btn_submit);

        PurchaseOrderSubmitAct submit = startNext(PurchaseOrderSubmitAct.class);
        waitFor("the preview", () -> submit.rl_ordering.getVisibility() == View.VISIBLE);
        assertEquals("广东省广州市越秀区北京路18号", submit.tv_contactAddress.getText().toString());
        assertEquals("¥192.00", submit.tv_totalPrice.getText().toString());

        click(submit.ll_address);
        Intent pick = shadowOf(submit).getNextStartedActivityForResult().intent;
        // The submit screen asks for type 2. The chosen address reaches it only once the address
        // screen's result intent is handed over through receiveResult.
        assertEquals(2, pick.getIntExtra("type", 0));
        ContactAddressAct addresses = start(ContactAddressAct.class, pick);
        waitFor("the addresses", () -> addresses.ll_addressList.getAdapter() != null);
        clickText(addresses.ll_addressList, "广东省广州市天河区天河北路66号仓库");
        assertTrue(addresses.isFinishing());
        shadowOf(submit).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals("张仓管    13900000001", submit.tv_contactName.getText().toString());

        click(submit.btn_submit);
        confirm();
        waitFor("the order", submit::isFinishing);
        // The new order is the last one in the store. Its status "10" and pay price of 192.00
        // match the submitted line, and the user keeps only the unchecked cart line.
        Store.Order order = backend.store().orders.get(backend.store().orders.size() - 1);
        assertEquals("10", order.orderStatus);
        assertEquals("张仓管", order.contactName);
        assertEquals("192.00", Store.money(order.payPrice));
        assertEquals(1, backend.store().cartLines.stream().filter(l -> "2".equals(l.userId)).count());
        assertTrue(shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.valdetix.app.order.submit".equals(i.getAction())));
        PurchaseOrderDetailAct detail = startNext(PurchaseOrderDetailAct.class);
        assertEquals(order.orderId, detail.orderId);
        waitFor("the detail", () -> detail.orderDetail != null);
        // A just-submitted order can still be cancelled from its detail.
        assertTrue(detail.btn_cancel.isShown());
    }

    @Test
    public void staffListTheirCompanysOrdersByTabAndOpenOne() {
        PurchaseFreeAct home = start(PurchaseFreeAct.class, login("13800000003"));
        click(home.tabBar.myLayout);
        View center = home.currentFragment.getView();
        waitFor("the tiles", () -> find(center, "我的订单") != null);
        clickText(center, "我的订单");
        PurchaseOrderListAct list = startNext(PurchaseOrderListAct.class);
        waitFor("the orders", () -> list.orderAdapter != null);
        assertEquals(3, list.orderList.size());
        // Badges are read by tab index: tabs 2 and 3 each count one order, and tab 4 shows no
        // badge.
        assertEquals("1", list.tabStrip.badgeViews.get(2).getText().toString());
        assertEquals("1", list.tabStrip.badgeViews.get(3).getText().toString());
        assertFalse(list.tabStrip.badgeViews.get(4).isShown());

        click(list.tabStrip.tabContainer.getChildAt(3));
        waitFor("the shipped tab", () -> list.orderList.size() == 1);
        // Child 1 is the row of the shipped tab's single order.
        assertEquals("共7件商品", ((TextView) list.ll_orderList.getChildAt(1).findViewById(R.id.tv_order_count)).getText().toString());
        click(list.ll_orderList.getChildAt(1));
        PurchaseOrderDetailAct detail = startNext(PurchaseOrderDetailAct.class);
        waitFor("the detail", () -> detail.orderDetail != null);
        assertEquals("订单ID:" + number("10"), detail.tv_orderNumber.getText().toString());
        // Order "10" is shown with two packages.
        assertEquals(2, detail.ll_packageList.getChildCount());
    }

    @Test
    public void aMerchantConfirmsReceiptInTheDetailAndTheListFollows() {
        PurchaseOrderListAct list = myOrders("13800000001");
        click(list.tabStrip.tabContainer.getChildAt(3));
        waitFor("the shipped tab", () -> list.orderList.size() == 1);
        clickText(list.ll_orderList, "订单ID:" + number("2"));
        PurchaseOrderDetailAct detail = startNext(PurchaseOrderDetailAct.class);
        waitFor("the detail", () -> detail.orderDetail != null);
        String shown = texts(detail.getWindow().getDecorView());
        // The detail's texts are joined in view order, so each check matches lines that sit next
        // to each other on screen.
        assertTrue(shown.contains("干红葡萄酒 750ml\n¥768.00\n/箱\n数量:2箱(12瓶)"));
        assertTrue(shown.contains("应付金额:1536.00"));
        assertTrue(shown.contains("张老板    13800000001\n广东省广州市越秀区北京路18号"));
        assertEquals("中通快递 ZTO2000000002", detail.tv_logisticsInfo.getText().toString());
        assertFalse(detail.btn_cancel.isShown());
        click(detail.btn_logistics);
        // The logistics button opens a web page whose URL carries the courier code and the
        // tracking number.
        assertTrue(nextStarted().getStringExtra("urlStr").endsWith("/pages/express.html?com=2&no=ZTO2000000002"));
        click(detail.btn_receipt);
        confirm();
        waitFor("the receipt", () -> "40".equals(detail.orderDetail.getOrderStatus()));
        assertEquals("40", order("2").orderStatus);
        // After receipt the order moves to status 40 and the refund button appears.
        assertTrue(detail.btn_submitRefund.isShown());

        // The list is paused and resumed through its controller. The wait that follows shows it
        // reloading, and order "2" has left the shipped tab.
        controllers.stream().filter(c -> c.get() == list).findFirst().get().pause().resume();
        waitFor("the list", () -> list.orderList.isEmpty());
        // The emptied tab shows only the tip: the old row left under it takes no tap.
        tapThroughTip(list.dataTips, list.ll_orderList, list.ll_orderList.getChildAt(list.ll_orderList.getHeaderViewsCount()));
        // The tap on the tip must start no activity.
        assertNull(nextStarted());
        click(list.tabStrip.tabContainer.getChildAt(0));
        waitFor("全部", () -> !list.orderList.isEmpty());
        settle();
        assertFalse(list.dataTips.isShown());
        // Back on the all tab, the tip is hidden and the first order row after the headers is
        // shown again.
        assertTrue(list.ll_orderList.getChildAt(list.ll_orderList.getHeaderViewsCount()).isShown());
    }

    @Test
    public void aMerchantUploadsPayCertificatesAndTheDetailShowsThem() throws Exception {
        PurchaseOrderListAct list = myOrders("13800000001");
        clickText(list.ll_orderList, "上传付款凭证");
        Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
        PurchaseOrderPayCertificateAct pay = start(PurchaseOrderPayCertificateAct.class, request);
        click(pay.gv_payPic.getChildAt(0));
        Intent pick = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The picker allows up to three pictures, and two are returned.
        assertEquals(3, pick.getIntExtra("max_select_count", 0));
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, picked(2));
        assertEquals(2, pay.imageList.size());
        click(pay.btn_save.submitButton);
        waitFor("the upload", pay::isFinishing);
        // Saving uploads both pictures to order "3" before the screen finishes.
        assertEquals(2, order("3").payPics.size());

        // Passing the result back makes the list refresh; order "3" then reports an uploaded
        // certificate and loses its upload button.
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, null);
        waitFor("the list", () -> list.orderList.stream().anyMatch(o -> "3".equals(o.getOrderId()) && "1".equals(o.getUploadPayResult())));
        assertNull(find(list.ll_orderList, "上传付款凭证"));
        clickText(list.ll_orderList, "订单ID:" + number("3"));
        PurchaseOrderDetailAct detail = startNext(PurchaseOrderDetailAct.class);
        waitFor("the detail", () -> detail.orderDetail != null);
        assertTrue(detail.ll_payResult.isShown());
        assertFalse(detail.btn_payResult.isShown());
        assertEquals(2, detail.gv_payResultPic.getChildCount());
        click(detail.gv_payResultPic.getChildAt(1));
        PhotoViewPagerActivity photos = startNext(PhotoViewPagerActivity.class);
        assertEquals("2/2", photos.tv_indicator.getText().toString());
        // Pictures are served under the backend's files path, and opening the first URL must
        // return a non-empty body.
        assertTrue(photos.picUrls.get(0).startsWith(HQCHApplication.IP_CMS + "/files/"));
        try (InputStream served = new URL(photos.picUrls.get(0)).openStream()) {
            assertTrue(served.readAllBytes().length > 0);
        }
    }

    @Test
    public void aMerchantAppliesForARefundAndSeesTheAudit() throws Exception {
        login("13800000001");
        PurchaseOrderDetailAct detail = detail("1");
        click(detail.btn_submitRefund);
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        PurchaseOrderRefundSubmitAct refund = start(PurchaseOrderRefundSubmitAct.class, request);
        waitFor("the products", () -> refund.productAdapter != null);
        // Children 1 and 2 are the first two product rows; two taps and one tap give a refund
        // count of 3.
        View row = refund.ll_productList.getChildAt(1);
        click(row.findViewById(R.id.iv_add));
        click(row.findViewById(R.id.iv_add));
        click(refund.ll_productList.getChildAt(2).findViewById(R.id.iv_add));
        assertEquals("3", refund.tv_refundCount.getText().toString());
        // Scrolls far enough to reach the footer that holds the picture grid and the remark input.
        refund.ll_productList.scrollListBy(2000);
        click(refund.footerView.picGrid.getChildAt(0));
        Intent pick = shadowOf(refund).getNextStartedActivityForResult().intent;
        shadowOf(refund).receiveResult(pick, Activity.RESULT_OK, picked(1));
        type(refund.footerView.remarkInput, "两瓶破损");
        click(refund.btn_submit);
        waitFor("the refund", refund::isFinishing);
        Store.Refund stored = order("1").refund;
        assertEquals("1", stored.refundStatus);
        // The stored refund keeps bottle counts per product in row order: 2, then 1.
        assertEquals(2, stored.products.get(0).bottleNum);
        assertEquals(1, stored.products.get(1).bottleNum);
        assertEquals("两瓶破损", stored.remark);
        assertEquals(1, stored.pics.size());

        PurchaseOrderRefundDetailAct refundDetail = startNext(PurchaseOrderRefundDetailAct.class);
        waitFor("the refund detail", () -> refundDetail.refundDetail != null);
        String sent = texts(refundDetail.getWindow().getDecorView());
        assertTrue(sent, sent.contains("典藏白酒 500ml\n售后数量:2瓶\n经典白酒 500ml\n售后数量:1瓶"));
        assertTrue(sent.contains("售后金额:¥494.00\n申请说明:两瓶破损"));
        assertFalse(refundDetail.ll_refundResult.isShown());
        assertEquals(1, refundDetail.gv_refundPic.getChildCount());
        // Feeding the result back makes the detail reload and swap the refund button for the
        // refund detail button.
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, null);
        waitFor("the detail", () -> "1".equals(detail.orderDetail.getRefundStatus()));
        assertTrue(detail.btn_refundDetail.isShown());
        assertFalse(detail.btn_submitRefund.isShown());

        // the manager's audit rejects it with a note
        stored.refundStatus = "3";
        stored.rejectContent = "图片看不出破损";
        stored.vertifyTime = Store.now();
        // The status, note and time just written into the stored refund are what the reopened
        // refund detail must show.
        click(detail.btn_refundDetail);
        PurchaseOrderRefundDetailAct audited = start(PurchaseOrderRefundDetailAct.class,
                shadowOf(detail).getNextStartedActivityForResult().intent);
        waitFor("the audited refund", () -> audited.refundDetail != null);
        assertEquals("您的售后申请被驳回！", audited.tv_refundResult.getText().toString());
        assertEquals("图片看不出破损", audited.tv_refundContent.getText().toString());
        assertTrue(audited.tv_refundAuditTime.isShown());
    }

    @Test
    public void staffSeeTheirOwnOrderStatistics() {
        PurchaseFreeAct home = start(PurchaseFreeAct.class, login("13800000003"));
        click(home.tabBar.myLayout);
        View center = home.currentFragment.getView();
        waitFor("the tiles", () -> find(center, "下单统计") != null);
        clickText(center, "下单统计");
        PurchaseMerchantStatisticsAct stats = startNext(PurchaseMerchantStatisticsAct.class);
        waitFor("the ranking", () -> stats.rankList != null && !stats.rankList.isEmpty());
        // The expected figures come from the store: this user's orders, excluding status 50,
        // counted and summed by pay price.
        List<Store.Order> mine = backend.store().orders.stream()
                .filter(o -> "4".equals(o.userId) && !"50".equals(o.orderStatus)).collect(Collectors.toList());
        assertEquals(String.valueOf(mine.size()), stats.headerView.tv_orderCount.getText().toString());
        assertEquals(Store.money(mine.stream().map(o -> o.payPrice).reduce(BigDecimal.ZERO, BigDecimal::add)),
                stats.headerView.tv_orderPrice.getText().toString());
        assertEquals("典藏白酒 500ml", stats.rankList.get(0).getProductName());
        assertEquals("8316.00", stats.rankList.get(0).getTotalPrice());

        // Tapping the count header switches the ranking to volume, led by a product shown with 240
        // bottles.
        click(stats.headerView.rt_totalCount);
        waitFor("the volume ranking", () -> !stats.rankList.isEmpty());
        assertEquals("精酿啤酒 330ml", stats.rankList.get(0).getProductName());
        assertTrue(texts(stats.ll_detailList).contains("精酿啤酒 330ml\n240瓶"));
    }

    // ------------------------------------------------------------------------------------ rules

    @Test
    public void theDetailOffersEachActionOnlyInItsStatusAndTheServerAgrees() {
        login("13800000001");
        PurchaseOrderDetailAct submitted = detail("3");
        // buttons() lists the visible actions in a fixed order, so each string pins the exact set
        // of actions for one order.
        assertEquals("btn_cancel btn_payResult", buttons(submitted));
        // Calling updateOrderStatus directly skips the hidden button, and the backend answers with
        // a refusal toast.
        submitted.updateOrderStatus("3", "3");
        waitFor("the refusal", () -> "订单当前状态不能确认收货".equals(toast()));
        assertEquals("btn_cancel", buttons(detail("9")));
        assertEquals("btn_submitRefund", buttons(detail("1")));
        PurchaseOrderDetailAct refunding = detail("5");
        assertEquals("btn_refundDetail", buttons(refunding));
        assertTrue(refunding.iv_orderRefundStatus.isShown());
        PurchaseOrderDetailAct rejected = detail("4");
        assertEquals("", buttons(rejected));
        assertEquals("付款凭证不清晰,请重新下单", rejected.tv_rejectContent.getText().toString());
        PurchaseOrderDetailAct shipped = detail("2");
        assertEquals("btn_receipt", buttons(shipped));
        shipped.updateOrderStatus("2", "-1");
        waitFor("the refusal", () -> "订单当前状态不能取消".equals(toast()));
        // The refused cancel leaves shipped order "2" at status 30.
        assertEquals("30", order("2").orderStatus);
    }

    @Test
    public void aPackageIdStandsForItsPackageAndRefundsStayWithinItsBottles() throws Exception {
        login("13800000003");
        // For this staff user, order "10" shows no order-level buttons; the actions sit on its two
        // packages instead.
        PurchaseOrderDetailAct detail = detail("10");
        assertEquals("", buttons(detail));
        View done = detail.ll_packageList.getChildAt(0);
        View shipped = detail.ll_packageList.getChildAt(1);
        assertFalse(done.findViewById(R.id.btn_receipt).isShown());
        assertTrue(shipped.findViewById(R.id.btn_show_logistics).isShown());
        click(shipped.findViewById(R.id.btn_receipt));
        confirm();
        waitFor("the receipt", () -> "40".equals(detail.orderDetail.getOrderStatus()));
        // Receipt on the shipped package sets both the shown order and package "1021" to 40.
        assertEquals("40", backend.store().pack("1021").packageStatus);

        click(detail.ll_packageList.getChildAt(0).findViewById(R.id.btn_submit_refund));
        PurchaseOrderRefundSubmitAct refund = start(PurchaseOrderRefundSubmitAct.class,
                shadowOf(detail).getNextStartedActivityForResult().intent);
        // The refund screen receives package id "1011" as its order id and lists only that
        // package's single product, with 18 bottles.
        assertEquals("1011", refund.orderId);
        waitFor("the products", () -> refund.productAdapter != null);
        assertEquals(1, refund.refundInfo.getProductList().size());
        PurchaseOrderProductItemVo line = refund.refundInfo.getProductList().get(0);
        assertEquals("18", line.getBottleNum());
        line.setRefundNum("18");
        click(refund.ll_productList.getChildAt(1).findViewById(R.id.iv_add));
        // With 18 of 18 already set, the plus button does not raise the count further.
        assertEquals("18", line.getRefundNum());
        click(refund.btn_submit);
        // Submitting checks the pictures first and then the remark, each with its own toast.
        assertEquals("请上传张图片", toast());
        refund.ll_productList.scrollListBy(2000);
        click(refund.footerView.picGrid.getChildAt(0));
        shadowOf(refund).receiveResult(shadowOf(refund).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, picked(1));
        click(refund.btn_submit);
        assertEquals("请填写申请说明", toast());
        type(refund.footerView.remarkInput, "整箱退回");

        // Setting 19 directly skips the screen's cap. The backend refuses it, naming the 18
        // returnable bottles, and stores no refund.
        line.setRefundNum("19");
        click(refund.btn_submit);
        waitFor("the refusal", () -> toast().endsWith("退货数量超出可退数量(18瓶)"));
        assertNull(backend.store().pack("1011").refund);
        line.setRefundNum("18");
        click(refund.btn_submit);
        waitFor("the refund", refund::isFinishing);
        assertEquals(18, backend.store().pack("1011").refund.products.get(0).bottleNum);
        // After the accepted refund, the next screen opened carries the package id.
        assertEquals("1011", nextStarted().getStringExtra("orderId"));
    }

    @Test
    public void withoutAnAddressTheOrderIsNotSubmitted() {
        // With the addresses of user "2" removed, the preview offers address selection instead.
        backend.store().addresses.removeIf(a -> "2".equals(a.userId));
        login("13800000001");
        PurchaseOrderSubmitAct submit = start(PurchaseOrderSubmitAct.class,
                new Intent(app(), PurchaseOrderSubmitAct.class).putExtra("cartIds", "1"));
        waitFor("the preview", () -> submit.rl_ordering.getVisibility() == View.VISIBLE);
        assertTrue(submit.ll_addressSelect.isShown());
        click(submit.btn_submit);
        assertEquals("请选择收货地址", toast());
        assertFalse(latestDialog() instanceof DialogTwoBtn);
        // The store still holds its 12 orders, so nothing was created.
        assertEquals(12, backend.store().orders.size());
    }

    @Test
    public void theListPagesTwentyOrdersAtATime() {
        Gson gson = new Gson();
        // Adds twenty copies of order "12" with ids 600 to 619. The Gson round trip builds a new
        // object for each copy.
        for (int i = 0; i < 20; i++) {
            Store.Order copy = gson.fromJson(gson.toJson(order("12")), Store.Order.class);
            copy.orderId = String.valueOf(600 + i);
            backend.store().orders.add(copy);
        }
        PurchaseOrderListAct list = myOrders("13800000001");
        // The first page holds 20 orders, and the footer can still load more.
        assertEquals(20, list.orderList.size());
        assertTrue(list.ll_orderList.footCanLoad);
        list.ll_orderList.loadMoreIfNeeded();
        // There are 27 orders in all: the second page brings 7 more, after which the footer no
        // longer loads and pageIndex reads 3.
        waitFor("page 2", () -> list.orderList.size() == 27);
        assertFalse(list.ll_orderList.footCanLoad);
        assertEquals(3, list.pageIndex);
    }

    // ------------------------------------------------------------------------------------ helpers

    /** 我的订单 from the user centre of the home screen. */
    private PurchaseOrderListAct myOrders(String phone) {
        PurchaseFreeAct home = start(PurchaseFreeAct.class, login(phone));
        click(home.tabBar.myLayout);
        View center = home.currentFragment.getView();
        waitFor("the user centre", () -> find(center, "我的订单") != null);
        clickText(center, "我的订单");
        PurchaseOrderListAct list = startNext(PurchaseOrderListAct.class);
        waitFor("the orders", () -> list.orderAdapter != null);
        return list;
    }

    private Store.Order order(String orderId) {
        // Throws when no stored order has the id, which fails the test.
        return backend.store().orders.stream().filter(o -> orderId.equals(o.orderId)).findFirst().get();
    }

    /**
     * Returns the order number the screens display, not the order id.
     */
    private String number(String orderId) {
        return order(orderId).number;
    }

    /** The picker's result: small pictures written under the app's files dir. */
    private Intent picked(int count) throws Exception {
        // Writes count files named picked0.png, picked1.png and so on from the Base64 constant,
        // then returns their absolute paths under select_result, the extra the pay and refund
        // screens read.
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(app().getFilesDir(), "picked" + i + ".png");
            Files.write(file.toPath(), Base64.getDecoder().decode(PNG));
            paths.add(file.getAbsolutePath());
        }
        return new Intent().putStringArrayListExtra("select_result", paths);
    }

    /**
     * Base64 of the bytes written into each picked picture file.
     */
    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGM4IScHRwzEcQCxYxBBO0tjggAAAABJRU5ErkJggg==";

    private PurchaseOrderDetailAct detail(String orderId) {
        // Opens a detail by order id and returns once its detail object has loaded.
        PurchaseOrderDetailAct detail = start(PurchaseOrderDetailAct.class,
                new Intent(app(), PurchaseOrderDetailAct.class).putExtra("orderId", orderId));
        waitFor("the detail", () -> detail.orderDetail != null);
        return detail;
    }

    /** Clicks the nearest clickable view around the text shown under root. */
    private void clickText(View root, String text) {
        // Climbs from the matching text view to the first ancestor with a click listener, because
        // rows and tiles take the tap rather than their labels.
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        click(view);
    }

    private static View find(View view, String text) {
        // Searches depth-first with children in order. Only a shown TextView whose text equals the
        // given text matches, so hidden copies are skipped and the first visible match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The detail's order buttons shown, by field name. */
    private static String buttons(PurchaseOrderDetailAct detail) {
        StringBuilder shown = new StringBuilder();
        if (detail.btn_cancel.isShown()) shown.append(" btn_cancel");
        if (detail.btn_payResult.isShown()) shown.append(" btn_payResult");
        if (detail.btn_receipt.isShown()) shown.append(" btn_receipt");
        if (detail.btn_submitRefund.isShown()) shown.append(" btn_submitRefund");
        if (detail.btn_refundDetail.isShown()) shown.append(" btn_refundDetail");
        // Each visible button adds a space and its name; trimming leaves the names
        // space-separated, or an empty string when none is shown.
        return shown.toString().trim();
    }

    private void confirm() {
        // Confirms the most recent dialog through its yes button.
        click(latestDialog().findViewById(R.id.dialog_yes));
    }
}
