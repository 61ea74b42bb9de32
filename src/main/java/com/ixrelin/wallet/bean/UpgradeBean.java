/*
 * Carries an update-check result: version name and code, download links, changelog, package size
 * and checksum, plus contact links and several int switches for wallet features.
 */
package com.ixrelin.wallet.bean;

import java.io.Serializable;

public class UpgradeBean implements Serializable {

    /**
     * Version names are text, so "1.10" sorts before "1.9" as a string; an int comparison uses
     * versioncode.
     */
    private String version;//版本
    private int versioncode;//版本代号
    /**
     * A missing key also reads as 0, so absence cannot be told apart from an explicit 0.
     */
    private int is_must;//0不强制1强制
    private String app_url;
    private String package_url;//下载地址
    private String changelog;//更新日志
    /**
     * A long, so sizes beyond 2 GiB fit; the unit is not fixed here.
     */
    private long size;//安装包大小
    /**
     * Checksum text as received; nothing here computes or checks a digest.
     */
    private String md5_str;
    /**
     * Unlike the int switches below, this flag is a string, so "0" and "1" must be compared with
     * equals.
     */
    private String can_auth;//0不允许1允许扫币
    /**
     * Held as text, so ordering it against other versions needs parsing first.
     */
    private String allow_mini_version;
    private String twitter;
    private String telegram;
    private String wechat_qr;//微信二维码
    private String web_url;//官网
    /**
     * All four switches are ints that default to 0, so an absent key reads the same as an explicit
     * 0.
     */
    private int cash_out;//分享可分享301转出买BRC开关
    private int cash_in;//分享可分享301转入卖BRC开关
    private int take_out;//备份钱包按钮开关
    private int transfer;//转账BRC按钮开关
    /**
     * 1 and 2 are its values (see below), so 0 means the key was absent.
     */
    private int lock_position;//1置顶2置底

    public String getAllow_mini_version() {
        return allow_mini_version;
    }

    public String getApp_url() {
        return app_url;
    }

    public String getCan_auth() {
        return can_auth;
    }

    public int getCash_in() {
        return cash_in;
    }

    public int getCash_out() {
        return cash_out;
    }

    public String getChangelog() {
        return changelog;
    }

    /**
     * Returns the raw int; values other than 0 and 1 pass through unchanged.
     */
    public int getIs_must() {
        return is_must;
    }

    /**
     * Returns 0, 1 or 2 as stored; no other value is rejected.
     */
    public int getLock_position() {
        return lock_position;
    }

    public String getMd5_str() {
        return md5_str;
    }

    public String getPackage_url() {
        return package_url;
    }

    /**
     * Returns 0 when size was absent.
     */
    public long getSize() {
        return size;
    }

    public int getTake_out() {
        return take_out;
    }

    public String getTelegram() {
        return telegram;
    }

    public int getTransfer() {
        return transfer;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returns 0 when versioncode was absent, which compares as older than any positive code.
     */
    public int getVersioncode() {
        return versioncode;
    }

    public String getWeb_url() {
        return web_url;
    }

    public String getWechat_qr() {
        return wechat_qr;
    }

    public void setAllow_mini_version(String allow_mini_version) {
        this.allow_mini_version = allow_mini_version;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setCan_auth(String can_auth) {
        this.can_auth = can_auth;
    }

    public void setCash_in(int cash_in) {
        this.cash_in = cash_in;
    }

    public void setCash_out(int cash_out) {
        this.cash_out = cash_out;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public void setIs_must(int is_must) {
        this.is_must = is_must;
    }

    public void setLock_position(int lock_position) {
        this.lock_position = lock_position;
    }

    public void setMd5_str(String md5_str) {
        this.md5_str = md5_str;
    }

    public void setPackage_url(String package_url) {
        this.package_url = package_url;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTake_out(int take_out) {
        this.take_out = take_out;
    }

    public void setTransfer(int transfer) {
        this.transfer = transfer;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setTelegram(String telegram) {
        this.telegram = telegram;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public void setWechat_qr(String wechat_qr) {
        this.wechat_qr = wechat_qr;
    }
}
