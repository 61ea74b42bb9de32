/*
 * Holds one user's game record: identity, counters, blacklist state and timestamps, every field a
 * String with a plain getter and setter.
 */
package com.ixrelin.wallet.bean;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the runtime derives one from the class
 * shape. Adding or removing a field changes that value, and copies serialized earlier will not
 * load.
 */
public class GameBean implements Serializable {

    /**
     * Stored apart from user_id; nothing here copies one into the other.
     */
    private String id;//用户ID
    private String user_id;
    private String avatar;//用户头像
    /**
     * Counts and scores are text, so summing or ranking them needs parsing; as strings, "9" sorts
     * after "10".
     */
    private String game_times;//游戏次数
    private String nickname;//用户昵称
    private String score;//游戏积分
    private String invite_code;//我的邀请码
    private String history_score;//历史积分
    /**
     * The flag is a string, so a test must compare its text with equals, not ==, and treat null as
     * absent.
     */
    private String is_black;//是否黑名单
    private String black_note;//黑名单备注
    /**
     * Times are kept as text and no parsing happens here.
     */
    private String last_play_time;//上次游戏时间
    private String is_deleted;//是否删除
    private String ctime;//创建时间
    private String mtime;//更新时间

    public String getAvatar() {
        return avatar;
    }

    public String getBlack_note() {
        return black_note;
    }

    public String getCtime() {
        return ctime;
    }

    public String getGame_times() {
        return game_times;
    }

    public String getHistory_score() {
        return history_score;
    }

    public String getId() {
        return id;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getIs_black() {
        return is_black;
    }

    public String getIs_deleted() {
        return is_deleted;
    }

    public String getLast_play_time() {
        return last_play_time;
    }

    public String getMtime() {
        return mtime;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns the raw text, or null if score was never set.
     */
    public String getScore() {
        return score;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBlack_note(String black_note) {
        this.black_note = black_note;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setGame_times(String game_times) {
        this.game_times = game_times;
    }

    public void setHistory_score(String history_score) {
        this.history_score = history_score;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setIs_black(String is_black) {
        this.is_black = is_black;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setLast_play_time(String last_play_time) {
        this.last_play_time = last_play_time;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
