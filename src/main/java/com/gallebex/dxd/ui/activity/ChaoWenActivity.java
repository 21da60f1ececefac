/*
 * Loads one chaowen article by the id in the intent and fills the title bar, picture, title and
 * body from the first element of the reply. A null or empty list shows only the no-data text.
 */
package com.gallebex.dxd.ui.activity;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.ChaoWen;
import com.gallebex.dxd.presenter.ChaoWenDetailPresenter;

import java.util.List;

/**
 * A chaowen (article) page: the one whose id the extra "showId" names.
 */
public class ChaoWenActivity extends PlainDetailActivity {

    private final String detailTag = "ChaoWenDetail";

    @Override
    protected void initData() {
        new ChaoWenDetailPresenter(detailTag, this).load(getIntent().getStringExtra("showId"));
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        List<ChaoWen> found = (List<ChaoWen>) data;
        if (found == null || found.isEmpty()) {
            showText(titleText, getString(R.string.no_data));
            return;
        }
        // Only the first element is used; any further ones are ignored.
        ChaoWen chaoWen = found.get(0);
        titleBar.setTitleTv(chaoWen.getTitle());
        showPicture(chaoWen.getImg_url());
        showText(titleText, chaoWen.getTitle());
        showText(contentText, chaoWen.getContent());
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        showToast(msg);
    }
}
