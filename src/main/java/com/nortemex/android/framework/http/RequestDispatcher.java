/*
 * Sends a form-encoded POST over HTTPS and returns the response body as a stream. Each call builds
 * its own client with an https-only scheme registry and UTF-8 HTTP/1.1 params. It encodes the
 * builder's params as the entity and sends the request to a host and port read from system
 * properties. An exception while encoding or sending is retried after a one-second pause. A
 * non-200 status, or a failure to open the body, ends in FrameworkSystemException.
 */
package com.nortemex.android.framework.http;

import android.net.Uri;
import android.util.Log;

import com.nortemex.android.framework.exception.FrameworkSystemException;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class RequestDispatcher {

    public static InputStream doPost(final String uri,
            final RequestParamsBuilder requestParamsBuilder) {
        // Three retries means at most four attempts in total.
        return RequestDispatcher.doPost(uri, requestParamsBuilder, 3);
    }

    public static InputStream doPost(final String uri,
            final RequestParamsBuilder requestParamsBuilder, final int retryCount) {
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();

        // Only the https scheme is registered, and the request below targets https.
        schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

        HttpParams httpParams = new BasicHttpParams();
        {
            HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
        }
        Uri.Builder builder = new Uri.Builder();
        // The uri string becomes only the path; the scheme and authority come from the HttpHost
        // passed to execute.
        builder.path(uri);

        HttpClient httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(httpParams,
                schemeRegistry), httpParams);
        HttpPost postURL = new HttpPost(builder.build().toString());
        // The timeout is set on the same params object that the client and its connection manager
        // were built with.
        HttpConnectionParams.setConnectionTimeout(httpParams, 1000 * 60);

        HttpResponse httpResponse = null;
        try {
            UrlEncodedFormEntity paramEntity = new UrlEncodedFormEntity(
                    requestParamsBuilder.getParams(), "UTF-8");
            postURL.setEntity(paramEntity);

            // Host and port come from the muton.host and muton.port system properties, falling
            // back to the defaults given here.
            httpResponse = httpClient.execute(new HttpHost(System.getProperty("muton.host", "server.example"),
                    Integer.getInteger("muton.port", 443), "https"),
                    postURL);
        } catch (Exception e) {
            Log.e("http error.", e.getMessage());
            httpClient.getConnectionManager().shutdown();
            // Trace with the default of 3: failures at 3, 2 and 1 each sleep and recurse, and a
            // failure at 0 throws, so there are four attempts at most. Each retry builds a fresh
            // client after this one is shut down.
            if (retryCount <= 0) {
                throw new FrameworkSystemException(e);
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException ie) {
                throw new FrameworkSystemException(ie);
            }

            return RequestDispatcher.doPost(uri, requestParamsBuilder, retryCount - 1);
        }

        // Any status other than 200, including other 2xx codes, fails at once without a retry.
        if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            Log.e("http error.", httpResponse.getStatusLine().getReasonPhrase());
            httpClient.getConnectionManager().shutdown();
            throw new FrameworkSystemException(httpResponse.getStatusLine().getReasonPhrase());
        }

        final HttpEntity httpEntity = httpResponse.getEntity();
        InputStream is = null;
        try {
            is = httpEntity.getContent();
        } catch (IOException e) {
            httpClient.getConnectionManager().shutdown();
            throw new FrameworkSystemException(e);
        }

        // The connection manager is not shut down on this path, so the caller can still read the
        // stream.
        return is;
    }
}
