package com.gallebex.dxd.ui.widget.likeview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A like toggle (the heart and the star of the video page). Its picture shows the state through
 * the selected state of its drawable; a tap flips the state and tells the LikeCallback.
 */
public class LikeButton extends AppCompatImageView implements View.OnClickListener {

    private boolean liked;
    private LikeCallback likeCallback;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnLikeListener(LikeCallback likeCallback) {
        this.likeCallback = likeCallback;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setSelected(liked);
    }

    @Override
    public void onClick(View v) {
        setLiked(!liked);
        if (likeCallback == null) {
            return;
        }
        if (liked) {
            likeCallback.onLiked(this);
        } else {
            likeCallback.onUnliked(this);
        }
    }
}
