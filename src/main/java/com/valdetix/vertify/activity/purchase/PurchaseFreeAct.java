/*
 * Hosts the purchase tabs: five fragments, one per tab-bar position, of which only one is visible
 * at a time. A tab switch hides the current fragment and adds or shows the chosen one in one
 * transaction. Tab 2 instead opens the scanning activity once camera permission is confirmed. When
 * the app was started from a push message, onCreate maps the message type and the user type to a
 * follow-up activity. A back press exits only when repeated within two seconds.
 */
package com.valdetix.vertify.activity.purchase;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.mcd.util.PermissionUtil;
import com.valdetix.mcd.util.jsonparse.JsonParserUtil;
import com.valdetix.mcd.vo.JPushMessageVo;
import com.valdetix.mcd.widget.system.TabBar;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.manager.ManagerMerchantAuditAct;
import com.valdetix.vertify.activity.manager.ManagerMerchantListAct;
import com.valdetix.vertify.activity.manager.ManagerOrderDetailAct;
import com.valdetix.vertify.activity.manager.ManagerOrderRefundDetailAct;

import java.util.ArrayList;

/**
 * Purchase Main Activity
 * 
 */
public class PurchaseFreeAct extends AppBaseAct {

  @BindView(R.id.free_tab_bar)
  public TabBar   tabBar;

  /**
   * The list order matches tab indices 0 to 4. The fragment at index 2 is never shown, because
   * switchTab handles that index before any transaction.
   */
  public ArrayList<Fragment> fragments;
  public Fragment            currentFragment;

  /**
   * Time of the last back press that showed the exit toast, with 0 meaning none yet.
   */
  public long                lastBackPressTime = 0;

  private void onTabItemClick(int position) {
    switchTab(position);
  }

  public final void switchTab(int tabIndex) {
    if (tabIndex == 2) {
      // When this returns false, a later CAMERA grant reaches onRequestPermissionsResult, which
      // calls switchTab(2) again.
      if (PermissionUtil.verifyCameraPermissions(this, "扫描瓶码")) {
        startActivity(new Intent(this, PurchaseScanAct.class));
      }
      // Returns before any transaction, so the current tab stays visible.
      return;
    }

    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    if (currentFragment != null) {
      ft.hide(currentFragment);
    }

    // The fragment manager is searched first by the class-name tag, so an instance it already
    // holds is reused rather than the one in the list.
    Fragment tabFragment = getSupportFragmentManager().findFragmentByTag(fragments.get(tabIndex).getClass().getName());
    if (tabFragment == null) {
      tabFragment = fragments.get(tabIndex);
    }
    currentFragment = tabFragment;

    // Added with its class name as the tag, which is the tag the lookup above searches for.
    if (!tabFragment.isAdded()) {
      ft.add(R.id.free_fl_main, tabFragment, tabFragment.getClass().getName());
    } else {
      ft.show(tabFragment);
    }
    ft.commit();
  }

  /**
   * Build next activity from push message
   * 
   * @param message
   *          push message content
   */
  public final Intent buildIntentFromPush(JPushMessageVo message) {
    // Returns null when there is no message, when the message type is unknown, or when the user
    // type does not match that type. The caller then starts nothing.
    if (message == null) {
      return null;
    }

    Intent intent = null;
    // User types are compared as the strings "1", "2" and "3". Each message type opens its screen
    // only for the user types listed in its case.
    String userType = HQCHApplication.userInfo.getUserType();
    switch (message.getMsgType()) {
      case "1":
        if (userType.equals("2")) {
          intent = new Intent(mContext, ManagerMerchantAuditAct.class);
          intent.putExtra("merchantId", message.getMerchantId());
        }
        break;
      case "2":
        if (userType.equals("1")) {
          intent = new Intent(mContext, PurchaseFreeAct.class);
        }
        break;
      case "3":
        if (userType.equals("3")) {
          intent = new Intent(mContext, ManagerMerchantListAct.class);
          intent.putExtra("branchId", message.getMerchantId());
          intent.putExtra("type", "2");
        }
        break;
      case "4":
        if (userType.equals("1")) {
          intent = new Intent(mContext, PurchaseMerchantApplyResultAct.class);
          intent.putExtra("merchantId", message.getMerchantId());
          // The only target started as a new task with the existing task cleared.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        break;
      case "5":
        if (userType.equals("2") || userType.equals("3")) {
          intent = new Intent(mContext, ManagerOrderDetailAct.class);
          intent.putExtra("orderId", message.getOrderId());
          intent.putExtra("permissionType", "2");
        }
        break;
      case "6":
      case "7":
      case "9":
        if (userType.equals("1") || userType.equals("2")) {
          intent = new Intent(mContext, PurchaseOrderDetailAct.class);
          intent.putExtra("orderId", message.getOrderId());
        }
        break;
      case "8":
      case "12":
      case "13":
      case "14":
        if (userType.equals("3")) {
          intent = new Intent(mContext, ManagerOrderDetailAct.class);
          intent.putExtra("orderId", message.getOrderId());
          intent.putExtra("permissionType", "2");
        }
        break;
      case "10":
        if (userType.equals("2") || userType.equals("3")) {
          intent = new Intent(mContext, ManagerOrderRefundDetailAct.class);
          intent.putExtra("orderId", message.getOrderId());
        }
        break;
      case "11":
        if (userType.equals("1") || userType.equals("2")) {
          intent = new Intent(mContext, PurchaseOrderRefundDetailAct.class);
          intent.putExtra("orderId", message.getOrderId());
        }
        break;
      default:
        break;
    }

    return intent;
  }

  public final void initFragments() {
    fragments = new ArrayList<>(5);
    fragments.add(new PurchaseIndexFragment());
    fragments.add(new PurchaseCategoryFragment());
    fragments.add(new PurchaseScanFragment());
    fragments.add(new PurchaseCartFragment());
    fragments.add(new PurchaseUserCenterFragment());

    switchTab(0);

    tabBar.setOnBarItemClickListener(this::onTabItemClick);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.purchase_free);
    ButterKnife.bind(this);

    initFragments();

    // launchType 3 marks a start from a push message. The message is parsed from launchParams.
    if (HQCHApplication.launchType == 3) {
      // 通过推送消息启动时，根据消息内容组装跳转的Activity
      Intent intent = buildIntentFromPush(JsonParserUtil.formJson(HQCHApplication.launchParams, JPushMessageVo.class));
      // Reset before starting the target, so a later onCreate does not handle the same message
      // again.
      HQCHApplication.launchType = 0; // Reset launch type
      if (intent != null) {
        startActivity(intent);
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // For example, a press at time t shows the toast. A second press at t+1500 ms exits, while a
      // press at t+2500 ms shows the toast again and restarts the window.
      if (lastBackPressTime == 0 || System.currentTimeMillis() - lastBackPressTime > 2000) {
        Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
        lastBackPressTime = System.currentTimeMillis();
      } else {
        finish();
        // Ends the process after finishing this activity.
        System.exit(0);
      }
      return true;
    }
    // Keys other than back are left unhandled.
    return false;

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Empty arrays leave nothing to check, so the method returns early.
    if (permissions.length == 0 || grantResults.length == 0) {
      return;
    }
    // Only the first permission and its result are inspected.
    switch (permissions[0]) {
      case Manifest.permission.CAMERA:
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          switchTab(2);
        }
        break;
    }
  }

}
