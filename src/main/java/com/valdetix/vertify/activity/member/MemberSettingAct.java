/*
 * Settings screen for a member. After the layout is bound, initView wires every row and the logout
 * button to onClick, hides rows by user type, and paints the push and recommendation switches from
 * HQCHApplication.userInfo. A switch tap flips the local status string, swaps the icon and writes
 * the value back to userInfo. Cancelling the account needs two confirmations, a DialogTwoBtn and
 * then a LoginOffMemberDialog, before cancelUserAccount sends request 1. Its reply arrives in
 * CancelAccountHandler, which dismisses the loading dialog and logs out on success.
 */
package com.valdetix.vertify.activity.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.widget.dialog.DialogTwoBtn;
import com.valdetix.mcd.widget.dialog.LoginOffMemberDialog;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.PublicWebView;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.HashMap;

/**
 * 设置
 */
public class MemberSettingAct extends AppBaseAct implements View.OnClickListener {
    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    //基础设置
    @BindView(R.id.ll_setting_base)
    public LinearLayout ll_settingBase;
    //联系地址
    @BindView(R.id.ll_setting_address)
    public LinearLayout ll_settingAddress;
    //隐私协议
    @BindView(R.id.ll_setting_agreement)
    public LinearLayout ll_settingAgreement;
    //用户协议
    @BindView(R.id.ll_setting_privacy)
    public LinearLayout ll_settingPrivacy;
    //消息推送设置
    @BindView(R.id.ll_setting_push)
    public LinearLayout ll_settingPush;
    /**
     * Shows the push switch state by swapping its background between icon_switch_on and
     * icon_switch_off.
     */
    @BindView(R.id.iv_push)
    public ImageView iv_push;
    //个性化推荐设置
    @BindView(R.id.ll_setting_recommend)
    public LinearLayout ll_settingRecommend;
    @BindView(R.id.iv_recommend)
    public ImageView iv_recommend;

    //注销账号
    @BindView(R.id.ll_setting_log_off)
    public LinearLayout ll_settingLogOff;
    //退出登录
    @BindView(R.id.btn_login_out)
    public Button btn_loginOut;

    /**
     * Created in initView and passed to the cancellation request, so the reply is delivered to
     * this activity's handler.
     */
    public CancelAccountHandler cancelHandler;
    /**
     * Local copies of the userInfo flags. "1" means on; any other value, null included, shows as
     * off, and a tap from any non-"1" value turns it on.
     */
    public String pushStatus, recommendStatus;

    /**
     * Back on the navigation bar just closes this screen.
     */
    private void onBackClicked(View v){
        finish();
    }

    /**
     * Called from onCreate after binding. It also creates loadDialog, which cancelUserAccount and
     * CancelAccountHandler rely on.
     */
    public final void initView(){
        cancelHandler = new CancelAccountHandler();
        loadDialog = createLoadingDialog(R.string.loaddata);
        navigationBar.setLeftButtonClickListener(v -> onBackClicked(v));

        ll_settingBase.setOnClickListener(this);
        ll_settingAddress.setOnClickListener(this);
        ll_settingPush.setOnClickListener(this);
        ll_settingAgreement.setOnClickListener(this);
        ll_settingPrivacy.setOnClickListener(this);
        ll_settingRecommend.setOnClickListener(this);
        ll_settingLogOff.setOnClickListener(this);
        btn_loginOut.setOnClickListener(this);

        // userType is compared as a string. Types "2" and "3" lose the agreement, privacy,
        // recommendation and log-off rows, and type "3" also loses the address row. For example,
        // type "3" keeps only base settings, push and the logout button.
        String userType = HQCHApplication.userInfo.getUserType();
        if(userType.equals("2") || userType.equals("3")){
            //隐藏协议、个性化推荐和注销账号入口
            ll_settingAgreement.setVisibility(View.GONE);
            ll_settingPrivacy.setVisibility(View.GONE);
            ll_settingRecommend.setVisibility(View.GONE);
            ll_settingLogOff.setVisibility(View.GONE);
        }
        if(userType.equals("3")){
            //隐藏联系地址入口
            ll_settingAddress.setVisibility(View.GONE);
        }

        recommendStatus = HQCHApplication.userInfo.getPersonRecommendStatus();
        // "1".equals is used so that a null status renders as off instead of throwing.
        iv_recommend.setBackgroundResource("1".equals(recommendStatus) ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);

        pushStatus = HQCHApplication.userInfo.getPushStatus();
        iv_push.setBackgroundResource("1".equals(pushStatus) ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
    }

    @Override
    public void onClick(View view) {
        // One listener serves all eight views and dispatches by view id; ids not listed here do
        // nothing.
        switch (view.getId()){
            case R.id.ll_setting_base:
                //基础设置
                startActivity(new Intent(this, MemberInfoSettingAct.class));
                break;
            case R.id.ll_setting_address:
                //联系地址列表
                startActivity(new Intent(this, ContactAddressAct.class));
                break;
            case R.id.ll_setting_push:
                //消息推送设置
                if("1".equals(pushStatus)){
                    pushStatus = "0";
                    iv_push.setBackgroundResource(R.drawable.icon_switch_off);
                }else{
                    pushStatus = "1";
                    iv_push.setBackgroundResource(R.drawable.icon_switch_on);
                }
                HQCHApplication.userInfo.setPushStatus(pushStatus);
                break;
            case R.id.ll_setting_agreement:
                //隐私协议
                Intent intent = new Intent(this, PublicWebView.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("urlStr", HQCHApplication.PRIVACY_URL);
                startActivity(intent);
                break;
            case R.id.ll_setting_privacy:
                //用户协议
                intent = new Intent(this, PublicWebView.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("urlStr", HQCHApplication.AGREEMENT_URL);
                startActivity(intent);
                break;
            case R.id.ll_setting_recommend:
                //个性化推荐设置
                if("1".equals(recommendStatus)){
                    recommendStatus = "0";
                    iv_recommend.setBackgroundResource(R.drawable.icon_switch_off);
                    PublicUtil.initToast(mContext, "个性化推荐关闭");
                }else{
                    recommendStatus = "1";
                    iv_recommend.setBackgroundResource(R.drawable.icon_switch_on);
                    PublicUtil.initToast(mContext, "个性化推荐开启");
                }
                HQCHApplication.userInfo.setPersonRecommendStatus(recommendStatus);
                break;
            case R.id.ll_setting_log_off:
                //注销账号
                new DialogTwoBtn.Builder(this).setMessage("注销账户后不可恢复，是否确认注销账户？")
                        .setNegativeButton(R.string.alertNO, null)
                        .setPositiveButton("继续注销", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showLogOffDialog();
                            }
                        }).show();
                break;
            case R.id.btn_login_out:
                //退出登录
                new DialogTwoBtn.Builder(this).setMessage("是否确认退出登录?")
                        .setNegativeButton(R.string.alertNO, null)
                        .setPositiveButton(R.string.alertYES, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HQCHApplication.getInstance().loginOut();
                            }
                        }).show();
                break;
        }
    }

    /**
     * Created lazily by showLogOffDialog and reused. onDestroy dismisses and clears it so it does
     * not outlive the activity.
     */
    public LoginOffMemberDialog logOffDialog;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_setting);
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(logOffDialog != null){
            logOffDialog.dismiss();
            logOffDialog = null;
        }
    }

    /**
     * 注销账号确认弹窗
     */
    public final void showLogOffDialog(){
        // Built once, so the listener is attached only once; later calls show the same instance.
        if(logOffDialog == null){
            logOffDialog = new LoginOffMemberDialog(this, R.style.bottom_dialog);
            logOffDialog.setOnLogOffMemberListener(() -> cancelUserAccount());
        }
        logOffDialog.show();
    }

    /**
     * 注销账户
     */
    private void cancelUserAccount(){
        // Shown here and dismissed in the handler when it receives msg.what 1.
        loadDialog.show();
        // Request code 1 matches the msg.what the handler checks; the request body is an empty
        // map.
        WebServicePool.doRequest(1, InterfaceConstant.CANCEL_USER_ACCOUNT, cancelHandler, new HashMap());
    }

    /**
     * An inner class, so it can use the enclosing activity's loadDialog and mContext.
     */
    public class CancelAccountHandler extends RequestHandler{
        @Override
        public void handleMessage(@NonNull Message msg) {
            // The base handling runs first; only message code 1 is treated as the cancellation
            // reply.
            super.handleMessage(msg);
            if(1 == msg.what){
                loadDialog.dismiss();
                // The third argument is the failure text handed to getResponse along with the
                // BaseVo type to parse into.
                BaseVo appUserInfo = getResponse(msg, BaseVo.class, "注销失败");
                // Any retFlag other than 1 counts as failure: the server's retMsg is toasted and
                // the user stays logged in.
                if(appUserInfo.getRetFlag() != 1){
                    PublicUtil.initToast(mContext, appUserInfo.getRetMsg());
                    return;
                }
                PublicUtil.initToast(mContext, "注销成功");
                // On success the session ends the same way as with the logout button.
                HQCHApplication.getInstance().loginOut();
            }
        }
    }
}
