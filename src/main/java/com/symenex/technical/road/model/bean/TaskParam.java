package com.symenex.technical.road.model.bean;

/**
 * 任务参数 (sys_param table): a key/value switch, id = task id.
 */
public class TaskParam {
    private String uuid;
    private String key;
    private String value;
    private String description;//参数描述
    private String id;//taskId

    public TaskParam() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
