package com.gallebex.dxd.ui.widget.likeview;

/**
 * Told by a LikeButton when a tap has liked or unliked it.
 */
public interface LikeCallback {

    void onLiked(LikeButton likeButton);

    void onUnliked(LikeButton likeButton);
}
