/*
 * Stand-in for the media-comm server, which can't be had. One HTTP endpoint (/mediacomm) that answers the
 * media-comm envelope:
 *
 *   parameters  s (service), o (operation), cid (client id, once System/connect gave one), plus the
 *               operation's own; in the query of a GET, in the body of a form POST
 *               (application/x-www-form-urlencoded), or in the query of a protobuf POST whose body is the
 *               message (application/x-protobuf)
 *   answers     200 with the operation's result; any failure is another status with a text body
 *               (404 unknown service, 400 unknown operation or bad parameters, 410 unknown client)
 *
 * The services keep their data in memory, for as long as the server runs:
 *
 *   System      the push channel: connect (headers cid, seq), open/close (a receiver of a service's
 *               pushes for a media; open answers the receiver id), pull (long poll: headers seq and ts and
 *               the message, or a keep-alive with seq only), disconnect (answers the pending pull)
 *   MediaSet    List: the slides of the folder (those of SlideService) as a MediaSetMsg
 *
 * and the services the viewer's components call, each in its own file (see the constructor):
 * Annotation, Attributes, AnalysisExecutionService, ViewerState, AUDIT, AudioService,
 * MediaHighlight and Collaboration; register() also adds the collaboration server's own endpoint
 * (/collaboration, CollaborationService).
 *
 * In StandInServer: new MediaCommService(folder).register(server);
 */
package standin.server;

import com.google.protobuf.CodedOutputStream;
import com.quatetix.mscope.media.comm.service.GeneralProtos;
import com.quatetix.mscope.media.comm.service.mediaset.MediaSetProtos;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class MediaCommService {

    /** Path of the media-comm endpoint. */
    public static final String PATH = "/mediacomm";

    /** Parameters that identify a media, in the order they are looked for. */
    private static final String[] MEDIA_PARAMS = {"mediaId", "mediaInfoId", "slideFileName", "InstanceUID"};

    private final Map<String, Service> services = new ConcurrentHashMap<>();
    private final File folder;
    private final SlideService slides;
    private final SystemService system = new SystemService();
    private final CollaborationService collaboration = new CollaborationService();
    private final AttributesService attributes;
    private final AuditService audit = new AuditService();
    private volatile long keepAliveMillis = 25000;

    public MediaCommService(File folder) {
        this.folder = folder;
        this.slides = new SlideService(folder);
        services.put("System", system);
        services.put("MediaSet", this::mediaSet);
        services.put("Annotation", new AnnotationService());
        attributes = new AttributesService(this);
        services.put("Attributes", attributes);
        services.put("AnalysisExecutionService", new AnalysisService(this));
        services.put("ViewerState", new ViewerStateService());
        services.put("AUDIT", audit);
        services.put("AudioService", new AudioService());
        services.put("MediaHighlight", new MediaHighlightService(this));
        services.put("Collaboration", collaboration);
    }

    /**
     * Registers the media-comm endpoint on the server, and the collaboration server's endpoint
     * ({@link CollaborationService#PATH}).
     */
    public void register(HttpServer server) {
        server.createContext(PATH, this::handle);
        server.createContext(CollaborationService.PATH, collaboration::handle);
    }

    /**
     * How long a pull waits for a message before it answers a keep-alive.
     */
    public void setKeepAliveMillis(long keepAliveMillis) {
        this.keepAliveMillis = keepAliveMillis;
    }

    /**
     * How long a poll of the collaboration server waits for news before it answers 503 (no news).
     */
    public void setCollaborationPollMillis(long pollMillis) {
        collaboration.setPollMillis(pollMillis);
    }

    /**
     * @return the audit events recorded so far, each as "media reference|component|event"
     */
    public List<String> auditEvents() {
        return audit.events();
    }

    /**
     * Queues a message for a connected client; its next pull gets it.
     *
     * @param cid the client id given by System/connect
     * @param ts the service the message is for (header ts of the pull answer)
     * @return false if no such client is connected
     */
    public boolean push(String cid, String ts, String contentType, byte[] body) {
        return system.push(cid, ts, contentType, body);
    }

    /**
     * @return the ids of the connected clients, in connection order
     */
    public List<String> clients() {
        return system.clients();
    }

    /**
     * Queues a message for every receiver opened for this service and media.
     *
     * @param body gives the message for a receiver id
     */
    void pushToReceivers(String ts, String mediaKey, String contentType, java.util.function.Function<String, byte[]> body) {
        system.pushToReceivers(ts, mediaKey, contentType, body);
    }

    /**
     * Sets what the user may do with the attributes of a media (both are allowed until this is called).
     *
     * @param mediaKey the media, e.g. "mediaId=1"
     */
    public void setAttributePermissions(String mediaKey, boolean read, boolean update) {
        attributes.setPermissions(mediaKey, read, update);
    }

    /**
     * @return the image file of the slide the request names (parameter mediaId), from SlideService's list
     *         (of a slide of several images or a stack, the first)
     */
    File slide(Request request) throws Failure {
        String mediaId = request.require("mediaId");
        List<File> files = slides.slides();
        try {
            int index = Integer.parseInt(mediaId.trim()) - 1;
            if (index >= 0 && index < files.size()) {
                return SlideService.images(files.get(index)).get(0);
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new Failure(404, "No such slide: mediaId=" + mediaId);
    }

    /**
     * Reads a protobuf message into the builder and builds it.
     */
    @SuppressWarnings("unchecked")
    static <M> M parse(com.google.protobuf.MessageLite.Builder builder, byte[] body) throws Failure {
        try {
            builder.mergeFrom(body);
            return (M) builder.build();
        } catch (IOException | RuntimeException e) {
            throw new Failure(400, "Not a valid message: " + e.getMessage());
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            String name = request.params.get("s");
            Service service = name == null ? null : services.get(name);
            if (service == null) {
                throw new Failure(404, "Unknown service: " + name);
            }
            reply = service.call(request.require("o"), request);
        } catch (Failure failure) {
            reply = Reply.text(failure.status, failure.getMessage());
        } catch (RuntimeException e) {
            reply = Reply.text(500, "Error: " + e);
        }
        reply.send(exchange);
    }

    // ---------------------------------------------------------------------------------------------
    // The envelope

    /** One service of the server: answers its operations. */
    interface Service {
        Reply call(String operation, Request request) throws IOException, Failure;
    }

    /** A failed request: answered with this status and the message as text. */
    static final class Failure extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }

        static Failure unknownOperation(String service, String operation) {
            return new Failure(400, "Unknown operation of " + service + ": " + operation);
        }
    }

    /** A request: its parameters (query and form body) and its protobuf body. */
    static final class Request {
        final HttpExchange exchange;
        final Map<String, String> params = new LinkedHashMap<>();
        final byte[] body;
        final String contentType;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            this.contentType = type == null ? "" : type;
            decode(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                decode(new String(body, StandardCharsets.US_ASCII));
            }
        }

        /** Adds the parameters of a URL-encoded (UTF-8) query or form body. */
        private void decode(String encoded) {
            if (encoded == null) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int split = pair.indexOf('=');
                String name = split < 0 ? pair : pair.substring(0, split);
                if (!name.isEmpty()) {
                    params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                            split < 0 ? "" : URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
                }
            }
        }

        String get(String name) {
            return params.get(name);
        }

        String require(String name) throws Failure {
            String value = params.get(name);
            if (value == null) {
                throw new Failure(400, "Missing parameter: " + name);
            }
            return value;
        }

        int requireInt(String name) throws Failure {
            try {
                return Integer.parseInt(require(name).trim());
            } catch (NumberFormatException e) {
                throw new Failure(400, "Not a number: " + name + "=" + params.get(name));
            }
        }

        /**
         * @return the protobuf body of a POST
         */
        byte[] protobuf() throws Failure {
            if (!contentType.startsWith("application/x-protobuf")) {
                throw new Failure(415, "application/x-protobuf expected, not " + contentType);
            }
            return body;
        }

        /**
         * @return the key of the media the request names ("mediaId=3"), from the first media parameter found
         */
        String mediaKey() throws Failure {
            for (String name : MEDIA_PARAMS) {
                String value = params.get(name);
                if (value != null && !value.isEmpty()) {
                    return name + "=" + value;
                }
            }
            throw new Failure(400, "No media parameter (" + String.join(", ", MEDIA_PARAMS) + ")");
        }

        /**
         * @return the base URL of this server as the client reached it
         */
        String baseUrl() {
            return "http://127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
    }

    /** An answer: status, headers, content type and body. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String text) {
            return text(200, text);
        }

        static Reply json(String json) {
            return new Reply(200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        }

        static Reply protobuf(byte[] message) {
            return new Reply(200, "application/x-protobuf", message);
        }

        static Reply empty() {
            return new Reply(200, "text/plain; charset=UTF-8", new byte[0]);
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        void send(HttpExchange exchange) throws IOException {
            headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
            StandInServer.send(exchange, status, contentType, body);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // System: the push channel

    /**
     * The clients connected to the push channel. Each has a queue of messages numbered from the sequence
     * that connect gave it. A pull with seq=n forgets the messages before n (the client has them) and
     * answers message n with seq=n+1, waiting for it up to the keep-alive time; without one it answers
     * seq=n and no ts. Pulling n again gives message n again.
     */
    private final class SystemService implements Service {
        private final AtomicInteger nextClient = new AtomicInteger(1);
        private final AtomicInteger nextReceiver = new AtomicInteger(1);
        private final Map<String, PushClient> clients = Collections.synchronizedMap(new LinkedHashMap<>());
        private final Map<String, Receiver> receivers = new ConcurrentHashMap<>();

        @Override
        public Reply call(String operation, Request request) throws Failure {
            switch (operation) {
                case "connect": {
                    PushClient client = new PushClient("viewer-" + nextClient.getAndIncrement());
                    clients.put(client.cid, client);
                    return Reply.empty().header("cid", client.cid).header("seq", String.valueOf(client.firstSeq));
                }
                case "open": {
                    PushClient client = client(request);
                    String ts = request.require("ts");
                    String mediaKey = request.mediaKey();
                    String id = receiverId(client.cid, ts, mediaKey);
                    if (id == null) {
                        id = "receiver-" + nextReceiver.getAndIncrement();
                        receivers.put(id, new Receiver(id, client.cid, ts, mediaKey));
                    }
                    return Reply.text(id);
                }
                case "close": {
                    PushClient client = client(request);
                    String id = receiverId(client.cid, request.require("ts"), request.mediaKey());
                    if (id != null) {
                        receivers.remove(id);
                    }
                    return Reply.empty();
                }
                case "pull": {
                    PushClient client = client(request);
                    long seq;
                    try {
                        seq = Long.parseLong(request.require("seq").trim());
                    } catch (NumberFormatException e) {
                        throw new Failure(400, "Not a sequence number: " + request.get("seq"));
                    }
                    return client.pull(seq, keepAliveMillis);
                }
                case "disconnect": {
                    PushClient client = client(request);
                    clients.remove(client.cid);
                    receivers.values().removeIf(receiver -> receiver.cid.equals(client.cid));
                    client.disconnect();
                    return Reply.empty();
                }
                default:
                    throw Failure.unknownOperation("System", operation);
            }
        }

        private PushClient client(Request request) throws Failure {
            String cid = request.require("cid");
            PushClient client = clients.get(cid);
            if (client == null) {
                throw new Failure(410, "Unknown client: " + cid);
            }
            return client;
        }

        private String receiverId(String cid, String ts, String mediaKey) {
            for (Receiver receiver : receivers.values()) {
                if (receiver.cid.equals(cid) && receiver.ts.equals(ts) && receiver.mediaKey.equals(mediaKey)) {
                    return receiver.id;
                }
            }
            return null;
        }

        boolean push(String cid, String ts, String contentType, byte[] body) {
            PushClient client = clients.get(cid);
            if (client == null) {
                return false;
            }
            client.add(new Message(ts, contentType, body));
            return true;
        }

        void pushToReceivers(String ts, String mediaKey, String contentType, java.util.function.Function<String, byte[]> body) {
            for (Receiver receiver : new ArrayList<>(receivers.values())) {
                if (receiver.ts.equals(ts) && receiver.mediaKey.equals(mediaKey)) {
                    push(receiver.cid, ts, contentType, body.apply(receiver.id));
                }
            }
        }

        List<String> clients() {
            synchronized (clients) {
                return new ArrayList<>(clients.keySet());
            }
        }
    }

    /** A receiver of one service's pushes for one media, opened by a client. */
    private static final class Receiver {
        final String id, cid, ts, mediaKey;

        Receiver(String id, String cid, String ts, String mediaKey) {
            this.id = id;
            this.cid = cid;
            this.ts = ts;
            this.mediaKey = mediaKey;
        }
    }

    private static final class Message {
        final String ts, contentType;
        final byte[] body;

        Message(String ts, String contentType, byte[] body) {
            this.ts = ts;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static final class PushClient {
        final String cid;
        final long firstSeq = 1;
        /** the messages not yet acknowledged; the first has number {@link #headSeq} */
        private final LinkedList<Message> queue = new LinkedList<>();
        private long headSeq = firstSeq;
        private boolean disconnected;

        PushClient(String cid) {
            this.cid = cid;
        }

        synchronized void add(Message message) {
            queue.add(message);
            notifyAll();
        }

        synchronized void disconnect() {
            disconnected = true;
            notifyAll();
        }

        synchronized Reply pull(long seq, long keepAliveMillis) throws Failure {
            if (seq < headSeq || seq > headSeq + queue.size()) {
                throw new Failure(400, "Sequence " + seq + " out of range " + headSeq + ".." + (headSeq + queue.size()));
            }
            while (headSeq < seq) {
                queue.removeFirst();
                headSeq++;
            }
            long deadline = System.currentTimeMillis() + keepAliveMillis;
            long left;
            while (queue.isEmpty() && !disconnected && (left = deadline - System.currentTimeMillis()) > 0) {
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            if (queue.isEmpty() || disconnected) {
                return Reply.empty().header("seq", String.valueOf(seq));
            }
            Message message = queue.getFirst();
            return new Reply(200, message.contentType, message.body)
                    .header("seq", String.valueOf(seq + 1)).header("ts", message.ts);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // MediaSet

    static final String TITLE = "attribute.mscope.media.title";
    static final String FOLDER = "attribute.mscope.folder.name";
    static final String INDEX = "attribute.system.index";

    /**
     * List: the slides of the folder, whatever media the request names. Each slide's reference is its
     * SlideService URL with the identifier "mediaId=n"; its thumbnail URL is the same URL (the viewer adds
     * size=n, which SlideService answers with an overview image). A stack (a sub-folder, see SlideService)
     * has its frames as children: URL and identifier with "&frame=k", stack position k (from 1).
     */
    private Reply mediaSet(String operation, Request request) throws Failure, IOException {
        if (!"List".equals(operation)) {
            throw Failure.unknownOperation("MediaSet", operation);
        }
        List<File> files = slides.slides();
        String folder = this.folder.getName();
        MediaSetProtos.MediaSetMsg.MediaSetMsgBuilder set = MediaSetProtos.MediaSetMsg.newBuilder()
                .setMediaSetGlobalReference("folder=" + folder)
                .setSerialization(folder)
                .setDefaultGroupingAttribute(FOLDER)
                .setDefaultSortingAttribute(INDEX)
                .addAttributeIdentifiers(attribute(TITLE, MediaSetProtos.MediaAttributeIdentifierMsg.DataType.STRING, "Title"))
                .addAttributeIdentifiers(attribute(FOLDER, MediaSetProtos.MediaAttributeIdentifierMsg.DataType.STRING, "Folder Name"))
                .addAttributeIdentifiers(attribute(INDEX, MediaSetProtos.MediaAttributeIdentifierMsg.DataType.INTEGRAL, "Order Index"));
        for (int i = 0; i < files.size(); i++) {
            String url = request.baseUrl() + "/slide?mediaId=" + (i + 1);
            String name = files.get(i).getName();
            MediaSetProtos.MediaMsg.MediaMsgBuilder media = MediaSetProtos.MediaMsg.newBuilder()
                    .setMediaReference(GeneralProtos.MediaReferenceMsg.newBuilder()
                            .setUrl(url)
                            .setIdentifier(GeneralProtos.GlobalMediaIdentifierMsg.newBuilder().setReference("mediaId=" + (i + 1)).build())
                            .build())
                    .setTitle(name)
                    .setDescription(folder + File.separator + name)
                    .setThumbnailUrl(url)
                    .addStringAttributes(MediaSetProtos.MediaStringAttributeMsg.newBuilder().setResourceId(TITLE).setValue(name).buildChecked())
                    .addStringAttributes(MediaSetProtos.MediaStringAttributeMsg.newBuilder().setResourceId(FOLDER).setValue(folder).buildChecked())
                    .addNumberAttributes(MediaSetProtos.MediaNumberAttributeMsg.newBuilder().setResourceId(INDEX).setValue(i + 1).buildChecked());
            if (SlideService.isStack(files.get(i))) {
                media.setIsStack(true);
                List<File> frames = SlideService.images(files.get(i));
                for (int k = 1; k <= frames.size(); k++) {
                    String frame = "mediaId=" + (i + 1) + "&frame=" + k;
                    media.addStackMedia(MediaSetProtos.MediaMsg.newBuilder()
                            .setMediaReference(GeneralProtos.MediaReferenceMsg.newBuilder()
                                    .setUrl(request.baseUrl() + "/slide?" + frame)
                                    .setIdentifier(GeneralProtos.GlobalMediaIdentifierMsg.newBuilder().setReference(frame).build())
                                    .build())
                            .setTitle(frames.get(k - 1).getName())
                            .setDescription(folder + File.separator + name + File.separator + frames.get(k - 1).getName())
                            .setThumbnailUrl(request.baseUrl() + "/slide?" + frame)
                            .setStackPosition(k)
                            .buildChecked());
                }
            }
            set.addMedias(media.buildChecked());
        }
        // the builder has no adder for the repeated sortFilterAttributes (5): written after the rest,
        // which a parser merges into the same message
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(set.buildChecked().toByteArray());
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        for (String attribute : new String[] {TITLE, FOLDER, INDEX}) {
            out.writeString(5, attribute);
        }
        out.flush();
        return Reply.protobuf(bytes.toByteArray());
    }

    private static MediaSetProtos.MediaAttributeIdentifierMsg attribute(String id,
            MediaSetProtos.MediaAttributeIdentifierMsg.DataType type, String label) {
        return MediaSetProtos.MediaAttributeIdentifierMsg.newBuilder()
                .setResourceId(id).setDataType(type).setDefaultLabel(label).setSortable(true).setFilterable(true)
                .buildChecked();
    }
}
