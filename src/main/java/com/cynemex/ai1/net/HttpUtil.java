/*
 * Performs one blocking POST and returns the whole reply as a UTF-8 string. The caller must run it
 * off the main thread. The HTTP status is not returned, so an error reply comes back as its body
 * text and callers can tell it from success only by the content.
 */
package com.cynemex.ai1.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POST helper for the AI service: the access token goes into the URL, the body is sent as is, and
 * the response text (also an error status's body) is returned.
 */
public class HttpUtil {

    public static String post(String url, String accessToken, String contentType, String body) throws Exception {
        // The token is appended after "?", so url must not already carry a query string.
        HttpURLConnection connection = (HttpURLConnection) new URL(url + "?access_token=" + accessToken).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", contentType);
        connection.setRequestProperty("Connection", "Keep-Alive");
        // setDoOutput is needed before getOutputStream for a request with a body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Statuses of 400 and above have their body in the error stream, so this choice lets an
        // error reply be read like a normal one.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        try (InputStream stream = in) {
            byte[] buffer = new byte[4096];
            // Copies in chunks of up to 4096 bytes until read returns -1 at end of stream.
            for (int n; (n = stream.read(buffer)) != -1; ) {
                result.write(buffer, 0, n);
            }
        } finally {
            // Runs in finally, so the connection is released even when reading fails.
            connection.disconnect();
        }
        // Decodes only after all bytes are collected, so a multi-byte character split across two
        // chunks is still decoded correctly.
        return result.toString("UTF-8");
    }
}
