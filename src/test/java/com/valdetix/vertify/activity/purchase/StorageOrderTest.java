/*
 * Drives the merchant's storage screens end to end against the test backend. submitScreen opens
 * scan-in or scan-out from merchant 1's account summary. typeCode and accept gather box codes
 * through the input dialog and the "found" question. The assertions then read both the screens and
 * backend.store(). The first test stores two boxes in, the second walks through the refusals of
 * storing out, and the third pages the order list and deletes boxes from an order's detail.
 * Backend replies arrive later, so checks on them go through waitFor instead of asserting at once.
 */
package com.valdetix.vertify.activity.purchase;

import static com.valdetix.vertify.activity.purchase.AccountTest.row;
import static com.valdetix.vertify.activity.purchase.AccountTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;

import com.valdetix.app.AppTestBase;
import com.valdetix.app.R;
import com.valdetix.backend.Store;
import com.valdetix.mcd.widget.dialog.ConfirmStorageOutDialog;
import com.valdetix.mcd.widget.dialog.DialogTwoBtn;
import com.valdetix.mcd.widget.dialog.InputCodeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageOrderTest extends AppTestBase {

    @Test
    public void aMerchantGathersBoxCodesByScanAndTypingAndStoresThemIn() throws Exception {
        PurchaseStorageOrderSubmitAct submit = submitScreen(R.id.ll_storage_in);
        assertEquals("确认入库", submit.btn_submit.getText().toString());
        // The first code comes through the camera fragment and the second by typing, so both ways
        // of gathering feed the same list.
        ScanTest.show(this, submit.captureFragment, "BX10000003");
        accept("发现箱码\n经典白酒 500ml");
        // Runs two seconds of pending main-looper work before the next code is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        typeCode(submit, "BX10000004");
        accept("发现箱码\n干红葡萄酒 750ml");
        // tv_specNum counts the gathered boxes.
        assertEquals("2", submit.tv_specNum.getText().toString());

        click(submit.btn_submit);
        // The confirmation repeats the gathered count before anything is sent.
        assertTrue(texts(shownDialog().getWindow().getDecorView()).contains("共录入2箱商品"));
        click(shownDialog().findViewById(R.id.dialog_yes));
        waitFor("the order", submit::isFinishing);
        assertEquals("操作成功", toast());
        Store.StorageOrder order = last();
        assertEquals("in", order.direction);
        // The box gathered last comes first: the app sends the codes newest first, and the stored
        // order keeps the order it was given.
        assertEquals("BX10000004", order.boxes.get(0).boxCode);
        assertEquals("BX10000003", order.boxes.get(1).boxCode);
    }

    @Test
    public void storingOutRefusesCodesNotBoxCodesListedOrAlreadyOutAndNeedsARemark() {
        PurchaseStorageOrderSubmitAct submit = submitScreen(R.id.ll_storage_out);
        click(submit.btn_submit);
        // With nothing gathered, the screen refuses before any request is made.
        assertEquals("请扫描箱码", toast());
        typeCode(submit, "BX1000");
        // Six characters fall short of the minimum of eight, so the code is refused with no
        // look-up.
        assertEquals("最少输入8位箱码", toast());
        // Both codes come back as invalid from the look-up. ShadowToast.reset clears the last
        // toast so that the next wait cannot pass on the previous refusal.
        for (String code : new String[] {"BX10000009", "PZ20000001"}) {
            typeCode(submit, code);
            waitFor("the refusal", () -> "无效箱码".equals(toast()));
            ShadowToast.reset();
        }
        typeCode(submit, "BX10000001");
        // Only the prefix is matched; the product name after the line break is not checked.
        accept("发现箱码\n");
        // A code that is already gathered is refused on the phone, so the count stays at 1.
        typeCode(submit, "BX10000001");
        waitFor("the refusal", () -> "该箱码已录入".equals(toast()));
        assertEquals("1", submit.tv_specNum.getText().toString());

        // Storage out needs a remark; the server refuses a box already stored out.
        click(submit.btn_submit);
        // Storing out confirms through a dialog with a remark field instead of the two-button
        // question.
        ConfirmStorageOutDialog confirm = (ConfirmStorageOutDialog) shownDialog();
        click(confirm.btn_sure);
        // The empty remark is refused at once by the dialog without a request, which is why no
        // waitFor is needed.
        assertEquals("请填写出库备注", toast());
        type(confirm.et_remark, "发往福田门店");
        click(confirm.btn_sure);
        waitFor("the refusal", () -> "箱码BX10000001已出库".equals(toast()));
        // The refusal keeps the screen open and adds no order, so the store still holds the orders
        // it began with.
        assertFalse(submit.isFinishing());
        assertEquals(2, backend.store().storageOrders.size());

        // The refused box is taken off the gathered list, another one goes out.
        click(submit.tv_details);
        // Deleting the only gathered row empties the list, and the tip shows.
        row(submit.orderDetailDialog.ll_codeList, 0).findViewById(R.id.iv_delete).performClick();
        assertTrue(submit.orderDetailDialog.dataTips.isShown());
        click(submit.orderDetailDialog.iv_close);
        typeCode(submit, "BX10000003");
        accept("发现箱码\n");
        click(submit.btn_submit);
        // The same dialog object is clicked again; it still holds the remark typed before, and the
        // stored order then carries that remark.
        click(confirm.btn_sure);
        waitFor("the order", submit::isFinishing);
        assertEquals("out", last().direction);
        assertEquals("发往福田门店", last().remark);
        assertEquals("BX10000003", last().boxes.get(0).boxCode);
        // Only the new box is sent, since the refused one was deleted from the list.
        assertEquals(1, last().boxes.size());
    }

    @Test
    public void storageOrdersPageAndADeletedBoxLeavesTheDetailAndTheList() {
        // Twenty in-orders of merchant 1 with no boxes are added: ids 700 to 719, timed 10:10 to
        // 10:29. With the existing order "1" that makes 21, one more than a first page of 20.
        for (int i = 0; i < 20; i++) {
            Store.StorageOrder o = new Store.StorageOrder();
            o.id = String.valueOf(700 + i);
            o.merchantId = "1";
            o.direction = "in";
            o.title = "入库单 0箱";
            o.createTime = "2020-01-01 10:" + (10 + i);
            backend.store().storageOrders.add(o);
        }
        PurchaseAccountSummaryAct summary = AccountTest.summary(this, "13800000001");
        click(summary.ll_storageInList);
        PurchaseStorageOrderListAct list = startNext(PurchaseStorageOrderListAct.class);
        // Order "1" is the first row, so its time sorts after every added one; its title and box
        // count come from its two boxes.
        waitFor("page 1", () -> rows(list.ll_orderList) == 20);
        assertEquals("入库单 2箱\n共2箱\n" + backend.store().storageOrder("1").createTime + "\n",
                texts(row(list.ll_orderList, 0)));
        // Asking for more fetches page 2, which holds the one remaining order.
        list.ll_orderList.loadMoreIfNeeded();
        waitFor("page 2", () -> rows(list.ll_orderList) == 21);

        // ListView positions count header views, so the first data row sits at the header count.
        int position = list.ll_orderList.getHeaderViewsCount();
        list.ll_orderList.performItemClick(row(list.ll_orderList, 0), position, position);
        PurchaseStorageOrderDetailAct detail = startNext(PurchaseStorageOrderDetailAct.class);
        waitFor("the boxes", () -> rows(detail.ll_codeList) == 2);
        assertTrue(texts(row(detail.ll_codeList, 1)).contains("箱码ID:BX10000002"));
        // Deleting a box asks first; after yes, the detail reloads from the backend.
        row(detail.ll_codeList, 1).findViewById(R.id.iv_delete).performClick();
        click(shownDialog().findViewById(R.id.dialog_yes));
        waitFor("the reload", () -> rows(detail.ll_codeList) == 1);
        assertTrue(texts(row(detail.ll_codeList, 0)).contains("箱码ID:BX10000001"));
        assertEquals(1, backend.store().storageOrder("1").boxes.size());
        // Deleting the last box leaves only the tip: the old row is gone and a tap where it was opens nothing.
        detail.ll_codeList.getChildAt(detail.ll_codeList.getHeaderViewsCount()).findViewById(R.id.iv_delete).performClick();
        click(shownDialog().findViewById(R.id.dialog_yes));
        waitFor("the empty order", () -> backend.store().storageOrder("1").boxes.isEmpty() && detail.dataTips.isShown());
        tapThroughTip(detail.dataTips, detail.ll_codeList, detail.ll_codeList);
        assertFalse(texts(detail.ll_codeList).contains("箱码ID"));
        assertTrue(shownDialog() == null);

        // Refreshing drops the list back to one page of 20, and the first row now reads 0 boxes,
        // because deleting a box also rewrites the order's title from its new count.
        list.ll_orderList.onRefresh();
        waitFor("the list", () -> rows(list.ll_orderList) == 20
                && texts(row(list.ll_orderList, 0)).startsWith("入库单 0箱\n共0箱\n"));
    }

    /** 记账汇总 of merchant 1, then its scan-in or scan-out entry (camera granted as the system would). */
    private PurchaseStorageOrderSubmitAct submitScreen(int entry) {
        // Granting the camera first lets the capture fragment start previewing without a
        // permission prompt, which the check below relies on.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        PurchaseAccountSummaryAct summary = AccountTest.summary(this, "13800000001");
        click(summary.findViewById(entry));
        PurchaseStorageOrderSubmitAct submit = startNext(PurchaseStorageOrderSubmitAct.class);
        assertTrue(submit.captureFragment.previewing);
        return submit;
    }

    /**
     * Opens the input dialog from tv_inputCode, types the code and confirms; the look-up and any
     * refusal follow later.
     */
    private void typeCode(PurchaseStorageOrderSubmitAct submit, String code) {
        click(submit.tv_inputCode);
        InputCodeDialog input = submit.inputCodeDialog;
        type(input.et_code, code);
        click(input.btn_sure);
    }

    /** Waits for the "发现箱码" question and answers 录入. */
    private void accept(String message) {
        // The look-up answers later, so this waits for the question before reading its text.
        waitFor("the box code", () -> shownDialog() instanceof DialogTwoBtn);
        assertTrue(texts(shownDialog().getWindow().getDecorView()).contains(message));
        click(shownDialog().findViewById(R.id.dialog_yes));
    }

    /**
     * Gives null when the latest dialog has been dismissed, so a closed dialog counts as none.
     */
    private Dialog shownDialog() {
        Dialog dialog = latestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Submitted orders are appended, so the newest is last; this fails on an empty store.
     */
    private Store.StorageOrder last() {
        List<Store.StorageOrder> orders = backend.store().storageOrders;
        return orders.get(orders.size() - 1);
    }
}
