/*
 * Robolectric tests that drive the membership centre, its purchase and pay dialogs, payout account
 * binding with an SMS code, the invite page, the message tab and the feedback detail screens. They
 * check on-screen text, started intents, toasts and the backend server's stored data tree. setUp
 * takes the server and resets singletons before each test, and tearDown restores the pay task's
 * answer and the RxJava hooks and closes open screens. Tests with two scenarios call tearDown and
 * resetSingletons midway so the second user starts clean. Private helpers read seed users, save a
 * signed-in user, find the message tab and inspect the event bus by reflection.
 */
package com.gallebex.dxd.ui;

import static org.junit.Assert.*;
import static com.gallebex.dxd.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.gallebex.dxd.R;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.UserInfo;
import com.gallebex.dxd.database.UserInfoCache;
import com.gallebex.dxd.dialog.BuyVipDialog;
import com.gallebex.dxd.dialog.ServiceDialog2;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.server.BackendServer;
import com.gallebex.dxd.ui.activity.BiJiDetailSingleActivity;
import com.gallebex.dxd.ui.activity.FeedBackActivity;
import com.gallebex.dxd.ui.activity.MainActivity;
import com.gallebex.dxd.ui.activity.TouchImageViewActivity;
import com.gallebex.dxd.ui.activity.WebViewActivity;
import com.gallebex.dxd.ui.activity.YaoQingActivity;
import com.gallebex.dxd.ui.fragment.MessageFragment;
import com.gallebex.dxd.util.SpUtil;
import com.alipay.sdk.app.PayTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The VIP centre and its purchase, Alipay binding, invites, the Message tab and feedback, from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VipMessageScreensTest {

    /**
     * Reassigned in setUp. Tests read its data tree both to seed input (users, codes) and to check
     * what requests stored (orders, messages, names).
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        resetSingletons();
        // Stored before any screen opens, so every test starts with the same value for this key.
        SpUtil.put("KEY_FIRST_INTER", false);
    }

    @After
    public void tearDown() {
        // Puts the pay task back to answering unpaid, so the paid answer set in the purchase test
        // does not carry into later tests or into the second half of a two-scenario test.
        PayTask.answerPaid(false);
        // Removes the computation scheduler handler the invite test installs; otherwise later
        // timers would keep running on its TestScheduler and never fire.
        RxJavaPlugins.reset();
        closeAll();
    }

    /** Whether an object of the type is still registered on the event bus. */
    private static boolean onBus(Class<?> type) throws Exception {
        // The subscription map is private, so it is read reflectively. If the field is renamed,
        // this throws NoSuchFieldException instead of returning false.
        Field subscriptions = RxBus.class.getDeclaredField("subscriptions");
        subscriptions.setAccessible(true);
        // Only the map's keys are checked: a type counts as on the bus while any key is an
        // instance of it.
        return ((Map<?, ?>) subscriptions.get(RxBus.getDefault())).keySet().stream().anyMatch(type::isInstance);
    }

    /** A seed user signed in on this device earlier: only the saved user, as after a restart. */
    private UserInfo signedInAs(String id) throws Exception {
        // Builds the user from the seed JSON and attaches a server-issued token. Saving it to the
        // cache and setting the login flag mimics a restart, with no sign-in screen run.
        UserInfo me = new ObjectMapper().treeToValue(user(id), UserInfo.class);
        me.setToken(server.signIn(id));
        UserInfoCache.getInstance().saveUserInfo(me);
        SpUtil.put("KEY_IS_LOGIN", true);
        return me;
    }

    private JsonNode user(String id) {
        // Linear scan by id. It returns null when no seed user matches, so callers that
        // dereference the result fail on an unknown id.
        for (JsonNode user : server.data.get("users")) {
            if (user.path("id").asText().equals(id)) {
                return user;
            }
        }
        return null;
    }

    private static View messageTab(MainActivity main) {
        // Returns the view of the first MessageFragment attached to the main activity, or null if
        // the tab has not created one.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void theVipCentreShowsTheMembershipItsPageAndRules() throws Exception {
        signedIn("21");
        Activity vip = fromMine(R.id.mine_vip_tv);
        // User 21 has no membership, so the centre shows the not-opened text and the open button
        // label.
        assertEquals("还没开通会员哦~", text(vip, R.id.time_tv));
        assertEquals("开通会员", text(vip, R.id.bottom_open));
        vip.findViewById(R.id.tab1_rl).performClick();
        assertEquals("http://portal.example/index/index/detail?id=220", next(vip).getStringExtra("url"));
        tap(vip.findViewById(R.id.activity_vip_open_rl));
        // The rule text in the buy dialog holds a clickable span. Calling the first span's onClick
        // reaches the rules page, checked by its WebViewActivity target and type extra.
        TextView rule = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buy_vip_rule);
        ((Spanned) rule.getText()).getSpans(0, rule.length(), ClickableSpan.class)[0].onClick(rule);
        Intent rules = next(vip);
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(13, rules.getIntExtra("type", 0));
        // Closes the first user's screens and resets singletons so user 5 starts without cached
        // state.
        tearDown();
        resetSingletons();

        signedInAs("5");
        MainActivity main = main(R.id.tab5_rl);
        // The saved user is refreshed by the main screen's request; waiting until vip is 1 makes
        // sure the centre opens with the refreshed data, validity text, renew label and name.
        idleUntil(() -> AMTApplication.getUserInfo().getVip() == 1);
        main.findViewById(R.id.mine_vip_tv).performClick();
        vip = open(next(main));
        assertEquals("会员有效期：2026-11-01至2027-11-01", text(vip, R.id.time_tv));
        assertEquals("会员续费", text(vip, R.id.bottom_open));
        assertEquals("Kai", text(vip, R.id.name_tv));
    }

    @Test
    public void buyingMembershipStaysUnpaidUnlessTheBillingAppSaysPaid() throws Exception {
        signedIn("22");
        Activity vip = fromMine(R.id.mine_vip_tv);
        tap(vip.findViewById(R.id.activity_vip_open_rl));
        // Closing the duration dialog with the back key must unregister it from the bus. Idling
        // the main looper lets that run before the check.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the duration dialog closed by the back key leaves the bus", onBus(BuyVipDialog.class));
        // The pay dialog is opened twice: the first is closed with the back key, the second pays.
        for (int opened = 0; opened < 2; opened++) {
            if (opened == 1) {
                ShadowDialog.getLatestDialog().onBackPressed();
            }
            tap(vip.findViewById(R.id.activity_vip_open_rl));
            Dialog buy = ShadowDialog.getLatestDialog();
            // Choosing an option and then buy opens the pay dialog. Its texts below show the price
            // and length for that choice, with the confirm label listed first and last.
            buy.findViewById(R.id.tab3_rl).performClick();
            buy.findViewById(R.id.dialog_buy_vip_buy_tv).performClick();
        }
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("确认支付", "¥299", "1个月会员", "支付宝支付", "微信支付", "确认支付"), texts(pay.getWindow().getDecorView()));
        // With the pay task answering unpaid, paying shows a cancellation toast and stores an
        // order.
        assertEquals("支付已取消", toastAfter(() -> pay.findViewById(R.id.dialog_pay_pay_tv).performClick()));
        idleUntil(() -> true);
        // Exactly one toast proves the pay dialog closed earlier by the back key did not also
        // react to the payment result.
        assertEquals("the dialog closed by the back key answers no more", 1, ShadowToast.shownToastCount());
        // The newest order is the last element. Its user, type, pay type and status are joined
        // into one string, e.g. "22 1 1 0", so a single assertion checks all four.
        JsonNode order = server.data.get("vipOrders").get(server.data.get("vipOrders").size() - 1);
        assertEquals("22 1 1 0", order.get("user_id").asText() + " " + order.get("vip_type") + " " + order.get("pay_type").asText() + " " + order.get("status"));

        // Switching the pay method makes paying start the wxapi entry activity rather than the pay
        // task.
        pay.findViewById(R.id.dialog_pay_wxpay).performClick();
        tap(pay.findViewById(R.id.dialog_pay_pay_tv));
        Intent wechat = next(vip);
        assertEquals("com.gallebex.dxd.wxapi.WXPayEntryActivity", wechat.getComponent().getClassName());
        // Cleared so the wait below matches only the toast raised by the entry activity.
        ShadowToast.reset();
        open(wechat);
        idleUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // The seed user gains no vip_status field, so the cancelled payment changed nothing on the
        // server.
        assertFalse(user("22").has("vip_status"));

        ((ObjectNode) user("22")).put("nickname", "Neo");
        // The nickname change on the server is a marker: once the centre shows it, the user has
        // been re-fetched after the paid answer.
        PayTask.answerPaid(true);
        pay.findViewById(R.id.dialog_pay_alipay).performClick();
        tap(pay.findViewById(R.id.dialog_pay_pay_tv));
        idleUntil(() -> "Neo".equals(text(vip, R.id.name_tv)));
        assertEquals("支付完成", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_title)).getText().toString());
        assertFalse(pay.isShowing());
        // After the paid answer, the pay dialog is gone and a completion dialog shows, yet the
        // refreshed user still has vip 0 and the not-opened text.
        assertEquals("还没开通会员哦~", text(vip, R.id.time_tv));
        assertEquals(0, AMTApplication.getUserInfo().getVip());
    }

    @Test
    public void bindingAlipayChecksTheSmsCode() throws Exception {
        UserInfo me = signedIn("23");
        MainActivity main = main(R.id.tab5_rl);
        main.findViewById(R.id.mine_alipay_tv).performClick();
        Activity bind = open(next(main));
        tap(bind.findViewById(R.id.public_btn_tv));
        // Submitting with an empty account is refused with a toast.
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        TextView getCode = bind.findViewById(R.id.activity_withdrawal_getcode);
        getCode.performClick();
        // Requesting a code starts a countdown on the button and disables it.
        idleUntil(() -> getCode.getText().toString().endsWith("S后重新获取"));
        assertFalse(getCode.isEnabled());
        ((EditText) bind.findViewById(R.id.activity_withdrawal_account).findViewById(R.id.public_title_edit_et)).setText("kai@example.com");
        ((EditText) bind.findViewById(R.id.activity_withdrawal_money_realname).findViewById(R.id.public_title_edit_et)).setText("Kai Lee");
        // Reads the code the server issued for this mobile so the test can submit both a wrong
        // code and the right one.
        String code = server.data.get("smsCodes").get(me.getMobile() + ":4").asText();
        EditText codeInput = bind.findViewById(R.id.activity_withdrawal_getcode_et);
        // Picks a code that always differs from the issued one: if the issued code is 000000,
        // 111111 is used, otherwise 000000.
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toastAfter(() -> tap(bind.findViewById(R.id.public_btn_tv))));
        // A wrong code leaves the bind screen open.
        assertFalse(bind.isFinishing());

        codeInput.setText(code);
        tap(bind.findViewById(R.id.public_btn_tv));
        // The right code finishes the screen; the mine tab then shows the bound account, and the
        // server stored the real name.
        idleUntil(bind::isFinishing);
        assertEquals("绑定支付宝：kai@example.com", text(main, R.id.mine_alipay_tv));
        assertEquals("Kai Lee", user("23").path("zfb_real_name").asText());
    }

    @Test
    public void theInvitePageListsTheInvitedTicksAndSharesTheLink() throws Exception {
        // A TestScheduler replaces the computation scheduler, so the ticker's timed updates fire
        // only when the test moves the clock.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        signedInAs("5");
        SpUtil.put("KEY_OPEN_GOOD", 1);
        MainActivity main = main(R.id.tab1_rl);
        tap(main.findViewById(R.id.invivate_iv));
        assertEquals(YaoQingActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.tab5_rl).performClick();
        // The share link checked later ends with the invite code, so the test waits until the
        // refreshed user has one.
        idleUntil(() -> AMTApplication.getUserInfo().getInvite_code() != null);
        main.findViewById(R.id.mine_invite_tv).performClick();
        Activity invite = open(next(main));
        idleUntil(() -> text(invite, R.id.num_tv).length() > 0);
        assertEquals("共邀请了2位好友 获得0张优惠券。", text(invite, R.id.num_tv));
        assertTrue(texts(invite.findViewById(R.id.rv)).containsAll(Arrays.asList("Rosa", "Tom")));

        List<String> ticker = new ArrayList<>();
        // Each poll advances the clock five seconds and records the notice text only when it
        // differs from the last entry. The wait ends at three distinct consecutive entries, so a
        // stalled ticker never satisfies it.
        idleUntil(() -> {
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            String shown = text(invite, R.id.notice_tv);
            if (!shown.isEmpty() && (ticker.isEmpty() || !ticker.get(ticker.size() - 1).equals(shown))) {
                ticker.add(shown);
            }
            return ticker.size() == 3;
        });
        // Three entries from a two-item list show that the list is fetched again once used up:
        // first, second, then first again.
        assertEquals("the list used up is fetched again", Arrays.asList("Li**  邀请好友获得5元", "Ka**  邀请好友获得5元", "Li**  邀请好友获得5元"), ticker);

        invite.findViewById(R.id.bottom_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The invite text copied to the clipboard ends with the share link, which carries the
        // user's invite code as u_id.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("https://app.example/AAOQ?u_id=KAI5"));
        assertEquals("分享成功", toastAfter(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rl_share_qq).performClick()));
        // The share option starts an intent for a fixed package, with the link inside EXTRA_TEXT.
        Intent shared = shadowOf(invite).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", shared.getPackage());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("u_id=KAI5"));
        String last = text(invite, R.id.notice_tv);
        // After every screen closes, moving the clock ten seconds must leave the notice unchanged,
        // showing the timer stopped with the page.
        closeAll();
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        waitFor(() -> true);
        assertEquals("a closed page ticks no more", last, text(invite, R.id.notice_tv));
    }

    @Test
    public void theMessageTabPagesTheNoticesOnlyWhenSignedIn() throws Exception {
        MainActivity main = main(R.id.tab4_rl);
        View tab = messageTab(main);
        // Signed out, the tab's empty view shows a sign-in prompt.
        assertEquals("点击登录", ((TextView) tab.findViewById(R.id.public_empty_view_tv)).getText().toString());
        assertNull("no request, so no sign-out", shadowOf(main).peekNextStartedActivityForResult());
        tab.findViewById(R.id.public_title_right).performClick();
        Dialog service = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) service.findViewById(R.id.service_tv)).getText().toString().startsWith("客服在线时间"));
        // The service dialog's acknowledge button dismisses it.
        service.findViewById(R.id.know_tv).performClick();
        assertFalse(service.isShowing());
        tap(tab.findViewById(R.id.public_title_right));
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("closed by the back key, it leaves the bus", onBus(ServiceDialog2.class));
        tearDown();
        resetSingletons();

        signedInAs("5");
        tab = messageTab(main(R.id.tab4_rl));
        RecyclerView list = tab.findViewById(R.id.public_recyclerview_rv);
        // The first page holds ten notices. Rows 2 and 1 differ in whether the status marker is
        // visible, and row 0 is the feedback notice.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.item_message_status).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.item_message_status).getVisibility());
        assertEquals(Arrays.asList("客服反馈", "2026-12-12", "您的反馈已有回复：上传照片时应用闪退"), texts(list.getChildAt(0)));
        // Scrolling far past the end loads the next page, taking the count from 10 to 13. A second
        // scroll reaches the end-of-list row.
        list.scrollBy(0, 10_000);
        idleUntil(() -> list.getAdapter().getItemCount() == 13);
        list.scrollBy(0, 10_000);
        idleUntil(() -> texts(list).contains("没有更多了"));
        assertTrue(texts(list).contains("欢迎来到DXD，开始你的租赁之旅"));
        // Rows are now rebound from recycled holders. The feedback title must not stay in rows of
        // other notice types, and the first visible row's avatar is a plain colour background.
        assertFalse("reused rows show the system title", texts(list).contains("客服反馈"));
        assertTrue(list.getChildAt(0).findViewById(R.id.item_message_headimg).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void theLikesListShowsWhoLikedWhichTrend() throws Exception {
        signedInAs("2");
        // User 3 likes trend 105 through the HTTP API, so signed-in user 2 has a like to see in
        // the likes tab.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "dynamicLike").header("token", server.signIn("3"))
                .post(new FormBody.Builder().add("dynamic_id", "105").build()).build()).execute().close();
        MainActivity main = main(R.id.tab4_rl);
        View tab = messageTab(main);
        tab.findViewById(R.id.message_like_tab).performClick();
        RecyclerView list = tab.findViewById(R.id.public_recyclerview_rv);
        idleUntil(() -> texts(list).contains("Mia 赞了你的动态"));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) {
                // The notices' answer arriving after the switch leaves the likes shown.
                ((MessageFragment) fragment).onRequestSuccess("messageList", new ArrayList<>());
            }
        }
        assertTrue(texts(list).contains("Mia 赞了你的动态"));
        // Tapping the like row opens the trend detail with the trend id as showId.
        list.getChildAt(0).performClick();
        Intent trend = next(main);
        assertEquals(BiJiDetailSingleActivity.class.getName(), trend.getComponent().getClassName());
        assertEquals("105", trend.getStringExtra("showId"));
    }

    @Test
    public void aFeedbackNoticeOpensTheFeedbackWithItsReplyAndPhotos() throws Exception {
        signedInAs("5");
        MainActivity main = main(R.id.tab4_rl);
        RecyclerView list = messageTab(main).findViewById(R.id.public_recyclerview_rv);
        // The first row is user 5's feedback notice, whose detail has a reply and two photos.
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        list.getChildAt(0).performClick();
        Activity detail = open(next(main));
        idleUntil(() -> text(detail, R.id.content_tv).length() > 0);
        // subList(1, 10) skips the first text and keeps the next nine: ticket, time, status, type,
        // content, reply header, reply time, reply text and the feedback button.
        assertEquals(Arrays.asList("工单号: FK20261210", "2026-12-10 10:20", "已回复", "功能异常", "上传照片时应用闪退",
                "客服小美回复", "2026-12-12 09:00", "已在新版本修复，请更新后再试。", "我要反馈"), texts(detail.getWindow().getDecorView()).subList(1, 10));
        assertEquals(Color.parseColor("#4a90e2"), ((GradientDrawable) detail.findViewById(R.id.chat_type).getBackground()).getColor().getDefaultColor());
        // Opening the detail sets the first message's status to 1 on the server.
        assertEquals(1, server.data.get("messages").get(0).get("status").asInt());
        RecyclerView photos = detail.findViewById(R.id.public_recyclerview_rv);
        assertEquals(2, photos.getChildCount());
        photos.getChildAt(1).findViewById(R.id.photo_grid_iv).performClick();
        // Tapping the second photo starts the viewer for result, with a scene transition named
        // after that photo's URL.
        idleUntil(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        assertTrue("the tapped photo flies", shadowOf(detail).peekNextStartedActivityForResult().options
                .get("android:activity.sceneTransitionInfo").toString().contains("Names=[" + server.address() + "/files/feedback-1b.png]"));
        Intent viewer = next(detail);
        assertEquals(1, viewer.getIntExtra("position", 0));
        assertEquals("2/2", text(open(viewer), R.id.touch_image_index_tv));
        // Replays the return from the viewer with index 1 before the feedback button is tested.
        detail.onActivityReenter(Activity.RESULT_OK, new Intent().putExtra("index", 1));
        tap(detail.findViewById(R.id.public_btn_tv_feedback));
        assertEquals(FeedBackActivity.class.getName(), next(detail).getComponent().getClassName());

        // The second notice opens a feedback without a reply: the reply block is hidden and the
        // type chip uses the default colour resource.
        tap(list.getChildAt(1));
        Activity pending = open(next(main));
        idleUntil(() -> text(pending, R.id.read_status).length() > 0);
        assertEquals("待回复", text(pending, R.id.read_status));
        assertEquals(View.GONE, pending.findViewById(R.id.reply_contain_rl).getVisibility());
        assertEquals(pending.getResources().getColor(R.color.color_fdd0d8), ((GradientDrawable) pending.findViewById(R.id.chat_type).getBackground()).getColor().getDefaultColor());

        // %08x always yields eight hex digits, so the string is an ARGB colour with an alpha byte
        // that Color.parseColor accepts.
        String halfClear = String.format("#%08x", R.color.color_33d6ae);
        ((ObjectNode) server.data.get("feedbacks").get(1)).put("color", halfClear);
        tap(list.getChildAt(1));
        Activity tinted = open(next(main));
        idleUntil(() -> text(tinted, R.id.read_status).length() > 0);
        ((ObjectNode) server.data.get("feedbacks").get(1)).put("color", "");
        assertEquals(Color.parseColor(halfClear), ((GradientDrawable) tinted.findViewById(R.id.chat_type).getBackground()).getColor().getDefaultColor());
    }
}
