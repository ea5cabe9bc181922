/*
 * Loads one paper by the paperId extra and fills in the title and content text views from the
 * reply's data map. A reply whose status is not "1" goes to the shared ResponseListener1 handling,
 * which shows its data as a tip. A network failure also goes there. Requests carry this screen's
 * class name as their tag, so closing the screen cancels any request still in flight.
 */
package com.calnelio.nine.mall;

import android.os.Bundle;
import android.widget.TextView;

import com.calnelio.nine.R;
import com.calnelio.nine.base.BaseActivity;
import com.calnelio.nine.response.ResponseListener1;
import com.calnelio.nine.util.RequestUtil;
import com.calnelio.nine.util.VolleyUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The paper whose paperId it is given: its title and its text.
 */
public class PaperDetailActivity extends BaseActivity {

	TextView title;
	TextView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paper_detail);
		title = (TextView) findViewById(R.id.title);
		content = (TextView) findViewById(R.id.content);
		HashMap<String, String> params = new HashMap<String, String>();
		// PaperListActivity puts this extra from the tapped row's id; if it is absent the value
		// sent is null.
		params.put("paperId", getIntent().getStringExtra("paperId"));
		RequestUtil.requestForGet("v2/paper/detail", params, new ResponseListener1(this) {
			@Override
			public void onResponse(Map<String, Object> response) {
				// The status is compared through toString, so a JSON number 1 and the string "1"
				// both count as success.
				if (response.get("status") != null && "1".equals(response.get("status").toString())) {
					Map<String, Object> paper = RequestUtil.parseResponseForDataMap(response);
					title.setText(String.valueOf(paper.get("title")));
					content.setText(String.valueOf(paper.get("content")));
				} else {
					// Takes the same path as any refused reply: the base listener shows
					// String.valueOf of the data field as a tip and leaves the views empty.
					super.onResponse(response);
				}
			}
		}, getRequestTag(), this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling by tag stops a reply that arrives after the screen has closed from being
		// delivered to its views.
		VolleyUtils.getRequestQueue(this).cancelAll(getRequestTag());
	}

	@Override
	public String getRequestTag() {
		return PaperDetailActivity.class.getName();
	}
}
