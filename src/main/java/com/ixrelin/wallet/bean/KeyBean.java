/*
 * Pairs an access token with a secret as two plain string properties.
 */
package com.ixrelin.wallet.bean;

import java.io.Serializable;

public class KeyBean implements Serializable {
    /**
     * Both start null and change only through the setters.
     */
    private String access_token;
    private String secret;

    public String getAccess_token() {
        return access_token;
    }

    public String getSecret() {
        return secret;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
