/*
 * Robolectric tests for posting trends, user and note pages, reports, a goods' trends, one's own
 * trends and the video page, each started from MainActivity against an in-process BackendServer.
 * setUp deep-copies the server's "trends" array and tearDown puts that copy back after closing
 * every screen, so trends a test adds or deletes don't leak into the next test. The helpers chain
 * screens the same way throughout: wait for a text to show, tap its card, then open the Intent it
 * started with next and open. trendOf seeds a trend at the head of the feed, and pageOn checks
 * that a list pages on and ignores a late reply with no list.
 */
package com.gallebex.dxd.ui;

import static org.junit.Assert.*;
import static com.gallebex.dxd.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.gallebex.dxd.R;
import com.gallebex.dxd.adapter.ImageGridAdapter;
import com.gallebex.dxd.common.base.RequestCallback;
import com.gallebex.dxd.dialog.ShareDialog;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.server.BackendServer;
import com.gallebex.dxd.ui.activity.BiJiDetailSingleActivity;
import com.gallebex.dxd.ui.activity.CommentDetailActivity;
import com.gallebex.dxd.ui.activity.EntryActivity;
import com.gallebex.dxd.ui.activity.GoodTrendActivity;
import com.gallebex.dxd.ui.activity.GoodsDetailActivity;
import com.gallebex.dxd.ui.activity.MainActivity;
import com.gallebex.dxd.ui.activity.MyTrendActivity;
import com.gallebex.dxd.ui.activity.ReleaseTrendActivity;
import com.gallebex.dxd.ui.activity.UserDetailActivity;
import com.gallebex.dxd.ui.activity.UserReportActivity;
import com.gallebex.dxd.ui.activity.UserReportContentActivity;
import com.gallebex.dxd.ui.activity.VideoDetailActivity;
import com.gallebex.dxd.ui.activity.WithdrawalResultActivity;
import com.gallebex.dxd.ui.fragment.TrendListFragment;
import com.gallebex.dxd.ui.fragment.UserTrendFragment;
import com.gallebex.dxd.util.SpUtil;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Posting, the user and note pages, reports, a goods' and one's own trends, the video page's menu: from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class TrendScreensTest {

    private BackendServer server;
    /**
     * The trends array as it stood before the test. tearDown restores it with set(), replacing
     * whatever the test left.
     */
    private JsonNode trends;

    @Before
    public void setUp() throws Exception {
        server = server();
        trends = server.data.get("trends").deepCopy();
        resetSingletons();
        SpUtil.put("KEY_FIRST_INTER", false);
    }

    @After
    public void tearDown() {
        closeAll();
        server.data.set("trends", trends);
    }

    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** Taps the card or row showing the text, once it shows, and opens the screen it starts. */
    private static <T extends Activity> T openCard(Activity screen, String text) throws Exception {
        idleUntil(() -> withText(root(screen), text) != null);
        View shown = withText(root(screen), text);
        // Goes up one level only: if neither the text view nor its parent is clickable, the tap
        // lands on the parent anyway.
        tap(shown.isClickable() ? shown : (View) shown.getParent());
        return open(next(screen));
    }

    /** Taps the row of the dialog shown last that reads text. */
    private static void choose(String text) throws Exception {
        // Dialog rows may build after the dialog shows, so this waits for the text before tapping
        // it.
        waitFor(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    private static View card(Activity screen, String title, int id) {
        // Finds the view by id among the title's siblings, under the title's direct parent, such
        // as a card's like count or its more button.
        return ((View) withText(root(screen), title).getParent()).findViewById(id);
    }

    /** The find tab → Jay's video → his picture → his page. */
    private UserDetailActivity jaysPage() throws Exception {
        return jaysPage(main(R.id.tab3_rl));
    }

    private UserDetailActivity jaysPage(MainActivity main) throws Exception {
        // The video's author is user 2. Their name shows with an @ once the video page has loaded.
        VideoDetailActivity video = openCard(main, "Weekend look: the retro jacket");
        idleUntil(() -> text(video, R.id.name_tv).equals("@Jay"));
        tap(video.findViewById(R.id.head_iv));
        return open(next(video));
    }

    private BiJiDetailSingleActivity note(Activity list, String title) throws Exception {
        BiJiDetailSingleActivity note = openCard(list, title);
        // The source text holds the note's title once the note has loaded.
        idleUntil(() -> title.equals(text(note, R.id.id_source_textview)));
        return note;
    }

    /** A trend of the user in the stand-in, at the head of the feed. */
    private void trendOf(String userId, String id, int type, String title) {
        // insertObject(0) puts the trend at the head of the array, so the feed lists it first. Its
        // media paths follow from the id: for "840", "/files/trend-840.png".
        server.data.withArray("trends").insertObject(0).put("id", id).put("type", type).put("title", title)
                .put("photo", "/files/trend-" + id + ".png").put("video_url", "/files/trend-" + id + ".mp4")
                .put("user_id", userId).put("nickname", "User" + userId);
    }

    private static boolean shows(ImageView view, int mipmap) {
        // Compares the drawable's source resource, which Robolectric's shadow records, so a
        // toggled icon is told by the mipmap it was built from.
        return shadowOf(view.getDrawable()).getCreatedFromResId() == mipmap;
    }

    /** The find tab's camera → the picture library, which answers with the result given. */
    private static Intent pick(MainActivity main, int result, Intent data) throws Exception {
        tap(main.findViewById(R.id.xiangji));
        Intent pick = next(main);
        // The picked result is delivered while MainActivity is paused and is followed by resume,
        // as it is when coming back from the picker.
        controller(main).pause();
        shadowOf(main).receiveResult(pick, result, data);
        controller(main).resume();
        return pick;
    }

    private static Uri photo(Activity screen, String name) throws Exception {
        // The file's bytes are its own name, so the upload can later be checked by reading "b.png"
        // back from the server.
        return Uri.fromFile(Files.write(new File(screen.getCacheDir(), name).toPath(), name.getBytes()).toFile());
    }

    @Test
    public void photosPickedOnTheFindTabArePostedAndHeadTheFeed() throws Exception {
        signedIn("80");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = main(R.id.tab3_rl);
        // The picker Intent allows several photos. Cancelling it only shows a toast.
        assertTrue(pick(main, Activity.RESULT_CANCELED, null).getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        idleUntil(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
        ClipData photos = ClipData.newRawUri("", photo(main, "a.png"));
        photos.addItem(new ClipData.Item(photo(main, "b.png")));
        Intent picked = new Intent();
        picked.setClipData(photos);
        pick(main, Activity.RESULT_OK, picked);
        ReleaseTrendActivity release = open(next(main));
        assertEquals(2, ((RecyclerView) release.findViewById(R.id.release_photo_rv)).getAdapter().getItemCount());
        ((EditText) release.findViewById(R.id.release_content_et)).setText("Two new photos");
        tap(release.findViewById(R.id.public_title_right));
        idleUntil(release::isFinishing);
        idleUntil(() -> texts(root(main)).contains("Two new photos"));
        // The posted trend heads the feed while the pager stays on the third tab, index 2.
        assertEquals("the feed stays shown", 2, ((ViewPager) main.findViewById(R.id.activity_main_vp)).getCurrentItem());
        JsonNode posted = server.data.get("trends").get(0);
        assertEquals("80", posted.path("user_id").asText());
        // Several photos are stored in one field, joined by "|". The second path serves the bytes
        // of b.png.
        String[] paths = posted.path("photo").asText().split("\\|");
        assertEquals(2, paths.length);
        assertEquals("b.png", new String(new URL(server.address() + paths[1]).openStream().readAllBytes()));
        // Removes the posted trend so the later picks start from the seed feed.
        server.data.withArray("trends").remove(0);
        pick(main, Activity.RESULT_OK, new Intent().setData(photo(main, "c.png")));
        // A single photo sent with setData opens the editor with one photo, not with the earlier
        // two.
        assertEquals("a new pick only", 1, ((RecyclerView) open(next(main)).findViewById(R.id.release_photo_rv)).getAdapter().getItemCount());
        ClipData eleven = ClipData.newRawUri("", photo(main, "p0.png"));
        for (int i = 1; i < 11; i++) {
            eleven.addItem(new ClipData.Item(photo(main, "p" + i + ".png")));
        }
        picked.setClipData(eleven);
        pick(main, Activity.RESULT_OK, picked);
        // Eleven photos picked, but only nine reach the editor.
        assertEquals("nine at most", 9, ((RecyclerView) open(next(main)).findViewById(R.id.release_photo_rv)).getAdapter().getItemCount());
    }

    @Test
    public void anAvatarOpensThePageOfItsUserWithOnlyTheirTrends() throws Exception {
        signedIn("81");
        UserDetailActivity user = jaysPage();
        idleUntil(() -> text(user, R.id.public_title_tv).equals("Jay") && texts(root(user)).contains("Sneaker care in winter"));
        assertTrue(texts(root(user)).containsAll(List.of("Weekend look: the retro jacket", "Street shots with a 35mm prime")));
        assertFalse(texts(root(user)).contains("Three ways to wear a scarf"));
        String title = "Sneaker care in winter";
        // Reads trend 105's like count from the server so the card's count can be checked without
        // a fixed number.
        int likes = server.data.get("trends").findParents("id").stream().filter(trend -> trend.path("id").asText().equals("105"))
                .findFirst().get().path("like_count").asInt();
        assertEquals(String.valueOf(likes), ((TextView) card(user, title, R.id.right_tv)).getText().toString());
        // The first tap likes and adds one; the second unlikes and brings the count back.
        for (int count : new int[]{likes + 1, likes}) {
            tap(card(user, title, R.id.right_tv));
            idleUntil(() -> ((TextView) card(user, title, R.id.right_tv)).getText().toString().equals(String.valueOf(count)));
        }
    }

    /** The first fragment of the type under the fragments, at any depth. */
    private static Fragment pageOf(FragmentManager fragments, Class<?> type) {
        for (Fragment page : fragments.getFragments()) {
            // Looks into a fragment's child fragments only when it has a view, that is, once it
            // has been created.
            Fragment found = type.isInstance(page) ? page : page.getView() == null ? null : pageOf(page.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theFeedAndAUsersTrendsKeepTheirRowsWhenANextPageComesWithoutAList() throws Exception {
        signedIn("83");
        // Ten more trends of user 2 fill a second page on both the feed and that user's page. The
        // totals passed to pageOn are 16 and 13.
        for (int i = 1; i <= 10; i++) {
            server.data.withArray("trends").addObject().put("id", "90" + i).put("type", 1).put("title", "Jay's look " + i)
                    .put("photo", "/files/trend-90" + i + ".png").put("user_id", "2").put("nickname", "Jay");
        }
        MainActivity main = main(R.id.tab3_rl);
        Fragment feed = pageOf(main.getSupportFragmentManager(), TrendListFragment.class);
        // The feed's list lives in the fragment's view, and the fragment receives the request
        // callbacks, so both are passed.
        pageOn(feed, feed.getView(), 16, 0);
        Fragment jays = pageOf(jaysPage(main).getSupportFragmentManager(), UserTrendFragment.class);
        pageOn(jays, jays.getView(), 13, 0);
    }

    @Test
    public void aNoteShowsItsPicturesGoodsGridsAndCommentsTenAtATime() throws Exception {
        signedIn("82");
        BiJiDetailSingleActivity note = note(jaysPage(), "Street shots with a 35mm prime");
        assertEquals("Jay", text(note, R.id.name_tv));
        // The note has two pictures, and the counter starts on the first.
        assertEquals("1/2", text(note, R.id.num_tv));
        assertEquals("Tessera 35mm f/1.8", text(note, R.id.good_name));
        assertEquals("Tessera Prime  泰塞定焦", text(note, R.id.xilie_name2));
        idleUntil(() -> texts(root(note)).containsAll(List.of("Tessera 35mm f/1.8", "Tessera 85mm f/1.4")));
        idleUntil(() -> ((RecyclerView) note.findViewById(R.id.jingxuan_rv)).getAdapter().getItemCount() == 1);
        idleUntil(() -> texts(root(note)).contains(note.getString(R.string.no_comment)));
        ArrayNode comments = server.data.withArray("trendComments");
        // Eleven comments are added only after the page shows it has none. Opening the comments
        // then loads ten, and the next page loads the eleventh.
        for (int i = 1; i <= 11; i++) {
            comments.addObject().put("id", "n" + i).put("dynamic_id", "106").put("nickname", "Mia").put("content", "Comment " + i);
        }
        tap(note.findViewById(R.id.empty_rl));
        RecyclerView list = note.findViewById(R.id.public_recyclerview_rv);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        tap(note.findViewById(R.id.open_comment));
        idleUntil(() -> list.getAdapter().getItemCount() == 11 && texts(root(note)).contains("Comment 11"));
        // A comment-list reply with no data, as a late page would arrive, must leave the eleven
        // rows as they are.
        note.onRequestSuccess("GetUserDynamicCommentList", null);
        assertEquals("a late page without a list adds nothing", 11, list.getAdapter().getItemCount());
    }

    @Test
    public void aNoteIsLikedCollectedFollowedAndCommentedOn() throws Exception {
        signedIn("83");
        BiJiDetailSingleActivity note = note(jaysPage(), "Sneaker care in winter");
        // This note has no goods, so the goods row is hidden.
        assertEquals(View.GONE, note.findViewById(R.id.biji_good_rl).getVisibility());
        // Each row holds the icon's id, then its pressed and normal mipmaps. Tapping twice must
        // show pressed and then normal again.
        int[][] toggles = {{R.id.like_iv, R.mipmap.biji_like_pressed, R.mipmap.biji_like_normal},
                {R.id.collect_iv, R.mipmap.biji_collect_pressed, R.mipmap.biji_collect_normal}};
        for (int[] toggle : toggles) {
            ImageView icon = note.findViewById(toggle[0]);
            tap(icon);
            idleUntil(() -> shows(icon, toggle[1]));
            tap(icon);
            idleUntil(() -> shows(icon, toggle[2]));
        }
        for (String follow : new String[]{"已关注", "关注"}) {
            tap(note.findViewById(R.id.attention_tv));
            idleUntil(() -> text(note, R.id.attention_tv).equals(follow));
        }

        tap(note.findViewById(R.id.comment_iv));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText("Great tips");
        tap(sheet.findViewById(R.id.dialog_comment_send));
        idleUntil(() -> withText(root(note), "Great tips") != null);
        // The sheet is dismissed by hand before the comment row under it is tapped.
        sheet.dismiss();
        tap(card(note, "Great tips", R.id.item_comment_praise));
        // A praised comment turns its count red and shows one praise.
        idleUntil(() -> ((TextView) card(note, "Great tips", R.id.item_comment_praise)).getCurrentTextColor()
                == note.getResources().getColor(R.color.color_f91535));
        assertEquals("1", ((TextView) card(note, "Great tips", R.id.item_comment_praise)).getText().toString());

        tap(withText(root(note), "Great tips"));
        Dialog reply = ShadowDialog.getLatestDialog();
        // Tapping one's own comment opens a reply sheet titled with its author, here the signed-in
        // user's nickname.
        assertEquals("回复 User83", ((TextView) reply.findViewById(R.id.dialog_comment_title)).getText().toString());
        ((EditText) reply.findViewById(R.id.dialog_comment_et)).setText("Thanks!");
        tap(reply.findViewById(R.id.dialog_comment_send));
        // The reply closes the sheet and adds a reply count to the comment, which opens the
        // comment's thread.
        idleUntil(() -> !reply.isShowing() && withText(root(note), "1条回复") != null);
        tap(withText(root(note), "1条回复"));
        CommentDetailActivity thread = open(next(note));
        idleUntil(() -> texts(root(thread)).containsAll(List.of("Great tips", "Thanks!")));
    }

    @Test
    public void aNoteIsSharedReportedOrDeletedByItsAuthor() throws Exception {
        signedIn("84");
        BiJiDetailSingleActivity note = note(jaysPage(), "Street shots with a 35mm prime");
        tap(note.findViewById(R.id.head_iv));
        // The avatar opens the author's page with user id 2.
        assertEquals("2", next(note).getStringExtra("user_id"));
        tap(note.findViewById(R.id.share_iv));
        // On another's note the share panel hides the delete row and offers report.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.del_friend_rl).getVisibility());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_share_qq));
        // Sharing starts an Intent aimed at the share app's package, and a toast reports success.
        assertEquals("com.tencent.mobileqq", next(note).getPackage());
        idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(note.findViewById(R.id.share_iv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.jubao_rl));
        Intent report = next(note);
        assertEquals(UserReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("2", report.getStringExtra("user_id"));

        // A note by the signed-in user, so its panel hides report and offers delete.
        trendOf("84", "840", 1, "My own note");
        MainActivity main = main(R.id.tab5_rl);
        idleUntil(() -> texts(root(main)).contains("My own note"));
        tap(main.findViewById(R.id.mine_trend_tv));
        BiJiDetailSingleActivity own = note(open(next(main)), "My own note");
        tap(own.findViewById(R.id.share_iv));
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, share.findViewById(R.id.jubao_rl).getVisibility());
        tap(share.findViewById(R.id.del_friend_rl));
        // Delete opens a confirm dialog. The test waits until it has replaced the share panel as
        // the latest dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != share);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure));
        idleUntil(own::isFinishing);
        // After deletion, the note's page closes and the note leaves the list of one's own trends.
        idleUntil(() -> !texts(root(main)).contains("My own note"));
    }

    /** A share panel closed shows again; a trend's grid of three keeps its cell size after one image. */
    @Test
    public void aSharePanelShowsAgainAndATrendGridKeepsItsCells() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Tests ShareDialog and ImageGridAdapter on their own, with a bare host activity and no
        // network.
        ShareDialog share = new ShareDialog(host, 2);
        share.initView();
        share.show();
        // Closed with cancel, the panel must still show again on the next show().
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        share.show();
        assertTrue(share.isShowing());

        ImageGridAdapter grid = new ImageGridAdapter(host, (view, data) -> { }, 4, 3, 15, true, true, 0);
        RecyclerView.ViewHolder cell = grid.onCreateViewHolder(new FrameLayout(host), 0);
        List<String> three = Arrays.asList("a.png", "b.png", "c.png");
        View image = cell.itemView.findViewById(R.id.public_image_view);
        grid.setItems(three, false);
        grid.onBindViewHolder(cell, 0);
        // Records the cell width after binding a set of three images.
        int size = image.getLayoutParams().width;
        // One image in between, then three again: the width must be the three-image width recorded
        // first.
        grid.setItems(three.subList(0, 1), false);
        grid.onBindViewHolder(cell, 0);
        grid.setItems(three, false);
        grid.onBindViewHolder(cell, 0);
        assertEquals(size, image.getLayoutParams().width);
    }

    @Test
    public void aUserIsReportedForTheReasonChosen() throws Exception {
        signedIn("85");
        VideoDetailActivity video = openCard(main(R.id.tab3_rl), "Weekend look: the retro jacket");
        idleUntil(() -> text(video, R.id.name_tv).equals("@Jay"));
        tap(video.findViewById(R.id.share_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.jubao_rl));
        // The report page lists reasons by category. This card opens the reasons for trend
        // content.
        UserReportContentActivity reasons = openCard(open(next(video)), "动态内容");
        assertEquals("动态内容举报", text(reasons, R.id.public_title_tv));
        int tips = server.data.withArray("tips").size();
        tap(reasons.findViewById(R.id.public_btn_tv));
        // Submitting with no reason chosen only shows a toast.
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        tap(withText(root(reasons), "虚假信息"));
        tap(reasons.findViewById(R.id.public_btn_tv));
        Intent result = next(reasons);
        assertEquals(WithdrawalResultActivity.class.getName(), result.getComponent().getClassName());
        // The result page is opened with type 3 once the report is sent.
        assertEquals(3, result.getIntExtra("type", 0));
        assertEquals(tips + 1, server.data.get("tips").size());
        // The report is appended at index tips, the count taken before submitting. It records
        // reporter 85, reported user 2, the category and the reason.
        JsonNode tip = server.data.get("tips").get(tips);
        assertEquals(List.of("85", "2", "动态内容", "虚假信息"), List.of(tip.path("from_user_id").asText(),
                tip.path("user_id").asText(), tip.path("title").asText(), tip.path("text").asText()));
        assertTrue(texts(root(open(result))).contains("举报已提交"));
    }

    @Test
    public void aGoodsTrendsAreListedReportedAndLeadToTheirAuthors() throws Exception {
        signedIn("86");
        BiJiDetailSingleActivity note = note(jaysPage(), "Street shots with a 35mm prime");
        tap(note.findViewById(R.id.biji_good_rl));
        GoodsDetailActivity goods = open(next(note));
        tap(goods.findViewById(R.id.goods_trend_tv));
        GoodTrendActivity trends = open(next(goods));
        String title = "Street shots with a 35mm prime";
        idleUntil(() -> texts(root(trends)).contains(title));
        // Only one trend, this note, is tied to these goods.
        assertEquals(1, ((RecyclerView) trends.findViewById(R.id.public_recyclerview_rv)).getAdapter().getItemCount());
        tap(card(trends, title, R.id.more));
        choose("举报");
        Intent report = next(trends);
        assertEquals(UserReportActivity.class.getName(), report.getComponent().getClassName());
        tap(card(trends, title, R.id.item_my_trend_headimg));
        Intent user = next(trends);
        assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("2", user.getStringExtra("user_id"));

        // Signing out through the stored flag alone makes the like on the goods' trends lead to
        // sign-in.
        SpUtil.put("KEY_IS_LOGIN", false);
        tap(goods.findViewById(R.id.goods_trend_tv));
        GoodTrendActivity signedOut = open(next(goods));
        idleUntil(() -> texts(root(signedOut)).contains(title));
        tap(card(signedOut, title, R.id.right_tv));
        assertEquals(EntryActivity.class.getName(), next(signedOut).getComponent().getClassName());
    }

    @Test
    public void myTrendsAreListedAndOneIsDeleted() throws Exception {
        MainActivity main = main(R.id.tab5_rl);
        tap(main.findViewById(R.id.mine_trend_tv));
        // Signed out, one's own trends lead to sign-in first.
        assertEquals(EntryActivity.class.getName(), next(main).getComponent().getClassName());
        signedIn("87");
        // Two of the user's trends at the feed head. "Second of mine" is inserted last, so it
        // comes first.
        trendOf("87", "870", 1, "First of mine");
        trendOf("87", "871", 1, "Second of mine");
        tap(main.findViewById(R.id.mine_trend_tv));
        MyTrendActivity mine = open(next(main));
        idleUntil(() -> texts(root(mine)).containsAll(List.of("First of mine", "Second of mine")));
        RecyclerView list = mine.findViewById(R.id.public_recyclerview_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        tap(card(mine, "Second of mine", R.id.item_my_trend_headimg));
        assertEquals("87", next(mine).getStringExtra("user_id"));
        tap(card(mine, "First of mine", R.id.more));
        choose("删除");
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure));
        idleUntil(() -> list.getAdapter().getItemCount() == 1 && texts(root(mine)).contains("Second of mine"));
        assertEquals("动态删除成功", ShadowToast.getTextOfLatestToast());
        // Drops the remaining own trend from the head of the array.
        server.data.withArray("trends").remove(0);
    }

    @Test
    public void theVideoMenuDeletesOwnVideosReportsOthersAndSharesAreCounted() throws Exception {
        signedIn("88");
        // Type 3 makes the trend a video, which opens VideoDetailActivity.
        trendOf("88", "880", 3, "My test video");
        MainActivity main = main(R.id.tab3_rl);
        VideoDetailActivity own = openCard(main, "My test video");
        idleUntil(() -> text(own, R.id.content_tv).equals("My test video"));
        tap(own.findViewById(R.id.more_iv));
        choose("删除");
        idleUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定删除这个视频吗？"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure));
        idleUntil(own::isFinishing);
        assertEquals("视频删除成功", ShadowToast.getTextOfLatestToast());
        // The deleted video leaves the server and then the feed.
        assertFalse(server.data.get("trends").findValuesAsText("id").contains("880"));
        idleUntil(() -> withText(root(main), "My test video") == null);

        VideoDetailActivity other = openCard(main, "Weekend look: the retro jacket");
        idleUntil(() -> text(other, R.id.name_tv).equals("@Jay"));
        tap(other.findViewById(R.id.more_iv));
        choose("举报");
        Intent report = next(other);
        assertEquals(UserReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("2", report.getStringExtra("user_id"));
        // Trend 101's share count on the server. A share must raise it by one.
        int shares = shareCount();
        tap(other.findViewById(R.id.share_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_share_qq));
        idleUntil(() -> shareCount() == shares + 1);
    }

    /**
     * Returns -1 when trend 101 is missing, which never matches a count plus one.
     */
    private int shareCount() {
        for (JsonNode trend : server.data.get("trends")) {
            if (trend.path("id").asText().equals("101")) {
                return trend.path("share_count").asInt();
            }
        }
        return -1;
    }

    /** Signed out, every video is another's: its menu reports, and the share sheet opens. */
    @Test
    public void signedOutTheVideoMenuReports() throws Exception {
        VideoDetailActivity video = openCard(main(R.id.tab3_rl), "Weekend look: the retro jacket");
        idleUntil(() -> text(video, R.id.name_tv).equals("@Jay"));
        tap(video.findViewById(R.id.more_iv));
        choose("举报");
        assertEquals(UserReportActivity.class.getName(), next(video).getComponent().getClassName());
        tap(video.findViewById(R.id.share_tv));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(video.findViewById(R.id.name_tv));
        assertEquals("2", next(video).getStringExtra("user_id"));
        long now = SystemClock.uptimeMillis();
        // A leftward drag of 200 px within 50 ms, the swipe that opens the author's page.
        video.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 400, 0));
        video.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        assertEquals("a swipe opens its author's page", "2", next(video).getStringExtra("user_id"));
    }

    /** A trend deleted after its user's page showed it: its note's and its video's buttons leave the page be. */
    @Test
    public void theButtonsOfATrendGoneFromTheServerDoNothing() throws Exception {
        signedIn("89");
        // Two trends of user 2 are shown on that user's page and then both removed from the
        // server, each at index 0.
        trendOf("2", "890", 3, "A video since deleted");
        trendOf("2", "891", 1, "A note since deleted");
        UserDetailActivity jay = jaysPage();
        idleUntil(() -> texts(root(jay)).containsAll(List.of("A note since deleted", "A video since deleted")));
        server.data.withArray("trends").remove(0);
        server.data.withArray("trends").remove(0);
        BiJiDetailSingleActivity note = openCard(jay, "A note since deleted");
        // The note page opens on a trend the server no longer has, and the server's not-found
        // message shows as a toast.
        idleUntil(() -> "not found: 891".equals(ShadowToast.getTextOfLatestToast()));
        // With no trend loaded, each of these buttons must leave the page open.
        for (int id : new int[]{R.id.like_iv, R.id.order_tv, R.id.attention_tv, R.id.share_iv, R.id.rl}) {
            tap(note.findViewById(id));
        }
        VideoDetailActivity video = openCard(jay, "A video since deleted");
        tap(video.findViewById(R.id.attention_iv));
        assertFalse(note.isFinishing() || video.isFinishing());
    }

    /** Pulled down, the video page loads again and stops spinning; a like from the bus likes, after a collect too. */
    @Test
    public void theVideoPageRefreshesAndALikeFromTheBusLikes() throws Exception {
        signedIn("90");
        trendOf("90", "900", 3, "A video to like");
        VideoDetailActivity video = openCard(main(R.id.tab3_rl), "A video to like");
        idleUntil(() -> text(video, R.id.content_tv).equals("A video to like"));
        SwipeRefreshLayout pull = video.findViewById(R.id.public_swipe_recyclerview);
        // Mimics a pull: the spinner is set on and onRefresh is called, which must end with the
        // spinner off.
        pull.setRefreshing(true);
        video.onRefresh();
        idleUntil(() -> !pull.isRefreshing());
        tap(video.findViewById(R.id.star_button));
        idleUntil(() -> text(video, R.id.collect_tv).equals("1"));
        // Code 190 on the bus asks the video page to like its video. The like must add one while
        // the earlier collect stays at one.
        RxBus.getDefault().post(190, "");
        idleUntil(() -> text(video, R.id.like_tv).equals("1"));
        assertEquals("1", text(video, R.id.collect_tv));
    }

    /**
     * Own trends on the 35mm lens, after the seed's: my trends and the lens' trends page on; a
     * trend deleted from the lens' trends is the only one deleted, with my trends open below.
     */
    @Test
    public void myAndAGoodsTrendsPageOnTenAtATime() throws Exception {
        signedIn("91");
        ArrayNode trends = server.data.withArray("trends");
        // The seed trend 106 is on the 35mm lens. Eleven copies owned by user 91 get ids "910" to
        // "9110" ("91" + i).
        JsonNode lens = trends.findParents("id").stream().filter(trend -> trend.path("id").asText().equals("106")).findFirst().get();
        for (int i = 0; i < 11; i++) {
            trends.add(((ObjectNode) lens.deepCopy()).put("id", "91" + i).put("user_id", "91").put("title", "Lens note " + i));
        }
        MainActivity main = main(R.id.tab5_rl);
        tap(main.findViewById(R.id.mine_trend_tv));
        MyTrendActivity mine = open(next(main));
        // Eleven own trends: ten first, then one more. Row 10 is scrolled in so "Lens note 10" can
        // be tapped.
        pageOn(mine, root(mine), 11, 10);
        BiJiDetailSingleActivity note = note(mine, "Lens note 10");
        tap(note.findViewById(R.id.biji_good_rl));
        GoodsDetailActivity goods = open(next(note));
        tap(goods.findViewById(R.id.goods_trend_tv));
        GoodTrendActivity lensTrends = open(next(goods));
        // The lens has the seed trend plus the eleven copies, twelve in all.
        pageOn(lensTrends, root(lensTrends), 12, 11);
        tap(card(lensTrends, "Lens note 10", R.id.more));
        choose("删除");
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure));
        idleUntil(() -> "动态删除成功".equals(ShadowToast.getTextOfLatestToast()));
        List<String> ids = server.data.get("trends").findValuesAsText("id");
        // Deleting "Lens note 10" removes id "9110" only. "910", whose id shares its prefix, must
        // stay.
        assertFalse(ids.contains("9110"));
        assertTrue("my first trend stays", ids.contains("910"));
    }

    /**
     * Shows the list's first ten trends, then scrolls to its end until all are there; a late page
     * without a list changes nothing. The list is then scrolled to the row shown.
     */
    private static void pageOn(Object screen, View root, int all, int shown) throws Exception {
        // Every list paged here uses the same RecyclerView id, whether in an activity or a
        // fragment's view.
        RecyclerView list = root.findViewById(R.id.public_recyclerview_rv);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // A long scroll reaches the end of the list, which asks for the next page.
        list.scrollBy(0, 100_000);
        idleUntil(() -> list.getAdapter().getItemCount() == all);
        ((RequestCallback) screen).onRequestSuccess("HomeTrend", null);
        assertEquals(all, list.getAdapter().getItemCount());
        list.scrollToPosition(shown);
        // Waits for the scroll to be laid out, so rows after this call find the row scrolled to.
        waitFor(() -> !list.hasPendingAdapterUpdates());
    }
}
