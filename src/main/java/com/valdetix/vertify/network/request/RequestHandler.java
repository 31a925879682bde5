/*
 * Turns web service results delivered as messages into BaseVo objects on the handler's thread.
 * getResponse maps empty, sentinel or non-JSON strings to a synthetic failure and parses JSON
 * otherwise. handleMessage uses that parse to log the user out on an invalid session, and
 * loadMockData can fill a message from an asset instead of the network.
 */
package com.valdetix.vertify.network.request;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.valdetix.app.HQCHApplication;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.jsonparse.JsonParserUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.vertify.base.InterfaceConstant;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public abstract class RequestHandler extends Handler {

    public String getResult(Message msg) {
        return msg.getData().getString("soresult");
    }

    public <T extends BaseVo> T getResponse(Message msg, Class<T> type) {
        return getResponse(msg, type, "请求失败");
    }

    /**
     * 获取请求数据
     *
     * @param msg         获取传回的消息
     * @param type        返回的类型
     * @param errorString 错误时返回的信息
     * @return 请求结果
     */
    public <T extends BaseVo> T getResponse(Message msg, Class<T> type, final String errorString) {
        String result = getResult(msg);
        // Null or empty strings and every error sentinel yield a retFlag 0 object, so a result of
        // "-1" returns errorResponse(type, errorString).
        if (StringUtil.isNull(result) || NetWorkRequest.ERROR.equals(result) || WebServiceRequest.WEB_ERROR.equals(result) || WebServiceRequest.NO_DATA.equals(result)) {
            return errorResponse(type, errorString);
        }

        if (result.startsWith("{") || result.startsWith("[")) {
            T baseResult = JsonParserUtil.formJson(result, type);
            if (baseResult == null) {
                return errorResponse(type, errorString);
            }
            // A parsed failure, meaning any retFlag other than 1, that has no message gets the
            // caller's errorString as its text.
            if (baseResult.getRetFlag() != 1 && StringUtil.isNull(baseResult.getRetMsg())) {
                baseResult.setRetMsg(errorString);
            }
            return baseResult;
        }
        return errorResponse(type, errorString);
    }

    /**
     * 创建错误返回结果
     * @param clazz class
     * @param string 结果返回的错误提示信息
     * @return class
     */
    public final <T extends BaseVo> T errorResponse(Class<T> clazz, String string) {
        // Builds the failure by parsing a small JSON literal with retFlag 0 and the given text as
        // retMsg.
        return JsonParserUtil.formJson(String.format("{\"retFlag\": 0, \"retMsg\": \"%s\"}", string), clazz);
    }

    /**
     * 统一处理登陆信息
     *
     * @param msg 获取传回的消息
     */
    @Override
    public void handleMessage(@NonNull final Message msg) {
        super.handleMessage(msg);
        BaseVo baseVo = getResponse(msg, BaseVo.class);
        // 其他地方需要判断登陆是否有效时则需要先重载此方法
        if (baseVo.getRetFlag() == 0 && "0".equals(baseVo.getSignStatus())) {
            PublicUtil.initToast(HQCHApplication.getInstance(), "登录失效");
            HQCHApplication.getInstance().loginOut();
            // Resets what to 0 after logout so an override that calls super first can detect the
            // expired session by that value.
            msg.what = 0;
        }
    }

    public void loadMockData(Message msg, InterfaceConstant interfaces) {
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                HQCHApplication.getInstance().getAssets().open("mock/" + interfaces.getMethod() + ".json"), "UTF-8"))) {
            StringBuilder stringBuilder = new StringBuilder();

            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }

            String result = stringBuilder.toString();
            System.out.println("mock返回--->：" + result);

            // Lines are joined without separators and stored under the key getResult reads; if the
            // asset is missing or unreadable the exception is printed and the message is left
            // unchanged.
            msg.getData().putString("soresult", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
