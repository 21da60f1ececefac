/*
 * initView registers for keywords only when there are no arguments, sets up load-more, and calls
 * the setUpList hook before any request is made. load records the page and whether it is a next
 * page, then calls the request hook. The callbacks read that flag to choose between the empty
 * view, replacing items, appending to them or stepping the page back. Subclasses change what is
 * listed by overriding setUpList, request and show, and they share the paging.
 */
package com.gallebex.dxd.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.gallebex.dxd.R;
import com.gallebex.dxd.api2.Constants;
import com.gallebex.dxd.adapter.SeriesAdapter;
import com.gallebex.dxd.bean.XiLie;
import com.gallebex.dxd.common.base.BaseFragment;
import com.gallebex.dxd.presenter.XiLieListRequest;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;
import com.gallebex.dxd.ui.activity.XiLieMainActivity;
import com.gallebex.dxd.ui.widget.LoadMoreHelper;
import com.gallebex.dxd.ui.widget.PublicNoSwipeRecyclerView;

import java.util.List;

/**
 * The tool search's series page: the series whose name holds the keyword that SearchToolActivity
 * posts on RxBus 202, ten a page; a tap opens the series. Its paging serves ToolDetailFragment
 * too, which lists goods through the hooks setUpList, request and show. A page made with
 * arguments lists what they name and does not listen for keywords.
 */
public class ToolListFragment extends BaseFragment {

    protected PublicNoSwipeRecyclerView recyclerView;
    protected String keyword;
    /**
     * Passed to the request objects; a subclass sets its own in setUpList before they are made.
     */
    protected String listTag = "ToolList";
    private LoadMoreHelper loadMoreHelper;
    private int page = Constants.DEFAULT_PAGE;
    /**
     * Whether the request in flight is a next page; the callbacks read it to choose between empty
     * view, append and replace.
     */
    private boolean loadingMore;
    /**
     * The list shown: replaced by a first page and extended by each later one.
     */
    private List items;
    private SeriesAdapter adapter;
    private XiLieListRequest xiLieRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xilie_good;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        if (getArguments() == null) {
            RxBus.getDefault().register(this);
        }
        recyclerView = rootView.findViewById(R.id.public_swipe_recyclerview);
        loadMoreHelper = new LoadMoreHelper(true) {
            @Override
            public void onLoadMore() {
                load(true);
            }
        };
        recyclerView.setLoadMoreListener(loadMoreHelper);
        // Runs before the first load, so the hook's adapter and request object exist when request
        // is called.
        setUpList();
        if (getArguments() != null) {
            // A page with arguments loads at once; otherwise it waits for a keyword on RxBus 202.
            load(false);
        }
    }

    protected void setUpList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SeriesAdapter(getActivity(), this);
        recyclerView.setRecyclerViewAdapter(adapter);
        xiLieRequest = new XiLieListRequest(listTag, this);
    }

    protected void request(int page) {
        xiLieRequest.search(page, Constants.PAGE_SIZE, keyword);
    }

    protected void show(List list) {
        adapter.setList(list);
    }

    /**
     * Page 1 anew, or the next page; an empty next page steps back.
     */
    private void load(boolean more) {
        loadingMore = more;
        if (more) {
            page++;
        } else {
            page = Constants.DEFAULT_PAGE;
            // A fresh load turns load-more back on after an earlier failure turned it off.
            loadMoreHelper.setLoadMoreEnabled(true);
        }
        request(page);
    }

    @RxSubscribe(code = 202, observeOnThread = EventThread.MAIN)
    public void search(String keyword) {
        this.keyword = keyword;
        // Each new keyword restarts from page 1.
        load(false);
    }

    @Override
    public void onClick(View view, Object item) {
        // A tap on the empty view retries from page 1.
        if (view.getId() == R.id.empty_rl) {
            load(false);
        } else if (item instanceof XiLie) {
            XiLieMainActivity.open(getActivity(), (XiLie) item);
        }
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        // Answers that arrive after the fragment has left its activity are ignored.
        if (!isAdded()) {
            return;
        }
        if (!loadingMore) {
            showEmpty();
        } else {
            loadMoreHelper.setLoadMoreEnabled(false);
        }
        showToast(msg);
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        if (!isAdded()) {
            return;
        }
        List list = (List) data;
        if (list == null || list.isEmpty()) {
            if (!loadingMore) {
                showEmpty();
                return;
            }
            // Steps back so the next scroll asks for the same page again: an empty page 3 leaves
            // page at 2.
            page--;
        } else if (loadingMore) {
            items.addAll(list);
        } else {
            // A first page replaces what was shown.
            items = list;
        }
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRecyclerViewVisibility(View.VISIBLE);
        show(items);
    }

    private void showEmpty() {
        recyclerView.showEmptyView(R.mipmap.wudingdan, getString(R.string.no_data));
        recyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
