/*
 * Shows a web page in a WebView under a title bar. onCreate inflates the layout, looks up the
 * WebView and title TextView, then reads the "webview_title" and "webview_url" extras from the
 * launching intent and loads the page. A null or empty title leaves the layout's own text. A null
 * or empty URL falls back to a fixed start page. The back view finishes the activity.
 */
package com.daldevia.business.webview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fanydashi.yhapo.R;

public class WebViewActivity extends AppCompatActivity {

    String TAG = getClass().getSimpleName();
    WebView webView;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // init must come first because initData uses webView and textView.
        init();
        initData();

        findViewById(R.id.iv_webview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void init() {
        webView = findViewById(R.id.webview);
        textView = findViewById(R.id.tv_webview_title);
    }

    private void initData() {
        String url = null;
        String title = null;
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("webview_title");
            url = intent.getStringExtra("webview_url");
        }
        Log.d(TAG, "onCreate: title = " + title + ", url = " + url);
        if (!TextUtils.isEmpty(title)) textView.setText(title);

        WebSettings webSettings = webView.getSettings();
        //设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        //设置透明背景
        webView.setBackgroundColor(Color.TRANSPARENT);

        if (TextUtils.isEmpty(url)) url = "https://www.baidu.com/";
        webView.loadUrl(url);
    }
}
