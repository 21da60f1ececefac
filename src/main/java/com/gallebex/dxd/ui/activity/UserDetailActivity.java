/*
 * initData builds the user-trend fragment with the user id under "itemid" and page 0 under
 * "curItem". At the same time it asks UserDetailPresenter for the user's detail, passing the
 * stored coordinates. The answer only sets the title bar to the nickname, so the title stays empty
 * until that request succeeds; an error shows a toast.
 */
package com.gallebex.dxd.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.gallebex.dxd.R;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.bean.UserInfo;
import com.gallebex.dxd.presenter.UserDetailPresenter;
import com.gallebex.dxd.ui.fragment.UserTrendFragment;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.SpUtil;

/**
 * A user's page (extra "user_id"): their name (userDetails) over their trends (UserTrendFragment,
 * its page 0).
 */
public class UserDetailActivity extends BaseActivity {

    PublicTitle titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
    }

    @Override
    protected void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
    }

    @Override
    protected void initData() {
        String userId = getIntent().getStringExtra("user_id");
        Bundle args = new Bundle();
        args.putString("itemid", userId);
        args.putInt("curItem", 0);
        UserTrendFragment trends = new UserTrendFragment();
        trends.setArguments(args);
        // replace swaps out whatever the container already holds, so running this again still
        // leaves one fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_detail_fl, trends).commit();
        // The coordinates come from SpUtil under KEY_LON and KEY_LAT, defaulting to "0". Because
        // they are cast to String, the stored values must be Strings.
        new UserDetailPresenter("userDetailTag", this).getDetail(false, userId,
                (String) SpUtil.get("KEY_LON", "0"), (String) SpUtil.get("KEY_LAT", "0"));
    }

    @Override
    public void onClick(View view, Object data) {
        if (view.getId() == R.id.public_title_left) {
            finish();
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        // This is the only request this page makes, so the data is taken to be a UserInfo.
        titleBar.setTitleTv(((UserInfo) data).getNickName());
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        showToast(msg);
    }
}
