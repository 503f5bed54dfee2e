/*
 * Stand-in for the media-comm server's AUDIT service (part of MediaCommService): the audit events it is
 * sent, kept in memory in the order they came.
 *
 *   AUDIT (protobuf POST)   a MediaAuditMsg (media, component, event): recorded
 */
package standin.server;

import com.quatetix.mscope.media.comm.service.audit.AuditProtos.MediaAuditMsg;

import java.util.ArrayList;
import java.util.List;

import standin.server.MediaCommService.Failure;
import standin.server.MediaCommService.Reply;
import standin.server.MediaCommService.Request;

class AuditService implements MediaCommService.Service {

    private final List<MediaAuditMsg> events = new ArrayList<>();

    @Override
    public synchronized Reply call(String operation, Request request) throws Failure {
        if (!"AUDIT".equals(operation)) {
            throw Failure.unknownOperation("AUDIT", operation);
        }
        events.add(MediaCommService.parse(MediaAuditMsg.newBuilder(), request.protobuf()));
        return Reply.empty();
    }

    /**
     * @return the events recorded so far, each as "media reference|component|event"
     */
    synchronized List<String> events() {
        List<String> list = new ArrayList<>();
        for (MediaAuditMsg event : events) {
            list.add(event.getMediaReference().getReference() + "|" + event.getComponent() + "|" + event.getAuditEvent());
        }
        return list;
    }
}
