/*
 * Lazily creates one ApiService for the host from ApiUrls.getBossHost and reuses it on every later
 * call.
 */
package com.dorrodor.kds.util;

import com.dorrodor.kds.base.ApiService;
import com.dorrodor.kds.base.ApiUrls;
import com.dorrodor.kds.net.RetrofitClient;

/*
 * 描述：接口服务入口
 */

public class ApiClient {

    private static ApiService service;

    public static ApiService getService() {
        // The host is read only on the first call, so later host changes do not reach the cached
        // service.
        if (service == null) {
            service = RetrofitClient.getRetrofit(ApiUrls.getBossHost()).create(ApiService.class);
        }
        return service;
    }
}
