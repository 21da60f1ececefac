/*
 * Reads the picked photos in initData and shows their compressed paths in a three-column grid.
 * Tapping the title's right text sends those same compressed files, with the trimmed text, through
 * ReleasePresenter. A blocking loading dialog is shown from request start to finish. On success
 * the page posts bus event 164 and closes; an error only shows a toast and leaves the page open,
 * so the user can send again. The `images` list is shared by the grid setup and the send step.
 */
package com.gallebex.dxd.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.gallebex.dxd.R;
import com.gallebex.dxd.adapter.ImageGridAdapter;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.presenter.ReleasePresenter;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.ClickUtils;

import org.devio.takephoto.model.TImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Posting a trend: the photos picked for it (the extra "list", TImages) in a grid, its text, and
 * the send on the title's right. Once posted it heads the trend feed (RxBus 164).
 */
public class ReleaseTrendActivity extends BaseActivity {

    PublicTitle titleBar;
    EditText contentText;
    RecyclerView photoGrid;
    List<TImage> images;
    String releaseTag = "ReleaseTrendTag";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_trend;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        titleBar.setTitleTv(getString(R.string.release_trend_title));
        titleBar.setRightTv(0, getString(R.string.release_trend_send));
        contentText = findViewById(R.id.release_content_et);
        photoGrid = findViewById(R.id.release_photo_rv);
    }

    @Override
    protected void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(titleBar.getRightTv(), this);
    }

    @Override
    protected void initData() {
        // This is an unchecked cast, so the extra must hold TImage objects; the loop below
        // iterates it directly, so the extra must also be present.
        images = (List<TImage>) getIntent().getSerializableExtra("list");
        List<String> paths = new ArrayList<>();
        for (TImage image : images) {
            paths.add(image.getCompressPath());
        }
        ImageGridAdapter adapter = new ImageGridAdapter(this, this, 4, 3, 0, false, false, 0);
        photoGrid.setLayoutManager(new GridLayoutManager(this, 3));
        photoGrid.setAdapter(adapter);
        adapter.setItems(paths, false);
    }

    @Override
    public void onClick(View view, Object data) {
        if (view.getId() == R.id.public_title_left) {
            finish();
        } else if (view.getId() == R.id.public_title_right) {
            // A LinkedHashMap iterates in insertion order, so the parts keep the picked order:
            // three images give photo1, photo2 and photo3.
            Map<String, File> photos = new LinkedHashMap<>();
            for (int i = 0; i < images.size(); i++) {
                photos.put("photo" + (i + 1), new File(images.get(i).getCompressPath()));
            }
            Map<String, String> fields = new HashMap<>();
            // The text is trimmed but not checked, so an empty field is sent as an empty title.
            fields.put("title", contentText.getText().toString().trim());
            // The presenter's callbacks come back to this activity under releaseTag.
            new ReleasePresenter(releaseTag, this).release(photos, fields);
        }
    }

    @Override
    public void onRequestStart(String tag) {
        showLoading(R.string.loading_hint, false);
    }

    @Override
    public void onRequestFinish(String tag) {
        dismissLoading();
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        showToast(R.string.release_trend_suc);
        // The bus event is posted before finish, so listeners hear of the new trend while this
        // page closes.
        RxBus.getDefault().post(164, "");
        finish();
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        showToast(msg);
    }
}
