/*
 * Models one message: a numeric id and type, a type label, body, link, send time and recipient,
 * with plain accessors.
 */
package com.ixrelin.wallet.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {

    /**
     * An int, so a missing key leaves 0 rather than null.
     */
    private int id;
    private String flow_id;
    /**
     * The numeric type and type_text are stored separately; nothing here keeps them consistent.
     */
    private int type;
    private String type_text;
    private String content;
    private String url;
    /**
     * Send time stays as text; no parsing or time-zone handling happens here.
     */
    private String send_time;
    private String to_user_id;

    public String getContent() {
        return content;
    }

    public String getFlow_id() {
        return flow_id;
    }

    public int getId() {
        return id;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    /**
     * Returns 0 when type was never set.
     */
    public int getType() {
        return type;
    }

    public String getType_text() {
        return type_text;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
