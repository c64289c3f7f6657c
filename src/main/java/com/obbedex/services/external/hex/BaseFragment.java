/*
 * Base for the pay pages. It keeps the host cast to PayActivity so that subclasses can call its
 * methods, and it builds a title-only page from a string resource name.
 */
package com.obbedex.services.external.hex;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.obbedex.services.activity.PayActivity;
import com.obbedex.services.activity.ResourceUtil;

public class BaseFragment extends Fragment {

    protected PayActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to any activity other than PayActivity throws ClassCastException here.
        this.activity = (PayActivity) activity;
    }

    protected View titlePage(String titleName) {
        TextView title = new TextView(getActivity());
        // An unknown name yields id 0, which setText rejects as a missing resource.
        title.setText(ResourceUtil.getId("string", titleName));
        return title;
    }
}
