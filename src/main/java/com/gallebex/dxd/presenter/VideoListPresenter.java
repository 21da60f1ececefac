package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * The videos (List of VideoBean) of the video pager, anchored on a video: the first load starts
 * with that video, a load-more brings the ones after it, any other load the feed from its newest
 * video. trendType names the feed.
 */
public class VideoListPresenter extends BasePresenter {

    public VideoListPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void loadVideoList(boolean isFirst, String trendType, boolean isLoadMore, String dynamicId) {
        request(api().getVideoPayList(params("is_first", isFirst ? 1 : 0, "type", trendType,
                "is_more", isLoadMore ? 1 : 0, "dynamic_id", dynamicId)));
    }
}
