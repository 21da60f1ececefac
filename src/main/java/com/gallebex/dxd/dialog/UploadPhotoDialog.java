/*
 * Presents a bottom sheet with camera, picture and cancel choices. It reports the choice by
 * posting an int on RxBus under the caller's rxCode: 0 for the camera row and 1 for the picture
 * row. Each choice, including cancel, dismisses the sheet. Nothing is returned directly, so
 * callers must listen on RxBus for rxCode.
 */
package com.gallebex.dxd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.rxbus.RxBus;

public class UploadPhotoDialog implements ClickListener {

    private View view;
    private TextView titleHintTv, pictureTv, cameraTv, cancelTv;
    private Context context;
    private Dialog dialog;
    private String title;

    int rxCode;
    boolean isHead;
    boolean isShowTitle;
    TextView titleTv;

    /**
     * title replaces the layout's title text only when it is non-empty. When isShowTitle is false,
     * both the title and its hint are hidden whatever title holds.
     */
    public UploadPhotoDialog(Context mContext, int code, boolean isHead, boolean isShowTitle, String title) {
        this.context = mContext;
        this.rxCode = code;
        this.isHead = isHead;
        this.title = title;
        this.isShowTitle = isShowTitle;
        initViews();
    }

    private void initViews() {
        dialog = new Dialog(context, R.style.dialogTancStyle);
        view = LinearLayout.inflate(context, R.layout.dialog_upload_photo, null);
        cancelTv = view.findViewById(R.id.dialog_upload_photo_cancel);
        cameraTv = view.findViewById(R.id.dialog_upload_photo_camera);
        pictureTv = view.findViewById(R.id.dialog_upload_photo_picture);
        titleHintTv = view.findViewById(R.id.dialog_upload_photo_title_hint);
        titleTv = view.findViewById(R.id.title_tv);

        if (!TextUtils.isEmpty(title)){
            titleTv.setText(title);
        }
        if (!isShowTitle) {
            titleTv.setVisibility(View.GONE);
            titleHintTv.setVisibility(View.GONE);
        }

        ClickUtils.setOnClick(cancelTv, this);
        ClickUtils.setOnClick(cameraTv, this);
        ClickUtils.setOnClick(pictureTv, this);
    }

    /**
     * Reports the wrapped dialog's state, or false if no dialog exists.
     */
    public boolean isShowing(){
        if (dialog!=null){
            return dialog.isShowing();
        }
        return false;
    }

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
            // Full width and pinned to the bottom, unlike the centred dialogs. No outside-touch
            // setting is made here, so the theme's default applies.
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialog.show();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onClick(View view, Object obj) {
        switch (view.getId()) {
            case R.id.dialog_upload_photo_cancel:
                dismiss();
                break;
            case R.id.dialog_upload_photo_camera:
                // 0 and 1 are the only values this class posts, and a receiver should treat them
                // as camera and picture. The event is posted before the sheet is dismissed.
                RxBus.getDefault().post(rxCode, 0);
                dismiss();
                break;
            case R.id.dialog_upload_photo_picture:
                RxBus.getDefault().post(rxCode, 1);
                dismiss();
                break;
        }
    }
}
