package com.symenex.technical.road.model.bean;

import java.util.List;

/**
 * 当前任务接口的整个回复 (Gson): status, msg and the task list.
 */
public class TaskGet {
    private int status;
    private String msg;
    private List<Task> content;

    public TaskGet() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Task> getContent() {
        return content;
    }

    public void setContent(List<Task> content) {
        this.content = content;
    }
}
