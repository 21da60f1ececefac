package com.gallebex.dxd.ui.widget.likeview;

/**
 * Told when a LikeButton's like animation has ended.
 */
public interface LikeStateListener {

    void onLikeAnimationEnd(LikeButton likeButton);
}
