package com.gallebex.dxd.ui.activity;

import com.gallebex.dxd.R;

/**
 * The end of a form that was sent: "type" 3 a report, 2 a withdrawal account's binding with its
 * result "code" (1 bound) and "message".
 */
public class WithdrawalResultActivity extends PlainDetailActivity {

    @Override
    protected void initData() {
        boolean report = getIntent().getIntExtra("type", 3) == 3;
        boolean bound = getIntent().getIntExtra("code", 1) == 1;
        titleBar.setTitleTv(getString(report ? R.string.user_report_title : R.string.withdrawal_result_title));
        showText(titleText, getString(report ? R.string.report_result_suc : bound ? R.string.withdrawal_result_suc : R.string.withdrawal_result_fail));
        showText(contentText, report ? getString(R.string.report_result_hint) : getIntent().getStringExtra("message"));
    }
}
