// Stand-in for the crash/log reporting SDK's AliHaConfig (com.alibaba.ha.adapter): settings for AliHaAdapter.start.
package com.alibaba.ha.adapter;

import android.app.Application;
import android.content.Context;

public class AliHaConfig {
    public String appKey;
    public String appSecret;
    public String appVersion;
    public String channel;
    public String userNick;
    public Application application;
    public Context context;
    public Boolean isAliyunos = false;
    public String rsaPublicKey;
}
