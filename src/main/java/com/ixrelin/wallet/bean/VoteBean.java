/*
 * Models a vote node with name, logo, address, quantities and rank. It can also hold two lists of
 * further nodes of the same type, super_node and alternate_node, so one object can serve as a
 * container for both lists.
 */
package com.ixrelin.wallet.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The type refers to itself through its lists, so nesting depth has no limit here; a recursive
 * walk must stop at null or empty lists.
 */
public class VoteBean implements Serializable {
    private String address;
    private String address_url;
    private String brc_quantity;
    private String ctime_text;
    private String id;
    private String intro;
    private String logo;
    private String name;
    /**
     * quantity, brc_quantity and rank are text, so ranking by them as strings puts "10" before
     * "9"; parse them first.
     */
    private String quantity;
    private String rank;
    /**
     * Null unless set, so an empty list and a missing one are different states.
     */
    private ArrayList<VoteBean> alternate_node;
    private ArrayList<VoteBean> super_node;
    public String getAddress() {
        return address;
    }

    public String getAddress_url() {
        return address_url;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public ArrayList<VoteBean> getAlternate_node() {
        return alternate_node;
    }

    public String getBrc_quantity() {
        return brc_quantity;
    }

    public String getCtime_text() {
        return ctime_text;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRank() {
        return rank;
    }

    public ArrayList<VoteBean> getSuper_node() {
        return super_node;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress_url(String address_url) {
        this.address_url = address_url;
    }

    public void setAlternate_node(ArrayList<VoteBean> alternate_node) {
        this.alternate_node = alternate_node;
    }

    public void setBrc_quantity(String brc_quantity) {
        this.brc_quantity = brc_quantity;
    }

    public void setCtime_text(String ctime_text) {
        this.ctime_text = ctime_text;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setSuper_node(ArrayList<VoteBean> super_node) {
        this.super_node = super_node;
    }
}
