// Stand-in for the crash/log reporting SDK's AliHaAdapter (com.alibaba.ha.adapter): keeps the settings it
// is given and writes to the local log (android.util.Log); nothing is reported anywhere.
package com.alibaba.ha.adapter;

import android.util.Log;

public class AliHaAdapter {
    static final String TAG = "AliHa";
    private static final AliHaAdapter INSTANCE = new AliHaAdapter();

    private volatile String userNick = "";
    private volatile AliHaConfig config;

    private AliHaAdapter() {
    }

    public static AliHaAdapter getInstance() {
        return INSTANCE;
    }

    public void start(AliHaConfig config) {
        this.config = config;
        if (config != null && config.userNick != null) {
            userNick = config.userNick;
        }
        Log.i(TAG, "start (local log only)");
    }

    public void updateUserNick(String nick) {
        userNick = nick == null ? "" : nick;
        Log.i(TAG, "user nick: " + userNick);
    }
}
