package com.gallebex.dxd.adapter;

import android.content.Context;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.XiLie;
import com.gallebex.dxd.listener.ClickListener;

/**
 * The series of a sub-category; a tap (child_rl_xilie) hands the XiLie to the listener.
 */
public class XiLieAdapter extends PictureGridAdapter<XiLie> {

    public XiLieAdapter(Context context, ClickListener listener) {
        super(context, listener, R.id.child_rl_xilie);
    }

    @Override
    protected String getName(XiLie item) {
        return item.getChina_name();
    }

    @Override
    protected String getPicture(XiLie item) {
        return item.getImg_url();
    }
}
