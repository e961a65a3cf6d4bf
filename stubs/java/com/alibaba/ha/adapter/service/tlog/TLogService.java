// Stand-in for the crash/log reporting SDK's TLogService (com.alibaba.ha.adapter.service.tlog): writes each
// line to the local log (android.util.Log, tag "module-tag"); nothing is uploaded.
package com.alibaba.ha.adapter.service.tlog;

import android.util.Log;

public final class TLogService {
    private TLogService() {
    }

    public static void loge(String module, String tag, String msg) {
        Log.e(module + "-" + tag, String.valueOf(msg));
    }
}
