/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope: writes the
 * request body as SOAP XML and holds the parsed answer.
 */
package org.ksoap2.serialization;

import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /**
     * dotNet is never read in this stub, while ksoap2 uses it when writing the body.
     */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public String toXml() {
        SoapObject body = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(envelopeNamespace()).append("\"><soap:Body>")
                .append('<').append(body.getName()).append(" xmlns=\"").append(escape(body.getNamespace())).append("\">");
        for (Map.Entry<String, Object> p : body.getProperties().entrySet()) {
            sb.append('<').append(p.getKey()).append('>')
                    .append(escape(p.getValue() == null ? "" : p.getValue().toString()))
                    .append("</").append(p.getKey()).append('>');
        }
        return sb.append("</").append(body.getName()).append("></soap:Body></soap:Envelope>").toString();
    }

    /** The answer's value, or throws the fault the service answered with. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        return bodyIn;
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
