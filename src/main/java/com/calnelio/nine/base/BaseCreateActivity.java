package com.calnelio.nine.base;

import android.graphics.Color;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calnelio.nine.util.CommonUtil;
import com.calnelio.nine.util.Constant;
import com.calnelio.nine.util.ImageUtil;

import java.util.Map;

/**
 * Base of the screens that fill in a form and send it with their submit button.
 */
public abstract class BaseCreateActivity extends BaseActivity {

    protected Button submit;

    public void setSubmitText(String text) {
        submit.setText(text);
    }

    /**
     * The WeChat id of the customer service.
     */
    public String getWechat() {
        return Constant.WECHAT;
    }

    public void initWechatImageView(ImageView imageView) {
        ImageUtil.handleImageView(this, Constant.URL_WECHAT_QR, imageView);
    }

    /**
     * Answer to a form post: status "1" closes the screen, anything else shows the reply's data.
     * Either way the submit button is given back.
     */
    public class ResponseListenerWithActivity implements Response.Listener<Map<String, Object>>,
            Response.ErrorListener {

        @Override
        public void onResponse(Map<String, Object> response) {
            resetSubmit();
            if (response.get("status") != null && "1".equals(response.get("status").toString())) {
                CommonUtil.showTips("发布成功", BaseCreateActivity.this);
                finish();
            } else {
                CommonUtil.showTips(String.valueOf(response.get("data")), BaseCreateActivity.this);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            resetSubmit();
            CommonUtil.showTips("网络请求失败，请稍后重试！", BaseCreateActivity.this);
        }

        private void resetSubmit() {
            submit.setEnabled(true);
            setSubmitText("发布");
            submit.setTextColor(Color.BLACK);
        }
    }
}
