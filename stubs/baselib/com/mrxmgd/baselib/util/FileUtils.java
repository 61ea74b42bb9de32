// Stand-in for the base library's file helpers.
package com.mrxmgd.baselib.util;

import android.webkit.MimeTypeMap;

import java.net.URLConnection;

public class FileUtils {

    /** MIME type from the file name's extension; never null. */
    public static String getMimeType(String filePath) {
        String type = filePath == null ? null : URLConnection.guessContentTypeFromName(filePath);
        if (type == null && filePath != null && filePath.lastIndexOf('.') >= 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    filePath.substring(filePath.lastIndexOf('.') + 1).toLowerCase());
        }
        return type != null ? type : "application/octet-stream";
    }
}
