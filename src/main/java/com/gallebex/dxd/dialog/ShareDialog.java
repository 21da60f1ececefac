/*
 * Builds a bottom sheet of share targets plus optional delete-friend and report actions, and
 * forwards whichever one is tapped to a listener supplied by the caller. The constructor only
 * stores the context and mode, so initView must be called before show; until then dialog and
 * contentView are null. ClickUtils routes every tap into onClick. Each action tap closes the sheet
 * first and then hands the tapped view to the listener, which tells the actions apart by view id.
 * The cancel label only closes the sheet.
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
import com.gallebex.dxd.util.ClickUtils;

//文件说明: 分享栏目弹窗
public class ShareDialog implements ClickListener {
    private Context context;
    private Dialog dialog;
    private View contentView;
    //取消
    private TextView cancelText;
    //微信
    private RelativeLayout wxLayout;
    //朋友圈
    private RelativeLayout pyqLayout;
    //QQ
    private RelativeLayout qqLayout;
    //QQ空间
    private RelativeLayout qqZoneLayout;
    //新浪
    private RelativeLayout sinaLayout;
    //删除好友
    private RelativeLayout delFriendLayout;
    //举报
    private RelativeLayout reportLayout;

    private LinearLayout operaLayout;
    View lineView;

    //1显示删除好友,2显示举报,3两者都显示,其他隐藏操作栏
    int visibilityMode = 0;
    /**
     * Must be set before any action is tapped, because onClick calls it without a null check.
     */
    private ClickListener shareListener;

    /**
     * No views are created here; until initView has run, isShowing returns false and
     * setNotCancelable does nothing.
     */
    public ShareDialog(Context context, int visibilityMode) {
        this.context = context;
        this.visibilityMode = visibilityMode;
    }

    /**
     * This method is private, so outside code cannot close the sheet directly; it closes through
     * its own cancel or action taps, or by being cancelled.
     */
    private void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onClick(View v, Object data) {
        // Each action case dismisses before calling the listener, so the sheet is already closing
        // when the listener runs. data is always null, so the view id is the only thing that
        // identifies the choice.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;

            case R.id.rl_share_wx:
                dismiss();
                shareListener.onClick(v, null);
                break;
            case R.id.rl_share_pyq:
                dismiss();
                shareListener.onClick(v, null);
                break;
            case R.id.rl_share_qq:
                dismiss();
                shareListener.onClick(v, null);
                break;
            case R.id.rl_share_qqzone:
                dismiss();
                shareListener.onClick(v, null);
                break;
            case R.id.rl_share_sina:
                dismiss();
                shareListener.onClick(v, null);
                break;
            case R.id.del_friend_rl:
                dismiss();
                shareListener.onClick(v, null);
                break;

            case R.id.jubao_rl:
                dismiss();
                shareListener.onClick(v, null);
                break;
        }
    }

    /**
     * 视图初始化
     */
    public void initView() {
        contentView = LinearLayout.inflate(context, R.layout.dialog_share, null);
        dialog = new Dialog(context, R.style.dialogTancStyle);
        // Android requires window features to be requested before the first setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cancelText = contentView.findViewById(R.id.tv_cancel);
        wxLayout = contentView.findViewById(R.id.rl_share_wx);
        pyqLayout = contentView.findViewById(R.id.rl_share_pyq);
        qqLayout = contentView.findViewById(R.id.rl_share_qq);
        qqZoneLayout = contentView.findViewById(R.id.rl_share_qqzone);
        sinaLayout = contentView.findViewById(R.id.rl_share_sina);
        delFriendLayout = contentView.findViewById(R.id.del_friend_rl);
        reportLayout = contentView.findViewById(R.id.jubao_rl);
        operaLayout = contentView.findViewById(R.id.opera_ll);
        lineView = contentView.findViewById(R.id.line);
        ClickUtils.setClickListener(cancelText, this);
        ClickUtils.setClickListener(wxLayout, this);
        ClickUtils.setClickListener(pyqLayout, this);
        ClickUtils.setClickListener(qqLayout, this);
        ClickUtils.setClickListener(qqZoneLayout, this);
        ClickUtils.setClickListener(sinaLayout, this);
        ClickUtils.setClickListener(delFriendLayout, this);
        ClickUtils.setClickListener(reportLayout, this);

        // Each numbered mode sets both rows explicitly, so any of those modes overrides the layout
        // defaults.
        if (visibilityMode == 1) {
            delFriendLayout.setVisibility(View.VISIBLE);
            reportLayout.setVisibility(View.GONE);
            operaLayout.setVisibility(View.VISIBLE);
        } else if (visibilityMode == 2) {
            delFriendLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.VISIBLE);
            operaLayout.setVisibility(View.VISIBLE);
        } else if (visibilityMode == 3) {
            delFriendLayout.setVisibility(View.VISIBLE);
            reportLayout.setVisibility(View.VISIBLE);
            operaLayout.setVisibility(View.VISIBLE);
        } else {
            // The fallback branch hides only the whole operation bar; the two rows inside it keep
            // their layout visibility, which has no effect while the bar is gone.
            operaLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 返回是否显示
     *
     * @return 是否显示
     */
    public boolean isShowing() {
        // Returns false both before initView has run and after the sheet has been dismissed.
        if (dialog != null && dialog.isShowing()) {
            return true;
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

    public void setShareListener(ClickListener listener) {
        shareListener = listener;
    }

    /**
     * 显示弹窗
     */
    public void show() {
        try {
            // If initView was never called, this line throws inside the try, so nothing appears
            // and no error reaches the caller.
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            // The window background is set to the color_eeeeee resource, replacing whatever
            // background the dialog style supplies.
            window.setBackgroundDrawableResource(R.color.color_eeeeee);
            dialog.show();
        } catch (Throwable e) {
        }
    }

}
