/*
 * Small static helpers shared by the screens: a log line under one tag, a short toast, and a
 * button that copies a fixed text to the clipboard.
 */
package com.calnelio.nine.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class CommonUtil {

    public static void localLog(String message) {
        // Every app message is logged at info level under the single tag "nine".
        Log.i("nine", message);
    }

    public static void showTips(String tips, Context context) {
        Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * A tap on the button puts the text on the clipboard and shows a tip.
     */
    public static void copy(Button button, final Context context, final String text) {
        // Setting the listener replaces any click listener the button had before.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text given when copy was called; later changes to the screen's text
                // are not seen.
                clipboardManager.setText(text);
                showTips("已复制粘贴板!", context);
            }
        });
    }
}
