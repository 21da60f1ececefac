/*
 * Shows a web page in a ProgressWebView below a title bar. initData reads a page type, an address
 * and a title from the Intent. Types 1 to 17 pick a fixed title and a path appended to the portal
 * base address, with type 6 using a full address instead. Any other type shows the passed title
 * and loads the passed address. setupWebView runs before loadPageUrl so that JavaScript, the cache
 * mode and the WebViewClient are in place before the first load. Both the title back button and
 * the system back key step back through web history before closing the screen.
 */
package com.gallebex.dxd.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallebex.dxd.R;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.ui.widget.ProgressWebView;
import com.gallebex.dxd.ui.widget.PublicTitle;

public class WebViewActivity extends BaseActivity implements ClickListener {


    PublicTitle titleBar;

    private ProgressWebView webView;
    /**
     * currentUrl is set to the base in initData and then extended by loadPageUrl. originalUrl is
     * the Intent "url" extra, used only for types outside 1 to 17.
     */
    private String pageTitle, currentUrl, originalUrl;
    /**
     * The default 0 falls into the else branches, which use the Intent title and address.
     */
    private int pageType = 0;


    String baseUrl;

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * 通过JS实现网页图片的缩放
     */
    private void injectImageScaling() {
        // Runs as a javascript: URL, so it needs JavaScript enabled in setupWebView. Every img
        // gets a maximum width of 100% and an auto height, which keeps its aspect ratio.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    /**
     * Types 2 and 14 share the about title, and 6 and 12 share the help-center title, although
     * each loads a different page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        if (pageType == 2) {
            titleBar.setTitleTv(getString(R.string.setting_about));
        } else if (pageType == 1) {
            titleBar.setTitleTv(getString(R.string.user_agreement));
        } else if (pageType == 3) {
            titleBar.setTitleTv(getString(R.string.shop_in_title));
        } else if (pageType == 4) {
            titleBar.setTitleTv("隐私政策");
        } else if (pageType == 5) {
            titleBar.setTitleTv("社区规范");
        } else if (pageType == 6) {
            titleBar.setTitleTv("帮助中心");
        } else if (pageType == 7) {
            titleBar.setTitleTv("拍秀租金");
        } else if (pageType == 8) {
            titleBar.setTitleTv("任务押金");
        } else if (pageType == 9) {
            titleBar.setTitleTv("钻石收益");
        } else if (pageType == 10) {
            titleBar.setTitleTv("任务须知");
        } else if (pageType == 11) {
            titleBar.setTitleTv("新手指南");
        } else if (pageType == 12) {
            titleBar.setTitleTv("帮助中心");
        } else if (pageType == 13) {
            titleBar.setTitleTv("会员协议");
        } else if (pageType == 14) {
            titleBar.setTitleTv(getString(R.string.setting_about));
        } else if (pageType == 15) {
            titleBar.setTitleTv("应用权限说明");
        } else if (pageType == 16) {
            titleBar.setTitleTv("第三方SDK目录");
        } else if (pageType == 17) {
            titleBar.setTitleTv("个人信息保护指引");
        } else {
            // The else branch shows the Intent "title" extra as given.
            titleBar.setTitleTv(pageTitle);
        }

        WebSettings webSettings = webView.getSettings();
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);//设置是否允许执行JavaScript
            webSettings.setBuiltInZoomControls(false);//是否显示缩放按钮
            // LOAD_NO_CACHE makes each page load come from the network instead of the WebView
            // cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every followed link inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page finishes, including followed links, so each page gets the
                // image scaling.
                injectImageScaling();
            }
        });

        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * goBack and canGoBack return quietly when there is no WebView, so back handling cannot fail
     * before initView or after it.
     */
    public void goBack() {
        if (webView == null) {
            return;
        }
        webView.goBack();
    }

    public boolean canGoBack() {
        if (webView == null) {
            return false;
        }
        return webView.canGoBack();
    }

    /**
     * Assumes currentUrl still holds only the base address. For example, type 1 appends the detail
     * path with id 123 to it. A second call would append again, since nothing resets currentUrl
     * here.
     */
    public void loadPageUrl() {
        if (webView == null) {
            return;
        }

        if (pageType == 1) {//用户协议
            currentUrl += "index/index/detail?id=123";
        } else if (pageType == 2) {//关于我们
            currentUrl += "index/index/selectdetail?tdsourcetag=s_pctim_aiomsg";
        } else if (pageType == 3) {
            currentUrl += "index/index/detail?id=163";
        } else if (pageType == 4) {//隐私政策
            currentUrl += "index/index/detail?id=126";
        } else if (pageType == 5) {//社区规范
            currentUrl += "index/index/detail?id=127";
        } else if (pageType == 6) {//帮助中心
            // Type 6 replaces the address instead of appending to the base.
            currentUrl = "http://portal.example/share.html#/helpCenter";
        } else if (pageType == 7) {//拍秀租金
            currentUrl += "index/index/detail?id=144";
        } else if (pageType == 8) {//任务押金
            currentUrl += "index/index/detail?id=143";
        } else if (pageType == 9) {//钻石收益
            currentUrl += "index/index/detail?id=203";
        } else if (pageType == 10) {//任务须知
            currentUrl += "index/index/detail?id=131";
        } else if (pageType == 11) {//新手指南
            currentUrl += "share.html#/helpCenter";
        } else if (pageType == 12) {//帮助中心
            currentUrl += "index/helpCenter/getHelpCatalogHome";
        } else if (pageType == 13) {//会员协议
            currentUrl += "index/index/detail?id=219";
        }  else if (pageType == 14) {//关于我们
            currentUrl += "index/index/detail?id=121";
        }  else if (pageType == 15) {//应用权限说明
            currentUrl += "index/index/detail?id=231";
        }  else if (pageType == 16) {//第三方SDK目录
            currentUrl += "index/index/detail?id=229";
        }   else if (pageType == 17) {//个人信息保护指引
            currentUrl += "index/index/detail?id=230";
        }else {
            // Types outside 1 to 17 load the Intent address unchanged.
            currentUrl = originalUrl;
        }

        webView.loadUrl(currentUrl);
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        webView = findViewById(R.id.webview);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        pageType = intent.getIntExtra("type", 0);
        originalUrl = intent.getStringExtra("url");
        pageTitle = intent.getStringExtra("title");

        // Type 12 swaps the left icon for a close icon; the click behavior in onClick stays the
        // same.
        if (pageType == 12) {
            titleBar.setLeftImage(R.mipmap.close_icon_black, 0);
        }

        titleBar.refresh();

        baseUrl = "http://portal.example/";
        // Resetting currentUrl here gives loadPageUrl a known prefix to append to.
        currentUrl = "http://portal.example/";
        setupWebView();
        loadPageUrl();
    }

    @Override
    public void onClick(View v, Object tag) {
        if (v.getId() == R.id.public_title_left) {
            // Mirrors onBackPressed, but finishes directly when there is no web history left.
            if (canGoBack()) {
                goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (canGoBack()) {
            goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is hidden, taken out and destroyed, ending its page, before
        // super.onDestroy. Any exception is swallowed so that super.onDestroy still runs.
        try {
            if (webView != null) {
                webView.setVisibility(View.GONE);
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }
}
