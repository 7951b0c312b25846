/*
 * Shows one float-menu page. newInstance stores the url and a back flag in the fragment's
 * arguments. onCreateView then builds a web view, attaches a JSCommonApi bridge with a UserHandler
 * under the name "huo", and loads the stored url.
 */
package com.zenrotor.sdkcore.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrotor.sdkcore.ui.view.HuoWebView;
import com.zenrotor.sdkcore.util.UserHandler;
import com.zenrotor.sdkweb.js.JSCommonApi;

/**
 * One web page of the float menu: the item's url in a web view with the "huo" object.
 */
public class HuoMenuWebFragment extends Fragment {
    private static final String ARG_URL = "url";
    private static final String ARG_CAN_BACK = "can_back";

    private HuoWebView webView;

    /**
     * The url travels in the arguments bundle rather than a field, so it is still there when the
     * framework recreates the fragment.
     */
    public static HuoMenuWebFragment newInstance(String url, boolean canBack) {
        HuoMenuWebFragment fragment = new HuoMenuWebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putBoolean(ARG_CAN_BACK, canBack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new HuoWebView(getActivity());
        JSCommonApi api = new JSCommonApi(getActivity(), webView, "andsdk");
        api.setIUserHandler(new UserHandler(getActivity()));
        // The bridge is attached before loadUrl so the page's scripts find the huo object on the
        // first load.
        webView.addJavascriptInterface(api, "huo");
        webView.loadUrl(getArguments().getString(ARG_URL));
        return webView;
    }
}
