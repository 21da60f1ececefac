package com.gallebex.dxd.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.TestSupport;
import com.gallebex.dxd.ui.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/** The find tab, the video detail and the screens they open, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FindScreensTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.server();
    }

    /** The agreement dialog's two links: type 4 (privacy) and type 1 (user agreement). */
    @Test
    public void webPagesShowTheirTitles() {
        String[][] pages = {{"4", "隐私政策", "index/index/detail?id=126"}, {"1", "用户协议", "index/index/detail?id=123"}};
        for (String[] page : pages) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("type", Integer.parseInt(page[0]));
            WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(page[1], ((TextView) activity.findViewById(R.id.public_title_tv)).getText().toString());
            ShadowWebView web = shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview));
            assertTrue(web.getLastLoadedUrl().endsWith(page[2]));
        }
    }
}
