/*
 * Stand-in for the media-comm server's Annotation service (part of MediaCommService): the annotations of
 * each media, in memory, in their order.
 *
 *   Query   (GET)             AnnotationsAllowedActionsMsg: the user may do everything (REORDER)
 *   List    (GET)             AnnotationListMsg of the media's annotations, in order
 *   Save    (protobuf POST)   a PositionAnnotationListMsg: each annotation with id 0 (or unknown) is added
 *                             with a new id, the others replaced; answers the saved ones (AnnotationListMsg)
 *   Order   (form POST)       indices=<id>,<id>,...: the annotations in that order (others follow)
 *   Delete  (form POST)       annotationId=<id>
 */
package standin.server;

import com.quatetix.mscope.media.comm.service.annotations.AnnotationsProtos.AnnotationListMsg;
import com.quatetix.mscope.media.comm.service.annotations.AnnotationsProtos.AnnotationMsg;
import com.quatetix.mscope.media.comm.service.annotations.AnnotationsProtos.AnnotationsAllowedActionsMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.MediaCommService.Failure;
import standin.server.MediaCommService.Reply;
import standin.server.MediaCommService.Request;

class AnnotationService implements MediaCommService.Service {

    /** the annotations of each media by id, in their order */
    private final Map<String, LinkedHashMap<Integer, AnnotationMsg>> annotations = new HashMap<>();
    private int nextId = 1;

    @Override
    public synchronized Reply call(String operation, Request request) throws Failure {
        String media = request.mediaKey();
        LinkedHashMap<Integer, AnnotationMsg> list = annotations.computeIfAbsent(media, key -> new LinkedHashMap<>());
        switch (operation) {
            case "Query":
                return Reply.protobuf(AnnotationsAllowedActionsMsg.newBuilder()
                        .setReference(media)
                        .setAllowedActions(AnnotationsAllowedActionsMsg.Action.REORDER)
                        .buildChecked().toByteArray());
            case "List":
                return Reply.protobuf(toList(list.values()));
            case "Save": {
                // a PositionAnnotationListMsg: its annotations have the field of AnnotationListMsg's
                AnnotationListMsg saved = MediaCommService.parse(AnnotationListMsg.newBuilder(), request.protobuf());
                List<AnnotationMsg> result = new ArrayList<>();
                for (AnnotationMsg annotation : saved.getAnnotationsList()) {
                    if (!list.containsKey(annotation.getId())) {
                        annotation = AnnotationMsg.newBuilderFrom(annotation).setId(nextId++).buildChecked();
                    }
                    list.put(annotation.getId(), annotation);
                    result.add(annotation);
                }
                return Reply.protobuf(toList(result));
            }
            case "Order": {
                LinkedHashMap<Integer, AnnotationMsg> ordered = new LinkedHashMap<>();
                for (String id : request.require("indices").split(",")) {
                    if (!id.trim().isEmpty()) {
                        AnnotationMsg annotation = list.get(toId(id));
                        if (annotation == null) {
                            throw new Failure(404, "No annotation " + id + " on " + media);
                        }
                        ordered.put(annotation.getId(), annotation);
                    }
                }
                for (AnnotationMsg annotation : list.values()) {
                    ordered.putIfAbsent(annotation.getId(), annotation);
                }
                list.clear();
                list.putAll(ordered);
                return Reply.empty();
            }
            case "Delete": {
                String id = request.require("annotationId");
                if (list.remove(toId(id)) == null) {
                    throw new Failure(404, "No annotation " + id + " on " + media);
                }
                return Reply.empty();
            }
            default:
                throw Failure.unknownOperation("Annotation", operation);
        }
    }

    private static int toId(String id) throws Failure {
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            throw new Failure(400, "Not an annotation id: " + id);
        }
    }

    private static byte[] toList(Iterable<AnnotationMsg> annotations) {
        AnnotationListMsg.AnnotationListMsgBuilder list = AnnotationListMsg.newBuilder();
        for (AnnotationMsg annotation : annotations) {
            list.addAnnotations(annotation);
        }
        return list.buildChecked().toByteArray();
    }
}
