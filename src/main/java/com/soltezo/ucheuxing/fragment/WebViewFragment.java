/*
 * Hosts a WebView page described by a WebViewBean received in onEnter. createView inflates the
 * layout, enables JavaScript, installs a WebViewClient and sets the header title from the bean's
 * tag. onStart loads the bean's url. Back presses first walk back through the WebView history and
 * only then reach the base class. Without a bean, the title is "NOT FOUND" and a fixed fallback
 * URL is loaded.
 */
package com.soltezo.ucheuxing.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxinglibs.bean.WebViewBean;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.soltezo.ucheuxinglibs.view.ProgressWebView;

import in.srain.cube.mints.base.TitleBaseFragmentWhite;

/**
 * web view page
 * to show FAQ,USER AGREEMENT,ABOUT US
 *
 */
public class WebViewFragment extends TitleBaseFragmentWhite {

    /**
     * Set through onEnter(Object) before the view is created; null means no page was requested.
     */
    private WebViewBean webViewBean;//参数

    private ProgressWebView webView;
    /**
     * This client only defers to the default behaviour. Setting any client at all makes links open
     * inside this WebView instead of an external browser.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onEnter(Object param) {
        super.onEnter(param);
        // A null param keeps whatever bean was set earlier. Any non-null param must be a
        // WebViewBean, or the cast throws.
        if (param != null) {
            webViewBean = (WebViewBean) param;
            LogUtils.debug(" webViewBean : " + webViewBean.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);

        webView = (ProgressWebView) view.findViewById(R.id.web_view);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new MyWebViewClient());
        updateTitle();
        return view;
    }

    private void updateTitle() {
        if (webViewBean != null) {
            // FAQ, AGREEMENT, ABOUT_US and FEEDBACK use fixed titles; OTHER takes the title
            // carried in the bean.
            switch (webViewBean.tag) {
                case FAQ:
                    setHeaderTitle("常见问题");
                    break;
                case AGREEMENT:
                    setHeaderTitle("用户协议");
                    break;
                case ABOUT_US:
                    setHeaderTitle("关于我们");
                    break;
                case FEEDBACK:
                    setHeaderTitle("意见反馈");
                    break;
                case OTHER:
                    setHeaderTitle(webViewBean.title);
                    break;
            }
        } else {
            setHeaderTitle("NOT FOUND");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The page loads on every onStart, so coming back to this fragment from another screen
        // reloads the url.
        loadPage();
    }

    private void loadPage() {
        if (webViewBean != null) webView.loadUrl(webViewBean.url);
        else {
            webView.loadUrl("https://www.baidu.com/");
        }
    }

    @Override
    public boolean processBackPressed() {
        // Returning true consumes the back press, so the fragment stays open while WebView history
        // remains.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.processBackPressed();
        }
    }
}
