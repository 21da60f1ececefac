package com.gallebex.dxd.ui.activity;

import com.gallebex.dxd.bean.TopLine;

/**
 * One notice of the notice board (extra "notice"): its title and text.
 */
public class NoticeDetailActivity extends PlainDetailActivity {

    @Override
    protected void initData() {
        TopLine notice = (TopLine) getIntent().getSerializableExtra("notice");
        titleBar.setTitleTv(notice.getTitle());
        showText(titleText, notice.getTitle());
        showText(contentText, notice.getContent());
    }
}
