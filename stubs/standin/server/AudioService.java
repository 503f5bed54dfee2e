/*
 * Stand-in for the media-comm server's AudioService (part of MediaCommService): the audio tracks (voice
 * notes) of each case and application (parameters CASE_ID and APPLICATION_ID), in memory. A track is its
 * JSON bean (AUDIO_TRACK_DTO, with its "class" key) and its sound bytes. A refused call answers
 * Content-Type text/error with the reason.
 *
 *   SAVE   (form POST)   AUDIO_TRACK_DTO, AUDIO_BYTES (base64): the track gets a new id; answers the id
 *   UPDATE (form POST)   AUDIO_TRACK_DTO: replaces the bean of the track with its id
 *   DELETE (GET)         AUDIO_ID
 *   LIST   (GET)         the JSON array of the beans
 */
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import json.JsonReader;
import json.JsonWriter;
import standin.server.MediaCommService.Failure;
import standin.server.MediaCommService.Reply;
import standin.server.MediaCommService.Request;

class AudioService implements MediaCommService.Service {

    private static final class Track {
        final Map<String, Object> bean;
        final byte[] sound;

        Track(Map<String, Object> bean, byte[] sound) {
            this.bean = bean;
            this.sound = sound;
        }
    }

    private final Map<String, Map<Long, Track>> tracks = new HashMap<>();
    private long nextId = 1;

    @Override
    public synchronized Reply call(String operation, Request request) throws Failure {
        Map<Long, Track> caseTracks = tracks.computeIfAbsent(
                request.require("CASE_ID") + "|" + request.require("APPLICATION_ID"), key -> new LinkedHashMap<>());
        switch (operation) {
            case "SAVE": {
                Map<String, Object> bean = bean(request);
                byte[] sound;
                try {
                    sound = Base64.getMimeDecoder().decode(request.require("AUDIO_BYTES"));
                } catch (IllegalArgumentException e) {
                    return error("AUDIO_BYTES is not base64");
                }
                long id = nextId++;
                bean.put("id", id);
                caseTracks.put(id, new Track(bean, sound));
                return Reply.text(String.valueOf(id));
            }
            case "UPDATE": {
                Map<String, Object> bean = bean(request);
                Object id = bean.get("id");
                Track old = id instanceof Number ? caseTracks.get(((Number) id).longValue()) : null;
                if (old == null) {
                    return error("No audio track " + id);
                }
                caseTracks.put(((Number) id).longValue(), new Track(bean, old.sound));
                return Reply.empty();
            }
            case "DELETE": {
                String id = request.require("AUDIO_ID");
                try {
                    if (caseTracks.remove(Long.parseLong(id.trim())) != null) {
                        return Reply.empty();
                    }
                } catch (NumberFormatException e) {
                    // answered below
                }
                return error("No audio track " + id);
            }
            case "LIST": {
                List<Map<String, Object>> beans = new ArrayList<>();
                for (Track track : caseTracks.values()) {
                    beans.add(track.bean);
                }
                return Reply.json(new JsonWriter().write(beans));
            }
            default:
                throw Failure.unknownOperation("AudioService", operation);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> bean(Request request) throws Failure {
        try {
            Object bean = new JsonReader().read(request.require("AUDIO_TRACK_DTO"));
            if (bean instanceof Map) {
                return new LinkedHashMap<>((Map<String, Object>) bean);
            }
        } catch (IllegalArgumentException e) {
            // answered below
        }
        throw new Failure(400, "AUDIO_TRACK_DTO is not a JSON object");
    }

    private static Reply error(String message) {
        return new Reply(200, "text/error; charset=UTF-8", message.getBytes(StandardCharsets.UTF_8));
    }
}
