/*
 * Collects a paper-order request from four required text fields and posts it to the order-create
 * endpoint. onCreate reads the price tips and the type extra from the launching intent, then runs
 * initViews, which shows the tips and wires two buttons. The contact button loads a fixed page
 * into the embedded WebView. The submit button validates the fields with check and, when they
 * pass, builds the parameter map and hands it to publish. publish disables the submit button and
 * queues a tagged POST whose replies go to the ResponseListenerWithActivity listener type used
 * with BaseCreateActivity.
 */
package com.calnelio.nine.create.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.calnelio.nine.R;
import com.calnelio.nine.base.BaseCreateActivity;
import com.calnelio.nine.util.Constant;
import com.calnelio.nine.util.EducationEnum;
import com.calnelio.nine.util.ImageUtil;
import com.calnelio.nine.util.VolleyUtils;
import com.calnelio.nine.util.request.CustomRequest;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

public class CreatePaperOrderActivity extends BaseCreateActivity {
	String priceTips;
	TextView priceTipsTV;
	TextView title;
	TextView wordNumber;
	TextView major;
	TextView wechat;
	TextView[] textViews;
	TextView tips;
	ImageView createBannerImage01;
	String type;
	Button contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before initViews runs, because initViews copies priceTips into its view straight
		// away.
		priceTips = getIntent().getStringExtra(Constant.PRICE_TIPS);
		type = getIntent().getStringExtra("type");
		setContentView(R.layout.create_paper_order);
		initViews();
	}

	public void initViews() {
		contact = (Button) findViewById(R.id.contact);
		major = (TextView) findViewById(R.id.major);

		priceTipsTV = (TextView) findViewById(R.id.priceTips);
		priceTipsTV.setText(priceTips);

		title = (TextView) findViewById(R.id.title);
		wordNumber = (TextView) findViewById(R.id.wordNumber);
		wechat = (TextView) findViewById(R.id.wechat);

		createBannerImage01 = (ImageView) findViewById(R.id.createBannerImage01);
		// getContext returns this activity, so the banner image is loaded against it.
		ImageUtil.handleImageView(getContext(), Constant.URL_FLOW,
				createBannerImage01);
		final WebView webView = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		// Each press of contact fetches the page from the network instead of the cache, with
		// scripts enabled.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		contact.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				logLocal("即将加载..." + Constant.URL_WECHAT);
				webView.loadUrl(Constant.URL_WECHAT);
			}
		});
		tips = (TextView) findViewById(R.id.tips);
		// The order here decides which empty field check reports first, since it stops at the
		// first blank one.
		textViews = new TextView[] { title, wordNumber, major, wechat };
		submit = (Button) findViewById(R.id.submmit);
		setSubmitText("发布");

		submit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (check()) {
					HashMap<String, String> params = new HashMap<String, String>();
					// The price is always sent as "0", and the same intent type value fills both
					// education and type.
					params.put("price", "0");
					params.put("wordsNum", wordNumber.getText().toString());
					params.put("wechat", wechat.getText().toString());
					params.put("major", major.getText().toString());
					params.put("paperTitle", title.getText().toString());
					params.put("education", type);
					params.put("type", type);
					SharedPreferences sp = getSharedPreferences();
					// Falls back to "0" when no id has been stored in the shared preferences.
					params.put("userId", sp.getString("id", "0"));
					// Repeats the field values as a numbered text block; the education line shows
					// the label that EducationEnum maps from the type extra.
					params.put(
							"content",
							"1、专业："
									+ major.getText().toString()
									+ "\n2、学历: "
									+ EducationEnum.fromValue(type).getLabel()
									+ "\n3、字数："
									+ wordNumber.getText().toString()
									+ "\n4、题目："
									+ title.getText().toString());
					// A blank or missing source extra is replaced by the default service source
					// before it is sent.
					String source = getIntent().getStringExtra(Constant.SOURCE);
					if (StringUtils.isBlank(source)) {
						source = "论文服务";
					}
					params.put(Constant.SOURCE, source);
					logLocal("source is " + source);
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
	 * Returns false at the first field whose text is null, empty or whitespace only, and shows
	 * inputHints in tips; returns true only when all four fields have text.
	 */
	private boolean check() {
		for (int i = 0; i < textViews.length; i++) {
			if (textViews[i].getText() == null
					|| StringUtils.isBlank(textViews[i].getText().toString())) {
				tips.setText(inputHints);
				tips.setVisibility(View.VISIBLE);
				return false;
			}
		}
		return true;
	}

	@Override
	protected String getRequestTag() {
		return CreatePaperOrderActivity.class.getName();
	}

	/**
	 * Initialized when the activity is constructed, so it is ready even though it is declared
	 * below the methods that use it.
	 */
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
