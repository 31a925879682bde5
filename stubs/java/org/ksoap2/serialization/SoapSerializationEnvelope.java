/*
 * Stand-in for the ksoap2 SOAP client library (not served by any registry): a small SOAP 1.1
 * client written for this app, with only the members its network layer calls.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/** Writes a SoapObject as a SOAP 1.1 request and hands back the reply's return value. */
public class SoapSerializationEnvelope extends SoapEnvelope {
    /** When true the operation's child elements are qualified with its namespace. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The reply's return value, or null when the reply held none. */
    public Object getResponse() {
        return bodyIn;
    }

    /** The request document for bodyOut. */
    public String toXml() {
        SoapObject op = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Header/><v:Body>")
                .append("<n0:").append(op.name).append(" xmlns:n0=\"").append(escape(op.namespace)).append("\">");
        String prefix = dotNet ? "n0:" : "";
        for (java.util.Map.Entry<String, Object> e : op.properties.entrySet()) {
            xml.append('<').append(prefix).append(e.getKey()).append('>');
            if (e.getValue() != null) xml.append(escape(e.getValue().toString()));
            xml.append("</").append(prefix).append(e.getKey()).append('>');
        }
        return xml.append("</n0:").append(op.name).append("></v:Body></v:Envelope>").toString();
    }

    static String escape(String s) {
        StringBuilder out = new StringBuilder(s.length() + 16);
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
