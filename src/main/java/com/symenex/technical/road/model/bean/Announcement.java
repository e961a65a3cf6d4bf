package com.symenex.technical.road.model.bean;

/**
 * 公告. Filled by Gson from the announcement list (field names are the JSON keys) and from the
 * announcement table. pushDate and failDate hold epoch milliseconds as text.
 */
public class Announcement {
    private String uuid;//公告id
    private String pushDate;//推送日期
    private String title;//标题
    private String content;//内容
    private String failDate;//失效时间

    public Announcement() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPushDate() {
        return pushDate;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFailDate() {
        return failDate;
    }

    public void setFailDate(String failDate) {
        this.failDate = failDate;
    }
}
