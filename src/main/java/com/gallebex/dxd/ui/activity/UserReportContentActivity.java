/*
 * Shows a single-choice list of reasons for reporting a user and submits the chosen reason.
 * initData reads the user id and an integer type from the Intent. Types 1, 3 and 4 fill the list
 * from R.array.report and type 2 from R.array.report1, and the type also picks the title prefix.
 * onClick handles three things: the back button, a row tap that moves the single selection and
 * stores its title in reportText, and the submit button, which sends user_id, title and text
 * through ReportPresenter. The request callbacks show a loading dialog and toast errors. On
 * success they open WithdrawalResultActivity with type 3 and close this screen.
 */
package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.adapter.ReportAdapter;
import com.gallebex.dxd.bean.Report;
import com.gallebex.dxd.presenter.ReportPresenter;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.utils.LogUtils;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.ui.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户举报内容选择
 */
public class UserReportContentActivity extends BaseActivity {

    PublicTitle titleBar;
    RecyclerView recyclerView;
    TextView submitButton;

    /**
     * Read from the Intent "type" extra. Only 1 to 4 set reportTitle and build reports.
     */
    int reportType;

    ReportAdapter adapter;
    /**
     * One Report per resource string, all unselected at first. onClick indexes it with the tapped
     * row's tag, so list order must match the adapter rows.
     */
    List<Report> reports;

    String userId;
    private String userType;

    /**
     * Stays null until a row is tapped, and the submit branch refuses to send while it is empty.
     */
    String reportText;//举报原因
    String reportTitle;

    ReportPresenter reportPresenter;
    /**
     * Only one request kind goes through this tag, so the callbacks below do not compare tags.
     */
    String requestTag = "userReport";

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_report_content;
    }

    /**
     * Replaces reports with a fresh list, so any earlier selection is dropped.
     */
    private void loadReportTitles() {
        String[] types = getResources().getStringArray(R.array.report);
        reports = new ArrayList<>();
        for (String title : types) {
            Report report = new Report();
            report.setTitle(title);
            report.setSel(false);
            reports.add(report);
        }
    }

    /**
     * Same as loadReportTitles but reads R.array.report1; only type 2 uses it.
     */
    private void loadSecondReportTitles() {
        String[] types = getResources().getStringArray(R.array.report1);
        reports = new ArrayList<>();
        for (String title : types) {
            Report report = new Report();
            report.setTitle(title);
            report.setSel(false);
            reports.add(report);
        }
    }

    @Override
    public void onClick(View v, Object tag) {
        if (v.getId() == R.id.public_title_left) {
            finish();
        } else if (v.getId() == R.id.item_report) {
            // The tag is unboxed to int, so the row must pass an Integer position; any other tag
            // type throws here.
            int pos = (int) tag;
            final Report report = reports.get(pos);
            // 1.理论上，如果已经是true，没必要再设置成true和再刷新
            if (report.isSel()) {
                // Tapping the already selected row only re-stores its title and skips the list
                // refresh.
                reportText = report.getTitle();
                return;
            }

            // 2.点击某条，把所有都设置成false，在把选中的设置成true
            for (Report item : reports) {
                item.setSel(false);
            }
            report.setSel(true);
            reportText = report.getTitle();
            // 3.刷新数据
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.public_btn_tv) {
            if (TextUtils.isEmpty(reportText)) {
                showToast(R.string.report_sel_hint);
                return;
            }

            // The presenter is created on the first submit and reused for later taps.
            if (reportPresenter == null) {
                reportPresenter = new ReportPresenter(requestTag, this);
            }
            Map<String, String> map = new HashMap<>();
            map.put("user_id", userId);
            // "title" carries the prefix chosen in initData, while "text" carries the selected
            // reason.
            map.put("title", reportTitle);
            map.put("text", reportText);
            reportPresenter.submit(true, map);
        }
    }

    @Override
    public void onRequestStart(String requestTag) {
        showLoading(R.string.loading_hint, true);
    }

    @Override
    public void onRequestFinish(String requestTag) {
        dismissLoading();
    }

    @Override
    public void onRequestError(String requestTag, String errorCode, String errorMsg) {
        if (!this.isFinishing()) {
            showToast(errorMsg);
        }
    }

    @Override
    public void onRequestSuccess(String requestTag, Object result) {
        // The isFinishing check keeps a closing screen from launching the result activity.
        if (!this.isFinishing()) {
            Intent intent = new Intent(this, WithdrawalResultActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("user_id");
        reportType = intent.getIntExtra("type", 0);

        userType = intent.getStringExtra("userType");
        if(reportType==1) {
            reportTitle = getString(R.string.report_title1);
            loadReportTitles();
        }else if(reportType==2) {
            reportTitle = getString(R.string.report_title2);
            loadSecondReportTitles();
        }else if(reportType==3) {
            reportTitle = getString(R.string.report_title4);
            loadReportTitles();
        }else if(reportType==4) {
            reportTitle = getString(R.string.report_title5);
            loadReportTitles();
        }

        titleBar.setTitleTv(reportTitle + getString(R.string.report_title));
        titleBar.refresh();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, 0, 1, ResUtils.getColor(R.color.color_f0f0f0));
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new ReportAdapter(this, this);
        recyclerView.setAdapter(adapter);
        LogUtils.debug("list============"+reports.size());
        // The list is handed over only after the layout manager and divider are set on the
        // RecyclerView.
        adapter.setList(reports);

        submitButton.setText(R.string.report_title);
        ShapeUtil.setShapeBackground(submitButton, 0f, 0, 22, R.color.color_40a1ff);
        ResUtils.setViewStyle(submitButton, 3, 0);
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        ClickUtils.bindClick(submitButton, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        recyclerView = findViewById(R.id.public_recyclerview_rv);
        submitButton = findViewById(R.id.public_btn_tv);
    }
}
