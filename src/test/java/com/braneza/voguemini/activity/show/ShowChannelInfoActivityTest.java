/*
 * Tests a show's detail screen and the two picture pagers it leads to. openShow builds the same
 * intent the show list uses. The main test logs in and waits for the served title and at least six
 * pictures. It then collects the show, opens its comments, shares it, and opens a picture pager
 * whose position label must follow page changes. Other tests check a share made before any show
 * data arrives, and a gallery pager opened at a given picture.
 */
package com.braneza.voguemini.activity.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.Ui.nextStarted;
import static host.Ui.runUntil;
import static host.Ui.showsText;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.activity.passport.Accounts;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.article.ShowCommentActivity;
import com.braneza.voguemini.bean.Article;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.bootstrap.AppBootstrap;
import app.context.ApplicationHolder;
import host.Backend;
import host.Ui;

@RunWith(RobolectricTestRunner.class)
public class ShowChannelInfoActivityTest {

    @Before
    public void setUp() {
        ApplicationHolder.application = RuntimeEnvironment.getApplication();
        ApplicationHolder.tracker.activities.clear();
        AppBootstrap.privacyAgreed = true;
    }

    /** As ShowItemHolder opens a show of the list. */
    static Intent openShow(int showId) {
        // The title extra is shown until the served title replaces it, and showId selects the show
        // to load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowChannelInfoActivity.class);
        intent.putExtra("titleName", "Atelier Nord");
        intent.putExtra("showId", showId);
        intent.putExtra("isFocus", 1);
        intent.putExtra("time", "2024-02-01");
        return intent;
    }

    @Test
    public void showPicturesCollectShareAndPager() throws Exception {
        Backend.start();
        Accounts.smsLogin("13800000001");
        ShowChannelInfoActivity show = Robolectric.buildActivity(ShowChannelInfoActivity.class, openShow(501)).setup().get();
        RecyclerView grid = show.findViewById(R.id.show_info_list);
        // The title view changing from the intent's titleName to the served title shows that the
        // show's data has arrived.
        assertTrue("the served title replaces the list's", runUntil(() -> showsText(show.titleView, "Atelier Nord 2024 巴黎成衣周"), 8000));
        // At least six pictures must be laid out, matching the six pages the pager below counts.
        assertTrue("the picture grid is filled", runUntil(() -> grid.getChildCount() >= 6, 3000));

        show.collectView.performClick();
        // Collecting needs the login above; both the flag and the button's selected state must
        // change, and collectId must be a positive id.
        assertTrue("collected", runUntil(() -> show.isCollected && show.collectView.isSelected(), 8000));
        assertTrue(show.collectId > 0);

        show.showCommentView.performClick();
        Intent comment = nextStarted(2000);
        assertEquals(ShowCommentActivity.class.getName(), comment.getComponent().getClassName());
        // The comment screen gets a content_url that contains the show's served description text.
        assertTrue(comment.getStringExtra("content_url").contains("Atelier Nord 在巴黎成衣周发布新系列"));

        show.shareView.performClick();
        // The share button opens a popup, and one of its targets is tapped; the result reported
        // here is the failure toast checked below.
        show.sharePopup.getContentView().findViewById(R.id.share_weibo).performClick();
        assertTrue("the share stand-in's error is reported", runUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()), 3000));

        // The third row, index 2, opens the pager, and its label counts from one, so it reads
        // "3/6".
        Ui.row(grid, 2, 4000).performClick();
        Intent next = nextStarted(2000);
        assertNotNull(next);
        assertEquals(ImageDetailActivity.class.getName(), next.getComponent().getClassName());
        ImageDetailActivity pager = Robolectric.buildActivity(ImageDetailActivity.class, next).setup().get();
        TextView position = pager.findViewById(R.id.tv_position);
        assertEquals("3/6", position.getText().toString());
        // Page index 4 must read "5/6"; the main looper is idled before the label is read.
        pager.viewPager.setCurrentItem(4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("5/6", position.getText().toString());
    }

    @Test
    public void shareBeforeTheShowHasLoaded() throws Exception {
        Backend.start();
        // a show the server no longer has, so its info never arrives
        ShowChannelInfoActivity show = Robolectric.buildActivity(ShowChannelInfoActivity.class, openShow(999999)).setup().get();
        // The condition is a constant false, so this call can end only at its 1500 ms limit, which
        // lets the failed load finish first.
        runUntil(() -> false, 1500);
        show.shareView.performClick();
        show.sharePopup.getContentView().findViewById(R.id.share_weibo).performClick();
        assertTrue("the share stand-in's error is reported", runUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // Sharing with no show data must leave the screen open.
        assertFalse(show.isFinishing());
    }

    @Test
    public void galleryPagerOpensAtTheTappedPicture() throws Exception {
        Backend.start();
        Article article = new Article();
        ArrayList<Article.Gallery> pictures = new ArrayList<>();
        for (String colour : new String[] {"sky", "rose", "ink"}) {
            // Gallery is an inner class of Article, so each picture is made through an Article
            // instance with article.new.
            Article.Gallery picture = article.new Gallery();
            picture.setBig("https://img.example/img/" + colour + ".png");
            picture.setShareUrl("http://m.magazine.example/article/1001.html");
            pictures.add(picture);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class);
        intent.putExtra("imgList", pictures);
        // imgPosition 1 opens the second of three pictures, so the label starts at "2/3".
        intent.putExtra("imgPosition", 1);
        intent.putExtra("shareTitle", "春夏风衣的十种穿法");
        intent.putExtra("id", 1001);
        ImageActivity gallery = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        TextView page = gallery.findViewById(R.id.gallery_tv);
        assertEquals("2/3", page.getText().toString());
        assertEquals(android.view.View.VISIBLE, gallery.pager.getVisibility());
        gallery.pager.setCurrentItem(2);
        // After moving to index 2, the main looper is idled before the label is read as "3/3".
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("3/3", page.getText().toString());
    }
}
