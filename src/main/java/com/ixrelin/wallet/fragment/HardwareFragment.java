/*
 * Shows the static hardware tab: it inflates the layout and pads the top by the status bar height.
 * There is no logic or data.
 */
package com.ixrelin.wallet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.base.BaseFragment;
import com.mrxmgd.baselib.util.ScreenUtils;

/**
 * The hardware tab: its title and the "coming soon" text.
 */
public class HardwareFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hardware, container, false);
        // The layout_status view is given the status bar height, so the title sits below the bar.
        v.findViewById(R.id.layout_status).getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        return v;
    }
}
