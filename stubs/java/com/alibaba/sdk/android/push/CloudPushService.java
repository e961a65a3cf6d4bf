// Stand-in for the push SDK's CloudPushService (com.alibaba.sdk.android.push): keeps the bound account
// (the alias the server addresses) and tags. Once registered with an account or a tag bound, and when
// system property "symenex.server" is set, a background thread polls
// GET {server}/push/poll?alias=ACCOUNT&tags=T1,T2 every 2 s and broadcasts each message it gets
// (action MessageReceiver.ACTION, to the app's own package) for the app's MessageReceiver.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class CloudPushService {
    public static final String SERVER_PROPERTY = "symenex.server";
    /** deviceId of the service registered last in this JVM; only it polls (tests run several app sandboxes). */
    static final String OWNER_PROPERTY = "symenex.push.owner";
    static final long POLL_INTERVAL_MS = 2000;
    private static final String TAG = "CloudPushService";

    private volatile Context context;
    private volatile boolean registered;
    private volatile String account;
    private final Set<String> tags = Collections.synchronizedSet(new LinkedHashSet<String>());
    private final String deviceId = UUID.randomUUID().toString().replace("-", "");
    private Thread poller;

    /** Made by PushServiceFactory. */
    public CloudPushService() {
    }

    /** Used by PushServiceFactory.init. */
    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void register(Context context, CommonCallback callback) {
        setContext(context);
        registered = true;
        System.setProperty(OWNER_PROPERTY, deviceId);
        if (callback != null) {
            callback.onSuccess(deviceId);
        }
        updatePolling();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void bindAccount(String account, CommonCallback callback) {
        if (account == null || account.trim().isEmpty()) {
            if (callback != null) {
                callback.onFailed("INVALID_ACCOUNT", "account is empty");
            }
            return;
        }
        this.account = account.trim();
        if (callback != null) {
            callback.onSuccess(this.account);
        }
        updatePolling();
    }

    public void unbindAccount(CommonCallback callback) {
        account = null;
        if (callback != null) {
            callback.onSuccess("");
        }
        updatePolling();
    }

    /** Binds tags to the device (target 1); the alias argument is only for target 3 and unused here. */
    public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
        if (tags == null || tags.length == 0) {
            if (callback != null) {
                callback.onFailed("INVALID_TAGS", "tags are empty");
            }
            return;
        }
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) {
                if (callback != null) {
                    callback.onFailed("INVALID_TAGS", "empty tag");
                }
                return;
            }
        }
        for (String t : tags) {
            this.tags.add(t.trim());
        }
        if (callback != null) {
            callback.onSuccess(join(tags));
        }
        updatePolling();
    }

    public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
        if (tags == null || tags.length == 0) {
            if (callback != null) {
                callback.onFailed("INVALID_TAGS", "tags are empty");
            }
            return;
        }
        for (String t : tags) {
            if (t != null) {
                this.tags.remove(t.trim());
            }
        }
        if (callback != null) {
            callback.onSuccess(join(tags));
        }
        updatePolling();
    }

    /** The bound account, or null. */
    public String getAccount() {
        return account;
    }

    public List<String> getTags() {
        synchronized (tags) {
            return new ArrayList<>(tags);
        }
    }

    private static String join(String[] parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(p);
        }
        return sb.toString();
    }

    // ---- polling ----

    private synchronized void updatePolling() {
        boolean wanted = registered && (account != null || !tags.isEmpty());
        if (wanted && poller == null) {
            poller = new Thread(new Runnable() {
                @Override
                public void run() {
                    pollLoop();
                }
            }, "push-poll");
            poller.setDaemon(true);
            poller.start();
        } else if (!wanted && poller != null) {
            poller.interrupt();
            poller = null;
        }
    }

    private void pollLoop() {
        while (!Thread.currentThread().isInterrupted()) {
            String base = System.getProperty(SERVER_PROPERTY);
            if (base != null && !base.trim().isEmpty() && deviceId.equals(System.getProperty(OWNER_PROPERTY))) {
                try {
                    pollOnce(base.trim());
                } catch (IOException | JSONException | RuntimeException e) {
                    Log.w(TAG, "poll failed: " + e);
                }
            }
            try {
                Thread.sleep(POLL_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void pollOnce(String base) throws IOException, JSONException {
        String alias = account;
        StringBuilder tagParam = new StringBuilder();
        for (String t : getTags()) {
            if (tagParam.length() > 0) {
                tagParam.append(',');
            }
            tagParam.append(encode(t));
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        URL url = new URL(base + "/push/poll?alias=" + encode(alias == null ? "" : alias) + "&tags=" + tagParam);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        String body;
        try {
            if (conn.getResponseCode() != 200) {
                return;
            }
            body = read(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
        JSONObject reply = new JSONObject(body);
        JSONArray content = reply.optJSONArray("content");
        if (reply.optInt("status") != 200 || content == null) {
            return;
        }
        for (int i = 0; i < content.length(); i++) {
            JSONObject m = content.optJSONObject(i);
            if (m != null) {
                deliver(m);
            }
        }
    }

    private void deliver(JSONObject m) {
        final Context ctx = context;
        if (ctx == null) {
            return;
        }
        final Intent intent = new Intent(MessageReceiver.ACTION);
        intent.setPackage(ctx.getPackageName());
        intent.putExtra(MessageReceiver.EXTRA_MESSAGE_ID, m.optString("messageId"));
        intent.putExtra(MessageReceiver.EXTRA_TITLE, m.optString("title"));
        intent.putExtra(MessageReceiver.EXTRA_SUMMARY, m.optString("summary"));
        JSONObject extras = m.optJSONObject("extras");
        if (extras != null) {
            intent.putExtra(MessageReceiver.EXTRA_TYPE, MessageReceiver.TYPE_NOTIFICATION);
            intent.putExtra(MessageReceiver.EXTRA_EXTRAS, extras.toString());
        } else {
            intent.putExtra(MessageReceiver.EXTRA_TYPE, MessageReceiver.TYPE_MESSAGE);
            intent.putExtra(MessageReceiver.EXTRA_CONTENT, m.optString("content"));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ctx.sendBroadcast(intent);
            }
        });
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
