/*
 * Collects an opening-report order and posts it to the same order-create endpoint as the paper
 * form. onCreate inflates the layout and runs initViews first, then fills in the price tips and
 * reads the product type, so both steps must stay after initViews. Submit runs check over four
 * fields and builds the parameter map, including a numbered summary. It passes the map to publish,
 * which disables the button and queues a tagged POST answered by the base class listener.
 */
package com.calnelio.nine.create.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.calnelio.nine.R;
import com.calnelio.nine.base.BaseCreateActivity;
import com.calnelio.nine.util.Constant;
import com.calnelio.nine.util.VolleyUtils;
import com.calnelio.nine.util.customview.CustomWebView;
import com.calnelio.nine.util.request.CustomRequest;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

public class CreateReportOrderActivity extends BaseCreateActivity {
	TextView major;
	TextView education;
	TextView wordNumber;
	TextView wechat;
	TextView paperTitle;
	TextView priceTipsTV;
	TextView[] textViews;
	TextView tips;
	/**
	 * submitBtn and submit are both bound to R.id.submitBtn, so they refer to the same button.
	 */
	Button submitBtn;
	Button contact;
	String productType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_report_order);
		initViews();
		String priceTips = getIntent().getStringExtra(Constant.PRICE_TIPS);
		// priceTipsTV is assigned only inside initViews, so this call must follow it.
		priceTipsTV.setText(priceTips);
		// Read after the click listeners are set, but it is only used when submit is pressed. It
		// is null if the intent carried no type extra.
		productType = getIntent().getStringExtra("type");

	}

	public void initViews() {
		contact = (Button) findViewById(R.id.contact);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		priceTipsTV = (TextView) findViewById(R.id.priceTips);
		major = (TextView) findViewById(R.id.major);
		education = (TextView) findViewById(R.id.education);
		wordNumber = (TextView) findViewById(R.id.wordNumber);
		wechat = (TextView) findViewById(R.id.wechat);
		paperTitle = (TextView) findViewById(R.id.paperTitle);
		final CustomWebView webView = (CustomWebView) findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Each press of contact fetches the page from the network instead of the cache, with
		// scripts enabled.
		webSettings.setJavaScriptEnabled(true);
		contact.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				webView.loadUrl(Constant.URL_WECHAT);
			}
		});
		tips = (TextView) findViewById(R.id.tips);

		// paperTitle is not in this list, so check lets an empty title through, and it is sent as
		// an empty string.
		textViews = new TextView[] { wechat, wordNumber, major, education };
		submit = (Button) findViewById(R.id.submitBtn);
		setSubmitText("发布");
		submit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (check()) {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("wordsNum", wordNumber.getText().toString());
					params.put("wechat", wechat.getText().toString());
					params.put("education", education.getText().toString());
					params.put("major", major.getText().toString());
					params.put("paperTitle", paperTitle.getText().toString());
					// productType is the raw type extra, sent unchanged as the type parameter.
					params.put("type", productType);
					SharedPreferences sp = getSharedPreferences();
					params.put("userId", sp.getString("id", "0"));
					// The summary has five numbered lines; the fifth joins productType to a fixed
					// report suffix.
					params.put(
							"content",
							"1、专业："
									+ major.getText().toString()
									+ "\n2、学历: "
									+ education.getText().toString()
									+ "\n3、字数："
									+ wordNumber.getText().toString()
									+ "\n4、题目："
									+ paperTitle.getText().toString()
									+ "\n5、类型："
									+ productType + "开题报告");
					// Here the source is a fixed value and is not read from the intent.
					params.put(Constant.SOURCE, "论文服务APP");
					params.put("price", "0");
					publish(params);
				}

			}
		});

	}

	/**
	 * Sends params as a POST to the order-create path. The button is disabled and greyed before
	 * the request is queued, so it cannot be pressed again while the request is pending.
	 */
	public void publish(HashMap<String, String> params) {
		ResponseListenerWithActivity responseListenerWithActivity = new ResponseListenerWithActivity();
		String url = Constant.URL_BASE + "v3/article/service/order/create";
		CustomRequest request = new CustomRequest(this,
				responseListenerWithActivity, responseListenerWithActivity,
				params, url, Request.Method.POST);
		request.setTag(getRequestTag());
		submit.setEnabled(false);
		submit.setText("正在全力发布");
		submit.setTextColor(Color.GRAY);
		VolleyUtils.getRequestQueue(this).add(request);
	}

	/**
	 * Returns false at the first blank field and sets the hint text. Unlike the paper form, it
	 * leaves the visibility of tips as the layout has it.
	 */
	private boolean check() {
		for (int i = 0; i < textViews.length; i++) {
			if (textViews[i].getText() == null
					|| StringUtils.isBlank(textViews[i].getText().toString())) {
				tips.setText(inputHints);
				return false;
			}
		}
		return true;
	}

	@Override
	protected String getRequestTag() {
		return CreateReportOrderActivity.class.getName();
	}

	String inputHints = new String("必填信息不能为空");

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	@Override
	public Context getContext() {
		return this;
	}
}
