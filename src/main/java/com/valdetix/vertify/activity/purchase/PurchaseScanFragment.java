/*
 * Inflates the purchase_scan_fragment layout without attaching it to a parent and returns it;
 * initData does nothing.
 */
package com.valdetix.vertify.activity.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdetix.app.R;
import com.valdetix.vertify.activity.AppBaseFragment;

public class PurchaseScanFragment extends AppBaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root the container's layout parameters are not applied to the inflated root.
        View view = inflater.inflate(R.layout.purchase_scan_fragment, null);

        return view;
    }

    @Override
    public void initData() {

    }
}
