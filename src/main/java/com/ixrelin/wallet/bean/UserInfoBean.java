/*
 * Gathers one user's profile in a single object: balances and counts as text, identity and contact
 * fields, invite data, feature flags for voting, games and groups, and a countdown int. Every
 * field has a plain getter and setter with no logic. Values are therefore exactly what was set or
 * parsed: null for absent strings and 0 for the two ints.
 */
package com.ixrelin.wallet.bean;

import java.io.Serializable;

/**
 * 用户信息实体类
 */
public class UserInfoBean implements Serializable {
//    地址
    private String address;
//    人民币余额
    private String balance;
//    备份金额
    private String note;
//    npc余额
    private String npc_value;
//    用户昵称
    private String nickname;
//    扫币数量
    private String active_num;
//    昨日收益
    private String recommended_income;
//    推荐的人数
    private String recommended_num;
//    用户编号
    private String user_num;
    /**
     * Stored as given; no format check or masking happens here.
     */
    private String mobile;
//    设置extra是否有支付密码
    private int set_pay_password;
//    头像
    private String avatar;
    /**
     * qr_code is a string; nothing here renders or reads it.
     */
    private String qr_code;
    /**
     * sid is held as plain text beside the other fields and is carried with them when this object
     * is serialized.
     */
    private String sid;
/*    RBC持有总量*/
    private String total_balance;
/*    锁仓数量*/
    private String lock_balance;
/*    总算力*/
    private String total_price;
/*    邀请备注*/
    private String invite_note;
/*    邀请码*/
    private String my_invite_code;
/*    活动内容*/
    private String active_content;
/* 用户ID*/
    private String id;
/*
    是否已完成高级认证
*/
    private String high_auth;
/*
    高级认证流程
*/
    private String authentication_process;
/*
* 是否开启投票
* */
    private String vote_open;

    /* 开启banner
     * */
    private String vote_banner;
    /* 是否开启游戏
     * */
    private String game_open;
    /**
     * trezor登录
     */
    private String token;
    /**
     * 游戏的URL
     */
    private String game_url;
    /**
     * game_banner sits apart from game_url and game_open; nothing here ties the three together.
     */
    private String game_banner;
    //    |-  分享链接
    private String my_invite_url;
    /**
     * 1024社群
     */
    private String add_weixin_group;
    /**
     * how_to_add_weixin_group, group_qrcode and group_apply_status are text, so a status test must
     * compare strings with equals.
     */
    private String how_to_add_weixin_group;
    private String group_qrcode;
    /**
     * Held as a string, so a null check must come before any equals test.
     */
    private String group_apply_status;
    /**
     * 游戏结束倒计时
     */
    private int countDown;

    public String getActive_content() {
        return active_content;
    }

    /**
     * active_num is a count held as text, so parse it before any arithmetic.
     */
    public String getActive_num() {
        return active_num;
    }

    public String getAdd_weixin_group() {
        return add_weixin_group;
    }

    public String getAddress() {
        return address;
    }

    public String getAuthentication_process() {
        return authentication_process;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Balance is text, so numeric work such as adding lock_balance needs parsing; string +
     * concatenates, turning "10" + "5" into "105".
     */
    public String getBalance() {
        return balance;
    }

    /**
     * countDown is camelCase, unlike the snake_case fields, so with Gson's default naming it binds
     * only to a key spelled "countDown".
     */
    public int getCountDown() {
        return countDown;
    }

    public String getGame_banner() {
        return game_banner;
    }

    /**
     * Flag kept as text; compare it with equals and handle null when the key was absent.
     */
    public String getGame_open() {
        return game_open;
    }

    public String getGame_url() {
        return game_url;
    }

    public String getGroup_apply_status() {
        return group_apply_status;
    }

    public String getGroup_qrcode() {
        return group_qrcode;
    }

    /**
     * high_auth is a string flag, so it needs an equals test against its text; null means absent.
     */
    public String getHigh_auth() {
        return high_auth;
    }

    public String getHow_to_add_weixin_group() {
        return how_to_add_weixin_group;
    }

    /**
     * id is a String, unlike MessageBean's int id, so the two cannot be compared directly.
     */
    public String getId() {
        return id;
    }

    public String getInvite_note() {
        return invite_note;
    }

    /**
     * Text like the other amounts; no relation to total_balance is enforced here.
     */
    public String getLock_balance() {
        return lock_balance;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMy_invite_code() {
        return my_invite_code;
    }

    /**
     * my_invite_url is stored as given; nothing here checks that it is a valid link.
     */
    public String getMy_invite_url() {
        return my_invite_url;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNote() {
        return note;
    }

    public String getNpc_value() {
        return npc_value;
    }

    public String getQr_code() {
        return qr_code;
    }

    public String getRecommended_income() {
        return recommended_income;
    }

    public String getRecommended_num() {
        return recommended_num;
    }

    /**
     * Returns 0 when the key was absent, the same value an explicit 0 gives.
     */
    public int getSet_pay_password() {
        return set_pay_password;
    }

    public String getSid() {
        return sid;
    }

    /**
     * Returns the stored token string unchanged, or null.
     */
    public String getToken() {
        return token;
    }

    /**
     * total_balance, lock_balance and balance are independent strings; nothing here keeps the
     * total in line with its parts.
     */
    public String getTotal_balance() {
        return total_balance;
    }

    public String getTotal_price() {
        return total_price;
    }

    /**
     * user_num is text, so leading zeros survive where an int would drop them: "007" stays "007".
     */
    public String getUser_num() {
        return user_num;
    }

    /**
     * vote_banner is separate from vote_open; either may be null.
     */
    public String getVote_banner() {
        return vote_banner;
    }

    public String getVote_open() {
        return vote_open;
    }

    public void setActive_content(String active_content) {
        this.active_content = active_content;
    }

    public void setActive_num(String active_num) {
        this.active_num = active_num;
    }

    public void setAdd_weixin_group(String add_weixin_group) {
        this.add_weixin_group = add_weixin_group;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuthentication_process(String authentication_process) {
        this.authentication_process = authentication_process;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Accepts any int, including negatives; there is no range check.
     */
    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setGame_banner(String game_banner) {
        this.game_banner = game_banner;
    }

    public void setGame_open(String game_open) {
        this.game_open = game_open;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public void setGroup_apply_status(String group_apply_status) {
        this.group_apply_status = group_apply_status;
    }

    public void setGroup_qrcode(String group_qrcode) {
        this.group_qrcode = group_qrcode;
    }

    public void setHigh_auth(String high_auth) {
        this.high_auth = high_auth;
    }

    public void setHow_to_add_weixin_group(String how_to_add_weixin_group) {
        this.how_to_add_weixin_group = how_to_add_weixin_group;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvite_note(String invite_note) {
        this.invite_note = invite_note;
    }

    public void setLock_balance(String lock_balance) {
        this.lock_balance = lock_balance;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMy_invite_code(String my_invite_code) {
        this.my_invite_code = my_invite_code;
    }

    public void setMy_invite_url(String my_invite_url) {
        this.my_invite_url = my_invite_url;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNpc_value(String npc_value) {
        this.npc_value = npc_value;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public void setRecommended_income(String recommended_income) {
        this.recommended_income = recommended_income;
    }

    public void setRecommended_num(String recommended_num) {
        this.recommended_num = recommended_num;
    }

    /**
     * Takes the raw int; nothing restricts it to 0 or 1.
     */
    public void setSet_pay_password(int set_pay_password) {
        this.set_pay_password = set_pay_password;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotal_balance(String total_balance) {
        this.total_balance = total_balance;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }

    public void setVote_banner(String vote_banner) {
        this.vote_banner = vote_banner;
    }

    /**
     * Stores the text as given; flag values are not normalized.
     */
    public void setVote_open(String vote_open) {
        this.vote_open = vote_open;
    }
}
