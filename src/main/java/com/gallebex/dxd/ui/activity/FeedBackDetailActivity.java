/*
 * Shows one feedback ticket fetched by id. initData reads the "id" extra and asks
 * FeedbackDetailPresenter to load it. The presenter's start, finish and error callbacks drive the
 * loading dialog and toasts, and onRequestSuccess binds the returned MyFeedBack into the views
 * found in initView. A ticket with reply text shows the reply block and a replied badge, while one
 * without hides it. Attached photos, stored as one "|"-separated string, fill a four-column grid
 * whose cells open TouchImageViewActivity with a shared-element transition; onActivityReenter and
 * an exit SharedElementCallback send the return animation to the photo the viewer ended on.
 */
package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.MyFeedBack;
import com.gallebex.dxd.adapter.PhotoGridAdapter;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.presenter.FeedbackDetailPresenter;
import com.gallebex.dxd.ui.widget.CircleImageView;
import com.gallebex.dxd.ui.widget.NoScrollGridLayoutManager;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ImageLoader;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的反馈详情页
 */
public class FeedBackDetailActivity extends BaseActivity {
    ImageView headImg;
    CircleImageView replyHeadImg;
    TextView numTv;
    TextView timeTv;
    TextView contentTv;
    TextView chatTypeTv;
    TextView readStatusTv;
    RecyclerView photoRecyclerView;
    TextView feedbackBtn;
    PublicTitle titleBar;

    RelativeLayout replyLayout;
    RelativeLayout replyContainLayout;
    TextView replyNameTv;
    TextView replyContentTv;
    TextView replyTimeTv;


    /**
     * Tag handed to the presenter; the callbacks receive it but do not branch on it, because this
     * screen starts only the one load request.
     */
    String feedbackTag = "myFeedback";
    String feedbackId;
    /**
     * Set by onRequestSuccess and read again by the photo click listener and the exit transition
     * callback, so both work on the ticket loaded last.
     */
    private MyFeedBack feedBack;
    /**
     * Position of the tapped photo, taken from the adapter's click data.
     */
    private int photoIndex;
    /**
     * Last tapped grid cell; its parent's parent is cast to the RecyclerView when the return
     * transition is remapped.
     */
    private View clickedView;
    /**
     * Extras returned by the photo viewer, set in onActivityReenter and cleared once the exit
     * callback has used them.
     */
    private Bundle reenterBundle;
    FeedbackDetailPresenter presenter;
    @Override
    public void onClick(View view, Object data) {
        switch (view.getId()) {
            case R.id.public_btn_tv_feedback:
                ResUtils.startActivity(this, FeedBackActivity.class, false);
                break;
            case R.id.public_title_left:
                finish();
                break;
        }
    }

    @Override
    public void onRequestFinish(String tag) {
        dismissLoading();
    }

    @Override
    public void onRequestStart(String tag) {
        // Every presenter request raises the loading dialog, and onRequestFinish dismisses it.
        showLoading(R.string.loading_hint, true);
    }

    @Override
    public void onRequestError(String tag, String code, String message) {
        ToastUtil.show(message);
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        // Unchecked cast: the presenter must deliver a MyFeedBack here, or a ClassCastException
        // follows before anything is bound.
        feedBack = (MyFeedBack) data;
        contentTv.setText(feedBack.getContent());
        chatTypeTv.setText(feedBack.getModel_name());
        // An empty color falls back to R.color.color_fdd0d8; any other value is a colour, not a
        // resource id, and fills the shape through Color.parseColor, which throws
        // IllegalArgumentException on a string it cannot parse.
        ShapeUtil.setShape(chatTypeTv, 0.0F, 0, 2, R.color.color_fdd0d8);
        if (!TextUtils.isEmpty(feedBack.getColor())) {
            ((GradientDrawable) chatTypeTv.getBackground()).setColor(Color.parseColor(feedBack.getColor()));
        }
        numTv.setText("工单号: " + feedBack.getNumber());
        timeTv.setText(feedBack.getGenerate_time());
        // No reply text means the ticket is still waiting, so the reply block is hidden and the
        // badge reads pending on color_fe5959. Otherwise the replier's name, finish time and reply
        // are filled in under a replied badge on color_33d6ae.
        if (TextUtils.isEmpty(feedBack.getReply())) {
            replyContainLayout.setVisibility(View.GONE);
            readStatusTv.setText("待回复");
            ShapeUtil.setShape(readStatusTv, 0.0F, 0, 2, R.color.color_fe5959);
        } else {
            replyNameTv.setText(feedBack.getReply_name() + "回复");
            replyTimeTv.setText(feedBack.getFinish_time());
            // Reply text is parsed as HTML, so markup in it renders as styled text rather than raw
            // tags.
            replyContentTv.setText(Html.fromHtml(feedBack.getReply()));
            replyContainLayout.setVisibility(View.VISIBLE);
            readStatusTv.setText("已回复");
            ShapeUtil.setShape(readStatusTv, 0.0F, 0, 2, R.color.color_33d6ae);
        }
        if (!TextUtils.isEmpty(feedBack.getPhoto())) {
            ArrayList<String> userPhotos = new ArrayList<>();
            // The pipe is escaped because split takes a regex, and a bare "|" would match the
            // empty string between every character. Example: "a.jpg|b.jpg" gives
            // ["a.jpg","b.jpg"]. Trailing empty pieces are dropped, so "|" alone gives an empty
            // array, which the size check below catches.
            final String[] photos = feedBack.getPhoto().split("\\|");
            for (int i = 0; i < photos.length; i++) {
                userPhotos.add(photos[i]);
            }
            if (userPhotos.size() > 0) {
                photoRecyclerView.setVisibility(View.VISIBLE);
                NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(this, 4);
                photoRecyclerView.setHasFixedSize(true);
                photoRecyclerView.setLayoutManager(layoutManager);
                final PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(this, 5, 4, 60, false);
                photoGridAdapter.setOnItemClickListener(new ClickListener() {
                    @Override
                    public void onClick(View v, Object o) {
                        // Checked again at tap time, since the listener is called long after the
                        // bind that created it.
                        if (feedBack != null && !TextUtils.isEmpty(feedBack.getPhoto())) {
                            photoIndex = (Integer) o;
                            clickedView = v;
                            Intent intent = new Intent(FeedBackDetailActivity.this, TouchImageViewActivity.class);
                            intent.putExtra("images", feedBack.getPhoto());
                            intent.putExtra("position", photoIndex);
                            // The shared element's name is the photo string at photoIndex; for
                            // example, index 1 of "a.jpg|b.jpg" is "b.jpg". The viewer receives
                            // the whole string plus the index.
                            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.
                                    makeSceneTransitionAnimation(FeedBackDetailActivity.this, v, feedBack.getPhoto().split("\\|")[photoIndex]);
                            ContextCompat.startActivity(FeedBackDetailActivity.this, intent, optionsCompat.toBundle());
                        }
                    }
                });
                photoRecyclerView.setAdapter(photoGridAdapter);
                // The count passed equals the list size, as both come from the same split.
                photoGridAdapter.setData(userPhotos, photos.length);
            }
        } else {
            photoRecyclerView.setVisibility(View.GONE);
        }
        // The head image shows the logged-in user's avatar from AMTApplication, with
        // R.mipmap.headimg as the placeholder.
        ImageLoader.getInstance().display(headImg, AMTApplication.getUserInfo().getHeadImg(), R.mipmap.headimg);
        ImageLoader.getInstance().display(replyHeadImg, "", R.mipmap.headimg);
        // Installed on every successful load, replacing the previous callback. When a viewer
        // result is waiting, the default mapping is dropped and the photo string at the returned
        // "index" (default 0) is mapped to the grid child at that same index. The image then
        // shrinks back onto the photo last shown rather than the one first tapped.
        ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (reenterBundle != null) {
                    int index = reenterBundle.getInt("index", 0);
                    sharedElements.clear();
                    names.clear();
                    // getChildAt counts the RecyclerView's attached children, so the returned
                    // index is used as a position among the cells on screen.
                    sharedElements.put(feedBack.getPhoto().split("\\|")[index], (((RecyclerView) clickedView.getParent().getParent()).getChildAt(index)));
                    // Cleared so later exits, which carry no viewer result, keep the default
                    // mapping.
                    reenterBundle = null;
                }
            }
        });
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Copies the viewer's result extras for the exit callback, which reads "index" when the
        // return transition maps its shared elements.
        reenterBundle = new Bundle(data.getExtras());
    }

    @Override
    public void initData() {
        feedbackId = getIntent().getStringExtra("id");
        // The presenter reports back to this activity, and load(feedbackId) starts the single
        // request whose result drives everything bound in onRequestSuccess.
        presenter = new FeedbackDetailPresenter(feedbackTag, this);
        presenter.load(feedbackId);
    }

    @Override
    public void initListener() {
        // Both clicks route to onClick, which switches on the view id.
        ClickUtils.setClickListener(feedbackBtn, this);
        ClickUtils.setClickListener(titleBar.getLeftIv(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        headImg = findViewById(R.id.head_iv);
        replyHeadImg = findViewById(R.id.reply_head_iv);
        numTv = findViewById(R.id.num_tv);
        timeTv = findViewById(R.id.time);
        contentTv = findViewById(R.id.content_tv);
        chatTypeTv = findViewById(R.id.chat_type);
        readStatusTv = findViewById(R.id.read_status);
        photoRecyclerView = findViewById(R.id.public_recyclerview_rv);
        feedbackBtn = findViewById(R.id.public_btn_tv_feedback);
        feedbackBtn.setText(R.string.admin_feedback);
        titleBar = findViewById(R.id.public_title_fl);
        replyLayout = findViewById(R.id.reply_rl);
        replyTimeTv = findViewById(R.id.reply_time);
        replyContentTv = findViewById(R.id.reply_content);
        replyNameTv = findViewById(R.id.reply_name);
        replyContainLayout = findViewById(R.id.reply_contain_rl);
        titleBar.setTitleTv("客服中心");
        // The button's left-to-right three-colour gradient with corner value 22 and the reply
        // block's grey rounded background are drawn in code, not taken from the layout.
        ShapeUtil.setGradientShape(feedbackBtn, 0, 0, 22, 0,
                R.color.color_2862ff, R.color.color_a632ff, R.color.color_ff1d8d, GradientDrawable.Orientation.LEFT_RIGHT);
        ShapeUtil.setShape(replyLayout, 0.0F, 0, 5, R.color.color_f2f2f2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myfeedback_detail;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }
}
