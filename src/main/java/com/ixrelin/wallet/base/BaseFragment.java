/*
 * Fragment counterpart of the activity base: onCreate copies the application's API service and
 * Gson, pins sp scaling to density, and builds dialogs on the host activity. Unlike the activity
 * base, it holds no upload API and does not register with AppManager.
 */
package com.ixrelin.wallet.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrelin.wallet.api.ApiService;
import com.ixrelin.wallet.application.WxApplication;
import com.ixrelin.wallet.dialog.NetworkDialog;
import com.google.gson.Gson;
import com.mrxmgd.baselib.dialog.LoadingDialog;

/**
 * 基类Fragment
 */
public class BaseFragment extends Fragment{

    public ApiService apiService;
    public Gson gson;
    public Context context;
    public LoadingDialog loadingDialog;
    public NetworkDialog networkDialog;
    public WxApplication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        dm.scaledDensity = dm.density;//系统默认字体缩放为1
        // getActivity() is non-null here because a fragment is attached before its onCreate runs.
        application = (WxApplication) getActivity().getApplication();
        apiService = application.apiService;
        gson = application.gson;
        context = getActivity().getBaseContext();
        // 加载框
        loadingDialog = new LoadingDialog(getActivity());
        networkDialog = new NetworkDialog(getActivity());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The support Fragment returns null here, so a subclass that does not override this shows
        // no view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
