/*
 * Robolectric tests drive the find tab fragment, the video detail screen and the web page screen
 * against the test backend reached through TestSupport. Every test starts from signIn, so the
 * screens run as a signed-in user 1. Since loads finish later, each test polls with waitFor until
 * the expected text or state shows, then clicks views and checks the intent the screen started,
 * sometimes building that activity from the intent to check what it shows.
 */
package com.gallebex.dxd.ui;

import static org.junit.Assert.*;
import static com.gallebex.dxd.TestSupport.texts;
import static com.gallebex.dxd.TestSupport.waitFor;
import static com.gallebex.dxd.TestSupport.text;
import static com.gallebex.dxd.TestSupport.withText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.TestSupport;
import com.gallebex.dxd.adapter.VideoPagerAdapter;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.UserInfo;
import com.gallebex.dxd.ui.activity.UserDetailActivity;
import com.gallebex.dxd.ui.activity.UserReportActivity;
import com.gallebex.dxd.ui.activity.VideoDetailActivity;
import com.gallebex.dxd.ui.activity.WebViewActivity;
import com.gallebex.dxd.ui.fragment.FindFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The find tab, the video page and the screens and dialogs they open, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FindScreensTest {

    @Before
    public void signIn() throws Exception {
        // Shared singleton state is cleared first so the user stored below is the one the screens
        // see, not one left from an earlier test.
        TestSupport.resetSingletons();
        UserInfo user = new UserInfo();
        user.setUserId("1");
        user.setNickName("Lin");
        // The token is issued by the backend for id "1"; the nickname Lin is what the comment
        // check in the video test later waits for.
        user.setToken(TestSupport.server().signIn("1"));
        AMTApplication.setUserInfo(user);
    }


    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Slot 2 of the home screen: the trend grid with its banner; a like and a video card. */
    @Test
    public void findTabShowsTheTrendsAndOpensAVideo() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist when findViewById runs on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindFragment()).commitNow();
        View root = host.findViewById(android.R.id.content);
        // Waits for one known trend title, then takes one snapshot of all texts for the checks
        // below.
        waitFor(() -> texts(root).contains("Three ways to wear a scarf"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("发现", "Weekend look: the retro jacket", "Jay", "Mia")));
        assertEquals(View.VISIBLE, host.findViewById(R.id.vp_shop_banner).getVisibility());

        // The title's parent is the card, so the like counter found inside it belongs to that card
        // and not another one in the grid.
        View scarf = (View) withText(root, "Three ways to wear a scarf").getParent();
        TextView like = scarf.findViewById(R.id.right_tv);
        assertEquals("5", like.getText().toString());
        like.performClick();
        // A like on the grid changes the counter's colour; the test does not check the count after
        // the click.
        waitFor(() -> like.getCurrentTextColor() == host.getResources().getColor(R.color.color_f91535));

        ((View) withText(root, "Weekend look: the retro jacket").getParent()).performClick();
        Intent video = next(host);
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        // The card passes its trend id "101", the same id the video test builds its intent with.
        assertEquals("101", video.getStringExtra("trendId"));
    }

    /** Another user's video: it plays, likes, collects, follows, comments, shares, reports, profile. */
    @Test
    public void videoPageShowsAVideoAndActsOnIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("trendId", "101");
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        waitFor(() -> text(video, R.id.content_tv).equals("Weekend look: the retro jacket"));
        assertEquals("@Jay", text(video, R.id.name_tv));
        assertEquals("Retro denim jacket", text(video, R.id.good_name));
        assertEquals("Shanghai", text(video, R.id.location_tv));
        assertEquals("Denim  牛仔系列", text(video, R.id.xilie_name2));
        assertEquals(View.VISIBLE, video.findViewById(R.id.biji_xilie_rl).getVisibility());
        RecyclerView pager = video.findViewById(R.id.recyclerView);
        // The first pager page counts as played only once its video reports playing and its cover
        // is INVISIBLE.
        waitFor(() -> {
            VideoPagerAdapter.VideoViewHolder page = (VideoPagerAdapter.VideoViewHolder) pager.findViewHolderForLayoutPosition(0);
            return page != null && page.videoView.isPlaying() && page.coverImage.getVisibility() == View.INVISIBLE;
        });

        // Each action adds one to the server's count: likes go from 12 to 13, collects reach 4.
        assertEquals("12", text(video, R.id.like_tv));
        video.findViewById(R.id.like_tv).performClick();
        waitFor(() -> text(video, R.id.like_tv).equals("13"));
        assertTrue(video.findViewById(R.id.heart_button).isSelected());
        video.findViewById(R.id.collect_tv).performClick();
        waitFor(() -> text(video, R.id.collect_tv).equals("4"));
        assertTrue(video.findViewById(R.id.star_button).isSelected());
        video.findViewById(R.id.attention_iv).performClick();
        // Following hides the follow icon entirely (GONE), which is the only sign checked.
        waitFor(() -> video.findViewById(R.id.attention_iv).getVisibility() == View.GONE);

        video.findViewById(R.id.comment_tv).performClick();
        // The comment dialog is the one shown last, so getLatestDialog returns it.
        Dialog comments = ShadowDialog.getLatestDialog();
        waitFor(() -> texts(comments.getWindow().getDecorView()).contains("Where is the jacket from?"));
        ((EditText) comments.findViewById(R.id.dialog_comment_et)).setText("Love the colour");
        comments.findViewById(R.id.dialog_comment_send).performClick();
        // The signed-in nickname appearing in the dialog shows the new comment came back from the
        // server; the box is then expected empty.
        waitFor(() -> texts(comments.getWindow().getDecorView()).contains("Lin"));
        assertTrue(texts(comments.getWindow().getDecorView()).contains("Love the colour"));
        assertEquals("", ((EditText) comments.findViewById(R.id.dialog_comment_et)).getText().toString());
        comments.dismiss();

        video.findViewById(R.id.share_tv).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // For another user's video the share dialog hides the delete-friend row.
        assertEquals(View.GONE, share.findViewById(R.id.del_friend_rl).getVisibility());
        share.findViewById(R.id.jubao_rl).performClick();
        waitFor(() -> shadowOf(video).peekNextStartedActivity() != null);
        Intent report = next(video);
        assertEquals(UserReportActivity.class.getName(), report.getComponent().getClassName());
        UserReportActivity reportScreen = Robolectric.buildActivity(UserReportActivity.class, report).setup().get();
        assertEquals("举报", text(reportScreen, R.id.public_title_tv));
        // The report screen names user 2, the video's author, not the signed-in user 1.
        assertEquals("举报用户 2", text(reportScreen, R.id.detail_title_tv));

        // Tapping the avatar opens the author's profile, whose title and posts come from the
        // backend.
        video.findViewById(R.id.head_iv).performClick();
        Intent profile = next(video);
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        UserDetailActivity user = Robolectric.buildActivity(UserDetailActivity.class, profile).setup().get();
        waitFor(() -> text(user, R.id.public_title_tv).equals("Jay"));
        waitFor(() -> texts(user.getWindow().getDecorView()).contains("Sneaker care in winter"));
    }

    /** The agreement dialog's two links: type 4 (privacy) and type 1 (user agreement). */
    @Test
    public void webPagesShowTheirTitles() {
        // Each row holds the type extra, the expected title and the expected end of the loaded
        // URL.
        String[][] pages = {{"4", "隐私政策", "index/index/detail?id=126"}, {"1", "用户协议", "index/index/detail?id=123"}};
        for (String[] page : pages) {
            // The type travels as an int extra, parsed from the row's string.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("type", Integer.parseInt(page[0]));
            WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(page[1], text(activity, R.id.public_title_tv));
            ShadowWebView web = shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview));
            // Only the URL's end is compared, so the server address before it does not matter.
            assertTrue(web.getLastLoadedUrl().endsWith(page[2]));
        }
    }
}
