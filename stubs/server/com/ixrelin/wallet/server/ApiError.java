// Server stand-in (the wallet server the app talks to): an answer {"errno":errno,"errmsg":msg}.
package com.ixrelin.wallet.server;

public class ApiError extends Exception {
    public final int errno;

    public ApiError(int errno, String msg) {
        super(msg);
        this.errno = errno;
    }
}
