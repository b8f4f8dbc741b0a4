/*
 * Shows one web page under a title bar, with both the page and the title passed as Intent extras
 * by start. start packs the title and URL, and initData reads them back, configures the
 * ProgressWebView and loads the URL. onBackPressed walks the page history before leaving the
 * activity. The web view is torn down in onDestroy, so nothing may use it afterwards.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.customview.ProgressWebView;

/**
 * 通用网页：标题栏 + 带进度条的WebView。extras: title, url。
 */
public class CommonWebViewActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;
    @BindView(R.id.webview)
    ProgressWebView webview;

    /**
     * The "title" and "url" keys here must match the getStringExtra calls in initData.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_common_web_view;
    }

    @Override
    public void initListener() {
        // The binding attaches no click handler, so back is wired here: it steps back in the page
        // history first.
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        // A missing title extra gives null, which the TextView shows as empty text.
        tvTitle.setText(getIntent().getStringExtra("title"));
        rlRightBtn.setVisibility(View.GONE);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode lays the page out at its own width and then
        // zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open inside this page rather than in a browser.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        String url = getIntent().getStringExtra("url");
        // With a null or empty url nothing is loaded and the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: after following two links inside the page, the first two back presses return to
        // earlier pages and the third closes the activity.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the web view's internal resources; the field must not be used after this call.
        webview.destroy();
        super.onDestroy();
    }
}
