/*
 * Shows a pull-to-refresh list of daily articles that the server sends one page at a time.
 * onViewCreated loads page 1 through ResponseListener, which fills the shared datas list and binds
 * it. Each pull increments pageNum and loads that page through ResponseListenerForRefresh, which
 * replaces datas only when the page has rows and then signals mHandler to rebind. Item clicks read
 * id and url from datas at the tapped position and open DailyActivity. Every request carries the
 * class-name tag, so onDestroy can cancel any still pending.
 */
package com.calnelio.nine.daily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calnelio.nine.R;
import com.calnelio.nine.base.BaseFragment;
import com.calnelio.nine.navigation.DailyActivity;
import com.calnelio.nine.util.Constant;
import com.calnelio.nine.util.RequestUtil;
import com.calnelio.nine.util.VolleyUtils;
import com.calnelio.nine.util.request.CustomRequest;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class DailyActicleFragment extends BaseFragment {
	ListView listView;
	/**
	 * Holds the rows of the last non-empty page; item clicks use it, and each adapter is built
	 * from it.
	 */
	List<Map<String, Object>> datas;
	SwipeRefreshLayout swipeRefreshLayout;
	View rootView;
	/**
	 * Starts at 1 and only grows, so each refresh asks for the page after the last one requested.
	 */
	int pageNum = 1;
	/**
	 * Set by ResponseListenerForRefresh before message 1 to tell the handler whether new rows
	 * arrived.
	 */
	boolean resultFlag = true;

	@Override
	public String getRequestTag() {
		return DailyActicleFragment.class.getName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_main, container,
				false);
		listView = (ListView) rootView.findViewById(R.id.msgListView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(), DailyActivity.class);
				Bundle bundle = new Bundle();
				// Both values are turned into strings with toString, so each row must carry id and
				// url.
				bundle.putString("id", datas.get(position).get("id").toString());
				bundle.putString("url", datas.get(position).get("url").toString());
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});
		// Stored in the field so the listeners and the handler can look up views after
		// onCreateView returns.
		this.rootView = rootView;
		swipeRefreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipeLayout);
		// Disabled while a refresh is running and re-enabled when the handler gets message 1, or
		// when the refresh fails or is refused.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipeRefreshLayout.setEnabled(false);
				// Example: after the first load of page 1, the first pull requests page 2 and the
				// next pull page 3. pageNum is not rolled back when a page comes back empty or
				// fails.
				pageNum++;
				initDatas(pageNum, new ResponseListenerForRefresh());
			}
		});

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The first load uses plain ResponseListener, which leaves the swipe control untouched.
		initDatas(pageNum, new ResponseListener());

	}

	/**
	 * Builds a GET on the daily list path with the page number and user id as query parameters and
	 * no body. The given listener receives both the success and the error callbacks.
	 */
	public void initDatas(int pageNum, ResponseListener responseListener) {
		String url = Constant.URL_BASE + "v3/daily/list?pageNum=" + pageNum
				+ "&userId=" + getUserId();
		CustomRequest myReq = new CustomRequest(getActivity(), responseListener,
				responseListener, null, url, Request.Method.GET);
		myReq.setTag(getRequestTag());
		VolleyUtils.getRequestQueue(getActivity()).add(myReq);
	}

	/**
	 * Message 1 is sent only by ResponseListenerForRefresh after a status "1" reply. It stops the
	 * spinner and rebinds the list. A failed or refused refresh stops the spinner itself.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				swipeRefreshLayout.setRefreshing(false);
				// When resultFlag is false, datas still holds the earlier page and the list is
				// left as it is.
				if (resultFlag) {
					ListView listView = (ListView) rootView
							.findViewById(R.id.msgListView);
					listView.setAdapter(new MyAdapter(getActivity(), datas));
					Toast.makeText(getActivity(),"已为您推送新内容" + datas.size() + "条",Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), "休息一会~暂时无新内容推送给您",
							Toast.LENGTH_SHORT).show();
				}
				swipeRefreshLayout.setEnabled(true);
			}
		}
	};

	/**
	 * Handles the first load. Status "1" with rows hides comment_tips, shows the list and binds
	 * datas. Status "1" with no rows changes nothing. Any other status shows the data value in a
	 * toast, or the text "null" when data is missing.
	 */
	public class ResponseListener implements Response.Listener<Map<String, Object>>, Response.ErrorListener {
		Toast t;

		public void onErrorResponse(VolleyError error) {
			t = Toast.makeText(getActivity(), "网络请求失败，请稍后重试！",
					Toast.LENGTH_SHORT);
			t.show();
		}

		public void onResponse(Map<String, Object> response) {
			if (response.get("status") != null
					&& "1".equals(response.get("status").toString())) {
				datas = RequestUtil.parseResponseForDatas(response);
				if (CollectionUtils.isNotEmpty(datas)) {
					LinearLayout commentTips = (LinearLayout) rootView
							.findViewById(R.id.comment_tips);
					commentTips.setVisibility(View.GONE);
					ListView listView = (ListView) rootView
							.findViewById(R.id.msgListView);
					listView.setVisibility(View.VISIBLE);
					listView.setAdapter(new MyAdapter(getActivity(), datas));

				}
			} else {
				String data = response.get("data") == null ? "null" : response
						.get("data").toString();
				t = Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT);
				t.show();
			}
		}
	}

	/**
	 * Extends ResponseListener so it fits the parameter type of initDatas, and replaces both
	 * callbacks. Every path ends with the spinner stopped and pull re-enabled, either here or
	 * through mHandler.
	 */
	public class ResponseListenerForRefresh extends ResponseListener {
		Toast t;

		public void onErrorResponse(VolleyError error) {
			t = Toast.makeText(getActivity(), "网络请求失败，请稍后重试！",
					Toast.LENGTH_SHORT);
			t.show();
			swipeRefreshLayout.setRefreshing(false);
			swipeRefreshLayout.setEnabled(true);
		}

		public void onResponse(Map<String, Object> response) {
			if (response.get("status") != null
					&& "1".equals(response.get("status").toString())) {
				List<Map<String, Object>> currentDatas = RequestUtil
						.parseResponseForDatas(response);
				if (CollectionUtils.isNotEmpty(currentDatas)) {
					// An empty page leaves datas unchanged, so the list keeps showing the earlier
					// rows.
					datas = currentDatas;
					resultFlag = true;
				} else {
					resultFlag = false;
				}
				mHandler.sendEmptyMessage(1);
			} else {
				String data = response.get("data") == null ? "null" : response
						.get("data").toString();
				t = Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT);
				t.show();
				swipeRefreshLayout.setRefreshing(false);
				swipeRefreshLayout.setEnabled(true);
			}
		}
	}

	/**
	 * Reads the title, viewtimes, creatorName and describe values of each row with toString.
	 */
	private class MyAdapter extends BaseAdapter {
		List<Map<String, Object>> datas;
		private LayoutInflater mInflater;

		public MyAdapter(Context ctx, List<Map<String, Object>> datas) {
			this.datas = datas;
			mInflater = LayoutInflater.from(ctx);
		}

		public int getCount() {
			return datas.size();
		}

		public Object getItem(int position) {
			return datas.get(position);
		}

		/**
		 * The item id is the list position, not the row's id value.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates the row and caches its four views in a ViewHolder only for new rows;
			// recycled rows reuse the holder stored in their tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.daily_acticle_item,
						null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.viewTimes = (TextView) convertView
						.findViewById(R.id.viewTimes);
				holder.creatorName = (TextView) convertView
						.findViewById(R.id.creatorName);
				holder.describe = (TextView) convertView
						.findViewById(R.id.describe);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(datas.get(position).get("title").toString());
			holder.viewTimes.setText(datas.get(position).get("viewtimes")
					.toString());

			holder.creatorName.setText(datas.get(position).get("creatorName")
					.toString());
			holder.describe.setText(datas.get(position).get("describe")
					.toString());
			return convertView;
		}
	}

	public final class ViewHolder {
		public TextView title;
		public TextView viewTimes;
		public TextView describe;
		public TextView creatorName;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels every request tagged with this class name, including a refresh still in flight.
		VolleyUtils.getRequestQueue(getActivity()).cancelAll(getRequestTag());
	}
}
