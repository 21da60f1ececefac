/*
 * Edits one profile text and hands it back over RxBus, not as an activity result, under the code
 * the caller put in rxCode. The caller must be registered for that code with a String parameter to
 * receive it.
 */
package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.gallebex.dxd.R;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.ClickUtils;

/**
 * Edits one text of the profile: extras "type" (0 the nickname), "maxLengh" (the most characters),
 * "content" (the text now). Saving posts the extra "rxCode" with the trimmed text and closes.
 */
public class EditUserInfoActivity extends BaseActivity {

    PublicTitle titleBar;
    EditText contentEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        contentEt = findViewById(R.id.edit_user_info_et);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // type indexes the edit_userinfo_titles array, so it must lie within its bounds.
        titleBar.setTitleTv(getResources().getStringArray(R.array.edit_userinfo_titles)[intent.getIntExtra("type", 0)]);
        titleBar.setRightTv(0, getString(R.string.edit_userinfo_save));
        // Set before the text so the current content is also cut to the limit; without the extra
        // the limit is 8.
        contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(intent.getIntExtra("maxLengh", 8))});
        contentEt.setText(intent.getStringExtra("content"));
    }

    @Override
    protected void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(titleBar.getRightTv(), this);
    }

    @Override
    public void onClick(View view, Object data) {
        if (view.getId() == R.id.public_title_right) {
            RxBus.getDefault().post(getIntent().getIntExtra("rxCode", 0), contentEt.getText().toString().trim());
        }
        // Every click handled here closes the screen: the back arrow without posting, and save
        // after posting.
        finish();
    }
}
