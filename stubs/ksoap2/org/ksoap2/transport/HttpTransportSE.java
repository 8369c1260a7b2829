/*
 * Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE: posts the envelope over
 * HTTP and reads the first value of the answer's body (or its fault) back into the envelope.
 */
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
        byte[] request = env.toXml().getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", (envelope.version == SoapEnvelope.VER12
                ? "application/soap+xml" : "text/xml") + ";charset=utf-8");
        if (soapAction != null) {
            conn.setRequestProperty("SOAPAction", soapAction);
        }
        OutputStream out = conn.getOutputStream();
        out.write(request);
        out.close();
        InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; in != null && (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        conn.disconnect();
        env.bodyIn = parse(buf.toByteArray());
    }

    private static Object parse(byte[] xml) throws XmlPullParserException {
        Element root;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            root = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
        } catch (Exception e) {
            throw new XmlPullParserException("bad SOAP answer: " + e.getMessage());
        }
        Element body = firstChild(root, "Body");
        Element answer = body == null ? null : firstChild(body, null);
        if (answer == null) {
            throw new XmlPullParserException("SOAP answer without a body");
        }
        if ("Fault".equals(answer.getLocalName())) {
            // The fault's whole text becomes the message here, whereas ksoap2 reads faultcode and
            // faultstring into separate fields.
            return new SoapFault(answer.getTextContent().trim());
        }
        Element value = firstChild(answer, null);
        // The answer here is a plain String or null, where ksoap2 gives SoapObject and
        // SoapPrimitive values.
        return value == null ? null : value.getTextContent();
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }
}
