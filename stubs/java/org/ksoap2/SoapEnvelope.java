/*
 * Stand-in for the ksoap2 SOAP client library (not served by any registry): a small SOAP 1.1
 * client written for this app, with only the members its network layer calls.
 */
package org.ksoap2;

/** A SOAP 1.1 envelope: what goes out in the body, and what came back. */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    /** The request object written into the body. */
    public Object bodyOut;
    /** The text of the reply's return element, once a call has completed. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
