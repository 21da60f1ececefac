package com.gallebex.dxd.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallebex.dxd.R;

/**
 * The title bar of the app's screens: a back icon on the left (public_title_left), the title in
 * the middle and an optional text or icon on the right (public_title_right).
 */
public class PublicTitle extends FrameLayout {

    private ImageView leftIv;
    private TextView titleTv;
    private TextView rightTv;

    public PublicTitle(Context context) {
        this(context, null);
    }

    public PublicTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.public_title, this, true);
        leftIv = findViewById(R.id.public_title_left);
        titleTv = findViewById(R.id.public_title_tv);
        rightTv = findViewById(R.id.public_title_right);
        initTitle();
    }

    /**
     * Back icon shown, no title, right side hidden.
     */
    public void initTitle() {
        leftIv.setImageResource(R.mipmap.back);
        leftIv.setVisibility(VISIBLE);
        titleTv.setText("");
        rightTv.setVisibility(GONE);
    }

    public ImageView getLeftIv() {
        return leftIv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public TextView getRightTv() {
        return rightTv;
    }

    public void setTitleTv(String title) {
        titleTv.setText(title);
    }

    public void showLeftIv() {
        leftIv.setVisibility(VISIBLE);
    }

    public void showRightTv() {
        rightTv.setVisibility(VISIBLE);
    }

    /**
     * The right side: an icon (0 for none) beside a text.
     */
    public void setRightTv(int iconRes, String text) {
        rightTv.setText(text);
        rightTv.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        rightTv.setVisibility(VISIBLE);
    }

    /**
     * The right side from resources: an icon and a string (0 for none); hidden when both are 0.
     */
    public void setRightView(int iconRes, int textRes) {
        if (iconRes == 0 && textRes == 0) {
            rightTv.setVisibility(GONE);
        } else {
            setRightTv(iconRes, textRes == 0 ? "" : getContext().getString(textRes));
        }
    }

    /**
     * The left icon and the right icon (0 keeps the right side as it is).
     */
    public void setIcons(int leftRes, int rightRes) {
        leftIv.setImageResource(leftRes);
        if (rightRes != 0) {
            setRightTv(rightRes, "");
        }
    }

    public void setLeftImage(int leftRes, int rightRes) {
        setIcons(leftRes, rightRes);
    }

    /**
     * Lays the bar out again after its parts changed.
     */
    public void refresh() {
        requestLayout();
        invalidate();
    }
}
