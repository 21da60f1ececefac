/*
 * Stand-in for AndroidTagView's TagView (co.lujun:androidtagview; no registry serves it), with its
 * click listener: one tag of a TagContainerLayout, a rounded grey label. A tap calls the
 * listener's onTagClick, a long press its onTagLongClick; onTagCrossClick is for the tag's cross
 * (not drawn here). Only what the app calls.
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagCrossClick(int position);

        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);
    }

    TagView(Context context, final int position, final String text, final OnTagClickListener listener) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setText(text);
        setTextColor(Color.DKGRAY);
        setTextSize(13);
        setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF0F0F0);
        background.setCornerRadius(15 * density);
        setBackgroundDrawable(background);
        if (listener != null) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTagClick(position, text);
                }
            });
            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onTagLongClick(position, text);
                    return true;
                }
            });
        }
    }
}
