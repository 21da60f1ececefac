/*
 * Stand-in for AndroidTagView's TagView (co.lujun:androidtagview; no registry serves it), under
 * the name the app imports (b_2, with its click listener c_2): one tag of a TagContainerLayout,
 * a rounded grey label. A tap calls the listener's b, a long press its c; a is the tag's cross
 * (not drawn here). Only what the app calls.
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

public class b_2 extends TextView {

    public interface c_2 {
        void a(int position);

        void b(int position, String text);

        void c(int position, String text);
    }

    b_2(Context context, final int position, final String text, final c_2 listener) {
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
                    listener.b(position, text);
                }
            });
            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.c(position, text);
                    return true;
                }
            });
        }
    }
}
