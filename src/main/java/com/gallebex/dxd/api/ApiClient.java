package com.gallebex.dxd.api;

import com.gallebex.dxd.http.HttpManager;

public class ApiClient {
    /**
     * volatile lets the double-checked lock publish only a fully built client.
     */
    private static volatile ApiClient instance;

    private final ApiService apiService;

    ApiClient() {
        apiService = HttpManager.getInstance().getRetrofit().create(ApiService.class);
    }

    public static ApiService getApiService() {
        return getInstance().apiService;
    }

    static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                // Rechecked under the lock so racing threads build only one client.
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

}
