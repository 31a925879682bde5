/*
 * Tests the merchant account screens reached from the 我的 tab: the balance summary, the paged
 * income log, withdrawals checked against the balance, and binding a WeChat account through an
 * OpenSDK reply. Each test logs in against the backend's store, walks the screens with
 * Robolectric, and checks the views together with the store's Account and its records. The static
 * helpers summary, rows and row are package-visible, so other tests can reuse them.
 */
package com.valdetix.vertify.activity.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valdetix.app.AppTestBase;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.valdetix.app.R;
import com.valdetix.app.wxapi.WXEntryActivity;
import com.valdetix.mcd.util.WxApiUtil;
import com.valdetix.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    @Test
    public void aMerchantSeesTheSummaryAndPagesThroughTheIncomeLog() {
        // Adds 21 records to the account's existing 4, making 25, so the log needs two pages: 20
        // rows on the first and 5 on the second.
        Store.Account account = backend.store().account("1");
        for (int i = 0; i < 21; i++) {
            Store.AccountRecord r = new Store.AccountRecord();
            r.id = String.valueOf(700 + i);
            r.title = "会员扫码奖励";
            r.amount = new BigDecimal("1.00");
            r.remark = "会员扫码返利";
            // The times 10:10 through 10:30 give each added record a distinct, ordered createTime.
            r.createTime = "2020-01-01 10:" + (10 + i);
            account.records.add(r);
        }
        PurchaseAccountSummaryAct summary = summary("13800000001");
        assertEquals("356.50", summary.tv_balance.getText().toString());
        assertEquals("1280.00", summary.tv_totalBalance.getText().toString());

        click(summary.btn_accountLogList);
        PurchaseAccountLogListAct log = startNext(PurchaseAccountLogListAct.class);
        waitFor("page 1", () -> rows(log.ll_logList) == 20);
        // The first row is a withdrawal of -423.50 and the last is the earliest added record, so
        // the log lists the newest entries first.
        assertTrue(texts(row(log.ll_logList, 0)).startsWith("提现\n-423.50\n"));
        // loadMoreIfNeeded fetches page two, after which rows() counts all 25.
        log.ll_logList.loadMoreIfNeeded();
        waitFor("page 2", () -> rows(log.ll_logList) == 25);
        assertTrue(texts(row(log.ll_logList, 24)).contains("+1.00\n会员扫码返利\n2020-01-01 10:10"));
    }

    @Test
    public void aMerchantWithdrawsWithinTheBalanceAndTheSummaryFollows() {
        PurchaseAccountSummaryAct summary = summary("13800000001");
        click(summary.btn_withdraw);
        Intent started = nextStarted();
        // The intent is kept so that it can be passed to receiveResult when the withdrawal screen
        // returns.
        PurchaseAccountWithdrawAct withdraw = start(PurchaseAccountWithdrawAct.class, started);
        waitFor("the bound account", () -> withdraw.tv_wxName.isShown());
        assertEquals("张老板的微信", withdraw.tv_wxName.getText().toString());

        // Withdrawing 100.5 from 356.50 must leave 256.00 in the store and append one 提现 record of
        // -100.50.
        type(withdraw.et_money, "100.5");
        click(withdraw.btn_save.submitButton);
        waitFor("the withdrawal", () -> withdraw.ll_success.isShown());
        Store.Account account = backend.store().account("1");
        assertEquals("256.00", Store.money(account.balance));
        Store.AccountRecord last = account.records.get(account.records.size() - 1);
        assertEquals("提现", last.title);
        assertEquals("-100.50", Store.money(last.amount));

        click(withdraw.btn_back);
        // Delivering the result makes the summary show the new balance, which the wait checks.
        shadowOf(summary).receiveResult(started, shadowOf(withdraw).getResultCode(), null);
        waitFor("the new balance", () -> "256.00".equals(summary.tv_balance.getText().toString()));
    }

    @Test
    public void anEmptyAmountOrOneAboveTheBalanceIsRefused() {
        PurchaseAccountSummaryAct summary = summary("13800000001");
        click(summary.btn_withdraw);
        PurchaseAccountWithdrawAct withdraw = startNext(PurchaseAccountWithdrawAct.class);
        waitFor("the bound account", () -> withdraw.tv_wxName.isShown());

        click(withdraw.btn_save.submitButton);
        assertEquals("请输入提现金额", toast());
        // The field keeps at most two decimals, so 356.519 becomes 356.51. That is one cent above
        // the 356.50 balance, so the server refuses it and the balance and the four records stay
        // unchanged.
        type(withdraw.et_money, "356.519");
        assertEquals("356.51", withdraw.et_money.getText().toString());
        click(withdraw.btn_save.submitButton);
        waitFor("the refusal", () -> "提现金额不能大于可提现余额".equals(toast()));
        assertFalse(withdraw.ll_success.isShown());
        assertEquals("356.50", Store.money(backend.store().account("1").balance));
        assertEquals(4, backend.store().account("1").records.size());
    }

    @Test
    public void bindingWeChatGoesThroughTheOpenSdkAndItsReplyReloadsTheAccount() {
        // Phone 13800000009 logs into account "3", which has no bound account at first, so the
        // bind button is shown.
        PurchaseAccountSummaryAct summary = summary("13800000009");
        click(summary.btn_withdraw);
        PurchaseAccountWithdrawAct withdraw = startNext(PurchaseAccountWithdrawAct.class);
        waitFor("the bind button", () -> withdraw.btn_bindWx.isShown());
        type(withdraw.et_money, "1");
        click(withdraw.btn_save.submitButton);
        assertEquals("请绑定提现账户", toast());

        click(withdraw.btn_bindWx);
        // Confirming the dialog asks the OpenSDK to launch the mini program.
        click(latestDialog().findViewById(R.id.dialog_yes));
        // WeChat is not installed here: the OpenSDK refuses to send the mini-program request.
        assertEquals("请先安装微信", toast());

        // The mini program binds the account on the server; WeChat then answers the app.
        backend.store().account("3").bindAccount = "孙老板的微信";
        // The reply is built as WeChat would send it: a WXLaunchMiniProgram.Resp written into a
        // Bundle together with the token key. MMessageActV2 then sends it to this package, with
        // the app id in the content.
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "bound";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.content = "weixin://sendresp?appid=" + WxApiUtil.APP_ID;
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app(), args));
        // The reply starts WXEntryActivity, and running that activity makes the withdrawal screen
        // reload and show the bound name.
        startNext(WXEntryActivity.class);
        waitFor("the bound account", () -> withdraw.tv_wxName.isShown());
        assertEquals("孙老板的微信", withdraw.tv_wxName.getText().toString());
        assertFalse(withdraw.btn_bindWx.isShown());
    }

    private PurchaseAccountSummaryAct summary(String phone) {
        return summary(this, phone);
    }

    /** Opens 记账汇总 from the 我的 tab of the home screen after logging in. */
    static PurchaseAccountSummaryAct summary(AppTestBase test, String phone) {
        PurchaseFreeAct home = test.start(PurchaseFreeAct.class, test.login(phone));
        test.click(home.tabBar.myLayout);
        test.click(home.findViewById(R.id.ll_activity));
        PurchaseAccountSummaryAct summary = test.startNext(PurchaseAccountSummaryAct.class);
        // The summary counts as ready once its loadData view is no longer visible.
        test.waitFor("the summary", () -> summary.loadData.getVisibility() != View.VISIBLE);
        return summary;
    }

    /** Rows of a list screen (headers and footers left out); the row views are made by the screen's adapter. */
    static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // With no adapter yet the count is 0, so waits on rows() can begin before the screen has
        // loaded.
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static View row(ListView list, int i) {
        // Asks the adapter for a fresh view past the headers, so rows beyond the screen can be
        // read as well, such as the 25th row in the log test.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }
}
