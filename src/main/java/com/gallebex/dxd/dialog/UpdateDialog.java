/*
 * Shows an update prompt with a version line, a change list with one item per line, and two
 * buttons whose taps are forwarded to an optional listener. A type of "2" makes the update
 * mandatory: the dialog cannot be cancelled, the decline button is hidden and the confirm tap
 * leaves it open. Any other type, including null, gives an optional prompt that closes on either
 * tap. All views are set up in the constructor; show() only attaches the view and sizes the
 * window.
 */
package com.gallebex.dxd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.DensityUtils;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.util.ShapeUtil;

public class UpdateDialog implements ClickListener{

    private TextView versionText, hintText, nowButton, noButton;
    private View view;
    private Dialog dialog;
    private ImageView newIcon;
    private Context context;
    private String version;
    private String content;
    private String type;
    ClickListener listener;

    public UpdateDialog(Context mContext, String version, String content, String type) {
        this.context = mContext;
        this.version = version;
        this.content = content;
        this.type = type;
        initViews();
    }

    private void initViews() {
        dialog = new Dialog(context, R.style.dialogTancStyle);
        view = LinearLayout.inflate(context, R.layout.dialog_update, null);
        versionText = view.findViewById(R.id.dialog_update_version);
        hintText = view.findViewById(R.id.dialog_update_hint);
        nowButton = view.findViewById(R.id.dialog_update_now);
        noButton = view.findViewById(R.id.dialog_update_no);
        newIcon = view.findViewById(R.id.dialog_update_new_iv);
        versionText.setText(context.getString(R.string.new_version_hint, version));
        // content is split on a literal '|', escaped because split takes a regex, and each piece
        // ends with a newline, so "Fix A|Fix B" becomes two lines plus a trailing newline. content
        // must not be null.
        String[] split = content.split("\\|");
        String s = "";
        for (String content:split) {
            s+=(content+"\n");
        }
        hintText.setText(s);

        nowButton.setTextColor(ResUtils.getColor(R.color.color_ffffff));
        ShapeUtil.setRoundBackground(nowButton, 0.0F, 0, 25, R.color.color_36a3ff);
        noButton.setTextColor(ResUtils.getColor(R.color.color_36a3ff));
        ShapeUtil.setRoundBackground(noButton, 1.0F, R.color.color_36a3ff, 25, 0);

        if (TextUtils.equals("2", type)) {
            dialog.setCancelable(false);
            nowButton.setText(R.string.now_update_hint);
            noButton.setVisibility(View.GONE);
        } else {
            nowButton.setText(R.string.now_update_hint);
            noButton.setText(R.string.no_update_hint);
        }
        ClickUtils.setOnClick(nowButton, this);
        ClickUtils.setOnClick(noButton, this);
    }

    public void setListener(ClickListener onclick) {
        this.listener = onclick;
    }

    /**
     * Blocks back-key cancel for an optional prompt too, though the decline button stays visible.
     */
    public void disableCancel() {
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    public void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 显示dialog
     */
    public void show() {
        try {
            dialog.setContentView(view);
            Window dialogWindow = dialog.getWindow();
            // Screen width minus 40 dp per side, with height wrapping the content, the same sizing
            // as BuyVipDialog. Errors are swallowed.
            dialogWindow.setLayout(DensityUtils.getScreenWidth() - DensityUtils.dp2px(40.0F) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onClick(View view, Object obj) {
        switch (view.getId()) {
            case R.id.dialog_update_now: //立即更新
                // The listener runs before any dismissal and receives the tapped view with a null
                // object, so it can tell the buttons apart only by the view's id.
                if (listener != null) {
                    listener.onClick(view, null);
                }
                if (!TextUtils.equals(type, "2")) {
                    dismiss();
                }
                break;
            case R.id.dialog_update_no://暂不更新
                if (listener != null) {
                    listener.onClick(view, null);
                }
                // Declining always closes the dialog, but this button is hidden in the mandatory
                // case.
                dismiss();
                break;
        }
    }

}
