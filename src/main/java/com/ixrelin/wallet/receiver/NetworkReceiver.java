/*
 * Reacts to connectivity-change broadcasts by showing a short toast with a string resource
 * whenever the reported network is not both connected and available; a usable network, Wi-Fi or
 * other, produces no visible effect.
 */
package com.ixrelin.wallet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.ixrelin.wallet.R;

public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
            // Without a NetworkInfo extra the broadcast is ignored and no toast appears.
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if(networkInfo == null){
                return;
            }

            NetworkInfo.State state = networkInfo.getState();
            // A network in the CONNECTED state that reports itself unavailable still counts as
            // disconnected and triggers the toast.
            boolean isConnected = (NetworkInfo.State.CONNECTED == state) && networkInfo.isAvailable();
            //若网络已连接
            if(isConnected){
                int type = networkInfo.getType();
                //若是WiFi连接
                if(type == ConnectivityManager.TYPE_WIFI){

                }
                //若是其他网络连接
                else {
                    type = networkInfo.getType();
                }
            }else{
                Toast.makeText(context, context.getResources().getString(R.string.WxAPICallback_hint2), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
