package com.dalritia.sound.net;

import android.content.Context;
import android.os.Handler;

import com.dalritia.sound.common.PreferenceHelper;
import com.squareup.a.aa;
import com.squareup.a.ab;
import com.squareup.a.ac;
import com.squareup.a.af;
import com.squareup.a.ah;
import com.squareup.a.t;
import com.squareup.a.v;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ApiClient {
    private static ac httpClient;
    private static ApiClient instance;
    private static PreferenceHelper userStore;

    private ApiClient(Context context) {
        httpClient = new ac();
        httpClient.a(20, TimeUnit.SECONDS);
        httpClient.c(20, TimeUnit.SECONDS);
        httpClient.b(10, TimeUnit.SECONDS);
        ApiClient.userStore = PreferenceHelper.getInstance(context);
    }

    public static synchronized ApiClient getInstance(Context paramContext) {
        ApiClient localApiClient;
        if (instance == null) {
            localApiClient = new ApiClient(paramContext);
            instance = localApiClient;
        }
        else {
            localApiClient = instance;
        }
        return localApiClient;
    }

    private static af buildMultipartRequest(String url, File file, String fileName, NameValuePair[] requestParams) {
        ah localah;
        requestParams = nonNullParams(requestParams);
        ab localab = new ab().a(ab.e);
        for (int i = 0; i < requestParams.length; i++) {
            v localv = v.a("Content-Disposition", "form-data; name=\"" + requestParams[i].name + "\"");
            localah = ah.a(null, requestParams[i].value);
            localab.a(localv, localah);
        }

        if (file != null) {
            String str2 = file.getName();
            String str3 = guessContentType(str2);
            localah = ah.a(aa.a(str3), file);
            localab.a(v.a("Content-Disposition", "form-data; name=\"" + fileName + "\"; filename=\"" + str2 + "\""), localah);
        }
        localah = localab.a();
        return new af.a_2().a(url).b("Content-Type", "application/json; charset=UTF-8")
                .b("cookie", ApiClient.userStore.getStringOrEmpty("cookie")).a(localah).c();
    }

    private static af buildFormRequest(String url, List<NameValuePair> pramsListss) {
        t formEncodingBuilder = new t();
        ah localFormBody = null;
        for (NameValuePair obj : pramsListss) {
            formEncodingBuilder.a(obj.name, obj.value);
        }
        localFormBody = formEncodingBuilder.a();
        return new af.a_2().a(url).b("Content-Type", "application/json; charset=UTF-8").b("cookie", userStore.getStringOrEmpty("cookie")).a(localFormBody).c();

    }

    private static af buildMultipartRequests(String url, File[] file, String[] fileKeys, NameValuePair[] requestParams) {
        requestParams = nonNullParams(requestParams);
        ab localab = new ab().a(ab.e);
        for (int i = 0; i < requestParams.length; i++) {
            v localv = v.a("Content-Disposition", "form-data; name=\"" + requestParams[i].name + "\"");
            ah localah = ah.a(null, requestParams[i].value);
            localab.a(localv, localah);
        }

        if (file != null) {
            int j = file.length;
            for (int i = 0; i < j; i++) {
                File localFile = file[i];
                String str2 = localFile.getName();
                String str3 = guessContentType(str2);
                ah localah2 = ah.a(aa.a(str3), localFile);
                v localv = v.a("Content-Disposition", "form-data; name=\"" + fileKeys[i] + "\"; filename=\""
                        + str2
                        + "\"");
                localab.a(localv, localah2);
            }
        }
        ah localah = localab.a();
        return new af.a_2().a(url).b("Content-Type", "application/json; charset=UTF-8")
                .b("cookie", ApiClient.userStore.getStringOrEmpty("cookie")).a(localah).c();
    }

    private static String guessContentType(String fileName) {
        String str;
        if ((str = URLConnection.getFileNameMap().getContentTypeFor(fileName)) == null) {
            str = "application/octet-stream";
        }
        return str;
    }

    private static void enqueue(af paramaf,
            Handler paramHandler) {
        httpClient.a(paramaf).a(new HttpCallback(paramHandler));
    }

    public static void get(String url, Handler paramHandler) {
        enqueue(new af.a_2().a(url).b("Content-Type", "application/json; charset=UTF-8")
                .b("cookie", userStore.getStringOrEmpty("cookie")).a().c(), paramHandler);
    }

    public static void postMultipart(String url, File file, String fileName,
            Handler paramHandler, NameValuePair... paramVarArgs) throws IOException {
        enqueue(buildMultipartRequests(url, new File[] {file}, new String[] {fileName}, paramVarArgs),
                paramHandler);
    }

    public static void postJson(String url, String json, Handler paramHandler) {
        ah localObject = ah.a(aa.a("application/json; charset=utf-8"), json);
        enqueue(new af.a_2().a(url).b("Content-Type", "application/json; charset=UTF-8").b("cookie", userStore.getStringOrEmpty("cookie")).a(localObject).c(), paramHandler);
    }

    public static void postForm(String paramString, List<NameValuePair> paramList, Handler paramHandler) {
        enqueue(buildFormRequest(paramString, paramList), paramHandler);
    }

    private static NameValuePair[] nonNullParams(NameValuePair[] paramArrayOfNameValuePair) {
        NameValuePair[] arrayOfNameValuePair = paramArrayOfNameValuePair;
        if (paramArrayOfNameValuePair == null) {
            arrayOfNameValuePair = new NameValuePair[0];
        }
        return arrayOfNameValuePair;
    }

    public static void delete(String paramString, Handler paramHandler) {
        enqueue(new af.a_2().a(paramString).b("Content-Type", "application/json; charset=UTF-8")
                .b("cookie", userStore.getStringOrEmpty("cookie")).b().c(), paramHandler);
    }

    public static void putMultipart(String url, File file, String fileName,
            Handler paramHandler, NameValuePair... paramVarArgs) throws IOException {
        enqueue(buildMultipartRequest(url, file, fileName, paramVarArgs), paramHandler);
    }

    public static void putJson(String url, String json, Handler paramHandler) {
        ah localObject = ah.a(aa.a("application/json; charset=utf-8"), json);
        enqueue(new af.a_2().a(url).b("Content-Type", "application/json; charset=UTF-8").b("cookie", ApiClient.userStore.getStringOrEmpty("cookie")).c(localObject).c(), paramHandler);
    }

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
