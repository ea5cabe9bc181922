/*
 * Shows the login layout and wires its save button so that a tap only pops a short toast. The
 * click handler builds no request and does not leave the screen.
 */
package com.calnelio.nine.action;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.calnelio.nine.R;
import com.calnelio.nine.base.BaseActivity;

public class LoginActionActivity extends BaseActivity {

    private Button login;

    @Override
    public String getRequestTag() {
        // The tag is the fully qualified class name, for example
        // com.calnelio.nine.action.LoginActionActivity.
        return LoginActionActivity.class.getName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_login);
        // initViews must run after setContentView, because findViewById searches the inflated
        // layout and would find no button before it.
        initViews();
    }

    @Override
    public Context getContext() {
        // The activity itself is returned as the Context.
        return this;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void initViews() {
        login = (Button)findViewById(R.id.f_login_save_bt);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(LoginActionActivity.this, "登录", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
