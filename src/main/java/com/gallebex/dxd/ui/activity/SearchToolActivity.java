/*
 * Searches tools by keyword, keeps a local history of the searches and shows results in a two-page
 * ViewPager that holds ToolListFragment and ToolDetailFragment. A search from the button, the
 * keyboard action or a history tag hides the history, reveals the pager container, saves the
 * keyword through SearchToolDao and posts it on RxBus under code 202. This activity sends no
 * request of its own, so its request callbacks do nothing. The two tab labels and the pager stay
 * in step in both directions: a tab click styles the label and switches the page, and a swipe
 * restyles the labels through the page listener.
 */
package com.gallebex.dxd.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.gallebex.dxd.bean.SearchToolBean;
import com.gallebex.dxd.database.SearchToolDao;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.KeyboardUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.util.ToastUtil;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.ui.fragment.ToolDetailFragment;
import com.gallebex.dxd.ui.fragment.ToolListFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchToolActivity extends BaseActivity {

  LinearLayout searchLayout, backLayout;

  private EditText searchEdit;

  private ImageView clearButton;

  private TextView searchButton;

  private LinearLayout historyLayout;

  TagContainerLayout historyTags;

  ImageView trashButton;

  ViewPager viewPager;

  TextView tab1Text, tab2Text;

  /**
   * Built in initData over the fragments list, which it reads live, so its count follows that
   * list.
   */
  private FragmentPagerAdapter pagerAdapter;

  private String keyword;

  LinearLayout containerLayout;

  /**
   * Holds the two pages in tab order: index 0 is the list page and index 1 is the detail page.
   */
  private List<Fragment> fragments = new ArrayList<>();

  String[] pageTitles = new String[2];

  @Override
  protected int getLayoutId() {
    return R.layout.activity_search_tool;
  }

  @Override
  protected int getToolbarId() {
    return 0;
  }

  /**
   * Shared by the search button, the keyboard action and history tags. Each call saves one history
   * record and posts the current keyword on RxBus under code 202; the search itself is left to the
   * subscribers of that code.
   */
  private void doSearch() {
    /**
     * 隐藏历史记录
     */
    historyLayout.setVisibility(View.GONE);
    containerLayout.setVisibility(View.VISIBLE);
    /**
     * 保存历史记录
     */
    SearchToolBean searchToolBean = new SearchToolBean();
    searchToolBean.setKeywords(keyword);
    // The keyword is stored together with the current time in epoch milliseconds.
    searchToolBean.setTime(System.currentTimeMillis());
    SearchToolDao.getInstance().saveSearch(searchToolBean);

    /**
     * 通知fragment
     */
    RxBus.getDefault().post(202, keyword);
  }

  /**
   * 动态背景变化设置
   */
  private void updateTabStyle(int currentItem) {
    // Only positions 0 and 1 change the look; any other value leaves both labels as they were.
    if (currentItem == 0) {
      tab1Text.setTextColor(getResources().getColor(R.color.color_5847ff));
      // The bottom compound drawable marks the tab: the selected one gets tab_78fff6_bg and the
      // other gets tab_trans_bg.
      tab1Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_78fff6_bg);
      tab2Text.setTextColor(getResources().getColor(R.color.color_555555));
      tab2Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_trans_bg);
    } else if (currentItem == 1) {
      tab1Text.setTextColor(getResources().getColor(R.color.color_555555));
      tab1Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_trans_bg);
      tab2Text.setTextColor(getResources().getColor(R.color.color_5847ff));
      tab2Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_78fff6_bg);
    }
  }

  /**
   * Only binds the views; the pager, its fragments and the history tags are set up in initData.
   */
  @Override
  public void initView(Bundle savedInstanceState) {
    historyLayout = findViewById(R.id.ll_search_history);
    searchLayout = findViewById(R.id.ll_search);
    backLayout = findViewById(R.id.ll_back);
    clearButton = findViewById(R.id.iv_search_clear);
    searchEdit = findViewById(R.id.tv_shop__search);
    searchButton = findViewById(R.id.tv_search);
    historyTags = findViewById(R.id.activity_mylabel_tag);
    trashButton = findViewById(R.id.iv_search_trash);
    containerLayout = findViewById(R.id.container_ll);
    // 下面两个分类点击加载viewpager
    tab1Text = findViewById(R.id.tab1_tv);
    tab2Text = findViewById(R.id.tab2_tv);
    ShapeUtil.setRoundBackground(searchLayout, 0, 0, 30, R.color.color_f0f0f0);
    viewPager = findViewById(R.id.vp);
  }

  @Override
  public void onClick(View view, Object object) {
    // Dispatches the clicks bound in initListener; object is not used here.
    switch (view.getId()) {
      case R.id.ll_back:
        finish();
        break;
      case R.id.iv_search_clear:
        searchEdit.setText("");
        // GONE, so the hidden button takes no room in the search bar; setting the text also fires
        // the watcher, which resets keyword.
        clearButton.setVisibility(View.GONE);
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
        SearchToolDao.getInstance().clearAll();
        historyLayout.setVisibility(View.GONE);
        break;
      case R.id.tab1_tv:
        updateTabStyle(0);
        // Switches without animation. When the page actually changes, onPageSelected runs as well
        // and applies the same style again.
        viewPager.setCurrentItem(0, false);
        break;
      case R.id.tab2_tv:
        updateTabStyle(1);
        viewPager.setCurrentItem(1, false);
        break;
    }
  }

  /**
   * Left empty because nothing in this activity starts a request.
   */
  @Override
  public void onRequestFinish(String tag) {

  }

  @Override
  public void onRequestStart(String tag) {

  }

  @Override
  public void onRequestError(String tag, String code, String message) {

  }

  @Override
  public void onRequestSuccess(String tag, Object object) {

  }

  @Override
  public void initData() {

    // The fragments are added just below; getCount reads the list at the time the pager asks for
    // it.
    pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public int getCount() {
        return fragments.size();
      }

      @Override
      public Fragment getItem(int position) {
        return fragments.get(position);
      }

      @Nullable
      @Override
      public CharSequence getPageTitle(int position) {
        return pageTitles[position];
      }
    };
    // Marks the first tab as selected from the start, to match the page chosen below.
    updateTabStyle(0);

    // Both fragments must be in the list before setAdapter, because the pager reads getCount when
    // the adapter is attached.
    fragments.add(new ToolListFragment());
    fragments.add(new ToolDetailFragment());
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        // Keeps the labels in step when the user swipes between the pages.
        updateTabStyle(i);
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
    viewPager.setCurrentItem(0, false);
    // With two pages, a limit of 2 keeps both fragments alive whichever page is shown.
    viewPager.setOffscreenPageLimit(2);
    // Reads the saved searches once on open; tags follow the order queryAll returns, and each
    // shows only its keyword.
    List<SearchToolBean> list = SearchToolDao.getInstance().queryAll();
    if (list.size() > 0) {
      historyLayout.setVisibility(View.VISIBLE);
      List<String> tags = new ArrayList<>();
      for (int i = 0; i < list.size(); i++) {
        tags.add(list.get(i).getKeywords());
      }
      historyTags.setTags(tags);
      historyTags.setOnTagClickListener(new TagView.OnTagClickListener() {
        @Override
        public void onTagClick(int position, String text) {
          keyword = text;
          // Setting the text fires the watcher with the same text, and the caret then goes after
          // the last character.
          searchEdit.setText(keyword);
          searchEdit.setSelection(keyword.length());
          doSearch();
        }

        @Override
        public void onTagCrossClick(int position) {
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
    // tab选中监听
    ClickUtils.bindTabClick(tab1Text, this);
    ClickUtils.bindTabClick(tab2Text, this);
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
          // An empty box shows a prompt instead of posting a search.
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
        // keyword always follows the box text, and the clear button is shown only while there is
        // text.
        keyword = editable.toString();
        if (TextUtils.isEmpty(keyword)) {
          clearButton.setVisibility(View.GONE);
        } else {
          clearButton.setVisibility(View.VISIBLE);
        }
      }
    });
  }
}
