/*
 * Stand-in for the ksoap2 SOAP client library (not served by any registry): a small SOAP 1.1
 * client written for this app, with only the members its network layer calls.
 */
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/** Posts a SOAP 1.1 envelope to url and reads the operation's return value back into it. */
public class HttpTransportSE {
    public String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public ServiceConnection getServiceConnection() throws IOException {
        return new ServiceConnectionSE(url, 0);
    }

    /**
     * Sends the envelope's request and sets its bodyIn to the text of the reply's "return" element
     * (null when there is none). A reply that is not a SOAP document, or a SOAP fault, throws.
     */
    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        byte[] request = envelope.toXml().getBytes(StandardCharsets.UTF_8);
        ServiceConnection connection = getServiceConnection();
        try {
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setRequestProperty("Content-Length", String.valueOf(request.length));
            try (OutputStream out = connection.openOutputStream()) {
                out.write(request);
            }
            int code = connection.getResponseCode();
            Document reply;
            try (InputStream in = connection.openInputStream()) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                reply = factory.newDocumentBuilder().parse(in);
            } catch (Exception e) {
                throw new IOException("HTTP " + code + ": not a SOAP reply", e);
            }
            if (reply.getElementsByTagNameNS("*", "Fault").getLength() > 0) {
                throw new IOException("SOAP fault: " + reply.getDocumentElement().getTextContent());
            }
            NodeList values = reply.getElementsByTagNameNS("*", "return");
            if (values.getLength() == 0) values = reply.getElementsByTagName("return");
            envelope.bodyIn = values.getLength() == 0 ? null : ((Element) values.item(0)).getTextContent();
        } finally {
            connection.disconnect();
        }
    }
}
