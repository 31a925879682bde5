/*
 * Stand-in for the ksoap2 SOAP client library (not served by any registry): a small SOAP 1.1
 * client written for this app, with only the members its network layer calls.
 */
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

/** An operation call: its namespace, its name and its named text properties, in order. */
public class SoapObject {
    public final String namespace;
    public final String name;
    public final Map<String, Object> properties = new LinkedHashMap<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        properties.put(name, value);
        return this;
    }
}
