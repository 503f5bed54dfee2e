/*
 * Stand-in for the media-comm server's ViewerState service (part of MediaCommService): saved viewer
 * states, in memory.
 *
 *   Save (protobuf POST)   a ViewerSerializationIdContainerMsg: id 0 (or unknown) saves a new state with a
 *                          new id, else over the state with the id; answers the saved one with its id,
 *                          creation and modification dates
 *   Load (GET)             id=<id>: the ViewerSerializationIdContainerMsg
 */
package standin.server;

import com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationIdContainerMsg;

import java.util.HashMap;
import java.util.Map;

import standin.server.MediaCommService.Failure;
import standin.server.MediaCommService.Reply;
import standin.server.MediaCommService.Request;

class ViewerStateService implements MediaCommService.Service {

    private final Map<Integer, ViewerSerializationIdContainerMsg> states = new HashMap<>();
    private int nextId = 1;

    @Override
    public synchronized Reply call(String operation, Request request) throws Failure {
        switch (operation) {
            case "Save": {
                ViewerSerializationIdContainerMsg saved = MediaCommService.parse(ViewerSerializationIdContainerMsg.newBuilder(),
                        request.protobuf());
                long now = System.currentTimeMillis();
                ViewerSerializationIdContainerMsg old = states.get(saved.getId());
                ViewerSerializationIdContainerMsg state = ViewerSerializationIdContainerMsg.newBuilder()
                        .setId(old != null ? old.getId() : nextId++)
                        .setViewerSerialization(saved.getViewerSerialization())
                        .setCreationDate(old != null ? old.getCreationDate() : now)
                        .setModificationDate(now)
                        .build();
                states.put(state.getId(), state);
                return Reply.protobuf(state.toByteArray());
            }
            case "Load": {
                ViewerSerializationIdContainerMsg state = states.get(request.requireInt("id"));
                if (state == null) {
                    throw new Failure(404, "No viewer state " + request.get("id"));
                }
                return Reply.protobuf(state.toByteArray());
            }
            default:
                throw Failure.unknownOperation("ViewerState", operation);
        }
    }
}
