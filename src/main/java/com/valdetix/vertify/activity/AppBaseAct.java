/*
 * Base for the app's activities. onCreate registers each instance with HQCHApplication, measures
 * display sizes once, forces portrait and, for the login and free-purchase screens, runs the app
 * check. onDestroy unregisters the instance and dismisses loadDialog. A press outside a focused
 * EditText closes the keyboard. Subclasses share a lazily built ClientPersonInfo via getInfo and
 * turn picked images into ImageVo entries.
 */
package com.valdetix.vertify.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.StatusBarUtils;
import com.valdetix.mcd.util.image.ImgUtil;
import com.valdetix.mcd.widget.imgpicker.ImageVo;
import com.valdetix.vertify.activity.member.LoginAct;
import com.valdetix.vertify.activity.purchase.PurchaseFreeAct;
import com.valdetix.vertify.activity.purchase.PurchaseMerchantApplyResultAct;
import com.valdetix.vertify.base.ClientPersonInfo;
import com.valdetix.vertify.network.PublicRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础activity
 */
public abstract class AppBaseAct extends FragmentActivity{

    public int pageSize = 20;
    /** context */
    public Context mContext = this;
    /**
     * Null until getInfo first builds it, so read it through getInfo.
     */
    public ClientPersonInfo personInfo;

    public Dialog loadDialog;

    public Dialog createLoadingDialog(int msgResId){
        return PublicUtil.createLoadingDialog(mContext, msgResId);
    }

    /**
     * Only ACTION_DOWN is checked, and the event is always passed on, so closing the keyboard
     * never swallows the tap.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if(isTouchOutsideEditText(v, event)){
                PublicUtil.closeKeyBoard(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 获取个人基本信息
     * @return ClientPersonInfo
     */
    public ClientPersonInfo getInfo() {
        if (personInfo == null) {
            personInfo = new ClientPersonInfo(this.mContext);
        }
        return personInfo;
    }

    /**
     * 根据用户类型跳转个人信息界面
     */
    public Intent getUserHomePage(String type, String merchantId, String approvalStatus){
        Intent intent = null;
        // Returns null for any type not listed. A null type throws NullPointerException at the
        // switch on a String, so callers must pass one.
        switch (type){
            case "1":
                if(!"2".equals(approvalStatus)) {
                    intent = new Intent(mContext, PurchaseMerchantApplyResultAct.class);
                    intent.putExtra("merchantId", merchantId);
                    break;
                }
                // 审批状态为"2"时与下面的类型一样进入PurchaseFreeAct
            case "0":
            case "2":
            case "3":
                intent = new Intent(mContext, PurchaseFreeAct.class);
                break;
        }
       return intent;
    }

    /**
     * Goes through getInfo so personInfo is created before the id is read.
     */
    public String getUserId_2(){
        return getInfo().getUserId();
    }

    /**
     * 当前焦点是EditText时，是否点击在它之外
     * @param v view
     * @param event event
     * @return true|false
     */
    public final boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Uses window coordinates and strict bounds, so a touch exactly on an edge counts as
        // outside. For example, a field at (100, 200) sized 300 by 50 spans x 100–400 and y
        // 200–250, so a touch at (120, 260) returns true. A null or non-EditText focus returns
        // false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matches the removal done in onDestroy.
        HQCHApplication.getInstance().addActivity(this);
        this.mContext = this;
        if(HQCHApplication.DEBUG){
            System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>class name:"+getClass().getName());
        }
        // Display sizes are measured only while either stored value is still not positive, so
        // later activities reuse them.
        if(YYGYConstants.statusBarHeight <= 0 || YYGYConstants.screenWidth <= 0){
            PublicUtil.initBaseDisplaySize(this);
        }
        //设置为竖屏
        if(this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        StatusBarUtils.with(this).init(false);
        if(this instanceof LoginAct || this instanceof PurchaseFreeAct){
            PublicRequest.checkApp();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HQCHApplication.getInstance().removeActivity(this);
        if(loadDialog != null){
            loadDialog.dismiss();
            loadDialog.cancel();
            loadDialog = null;
        }
    }

    /**
     * 保存选中的图片
     * @param data Intent
     * @param imageVoList imageVoList
     */
    public void saveSelectSDImage(Intent data, List<ImageVo> imageVoList) {
        ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("select_result");
        if(ListUtil.isEmpty(stringArrayListExtra)){
            return;
        }
        // Each selected path is handled on its own. A path already in imageVoList by original path
        // is skipped, and a failure is printed and skipped so the rest still run. The copy is
        // named by the MD5 of the source path, so picking the same file again targets the same
        // name.
        stringArrayListExtra.stream().forEach( e ->{
            try {
                // This return only ends the lambda for this element, not the whole loop.
                if(imageVoList.stream().filter( f -> e.equals(f.getOriFilePath())).count() > 0){
                    return;
                }
                String fileName = PublicUtil.getMD5Str(e);
                fileName += ".jpg";
                Bitmap bitmap = ImgUtil.compressBywidth(e, 640, 100);
                String filepath = ImgUtil.saveMyBitmap(bitmap, HQCHApplication.baseUploadPath, fileName, ".jpg");
                ImageVo imageVo = ImageVo.fromFile(filepath, e);
                imageVoList.add(imageVo);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        });
    }

}
