package com.valdetix.vertify.activity.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.valdetix.app.AppTestBase;
import com.valdetix.app.HQCHApplication;
import com.valdetix.app.Main;
import com.valdetix.app.R;
import com.valdetix.mcd.widget.dialog.LoginOffMemberDialog;
import com.valdetix.vertify.activity.PublicWebView;
import com.valdetix.vertify.activity.purchase.PurchaseFreeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class MemberSettingTest extends AppTestBase {

    /** Logs in, opens the 我的 tab of the home screen; returns the home screen. */
    private PurchaseFreeAct openUserCenter(String phone) {
        PurchaseFreeAct home = start(PurchaseFreeAct.class, login(phone));
        click(home.tabBar.myLayout);
        return home;
    }

    /** Logs in and goes 我的 > 设置. */
    private MemberSettingAct openSettings(String phone) {
        PurchaseFreeAct home = openUserCenter(phone);
        View setting = home.findViewById(R.id.ll_setting);
        waitFor("the user centre", () -> HQCHApplication.userInfo.getUserName() != null && setting.isShown());
        click(setting);
        return startNext(MemberSettingAct.class);
    }

    /** Clicks the positive button of the latest DialogTwoBtn. */
    private void confirm() {
        click(latestDialog().findViewById(R.id.dialog_yes));
    }

    @Test
    public void aMemberLogsOutFromTheSettings() {
        MemberSettingAct settings = openSettings("13800000000");
        assertEquals("1", JPushInterface.getAlias());
        click(settings.btn_loginOut);
        confirm();

        assertEquals(LoginAct.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertNull(HQCHApplication.userInfo.getUserId());
        assertEquals("0", HQCHApplication.userInfo.getUserToken());
        assertNull(JPushInterface.getAlias());
    }

    @Test
    public void aReplyWithSignStatusZeroEndsAnExpiredLogin() {
        Intent home = login("13800000001");
        backend.store().issueToken(backend.store().findUser("2")); // logged in on another device
        PurchaseFreeAct free = start(PurchaseFreeAct.class, home); // its first page asks the server

        waitFor("the logout", free::isFinishing);
        assertEquals("登录失效", toast());
        assertEquals(LoginAct.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(HQCHApplication.userInfo.getUserId());
        assertEquals("0", HQCHApplication.userInfo.getUserToken());
    }

    @Test
    public void aCancelledAccountCanNoLongerUseItsLogin() {
        MemberSettingAct settings = openSettings("13800000000");
        String token = HQCHApplication.userInfo.getUserToken();
        click(settings.ll_settingLogOff);
        confirm();
        LoginOffMemberDialog dialog = settings.logOffDialog;
        click(dialog.btn_sure);
        assertTrue("nothing happens before the user agrees", dialog.isShowing());
        click(dialog.ll_confirm);
        click(dialog.btn_sure);

        waitFor("the cancellation", settings::isFinishing);
        assertEquals("注销成功", toast());
        assertEquals(LoginAct.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(backend.store().userByPhone("13800000000"));

        // the old login, as a stored one, is refused at the next start
        HQCHApplication.userInfo.updateUserId("1");
        HQCHApplication.userInfo.updateUserToken(token);
        Main main = start(Main.class, new Intent(app(), Main.class));
        waitFor("the login check", main::isFinishing);
        assertEquals(LoginAct.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(HQCHApplication.userInfo.getUserId());
    }

    @Test
    public void thePushSwitchIsKeptPerUser() {
        MemberSettingAct settings = openSettings("13800000000");
        assertEquals(R.drawable.icon_switch_on, shadowOf(settings.iv_push.getBackground()).getCreatedFromResId());
        click(settings.ll_settingPush);
        assertEquals("0", HQCHApplication.userInfo.getPushStatus());
        settings.finish();
        settings = start(MemberSettingAct.class, settings.getIntent());
        assertEquals(R.drawable.icon_switch_off, shadowOf(settings.iv_push.getBackground()).getCreatedFromResId());

        click(settings.btn_loginOut);
        confirm();
        nextStarted();
        assertEquals("another user's switch is on", "1", openSettings("13800000008").pushStatus);
    }

    @Test
    public void theAgreementAndPrivacyPagesOpenFromTheSettings() throws Exception {
        MemberSettingAct settings = openSettings("13800000000");
        click(settings.ll_settingAgreement);
        PublicWebView page = startNext(PublicWebView.class);
        assertEquals("隐私协议", page.navigationBar.titleView.getText().toString());
        ShadowWebView web = shadowOf(page.mWebView);
        assertEquals(HQCHApplication.AGREEMENT_URL, web.getLastLoadedUrl());
        assertNotNull(web.getJavascriptInterface("requestFromJs"));
        assertTrue(fetch(web.getLastLoadedUrl()).contains("<title>隐私协议</title>"));

        click(settings.ll_settingPrivacy);
        page = startNext(PublicWebView.class);
        assertEquals("用户协议", page.navigationBar.titleView.getText().toString());
        assertTrue(fetch(shadowOf(page.mWebView).getLastLoadedUrl()).contains("<title>用户协议</title>"));
    }

    /** The page the web view would show, as the backend serves it. */
    private static String fetch(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, conn.getResponseCode());
        return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
