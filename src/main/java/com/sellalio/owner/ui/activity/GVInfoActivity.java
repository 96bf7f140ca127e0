/*
 * Shows a detail page inside an in-app WebView. The address is built from the stored house code,
 * the id passed in the launching intent under intentKey, and the stored token. onCreate runs
 * initView before initData so the WebView, its settings, its two clients and the loading dialog
 * all exist before the page load starts. The loading dialog is shown during setup and closed once
 * loading passes halfway or a load error is reported.
 */
package com.sellalio.owner.ui.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellalio.owner.R;
import com.sellalio.owner.base.BaseMVPActivity;
import com.sellalio.owner.base.BasePresenter;
import com.sellalio.owner.ui.customview.ActionBarLayout;
import com.sellalio.owner.ui.utils.ToastUtils;
import com.sellalio.owner.utils.SpUtil;
import com.sellalio.owner.utils.SystemUtil;

import me.leefeng.promptlibrary.PromptDialog;

public class GVInfoActivity extends BaseMVPActivity {
    /**
     * Extra name callers must use for the id. The value is concatenated into the path, so a
     * missing extra puts the text "null" there.
     */
    public static String intentKey = "GVInfoId";
    private WebView webView;
    private ActionBarLayout actionBarLayout;
    private PromptDialog promptDialog;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gvinfo);
        initView();
        // Must follow initView, because initData uses the webView field that initView assigns.
        initData();
    }

    private void initData() {
        // Host is the stored house code under a fixed domain, the path is /gv/ plus the intent id,
        // and the token travels as a query parameter.
        url = "https://" + SpUtil.getHouseCode(this) + ".portal.example/gv/" + getIntent().getStringExtra(intentKey) + "?token=" + SpUtil.getToken(this);
        // 日志中不输出token
        Log.i("url",url.substring(0, url.indexOf("?token=")));
        webView.loadUrl(url);
    }

    private void initView() {
        promptDialog = new PromptDialog(this);
        webView = findViewById(R.id.atgv_webview);
        actionBarLayout = findViewById(R.id.atgv_actionbar);
        actionBarLayout.setTitle("详情");
        actionBarLayout.setOnActionBarListner(new ActionBarLayout.OnActionBarListner() {
            @Override
            public void onAbBack() {
                finish();
            }

            @Override
            public void onAbOperation() {

            }
        });

        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Wide viewport together with overview mode lets a page wider than the screen be scaled
        // out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Pinch zoom stays available through built-in zoom while the on-screen zoom buttons are
        // hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mDensity = dm.densityDpi;
        // Density mapping: high, xhigh and TV screens get FAR, low gets CLOSE, and medium or any
        // other value (for example 480 dpi) falls through to MEDIUM.
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        // Pins text scaling at 100 percent so page text is not enlarged separately from the
        // layout.
        webSettings.setTextZoom(100);
        webSettings.setUserAgentString(SystemUtil.getUserAgent(this));

        // Shown before the clients are attached; only the progress callback or the error callback
        // below closes it.
        promptDialog.showLoading("");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Closes at just over half progress instead of at completion, and dismiss is
                // called again on every later progress step.
                if (newProgress > 50) {
                    promptDialog.dismiss();
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            //覆盖shouldOverrideUrlLoading 方法，使我们可以在自己的WebView中响应连接，而不是打开系统内置的浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload reports failures for any resource the page loads, not only the
                // main document, so a failed image alone also triggers the toast and closes the
                // dialog.
                super.onReceivedError(view, request, error);
                ToastUtils.showToast("请检查网络");
                promptDialog.dismiss();
            }
        });
    }


    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen makes no presenter-driven requests.
        return null;
    }


}
