// Server stand-in (the wallet server the app talks to): one request: form/query fields, raw body, multipart file parts.
package com.ixrelin.wallet.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    /** One part of a multipart body. */
    public static class Part {
        public String name, filename, contentType;
        public byte[] data;
    }

    public final String method, path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Part> parts = new LinkedHashMap<>();
    private final byte[] body;
    private final State state;

    public Request(State state, String method, String path, String query, String contentType, byte[] body) {
        this.state = state;
        this.method = method;
        this.path = path;
        this.body = body;
        parseForm(query);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (ct.startsWith("application/x-www-form-urlencoded")) parseForm(body());
        else if (ct.startsWith("multipart/")) parseMultipart(contentType);
    }

    public String param(String name) { return params.get(name); }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try { return Integer.parseInt(params.get(name).trim()); } catch (Exception e) { return def; }
    }

    /** A field that must be there and not empty, else errno 1. */
    public String need(String name) throws ApiError {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) throw new ApiError(1, "missing " + name);
        return v.trim();
    }

    public String body() { return new String(body, StandardCharsets.UTF_8); }

    public byte[] bodyBytes() { return body; }

    /** The file part of that name, or the first file part when name is null. */
    public Part file(String name) {
        for (Part p : parts.values()) if (p.filename != null && (name == null || name.equals(p.name))) return p;
        return null;
    }

    /** The account of the "token" field, else errno 7 (log in again). */
    public Account user() throws ApiError {
        Account a = state.byToken(param("token"));
        if (a == null) throw new ApiError(7, "please log in again");
        return a;
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            try {
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                params.put(k, v);
            }
        }
    }

    private void parseMultipart(String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            Part p = new Part();
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                } else if (l.startsWith("content-type:")) p.contentType = line.substring(13).trim();
            }
            int dataStart = headEnd + 4, dataEnd = next - 2;
            p.data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, p.data, 0, p.data.length);
            if (p.filename == null && p.name != null) params.put(p.name, new String(p.data, StandardCharsets.UTF_8));
            parts.put(p.name == null ? "part" + parts.size() : p.name, p);
            pos = next;
        }
    }

    private static String attr(String header, String key) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
