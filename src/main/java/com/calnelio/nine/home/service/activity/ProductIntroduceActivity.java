/*
 * Supplies the two BaseActivity hooks: its class name as the request tag and the activity itself
 * as context.
 */
package com.calnelio.nine.home.service.activity;

import android.content.Context;
import android.widget.Button;

import com.calnelio.nine.base.BaseActivity;

public class ProductIntroduceActivity extends BaseActivity {

	Button contact;

	@Override
	public String getRequestTag() {
		return ProductIntroduceActivity.class.getName();
	};

	@Override
	public Context getContext() {
		return this;
	}
}
