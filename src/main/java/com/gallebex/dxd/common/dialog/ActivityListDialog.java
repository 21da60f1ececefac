/*
 * Builds a centred dialog whose banner shows each activity's picture and pages on by itself. The
 * constructor fills and starts the banner at once, show() sizes and opens the window, and the
 * close button dismisses it.
 */
package com.gallebex.dxd.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.BannerBean;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.ui.widget.Banner;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities running now (a List of BannerBean), their pictures paging by themselves, with a
 * close button.
 */
public class ActivityListDialog implements ClickListener {

    private final Dialog dialog;
    private final View view;

    public ActivityListDialog(Context context, List activities) {
        dialog = new Dialog(context, R.style.dialogTancStyle);
        view = LinearLayout.inflate(context, R.layout.dialog_activity_list, null);
        List<String> images = new ArrayList<>();
        // The list is raw, so each element must be a BannerBean; any other type throws
        // ClassCastException here.
        for (Object activity : activities) {
            images.add(((BannerBean) activity).getImg_url());
        }
        Banner banner = view.findViewById(R.id.dialog_activity_banner);
        banner.setImages(images);
        // The pages turn every 3000 ms, that is every 3 seconds.
        banner.setDelayTime(3000);
        banner.start();
        ClickUtils.bindClick(view.findViewById(R.id.dialog_activity_close), this);
    }

    public void show() {
        dialog.setContentView(view);
        // The width is the screen width less dp2px(40) on each side. For example, 1080 px with
        // dp2px(40) = 120 gives 840 px. The height follows the content.
        dialog.getWindow().setLayout(DensityUtils.getScreenWidth() - DensityUtils.dp2px(40) * 2,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    @Override
    public void onClick(View view, Object data) {
        dialog.dismiss();
    }
}
