/*
 * Stand-in for the ksoap2 SOAP client library (not served by any registry): a small SOAP 1.1
 * client written for this app, with only the members its network layer calls.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/** A ServiceConnection over HttpURLConnection, posting to the service url. */
public class ServiceConnectionSE implements ServiceConnection {
    private final HttpURLConnection connection;

    public ServiceConnectionSE(String url, int timeout) throws IOException {
        this(Proxy.NO_PROXY, url);
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
    }

    public ServiceConnectionSE(Proxy proxy, String url) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection(proxy);
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");
    }

    @Override
    public void setRequestProperty(String key, String value) {
        connection.setRequestProperty(key, value);
    }

    @Override
    public OutputStream openOutputStream() throws IOException {
        return connection.getOutputStream();
    }

    @Override
    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    @Override
    public InputStream openInputStream() throws IOException {
        return connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
    }

    @Override
    public void disconnect() {
        connection.disconnect();
    }
}
