package com.ixrelin.wallet.util;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrelin.wallet.application.WxApplication;

/**
 * 解密接口返回的 result：result 是用会话密钥加密的 JSON 文本，解密后以文本放回 result；
 * result 已是对象或数组时，直接以其 JSON 文本放回
 */
public class ResponseDecoder {

    public static String decode(String json, Context context) {
        JsonObject envelope = new JsonParser().parse(json).getAsJsonObject();
        JsonElement result = envelope.get("result");
        if (result == null || result.isJsonNull()) {
            return envelope.toString();
        }
        if (result.isJsonPrimitive()) {
            String text = result.getAsString();
            WxApplication application = (WxApplication) context.getApplicationContext();
            // LoginActivity stores the session key under the API secret, ApiCallback's key renewal under the AES key
            for (String secret : new String[]{"YOUR_API_SECRET", "YOUR_AES_KEY"}) {
                try {
                    String key = AesUtil.decrypt(application.getKey(), SignUtils.sign(secret).substring(0, 16));
                    text = AesUtil.decrypt(text, key);
                    break;
                } catch (Exception e) {
                    // not under this key, or not encrypted: keep the text as it came
                }
            }
            envelope.addProperty("result", text);
        } else {
            envelope.addProperty("result", result.toString());
        }
        return envelope.toString();
    }
}
