/*
 * Shows one branch company's details. onCreateView binds the views, reads branchId from the
 * arguments and creates detailHandler. initData runs loadDetail; the reply arrives in
 * DetailHandler, is stored in branchVo and is drawn by refreshDetail. The edit button opens
 * ManagerBranchEditAct with branchVo, and an OK result from that page reloads the detail.
 */
package com.valdetix.vertify.activity.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.vo.manager.ManagerBranchDetailVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.system.TranslucentButton;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.HashMap;
import java.util.Map;

public class ManagerBranchDetailFragment extends ManagerPagerFragment {
    @BindView(R.id.tv_branch_title)
    public TextView tv_branchTitle;
    @BindView(R.id.tv_branch_phone)
    public TextView tv_branchPhone;
    @BindView(R.id.tv_branch_region)
    public TextView tv_branchRegion;
    @BindView(R.id.tv_branch_address)
    public TextView tv_branchAddress;
    @BindView(R.id.tv_admin_phone)
    public TextView tv_adminPhone;
    @BindView(R.id.tv_branch_manager)
    public TextView tv_branchManager;
    @BindView(R.id.btn_edit)
    public TranslucentButton btn_edit;
    @BindView(R.id.load_data)
    public LoadDataProgress loadData;
    public String branchId;

    /**
     * Created in initListeners. loadDetail hands it to the request, so it must be set before
     * loadDetail runs.
     */
    public DetailHandler detailHandler;
    public ManagerBranchDetailVo branchVo;

    public class DetailHandler extends RequestHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Code 1 is the same number loadDetail passes as the first argument of
            // WebServicePool.doRequest. Other codes get only the base handling.
            if(msg.what == 1){
                loadData.hidden();
                branchVo = getResponse(msg, ManagerBranchDetailVo.class);
                refreshDetail();
            }
        }
    }


    /**
     * Needed for re-creation by the fragment manager; the id comes back from the arguments.
     */
    public ManagerBranchDetailFragment() {
    }

    /**
     * Stores the id in the arguments as well as the field, since onCreateView reads it back from
     * there after any re-creation.
     */
    public ManagerBranchDetailFragment(String id) {
        branchId = id;
        Bundle args = new Bundle();
        args.putString("branchId", id);
        setArguments(args);
    }

    @Override
    public void initData() {
        loadDetail();
    }

    public final void loadDetail(){
        // The progress view stays up until DetailHandler hides it on a code 1 reply.
        loadData.show();
        Map<String, Object> param = new HashMap<>();
        param.put("id", branchId);
        WebServicePool.doRequest(1, InterfaceConstant.MANAGER_GET_BRANCH_COMPANY_DETAIL, detailHandler, param);
    }

    public final void refreshDetail(){
        // A flag other than 1 shows the error state with a retry that calls loadDetail again. Only
        // a flag of 1 fills the text fields.
        int retFlag = branchVo.getRetFlag();
        if(retFlag != 1){
            loadData.showError();
            loadData.setInterfaceRef(this::loadDetail);
            return;
        }
        tv_branchTitle.setText(branchVo.getName());
        tv_branchPhone.setText(branchVo.getPhone());
        tv_branchRegion.setText(branchVo.getAddressName());
        tv_branchAddress.setText(branchVo.getAddress());
        tv_adminPhone.setText(branchVo.getAdminPhone());
        tv_branchManager.setText(branchVo.getManageMemberStr());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.manager_branch_detail_fragment, null);
        ButterKnife.bind(this, view);
        // requireArguments throws IllegalStateException if the fragment was made with the empty
        // constructor and given no arguments.
        branchId = requireArguments().getString("branchId");
        initListeners();
        return view;
    }

    public final void initListeners(){
        detailHandler = new DetailHandler();
        btn_edit.setOnSubmitListener(view -> onEditClick());
    }

    private void onEditClick(){
        openEditPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from request code 1, the edit page, reloads the detail; cancelling
        // leaves it as shown.
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        switch (requestCode){
            case 1:
                loadDetail();
                break;
        }
    }

    public final void openEditPage(){
        // Relies on a detail reply having filled branchVo. The id is copied in so the edit page
        // gets it along with the other fields.
        branchVo.setId(branchId);
        Intent intent = new Intent(getContext(), ManagerBranchEditAct.class);
        intent.putExtra("branchInfo", branchVo);
        startActivityForResult(intent, 1);
    }
}
