/*
 * Shows one daily article by loading the url extra into a WebView, after logging the article's id
 * extra under this screen's tag.
 */
package com.calnelio.nine.navigation;

import android.os.Bundle;
import android.webkit.WebView;

import com.calnelio.nine.R;
import com.calnelio.nine.base.BaseActivity;

/**
 * Shows one daily article, the page at the url it is given.
 */
public class DailyActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily);
        webView = (WebView) findViewById(R.id.webView);
        // BaseActivity.log puts the tag in front, giving a line such as
        // "com.calnelio.nine.navigation.DailyActivity daily 42".
        log("daily " + getIntent().getStringExtra("id"));
        // Loads whatever the url extra holds; nothing checks it first.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected String getRequestTag() {
        return DailyActivity.class.getName();
    }
}
