/*
 * Reads the app version through VersionService from the stub server, first from the stub's version
 * record and then after that record is removed, when the error answer's text ends up in the
 * message field.
 */
package lordalix.bod.com.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lordalix.bod.com.TestSupport;
import lordalix.bod.com.entiy.Version;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VersionServiceTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void versionAndItsPathComeBack() throws Exception {
        Version v = new VersionService().getVersion();
        assertEquals("1.0.2", v.getWv_version());
        assertEquals("http://downloads.example/bod/bod-1.0.2.apk", v.getPath());
        assertNull(v.getMsg());
        // The download URL stays null in both the success and the error case.
        assertNull(new VersionService().getDownUrl());
    }

    @Test
    public void errorAnswerFillsTheMessage() throws Exception {
        // Removing the record makes the stub's version handler answer with an error instead of
        // data.
        StubServer.data().remove("version");
        Version v = new VersionService().getVersion();
        assertEquals("暂无可用版本", v.getMsg());
        assertNull(v.getPath());
        assertNull(new VersionService().getDownUrl());
    }
}
