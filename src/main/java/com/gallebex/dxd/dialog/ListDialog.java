/*
 * Shows a bottom-anchored dialog that lists the given strings in a RecyclerView, with a cancel
 * label below them. The constructor builds every view through initView, and show() attaches that
 * view to the window. ListAdapter reports row taps back through this object's onClick. onClick
 * turns the tapped position into an RxBus event under the caller's rxCode and closes the dialog,
 * so callers get the choice by subscribing to that code rather than from a return value.
 */
package com.gallebex.dxd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.ui.widget.DividerItemDecoration;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.adapter.ListAdapter;

//文件说明: 列表弹窗
public class ListDialog implements ClickListener {
    private Context context;
    private Dialog dialog;
    private View contentView;
    private TextView cancelText;
    RecyclerView recyclerView;
    ListAdapter adapter;
    /**
     * Passed to ListAdapter and also read here: 0 makes the first row inert, and 2 and 3 restyle
     * the cancel label.
     */
    int mode = 0;
    String[] items;
    int rxCode;

    public ListDialog(Context mContext, String[] mList, int type, int rxCode) {
        context = mContext;
        this.items = mList;
        this.mode = type;
        this.rxCode = rxCode;
        initView();
    }

    /**
     * 视图初始化
     */
    private void initView() {
        dialog = new Dialog(context, R.style.dialogTancStyle);
        contentView = LinearLayout.inflate(context, R.layout.dialog_recyclerview, null);
        recyclerView = contentView.findViewById(R.id.public_recyclerview_rv);
        cancelText = contentView.findViewById(R.id.dialog_exit_cancel);
        ShapeUtil.setShape(recyclerView, 0, 0, 0, R.color.color_ffffff);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration decoration = new DividerItemDecoration(context, 0, 1, ResUtils.getColor(R.color.color_dedede));
        decoration.setShowLastLine(false);
        recyclerView.addItemDecoration(decoration);
        adapter = new ListAdapter(context, items, mode, this);
        recyclerView.setAdapter(adapter);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Modes 2 and 3 use the same color and differ only in text size (18 versus 15); any other
        // mode keeps the layout's styling.
        if (mode == 2) {
            cancelText.setTextColor(context.getResources().getColor(R.color.color_1e83ff));
            cancelText.setTextSize(18);
        }
        if (mode == 3) {
            cancelText.setTextColor(context.getResources().getColor(R.color.color_1e83ff));
            cancelText.setTextSize(15);
        }
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        // Exceptions thrown while dismissing are swallowed, so this never throws to the caller.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }


    @Override
    public void onClick(View view, Object data) {
        // data must be the boxed Integer row position from ListAdapter; any other type throws a
        // ClassCastException here.
        int position = (int) data;
        if (mode == 0) {
            if (position == 0) {//第0项不响应
                return;
            }
        }
        // Only taps on the row view are forwarded. For example, with rxCode 5, tapping row 2 posts
        // (5, 2) and closes the dialog, while in mode 0 tapping row 0 returns above and leaves the
        // dialog open.
        if (view.getId() == R.id.item_dialog_recyclerview) {//item
            RxBus.getDefault().post(rxCode, position);
            dismiss();
        }
    }

    /**
     * 返回是否显示
     *
     * @return 是否显示
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * 点击空白不消失
     */
    public void setNotCancelable() {
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    /**
     * 显示弹窗
     */
    public void show() {
        try {
            // The view is attached here rather than in initView, and the window is stretched to
            // full width and pinned to the bottom; if anything fails, the error is swallowed and
            // nothing is shown.
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            dialog.show();
        } catch (Throwable e) {
        }
    }
}
