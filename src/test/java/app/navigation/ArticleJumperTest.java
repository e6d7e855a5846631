/*
 * Checks where a focus item of type 2 leads. Ordinary channels open the channel list, with id,
 * title and subtitle as extras. Channel 10002 opens the shows screen instead. channel builds such
 * an item from its three values, with the channel id in the issue field.
 */
package app.navigation;

import static host.Ui.nextStarted;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.braneza.voguemini.activity.article.PartDetailActivity;
import com.braneza.voguemini.activity.show.ShowActivity;
import com.braneza.voguemini.bean.FunFocusBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleJumperTest {

    private static FunFocusBean.ResultBean channel(int id, String title, String subTitle) {
        FunFocusBean.ResultBean focus = new FunFocusBean.ResultBean();
        // Type 2 is the channel case this test drives.
        focus.setFtype(2);
        focus.setIssue(id);
        focus.setcTitle(title);
        focus.setcSubtitle(subTitle);
        return focus;
    }

    /** A banner or web link to a channel opens its list; the shows channel opens the shows. */
    @Test
    public void channelLinkOpensTheChannelList() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleJumper.jumpByFunFocus(channel(67, "生活", "LIFESTYLE"), host);
        Intent list = nextStarted(1000);
        assertEquals(PartDetailActivity.class.getName(), list.getComponent().getClassName());
        // Extra keys are checked as written, channalId included; a different key returns the
        // default -1 and fails.
        assertEquals(67, list.getIntExtra("channalId", -1));
        assertEquals("生活", list.getStringExtra("title"));
        assertEquals("LIFESTYLE", list.getStringExtra("sub_title"));

        // The same jump with id 10002 must go to the shows screen, not to the channel list.
        ArticleJumper.jumpByFunFocus(channel(10002, "秀场", "SHOWS"), host);
        assertEquals(ShowActivity.class.getName(), nextStarted(1000).getComponent().getClassName());
    }
}
