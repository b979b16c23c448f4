/*
 * Fetches a URL's body as text with a plain GET over HttpURLConnection: fetchText opens the
 * connection, readStream drains it line by line, and the connection is disconnected afterward. Any
 * exception during connect or read is logged and swallowed, so callers get an empty string instead
 * of an error.
 */
package com.car.photoeditor.network;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    /**
     * Joins lines without their line terminators, so a body of "a\nb" comes back as "ab", and a
     * body with no lines gives "".
     */
    private static String readStream(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String body = "";
        String line = "";
        while ((line = reader.readLine()) != null)
            body += line;
        is.close();
        return body;
    }

    public static String fetchText(URL url) {
        String response = "";
        try {
            Log.e("my webservice", url + "");
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoOutput(false);
            urlConnection.setRequestMethod("GET");
            try {
                urlConnection.setChunkedStreamingMode(0);
                response = readStream(new BufferedInputStream(urlConnection.getInputStream()));
            } finally {
                // The finally block disconnects even when reading throws; that exception then
                // still reaches the outer catch.
                urlConnection.disconnect();
                Log.e("disconnect", "disconnect");
            }
        } catch (Exception e) {
            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
        }
        return response;
    }
}
