/*
 * Pay-flow page that shows only a title taken from a named string resource. newInstance passes no
 * arguments, so the page carries no per-order state.
 */
package com.obbedex.services.external.hex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PayPasswordFragment extends BaseFragment {

    public static PayPasswordFragment newInstance() {
        return new PayPasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return titlePage("mumu_sdk_pay_password_title");
    }
}
