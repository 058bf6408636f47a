/*
 * Performs one blocking HTTP call with HttpURLConnection and returns the reply as a JSONObject in
 * place of throwing. getData configures the connection and writes the optional JSON body. It then
 * hands the connection to readRequestResponse, which reads the body for 200, the error stream for
 * 422 and 401, and builds a fail object for other statuses. Exceptions become a fail object
 * carrying the exception message, and both failure paths use code 700.
 */
package com.alex.win555b.networks;

import com.alex.win555b.utils.Util;
import com.alex.win555b.utils.UtilsJSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

import org.json.JSONObject;

public class HttpRequest {

    /**
     * @param inURL        - the request URL
     * @param headerKey    - the request header key
     * @param headerVal    - the request header value
     * @param method       - the HTTP request method
     * @param outputString - the output String in JSON format
     * @return the response as a JSONObject
     */
    public static JSONObject getData(final String inURL, final String headerKey, final String headerVal, final String method, final String outputString) {
        HttpURLConnection conn = null;
        OutputStreamWriter wr;
        try {
            conn = (HttpURLConnection) new URL(inURL).openConnection();
            // A single custom header is set, and only when both key and value are non-empty.
            if (headerKey != null && !headerKey.isEmpty() && headerVal != null && !headerVal.isEmpty()) {
                conn.setRequestProperty(headerKey, headerVal);
            }
            conn.setRequestMethod(method);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Content-Language", "en-US");
            conn.setUseCaches(false);
            conn.setDoInput(true);
            // Output is enabled only for POST and PUT; a body passed with another method makes
            // getOutputStream throw, which the catch turns into a fail object.
            if (Objects.equals(method, "POST") || Objects.equals(method, "PUT")) {
                conn.setDoOutput(true);
            } else {
                conn.setDoOutput(false);
            }

            conn.connect();
            if (outputString != null && !outputString.isEmpty()) {
                wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(outputString);
                wr.flush();
            }

            return UtilsJSON.createJSONObject(readRequestResponse(conn));
        } catch (Exception exception) {
            exception.printStackTrace();
            JSONObject object = new JSONObject();
            UtilsJSON.JSONObjectPut(object, "status", "fail");
            UtilsJSON.JSONObjectPut(object, "message", exception.getMessage());
            UtilsJSON.JSONObjectPut(object, "code", 700);
            return object;

        } finally {
            // Runs after readRequestResponse has read the whole body into a string, so
            // disconnecting here cannot cut off the reply.
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Responsible to handle the URL connection and the response from server
     *
     * @param httpURLConn the URL connection
     * @return String the response as String
     */
    private static String readRequestResponse(final HttpURLConnection httpURLConn)
            throws IOException {

        BufferedReader reader;
        final StringBuilder builder = new StringBuilder();
        String line;
        final int responseCode = httpURLConn.getResponseCode();
        if (responseCode == 200) {
            reader = new BufferedReader(new InputStreamReader(
                    httpURLConn.getInputStream()));
            while ((line = reader.readLine()) != null) {
                builder.append(line).append("\n");
            }
            reader.close();
            return builder.toString();
        } else if (responseCode == 422 ||
                responseCode == 401) {
            // getInputStream throws for these codes, so their JSON body is read from the error
            // stream instead.
            reader = new BufferedReader(new InputStreamReader(
                    httpURLConn.getErrorStream()));
            while ((line = reader.readLine()) != null) {
                builder.append(line).append("\n");
            }
            reader.close();
            return builder.toString();
        } else {
            // Any other status, including 2xx codes besides 200, gets a body built here, e.g. a
            // 500 gives code 700 and the text Util.HttpErrorRequestCode returns for 500, while the
            // server's own body is discarded.
            JSONObject object = new JSONObject();
            UtilsJSON.JSONObjectPut(object, "status", "fail");
            UtilsJSON.JSONObjectPut(object, "message", Util.HttpErrorRequestCode(responseCode));
            UtilsJSON.JSONObjectPut(object, "code", 700);
            return object.toString();
        }

    }


}
