package com.gallebex.dxd.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ImageLoader;

/**
 * A plain page under a title bar whose back icon closes it: a picture, a title, a line under it
 * and a text, each shown once given, then anything added to contentLayout (addRow: a row to tap).
 * The pages opened with a few extras show them here.
 */
public abstract class PlainDetailActivity extends BaseActivity {

    protected PublicTitle titleBar;
    protected TextView titleText, subText, contentText;
    protected LinearLayout contentLayout;
    private ImageView pictureImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        pictureImage = findViewById(R.id.detail_picture_iv);
        titleText = findViewById(R.id.detail_title_tv);
        subText = findViewById(R.id.detail_sub_tv);
        contentText = findViewById(R.id.detail_content_tv);
        contentLayout = findViewById(R.id.detail_content_ll);
    }

    @Override
    protected void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
    }

    @Override
    public void onClick(View view, Object data) {
        if (view.getId() == R.id.public_title_left) {
            finish();
        }
    }

    protected void showPicture(String url) {
        pictureImage.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        ImageLoader.getInstance().loadImage(pictureImage, url, R.mipmap.trend_error);
    }

    /**
     * A row under the page's texts that taps this page's onClick with its id.
     */
    protected TextView addRow(int id, int textRes) {
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_report, contentLayout, false);
        row.setId(id);
        row.setText(textRes);
        contentLayout.addView(row);
        ClickUtils.bindClick(row, this);
        return row;
    }

    protected void showText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
