/*
 * Checks RequestHandler's reply parsing and its handling of an expired login. It feeds the handler
 * Messages that carry a result text in their data Bundle, and reads the outcome from the returned
 * BaseVo, the last toast and the next started activity.
 */
package com.valdetix.vertify.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.valdetix.app.HQCHApplication;
import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.vertify.activity.member.LoginAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestHandlerTest {
    public Message seen;
    /**
     * Keeps the message after the handler's own processing, so the test can see what the handler
     * left in it.
     */
    public RequestHandler handler = new RequestHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            seen = msg;
        }
    };

    /**
     * The reply text rides in the message's Bundle under WebServicePool.RESULT_DATA_KEY.
     */
    public Message reply(int what, String result) {
        Message msg = handler.obtainMessage(what);
        Bundle data = new Bundle();
        data.putString(WebServicePool.RESULT_DATA_KEY, result);
        msg.setData(data);
        return msg;
    }

    @Test
    public void failuresBecomeARetFlagZeroWithTheCallersText() {
        // Null, empty text, the request classes' error markers, an HTML page and cut-off JSON all
        // count as failure: retFlag 0 with the text the caller passed.
        for (String result : new String[]{null, "", NetWorkRequest.ERROR, WebServiceRequest.WEB_ERROR, WebServiceRequest.NO_DATA, "<html>bad gateway</html>", "{\"retFlag\":"}) {
            BaseVo vo = handler.getResponse(reply(1, result), BaseVo.class, "加载失败");
            assertEquals(result, 0, vo.getRetFlag());
            assertEquals(result, "加载失败", vo.getRetMsg());
        }
        // Without a caller's text the fallback is 请求失败, while a retMsg from the server wins over
        // the caller's text.
        assertEquals("请求失败", handler.getResponse(reply(1, "{\"retFlag\":0}"), BaseVo.class).getRetMsg());
        assertEquals("库存不足", handler.getResponse(reply(1, "{\"retFlag\":0,\"retMsg\":\"库存不足\"}"), BaseVo.class, "x").getRetMsg());
        assertEquals(1, handler.getResponse(reply(1, "{\"retFlag\":1}"), BaseVo.class).getRetFlag());
    }

    @Test
    public void anExpiredLoginLogsOutAndOpensTheLoginScreen() {
        HQCHApplication.userInfo.updateUserId("2");
        HQCHApplication.userInfo.updateUserToken("t1");
        // A reply with signStatus "0" marks the login as expired.
        handler.handleMessage(reply(3, "{\"retFlag\":0,\"retMsg\":\"登录失效\",\"signStatus\":\"0\"}"));

        // The handler has set what to 0, though the message came in with 3.
        assertEquals(0, seen.what);
        assertEquals("登录失效", ShadowToast.getTextOfLatestToast());
        assertNull(HQCHApplication.userInfo.getUserId());
        // The user id is cleared, but the token is set to "0" rather than cleared.
        assertEquals("0", HQCHApplication.userInfo.getUserToken());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());
    }
}
