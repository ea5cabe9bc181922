package com.calnelio.nine.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calnelio.nine.util.CommonUtil;

/**
 * Base of every screen: its request tag, its context, the log and the stored user.
 */
public abstract class BaseActivity extends Activity {

    /**
     * Tag of the Volley requests this screen sends, so they can be cancelled as a group.
     */
    protected abstract String getRequestTag();

    public Context getContext() {
        return this;
    }

    /**
     * The app's event log. Events are kept in the local log here.
     */
    public void log(String event) {
        CommonUtil.localLog(getRequestTag() + " " + event);
    }

    public void logLocal(String message) {
        CommonUtil.localLog(message);
    }

    public SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * The id of the stored user, "0" when none is stored.
     */
    public String getUserId_2() {
        return getSharedPreferences().getString("id", "0");
    }
}
