// Stand-in for Alibaba member auth (outside code that can't be had here): the SDK's login page; taobao sign-in can't be had here, so it only shows that and lets the user close it.
package com.ali.auth.third.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText("登录服务暂不可用");
        setContentView(message);
    }
}
