/*
 * Compound row of a checkbox and a text label inflated from agree_view_layout; every constructor
 * inflates the layout and binds both child views, after which callers set the label with clickable
 * spans, watch or read the check state, and restyle the box.
 */
package com.dorlador.passport.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.utils.helper.SpanItem;

/**
 * A Checkbox view
 */
public class AgreeView extends RelativeLayout {

    public CheckBox checkBox;
    public TextView textView;

    public AgreeView(Context context) {
        super(context);
        initViews();
    }

    public AgreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AgreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Each SpanItem's span covers its start-inclusive, end-exclusive range of content, so the
     * ranges must lie inside the text; the transparent highlight hides the tap flash, and
     * LinkMovementMethod is what lets clickable spans receive taps.
     */
    public final void setClickableText(String content, SpanItem... click) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
        if (click.length > 0) {
            for (SpanItem item : click) {
                stringBuilder.setSpan(item.span, item.start, item.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(stringBuilder);
        textView.setHighlightColor(Color.parseColor("#00ffffff"));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void initViews() {
        // attachToRoot true adds the layout's children directly under this view, which the
        // findViewById calls below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.agree_view_layout, this, true);
        // clicking the row toggles the checkbox
        findViewById(R.id.rl_check_p).setOnClickListener(v -> checkBox.toggle());

        // The row listener above reads checkBox only when clicked, so assigning it here, after
        // that listener is registered, still works.
        checkBox = findViewById(R.id.cb_check_box);
        textView = findViewById(R.id.tv_ok);


    }

    public boolean getCheckState() {
        return checkBox.isChecked();
    }

    public void setChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }

    public void setCheckBoxSelector(int selectorRes) {
        checkBox.setBackgroundResource(selectorRes);
    }
}
