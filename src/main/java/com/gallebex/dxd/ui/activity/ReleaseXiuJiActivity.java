package com.gallebex.dxd.ui.activity;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.ShopGoods;

import org.devio.takephoto.model.TImage;

import java.util.List;

/**
 * The page for editing a goods item of one's own (extras "shopGood", "isEdit" and its photos
 * "list"): the item's name, first photo and the number of photos.
 */
public class ReleaseXiuJiActivity extends PlainDetailActivity {

    boolean isEdit;

    @Override
    protected void initData() {
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        ShopGoods shopGoods = (ShopGoods) getIntent().getSerializableExtra("shopGood");
        List<TImage> images = (List<TImage>) getIntent().getSerializableExtra("list");
        int count = images == null ? 0 : images.size();
        titleBar.setTitleTv(getString(isEdit ? R.string.release_edit_title : R.string.release_title));
        showText(titleText, shopGoods.getGoods_name());
        showText(subText, getString(R.string.release_photo_count, count));
        showPicture(count > 0 ? images.get(0).getOriginalPath() : shopGoods.getCover_img());
    }
}
