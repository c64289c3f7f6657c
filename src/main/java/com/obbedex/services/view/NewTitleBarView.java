/*
 * Title bar layout, inflatable from XML through its two-argument constructor, holding a back
 * button that starts hidden. showBackButton reveals the button and setOnBackClickListener wires
 * its action. The label comes from a named string resource, so ResourceUtil must be initialized
 * first.
 */
package com.obbedex.services.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obbedex.services.activity.ResourceUtil;

public class NewTitleBarView extends LinearLayout {

    private final Button backButton;

    public NewTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backButton = new Button(context);
        backButton.setText(ResourceUtil.getId("string", "mumu_sdk_back"));
        // GONE rather than INVISIBLE, so the hidden button takes no space in the bar.
        backButton.setVisibility(GONE);
        addView(backButton);
    }

    public void showBackButton() {
        backButton.setVisibility(VISIBLE);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }
}
