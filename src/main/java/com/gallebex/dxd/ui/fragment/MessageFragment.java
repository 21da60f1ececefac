package com.gallebex.dxd.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.gallebex.dxd.R;
import com.gallebex.dxd.common.base.BaseFragment;
import com.gallebex.dxd.ui.widget.PublicTitle;

/**
 * The messages tab: its title bar.
 */
public class MessageFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        PublicTitle titleBar = rootView.findViewById(R.id.public_title_fl);
        titleBar.setTitleTv(getString(R.string.main_tab4));
        titleBar.getLeftIv().setVisibility(View.GONE);
    }
}
