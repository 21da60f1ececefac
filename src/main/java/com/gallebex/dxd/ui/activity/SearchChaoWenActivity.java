/*
 * Searches items of type ChaoWen by keyword, keeps each search in a local history and shows paged
 * results in the shared swipe list. A search from the button, the keyboard action or a history tag
 * hides the history, saves the keyword through SearchChaoWenDao and asks ChaoWenRequest for page
 * 1. Pull-to-refresh and a tap on the empty view restart at page 1, and the load-more helper asks
 * for the next page. Replies come back through the request callbacks, which share page,
 * loadingMore and keyword with the loader. After each reply the adapter receives the whole
 * accumulated list together with flags that say whether the reply was a load-more and whether it
 * fell short of a full page.
 */
package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.api2.Constants;
import com.gallebex.dxd.adapter.ChaoWenAdapter;
import com.gallebex.dxd.bean.ChaoWen;
import com.gallebex.dxd.bean.SearchChaoWenBean;
import com.gallebex.dxd.database.SearchChaoWenDao;
import com.gallebex.dxd.request.ChaoWenRequest;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.KeyboardUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.util.ToastUtil;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.ui.widget.LoadMoreHelper;
import com.gallebex.dxd.ui.widget.PublicSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchChaoWenActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

  LinearLayout searchLayout, backLayout;

  private EditText searchEdit;

  private ImageView clearButton;

  private TextView searchButton;

  private LinearLayout historyLayout;

  TagContainerLayout historyTags;

  ImageView trashButton;

  PublicSwipeRecyclerView recyclerView;

  ChaoWenAdapter adapter;

  /**
   * Items on screen: a first-page reply replaces this list, and later pages are appended to it.
   */
  List<ChaoWen> chaoWenList;

  LoadMoreHelper loadMoreHelper;

  /**
   * Created on the first load and reused afterwards; its replies carry searchTag.
   */
  ChaoWenRequest chaoWenRequest;

  /**
   * 1-based number of the last page requested; it goes up before a load-more request and back down
   * if that page is empty.
   */
  int page = 1;

  /**
   * Set on each loadChaoWen call, so onRequestSuccess can tell a load-more reply from a first-page
   * reply.
   */
  boolean loadingMore = false;

  String searchTag = "searchChaoWen";

  /**
   * Current search text; the text watcher and a history tag click write it, and doSearch and
   * loadChaoWen read it.
   */
  private String keyword;

  /**
   * Flags passed to the adapter with each reply; showFoot is recomputed on every successful reply.
   */
  boolean showHead, showFoot;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_search_chaowen;
  }

  @Override
  protected int getToolbarId() {
    return 0;
  }

  /**
   * With ismore false this restarts at page 1 and turns load-more back on; with ismore true it
   * moves on one page, e.g. page 2 becomes 3. loadMoreHelper comes from initView, so that must run
   * first.
   */
  private void loadChaoWen(boolean ismore) {
    loadingMore = ismore;
    if (loadingMore) {
      page++;
    } else {
      page = 1;
      loadMoreHelper.setLoadMoreEnabled(true);
    }
    /**
     * 请求更多
     */
    if (chaoWenRequest == null) {
      chaoWenRequest = new ChaoWenRequest(searchTag, this);
    }
    chaoWenRequest.search(page, Constants.PAGE_SIZE, keyword);
  }

  /**
   * Used by the search button, the keyboard action and history tags. The first two reject empty
   * text before calling; a tag click passes the saved keyword directly.
   */
  private void doSearch() {
    /**
     * 隐藏历史记录
     */
    historyLayout.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);
    /**
     * 保存历史记录
     */
    SearchChaoWenBean searChaoWenBean = new SearchChaoWenBean();
    searChaoWenBean.setKeywords(keyword);
    // The keyword is stored together with the current time in epoch milliseconds.
    searChaoWenBean.setTime(System.currentTimeMillis());
    SearchChaoWenDao.getInstance().saveSearch(searChaoWenBean);
    loadChaoWen(false);
  }

  /**
   * Used when the first page is empty and on any request error.
   */
  private void showEmptyView() {
    recyclerView.setRefreshLayoutVisibility(View.INVISIBLE);
    recyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
    // Taps on the empty view return to onClick as public_empty_view, which retries page 1.
    recyclerView.setEmptyViewOnClcik(this);
  }

  /**
   * Reverses showEmptyView; it is called on every reply that reaches the adapter update.
   */
  public void showContentView() {
    recyclerView.setEmptyViewVisibility(View.INVISIBLE);
    recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
  }

  @Override
  public void onClick(View view, Object object) {
    // Receives the clicks bound in initListener and the row taps from the adapter; object carries
    // the tapped item only for rl.
    switch (view.getId()) {
      case R.id.ll_back:
        finish();
        break;
      case R.id.iv_search_clear:
        // Setting the text fires the watcher, which resets keyword to an empty string.
        searchEdit.setText("");
        clearButton.setVisibility(View.INVISIBLE);
        break;
      case R.id.tv_search:
        if (TextUtils.isEmpty(searchEdit.getText().toString())) {
          ToastUtil.show(getResources().getString(R.string.input_keywords));
        } else {
          KeyboardUtils.hideKeyboard(searchEdit);
          doSearch();
        }
        break;
      case R.id.iv_search_trash:
        // Deletes every saved keyword; the tags already set are only hidden together with the
        // layout.
        SearchChaoWenDao.getInstance().clearAll();
        historyLayout.setVisibility(View.GONE);
        break;
      case R.id.rl:
        // Rows pass their ChaoWen as object, and its id goes to ChaoWenActivity under the key
        // showId.
        ChaoWen chaoWen = (ChaoWen) object;
        Intent intent = new Intent(this, ChaoWenActivity.class);
        intent.putExtra("showId", chaoWen.getId());
        startActivity(intent);
        break;
      case R.id.public_empty_view:
        //网络请求失败之后点击重新加载
        loadChaoWen(false);
        break;
    }
  }

  @Override
  public void onRequestFinish(String tag) {
    /**
     * 直接让下拉动画停止
     */
    recyclerView.stopRefresh();
  }

  @Override
  public void onRequestStart(String tag) {
    /**
     * 先显示出下拉的动画
     */
    recyclerView.setRefreshing(true);
  }

  @Override
  public void onRequestError(String tag, String code, String message) {
    // Any failure, on the first page or a later one, replaces the list with the empty view and
    // shows the message.
    showEmptyView();
    ToastUtil.show(message);
  }

  /**
   * Worked case: page 3 is asked for with loadingMore true and comes back empty, so page falls
   * back to 2, nothing is added and the current items stay. An empty first page shows the empty
   * view and returns before any flag or list changes.
   */
  @Override
  public void onRequestSuccess(String tag, Object object) {
    // Unchecked cast: the request must deliver a List<ChaoWen> or null; null counts as empty.
    List<ChaoWen> list = object == null ? new ArrayList<ChaoWen>() : (List<ChaoWen>) object;
    if (list == null || list.isEmpty()) {
      if (!loadingMore) {
        showEmptyView();
        return;
      } else {
        page--;
      }
    }
    // 加载更多时返回不足一页则为真
    showFoot = false;
    // An empty load-more reply also sets the flag here: page was already lowered above, and a size
    // of 0 is below the page size. A short first page leaves it false, because loadingMore is
    // false.
    if (list != null && list.size() < Constants.PAGE_SIZE && loadingMore) {
      showFoot = true;
    }

    /**
     * 添加数据
     */

    if (loadingMore) {
      chaoWenList.addAll(list);
    } else {
      // chaoWenList then refers to the list object this reply delivered, and later pages are
      // appended to that object.
      chaoWenList = list;
    }

    showContentView();
    // The whole accumulated list is passed each time, together with loadingMore so the adapter
    // knows the kind of reply, and a fixed 0 as the last argument.
    adapter.setData(chaoWenList, loadingMore, showHead, showFoot, 0);
  }

  @Override
  public void onDestroy() {
    RxBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * Binds the views and builds the list, adapter and load-more helper that the loading methods
   * rely on.
   */
  @Override
  public void initView(Bundle savedInstanceState) {
    searchLayout = findViewById(R.id.ll_search);
    backLayout = findViewById(R.id.ll_back);
    clearButton = findViewById(R.id.iv_search_clear);
    searchEdit = findViewById(R.id.tv_shop__search);
    searchButton = findViewById(R.id.tv_search);
    historyLayout = findViewById(R.id.ll_search_history);
    historyTags = findViewById(R.id.activity_mylabel_tag);
    trashButton = findViewById(R.id.iv_search_trash);
    ShapeUtil.setRoundBackground(searchLayout, 0, 0, 30, R.color.color_f0f0f0);
    recyclerView = findViewById(R.id.public_swipe_recyclerview);
    // The adapter gets this activity as its click listener, so row taps arrive in onClick.
    adapter = new ChaoWenAdapter(this, this);
    recyclerView.init(this);
    recyclerView.setRecyclerViewAdapter(adapter);
    // The next page is asked for only while no refresh runs, so a page-1 load is not overlapped by
    // a page increase.
    loadMoreHelper = new LoadMoreHelper(true) {
      @Override
      public void onLoadMore() {
        if (!recyclerView.isRefreshing()) {
          loadChaoWen(true);
        }
      }
    };
    recyclerView.addLoadMoreListener(loadMoreHelper);
  }

  @Override
  public void onRefresh() {
    // A pull restarts from page 1 with the current keyword.
    loadChaoWen(false);
  }

  @Override
  public void initData() {
    // Reads the saved searches once on open; tags follow the order queryAll returns, and each
    // shows only its keyword.
    List<SearchChaoWenBean> list = SearchChaoWenDao.getInstance().queryAll();
    if (list.size() > 0) {
      historyLayout.setVisibility(View.VISIBLE);
      List<String> tags = new ArrayList<>();
      for (int i = 0; i < list.size(); i++) {
        tags.add(list.get(i).getKeywords());
      }
      historyTags.setTags(tags);
      historyTags.setOnTagClickListener(new TagView.OnTagClickListener() {

        @Override
        public void onTagCrossClick(int position) {
        }

        @Override
        public void onTagClick(int position, String text) {
          // Setting the text fires the watcher with the same text, and the caret then goes after
          // the last character.
          keyword = text;
          searchEdit.setText(keyword);
          searchEdit.setSelection(keyword.length());
          doSearch();
        }

        @Override
        public void onTagLongClick(int position, String text) {

        }
      });
    } else {
      historyLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void initListener() {
    // 返回点击事件
    ClickUtils.bindClick(backLayout, this);
    // 搜索点击事件
    ClickUtils.bindClick(searchButton, this);
    // 清除框内的内容
    ClickUtils.bindClick(clearButton, this);
    //清空搜索记录
    ClickUtils.bindClick(trashButton, this);
    /**
     * 键盘搜索事件
     */
    searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // handled becomes true for a send, search or unspecified action and for an Enter key, so
        // the box does not also act on them.
        boolean handled = false;
        //如果actionId是搜索的id，则进行下一步的操作
        if (actionId == EditorInfo.IME_ACTION_SEND
            || actionId == EditorInfo.IME_NULL
            || actionId == EditorInfo.IME_ACTION_SEARCH
            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
          handled = true;
          // A hardware Enter sends its press and then its release; the release only ends it.
          if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
            return handled;
          }
          // An empty box shows a prompt instead of running a search.
          if (TextUtils.isEmpty(searchEdit.getText().toString())) {
            ToastUtil.show(getResources().getString(R.string.input_keywords));
          } else {
            KeyboardUtils.hideKeyboard(searchEdit);
            doSearch();
          }
        }
        return handled;
      }
    });

    searchEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // keyword always follows the box text, and the clear button shows only while there is
        // text.
        keyword = editable.toString();
        if (TextUtils.isEmpty(keyword)) {
          clearButton.setVisibility(View.INVISIBLE);
        } else {
          clearButton.setVisibility(View.VISIBLE);
        }
      }
    });
  }
}
