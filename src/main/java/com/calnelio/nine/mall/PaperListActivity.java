/*
 * Lists the papers of the major named by the majorId extra. It sends one GET to v2/paper/list. The
 * reply goes to a ResponseListener1 subclass, which first lets the base class parse the rows into
 * dataList or show a tip, and then builds the list view only if rows came back. Tapping a row
 * opens PaperDetailActivity with that row's id as paperId.
 */
package com.calnelio.nine.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.calnelio.nine.R;
import com.calnelio.nine.base.BaseActivity;
import com.calnelio.nine.response.ResponseListener1;
import com.calnelio.nine.util.RequestUtil;
import com.calnelio.nine.util.VolleyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * The papers of the major whose majorId it is given; a tap opens one of them.
 */
public class PaperListActivity extends BaseActivity {

	ListView paperLV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paper_list);
		paperLV = (ListView) findViewById(R.id.paperLV);
		HashMap<String, String> params = new HashMap<String, String>();
		// The majorId comes from the intent; if the extra is missing, null is sent as the value.
		params.put("majorId", getIntent().getStringExtra("majorId"));
		RequestUtil.requestForGet("v2/paper/list", params, new PaperResponseListener(this),
				getRequestTag(), this);
	}

	/**
	 * Inner and non-static, so it can call initPapers on this screen once the base class has
	 * filled dataList.
	 */
	public class PaperResponseListener extends ResponseListener1 {
		public PaperResponseListener(Context context) {
			super(context);
		}

		@Override
		public void onResponse(Map<String, Object> response) {
			// Must run first: the base class fills dataList only when status is "1". Otherwise it
			// shows the reply's data as a tip and dataList stays null.
			super.onResponse(response);
			// A null or empty list leaves the list view with no adapter, so the screen stays
			// blank.
			if (CollectionUtils.isNotEmpty(dataList)) {
				initPapers(dataList);
			}
		}
	}

	/**
	 * Each row map's "title" value goes into the platform's one-line item text. A row with no
	 * title shows as empty.
	 */
	public void initPapers(final List<Map<String, Object>> papers) {
		paperLV.setAdapter(new SimpleAdapter(this, papers, android.R.layout.simple_list_item_1,
				new String[] { "title" }, new int[] { android.R.id.text1 }));
		paperLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent(getContext(), PaperDetailActivity.class);
				// i is the tapped position in papers, the same list the adapter shows. The row's
				// id is converted to a string, so a numeric id like 12 is passed as "12".
				intent.putExtra("paperId", papers.get(i).get("id").toString());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels this screen's requests so a late reply is not delivered after close.
		VolleyUtils.getRequestQueue(this).cancelAll(getRequestTag());
	}

	@Override
	public String getRequestTag() {
		return PaperListActivity.class.getName();
	}
}
