/*
 * Fetches one page of announcements. pageIndex and pageSize are sent as parameters, and the
 * request starts at construction. On success the "content" array is turned into a List of
 * Announcement by Gson and handed to the listener together with the top-level "pageCount".
 */
package com.symenex.technical.road.net;

import com.google.gson.reflect.TypeToken;
import com.symenex.technical.core.utils.JSONUtils;
import com.symenex.technical.core.utils.LogUtils;
import com.symenex.technical.road.model.bean.Announcement;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公告列表分页查询
 *
 */

public class AnnounmentListAPI extends SymenexAPI {
    AnnounmentListListener listener;

    public AnnounmentListAPI(AnnounmentListListener listener,int pageIndex,int pageSize) {
        this.listener = listener;
        addParams("pageIndex",pageIndex);
        addParams("pageSize",pageSize);

        LogUtils.d("[announment-params]" + gson.toJson(params));

        SymenexHttp http = new SymenexHttp(this);
        http.request();
    }

    @Override
    public void requestSuccess(JSONObject response) {
        JSONArray data = JSONUtils.getJSONArray(response, "content");
        // pageCount is read from the top-level response object, not from inside the content array.
        int pageCount = JSONUtils.getInt(response, "pageCount");

        // Stays null if the loop below never runs, which happens when the response object has no
        // keys.
        List<Announcement> announcements = null;
        // The bound is the number of top-level keys in the response. Each pass parses the same
        // content array and replaces the previous result, so the last pass's list is the one
        // delivered.
        for(int i = 0; i < response.length(); i++){
            // The anonymous TypeToken subclass keeps the generic List<Announcement> type at
            // runtime, so Gson builds Announcement objects instead of generic maps.
            announcements = gson.fromJson(data.toString(),new TypeToken<List<Announcement>>(){}.getType());
        }

        listener.announmentSuccess(announcements,pageCount);
        LogUtils.d("requestSuccess");
    }

    @Override
    public void requestError(long err, String msg) {
        listener.announmentError(err, msg);
        LogUtils.d("requestError");
    }

    @Override
    public int getHttpType() {
        return 1;
    }

    // HTTP请求的url
    @Override
    public String getUrl() {
        return "https://api.roadservice.example/v1/annc/list";
    }

    public interface AnnounmentListListener{
        void announmentSuccess(List<Announcement> announcements,int pageCount);
        void announmentError(long err, String msg);
    }
}
