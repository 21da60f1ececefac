/*
 * Lazily builds the app's single Retrofit, backed by one OkHttpClient with equal connect and read
 * timeouts, a Jackson converter and an RxJava2 call adapter. An interceptor adds the current
 * user's token to every outgoing request. Callers get it through getInstance and getRetrofit.
 */
package com.gallebex.dxd.http;

import android.text.TextUtils;

import com.gallebex.dxd.api2.Constants;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.UserInfo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Builds the one Retrofit of the app. The base URL is the system property "dxd.api.url" when
 * set, else Constants.API_BASE_URL; the signed-in user's token goes along as the "token" header.
 */
public class HttpManager {

    /**
     * The base URL can be overridden through this system property, but only if it is set before
     * the first getInstance.
     */
    public static final String BASE_URL_PROPERTY = "dxd.api.url";

    /**
     * volatile pairs with the double-checked lock in getInstance so that no thread sees a
     * half-built manager.
     */
    private static volatile HttpManager instance;

    private final Retrofit retrofit;

    private HttpManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Constants.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(Constants.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        // The user is looked up on every request, so signing in or out takes
                        // effect without rebuilding the client.
                        UserInfo user = AMTApplication.getUserInfo();
                        // With no user or an empty token, the request goes out with no token
                        // header at all.
                        if (user != null && !TextUtils.isEmpty(user.getToken())) {
                            request.header("token", user.getToken());
                        }
                        return chain.proceed(request.build());
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, Constants.API_BASE_URL))
                .client(client)
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
