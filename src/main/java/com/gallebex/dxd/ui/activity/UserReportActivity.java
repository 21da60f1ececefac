/*
 * For each kind, inflates a row and binds its click with the kind's 1-based number as data.
 * onClick forwards the user id and that number. Every row keeps the layout id item_report, which
 * is how onClick tells the rows apart from the back icon.
 */
package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.util.ClickUtils;

/**
 * Reporting a user (extra "user_id"): the kinds of report, each opening the reasons of its kind
 * (UserReportContentActivity with "type" 1 to 4).
 */
public class UserReportActivity extends PlainDetailActivity {

    /**
     * Each entry at index i is sent as type i+1: report_title4, third in the array, becomes type
     * 3.
     */
    private static final int[] KINDS = {R.string.report_title1, R.string.report_title2, R.string.report_title4, R.string.report_title5};

    @Override
    protected void initData() {
        titleBar.setTitleTv(getString(R.string.user_report_title));
        showText(titleText, getString(R.string.user_report_user, getIntent().getStringExtra("user_id")));
        for (int i = 0; i < KINDS.length; i++) {
            TextView kind = (TextView) getLayoutInflater().inflate(R.layout.item_report, contentLayout, false);
            kind.setText(KINDS[i]);
            contentLayout.addView(kind);
            // The data is an Integer, i+1, which is unboxed by the (int) cast in onClick.
            ClickUtils.bindClick(kind, this, i + 1);
        }
    }

    @Override
    public void onClick(View view, Object data) {
        if (view.getId() == R.id.item_report) {
            startActivity(new Intent(this, UserReportContentActivity.class)
                    .putExtra("user_id", getIntent().getStringExtra("user_id")).putExtra("type", (int) data));
        } else {
            // Other views, such as the back icon, go to the parent, which closes the page.
            super.onClick(view, data);
        }
    }
}
