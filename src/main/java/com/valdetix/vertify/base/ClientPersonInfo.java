/*
 * Reads and writes the logged-in user's profile in the private preferences file named by
 * prefsName, one key per value. updateLoginInfo copies a login response into six keys and loginOut
 * clears the same six. Push and recommend statuses are keyed by the current user id, so they
 * should be read or set after updateUserId has stored the id they belong to. Each setter commits
 * on its own, synchronously.
 */
package com.valdetix.vertify.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdetix.mcd.vo.member.MemberLoginVo;

public class ClientPersonInfo {
	public Context context;

	public String prefsName = "buy_ini";
	
	public ClientPersonInfo(Context context) {
		this.context=context;
	}
	
	/**
	 * With no stored user id the key becomes "_PersonRecommendStatus_null", since string
	 * concatenation turns null into that text; the default "0" applies until a status is set for
	 * that key.
	 */
	public String getPersonRecommendStatus() {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("_PersonRecommendStatus_" + getUserId(), "0");
	}

	public String getPhone() {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("_UserPhone", null);
	}

	/**
	 * Defaults to "1" for a user with no stored push status.
	 */
	public String getPushStatus() {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("_PushStatus_" + getUserId(), "1");
	}

	public String getUserHeadFace() {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("_HeadFace", null);
	}

	public String getUserId() {
		return context.getSharedPreferences(prefsName,Context.MODE_PRIVATE).getString("_UserId", null);
	}

	public String getUserName() {
		return context.getSharedPreferences(prefsName,Context.MODE_PRIVATE).getString("_UserName", null);
	}

	public String getUserToken() {
		// Returns "0", not null, when no token is stored, including after loginOut.
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("_UserToken", "0");
	}

	public String getUserType() {
		return context.getSharedPreferences(prefsName,Context.MODE_PRIVATE).getString("_UserType", null);
	}
	
	/**
	 * Passing null to putString removes the key, so the getters fall back to their defaults;
	 * per-user push and recommend statuses are left in place.
	 */
	public void loginOut(){
		updateUserName(null);
		updateUserId(null);
		updateUserToken(null);
		updatePhone(null);
		updateUserHeadFace(null);
		updateUserType(null);
	}

	public void setPersonRecommendStatus(String status) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE).edit();
		editor.putString("_PersonRecommendStatus_" + getUserId(), status);
		editor.commit();
	}

	public void setPushStatus(String status) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putString("_PushStatus_" + getUserId(), status);
		editor.commit();
	}

	/**
	 * Six separate commits rather than one editor, so a failure between them can leave a mix of
	 * old and new login values.
	 */
	public void updateLoginInfo(MemberLoginVo memberVo) {
		updateUserId(memberVo.getUserId());
		updateUserName(memberVo.getNickName());
		updateUserToken(memberVo.getToken());
		updatePhone(memberVo.getPhone());
		updateUserHeadFace(memberVo.getUserPic());
		updateUserType(memberVo.getType());
    }	
	
	public void updatePhone(String phone) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putString("_UserPhone", phone);
		editor.commit();
	}
	
	public void updateUserHeadFace(String headFace) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE).edit();
		editor.putString("_HeadFace", headFace);
		editor.commit();
	}

	public void updateUserId(String userId) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putString("_UserId", userId);
		editor.commit();
	}

	public void updateUserName(String name) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE).edit();
		editor.putString("_UserName", name);
		editor.commit();
	}
	
	public void updateUserToken(String token) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 
				Context.MODE_PRIVATE).edit();
		editor.putString("_UserToken", token);
		editor.commit();
	}
	
	public void updateUserType(String type) {
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE).edit();
		editor.putString("_UserType", type);
		editor.commit();
	}
}
