/*
 * Collects an avatar and a nickname, then either registers a new account or completes an existing
 * profile, depending on the "is_perfect" intent extra. A head tap opens UploadPhotoDialog with
 * code 21, which is the code takeResult subscribes to, and takeResult starts a camera or gallery
 * capture through TakePhotoHelper. The helper is set to request code 20, the code getPhotoSuc and
 * getPhotoFaile subscribe to, and a successful pick is stored in headFile. The register button
 * checks headFile and the nickname, disables itself, and sends a multipart request through one of
 * two presenters. onRequestError re-enables the button; onRequestSuccess caches the returned
 * UserInfo, sets the push alias once, marks the device as logged in and opens MainActivity.
 */
package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.gallebex.dxd.R;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.UserInfo;
import com.gallebex.dxd.database.UserInfoCache;
import com.gallebex.dxd.dialog.UploadPhotoDialog;
import com.gallebex.dxd.presenter.PerfectInfoPresenter;
import com.gallebex.dxd.presenter.RegisterPresenter;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.util.ChannelUtils;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ImageLoader;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.util.SpUtil;
import com.gallebex.dxd.util.ToastUtil;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;
import com.gallebex.dxd.ui.view.TakePhotoHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.devio.takephoto.model.TResult;

public class PerfectInfoActivity extends BaseActivity {



    /**
     * Bound with findViewById in initView, so they are null before it runs.
     */
    ImageView headIv;
    EditText nameEt;
    TextView registerTv;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 头像
     */
    private File headFile;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect_info;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }
    /**
     * Created in initView; the three forwarding callbacks below dereference it and so depend on
     * initView having run first.
     */
    TakePhotoHelper takePhotoHelper;
    @RxSubscribe(code = 20, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult result) {
        // Each new pick replaces the previous headFile; the compressed copy, not the original, is
        // what gets uploaded.
        headFile = new File(result.getImage().getCompressPath());
        ImageLoader.getInstance().display(headIv, headFile, R.mipmap.headimg);

    }
    /**
     * Shares code 20 with getPhotoSuc but takes a String; it only shows the message and leaves
     * headFile as it was.
     */
    @RxSubscribe(code = 20, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String msg) {
        ToastUtil.show(msg);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In each of these three callbacks the helper is called before super, so it handles the
        // capture, crop and permission results first.
        takePhotoHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        takePhotoHelper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        takePhotoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Without a "phone" extra this is null, and onRequestSuccess then falls back to the
        // server's mobile.
        phone = intent.getStringExtra("phone");
        // getStringExtra may return null and overwrite the "" default; the register branch maps
        // null to "" before sending.
        openId = intent.getStringExtra("openId");
        // Defaults to false, so a missing extra takes the registration path.
        isPerfect = intent.getBooleanExtra("is_perfect", false);
        inviteCode = (String) SpUtil.get("KEY_INVITE_CODE", "");
    }

    @Override
    public void initListener() {
            ClickUtils.setClick(registerTv,this);
            ClickUtils.setClick(headIv,this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration comes first so the code 20 and code 21 subscribers are live; onDestroy
        // unregisters.
        RxBus.getDefault().register(this);
        headIv=findViewById(R.id.head_iv);
        nameEt=findViewById(R.id.name_et);
        registerTv=findViewById(R.id.register_tv);
        takePhotoHelper = new TakePhotoHelper(this);
        takePhotoHelper.onCreate(savedInstanceState);
        takePhotoHelper.setRequestCode(20);
        ShapeUtil.setShape(registerTv, 0.0F, 0, 50, R.color.color_007aff);
    }

    @Override
    public void onClick(View view, Object object) {
        switch (view.getId()) {
            case R.id.head_iv: {

                new UploadPhotoDialog(this, 21, true, false, "").show();
                break;
            }
            case R.id.register_tv: {
                // The avatar is checked before the nickname, and each failure returns before the
                // button is disabled, so it stays usable.
                if (headFile == null || !headFile.exists()) {
                    showToast(R.string.edit_userinfo_headimg);
                    return;
                }
                if (TextUtils.isEmpty(nameEt.getText().toString().trim())) {
                    showToast(R.string.edit_userinfo_nickname);
                    return;
                }
                // Presenters are built lazily on the first valid submit and then reused; the tags
                // let the callbacks identify the caller.
                if (registerPresenter == null) {
                    registerPresenter = new RegisterPresenter(registerTag, this);
                }
                if (perfectPresenter == null) {
                    perfectPresenter = new PerfectInfoPresenter(perfectTag, this);
                }
                // Blocks duplicate submits; only onRequestError turns it back on, because success
                // leaves the screen.
                registerTv.setEnabled(false);
                // Completing a profile sends only the nickname and image; registering also sends
                // phone, channel, openid and invite code.
                if (isPerfect) {
                    //完善资料
                    Map<String, File> fileMap = new HashMap<>();
                    Map<String, String> fieleds = new HashMap<>();
                    fieleds.put("nickname", nameEt.getText().toString().trim());
                    fileMap.put("image", headFile);
                    perfectPresenter.submit(fileMap, fieleds);

                } else {
                    //注册
                    //图片
                    Map<String, File> fileMap = new HashMap<>();
                    //字段
                    Map<String, String> fieleds = new HashMap<>();
                    fieleds.put("phone", phone);
                    fieleds.put("nickname", nameEt.getText().toString().trim());
                    fieleds.put("channel_name", ChannelUtils.getChannelName());
                    fieleds.put("openid", TextUtils.isEmpty(openId) ? "" : openId);
                    // inviteCode is "" when nothing was saved under KEY_INVITE_CODE.
                    fieleds.put("code", inviteCode);
                    fileMap.put("image", headFile);
                    registerPresenter.register(fileMap, fieleds);

                }

                break;
            }
        }
    }

    //*******************************注册****************************************************
    String registerTag = "RegisterNewPresenter";
    RegisterPresenter registerPresenter;
    private String openId = "";
    private String inviteCode;

    boolean isPerfect = false;
    String perfectTag = "PrefectInfoPresenter";
    PerfectInfoPresenter perfectPresenter;

    @Override
    public void onRequestError(String tag, String errno, String msg) {
        ToastUtil.show(msg);
        registerTv.setEnabled(true);
    }

    @Override
    public void onRequestSuccess(String tag, Object object) {
        // Skips all caching and navigation if the activity is already closing when the response
        // arrives.
        if (isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(inviteCode)) {
            ToastUtil.show("注册成功");
        }
        //注册完善用户信息
        UserInfo userInfo = (UserInfo) object;
        // Prefers the phone from the intent; for example, with no extra, a returned mobile is used
        // and then saved to KEY_MOBILE.
        if (TextUtils.isEmpty(phone)) {
            phone = userInfo.getMobile();
        }
        if (!TextUtils.isEmpty(phone)) {
            SpUtil.put("KEY_MOBILE", phone);
            userInfo.setMobile(phone);
        }
        // Marks the profile complete locally, since both paths have just sent a nickname and
        // avatar.
        userInfo.setIs_perfect(1);
        AMTApplication.setUserInfo(userInfo);
        UserInfoCache.getInstance().saveUserInfo(userInfo);

        //设置极光别名
        String alias = (String) SpUtil.get("KEY_ALIAS", "");
        // The alias is written and sent to JPush only when none is stored yet, so later logins
        // keep the first user id as alias.
        if (TextUtils.isEmpty(alias)) {
            SpUtil.put("KEY_ALIAS", userInfo.getUserId());
            JPushInterface.setAlias(this, 1, userInfo.getUserId());
        }
        //标记本机登录过
        SpUtil.put("KEY_IS_LOGIN", Boolean.TRUE);
        ResUtils.startActivity(this, MainActivity.class, true);
    }

    @Override
    public void onRequestStart(String tag) {
        showLoading(R.string.loading_hint, true);
    }

    @Override
    public void onRequestFinish(String tag) {
        dismissLoading();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView so the bus stops delivering to a destroyed
        // activity.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @RxSubscribe(code = 21, observeOnThread = EventThread.MAIN)
    public void takeResult(int code) {
        // A timestamped name, such as 1700000000000.png under the external cache's temp folder,
        // gives each capture its own file; the folder is created if missing.
        File file = new File(getExternalCacheDir(), "/temp/" + System.currentTimeMillis() + ".png");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        //设置截剪裁尺寸
        takePhotoHelper.setCropSize(200);
        takePhotoHelper.enableCrop();
        // 0 takes a photo into imageUri, 1 picks one image from the gallery; any other code only
        // sets up cropping.
        if (code == 0) {
            //拍照
            takePhotoHelper.takeCamera(imageUri);
        } else if (code == 1) {
            //从相册选择
            takePhotoHelper.takeGallery(1);
        }
    }
}
