/*
 * Starts the merchant application result screen from the intents produced by logging in as
 * pending, rejected and approved merchants, and checks what each audit state shows. startNext
 * asserts that the login intent targets this screen, starts it, and waits for its result object to
 * load. The approved test edits the stored merchant's audit status between starts to switch the
 * state.
 */
package com.valdetix.vertify.activity.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.valdetix.app.AppTestBase;
import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.mcd.widget.dialog.DialogTwoBtn;
import com.valdetix.vertify.activity.member.LoginAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseMerchantApplyResultTest extends AppTestBase {

    @Test
    public void aPendingMerchantSeesItsApplicationAwaitingThePlatformCompany() {
        PurchaseMerchantApplyResultAct result = startNext(login("13800000002"));
        assertEquals("您的入驻申请已提交 广州鸿达商贸有限公司",
                result.tv_auditTitle.getText() + " " + result.tv_branchTitle.getText());
        assertTrue(result.ll_auditPass.isShown());
        assertEquals(View.GONE, result.btn_reapply.getVisibility());
    }

    @Test
    public void aRejectedMerchantSeesWhyAndReappliesThroughTheMiniProgram() {
        PurchaseMerchantApplyResultAct result = startNext(login("13800000010"));
        assertEquals("您的入驻申请已被驳回 营业执照不清晰,请重新上传",
                result.tv_auditTitle.getText() + " " + result.tv_rejectContent.getText());
        assertEquals(View.GONE, result.ll_auditPass.getVisibility());
        // The reapply button uses these two values, the mini-program id and path, for its request.
        assertEquals("gh_valdetix0001 pages/merchant/apply",
                result.enterResultVo.getXcxOriginId() + " " + result.enterResultVo.getXcxPath());
        // the WeChat OpenSDK gets the mini-program request; with no WeChat app here it refuses it
        click(result.btn_reapply);
        assertEquals("请先安装微信", toast());
    }

    @Test
    public void anApprovedMerchantGoesHomeAndTheScreenLogsOut() {
        Intent intent = login("13800000002");
        // The status changes only after login has produced the intent, which startNext still
        // checks targets this screen; with status "2" the screen finishes at once and opens home.
        backend.store().merchant("2").auditStatus = "2";
        PurchaseMerchantApplyResultAct approved = startNext(intent);
        assertTrue(approved.isFinishing());
        assertEquals(PurchaseFreeAct.class.getName(), nextStarted().getComponent().getClassName());

        // Set back to "1", the same intent gives a screen that stays open, so logout can be
        // tested.
        backend.store().merchant("2").auditStatus = "1";
        PurchaseMerchantApplyResultAct pending = startNext(intent);
        click(pending.btn_loginOut);
        click(((DialogTwoBtn) latestDialog()).contentView.findViewById(R.id.dialog_yes));
        assertEquals(LoginAct.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(pending.isFinishing());
        // Confirming logout clears the stored user id as well as opening the login screen.
        assertNull(HQCHApplication.userInfo.getUserId());
    }

    private PurchaseMerchantApplyResultAct startNext(Intent intent) {
        assertEquals(PurchaseMerchantApplyResultAct.class.getName(), intent.getComponent().getClassName());
        PurchaseMerchantApplyResultAct result = start(PurchaseMerchantApplyResultAct.class, intent);
        waitFor("the result", () -> result.enterResultVo != null);
        return result;
    }
}
