/*
 * Base for fragments that load their data once: onActivityCreated calls the subclass's initData
 * only on the first pass per instance, and onDestroy dismisses any loadDialog before the fragment
 * goes.
 */
package com.valdetix.vertify.activity;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valdetix.mcd.util.PublicUtil;

/**
 * 基础fragment
 */
public abstract class AppBaseFragment extends Fragment {
    /** 首次创建时需要加载数据 */
    public boolean needInitData = true;
    public Dialog loadDialog;

    public Dialog createLoadingDialog(int msgResId){
        return PublicUtil.createLoadingDialog(getContext(), msgResId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is cleared before initData runs, so a later onActivityCreated on the same
        // instance skips the load.
        if(needInitData){
            needInitData = false;
            initData();
        }
    }

    public abstract void initData();

    @Override
    public void onDestroy() {
        if(loadDialog != null){
            loadDialog.dismiss();
            loadDialog.cancel();
            loadDialog = null;
        }
        super.onDestroy();
    }
}
