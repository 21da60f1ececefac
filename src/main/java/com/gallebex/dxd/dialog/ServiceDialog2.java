/*
 * Shows a bottom sheet with a block of explanatory text and a single acknowledge button that
 * closes it. The constructor registers the object with RxBus, builds the dialog and sets the text.
 * show() attaches the view with full width, bottom gravity and a window animation. The acknowledge
 * tap goes through ClickUtils into onClick, which calls dismiss.
 */
package com.gallebex.dxd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ShapeUtil;

//文件说明: 服务说明弹窗
public class ServiceDialog2 implements ClickListener {
    private Context context;
    private Dialog dialog;
    private View contentView;
    TextView knowText;
    TextView serviceText;
    String content;
    RelativeLayout rootLayout;

    public ServiceDialog2(Context mContext, String content) {
        context = mContext;
        this.content = content;
        initView();
    }

    /**
     * 视图初始化
     */
    private void initView() {
        // Registered at construction until the dialog is dismissed: by dismiss(), the back key
        // or an outside tap.
        RxBus.getDefault().register(this);
        dialog = new Dialog(context, R.style.dialogTancStyle);
        RxBus.getDefault().unregisterOnDismiss(dialog, this);
        contentView = LinearLayout.inflate(context, R.layout.dialog_service_know, null);
        rootLayout = contentView.findViewById(R.id.rl);
        knowText = contentView.findViewById(R.id.know_tv);
        serviceText = contentView.findViewById(R.id.service_tv);
        // content is shown as given; a null value leaves the text empty.
        serviceText.setText(content);
        ShapeUtil.setCornerShape(rootLayout, 0, 0, 10, 10, 0, 0, R.color.color_ffffff);
        ShapeUtil.setShape(knowText, 0, 0, 50, R.color.color_f91535);

        ClickUtils.setClickListener(knowText, this);
    }


    /**
     * 关闭弹窗
     */
    public void dismiss() {
        try {
            if (dialog != null) {
                // Unregistration runs before the dialog closes, and only when the dialog exists.
                RxBus.getDefault().unregister(this);
                dialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onClick(View view, Object data) {
        // The know button is the only view wired to this listener, so this is the only path from
        // the dialog's own UI into dismiss.
        if (view.getId() == R.id.know_tv) {//知道了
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
        // With cancelable off, the back key and outside taps no longer close the dialog, which
        // leaves dismiss() as the only way out.
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    /**
     * 显示弹窗
     */
    public void show() {
        try {
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            // The animation style is written into the window attributes before dialog.show(), so
            // it already applies to the opening transition.
            window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            dialog.show();
        } catch (Throwable e) {
        }
    }
}
