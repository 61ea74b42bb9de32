// Server stand-in (the wallet server the app talks to): one API path's handler.
package com.ixrelin.wallet.server;

public interface Route {
    /** Returns the result (Map/List/bean/String/null) or an Envelope; throws ApiError for an errno answer. */
    Object handle(Request req) throws ApiError;
}
