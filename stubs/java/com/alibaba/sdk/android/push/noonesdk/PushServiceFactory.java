// Stand-in for the push SDK's PushServiceFactory (com.alibaba.sdk.android.push.noonesdk): hands out the one CloudPushService.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public final class PushServiceFactory {
    private static CloudPushService service;

    private PushServiceFactory() {
    }

    /** Call once from the Application; later calls point the service at the new context. */
    public static synchronized void init(Context context) {
        getCloudPushService().setContext(context);
    }

    public static synchronized CloudPushService getCloudPushService() {
        if (service == null) {
            service = new CloudPushService();
        }
        return service;
    }
}
