package com.symenex.technical.road.model.bean;

/**
 * 状态记录明细: one status change of a task, kept in status_record_detail until it reaches the
 * server. id is the uuid of its status_record row; isFailure 1 = still to send, 0 = sent.
 * Sent to the server as a Gson list, so the field names are the JSON keys.
 */
public class StatusRecordDetail {
    private String uuid;
    private String status;//节点状态
    private String time;//时间戳
    private String content;//内容(JSON)
    private String id;//status_record表uuid
    private int isFailure;//是否失败

    public StatusRecordDetail() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsFailure() {
        return isFailure;
    }

    public void setIsFailure(int isFailure) {
        this.isFailure = isFailure;
    }
}
