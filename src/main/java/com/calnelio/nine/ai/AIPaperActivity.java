/*
 * Takes one block of text and, on a filled submit, starts AIPaperResultActivity with the text
 * under "content" and the getUserId_2() value under "userId". An empty field shows a toast
 * instead, and the form stays open for another try.
 */
package com.calnelio.nine.ai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calnelio.nine.R;
import com.calnelio.nine.ai.airesult.AIPaperResultActivity;
import com.calnelio.nine.base.BaseCreateActivity;
import com.calnelio.nine.util.string.StringUtil;

public class AIPaperActivity extends BaseCreateActivity {

    EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_paper);
        initViews();
    }

    public void initViews() {
        submit = (Button) findViewById(R.id.confirm);
        // The ai_paper layout must define R.id.confirm and R.id.content, or these casts yield null
        // and the listener setup below fails.
        content = (EditText) findViewById(R.id.content);

        setSubmitText("发布");

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (check()) {
                    Intent intent = new Intent(getBaseContext(), AIPaperResultActivity.class);
                    Bundle bundle = new Bundle();

                    // The text is copied at tap time, so later edits to the field do not reach the
                    // already started activity.
                    bundle.putString("content", content.getText().toString());
                    bundle.putString("userId", getUserId_2());

                    intent.putExtras(bundle);

                    startActivity(intent);
                }
                else {
                    Toast.makeText(AIPaperActivity.this, "请输入需要降重的论文内容！", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

    }

    /**
     * A missing Editable or text rejected by StringUtil.isEmpty returns false, which sends onClick
     * to the toast branch.
     */
    private boolean check() {
        if (content.getText() == null)
            return false;
        if (StringUtil.isEmpty(content.getText().toString())) {
            return false;
        }
        return true;
    }

    @Override
    protected String getRequestTag() {
        return AIPaperActivity.class.getName();
    }
}
