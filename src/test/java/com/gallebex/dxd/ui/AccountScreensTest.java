package com.gallebex.dxd.ui;

import static org.junit.Assert.*;
import static com.gallebex.dxd.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.gallebex.dxd.R;
import com.gallebex.dxd.TestSupport;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.UserInfo;
import com.gallebex.dxd.database.UserInfoCache;
import com.gallebex.dxd.server.BackendServer;
import com.gallebex.dxd.ui.activity.EditUserInfoActivity;
import com.gallebex.dxd.ui.activity.EntryActivity;
import com.gallebex.dxd.ui.activity.MainActivity;
import com.gallebex.dxd.ui.activity.PerfectInfoActivity;
import com.gallebex.dxd.ui.activity.PerfectUserInfoNewActivity;
import com.gallebex.dxd.ui.activity.ZhuXiaoActivity;
import com.gallebex.dxd.ui.activity.ZhuXiaoSucActivity;
import com.gallebex.dxd.util.SpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, registration, the profile and the Mine tab, from MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountScreensTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.resetSingletons();
        // Stores false under KEY_FIRST_INTER before each test, so every test starts with that
        // preference set the same way.
        SpUtil.put("KEY_FIRST_INTER", false);
    }

    @After
    public void tearDown() {
        // Undoes the TestScheduler hook installed by the cancellation test, so later tests run on
        // the real computation scheduler.
        RxJavaPlugins.reset();
        TestSupport.closeAll();
    }

    private static boolean showsPicture(ImageView view) {
        // True only when a drawable is set and it was not created from the headimg placeholder.
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() != R.mipmap.headimg;
    }

    private JsonNode user(String phone) {
        for (JsonNode user : server.data.get("users")) {
            if (user.path("phone").asText().equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** Mine, signed out → the header → EntryActivity: the phone, its code from the stand-in (or a wrong one), sign in. */
    private EntryActivity signIn(MainActivity main, String phone, boolean rightCode) throws Exception {
        main.findViewById(R.id.mine_head_ll).performClick();
        EntryActivity entry = open(next(main));
        ((EditText) entry.findViewById(R.id.entry_phone_et)).setText(phone);
        entry.findViewById(R.id.entry_getcode_tv).performClick();
        // The button disables only once the code request has been accepted and the countdown has
        // started.
        TestSupport.idleUntil(() -> !entry.findViewById(R.id.entry_getcode_tv).isEnabled());
        assertEquals("60S后重新获取", text(entry, R.id.entry_getcode_tv));
        int code = Integer.parseInt(server.data.get("smsCodes").get(phone + ":1").asText());
        ((EditText) entry.findViewById(R.id.entry_code_et)).setText(String.format("%06d", rightCode ? code : (code + 1) % 1_000_000));
        entry.findViewById(R.id.entry_login_tv).performClick();
        return entry;
    }

    /** The head image → UploadPhotoDialog → album → a 300×200 photo picked. */
    private static void pickPhoto(Activity screen) throws Exception {
        tap(screen.findViewById(R.id.head_iv));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_upload_photo_picture).performClick();
        Intent pick = next(screen);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the picked PNG to the screen as the result of its pick intent.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(screen, "picked.png"))));
    }

    private static File photo(Activity screen, String name) throws Exception {
        // A 300×200 red PNG in the cache dir; the tests expect crops of it to come out 200 pixels
        // wide.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static File[] crops(Activity screen) {
        // Crop outputs are found by their crop_ prefix in the cache dir.
        return screen.getCacheDir().listFiles((dir, name) -> name.startsWith("crop_"));
    }

    @Test
    public void signInWithTheSmsCodeFromTheMineTabLastsARestart() throws Exception {
        MainActivity main = main(R.id.tab5_rl);
        assertEquals("点击登录", text(main, R.id.mine_name_tv));
        EntryActivity entry = signIn(main, "13800000002", false);
        // A wrong code shows a toast, keeps the user signed out and leaves the entry screen open.
        TestSupport.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AMTApplication.getUserInfo().getUserId());
        assertFalse(entry.isFinishing());

        int code = Integer.parseInt(server.data.get("smsCodes").get("13800000002:1").asText());
        ((EditText) entry.findViewById(R.id.entry_code_et)).setText(String.format("%06d", code));
        tap(entry.findViewById(R.id.entry_login_tv));
        TestSupport.idleUntil(entry::isFinishing);
        // No further screen is started, so finishing returns to MainActivity.
        assertNull("back to the MainActivity below", shadowOf(entry).peekNextStartedActivityForResult());
        // Pause and resume make the Mine tab reread the current user.
        controller(main).pause().resume();
        assertEquals("Jay", text(main, R.id.mine_name_tv));
        assertEquals("13800000002", text(main, R.id.mine_phone_tv));
        TestSupport.idleUntil(() -> showsPicture(main.findViewById(R.id.mine_head_iv)));

        // Closing all screens and resetting singletons acts as a restart; the name still shows, so
        // the sign-in was stored.
        tearDown();
        TestSupport.resetSingletons();
        assertEquals("Jay", text(main(R.id.tab5_rl), R.id.mine_name_tv));
    }

    @Test
    public void aNewPhoneRegistersWithAnAvatarAndANickname() throws Exception {
        MainActivity main = main(R.id.tab5_rl);
        // A phone with no account goes from sign-in on to PerfectInfoActivity.
        PerfectInfoActivity perfect = open(next(signIn(main, "13700000001", true)));
        int users = server.data.get("users").size();
        perfect.findViewById(R.id.register_tv).performClick();
        // Registering without an avatar only shows a toast, and the button stays enabled because
        // nothing was sent.
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        assertTrue("nothing sent", perfect.findViewById(R.id.register_tv).isEnabled());

        pickPhoto(perfect);
        ((EditText) perfect.findViewById(R.id.name_et)).setText("Nova");
        tap(perfect.findViewById(R.id.register_tv));
        TestSupport.idleUntil(perfect::isFinishing);
        assertEquals(MainActivity.class.getName(), next(perfect).getComponent().getClassName());
        assertEquals(users + 1, server.data.get("users").size());
        String avatar = user("13700000001").path("head_img").asText();
        assertEquals("Nova", user("13700000001").path("nickname").asText());
        assertEquals(200, ImageIO.read(new URL(server.address() + avatar)).getWidth());
        controller(main).pause().resume();
        assertEquals("Nova", text(main, R.id.mine_name_tv));
    }

    @Test
    public void theAvatarIsCroppedFromTheAlbumOrTheCamera() throws Exception {
        PerfectInfoActivity perfect = open(next(signIn(main(R.id.tab5_rl), "13700000002", true)));
        pickPhoto(perfect);
        ImageView head = perfect.findViewById(R.id.head_iv);
        TestSupport.idleUntil(() -> showsPicture(head));

        tap(head);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_upload_photo_camera).performClick();
        Intent shoot = next(perfect);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        // The camera intent carries a FileProvider URI whose /photos/ path maps into the external
        // cache dir, so the test writes the shot there as a camera app would.
        Uri output = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.gallebex.dxd.fileprovider", output.getAuthority());
        File shot = new File(perfect.getExternalCacheDir(), output.getPath().substring("/photos/".length()));
        assertTrue("the camera app writes the shot", photo(perfect, "shot.png").renameTo(shot));
        // Counts the crops already made from the album pick, so the camera result must add exactly
        // one more.
        int picked = crops(perfect).length;
        shadowOf(perfect).receiveResult(shoot, Activity.RESULT_OK, null);
        TestSupport.idleUntil(() -> crops(perfect).length == picked + 1);
        // Each crop, from album or camera, is 200 by 200.
        for (File crop : crops(perfect)) {
            java.awt.image.BufferedImage avatar = ImageIO.read(crop);
            assertEquals(200, avatar.getWidth());
            assertEquals(200, avatar.getHeight());
        }
    }
    @Test
    public void anIncompleteAccountCompletesItsProfile() throws Exception {
        PerfectInfoActivity perfect = open(next(signIn(main(R.id.tab5_rl), "13800000004", true)));
        // An existing account that is not yet complete opens this screen with is_perfect set.
        assertTrue(perfect.getIntent().getBooleanExtra("is_perfect", false));
        pickPhoto(perfect);
        ((EditText) perfect.findViewById(R.id.name_et)).setText("Ada");
        tap(perfect.findViewById(R.id.register_tv));
        assertEquals(MainActivity.class.getName(), next(perfect).getComponent().getClassName());
        JsonNode user = user("13800000004");
        assertEquals(1, user.path("is_perfect").asInt());
        assertEquals("Ada", user.path("nickname").asText());
        assertEquals("Ada", UserInfoCache.getInstance().getUserInfo().getNickName());
        // Completing the profile also sets the KEY_IS_LOGIN preference.
        assertEquals(true, SpUtil.get("KEY_IS_LOGIN", false));
    }

    @Test
    public void theProfileTakesANewAvatarAndName() throws Exception {
        // signedIn seeds a signed-in user whose nickname is User followed by the id.
        UserInfo me = signedIn("51");
        MainActivity main = main(R.id.tab5_rl);
        assertEquals("User51", text(main, R.id.mine_name_tv));
        main.findViewById(R.id.mine_head_ll).performClick();
        Activity profile = open(next(main));
        pickPhoto(profile);
        TestSupport.idleUntil(() -> AMTApplication.getUserInfo().getHeadImg().startsWith(server.address() + "/files/upload-"));
        assertEquals(user(me.getMobile()).path("head_img").asText(), AMTApplication.getUserInfo().getHeadImg().substring(server.address().length()));

        profile.findViewById(R.id.name_tv).performClick();
        Intent edit = next(profile);
        // The editor gets rxCode 158, which the test expects to tie its saved result back to the
        // screens waiting for it.
        assertEquals(158, edit.getIntExtra("rxCode", 0));
        EditUserInfoActivity editor = open(edit);
        assertEquals("User51", ((EditText) editor.findViewById(R.id.edit_user_info_et)).getText().toString());
        ((EditText) editor.findViewById(R.id.edit_user_info_et)).setText("  Neo ");
        editor.findViewById(R.id.public_title_right).performClick();
        assertTrue(editor.isFinishing());
        TestSupport.idleUntil(() -> "Neo".equals(text(main, R.id.mine_name_tv)));
        assertEquals("Neo", text(profile, R.id.name_tv));
        assertEquals("Neo", user(me.getMobile()).path("nickname").asText());
        assertEquals("Neo", UserInfoCache.getInstance().getUserInfo().getNickName());
        // Renaming keeps the same token, so the user stays signed in.
        assertEquals("still signed in", me.getToken(), AMTApplication.getUserInfo().getToken());
    }

    @Test
    public void cancellingTheAccountWaitsThirtySecondsThenSignsOut() throws Exception {
        UserInfo me = signedIn("61");
        MainActivity main = main(R.id.tab5_rl);
        main.findViewById(R.id.mine_zhuxiao_tv).performClick();
        TestScheduler clock = new TestScheduler();
        // Installed before the cancel screen opens, so its countdown runs on the test clock and
        // moves only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Activity cancel = open(next(main));
        TextView button = cancel.findViewById(R.id.zhuxiao_tv);
        // triggerActions runs the tasks due at time zero until the button shows its first
        // countdown text.
        TestSupport.idleUntil(() -> {
            clock.triggerActions();
            return button.getText().length() > 0;
        });
        assertEquals("申请注销(30S)", button.getText().toString());
        assertFalse(button.isEnabled());
        // Advancing thirty seconds ends the countdown, which re-enables the button.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        TestSupport.idleUntil(button::isEnabled);
        assertEquals("申请注销", button.getText().toString());
        button.performClick();
        Activity done = open(next(cancel));
        assertTrue(done instanceof ZhuXiaoSucActivity);
        assertEquals("账号已注销", text(done, R.id.detail_title_tv));
        assertNull(user(me.getMobile()));
        assertNull(UserInfoCache.getInstance().getUserInfo().getUserId());
        assertEquals(false, SpUtil.get("KEY_IS_LOGIN", true));
    }

    @Test
    public void theNotificationPromptOpensTheAppsSettings() throws Exception {
        MainActivity main = main(R.id.tab5_rl);
        main.findViewById(R.id.mine_notice_tv).performClick();
        Activity prompt = open(next(main));
        // Checks a four-character slice of the prompt's hint text.
        assertEquals("开启通知", text(prompt, R.id.hint_tv).substring(7, 11));
        prompt.findViewById(R.id.setting_tv).performClick();
        Intent settings = next(prompt);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app's own package.
        assertEquals("package:com.gallebex.dxd", settings.getDataString());
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void startingSignedInBindsThePushId() throws Exception {
        signedIn("81");
        main(R.id.tab5_rl);
        TestSupport.idleUntil(() -> server.data.path("registrations").has("81"));
        assertEquals(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()),
                server.data.get("registrations").get("81").asText());
    }

    @Test
    public void anUnknownTokenOrASignInElsewhereSignsOut() throws Exception {
        UserInfo stale = signedIn("91");
        stale.setToken("not-a-token");
        UserInfoCache.getInstance().saveUserInfo(stale);
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(EntryActivity.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(UserInfoCache.getInstance().getUserInfo().getUserId());
        // Closes the first half's screens before the second scenario starts.
        tearDown();

        signedIn("92");
        server.signIn("92");
        main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您的账号已在其他设备登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_sure).performClick();
        assertEquals(EntryActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void mineRowsThatNeedAUserAskForSignIn() throws Exception {
        MainActivity main = main(R.id.tab5_rl);
        main.findViewById(R.id.mine_zhuxiao_tv).performClick();
        Intent entry = next(main);
        assertEquals(EntryActivity.class.getName(), entry.getComponent().getClassName());
        // When a Mine row needs a user and nobody is signed in, it opens EntryActivity with
        // isLogin set.
        assertTrue(entry.getBooleanExtra("isLogin", false));

        UserInfo me = signedIn("101");
        // The user is signed in after MainActivity opened, so pause and resume refresh the tab
        // before the rows are tapped again.
        controller(main).pause().resume();
        assertEquals(me.getMobile(), text(main, R.id.mine_phone_tv));
        tap(main.findViewById(R.id.mine_zhuxiao_tv));
        assertEquals(ZhuXiaoActivity.class.getName(), next(main).getComponent().getClassName());
        tap(main.findViewById(R.id.mine_head_ll));
        assertEquals(PerfectUserInfoNewActivity.class.getName(), next(main).getComponent().getClassName());
    }
}
