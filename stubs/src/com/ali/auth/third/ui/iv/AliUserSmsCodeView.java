// Stand-in for Alibaba member auth (outside code that can't be had here): the text field for an SMS verification code.
package com.ali.auth.third.ui.iv;

import android.content.Context;
import android.widget.EditText;

public class AliUserSmsCodeView extends EditText {

    public AliUserSmsCodeView(Context context) {
        super(context);
    }
}
