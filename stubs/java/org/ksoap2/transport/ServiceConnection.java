/*
 * Stand-in for the ksoap2 SOAP client library (not served by any registry): a small SOAP 1.1
 * client written for this app, with only the members its network layer calls.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** One HTTP exchange with the service. */
public interface ServiceConnection {
    void setRequestProperty(String key, String value) throws IOException;

    OutputStream openOutputStream() throws IOException;

    int getResponseCode() throws IOException;

    InputStream openInputStream() throws IOException;

    void disconnect();
}
