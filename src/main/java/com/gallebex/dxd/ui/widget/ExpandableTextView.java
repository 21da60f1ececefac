/*
 * Shows a text capped at three lines while collapsed, with a toggle text that switches between the
 * collapsed and the full text. setContent sets the state, and each tap on the toggle flips it;
 * both then go through show. The two children are looked up in onFinishInflate, so setContent must
 * come after inflation.
 */
package com.gallebex.dxd.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;

/**
 * A text (its child id_source_textview) shown in a few lines while collapsed, with a toggle under
 * it (id_expand_textview) when it is longer.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;

    private TextView sourceText;
    private TextView expandText;
    private boolean collapsed;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        sourceText = findViewById(R.id.id_source_textview);
        expandText = findViewById(R.id.id_expand_textview);
        expandText.setOnClickListener(this);
    }

    public void setContent(String text, boolean collapsed) {
        sourceText.setText(text);
        this.collapsed = collapsed;
        show();
    }

    @Override
    public void onClick(View view) {
        collapsed = !collapsed;
        show();
    }

    private void show() {
        // Integer.MAX_VALUE lifts the line cap when expanded.
        sourceText.setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        expandText.setText(collapsed ? R.string.expand_open : R.string.expand_close);
        // Posted so the check runs after the text has been laid out with its new line cap. The
        // toggle stays visible only above three lines, e.g. 5 lines shows it and 3 hides it.
        sourceText.post(new Runnable() {
            @Override
            public void run() {
                expandText.setVisibility(sourceText.getLineCount() > COLLAPSED_LINES ? VISIBLE : GONE);
            }
        });
    }
}
