/*
 * Groups an Android View, an ImageView and a MarkerItem into one holder. The fields are
 * package-private, so classes in this package can bypass the accessors, and nothing is checked or
 * copied.
 */
package com.gallebex.dxd.bean;

import android.view.View;
import android.widget.ImageView;

public class UserMarker {
    View view;
    ImageView imageView;
    MarkerItem markerItem;

    public ImageView getImageView() {
        return imageView;
    }

    public MarkerItem getMarkerItem() {
        return markerItem;
    }

    public View getView() {
        return view;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setMarkerItem(MarkerItem markerItem) {
        this.markerItem = markerItem;
    }

    public void setView(View view) {
        this.view = view;
    }
}
