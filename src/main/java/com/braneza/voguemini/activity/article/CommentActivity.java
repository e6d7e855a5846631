/*
 * Lets the user write and post a comment on one issue. onCreate reads the issue's extras, puts the
 * saved draft back in the input and wires a CommentPostPresenter with this activity as its
 * callback. onClick checks the text and login, then posts it. The presenter answers through
 * StateCallback: progress code 1 removes the draft and ends the screen with RESULT_OK, while
 * onStateChanged only turns the send button back on so the user can try again.
 */
package com.braneza.voguemini.activity.article;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.message.ClickHandler;
import app.model.ApiClient;
import app.model.CommentPostPresenter;
import app.passport.PassportManager;

import com.braneza.voguemini.R;
import com.braneza.voguemini.bean.CommentBean;
import com.dorlador.passport.bean.User;

import java.util.HashMap;

import player.callback.StateCallback;

/**
 * Write-comment screen (VideoDetailActivity starts it for result 1 with issue_id, form_video,
 * category, channel, issue_title and issue_type). An unsent draft is kept under "commentContent".
 */
public class CommentActivity extends AppCompatActivity implements StateCallback, View.OnClickListener {
    public static final String COMMENT_URL = "https://comment.magazine.example/ajaxcomment.php?type=addcomment&cid=158";
    public EditText commentInput;
    // Same view as commentInput; the keyboard task reads it under this name.
    public EditText commentEdit;
    public SharedPreferences preferences;
    public CommentPostPresenter presenter;
    public TextView sendView;
    public TextView titleView;
    public String issueId;
    public String issueTitle;
    public String category;
    public String channel;
    public boolean fromVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        Intent intent = getIntent();
        issueId = intent.getStringExtra("issue_id");
        fromVideo = intent.getBooleanExtra("form_video", false);
        category = intent.getStringExtra("category");
        channel = intent.getStringExtra("channel");
        issueTitle = intent.getStringExtra("issue_title");

        // The draft lives in the "issue_info" preferences file; it is read here and removed only
        // in the success path of onProgress.
        preferences = getSharedPreferences("issue_info", Context.MODE_PRIVATE);
        commentInput = findViewById(R.id.comment_input);
        commentEdit = commentInput;
        sendView = findViewById(R.id.comment_send);
        titleView = findViewById(R.id.comment_title);
        titleView.setText(issueTitle == null ? getString(R.string.bz_comment_title) : issueTitle);
        String draft = preferences.getString("commentContent", "");
        commentInput.setText(draft);
        // This places the cursor after the restored draft, so typing continues it instead of
        // starting at the front.
        commentInput.setSelection(commentInput.getText().length());
        findViewById(R.id.comment_close).setOnClickListener(new ClickHandler(this, 23));
        sendView.setOnClickListener(this);

        // The presenter holds both the activity and this callback, so the post's results arrive in
        // onProgress and onStateChanged below.
        presenter = new CommentPostPresenter(this);
        presenter.activity = this;
        presenter.callback = this;
    }

    @Override
    public void onClick(View view) {
        // Only the send view is registered with this listener; the close button has its own
        // handler.
        if (view.getId() != R.id.comment_send) {
            return;
        }
        // The text is trimmed before the check and before sending, so input made only of spaces
        // counts as empty and shows the toast.
        String content = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.bz_comment_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        User user = PassportManager.getInstance().getLoggedInUser();
        // A missing login and a missing issue_id both stop here with the same login message, and
        // no request is made.
        if (user == null || issueId == null) {
            Toast.makeText(this, ApiClient.LOGIN_EXPIRED, Toast.LENGTH_SHORT).show();
            return;
        }
        // Send is disabled before the request so repeated taps can't post twice; onStateChanged
        // enables it again.
        sendView.setEnabled(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("did", issueId);
        params.put("uid", String.valueOf(user.getUid()));
        params.put("signature", user.getSignature());
        params.put("content", content);
        // A null title or category is sent as an empty string, so every form key is always
        // present.
        params.put("title", issueTitle == null ? "" : issueTitle);
        params.put("category", category == null ? "" : category);
        // Request code 1 is the value onProgress checks to recognise that this post succeeded.
        ApiClient.postRequest(COMMENT_URL, presenter, params, CommentBean.class, 1);
    }

    @Override
    public void onProgress(int code) {
        // Any code other than 1 is ignored, so only the post's own success closes the screen.
        if (code != 1) {
            return;
        }
        // Sent: the draft is dropped and the caller reloads its comments.
        preferences.edit().remove("commentContent").apply();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onVisibilityChanged(int code, boolean success) {
    }

    @Override
    public void onStateChanged(int code) {
        // Re-enabling send leaves the typed text in the box, so the user can retry without
        // retyping.
        sendView.setEnabled(true);
    }
}
