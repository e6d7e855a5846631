/*
 * Tests several settings screens against the test backend, each starting with the agreement given
 * and nobody logged in. They cover the about page text and photo link, the feedback form's checks
 * and send, the recommended-app list, the image preview's position label, and the collection
 * list's open and delete. Each test builds a screen, waits for served text where there is any, and
 * then checks the started intent, the toast or the label.
 */
package com.braneza.voguemini.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static host.Ui.showsText;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.article.ArticleDetailActivity;
import com.braneza.voguemini.activity.passport.Accounts;
import com.braneza.voguemini.activity.web.LeftWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.bootstrap.AppBootstrap;
import app.model.ArticlePresenter;
import host.Backend;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @Before
    public void agreedAndLoggedOut() {
        Accounts.loggedOut();
        AppBootstrap.privacyAgreed = true;
    }

    @Test
    public void aboutShowsTheServedTextAndOpensItsPhotoLink() throws Exception {
        Backend.start();
        // The served text can appear in any view under the decor view, so the whole window is
        // searched.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View root = about.getWindow().getDecorView();
        assertTrue(runUntil(() -> showsText(root, "时尚资讯与杂志阅读（示例数据）"), 8000));
        about.findViewById(R.id.about_photo).performClick();
        assertEquals(LeftWebViewActivity.class.getName(), nextStarted(2000).getComponent().getClassName());
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        Backend.start();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // With privacyAgreed true, no gate intent is queued, unlike the case in
        // SettingPrivacyActivityTest.
        assertNull("with the agreement given no privacy page covers the form",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View submit = feedback.findViewById(R.id.feedback_submit);
        // Each press with a field empty shows one toast: the contact field is checked first, then
        // the content.
        submit.performClick();
        assertEquals("联系方式不可为空！", Accounts.toast());
        ((EditText) feedback.findViewById(R.id.feedback_email)).setText("reader@mail.example");
        submit.performClick();
        assertEquals("意见内容不可为空！", Accounts.toast());
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("杂志翻页时偶尔卡顿");
        submit.performClick();
        // A successful send finishes the screen, and the success toast is checked after that.
        assertTrue(runUntil(feedback::isFinishing, 8000));
        assertEquals("反馈成功。（欢迎给我们多多吐槽）", Accounts.toast());
    }

    @Test
    public void recommendedAppOpensItsLink() throws Exception {
        Backend.start();
        RecommendAppActivity apps = Robolectric.buildActivity(RecommendAppActivity.class).setup().get();
        ListView list = apps.findViewById(R.id.app_list);
        assertTrue(runUntil(() -> showsText(list, "杂志阅读"), 8000));
        // Clicking the first row at position 0 must start an ACTION_VIEW intent.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent view = nextStarted(2000);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
    }

    @Test
    public void previewPagesThroughTheImages() throws Exception {
        Backend.start();
        ArrayList<String> images = new ArrayList<>(Arrays.asList(
                "https://img.example/rose.png", "https://img.example/sky.png", "https://img.example/mint.png"));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putStringArrayListExtra("imageList", images).putExtra("current", "1")).setup().get();
        TextView position = preview.findViewById(R.id.preview_position_txt);
        assertEquals("2 / 3", position.getText().toString());
        // Moving the pager to index 2 updates the label with no looper idling.
        preview.viewPager.setCurrentItem(2);
        assertEquals("3 / 3", position.getText().toString());
    }

    @Test
    public void collectListOpensAndDeletes() throws Exception {
        Backend.start();
        Accounts.smsLogin("13900000061");
        // The article activity is built without setup and serves only as the presenter's view;
        // collectArticle(1001) collects article 1001 for the logged-in user.
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class).get();
        ArticlePresenter collect = new ArticlePresenter(article);
        collect.collectArticle(1001);
        // collect is polled until the backend's answer has set it.
        assertTrue(runUntil(() -> collect.collect != null, 8000));

        CollectActivity screen = Robolectric.buildActivity(CollectActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        assertTrue(runUntil(() -> showsText(root, "春夏风衣的十种穿法"), 8000));
        // The collected item's layout opens article 1001, and its delete view removes it, shown by
        // the title disappearing.
        root.findViewById(R.id.layout).performClick();
        Intent open = nextStarted(2000);
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1001, open.getIntExtra("articleId", -1));
        root.findViewById(R.id.tv_delete).performClick();
        assertTrue(runUntil(() -> !showsText(root, "春夏风衣的十种穿法"), 8000));
    }
}
