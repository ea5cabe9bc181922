package com.calnelio.nine.base;

import android.app.Fragment;
import android.preference.PreferenceManager;

import com.calnelio.nine.util.CommonUtil;

/**
 * Base of the tab pages: their request tag, the stored user and the log.
 */
public abstract class BaseFragment extends Fragment {

    public abstract String getRequestTag();

    /**
     * The id of the stored user, "0" when none is stored.
     */
    public String getUserId() {
        return PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("id", "0");
    }

    /**
     * The app's event log. Events are kept in the local log here.
     */
    public void log(String event) {
        CommonUtil.localLog(getRequestTag() + " " + event);
    }
}
