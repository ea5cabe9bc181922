/*
 * Shows a service introduction screen: onCreate inflates the layout, then initViews wires two web
 * views and a contact button. One web view loads a fixed introduction page at once; the other
 * stays empty until a tap on the contact button loads the URL held in Constant.URL_WECHAT into it.
 * Both views are set to LOAD_NO_CACHE, so their pages always come from the network rather than the
 * cache.
 */
package com.calnelio.nine.home.service.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.calnelio.nine.R;
import com.calnelio.nine.base.BaseActivity;
import com.calnelio.nine.util.Constant;
import com.calnelio.nine.util.customview.CustomWebView;

public class ServiceIntroduceActivity extends BaseActivity {


	CustomWebView webView;
	Button contact;
	WebView serviceIntroduce;

	@Override
	public String getRequestTag() {
		return ServiceIntroduceActivity.class.getName();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_introduce);
		// Must follow setContentView, because the findViewById calls in initViews only find views
		// in the inflated layout.
		initViews();
	}

	public void initViews() {
		webView = (CustomWebView)findViewById(R.id.webView);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// JavaScript is turned on only for this view, the one the contact button fills.
		webView.getSettings().setJavaScriptEnabled(true);
		contact = (Button)findViewById(R.id.contact);
		contact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.loadUrl(Constant.URL_WECHAT);
			}
		});
		// This second view keeps JavaScript at its default setting.
		serviceIntroduce = (WebView) findViewById(R.id.serviceIntroduce);
		serviceIntroduce.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		serviceIntroduce.loadUrl("http://www.app-host.example/nine/introduce.html");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public Context getContext() {
		return this;
	}
}
