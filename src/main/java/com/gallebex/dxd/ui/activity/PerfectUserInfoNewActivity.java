/*
 * Shows the signed-in user's avatar and nickname from AMTApplication and pushes edits to the
 * server. A head tap opens UploadPhotoDialog with code 21, which takeResult subscribes to, and
 * takeResult starts a TakePhotoHelper capture; getPhotoSuc then receives the result on code 20,
 * shows it and uploads it at once. A name tap opens EditUserInfoActivity with rxCode 158, and
 * editName, subscribed to 158, sends only the nickname. Every update or upload success is followed
 * by a user-detail fetch. The detail response replaces the cached user, posts RxBus code 32 and
 * redraws the views, so the screen reflects the server's copy only after that round trip.
 */
package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.gallebex.dxd.R;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.UserInfo;
import com.gallebex.dxd.database.UserInfoCache;
import com.gallebex.dxd.dialog.UploadPhotoDialog;
import com.gallebex.dxd.presenter.UpdateUserInfoPresenter;
import com.gallebex.dxd.presenter.UploadPhotoPresenter;
import com.gallebex.dxd.presenter.UserDetailPresenter;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ImageLoader;
import com.gallebex.dxd.util.ToastUtil;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;
import com.gallebex.dxd.ui.view.TakePhotoHelper;
import com.gallebex.dxd.ui.widget.PublicTitle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.devio.takephoto.model.TResult;

public class PerfectUserInfoNewActivity extends BaseActivity {


    /**
     * Bound in initView; initListener reads its left icon, so the binding must already exist.
     */
    PublicTitle titleBar;
    ImageView headIv;
    TextView nameTv;
    /**
     * 相机与相册
     */
    TakePhotoHelper takePhotoHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect_userinfo_new;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    /**
     * Reads userInfo, which is set in initView and replaced on each detail response; the avatar is
     * drawn rounded with radius 10.
     */
    private void refreshUserView(){
            ImageLoader.getInstance().displayRound(headIv, userInfo.getHeadImg(), R.mipmap.headimg, 10);
            nameTv.setText(userInfo.getNickName());
    }
    //******************************更新或获取用户信息***********************************
    private UserInfo userInfo;
    /**
     * onRequestSuccess compares its tag against these strings to choose the next step.
     */
    String updateTag = "prefect";
    UpdateUserInfoPresenter updateUserInfoPresenter;
    String detailTag = "userDetailTag";
    UserDetailPresenter userDetailPresenter;
    UploadPhotoPresenter uploadPhotoPresenter;
    private File headFile;
    String uploadTag = "UploadUserPhotoPresenter";

    @Override
    public void initData() {
            // The detail and upload presenters are made here, while the update presenter is made
            // in initView.
            userDetailPresenter = new UserDetailPresenter(detailTag, this);
            uploadPhotoPresenter = new UploadPhotoPresenter(uploadTag, this);
    }

    @Override
    public void initListener() {
            ClickUtils.setClick(titleBar.getLeftIv(),this);
            ClickUtils.setClick(nameTv,this);
            ClickUtils.setClick(headIv,this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
            titleBar = findViewById(R.id.public_title_fl);
            headIv=findViewById(R.id.head_iv);
            nameTv=findViewById(R.id.name_tv);
            titleBar.initTitle();
            titleBar.setTitleTv("编辑资料");
            takePhotoHelper = new TakePhotoHelper(this);
            takePhotoHelper.onCreate(savedInstanceState);
            takePhotoHelper.setRequestCode(20);
            // Takes the shared user object; refreshUserView at the end needs both it and the bound
            // views.
            userInfo = AMTApplication.getUserInfo();
            updateUserInfoPresenter = new UpdateUserInfoPresenter(updateTag, this);
            // Registers before the first capture or edit so codes 20, 21 and 158 reach this
            // activity.
            RxBus.getDefault().register(this);
            refreshUserView();
    }

    @Override
    public void onClick(View view, Object object) {
        switch (view.getId()){
            case R.id.head_iv:
                // 21 is the code takeResult subscribes to, so the camera or gallery choice comes
                // back there.
                new UploadPhotoDialog(this, 21, true, false, "").show();
                break;
            case R.id.public_title_left:
                finish();
                break;
            case R.id.public_title_right:
                final Map<String, File> params = new HashMap<>();
                final Map<String, String> extra = new HashMap<>();
                final String headImgUrl = userInfo.getHeadImg();
                // With no fresh local photo, an http avatar URL is resolved to the image loader's
                // cached file; any other URL fails at once with a hint.
                if (headFile == null || !headFile.exists()) {
                    if (headImgUrl.startsWith("http")) {
                        //从缓存中获取
                        Observable
                                .just(headImgUrl)
                                .map(new Function<String, File>() {
                                    @Override
                                    public File apply(String url) {
                                        // A missing cache entry becomes File(""), which does not
                                        // exist, so the consumer's error branch covers both cases.
                                        File file = ImageLoader.getInstance().getCacheFile(url);
                                        if (file == null) {
                                            file = new File("");
                                        }
                                        return file;
                                    }
                                })
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(this.<File>bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new Consumer<File>() {
                                    @Override
                                    public void accept(File file) {
                                        // On failure the loading dialog is dismissed, a hint is
                                        // shown and the right title button is turned back on.
                                        if (file == null || !file.exists()) {
                                            dismissLoading();
                                            showToast(R.string.base_info_error_img_hint);
                                            titleBar.getRightTv().setEnabled(true);
                                        } else {
                                            params.put("image", file);
                                            updateUserInfoPresenter.update(params, extra);
                                        }
                                    }
                                });
                    } else {
                        showToast(R.string.base_info_error_img_hint);
                        titleBar.getRightTv().setEnabled(true);
                    }
                } else {
                    params.put("image", headFile);
                    updateUserInfoPresenter.update(params, extra);
                }
                break;
            case R.id.name_tv:
                // rxCode 158 matches editName's subscription; maxLengh 8 and the current text are
                // passed to the editor.
                Intent intent = new Intent(this, EditUserInfoActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("maxLengh", 8);
                intent.putExtra("rxCode", 158);
                intent.putExtra("content", nameTv.getText().toString().trim());
                startActivity(intent);
                break;
        }
    }

    /**
    * 编辑用户名
    * */
    @RxSubscribe(code = 158, observeOnThread = EventThread.MAIN)
    public void editName(String text) {
        // The label changes at once, then the nickname is sent with no file map; the view is
        // redrawn again from the detail response.
        nameTv.setText(text);
        Map<String, String> extra = new HashMap<>();
        extra.put("nickname", text);
        updateUserInfoPresenter.update(null,extra);
    }

    @Override
    public void onRequestStart(String tag) {
        showLoading(R.string.loading_hint, true);
    }

    @Override
    public void onRequestFinish(String tag) {
        dismissLoading();
    }

    @RxSubscribe(code = 20, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult result) {
        // Unlike PerfectInfoActivity, the picked photo is uploaded right away with no extra fields
        // instead of waiting for a submit.
        headFile = new File(result.getImage().getCompressPath());
        ImageLoader.getInstance().displayRound(headIv, headFile, R.mipmap.headimg, 10);

        final Map<String, File> params = new HashMap<>();
        params.put("image", headFile);
        updateUserInfoPresenter.update(params,null);
    }
    /**
     * Shares code 20 with getPhotoSuc but takes a String; it only shows the failure text.
     */
    @RxSubscribe(code = 20, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onRequestError(String tag, String errno, String msg) {
            ToastUtil.show(msg);
            // Turns the right title button back on so the user can retry after any failed request.
            titleBar.getRightTv().setEnabled(true);
    }

    /**
    * 更新用户信息
    * */
    @Override
    public void onRequestSuccess(String tag, Object object) {
            // Update and upload success both lead to the same detail fetch; only the detail
            // response writes the user back.
            if (TextUtils.equals(updateTag, tag)) {
                //修改用户信息
                userDetailPresenter.getDetail(false, AMTApplication.getUserInfo().getUserId(), "0", "0");
            }else if(TextUtils.equals(uploadTag,tag)){
                //上传图片返回
                userDetailPresenter.getDetail(false, AMTApplication.getUserInfo().getUserId(), "0", "0");
            }else if(TextUtils.equals(detailTag,tag)){
                // The assignment stores the server's user in this field and in AMTApplication in
                // one step, before it is cached.
                AMTApplication.setUserInfo(userInfo = (UserInfo) object);
                UserInfoCache.getInstance().saveUserInfo(userInfo);
                // Posts code 32 with an empty payload so other subscribers can reload the changed
                // profile.
                RxBus.getDefault().post(32,"");
                refreshUserView();
            }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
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

    @RxSubscribe(code = 21, observeOnThread = EventThread.MAIN)
    public void takeResult(int code) {
        // A timestamped png under the external cache's temp folder keeps captures apart; the
        // folder is made if absent.
        File file = new File(getExternalCacheDir(), "/temp/" + System.currentTimeMillis() + ".png");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        //设置截剪裁尺寸
        takePhotoHelper.setCropSize(200);
        takePhotoHelper.enableCrop();
        // 0 shoots into imageUri, 1 picks a single gallery image; other codes start nothing.
        if (code == 0) {
            //拍照
            takePhotoHelper.takeCamera(imageUri);
        } else if (code == 1) {
            //从相册选择
            takePhotoHelper.takeGallery(1);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so the bus stops delivering to this instance.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
