package com.gallebex.dxd.adapter;

import android.content.Context;

import com.gallebex.dxd.bean.TopLine;
import com.gallebex.dxd.listener.ClickListener;

/**
 * The notice board: each notice's title and the start of its text; a tap on a row (rl) hands
 * the notice to the listener.
 */
public class NoticeAdapter extends TextListAdapter<TopLine> {

    public NoticeAdapter(Context context, ClickListener listener) {
        super(context, listener);
    }

    @Override
    protected String title(TopLine notice) {
        return notice.getTitle();
    }

    @Override
    protected String content(TopLine notice) {
        return notice.getContent();
    }
}
