/*
 * Shows a bottom sheet listing manager roles fetched from the server and reports the role the user
 * taps. onCreate sizes the window and calls initData, which creates the response handler and calls
 * requestRoleList. The handler hides the progress view, stores the parsed ManagerRoleListVo and
 * calls renderRoles. renderRoles then shows an error with a retry hook, shows the empty-data tip,
 * or builds the adapter through bindRoleList. roleListVo is shared state: the tap callback reads
 * the role at the tapped position from whichever response was stored last.
 */
package com.valdetix.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.app.YYGYConstants;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.vo.manager.ManagerRoleItemVo;
import com.valdetix.mcd.vo.manager.ManagerRoleListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.vertify.activity.manager.adapter.ManagerRoleListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.HashMap;
import java.util.Map;

public class SelectRoleDialog extends Dialog {
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.ll_role_list)
    public PullDownListView ll_roleList;
    @BindView(R.id.data_tips)
    public LoadDataTips dataTips;
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;

    /**
     * Kept for building the adapter, because the list is bound long after the constructor returns.
     */
    public Context context;
    /**
     * Replaced on every handled response and null until the first one arrives, so renderRoles and
     * bindRoleList must only run after a response is stored.
     */
    public ManagerRoleListVo roleListVo;
    public ManagerRoleListAdapter adapter;
    public RoleRequestHandler handler;
    public OnSelectSureListener sureListener;

    public SelectRoleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public interface OnSelectSureListener {
        void onSure(String roleId, String roleName);
    }

    public class RoleRequestHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only messages whose what is 1 are acted on; that is the same number requestRoleList
            // passes first to doRequest. Other messages only reach the base class.
            if (msg.what == 1) {
                loadData.hidden();
                // Ends the list's footer refresh state before the new data is rendered.
                ll_roleList.onFootRefreshComplete();
                roleListVo = getResponse(msg, ManagerRoleListVo.class);
                renderRoles();
            }
        }
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    /**
     * Retry hook for the error state: it shows the progress view again and repeats the same
     * first-page request.
     */
    private void reloadRoles() {
        loadData.show();
        requestRoleList();
    }

    public final void requestRoleList() {
        Map<String, Object> params = new HashMap<>();
        // Always asks for page 1 with 50 rows, and paging is switched off in bindRoleList, so at
        // most the first 50 roles are listed.
        params.put("currPage", 1);
        params.put("pageSize", 50);
        WebServicePool.doRequest(1, InterfaceConstant.MANAGER_GET_ROLE_LIST, handler, params);
    }

    public final void initData() {
        // The handler must exist before requestRoleList runs, because doRequest is given the
        // handler field as it stands at that moment.
        handler = new RoleRequestHandler();
        iv_close.setOnClickListener(this::onCloseClicked);
        loadData.show();
        requestRoleList();
    }

    public final void bindRoleList() {
        ll_roleList.setLoadEndView(null); // 不显示加载更多
        ll_roleList.setFootCanLoad(false); // 禁用加载更多功能
        adapter = new ManagerRoleListAdapter(context, roleListVo.getRoleList(), 2);
        ll_roleList.setAdapter(adapter);
        adapter.setOnRoleItemCheckListener(new ManagerRoleListAdapter.OnRoleItemCheckListener() {
            @Override
            public void onItemCheck(int position) {
                // Dismisses before notifying, so the listener runs with the dialog already
                // closing. The position indexes the role list of the stored response.
                dismiss();

                if (sureListener != null) {
                    ManagerRoleItemVo item = (ManagerRoleItemVo) roleListVo.getRoleList().get(position);
                    sureListener.onSure(item.getId(), item.getRoleName());
                }
            }
        });
    }

    public final void renderRoles() {
        // Any retFlag other than 1 leaves the list untouched and wires reloadRoles as the error
        // view's retry action.
        int retFlag = roleListVo.getRetFlag();

        if (retFlag != 1) { //查询失败
            loadData.showError();
            loadData.setInterfaceRef(this::reloadRoles);
        } else {
            // A successful but empty list only shows the tip; the adapter is built only when roles
            // exist.
            if (ListUtil.isEmpty(roleListVo.getRoleList())) {
                dataTips.setVisibility(View.VISIBLE);
            } else {
                dataTips.setVisibility(View.GONE);
                bindRoleList();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_role);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 80% of the stored screen height, truncated by the int cast; for example,
        // 2000 px gives 1600. Bottom gravity docks the sheet at the screen's lower edge.
        lp.height = (int) (YYGYConstants.screenHeight * 0.8);
        getWindow().setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        initData();
    }

    /**
     * Must be set before a role is tapped; with no listener, a tap only dismisses the dialog.
     */
    public void setOnSelectSureListener(OnSelectSureListener sureListener) {
        this.sureListener = sureListener;
    }
}
