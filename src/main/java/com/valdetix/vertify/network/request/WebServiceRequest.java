package com.valdetix.vertify.network.request;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdetix.app.HQCHApplication;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Web Service 请求: one blocking SOAP call through MyTransportSE.
 */
public class WebServiceRequest {
	/** 请求失败 (network or SOAP error) */
	public static String WEB_ERROR = "web_error";
	/** 无返回数据 */
	public static String NO_DATA = "no_data";
	/** 连接超时(ms) */
	public static int TIMEOUT = 30000;

	/**
	 * Calls method at url. params is the JSON object of the caller's values; the common request
	 * fields (check flag, device, app, imei, and memberId/token of the signed-in user) are added to
	 * it, since no caller sends them.
	 *
	 * @param dotNet qualify the operation's parameters with its namespace
	 * @return the reply's JSON text, NO_DATA when it held none, WEB_ERROR when the call failed
	 */
	public static String Ksoap2ForString(String method, String format, String params, String namespace, String url, boolean dotNet) {
		try {
			SoapObject request = new SoapObject(namespace, method);
			request.addProperty("format", format);
			request.addProperty("params", addCommonParams(params));

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = dotNet;
			envelope.setOutputSoapObject(request);

			MyTransportSE transport = new MyTransportSE(url, TIMEOUT);
			transport.call(namespace + "/" + method, envelope);
			Object response = envelope.getResponse();
			if (response == null || StringUtil.isNull(response.toString())) {
				return NO_DATA;
			}
			if (HQCHApplication.DEBUG) {
				System.out.println(method + " 返回--->：" + response);
			}
			return response.toString();
		} catch (Exception e) {
			if (HQCHApplication.DEBUG) {
				e.printStackTrace();
			}
			return WEB_ERROR;
		}
	}

	public static String addCommonParams(String params) {
		JsonObject json = StringUtil.isNull(params) ? new JsonObject() : JsonParser.parseString(params).getAsJsonObject();
		json.addProperty("checkFlag", PublicUtil.getAESCode());
		json.addProperty("requestType", "0");
		json.addProperty("deviceType", "2");
		json.addProperty("appId", HQCHApplication.CLIENT_FLAG);
		json.addProperty("imei", YYGYConstants.IMEI);
		json.addProperty("memberId", HQCHApplication.userInfo.getUserId());
		json.addProperty("token", HQCHApplication.userInfo.getUserToken());
		return json.toString();
	}
}
