/*
 * Checks AuditApiImpl against a MediaCommService registered directly on a JDK HttpServer, so the
 * test can read the recorded events from the service object itself. One test records two events
 * for the same media and asset and expects them in call order. The other aims the client at an
 * unserved path and expects an AuditApiException wrapping a MediaCommException, with nothing
 * recorded.
 */
package com.quatetix.mscope.media.comm.client.service.audit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import actiontrigger.MediaIdentifierFactory;
import actiontrigger.UrlMediaReference;

import com.quatetix.mscope.media.comm.client.MediaCommClient;
import com.quatetix.mscope.media.comm.client.exception.MediaCommException;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.MediaCommService;

/** AuditApiImpl against the stand-in server's AUDIT service. */
public class AuditApiImplTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private MediaCommService mediaComm;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 makes the OS pick a free port, which base then reads back from getAddress once
        // the server is bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mediaComm = new MediaCommService(folder.getRoot());
        mediaComm.register(server);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void mediaEventsAreRecordedInOrder() throws Exception {
        AuditApi api = new AuditApiImpl(new MediaCommClient(base + MediaCommService.PATH));
        UrlMediaReference slide = new UrlMediaReference(new URL(base + "/slide?mediaId=4"), MediaIdentifierFactory.parse("mediaId=4"));

        api.recordMediaEventAudit(slide, "asset-guid", 1);
        api.recordMediaEventAudit(slide, "asset-guid", 2);

        // Each recorded event is the identifier reference, the asset string and the last argument
        // joined by vertical bars, listed in call order.
        assertEquals(Arrays.asList("mediaId=4|asset-guid|1", "mediaId=4|asset-guid|2"), mediaComm.auditEvents());
    }

    @Test
    public void refusedRecordIsAnAuditApiException() throws Exception {
        AuditApi api = new AuditApiImpl(new MediaCommClient(base + "/nothing"));
        UrlMediaReference slide = new UrlMediaReference(new URL(base + "/slide?mediaId=4"), MediaIdentifierFactory.parse("mediaId=4"));

        try {
            api.recordMediaEventAudit(slide, "asset-guid", 1);
            fail("an AuditApiException was expected");
        } catch (AuditApiException e) {
            assertTrue(e.getCause() instanceof MediaCommException);
        }
        // The refused call must leave no event behind in the service.
        assertTrue(mediaComm.auditEvents().isEmpty());
    }
}
