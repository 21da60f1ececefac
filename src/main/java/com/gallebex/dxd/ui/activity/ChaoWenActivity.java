package com.gallebex.dxd.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.bean.ChaoWen;
import com.gallebex.dxd.presenter.ChaoWenDetailPresenter;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ImageLoader;

import java.util.List;

/**
 * A chaowen (article) page: the one whose id the extra "showId" names.
 */
public class ChaoWenActivity extends BaseActivity {

    private final String detailTag = "ChaoWenDetail";
    private PublicTitle titleBar;
    private ImageView coverImage;
    private TextView titleText, contentText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chaowen;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        coverImage = (ImageView) findViewById(R.id.chaowen_cover_iv);
        titleText = (TextView) findViewById(R.id.chaowen_title_tv);
        contentText = (TextView) findViewById(R.id.chaowen_content_tv);
    }

    @Override
    protected void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
    }

    @Override
    protected void initData() {
        new ChaoWenDetailPresenter(detailTag, this).load(getIntent().getStringExtra("showId"));
    }

    @Override
    public void onClick(View view, Object data) {
        if (view.getId() == R.id.public_title_left) {
            finish();
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        List<ChaoWen> found = (List<ChaoWen>) data;
        if (found == null || found.isEmpty()) {
            titleText.setText(R.string.no_data);
            return;
        }
        ChaoWen chaoWen = found.get(0);
        titleBar.setTitleTv(chaoWen.getTitle());
        titleText.setText(chaoWen.getTitle());
        contentText.setText(chaoWen.getContent());
        ImageLoader.getInstance().loadImage(coverImage, chaoWen.getImg_url(), R.mipmap.trend_error);
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        showToast(msg);
    }
}
