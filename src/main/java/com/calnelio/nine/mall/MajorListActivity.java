/*
 * Lists majors in a grid and opens the paper list of a tapped major. onCreate inflates the layout,
 * sets a first click handler and calls initMajor, which queues a GET for the major list with
 * status=1 on the Volley queue. When the reply arrives, MajorResponseListener hands its non-empty
 * dataList to initMajors. initMajors binds that list to the grid through a SimpleAdapter and
 * replaces the click handler. onDestroy cancels queued requests that carry this activity's tag.
 */
package com.calnelio.nine.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.calnelio.nine.R;
import com.calnelio.nine.base.BaseActivity;
import com.calnelio.nine.response.ResponseListener1;
import com.calnelio.nine.util.Constant;
import com.calnelio.nine.util.VolleyUtils;
import com.calnelio.nine.util.request.CustomRequest;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class MajorListActivity extends BaseActivity {

	int pageNum = 1;
	GridView majorGV;
	List<Map<String, Object>> datas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.major_list);
		majorGV = (GridView) findViewById(R.id.majorGV);
		// Until initMajors runs the grid has no adapter and so no items to tap; initMajors then
		// replaces this handler.
		majorGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent(getContext(), PaperDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("paperId", datas.get(i).get("id").toString());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		initMajor();
	}

	/**
	 * Reads dataList, inherited from ResponseListener1, after super.onResponse has handled the
	 * reply.
	 */
	public class MajorResponseListener extends ResponseListener1 {
		public MajorResponseListener(Context context) {
			super(context);
		}

		@Override
		public void onResponse(Map<String, Object> response) {
			super.onResponse(response);
			// CollectionUtils treats both null and empty as empty, so either case leaves the grid
			// without an adapter.
			if (CollectionUtils.isNotEmpty(dataList)) {
				try {
					initMajors(dataList);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void initMajor() {
		MajorResponseListener responseListener = new MajorResponseListener(getContext());
		String url = Constant.URL_BASE + "v2/paper/major/list?status=1";
		CustomRequest request = new CustomRequest(getContext(), responseListener, responseListener, null, url, Request.Method.GET);
		VolleyUtils.getRequestQueue(getContext()).add(request);
	}

	public void initMajors(final List<Map<String, Object>> majors) throws IOException {
		// from and to pair by index: majorName fills R.id.major, paperNum fills R.id.paperNum and
		// downloadTimes fills R.id.downloadTime. A key missing from an item's map leaves that text
		// view blank.
		String[] from = new String[] { "majorName", "paperNum", "downloadTimes" };
		final int[] to = new int[] { R.id.major, R.id.paperNum, R.id.downloadTime };
		SimpleAdapter adapter = new SimpleAdapter(getContext(), majors, R.layout.major_list_item, from, to);
		majorGV.setAdapter(adapter);
		// Taps now open PaperListActivity instead of PaperDetailActivity, and the extra is keyed
		// "majorId".
		majorGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent(getContext(), PaperListActivity.class);
				Bundle bundle = new Bundle();
				// Position i indexes majors, the adapter's own list, so each item needs an "id"
				// entry.
				bundle.putString("majorId", majors.get(i).get("id").toString());
				intent.putExtras(bundle);
				log("paperMajorClick");
				startActivity(intent);
			}
		});
	}

	/**
	 * cancelAll matches requests whose tag equals getRequestTag(), so replies to those requests
	 * are not delivered after the activity is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		RequestQueue requestQueue = VolleyUtils.getRequestQueue(getContext());
		requestQueue.cancelAll(getRequestTag());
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
	public String getRequestTag() {
		return MajorListActivity.class.getName();
	}

	@Override
	public Context getContext() {
		return this;
	}

}
