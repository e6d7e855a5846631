// Stand-in for Alibaba member auth (outside code that can't be had here): the text field for an SMS verification code.
package com.ali.auth.third.ui.iv;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class AliUserSmsCodeView extends EditText {

    public AliUserSmsCodeView(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public AliUserSmsCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
