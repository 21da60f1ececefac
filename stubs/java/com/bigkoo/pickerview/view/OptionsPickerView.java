/*
 * Stand-in for the Android-PickerView library's options picker (com.bigkoo.pickerview; no
 * registry serves it): a dialog at the bottom of the screen with a wheel per column (the
 * platform's NumberPicker), the second column following the first, "取消" and "确定"; confirming
 * hands the chosen rows to the listener and closes it.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> {

    private final OptionsPickerBuilder options;
    private final Dialog dialog;
    private final NumberPicker wheel1, wheel2;
    private List<T> items1;
    private List<List<T>> items2;

    public OptionsPickerView(OptionsPickerBuilder options) {
        this.options = options;
        dialog = new Dialog(options.context);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColor);
        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(options.titleBgColor);
        TextView cancel = button("取消");
        TextView title = button(options.title);
        title.setTextColor(options.titleColor);
        TextView submit = button("确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        LinearLayout wheels = new LinearLayout(options.context);
        wheels.setGravity(Gravity.CENTER);
        wheel1 = wheel(wheels);
        wheel2 = wheel(wheels);
        root.addView(bar);
        root.addView(wheels);
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            // Passes null for the view and 0 for a third column, which this stub lacks; the
            // library passes the tapped view and its third wheel's row.
            options.listener.onOptionsSelect(wheel1.getValue(), items2 == null ? 0 : wheel2.getValue(), 0, null);
        });
        wheel1.setOnValueChangedListener((picker, before, now) -> fill(wheel2, items2 == null ? null : items2.get(now), 0));
    }

    private TextView button(String text) {
        TextView view = new TextView(options.context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 30, 24, 30);
        return view;
    }

    private NumberPicker wheel(LinearLayout wheels) {
        NumberPicker wheel = new NumberPicker(options.context);
        wheel.setWrapSelectorWheel(false);
        // Text size and colour apply only from API 29, where NumberPicker gained these setters;
        // the library's own wheels use them on any version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(options.textSize * options.context.getResources().getDisplayMetrics().scaledDensity);
            wheel.setTextColor(options.centerColor);
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows the rows' texts on the wheel (hidden when there are none) and selects one. */
    private static <T> void fill(NumberPicker wheel, List<T> rows, int selected) {
        wheel.setVisibility(rows == null || rows.isEmpty() ? NumberPicker.GONE : NumberPicker.VISIBLE);
        if (rows == null || rows.isEmpty()) {
            return;
        }
        String[] texts = new String[rows.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(rows.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.min(selected, texts.length - 1));
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        items1 = options1;
        items2 = options2;
        fill(wheel1, items1, options.option1);
        fill(wheel2, items2 == null || items2.isEmpty() ? null : items2.get(wheel1.getValue()), options.option2);
    }

    public void show() {
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(options.bgColor));
        // Only the outside colour's alpha is kept, as the dim amount; the library paints the area
        // around the picker in the full colour.
        dialog.getWindow().setDimAmount(((options.outsideColor >>> 24) & 0xff) / 255f);
    }
}
