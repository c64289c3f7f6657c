/*
 * Verification page of the pay flow, showing only a title looked up by resource name. It reaches
 * PayActivity through BaseFragment.
 */
package com.obbedex.services.external.hex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PayVerifyFragment extends BaseFragment {

    public static PayVerifyFragment newInstance() {
        return new PayVerifyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return titlePage("mumu_sdk_pay_verify_title");
    }
}
