package com.gallebex.dxd.adapter;

import android.content.Context;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.Brand;
import com.gallebex.dxd.listener.ClickListener;

/**
 * The brands of a sub-category; a tap (child_rl_brand) hands the Brand to the listener.
 */
public class BrandAdapter2 extends PictureGridAdapter<Brand> {

    public BrandAdapter2(Context context, ClickListener listener) {
        super(context, listener, R.id.child_rl_brand);
    }

    @Override
    protected String getName(Brand item) {
        return item.getChina_name();
    }

    @Override
    protected String getPicture(Brand item) {
        return item.getThumb();
    }
}
