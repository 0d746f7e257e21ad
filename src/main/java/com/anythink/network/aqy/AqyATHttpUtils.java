/*
 * Posts a JSON string over HTTP to one fixed endpoint and reports the outcome through an
 * OnRequestListener on the calling thread. The call blocks for the whole request, up to the
 * connect and read timeouts, so it belongs off the main thread; AqyATInitManager.sendPost runs it
 * on a thread pool.
 */
package com.anythink.network.aqy;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AqyATHttpUtils {

    /**
     * Fixed endpoint that every request goes to; nothing shown changes it.
     */
    private static String url = "https://bidinfo-ssp.iqiyi.com/bid_info";

    /**
     * 发送请求（POST）
     */
    public static void sendPostRequest(String json, OnRequestListener listener) {
        // The listener gets onSuccess with the body on 200, and onError with the HTTP code and
        // error body on any other code. An exception before either is called gives
        // onError(-1, message).
        boolean answered = false;
        BufferedWriter out = null;
        BufferedReader in = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpURLConnection connection = null;
        try {
            URL requestUrl = new URL(url);
            connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; utf-8");
            connection.setRequestProperty("Accept", "application/json");
            connection.setDoOutput(true);
            // Connect and read each time out after 15 000 ms. A timeout surfaces as an exception
            // and becomes onError(-1, message).
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(15 * 1000);
            outputStream = connection.getOutputStream();
            out = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            out.write(json);
            out.flush();
            // Reading the code completes the request. Only 200 counts as success, so a 201 or 204
            // goes to onError with that code.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                StringBuilder builder = new StringBuilder();
                inputStream = connection.getInputStream();
                in = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    // Lines are trimmed and joined with no separator. A body of three lines "{", "
                    // "ok": 1" and "}" arrives as {"ok": 1}.
                    builder.append(line.trim());
                }
                if (listener != null) {
                    // Marked before the listener runs, so if onSuccess itself throws, the catch
                    // block does not also send onError.
                    answered = true;
                    listener.onSuccess(builder.toString());
                }
            } else {
                StringBuilder builder = new StringBuilder();
                // getErrorStream returns null when there is no error body; the message is then empty.
                inputStream = connection.getErrorStream();
                if (inputStream != null) {
                    in = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                    String line;
                    while ((line = in.readLine()) != null) {
                        builder.append(line.trim());
                    }
                }
                if (listener != null) {
                    answered = true;
                    listener.onError(responseCode, builder.toString());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (listener != null && !answered) {
                listener.onError(-1, e.getMessage());
            }
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (out != null) {
                    out.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Result callback for sendPostRequest. When a listener is given, one of the two methods is
     * called, on the thread that made the request.
     */
    public interface OnRequestListener {
        void onError(int errorCode, String msg);

        void onSuccess(String response);
    }
}
