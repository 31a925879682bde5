/*
 * Drives the login screen under Robolectric against the backend's store. The launcher opens login,
 * the agreement dialog is accepted, and an SMS code read back from the store is typed. The intent
 * that the app starts next shows where the merchant lands. Further tests cover the route for a
 * pending merchant application, and the client-side refusals that happen before any code is
 * requested.
 */
package com.valdetix.vertify.activity.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valdetix.app.AppTestBase;
import com.valdetix.app.HQCHApplication;
import com.valdetix.app.Main;
import com.valdetix.mcd.widget.dialog.AgreementDialog;
import com.valdetix.vertify.activity.purchase.PurchaseFreeAct;
import com.valdetix.vertify.activity.purchase.PurchaseMerchantApplyResultAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    @Test
    public void aMerchantLogsInFromTheLauncherWithTheSmsCode() {
        // Starting Main from the launcher intent leads to LoginAct with the agreement dialog open,
        // and accepting that dialog is what sets the protocol flag to "1".
        start(Main.class, new Intent(app(), Main.class));
        LoginAct login = startNext(LoginAct.class);
        AgreementDialog agreement = (AgreementDialog) latestDialog();
        assertTrue(agreement.isShowing());
        click(agreement.button_sure);
        assertEquals("1", HQCHApplication.mHelper.getIsShowProtocol());

        // The privacy box has to be ticked before a code can be requested; the last test shows the
        // refusal that happens without it.
        click(login.ll_privacy);
        type(login.et_phone, "13800000001");
        click(login.tv_getCode);
        // The code is read from the store's smsCodes map keyed by phone, so it is never hardcoded.
        // Waiting on isCodeSent makes sure the request reached the backend before the map is read.
        waitFor("the code", () -> login.isCodeSent);
        assertEquals("验证码已发送", toast());
        type(login.et_code, backend.store().smsCodes.get("13800000001"));
        click(login.btn_submit);
        waitFor("login", login::isFinishing);

        // The id, type and token checked below come from the login reply, and the token must match
        // the one the store issued for user "2".
        Intent home = nextStarted();
        assertEquals(PurchaseFreeAct.class.getName(), home.getComponent().getClassName());
        assertEquals("2", HQCHApplication.userInfo.getUserId());
        assertEquals("1", HQCHApplication.userInfo.getUserType());
        assertEquals(backend.store().findUser("2").token, HQCHApplication.userInfo.getUserToken());
    }

    @Test
    public void aMerchantWhoseApplicationIsPendingLandsOnTheApplyResult() {
        // login() from the base class returns the intent of the screen the app opens after logging
        // in; for this phone that is the apply result screen carrying merchantId "2".
        Intent home = login("13800000002");
        assertEquals(PurchaseMerchantApplyResultAct.class.getName(), home.getComponent().getClassName());
        assertEquals("2", home.getStringExtra("merchantId"));
    }

    @Test
    public void theLoginScreenRefusesBeforeAskingTheServer() {
        // Setting the flag up front skips the agreement dialog, so LoginAct can be started on its
        // own.
        HQCHApplication.mHelper.setIsShowProtocol("1");
        LoginAct login = start(LoginAct.class, new Intent(app(), LoginAct.class));
        type(login.et_phone, "13800000001");
        click(login.tv_getCode);
        assertEquals("请阅读并同意用户协议与隐私协议", toast());

        click(login.ll_privacy);
        // A single space counts as no phone number.
        type(login.et_phone, " ");
        click(login.tv_getCode);
        assertEquals("请填写手机号码", toast());

        type(login.et_phone, "13800000001");
        type(login.et_code, "123456");
        click(login.btn_submit);
        assertEquals("请获取短信验证码", toast());

        // Setting isCodeSent directly gets past the code-requested check, so the length rule is
        // reached: "12345" has five digits, one short of six.
        login.isCodeSent = true;
        type(login.et_code, "12345");
        click(login.btn_submit);
        assertEquals("请填写6位短信验证码", toast());

        // After queued work settles, an empty smsCodes map shows that no code request reached the
        // backend, and no user id was stored.
        settle();
        assertTrue(backend.store().smsCodes.isEmpty());
        assertFalse(login.isFinishing());
        assertNull(HQCHApplication.userInfo.getUserId());
    }
}
