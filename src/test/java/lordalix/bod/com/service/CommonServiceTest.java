/*
 * Checks both call paths of CommonService. runWebService is aimed at a JDK HttpServer on a free
 * loopback port, whose /ws handler records the request's Content-Type and body and answers with a
 * fixed SOAP 1.2 envelope. runHttpService goes to the shared stub server.
 */
package lordalix.bod.com.service;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lordalix.bod.com.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class CommonServiceTest {

    @Test
    public void soapCallPostsMethodAndParameterAndReturnsTheValue() throws Exception {
        // Slot 0 gets the Content-Type header and slot 1 the request body; an array lets the
        // handler lambda write them.
        String[] posted = new String[2];
        // Port 0 lets the system pick a free port, which is read back below through getAddress.
        HttpServer ws = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ws.createContext("/ws", ex -> {
            posted[0] = ex.getRequestHeaders().getFirst("Content-Type");
            posted[1] = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            byte[] out = ("<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body>"
                    + "<GetNameResponse><GetNameResult>王丽</GetNameResult></GetNameResponse>"
                    + "</soap:Body></soap:Envelope>").getBytes(UTF_8);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        ws.start();
        try {
            String url = "http://127.0.0.1:" + ws.getAddress().getPort() + "/ws";
            // The returned value is the text of GetNameResult, the first child of the body's first
            // element.
            assertEquals("王丽", new CommonService().runWebService(url, "", "GetName", "id", "101"));
            // application/soap+xml is the SOAP 1.2 media type, so the call must have built a
            // version 1.2 envelope.
            assertTrue(posted[0], posted[0].startsWith("application/soap+xml"));
            // The empty namespace argument appears as xmlns="", and each parameter becomes a child
            // element of the method element.
            assertTrue(posted[1], posted[1].contains("<soap:Body><GetName xmlns=\"\"><id>101</id></GetName>"));
        } finally {
            // Stopped in finally with no delay, so the port is released even when an assertion
            // fails.
            ws.stop(0);
        }
    }

    @Test
    public void httpCallWithAQueryGoesToTheServersPath() throws Exception {
        TestSupport.server();
        String answer = new CommonService().runHttpService("user_login.do", "phoneNum=13800000000&password=123456");
        // The stub user with this phone and password is id 1, and a success answer carries code
        // 200.
        assertTrue(answer, answer.contains("\"code\":\"200\"") && answer.contains("\"id\":\"1\""));
    }
}
