// Server stand-in (the wallet server the app talks to).
package com.ixrelin.wallet.server;

class AppRoutes {
    static void register(WalletServer s) {}
}
