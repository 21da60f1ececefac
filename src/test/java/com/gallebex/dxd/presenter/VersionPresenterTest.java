package com.gallebex.dxd.presenter;

import static org.junit.Assert.*;

import com.gallebex.dxd.TestSupport;
import com.gallebex.dxd.api.ApiClient;
import com.gallebex.dxd.bean.VersionInfo;
import com.gallebex.dxd.common.base.RequestCallback;
import com.gallebex.dxd.http.BaseResponse;
import com.gallebex.dxd.http.HttpManager;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionPresenterTest implements RequestCallback {

    /**
     * Records each callback and bus event in the order it arrives.
     */
    private final List<String> calls = new ArrayList<>();
    private Object data;

    @Override public void onRequestStart(String tag) { calls.add("start " + tag); }
    @Override public void onRequestSuccess(String tag, Object data) { calls.add("success " + tag); this.data = data; }
    @Override public void onRequestError(String tag, String code, String msg) { calls.add("error " + tag + " " + code + " " + msg); }
    @Override public void onRequestFinish(String tag) { calls.add("finish " + tag); }

    @RxSubscribe(code = 5, observeOnThread = EventThread.MAIN)
    public void tokenFailed(String msg) { calls.add("bus 5 " + msg); }

    @RxSubscribe(code = 3, observeOnThread = EventThread.MAIN)
    public void pushedOffline(String msg) { calls.add("bus 3 " + msg); }

    @Test
    public void versionComesFromTheBackendWithTheTag() throws Exception {
        String base = TestSupport.server().baseUrl();
        assertEquals(base, HttpManager.getInstance().getRetrofit().baseUrl().toString());
        // ApiClient hands back the same cached service object on each call.
        assertSame(ApiClient.getApiService(), ApiClient.getApiService());
        new VersionPresenter("versionUpdate", this).requestVersion();
        // Callbacks arrive on the main looper, so the test idles until the request finishes.
        TestSupport.idleUntil(() -> calls.contains("finish versionUpdate"));
        assertEquals(List.of("start versionUpdate", "success versionUpdate", "finish versionUpdate"), calls);
        VersionInfo version = (VersionInfo) data;
        assertEquals("2.9.1", version.getNewversion());
        assertEquals("1", version.getUpdtype());
        assertTrue(version.getUpdurl().startsWith("http://127.0.0.1:") && version.getUpdurl().endsWith(".apk"));
    }

    /**
     * Clears calls first, then runs one canned response through BasePresenter without HTTP, and
     * waits for finish.
     */
    private void answer(String status, String msg) throws Exception {
        BaseResponse<Object> response = new BaseResponse<>();
        response.setStatus(status);
        response.setMsg(msg);
        calls.clear();
        new BasePresenter("t", this).request(Observable.just(response));
        TestSupport.idleUntil(() -> calls.contains("finish t"));
    }

    @Test
    public void failedStatusesReachTheErrorCallbackAndTheBus() throws Exception {
        RxBus.getDefault().register(this);
        try {
            answer("0", "no such goods");
            assertEquals(List.of("start t", "error t 0 no such goods", "finish t"), calls);
            answer("-100", "token expired");
            // The bus post can arrive after finish, so the test waits for the fourth entry.
            TestSupport.idleUntil(() -> calls.size() == 4);
            assertTrue(calls.containsAll(List.of("error t -100 token expired", "bus 5 token expired")));
            answer("-2", "signed in elsewhere");
            TestSupport.idleUntil(() -> calls.size() == 4);
            assertTrue(calls.containsAll(List.of("error t -2 signed in elsewhere", "bus 3 signed in elsewhere")));
            calls.clear();
            // For a transport error, the error code passed is empty (hence the double space in
            // "error t  refused"), and the message is the exception's message.
            new BasePresenter("t", this).request(Observable.<BaseResponse<Object>>error(new java.io.IOException("refused")));
            TestSupport.idleUntil(() -> calls.contains("finish t"));
            assertEquals(List.of("start t", "error t  refused", "finish t"), calls);
        } finally {
            RxBus.getDefault().unregister(this);
        }
    }
}
