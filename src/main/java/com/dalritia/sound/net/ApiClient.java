/*
 * Sends app HTTP requests through one shared OkHttpClient. getInstance(Context) builds it with 20
 * s connect and write timeouts and a 10 s read timeout, and caches a PreferenceHelper. After that,
 * the static get, post, put and delete methods build a Request carrying the stored "cookie" value
 * and a JSON Content-Type header, then enqueue it asynchronously. Results reach the caller's
 * Handler as Messages through HttpCallback. httpClient and userStore are static but assigned in
 * the private constructor, so getInstance must run once before any static request method.
 */
package com.dalritia.sound.net;

import android.content.Context;
import android.os.Handler;

import com.dalritia.sound.common.PreferenceHelper;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ApiClient {
    private static OkHttpClient httpClient;
    private static ApiClient instance;
    /**
     * The cookie is read from here for each request, so a value saved after login applies to later
     * calls without rebuilding the client.
     */
    private static PreferenceHelper userStore;

    private ApiClient(Context context) {
        httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(20, TimeUnit.SECONDS);
        httpClient.setWriteTimeout(20, TimeUnit.SECONDS);
        httpClient.setReadTimeout(10, TimeUnit.SECONDS);
        ApiClient.userStore = PreferenceHelper.getInstance(context);
    }

    /**
     * synchronized so that concurrent first calls create only one instance; the context passed to
     * later calls is ignored.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    /**
     * Single-file builder used by putMultipart. Text parts are added first, in array order, and
     * then an optional file part under the field name fileName, with its filename taken from
     * File.getName.
     */
    private static Request buildMultipartRequest(String url, File file, String fileName, NameValuePair[] requestParams) {
        RequestBody body;
        requestParams = nonNullParams(requestParams);
        MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (int i = 0; i < requestParams.length; i++) {
            Headers headers = Headers.of("Content-Disposition", "form-data; name=\"" + requestParams[i].name + "\"");
            // A null media type makes OkHttp encode the value as UTF-8 and gives the part no
            // Content-Type header.
            body = RequestBody.create(null, requestParams[i].value);
            multipart.addPart(headers, body);
        }

        if (file != null) {
            String name = file.getName();
            String contentType = guessContentType(name);
            body = RequestBody.create(MediaType.parse(contentType), file);
            multipart.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + fileName + "\"; filename=\"" + name + "\""), body);
        }
        body = multipart.build();
        return new Request.Builder().url(url).addHeader("Content-Type", "application/json; charset=UTF-8")
                .addHeader("cookie", ApiClient.userStore.getStringOrEmpty("cookie")).post(body).build();
    }

    /**
     * params is iterated directly, so it must be non-null, unlike the multipart paths, which pass
     * their arrays through nonNullParams.
     */
    private static Request buildFormRequest(String url, List<NameValuePair> params) {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        for (NameValuePair param : params) {
            formEncodingBuilder.add(param.name, param.value);
        }
        RequestBody formBody = formEncodingBuilder.build();
        return new Request.Builder().url(url).addHeader("Content-Type", "application/json; charset=UTF-8").addHeader("cookie", userStore.getStringOrEmpty("cookie")).post(formBody).build();

    }

    /**
     * Pairs file[i] with fileKeys[i], so fileKeys needs at least as many entries as file. A null
     * file array yields text parts only. postMultipart wraps its single file into one-element
     * arrays.
     */
    private static Request buildMultipartRequests(String url, File[] file, String[] fileKeys, NameValuePair[] requestParams) {
        requestParams = nonNullParams(requestParams);
        MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (int i = 0; i < requestParams.length; i++) {
            Headers headers = Headers.of("Content-Disposition", "form-data; name=\"" + requestParams[i].name + "\"");
            RequestBody body = RequestBody.create(null, requestParams[i].value);
            multipart.addPart(headers, body);
        }

        if (file != null) {
            int count = file.length;
            for (int i = 0; i < count; i++) {
                File localFile = file[i];
                String name = localFile.getName();
                String contentType = guessContentType(name);
                RequestBody fileBody = RequestBody.create(MediaType.parse(contentType), localFile);
                Headers headers = Headers.of("Content-Disposition", "form-data; name=\"" + fileKeys[i] + "\"; filename=\""
                        + name
                        + "\"");
                multipart.addPart(headers, fileBody);
            }
        }
        RequestBody body = multipart.build();
        return new Request.Builder().url(url).addHeader("Content-Type", "application/json; charset=UTF-8")
                .addHeader("cookie", ApiClient.userStore.getStringOrEmpty("cookie")).post(body).build();
    }

    /**
     * Looks the name up in the JDK's file name map; a name whose extension the map doesn't know
     * falls back to application/octet-stream.
     */
    private static String guessContentType(String fileName) {
        String contentType;
        if ((contentType = URLConnection.getFileNameMap().getContentTypeFor(fileName)) == null) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }

    private static void enqueue(Request request,
            Handler handler) {
        // The call runs on an OkHttp worker thread, which is why results are handed back through
        // the Handler.
        httpClient.newCall(request).enqueue(new HttpCallback(handler));
    }

    public static void get(String url, Handler handler) {
        enqueue(new Request.Builder().url(url).addHeader("Content-Type", "application/json; charset=UTF-8")
                .addHeader("cookie", userStore.getStringOrEmpty("cookie")).get().build(), handler);
    }

    public static void postMultipart(String url, File file, String fileName,
            Handler handler, NameValuePair... params) throws IOException {
        // file must be non-null here, since this builder calls getName on every array element.
        enqueue(buildMultipartRequests(url, new File[] {file}, new String[] {fileName}, params),
                handler);
    }

    public static void postJson(String url, String json, Handler handler) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        enqueue(new Request.Builder().url(url).addHeader("Content-Type", "application/json; charset=UTF-8").addHeader("cookie", userStore.getStringOrEmpty("cookie")).post(body).build(), handler);
    }

    public static void postForm(String url, List<NameValuePair> params, Handler handler) {
        enqueue(buildFormRequest(url, params), handler);
    }

    /**
     * Lets callers pass an explicit null array to the varargs methods without the loops failing.
     */
    private static NameValuePair[] nonNullParams(NameValuePair[] params) {
        if (params == null) {
            return new NameValuePair[0];
        }
        return params;
    }

    public static void delete(String url, Handler handler) {
        enqueue(new Request.Builder().url(url).addHeader("Content-Type", "application/json; charset=UTF-8")
                .addHeader("cookie", userStore.getStringOrEmpty("cookie")).delete().build(), handler);
    }

    public static void putMultipart(String url, File file, String fileName,
            Handler handler, NameValuePair... params) throws IOException {
        // Unlike postMultipart, this path accepts a null file and then sends only the text parts.
        enqueue(buildMultipartRequest(url, file, fileName, params), handler);
    }

    public static void putJson(String url, String json, Handler handler) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        enqueue(new Request.Builder().url(url).addHeader("Content-Type", "application/json; charset=UTF-8").addHeader("cookie", ApiClient.userStore.getStringOrEmpty("cookie")).put(body).build(), handler);
    }

    /**
     * The builders read name and value directly; the no-argument constructor leaves both null.
     */
    public static class NameValuePair {
        String name;
        String value;

        public NameValuePair() {

        }

        public NameValuePair(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
