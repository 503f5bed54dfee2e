/*
 * Defines the immutable wire messages for the collaboration feature, encoded with the protocol
 * buffers lite runtime. They cover id lists, users and chat lines, then session, state and
 * client-update records, then navigation, colour, measurement, annotation and multi-channel view
 * settings. Each message class holds its field values and a presence bitmask, caches its encoded
 * size and its required-field check, and is produced by its nested Builder. A Builder gathers
 * values through setters, merges another message or parses a CodedInputStream tag by tag, then
 * builds. Building copies the values and remapped presence bits into a new message and hands any
 * list over to it. Where parseFrom exists, it parses and then turns a missing required field into
 * InvalidProtocolBufferException.
 */
package com.quatetix.mscope.media.comm.service.collaboration;

import com.quatetix.mscope.media.comm.service.GeneralProtos;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

/**
 * Acts purely as a namespace: it declares no fields or methods of its own. Every message type
 * below is a static final nested class, usable without any instance of this outer class. Several
 * of them embed others declared alongside them: session messages carry id lists, and state
 * messages carry users, a session and a chat list.
 */
public final class CollaborationProtos {

  /**
   * Carries an ordered list of string ids in field 1. Elsewhere in this class it serves as the
   * collaborators and invitees of a session and the invitations of a state snapshot. It declares
   * no required fields, so every instance passes the initialization check.
   */
  public static final class CollaborationIdListMsg extends GeneratedMessageLite implements
      CollaborationIdListMsgOrBuilder {
    /**
     * Used only by Builder.buildUnchecked, which assigns ids_ on the new object right after this
     * constructor returns; the message itself never copies from the builder.
     */
    private CollaborationIdListMsg(Builder builder) {
      super(builder);
    }
    /**
     * Only the static initializer below calls this form. The shared default therefore skips the
     * builder path and gets its field values from initFields instead.
     */
    private CollaborationIdListMsg(boolean noInit) {}

    /**
     * Shared empty message. mergeFromMessage compares against it by reference and returns early,
     * because merging an empty message adds nothing.
     */
    private static final CollaborationIdListMsg defaultInstance;
    public static CollaborationIdListMsg getDefaultInstance() {
      return defaultInstance;
    }

    /**
     * Instance-level access to the same shared default that getDefaultInstance returns;
     * getDefaultInstanceForType goes through it.
     */
    public CollaborationIdListMsg getDefault() {
      return defaultInstance;
    }

    // repeated string ids = 1;
    private com.google.protobuf.LazyStringList ids_;
    /**
     * Returns the stored list itself, not a copy. After a build it is one of three lists: the
     * builder's list wrapped as unmodifiable, a list adopted by reference from another message, or
     * the shared empty list.
     */
    public java.util.List<String> getIdsList() {
      return ids_;
    }
    public int getIdsCount() {
      return ids_.size();
    }
    /**
     * The index is zero-based. Any index outside 0 to getIdsCount()-1 throws
     * IndexOutOfBoundsException from the underlying list.
     */
    public String getIds(int index) {
      return ids_.get(index);
    }

    /**
     * Gives the default instance the shared empty list, so the size and write loops run zero times
     * instead of meeting a null reference.
     */
    private void initFields() {
      ids_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    }
    /**
     * Caches the outcome of isInitialized: -1 means not yet computed, 0 means false and 1 means
     * true. A message does not change after building, so the cached answer stays correct.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * There are no required fields to check. The first call records 1, and every later call
     * returns the cached true at once.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes each id in list order as a separate field-1 record with length-delimited encoding.
     * Empty strings and duplicates are written as they are, one record each, so a reader gets back
     * the same list.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Computing the size first fills memoizedSerializedSize. Any caller that needs this
      // message's length while writing, such as an enclosing message's length prefix, then reuses
      // the cached value.
      getSerializedSize();
      for (int i = 0; i < ids_.size(); i++) {
        // getByteString hands back the element's UTF-8 bytes. Elements still held as raw bytes
        // from parsing are written without ever being turned into a String.
        output.writeBytes(1, ids_.getByteString(i));
      }
    }

    /**
     * Cached encoded length; -1 means not yet computed. It is filled on the first call and
     * returned unchanged afterwards, which holds because the fields do not change after building.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      {
        // Worked example: ids "ab" and "xyz" have length-prefixed sizes 1+2 and 1+3, so dataSize
        // is 7. Adding one tag byte per element gives a total of 9 bytes.
        int dataSize = 0;
        for (int i = 0; i < ids_.size(); i++) {
          dataSize += CodedOutputStream
            .computeBytesSizeNoTag(ids_.getByteString(i));
        }
        size += dataSize;
        // Field 1 with wire type 2 has tag (1 << 3) | 2 = 10. That fits in a single varint byte,
        // hence exactly one tag byte per id.
        size += 1 * getIdsList().size();
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Hands Java serialization over to GeneratedMessageLite's replacement object; the
     * serialVersionUID of 0 above fixes the class's stream version.
     */
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Starts an empty builder. Fill it through addIds or mergeFrom, then finish with build, which
     * checks required fields, or with buildUnchecked, which does not.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    /**
     * Copies a prototype by merging it into a fresh builder. The fresh builder's list is empty, so
     * it adopts the prototype's list by reference and copies it only when something is added
     * later.
     */
    public static Builder newBuilder(CollaborationIdListMsg prototype) {
      return newBuilder().mergeFromMessage(prototype);
    }
    /**
     * Returns a new builder seeded with this message. The message itself is left unchanged;
     * toBuilder below routes here.
     */
    public Builder copyToBuilder() { return newBuilder(this); }

    @Override
    public Builder toBuilder() {
      return copyToBuilder();
    }

    @Override
    public Builder newBuilderForType() {
      return createBuilder();
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
      return getDefault();
    }

    static {
      // Builds the shared default when the class loads: first the no-init constructor, then
      // initFields. Class initialization finishes before any outside caller can reach
      // getDefaultInstance, so callers see the fully initialized default.
      defaultInstance = new CollaborationIdListMsg(true);
      defaultInstance.initFields();
    }

    /**
     * Mutable counterpart of CollaborationIdListMsg. It owns a private list only while bit 0x01 of
     * bitField0_ is set; otherwise its list may be shared with a built message or with the shared
     * empty list.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements CollaborationIdListMsgOrBuilder {
      // Construct using CollaborationIdListMsg.newBuilder()
      private Builder() {
        initFields();
      }

      private void initFields() {
      }

      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets to the shared empty list and clears the ownership bit. The next add then makes a
       * fresh copy instead of writing into a list that a message built earlier may still hold.
       */
      @Override
      public Builder clear() {
        super.clear();
        ids_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      /**
       * Clones by building the current state and merging the result into a new builder. Building
       * wraps the list as unmodifiable, so both builders start out sharing it and each one copies
       * it on its own next add.
       */
      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public CollaborationIdListMsg getDefaultInstanceForType() {
        return CollaborationIdListMsg.getDefaultInstance();
      }

      /**
       * Builds, then applies the message's isInitialized. With no required fields that check
       * cannot fail, so the result is the same object buildUnchecked produces.
       */
      public CollaborationIdListMsg buildChecked() {
        CollaborationIdListMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Hands the current list to the new message. If this builder owns a mutable copy, the copy
       * is first wrapped as unmodifiable and ownership is dropped, so a later addIds copies the
       * list rather than changing the built message.
       */
      public CollaborationIdListMsg buildUnchecked() {
        CollaborationIdListMsg result = new CollaborationIdListMsg(this);
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          ids_ = new com.google.protobuf.UnmodifiableLazyStringList(
              ids_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.ids_ = ids_;
        return result;
      }

      /**
       * Appends the other message's ids after the current ones. Nothing is deduplicated, so
       * merging the same list twice repeats every id.
       */
      public Builder mergeFromMessage(CollaborationIdListMsg other) {
        // The shared default holds no ids, so merging it would change nothing and is skipped by an
        // identity check.
        if (other == CollaborationIdListMsg.getDefaultInstance()) return this;
        if (!other.ids_.isEmpty()) {
          // If this builder has no ids yet, it takes the other list by reference and clears the
          // ownership bit, putting off any copy until the next change.
          if (ids_.isEmpty()) {
            ids_ = other.ids_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            // Otherwise it first secures a private copy and then appends. Example: ["a"] merged
            // with ["b","c"] yields ["a","b","c"].
            ensureIdsIsMutable();
            ids_.addAll(other.ids_);
          }
          
        }
        return this;
      }

      /**
       * No required fields, so a builder in any state passes the check and can be built.
       */
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Reads tags until the input ends, appending one id per field-1 record. Fields with other
       * numbers go to parseUnknownField and are skipped, so extra fields from a newer sender do
       * not stop parsing.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at the end of the input, or at the end of the enclosing length
            // limit when this message is nested. That finishes the merge.
            case 0:
              
              return this;
            // Unknown tags are skipped. A false result means an end-group tag was met, so the
            // merge stops and leaves the rest to the caller.
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // Tag 10 is field 1 with wire type 2 (length-delimited), that is (1 << 3) | 2.
            case 10: {
              ensureIdsIsMutable();
              // The raw bytes are stored without UTF-8 decoding. The lazy list turns them into a
              // String only when that element is read.
              ids_.add(input.readBytes());
              break;
            }
          }
        }
      }

      /**
       * Bit 0x01 records that ids_ is a private mutable list this builder may change. For a
       * repeated field it carries no presence meaning.
       */
      private int bitField0_;

      // repeated string ids = 1;
      private com.google.protobuf.LazyStringList ids_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      /**
       * Copy-on-write step. The first change after a build, an adoption or a clear copies the
       * shared list into a new LazyStringArrayList and sets the ownership bit. Later changes then
       * go straight to that copy.
       */
      private void ensureIdsIsMutable() {
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
          ids_ = new com.google.protobuf.LazyStringArrayList(ids_);
          bitField0_ |= 0x00000001;
         }
      }
      public int getIdsCount() {
        return ids_.size();
      }
      public String getIds(int index) {
        return ids_.get(index);
      }
      /**
       * Rejects null with NullPointerException, then appends. Empty strings and repeated values
       * are accepted and stored in order.
       */
      public Builder addIds(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureIdsIsMutable();
        ids_.add(value);
        
        return this;
      }

      /**
       * Generic merge entry used through the base builder type. It casts its argument, so passing
       * a message of another type throws ClassCastException.
       */
      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((CollaborationIdListMsg)other);
      }

      /**
       * Untyped form of buildUnchecked: it returns the message without running the required-field
       * check.
       */
      @Override
      public MessageLite buildPartial() {
        return buildUnchecked();
      }

      /**
       * Untyped form of buildChecked, which throws when the required-field check fails.
       */
      @Override
      public MessageLite build() {
        return buildChecked();
      }
    }
  }

  /**
   * Describes one participant: a required id and username, the collaboration it belongs to, and
   * two flags, master and disconnecting. State snapshots carry a list of these.
   */
  public static final class CollaborationUserMsg extends GeneratedMessageLite implements
      CollaborationUserMsgOrBuilder {
    private CollaborationUserMsg(Builder builder) {
      super(builder);
    }
    private CollaborationUserMsg(boolean noInit) {}

    private static final CollaborationUserMsg defaultInstance;
    public static CollaborationUserMsg getDefaultInstance() {
      return defaultInstance;
    }

    public CollaborationUserMsg getDefault() {
      return defaultInstance;
    }

    /**
     * Presence bits: 0x01 id, 0x02 username, 0x04 collaborationId, 0x08 master, 0x10
     * disconnecting. A field is sized and written only when its bit is set.
     */
    private int bitField0_;

    // required string id = 1;
    private java.lang.Object id_;
    public boolean hasId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * id_ holds either a String or the raw ByteString from parsing. The decoded String replaces
     * the bytes only when they are valid UTF-8. Invalid bytes stay stored so that re-serializing
     * reproduces them exactly, at the cost of decoding again on every call.
     */
    public String getId() {
      java.lang.Object ref = id_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          id_ = s;
        }
        return s;
      }
    }
    /**
     * Reverse of getId. A String is encoded to UTF-8 once and the ByteString is stored, so
     * getSerializedSize and writeTo do not encode it twice.
     */
    private com.google.protobuf.ByteString getIdBytes() {
      java.lang.Object ref = id_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        id_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // required string username = 2;
    private java.lang.Object username_;
    public boolean hasUsername() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Same String/ByteString caching as getId, applied to username_. An unset username reads as
     * the empty string.
     */
    public String getUsername() {
      java.lang.Object ref = username_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          username_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getUsernameBytes() {
      java.lang.Object ref = username_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        username_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string collaborationId = 3;
    private java.lang.Object collaborationId_;
    public boolean hasCollaborationId() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * Same caching scheme. An unset collaborationId reads as the empty string, so use
     * hasCollaborationId to tell unset from explicitly empty.
     */
    public String getCollaborationId() {
      java.lang.Object ref = collaborationId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          collaborationId_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getCollaborationIdBytes() {
      java.lang.Object ref = collaborationId_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        collaborationId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional bool master = 4;
    private boolean master_;
    public boolean hasMaster() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * Returns false both when master is unset and when it was sent as false; hasMaster tells the
     * two cases apart.
     */
    public boolean getMaster() {
      return master_;
    }

    // optional bool disconnecting = 5;
    private boolean disconnecting_;
    public boolean hasDisconnecting() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * As with getMaster, an unset disconnecting flag reads as false; only hasDisconnecting shows
     * whether a sender supplied it.
     */
    public boolean getDisconnecting() {
      return disconnecting_;
    }

    /**
     * Defaults used by the shared default instance: empty strings and false flags, with no
     * presence bits set, so it encodes to zero bytes.
     */
    private void initFields() {
      id_ = "";
      username_ = "";
      collaborationId_ = "";
      master_ = false;
      disconnecting_ = false;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Requires id and username. Example: a message with only id set (bits 0x01) fails on the
     * username check and caches 0, so later calls answer false at once.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (!hasId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasUsername()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes the present fields in field-number order, 1 through 5. Strings go out as
     * length-delimited bytes and flags as one-byte varints.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getUsernameBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getCollaborationIdBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBool(4, master_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBool(5, disconnecting_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Worked example: id "u1" costs 1 tag + 1 length + 2 bytes = 4, and username "ann" costs 5.
     * master=true costs 1 tag + 1 byte = 2, giving 11 bytes in all.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBytesSize(1, getIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getUsernameBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBytesSize(3, getCollaborationIdBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeBoolSize(4, master_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeBoolSize(5, disconnecting_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(CollaborationUserMsg prototype) {
      return newBuilder().mergeFromMessage(prototype);
    }
    public Builder copyToBuilder() { return newBuilder(this); }

    @Override
    public Builder toBuilder() {
      return copyToBuilder();
    }

    @Override
    public Builder newBuilderForType() {
      return createBuilder();
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
      return getDefault();
    }

    static {
      defaultInstance = new CollaborationUserMsg(true);
      defaultInstance.initFields();
    }

    /**
     * Mutable counterpart of CollaborationUserMsg. Its bitField0_ uses the same bit for each field
     * as the message does, so buildUnchecked copies the bits one for one.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements CollaborationUserMsgOrBuilder {
      // Construct using CollaborationUserMsg.newBuilder()
      private Builder() {
        initFields();
      }

      private void initFields() {
      }

      private static Builder create() {
        return new Builder();
      }

      /**
       * Restores every field to its default and clears its presence bit, leaving the builder
       * equivalent to a new one from newBuilder().
       */
      @Override
      public Builder clear() {
        super.clear();
        id_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        username_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        collaborationId_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        master_ = false;
        bitField0_ = (bitField0_ & ~0x00000008);
        disconnecting_ = false;
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
      }

      /**
       * Clones by build-and-merge. Only fields whose bits are set are carried over, which is
       * everything the builder would write.
       */
      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public CollaborationUserMsg getDefaultInstanceForType() {
        return CollaborationUserMsg.getDefaultInstance();
      }

      public CollaborationUserMsg buildChecked() {
        CollaborationUserMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies all five values but only the presence bits that were set. Example: a builder with
       * bits 0x05 (id and collaborationId) yields a message with bits 0x05, and its other fields
       * keep their default values.
       */
      public CollaborationUserMsg buildUnchecked() {
        CollaborationUserMsg result = new CollaborationUserMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.id_ = id_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.username_ = username_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.collaborationId_ = collaborationId_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.master_ = master_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.disconnecting_ = disconnecting_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Overwrites field by field. Each field set in other replaces the builder's value; fields
       * unset in other leave the builder's value untouched.
       */
      public Builder mergeFromMessage(CollaborationUserMsg other) {
        if (other == CollaborationUserMsg.getDefaultInstance()) return this;
        if (other.hasId()) {
          // getId decodes any bytes held by other into a String before copying, so the builder
          // stores text rather than the raw bytes.
          setId(other.getId());
        }
        if (other.hasUsername()) {
          setUsername(other.getUsername());
        }
        if (other.hasCollaborationId()) {
          setCollaborationId(other.getCollaborationId());
        }
        if (other.hasMaster()) {
          setMaster(other.getMaster());
        }
        if (other.hasDisconnecting()) {
          setDisconnecting(other.getDisconnecting());
        }
        return this;
      }

      /**
       * Same rule as the message check, with no caching, because the builder's fields can still
       * change between calls.
       */
      public final boolean isInitialized() {
        if (!hasId()) {
          
          return false;
        }
        if (!hasUsername()) {
          
          return false;
        }
        return true;
      }

      /**
       * Reads tags until the input ends. Each known tag sets the matching presence bit and stores
       * the value; when a tag repeats, the later value overwrites the earlier one.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // Tag 10 is field 1, length-delimited. String fields are stored as raw bytes here and
            // decoded on the first getId call.
            case 10: {
              bitField0_ |= 0x00000001;
              id_ = input.readBytes();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              username_ = input.readBytes();
              break;
            }
            case 26: {
              bitField0_ |= 0x00000004;
              collaborationId_ = input.readBytes();
              break;
            }
            // Tag 32 is field 4 as a varint, (4 << 3) | 0. Tag 40 below is field 5 on the same
            // pattern.
            case 32: {
              bitField0_ |= 0x00000008;
              master_ = input.readBool();
              break;
            }
            case 40: {
              bitField0_ |= 0x00000010;
              disconnecting_ = input.readBool();
              break;
            }
          }
        }
      }

      private int bitField0_;

      // required string id = 1;
      private java.lang.Object id_ = "";
      public boolean hasId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Unlike the message getter, this one stores the decoded String whatever the byte validity.
       * After a call, the builder no longer holds the raw bytes.
       */
      public String getId() {
        java.lang.Object ref = id_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          id_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null is rejected. Setting the empty string still marks id as present and satisfies the
       * required check.
       */
      public Builder setId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        id_ = value;
        
        return this;
      }

      // required string username = 2;
      private java.lang.Object username_ = "";
      public boolean hasUsername() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getUsername() {
        java.lang.Object ref = username_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          username_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setUsername(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        username_ = value;
        
        return this;
      }

      // optional string collaborationId = 3;
      private java.lang.Object collaborationId_ = "";
      public boolean hasCollaborationId() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public String getCollaborationId() {
        java.lang.Object ref = collaborationId_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          collaborationId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setCollaborationId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        collaborationId_ = value;
        
        return this;
      }

      // optional bool master = 4;
      private boolean master_ ;
      public boolean hasMaster() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public boolean getMaster() {
        return master_;
      }
      /**
       * Sets the presence bit even for false. An explicit false is therefore written on the wire
       * and stays distinguishable from unset.
       */
      public Builder setMaster(boolean value) {
        bitField0_ |= 0x00000008;
        master_ = value;
        
        return this;
      }

      // optional bool disconnecting = 5;
      private boolean disconnecting_ ;
      public boolean hasDisconnecting() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public boolean getDisconnecting() {
        return disconnecting_;
      }
      public Builder setDisconnecting(boolean value) {
        bitField0_ |= 0x00000010;
        disconnecting_ = value;
        
        return this;
      }

      /**
       * Casting merge entry for the base builder API. An argument of any other message type throws
       * ClassCastException.
       */
      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((CollaborationUserMsg)other);
      }

      @Override
      public MessageLite buildPartial() {
        return buildUnchecked();
      }

      @Override
      public MessageLite build() {
        return buildChecked();
      }
    }
  }

  /**
   * One chat line: a required user and text, plus an optional color string and an int64 time.
   * Lists of these are collected in CollaborationChatMessageListMsg.
   */
  public static final class CollaborationChatMessageMsg extends GeneratedMessageLite implements
      CollaborationChatMessageMsgOrBuilder {
    private CollaborationChatMessageMsg(Builder builder) {
      super(builder);
    }
    private CollaborationChatMessageMsg(boolean noInit) {}

    private static final CollaborationChatMessageMsg defaultInstance;
    public static CollaborationChatMessageMsg getDefaultInstance() {
      return defaultInstance;
    }

    public CollaborationChatMessageMsg getDefault() {
      return defaultInstance;
    }

    /**
     * Presence bits: 0x01 user, 0x02 text, 0x04 color, 0x08 time. Bits are set only by building or
     * parsing, never by the accessors.
     */
    private int bitField0_;

    // required string user = 1;
    private java.lang.Object user_;
    public boolean hasUser() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Uses the same caching as every string field here: the decoded String is kept only once the
     * bytes prove to be valid UTF-8.
     */
    public String getUser() {
      java.lang.Object ref = user_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          user_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getUserBytes() {
      java.lang.Object ref = user_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        user_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // required string text = 2;
    private java.lang.Object text_;
    public boolean hasText() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public String getText() {
      java.lang.Object ref = text_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          text_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getTextBytes() {
      java.lang.Object ref = text_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        text_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string color = 3;
    private java.lang.Object color_;
    public boolean hasColor() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * color is free text in this message. When unset it reads as the empty string, and hasColor is
     * the only way to tell unset from empty.
     */
    public String getColor() {
      java.lang.Object ref = color_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          color_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getColorBytes() {
      java.lang.Object ref = color_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        color_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional int64 time = 4;
    private long time_;
    public boolean hasTime() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * time is a plain long defaulting to 0. hasTime tells an unset time from an explicit 0.
     */
    public long getTime() {
      return time_;
    }

    private void initFields() {
      user_ = "";
      text_ = "";
      color_ = "";
      time_ = 0L;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Requires user and text, while color and time may be absent. The answer is cached in
     * memoizedIsInitialized after the first call.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (!hasUser()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasText()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes fields 1 to 3 as length-delimited strings and field 4 as an int64 varint, each only
     * when its presence bit is set.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getUserBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getTextBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getColorBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt64(4, time_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Worked example: user "a" costs 3 bytes, text "hi" 4 bytes, and time 1 costs 1 tag + 1 byte =
     * 2, for 9 in total. A negative time costs 1 + 10 bytes, because negative int64 varints take
     * ten bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBytesSize(1, getUserBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getTextBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBytesSize(3, getColorBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeInt64Size(4, time_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(CollaborationChatMessageMsg prototype) {
      return newBuilder().mergeFromMessage(prototype);
    }
    public Builder copyToBuilder() { return newBuilder(this); }

    @Override
    public Builder toBuilder() {
      return copyToBuilder();
    }

    @Override
    public Builder newBuilderForType() {
      return createBuilder();
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
      return getDefault();
    }

    static {
      defaultInstance = new CollaborationChatMessageMsg(true);
      defaultInstance.initFields();
    }

    /**
     * Mutable counterpart of the chat line. Its presence bits match the message layout one for
     * one.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements CollaborationChatMessageMsgOrBuilder {
      // Construct using CollaborationChatMessageMsg.newBuilder()
      private Builder() {
        initFields();
      }

      private void initFields() {
      }

      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets all four fields and their bits. Afterwards isInitialized is false until user and
       * text are set again.
       */
      @Override
      public Builder clear() {
        super.clear();
        user_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        text_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        color_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        time_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public CollaborationChatMessageMsg getDefaultInstanceForType() {
        return CollaborationChatMessageMsg.getDefaultInstance();
      }

      public CollaborationChatMessageMsg buildChecked() {
        CollaborationChatMessageMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies the values and the set bits only. Example: builder bits 0x0B (user, text, time)
       * give a message with bits 0x0B and an unset color.
       */
      public CollaborationChatMessageMsg buildUnchecked() {
        CollaborationChatMessageMsg result = new CollaborationChatMessageMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.user_ = user_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.text_ = text_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.color_ = color_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.time_ = time_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Each field set in other overwrites the builder's value. Fields unset in other keep what
       * the builder already had.
       */
      public Builder mergeFromMessage(CollaborationChatMessageMsg other) {
        if (other == CollaborationChatMessageMsg.getDefaultInstance()) return this;
        if (other.hasUser()) {
          setUser(other.getUser());
        }
        if (other.hasText()) {
          setText(other.getText());
        }
        if (other.hasColor()) {
          setColor(other.getColor());
        }
        if (other.hasTime()) {
          setTime(other.getTime());
        }
        return this;
      }

      public final boolean isInitialized() {
        if (!hasUser()) {
          
          return false;
        }
        if (!hasText()) {
          
          return false;
        }
        return true;
      }

      /**
       * Parses tags 10, 18 and 26 (fields 1 to 3, length-delimited) and 32 (field 4 varint). Any
       * other tag is skipped through parseUnknownField.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            case 10: {
              bitField0_ |= 0x00000001;
              user_ = input.readBytes();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              text_ = input.readBytes();
              break;
            }
            case 26: {
              bitField0_ |= 0x00000004;
              color_ = input.readBytes();
              break;
            }
            // Tag 32 is field 4 as a varint. readInt64 accepts the full signed 64-bit range.
            case 32: {
              bitField0_ |= 0x00000008;
              time_ = input.readInt64();
              break;
            }
          }
        }
      }

      private int bitField0_;

      // required string user = 1;
      private java.lang.Object user_ = "";
      public boolean hasUser() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Decodes stored bytes on first read and keeps the String whatever the byte validity, so
       * later reads return the same object.
       */
      public String getUser() {
        java.lang.Object ref = user_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          user_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null is rejected before the bit is set, so a failed call leaves the builder unchanged.
       */
      public Builder setUser(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        user_ = value;
        
        return this;
      }

      // required string text = 2;
      private java.lang.Object text_ = "";
      public boolean hasText() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getText() {
        java.lang.Object ref = text_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          text_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setText(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        text_ = value;
        
        return this;
      }

      // optional string color = 3;
      private java.lang.Object color_ = "";
      public boolean hasColor() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public String getColor() {
        java.lang.Object ref = color_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          color_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setColor(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        color_ = value;
        
        return this;
      }

      // optional int64 time = 4;
      private long time_ ;
      public boolean hasTime() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public long getTime() {
        return time_;
      }
      /**
       * Stores any long, including 0 and negatives, and marks time as present so it is written.
       */
      public Builder setTime(long value) {
        bitField0_ |= 0x00000008;
        time_ = value;
        
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((CollaborationChatMessageMsg)other);
      }

      @Override
      public MessageLite buildPartial() {
        return buildUnchecked();
      }

      @Override
      public MessageLite build() {
        return buildChecked();
      }
    }
  }

  /**
   * Ordered list of chat lines in field 1. It can be parsed directly from bytes with parseFrom and
   * is nested in both state messages as chatMessages.
   */
  public static final class CollaborationChatMessageListMsg extends GeneratedMessageLite implements
      CollaborationChatMessageListMsgOrBuilder {
    private CollaborationChatMessageListMsg(Builder builder) {
      super(builder);
    }
    private CollaborationChatMessageListMsg(boolean noInit) {}

    private static final CollaborationChatMessageListMsg defaultInstance;
    public static CollaborationChatMessageListMsg getDefaultInstance() {
      return defaultInstance;
    }

    public CollaborationChatMessageListMsg getDefault() {
      return defaultInstance;
    }

    // repeated CollaborationChatMessageMsg messages = 1;
    private java.util.List<CollaborationChatMessageMsg> messages_;
    /**
     * Returns the stored list, not a copy. After a build it is unmodifiable or adopted from
     * another message.
     */
    public java.util.List<CollaborationChatMessageMsg> getMessagesList() {
      return messages_;
    }
    public int getMessagesCount() {
      return messages_.size();
    }
    public CollaborationChatMessageMsg getMessages(int index) {
      return messages_.get(index);
    }

    /**
     * The default starts with an immutable empty list, so its count is 0 and it encodes to
     * nothing.
     */
    private void initFields() {
      messages_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Valid only if every chat line has both user and text. The first failing element stops the
     * scan and caches 0; an empty list is valid.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      for (int i = 0; i < getMessagesCount(); i++) {
        if (!getMessages(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Computing the size here also caches each chat line's size. writeMessage then reads those
      // cached sizes to emit each length prefix ahead of the line's bytes.
      getSerializedSize();
      // Each chat line is written as a nested length-delimited message under field 1, in list
      // order.
      for (int i = 0; i < messages_.size(); i++) {
        output.writeMessage(1, messages_.get(i));
      }
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Each element costs its tag, a varint length and its own size. Example: a 9-byte chat line
      // adds 1 + 1 + 9 = 11 bytes.
      for (int i = 0; i < messages_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(1, messages_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Parses a whole byte array. mergeFrom reads the fields, then buildParsed rejects a result
     * whose chat lines lack required fields with InvalidProtocolBufferException rather than an
     * unchecked exception.
     */
    public static CollaborationChatMessageListMsg parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(CollaborationChatMessageListMsg prototype) {
      return newBuilder().mergeFromMessage(prototype);
    }
    public Builder copyToBuilder() { return newBuilder(this); }

    @Override
    public Builder toBuilder() {
      return copyToBuilder();
    }

    @Override
    public Builder newBuilderForType() {
      return createBuilder();
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
      return getDefault();
    }

    static {
      defaultInstance = new CollaborationChatMessageListMsg(true);
      defaultInstance.initFields();
    }

    /**
     * Builder for the chat list. Bit 0x01 of its bitField0_ means messages_ is a private ArrayList
     * it may change.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements CollaborationChatMessageListMsgOrBuilder {
      // Construct using CollaborationChatMessageListMsg.newBuilder()
      private Builder() {
        initFields();
      }

      private void initFields() {
      }

      private static Builder create() {
        return new Builder();
      }

      /**
       * Swaps in a fresh immutable empty list and drops ownership, so a message built earlier
       * keeps its chat lines intact.
       */
      @Override
      public Builder clear() {
        super.clear();
        messages_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public CollaborationChatMessageListMsg getDefaultInstanceForType() {
        return CollaborationChatMessageListMsg.getDefaultInstance();
      }

      public CollaborationChatMessageListMsg buildChecked() {
        CollaborationChatMessageListMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Used by parseFrom. It turns the uninitialized-message error into the checked
       * InvalidProtocolBufferException that parse callers already handle.
       */
      private CollaborationChatMessageListMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        CollaborationChatMessageListMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * If this builder owns its list, the list is wrapped with Collections.unmodifiableList and
       * ownership is dropped. Builder and message share the elements until the builder's next add
       * makes a copy.
       */
      public CollaborationChatMessageListMsg buildUnchecked() {
        CollaborationChatMessageListMsg result = new CollaborationChatMessageListMsg(this);
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          messages_ = java.util.Collections.unmodifiableList(messages_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.messages_ = messages_;
        return result;
      }

      /**
       * Appends the other message's chat lines after the current ones. An empty builder takes the
       * other list by reference, without copying.
       */
      public Builder mergeFromMessage(CollaborationChatMessageListMsg other) {
        if (other == CollaborationChatMessageListMsg.getDefaultInstance()) return this;
        if (!other.messages_.isEmpty()) {
          if (messages_.isEmpty()) {
            messages_ = other.messages_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureMessagesIsMutable();
            messages_.addAll(other.messages_);
          }
          
        }
        return this;
      }

      /**
       * Checks each chat line in the builder without caching, so a builder holding a line without
       * text reports false.
       */
      public final boolean isInitialized() {
        for (int i = 0; i < getMessagesCount(); i++) {
          if (!getMessages(i).isInitialized()) {
            
            return false;
          }
        }
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // Each field-1 record becomes a new chat line built without its own check. A missing
            // user or text shows up later, in buildParsed or buildChecked.
            case 10: {
              CollaborationChatMessageMsg.Builder subBuilder = CollaborationChatMessageMsg.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addMessages(subBuilder.buildUnchecked());
              break;
            }
          }
        }
      }

      private int bitField0_;

      // repeated CollaborationChatMessageMsg messages = 1;
      private java.util.List<CollaborationChatMessageMsg> messages_ =
        java.util.Collections.emptyList();
      /**
       * Copies the current list into a new ArrayList and sets the ownership bit, only when the bit
       * is not already set.
       */
      private void ensureMessagesIsMutable() {
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
          messages_ = new java.util.ArrayList<CollaborationChatMessageMsg>(messages_);
          bitField0_ |= 0x00000001;
         }
      }
      public int getMessagesCount() {
        return messages_.size();
      }
      public CollaborationChatMessageMsg getMessages(int index) {
        return messages_.get(index);
      }
      /**
       * Rejects null, secures a private list, then appends. The chat line itself is not checked
       * here.
       */
      public Builder addMessages(CollaborationChatMessageMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureMessagesIsMutable();
        messages_.add(value);
        
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((CollaborationChatMessageListMsg)other);
      }

      @Override
      public MessageLite buildPartial() {
        return buildUnchecked();
      }

      @Override
      public MessageLite build() {
        return buildChecked();
      }
    }
  }

  /**
   * One collaboration session: a required collaborationId and an optional master string. It also
   * carries a takeMaster flag, a GeneralProtos.GlobalMediaIdentifierMsg, and two id lists,
   * collaborators and invitees.
   */
  public static final class CollaborationSessionMsg extends GeneratedMessageLite implements
      CollaborationSessionMsgOrBuilder {
    private CollaborationSessionMsg(Builder builder) {
      super(builder);
    }
    private CollaborationSessionMsg(boolean noInit) {}

    private static final CollaborationSessionMsg defaultInstance;
    public static CollaborationSessionMsg getDefaultInstance() {
      return defaultInstance;
    }

    public CollaborationSessionMsg getDefault() {
      return defaultInstance;
    }

    /**
     * Presence bits: 0x01 collaborationId, 0x02 master, 0x04 takeMaster, 0x08
     * globalMediaIdentifier, 0x10 collaborators, 0x20 invitees.
     */
    private int bitField0_;

    // required string collaborationId = 1;
    private java.lang.Object collaborationId_;
    public boolean hasCollaborationId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public String getCollaborationId() {
      java.lang.Object ref = collaborationId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          collaborationId_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getCollaborationIdBytes() {
      java.lang.Object ref = collaborationId_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        collaborationId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string master = 2;
    private java.lang.Object master_;
    public boolean hasMaster() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * master is text in this message, unlike the boolean master of CollaborationUserMsg. It uses
     * the same byte caching as the other string fields.
     */
    public String getMaster() {
      java.lang.Object ref = master_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          master_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getMasterBytes() {
      java.lang.Object ref = master_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        master_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional bool takeMaster = 3;
    private boolean takeMaster_;
    public boolean hasTakeMaster() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public boolean getTakeMaster() {
      return takeMaster_;
    }

    // optional GeneralProtos.GlobalMediaIdentifierMsg globalMediaIdentifier = 4;
    private GeneralProtos.GlobalMediaIdentifierMsg globalMediaIdentifier_;
    public boolean hasGlobalMediaIdentifier() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * Returns the stored sub-message. When the field was never set it is the shared
     * GlobalMediaIdentifierMsg default, so check hasGlobalMediaIdentifier before trusting its
     * contents.
     */
    public GeneralProtos.GlobalMediaIdentifierMsg getGlobalMediaIdentifier() {
      return globalMediaIdentifier_;
    }

    // optional CollaborationIdListMsg collaborators = 5;
    private CollaborationIdListMsg collaborators_;
    public boolean hasCollaborators() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * When unset, this returns the empty CollaborationIdListMsg default rather than null, so
     * callers can read its count directly.
     */
    public CollaborationIdListMsg getCollaborators() {
      return collaborators_;
    }

    // optional CollaborationIdListMsg invitees = 6;
    private CollaborationIdListMsg invitees_;
    public boolean hasInvitees() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public CollaborationIdListMsg getInvitees() {
      return invitees_;
    }

    /**
     * Defaults: empty strings, a false flag and each sub-message's shared default, with no
     * presence bits set.
     */
    private void initFields() {
      collaborationId_ = "";
      master_ = "";
      takeMaster_ = false;
      globalMediaIdentifier_ = GeneralProtos.GlobalMediaIdentifierMsg.getDefaultInstance();
      collaborators_ = CollaborationIdListMsg.getDefaultInstance();
      invitees_ = CollaborationIdListMsg.getDefaultInstance();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Requires collaborationId, and a present globalMediaIdentifier must pass its own check.
     * collaborators and invitees are not checked, because CollaborationIdListMsg has no required
     * fields.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (!hasCollaborationId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (hasGlobalMediaIdentifier() && !getGlobalMediaIdentifier().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes the fields in field-number order. Nested messages go out length-prefixed, using the
     * sizes cached by the getSerializedSize call just above.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getCollaborationIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getMasterBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBool(3, takeMaster_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeMessage(4, globalMediaIdentifier_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeMessage(5, collaborators_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeMessage(6, invitees_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Nested messages add a tag, a length varint and their own size. Example: collaborators
     * holding ids "a" and "b" (6 bytes inside) add 1 + 1 + 6 = 8 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBytesSize(1, getCollaborationIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getMasterBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBoolSize(3, takeMaster_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeMessageSize(4, globalMediaIdentifier_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeMessageSize(5, collaborators_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeMessageSize(6, invitees_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(CollaborationSessionMsg prototype) {
      return newBuilder().mergeFromMessage(prototype);
    }
    public Builder copyToBuilder() { return newBuilder(this); }

    @Override
    public Builder toBuilder() {
      return copyToBuilder();
    }

    @Override
    public Builder newBuilderForType() {
      return createBuilder();
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
      return getDefault();
    }

    static {
      defaultInstance = new CollaborationSessionMsg(true);
      defaultInstance.initFields();
    }

    /**
     * Builder for a session record. Its presence bits are laid out like the message's, so building
     * copies them one for one.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements CollaborationSessionMsgOrBuilder {
      // Construct using CollaborationSessionMsg.newBuilder()
      private Builder() {
        initFields();
      }

      private void initFields() {
      }

      private static Builder create() {
        return new Builder();
      }

      /**
       * Clears the strings, the flag and all three sub-messages back to their defaults, together
       * with their presence bits.
       */
      @Override
      public Builder clear() {
        super.clear();
        collaborationId_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        master_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        takeMaster_ = false;
        bitField0_ = (bitField0_ & ~0x00000004);
        globalMediaIdentifier_ = GeneralProtos.GlobalMediaIdentifierMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000008);
        collaborators_ = CollaborationIdListMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000010);
        invitees_ = CollaborationIdListMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
      }

      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public CollaborationSessionMsg getDefaultInstanceForType() {
        return CollaborationSessionMsg.getDefaultInstance();
      }

      public CollaborationSessionMsg buildChecked() {
        CollaborationSessionMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Sub-messages are handed over by reference; once built they are immutable, so no copy is
       * made.
       */
      public CollaborationSessionMsg buildUnchecked() {
        CollaborationSessionMsg result = new CollaborationSessionMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.collaborationId_ = collaborationId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.master_ = master_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.takeMaster_ = takeMaster_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.globalMediaIdentifier_ = globalMediaIdentifier_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.collaborators_ = collaborators_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.invitees_ = invitees_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Strings and the flag overwrite. The three nested messages merge into the current ones
       * through the mergeX methods, so collaborators ["a"] merged with ["b"] yields ["a","b"]
       * rather than a replacement.
       */
      public Builder mergeFromMessage(CollaborationSessionMsg other) {
        if (other == CollaborationSessionMsg.getDefaultInstance()) return this;
        if (other.hasCollaborationId()) {
          setCollaborationId(other.getCollaborationId());
        }
        if (other.hasMaster()) {
          setMaster(other.getMaster());
        }
        if (other.hasTakeMaster()) {
          setTakeMaster(other.getTakeMaster());
        }
        if (other.hasGlobalMediaIdentifier()) {
          mergeGlobalMediaIdentifier(other.getGlobalMediaIdentifier());
        }
        if (other.hasCollaborators()) {
          mergeCollaborators(other.getCollaborators());
        }
        if (other.hasInvitees()) {
          mergeInvitees(other.getInvitees());
        }
        return this;
      }

      /**
       * Mirrors the message rule without caching: collaborationId must be set, and a present
       * identifier must be valid.
       */
      public final boolean isInitialized() {
        if (!hasCollaborationId()) {
          
          return false;
        }
        if (hasGlobalMediaIdentifier() && !getGlobalMediaIdentifier().isInitialized()) {
          
          return false;
        }
        return true;
      }

      /**
       * Parses fields 1 to 6. A repeated sub-message field merges into the value already read
       * instead of replacing it.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            case 10: {
              bitField0_ |= 0x00000001;
              collaborationId_ = input.readBytes();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              master_ = input.readBytes();
              break;
            }
            // Tag 24 is field 3 (takeMaster) as a varint, (3 << 3) | 0.
            case 24: {
              bitField0_ |= 0x00000004;
              takeMaster_ = input.readBool();
              break;
            }
            // Tag 34 is field 4. An identifier already present seeds the sub-builder, so a second
            // occurrence on the wire merges into the first. buildPartial skips the nested required
            // check.
            case 34: {
              GeneralProtos.GlobalMediaIdentifierMsg.Builder subBuilder = GeneralProtos.GlobalMediaIdentifierMsg.newBuilder();
              if (hasGlobalMediaIdentifier()) {
                subBuilder.mergeFrom(getGlobalMediaIdentifier());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setGlobalMediaIdentifier(subBuilder.buildPartial());
              break;
            }
            // Tag 42 (field 5) and tag 50 (field 6) follow the same merge-on-repeat rule for the
            // two id lists.
            case 42: {
              CollaborationIdListMsg.Builder subBuilder = CollaborationIdListMsg.newBuilder();
              if (hasCollaborators()) {
                subBuilder.mergeFromMessage(getCollaborators());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setCollaborators(subBuilder.buildUnchecked());
              break;
            }
            case 50: {
              CollaborationIdListMsg.Builder subBuilder = CollaborationIdListMsg.newBuilder();
              if (hasInvitees()) {
                subBuilder.mergeFromMessage(getInvitees());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setInvitees(subBuilder.buildUnchecked());
              break;
            }
          }
        }
      }

      private int bitField0_;

      // required string collaborationId = 1;
      private java.lang.Object collaborationId_ = "";
      public boolean hasCollaborationId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public String getCollaborationId() {
        java.lang.Object ref = collaborationId_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          collaborationId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setCollaborationId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        collaborationId_ = value;
        
        return this;
      }

      // optional string master = 2;
      private java.lang.Object master_ = "";
      public boolean hasMaster() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getMaster() {
        java.lang.Object ref = master_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          master_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setMaster(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        master_ = value;
        
        return this;
      }

      // optional bool takeMaster = 3;
      private boolean takeMaster_ ;
      public boolean hasTakeMaster() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public boolean getTakeMaster() {
        return takeMaster_;
      }
      public Builder setTakeMaster(boolean value) {
        bitField0_ |= 0x00000004;
        takeMaster_ = value;
        
        return this;
      }

      // optional GeneralProtos.GlobalMediaIdentifierMsg globalMediaIdentifier = 4;
      private GeneralProtos.GlobalMediaIdentifierMsg globalMediaIdentifier_ = GeneralProtos.GlobalMediaIdentifierMsg.getDefaultInstance();
      public boolean hasGlobalMediaIdentifier() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public GeneralProtos.GlobalMediaIdentifierMsg getGlobalMediaIdentifier() {
        return globalMediaIdentifier_;
      }
      /**
       * Replaces the identifier outright and marks it present; null is rejected.
       */
      public Builder setGlobalMediaIdentifier(GeneralProtos.GlobalMediaIdentifierMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        globalMediaIdentifier_ = value;
        
        bitField0_ |= 0x00000008;
        return this;
      }
      /**
       * If a non-default identifier is already set, the two are merged field by field through a
       * fresh builder; otherwise value simply replaces it. The presence bit is set in both cases.
       */
      public Builder mergeGlobalMediaIdentifier(GeneralProtos.GlobalMediaIdentifierMsg value) {
        if (((bitField0_ & 0x00000008) == 0x00000008) &&
            globalMediaIdentifier_ != GeneralProtos.GlobalMediaIdentifierMsg.getDefaultInstance()) {
          globalMediaIdentifier_ =
            GeneralProtos.GlobalMediaIdentifierMsg.newBuilder(globalMediaIdentifier_).mergeFrom(value).buildPartial();
        } else {
          globalMediaIdentifier_ = value;
        }
        
        bitField0_ |= 0x00000008;
        return this;
      }

      // optional CollaborationIdListMsg collaborators = 5;
      private CollaborationIdListMsg collaborators_ = CollaborationIdListMsg.getDefaultInstance();
      public boolean hasCollaborators() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public CollaborationIdListMsg getCollaborators() {
        return collaborators_;
      }
      public Builder setCollaborators(CollaborationIdListMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        collaborators_ = value;
        
        bitField0_ |= 0x00000010;
        return this;
      }
      /**
       * Merges into an existing non-default list by concatenation. Example: ["a"] merged with
       * ["b","c"] yields ["a","b","c"]; when nothing is set yet, value is stored as is.
       */
      public Builder mergeCollaborators(CollaborationIdListMsg value) {
        if (((bitField0_ & 0x00000010) == 0x00000010) &&
            collaborators_ != CollaborationIdListMsg.getDefaultInstance()) {
          collaborators_ =
            CollaborationIdListMsg.newBuilder(collaborators_).mergeFromMessage(value).buildUnchecked();
        } else {
          collaborators_ = value;
        }
        
        bitField0_ |= 0x00000010;
        return this;
      }

      // optional CollaborationIdListMsg invitees = 6;
      private CollaborationIdListMsg invitees_ = CollaborationIdListMsg.getDefaultInstance();
      public boolean hasInvitees() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public CollaborationIdListMsg getInvitees() {
        return invitees_;
      }
      public Builder setInvitees(CollaborationIdListMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        invitees_ = value;
        
        bitField0_ |= 0x00000020;
        return this;
      }
      /**
       * Same rule as mergeCollaborators, applied to field 6 and bit 0x20.
       */
      public Builder mergeInvitees(CollaborationIdListMsg value) {
        if (((bitField0_ & 0x00000020) == 0x00000020) &&
            invitees_ != CollaborationIdListMsg.getDefaultInstance()) {
          invitees_ =
            CollaborationIdListMsg.newBuilder(invitees_).mergeFromMessage(value).buildUnchecked();
        } else {
          invitees_ = value;
        }
        
        bitField0_ |= 0x00000020;
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((CollaborationSessionMsg)other);
      }

      @Override
      public MessageLite buildPartial() {
        return buildUnchecked();
      }

      @Override
      public MessageLite build() {
        return buildChecked();
      }
    }
  }

  /**
   * Pairs a required string key with a required opaque byte payload. Lists of these travel in
   * session-state and client-update messages.
   */
  public static final class CollaborationPluginDataMsg extends GeneratedMessageLite implements
      CollaborationPluginDataMsgOrBuilder {
    private CollaborationPluginDataMsg(Builder builder) {
      super(builder);
    }
    private CollaborationPluginDataMsg(boolean noInit) {}

    private static final CollaborationPluginDataMsg defaultInstance;
    public static CollaborationPluginDataMsg getDefaultInstance() {
      return defaultInstance;
    }

    public CollaborationPluginDataMsg getDefault() {
      return defaultInstance;
    }

    /**
     * Presence bits: 0x01 key, 0x02 data. Both must be set for the message to pass its check.
     */
    private int bitField0_;

    // required string key = 1;
    private java.lang.Object key_;
    public boolean hasKey() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public String getKey() {
      java.lang.Object ref = key_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          key_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getKeyBytes() {
      java.lang.Object ref = key_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        key_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // required bytes data = 2;
    private com.google.protobuf.ByteString data_;
    public boolean hasData() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Returns the stored ByteString as it is. No UTF-8 handling applies, because the field holds
     * arbitrary bytes.
     */
    public com.google.protobuf.ByteString getData() {
      return data_;
    }

    /**
     * Defaults: an empty key and ByteString.EMPTY, so the default encodes to zero bytes.
     */
    private void initFields() {
      key_ = "";
      data_ = com.google.protobuf.ByteString.EMPTY;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Both key and data must have been set. An empty payload set explicitly still counts as
     * present.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (!hasKey()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasData()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getKeyBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, data_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: key "k" costs 1 + 1 + 1 = 3. A 200-byte payload costs 1 tag + 2 length bytes + 200
     * = 203, since 200 needs a two-byte varint, for 206 in total.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBytesSize(1, getKeyBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, data_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(CollaborationPluginDataMsg prototype) {
      return newBuilder().mergeFromMessage(prototype);
    }
    public Builder copyToBuilder() { return newBuilder(this); }

    @Override
    public Builder toBuilder() {
      return copyToBuilder();
    }

    @Override
    public Builder newBuilderForType() {
      return createBuilder();
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
      return getDefault();
    }

    static {
      defaultInstance = new CollaborationPluginDataMsg(true);
      defaultInstance.initFields();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements CollaborationPluginDataMsgOrBuilder {
      // Construct using CollaborationPluginDataMsg.newBuilder()
      private Builder() {
        initFields();
      }

      private void initFields() {
      }

      private static Builder create() {
        return new Builder();
      }

      @Override
      public Builder clear() {
        super.clear();
        key_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        data_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public CollaborationPluginDataMsg getDefaultInstanceForType() {
        return CollaborationPluginDataMsg.getDefaultInstance();
      }

      public CollaborationPluginDataMsg buildChecked() {
        CollaborationPluginDataMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies key and data with their set bits. The ByteString is shared, not copied.
       */
      public CollaborationPluginDataMsg buildUnchecked() {
        CollaborationPluginDataMsg result = new CollaborationPluginDataMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.key_ = key_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.data_ = data_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Each field set in other overwrites the builder's field. A key held as bytes in other is
       * decoded to a String on the way.
       */
      public Builder mergeFromMessage(CollaborationPluginDataMsg other) {
        if (other == CollaborationPluginDataMsg.getDefaultInstance()) return this;
        if (other.hasKey()) {
          setKey(other.getKey());
        }
        if (other.hasData()) {
          setData(other.getData());
        }
        return this;
      }

      public final boolean isInitialized() {
        if (!hasKey()) {
          
          return false;
        }
        if (!hasData()) {
          
          return false;
        }
        return true;
      }

      /**
       * Reads tag 10 (key) and tag 18 (data), both length-delimited. The last occurrence of each
       * wins.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            case 10: {
              bitField0_ |= 0x00000001;
              key_ = input.readBytes();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              data_ = input.readBytes();
              break;
            }
          }
        }
      }

      private int bitField0_;

      // required string key = 1;
      private java.lang.Object key_ = "";
      public boolean hasKey() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public String getKey() {
        java.lang.Object ref = key_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          key_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setKey(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        key_ = value;
        
        return this;
      }

      // required bytes data = 2;
      private com.google.protobuf.ByteString data_ = com.google.protobuf.ByteString.EMPTY;
      public boolean hasData() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public com.google.protobuf.ByteString getData() {
        return data_;
      }
      /**
       * Stores the ByteString itself. ByteString is immutable, so later changes by the caller
       * cannot reach this builder.
       */
      public Builder setData(com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        data_ = value;
        
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((CollaborationPluginDataMsg)other);
      }

      @Override
      public MessageLite buildPartial() {
        return buildUnchecked();
      }

      @Override
      public MessageLite build() {
        return buildChecked();
      }
    }
  }

  /**
   * Snapshot of a collaboration: an optional timestamp, the users, the session record, invitations
   * as an id list, and the chat history. It can be parsed directly from bytes.
   */
  public static final class CollaborationStateMsg extends GeneratedMessageLite implements
      CollaborationStateMsgOrBuilder {
    private CollaborationStateMsg(Builder builder) {
      super(builder);
    }
    private CollaborationStateMsg(boolean noInit) {}

    private static final CollaborationStateMsg defaultInstance;
    public static CollaborationStateMsg getDefaultInstance() {
      return defaultInstance;
    }

    public CollaborationStateMsg getDefault() {
      return defaultInstance;
    }

    /**
     * Message presence bits: 0x01 timestamp, 0x02 session, 0x04 invitations, 0x08 chatMessages.
     * The repeated users field has no bit, so this layout differs from the builder's.
     */
    private int bitField0_;

    // optional int64 timestamp = 1;
    private long timestamp_;
    public boolean hasTimestamp() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public long getTimestamp() {
      return timestamp_;
    }

    // repeated CollaborationUserMsg users = 2;
    private java.util.List<CollaborationUserMsg> users_;
    /**
     * Returns the stored users list. It is unmodifiable after a build, or adopted as is from
     * another message.
     */
    public java.util.List<CollaborationUserMsg> getUsersList() {
      return users_;
    }
    public int getUsersCount() {
      return users_.size();
    }
    public CollaborationUserMsg getUsers(int index) {
      return users_.get(index);
    }

    // optional CollaborationSessionMsg session = 3;
    private CollaborationSessionMsg session_;
    public boolean hasSession() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public CollaborationSessionMsg getSession() {
      return session_;
    }

    // optional CollaborationIdListMsg invitations = 4;
    private CollaborationIdListMsg invitations_;
    public boolean hasInvitations() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public CollaborationIdListMsg getInvitations() {
      return invitations_;
    }

    // optional CollaborationChatMessageListMsg chatMessages = 5;
    private CollaborationChatMessageListMsg chatMessages_;
    public boolean hasChatMessages() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public CollaborationChatMessageListMsg getChatMessages() {
      return chatMessages_;
    }

    /**
     * Defaults: timestamp 0, no users, and the shared empty session, id list and chat list.
     */
    private void initFields() {
      timestamp_ = 0L;
      users_ = java.util.Collections.emptyList();
      session_ = CollaborationSessionMsg.getDefaultInstance();
      invitations_ = CollaborationIdListMsg.getDefaultInstance();
      chatMessages_ = CollaborationChatMessageListMsg.getDefaultInstance();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Valid when every user has an id and username, and a present session passes its own check.
     * Present chat lines must each have user and text. Invitations are skipped, because an id list
     * cannot fail its check.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      for (int i = 0; i < getUsersCount(); i++) {
        if (!getUsers(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      if (hasSession() && !getSession().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (hasChatMessages() && !getChatMessages().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes timestamp, then one record per user, then session, invitations and chat, following
     * field numbers 1 to 5.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt64(1, timestamp_);
      }
      for (int i = 0; i < users_.size(); i++) {
        output.writeMessage(2, users_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(3, session_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeMessage(4, invitations_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeMessage(5, chatMessages_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: timestamp 1 costs 2 bytes, and one 11-byte user costs 1 + 1 + 11 = 13, giving 15.
     * Empty users add nothing, and unset sub-messages are not counted.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeInt64Size(1, timestamp_);
      }
      for (int i = 0; i < users_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(2, users_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeMessageSize(3, session_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeMessageSize(4, invitations_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeMessageSize(5, chatMessages_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Parses and then checks the required fields of nested users, session and chat lines. A
     * failure becomes InvalidProtocolBufferException.
     */
    public static CollaborationStateMsg parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(CollaborationStateMsg prototype) {
      return newBuilder().mergeFromMessage(prototype);
    }
    public Builder copyToBuilder() { return newBuilder(this); }

    @Override
    public Builder toBuilder() {
      return copyToBuilder();
    }

    @Override
    public Builder newBuilderForType() {
      return createBuilder();
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
      return getDefault();
    }

    static {
      defaultInstance = new CollaborationStateMsg(true);
      defaultInstance.initFields();
    }

    /**
     * Builder bits differ from the message: 0x01 timestamp, 0x02 ownership of the users list, 0x04
     * session, 0x08 invitations, 0x10 chatMessages.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements CollaborationStateMsgOrBuilder {
      // Construct using CollaborationStateMsg.newBuilder()
      private Builder() {
        initFields();
      }

      private void initFields() {
      }

      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets every field, and clears the users ownership bit along with the four presence bits.
       */
      @Override
      public Builder clear() {
        super.clear();
        timestamp_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        users_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        session_ = CollaborationSessionMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000004);
        invitations_ = CollaborationIdListMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000008);
        chatMessages_ = CollaborationChatMessageListMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
      }

      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public CollaborationStateMsg getDefaultInstanceForType() {
        return CollaborationStateMsg.getDefaultInstance();
      }

      public CollaborationStateMsg buildChecked() {
        CollaborationStateMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Checked build used by parseFrom. It raises InvalidProtocolBufferException when a nested
       * required field is missing.
       */
      private CollaborationStateMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        CollaborationStateMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * Remaps builder bits to message bits: 0x04 to 0x02, 0x08 to 0x04 and 0x10 to 0x08, while
       * 0x02 instead governs wrapping users_. Example: builder bits 0x1D (timestamp, session,
       * invitations, chat) become message bits 0x0F.
       */
      public CollaborationStateMsg buildUnchecked() {
        CollaborationStateMsg result = new CollaborationStateMsg(this);
        // from_bitField0_ is read before the users ownership bit is cleared below. The remapping
        // checks look only at bits that clearing does not touch.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.timestamp_ = timestamp_;
        // If this builder owns a mutable users list, it is wrapped as unmodifiable and ownership
        // is dropped. Message and builder then share it until the builder's next addUsers copies
        // it.
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          users_ = java.util.Collections.unmodifiableList(users_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.users_ = users_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000002;
        }
        result.session_ = session_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000004;
        }
        result.invitations_ = invitations_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000008;
        }
        result.chatMessages_ = chatMessages_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Timestamp overwrites, users are appended after the current ones, and session, invitations
       * and chat merge into any values already present.
       */
      public Builder mergeFromMessage(CollaborationStateMsg other) {
        if (other == CollaborationStateMsg.getDefaultInstance()) return this;
        if (other.hasTimestamp()) {
          setTimestamp(other.getTimestamp());
        }
        if (!other.users_.isEmpty()) {
          if (users_.isEmpty()) {
            users_ = other.users_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureUsersIsMutable();
            users_.addAll(other.users_);
          }
          
        }
        if (other.hasSession()) {
          mergeSession(other.getSession());
        }
        if (other.hasInvitations()) {
          mergeInvitations(other.getInvitations());
        }
        if (other.hasChatMessages()) {
          mergeChatMessages(other.getChatMessages());
        }
        return this;
      }

      /**
       * Same checks as the message, without caching and using the builder's own bit for session.
       */
      public final boolean isInitialized() {
        for (int i = 0; i < getUsersCount(); i++) {
          if (!getUsers(i).isInitialized()) {
            
            return false;
          }
        }
        if (hasSession() && !getSession().isInitialized()) {
          
          return false;
        }
        if (hasChatMessages() && !getChatMessages().isInitialized()) {
          
          return false;
        }
        return true;
      }

      /**
       * Parses fields 1 to 5. The repeated users field appends, and each singular sub-message
       * merges with what was read before.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // Tag 8 is field 1 (timestamp) as a varint, (1 << 3) | 0.
            case 8: {
              bitField0_ |= 0x00000001;
              timestamp_ = input.readInt64();
              break;
            }
            // Tag 18 adds one user per occurrence, built without its own check; missing ids are
            // caught by buildParsed.
            case 18: {
              CollaborationUserMsg.Builder subBuilder = CollaborationUserMsg.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addUsers(subBuilder.buildUnchecked());
              break;
            }
            // Tag 26 merges each session occurrence into any session already read, and tags 34 and
            // 42 do the same for invitations and chat.
            case 26: {
              CollaborationSessionMsg.Builder subBuilder = CollaborationSessionMsg.newBuilder();
              if (hasSession()) {
                subBuilder.mergeFromMessage(getSession());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setSession(subBuilder.buildUnchecked());
              break;
            }
            case 34: {
              CollaborationIdListMsg.Builder subBuilder = CollaborationIdListMsg.newBuilder();
              if (hasInvitations()) {
                subBuilder.mergeFromMessage(getInvitations());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setInvitations(subBuilder.buildUnchecked());
              break;
            }
            case 42: {
              CollaborationChatMessageListMsg.Builder subBuilder = CollaborationChatMessageListMsg.newBuilder();
              if (hasChatMessages()) {
                subBuilder.mergeFromMessage(getChatMessages());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setChatMessages(subBuilder.buildUnchecked());
              break;
            }
          }
        }
      }

      private int bitField0_;

      // optional int64 timestamp = 1;
      private long timestamp_ ;
      public boolean hasTimestamp() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public long getTimestamp() {
        return timestamp_;
      }
      public Builder setTimestamp(long value) {
        bitField0_ |= 0x00000001;
        timestamp_ = value;
        
        return this;
      }

      // repeated CollaborationUserMsg users = 2;
      private java.util.List<CollaborationUserMsg> users_ =
        java.util.Collections.emptyList();
      /**
       * Copies the users list into a new ArrayList on the first change after a build, an adoption
       * or a clear, then marks it owned.
       */
      private void ensureUsersIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          users_ = new java.util.ArrayList<CollaborationUserMsg>(users_);
          bitField0_ |= 0x00000002;
         }
      }
      public int getUsersCount() {
        return users_.size();
      }
      public CollaborationUserMsg getUsers(int index) {
        return users_.get(index);
      }
      /**
       * Null is rejected. The user is appended without any check of its required fields.
       */
      public Builder addUsers(CollaborationUserMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureUsersIsMutable();
        users_.add(value);
        
        return this;
      }

      // optional CollaborationSessionMsg session = 3;
      private CollaborationSessionMsg session_ = CollaborationSessionMsg.getDefaultInstance();
      public boolean hasSession() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public CollaborationSessionMsg getSession() {
        return session_;
      }
      public Builder setSession(CollaborationSessionMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        session_ = value;
        
        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * Merges into an existing non-default session field by field, or stores value directly when
       * none is set. The presence bit ends up set either way.
       */
      public Builder mergeSession(CollaborationSessionMsg value) {
        if (((bitField0_ & 0x00000004) == 0x00000004) &&
            session_ != CollaborationSessionMsg.getDefaultInstance()) {
          session_ =
            CollaborationSessionMsg.newBuilder(session_).mergeFromMessage(value).buildUnchecked();
        } else {
          session_ = value;
        }
        
        bitField0_ |= 0x00000004;
        return this;
      }

      // optional CollaborationIdListMsg invitations = 4;
      private CollaborationIdListMsg invitations_ = CollaborationIdListMsg.getDefaultInstance();
      public boolean hasInvitations() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public CollaborationIdListMsg getInvitations() {
        return invitations_;
      }
      public Builder setInvitations(CollaborationIdListMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        invitations_ = value;
        
        bitField0_ |= 0x00000008;
        return this;
      }
      /**
       * Existing non-default invitations are concatenated with value's ids; otherwise value is
       * stored as given.
       */
      public Builder mergeInvitations(CollaborationIdListMsg value) {
        if (((bitField0_ & 0x00000008) == 0x00000008) &&
            invitations_ != CollaborationIdListMsg.getDefaultInstance()) {
          invitations_ =
            CollaborationIdListMsg.newBuilder(invitations_).mergeFromMessage(value).buildUnchecked();
        } else {
          invitations_ = value;
        }
        
        bitField0_ |= 0x00000008;
        return this;
      }

      // optional CollaborationChatMessageListMsg chatMessages = 5;
      private CollaborationChatMessageListMsg chatMessages_ = CollaborationChatMessageListMsg.getDefaultInstance();
      public boolean hasChatMessages() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public CollaborationChatMessageListMsg getChatMessages() {
        return chatMessages_;
      }
      public Builder setChatMessages(CollaborationChatMessageListMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        chatMessages_ = value;
        
        bitField0_ |= 0x00000010;
        return this;
      }
      /**
       * Merging two chat lists concatenates them. Example: 3 existing lines merged with 2 give 5,
       * in that order.
       */
      public Builder mergeChatMessages(CollaborationChatMessageListMsg value) {
        if (((bitField0_ & 0x00000010) == 0x00000010) &&
            chatMessages_ != CollaborationChatMessageListMsg.getDefaultInstance()) {
          chatMessages_ =
            CollaborationChatMessageListMsg.newBuilder(chatMessages_).mergeFromMessage(value).buildUnchecked();
        } else {
          chatMessages_ = value;
        }
        
        bitField0_ |= 0x00000010;
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((CollaborationStateMsg)other);
      }

      @Override
      public MessageLite buildPartial() {
        return buildUnchecked();
      }

      @Override
      public MessageLite build() {
        return buildChecked();
      }
    }
  }

  /**
   * Like the state snapshot, but the timestamp is required and a list of plugin data records
   * replaces invitations. It can be parsed directly from bytes.
   */
  public static final class CollaborationSessionStateMsg extends GeneratedMessageLite implements
      CollaborationSessionStateMsgOrBuilder {
    private CollaborationSessionStateMsg(Builder builder) {
      super(builder);
    }
    private CollaborationSessionStateMsg(boolean noInit) {}

    private static final CollaborationSessionStateMsg defaultInstance;
    public static CollaborationSessionStateMsg getDefaultInstance() {
      return defaultInstance;
    }

    public CollaborationSessionStateMsg getDefault() {
      return defaultInstance;
    }

    /**
     * Message presence bits: 0x01 timestamp, 0x02 session, 0x04 chatMessages. The two repeated
     * fields have no bits.
     */
    private int bitField0_;

    // required int64 timestamp = 1;
    private long timestamp_;
    public boolean hasTimestamp() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public long getTimestamp() {
      return timestamp_;
    }

    // repeated CollaborationUserMsg users = 2;
    private java.util.List<CollaborationUserMsg> users_;
    public java.util.List<CollaborationUserMsg> getUsersList() {
      return users_;
    }
    public int getUsersCount() {
      return users_.size();
    }
    public CollaborationUserMsg getUsers(int index) {
      return users_.get(index);
    }

    // optional CollaborationSessionMsg session = 3;
    private CollaborationSessionMsg session_;
    public boolean hasSession() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public CollaborationSessionMsg getSession() {
      return session_;
    }

    // repeated CollaborationPluginDataMsg pluginData = 4;
    private java.util.List<CollaborationPluginDataMsg> pluginData_;
    /**
     * Returns the stored plugin list, in the order the records were added or parsed.
     */
    public java.util.List<CollaborationPluginDataMsg> getPluginDataList() {
      return pluginData_;
    }
    public int getPluginDataCount() {
      return pluginData_.size();
    }
    public CollaborationPluginDataMsg getPluginData(int index) {
      return pluginData_.get(index);
    }

    // optional CollaborationChatMessageListMsg chatMessages = 5;
    private CollaborationChatMessageListMsg chatMessages_;
    public boolean hasChatMessages() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public CollaborationChatMessageListMsg getChatMessages() {
      return chatMessages_;
    }

    private void initFields() {
      timestamp_ = 0L;
      users_ = java.util.Collections.emptyList();
      session_ = CollaborationSessionMsg.getDefaultInstance();
      pluginData_ = java.util.Collections.emptyList();
      chatMessages_ = CollaborationChatMessageListMsg.getDefaultInstance();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Requires timestamp, then checks every user, a present session, every plugin record (key and
     * data) and a present chat list. It stops at the first failure and caches the result.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (!hasTimestamp()) {
        memoizedIsInitialized = 0;
        return false;
      }
      for (int i = 0; i < getUsersCount(); i++) {
        if (!getUsers(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      if (hasSession() && !getSession().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      for (int i = 0; i < getPluginDataCount(); i++) {
        if (!getPluginData(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      if (hasChatMessages() && !getChatMessages().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes fields 1 to 5 in order. Each user and each plugin record is its own length-delimited
     * record.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt64(1, timestamp_);
      }
      for (int i = 0; i < users_.size(); i++) {
        output.writeMessage(2, users_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(3, session_);
      }
      for (int i = 0; i < pluginData_.size(); i++) {
        output.writeMessage(4, pluginData_.get(i));
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeMessage(5, chatMessages_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: timestamp 150 costs 1 + 2 = 3. One 206-byte plugin record costs 1 tag + 2 length
     * bytes + 206 = 209, giving 212 in total.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeInt64Size(1, timestamp_);
      }
      for (int i = 0; i < users_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(2, users_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeMessageSize(3, session_);
      }
      for (int i = 0; i < pluginData_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(4, pluginData_.get(i));
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeMessageSize(5, chatMessages_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Parses bytes. A missing timestamp, or a nested record missing required fields, ends in
     * InvalidProtocolBufferException.
     */
    public static CollaborationSessionStateMsg parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(CollaborationSessionStateMsg prototype) {
      return newBuilder().mergeFromMessage(prototype);
    }
    public Builder copyToBuilder() { return newBuilder(this); }

    @Override
    public Builder toBuilder() {
      return copyToBuilder();
    }

    @Override
    public Builder newBuilderForType() {
      return createBuilder();
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
      return getDefault();
    }

    static {
      defaultInstance = new CollaborationSessionStateMsg(true);
      defaultInstance.initFields();
    }

    /**
     * Builder bits: 0x01 timestamp, 0x02 users ownership, 0x04 session, 0x08 pluginData ownership,
     * 0x10 chatMessages.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements CollaborationSessionStateMsgOrBuilder {
      // Construct using CollaborationSessionStateMsg.newBuilder()
      private Builder() {
        initFields();
      }

      private void initFields() {
      }

      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets both lists to immutable empties, resets the sub-messages, and clears all five bits.
       */
      @Override
      public Builder clear() {
        super.clear();
        timestamp_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        users_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        session_ = CollaborationSessionMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000004);
        pluginData_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000008);
        chatMessages_ = CollaborationChatMessageListMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
      }

      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public CollaborationSessionStateMsg getDefaultInstanceForType() {
        return CollaborationSessionStateMsg.getDefaultInstance();
      }

      public CollaborationSessionStateMsg buildChecked() {
        CollaborationSessionStateMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Checked build for parseFrom. A missing timestamp is reported as
       * InvalidProtocolBufferException.
       */
      private CollaborationSessionStateMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        CollaborationSessionStateMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * Remaps bits: builder 0x04 becomes message 0x02 and 0x10 becomes 0x04, while 0x02 and 0x08
       * govern wrapping users_ and pluginData_. Example: builder bits 0x1F become message bits
       * 0x07.
       */
      public CollaborationSessionStateMsg buildUnchecked() {
        CollaborationSessionStateMsg result = new CollaborationSessionStateMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.timestamp_ = timestamp_;
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          users_ = java.util.Collections.unmodifiableList(users_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.users_ = users_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000002;
        }
        result.session_ = session_;
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          pluginData_ = java.util.Collections.unmodifiableList(pluginData_);
          bitField0_ = (bitField0_ & ~0x00000008);
        }
        result.pluginData_ = pluginData_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000004;
        }
        result.chatMessages_ = chatMessages_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Timestamp overwrites, users and plugin records are appended, and session and chat merge
       * into any values already present.
       */
      public Builder mergeFromMessage(CollaborationSessionStateMsg other) {
        if (other == CollaborationSessionStateMsg.getDefaultInstance()) return this;
        if (other.hasTimestamp()) {
          setTimestamp(other.getTimestamp());
        }
        if (!other.users_.isEmpty()) {
          if (users_.isEmpty()) {
            users_ = other.users_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureUsersIsMutable();
            users_.addAll(other.users_);
          }
          
        }
        if (other.hasSession()) {
          mergeSession(other.getSession());
        }
        // Plugin records are concatenated with no deduplication by key. An empty builder adopts
        // the other list by reference.
        if (!other.pluginData_.isEmpty()) {
          if (pluginData_.isEmpty()) {
            pluginData_ = other.pluginData_;
            bitField0_ = (bitField0_ & ~0x00000008);
          } else {
            ensurePluginDataIsMutable();
            pluginData_.addAll(other.pluginData_);
          }
          
        }
        if (other.hasChatMessages()) {
          mergeChatMessages(other.getChatMessages());
        }
        return this;
      }

      /**
       * Builder form of the check, uncached. It fails first on a missing timestamp.
       */
      public final boolean isInitialized() {
        if (!hasTimestamp()) {
          
          return false;
        }
        for (int i = 0; i < getUsersCount(); i++) {
          if (!getUsers(i).isInitialized()) {
            
            return false;
          }
        }
        if (hasSession() && !getSession().isInitialized()) {
          
          return false;
        }
        for (int i = 0; i < getPluginDataCount(); i++) {
          if (!getPluginData(i).isInitialized()) {
            
            return false;
          }
        }
        if (hasChatMessages() && !getChatMessages().isInitialized()) {
          
          return false;
        }
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // Tag 8 is field 1 (timestamp) as a varint.
            case 8: {
              bitField0_ |= 0x00000001;
              timestamp_ = input.readInt64();
              break;
            }
            case 18: {
              CollaborationUserMsg.Builder subBuilder = CollaborationUserMsg.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addUsers(subBuilder.buildUnchecked());
              break;
            }
            case 26: {
              CollaborationSessionMsg.Builder subBuilder = CollaborationSessionMsg.newBuilder();
              if (hasSession()) {
                subBuilder.mergeFromMessage(getSession());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setSession(subBuilder.buildUnchecked());
              break;
            }
            // Tag 34 appends one plugin record per occurrence, built without checking key or data.
            case 34: {
              CollaborationPluginDataMsg.Builder subBuilder = CollaborationPluginDataMsg.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addPluginData(subBuilder.buildUnchecked());
              break;
            }
            case 42: {
              CollaborationChatMessageListMsg.Builder subBuilder = CollaborationChatMessageListMsg.newBuilder();
              if (hasChatMessages()) {
                subBuilder.mergeFromMessage(getChatMessages());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setChatMessages(subBuilder.buildUnchecked());
              break;
            }
          }
        }
      }

      private int bitField0_;

      // required int64 timestamp = 1;
      private long timestamp_ ;
      public boolean hasTimestamp() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public long getTimestamp() {
        return timestamp_;
      }
      /**
       * Marks the required timestamp present; any long, including 0, satisfies the check.
       */
      public Builder setTimestamp(long value) {
        bitField0_ |= 0x00000001;
        timestamp_ = value;
        
        return this;
      }

      // repeated CollaborationUserMsg users = 2;
      private java.util.List<CollaborationUserMsg> users_ =
        java.util.Collections.emptyList();
      private void ensureUsersIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          users_ = new java.util.ArrayList<CollaborationUserMsg>(users_);
          bitField0_ |= 0x00000002;
         }
      }
      public int getUsersCount() {
        return users_.size();
      }
      public CollaborationUserMsg getUsers(int index) {
        return users_.get(index);
      }
      public Builder addUsers(CollaborationUserMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureUsersIsMutable();
        users_.add(value);
        
        return this;
      }

      // optional CollaborationSessionMsg session = 3;
      private CollaborationSessionMsg session_ = CollaborationSessionMsg.getDefaultInstance();
      public boolean hasSession() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public CollaborationSessionMsg getSession() {
        return session_;
      }
      public Builder setSession(CollaborationSessionMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        session_ = value;
        
        bitField0_ |= 0x00000004;
        return this;
      }
      public Builder mergeSession(CollaborationSessionMsg value) {
        if (((bitField0_ & 0x00000004) == 0x00000004) &&
            session_ != CollaborationSessionMsg.getDefaultInstance()) {
          session_ =
            CollaborationSessionMsg.newBuilder(session_).mergeFromMessage(value).buildUnchecked();
        } else {
          session_ = value;
        }
        
        bitField0_ |= 0x00000004;
        return this;
      }

      // repeated CollaborationPluginDataMsg pluginData = 4;
      private java.util.List<CollaborationPluginDataMsg> pluginData_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write guard for pluginData_. It copies into an ArrayList and sets bit 0x08 only
       * when the list is not already owned.
       */
      private void ensurePluginDataIsMutable() {
        if (!((bitField0_ & 0x00000008) == 0x00000008)) {
          pluginData_ = new java.util.ArrayList<CollaborationPluginDataMsg>(pluginData_);
          bitField0_ |= 0x00000008;
         }
      }
      public int getPluginDataCount() {
        return pluginData_.size();
      }
      public CollaborationPluginDataMsg getPluginData(int index) {
        return pluginData_.get(index);
      }
      /**
       * Rejects null, makes the list private if needed, then appends.
       */
      public Builder addPluginData(CollaborationPluginDataMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensurePluginDataIsMutable();
        pluginData_.add(value);
        
        return this;
      }

      // optional CollaborationChatMessageListMsg chatMessages = 5;
      private CollaborationChatMessageListMsg chatMessages_ = CollaborationChatMessageListMsg.getDefaultInstance();
      public boolean hasChatMessages() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public CollaborationChatMessageListMsg getChatMessages() {
        return chatMessages_;
      }
      public Builder setChatMessages(CollaborationChatMessageListMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        chatMessages_ = value;
        
        bitField0_ |= 0x00000010;
        return this;
      }
      /**
       * Merges into a non-default chat list by concatenation, or stores value directly. The
       * presence bit is set in both cases.
       */
      public Builder mergeChatMessages(CollaborationChatMessageListMsg value) {
        if (((bitField0_ & 0x00000010) == 0x00000010) &&
            chatMessages_ != CollaborationChatMessageListMsg.getDefaultInstance()) {
          chatMessages_ =
            CollaborationChatMessageListMsg.newBuilder(chatMessages_).mergeFromMessage(value).buildUnchecked();
        } else {
          chatMessages_ = value;
        }
        
        bitField0_ |= 0x00000010;
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((CollaborationSessionStateMsg)other);
      }

      @Override
      public MessageLite buildPartial() {
        return buildUnchecked();
      }

      @Override
      public MessageLite build() {
        return buildChecked();
      }
    }
  }

  /**
   * Carries a single required boolean in field 1, unique. It can be parsed directly from bytes.
   */
  public static final class UserUniqueMsg extends GeneratedMessageLite implements
      UserUniqueMsgOrBuilder {
    private UserUniqueMsg(Builder builder) {
      super(builder);
    }
    private UserUniqueMsg(boolean noInit) {}

    private static final UserUniqueMsg defaultInstance;
    public static UserUniqueMsg getDefaultInstance() {
      return defaultInstance;
    }

    public UserUniqueMsg getDefault() {
      return defaultInstance;
    }

    /**
     * Bit 0x01 marks unique as present. Without it the message fails its check, even though
     * getUnique would return false.
     */
    private int bitField0_;

    // required bool unique = 1;
    private boolean unique_;
    public boolean hasUnique() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public boolean getUnique() {
      return unique_;
    }

    private void initFields() {
      unique_ = false;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Fails when unique was never set; an explicit false passes.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (!hasUnique()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBool(1, unique_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Set costs 1 tag byte plus 1 value byte, 2 bytes in all; unset costs 0.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBoolSize(1, unique_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Input without field 1, including an empty array, fails with InvalidProtocolBufferException,
     * because unique is required.
     */
    public static UserUniqueMsg parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(UserUniqueMsg prototype) {
      return newBuilder().mergeFromMessage(prototype);
    }
    public Builder copyToBuilder() { return newBuilder(this); }

    @Override
    public Builder toBuilder() {
      return copyToBuilder();
    }

    @Override
    public Builder newBuilderForType() {
      return createBuilder();
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
      return getDefault();
    }

    static {
      defaultInstance = new UserUniqueMsg(true);
      defaultInstance.initFields();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements UserUniqueMsgOrBuilder {
      // Construct using UserUniqueMsg.newBuilder()
      private Builder() {
        initFields();
      }

      private void initFields() {
      }

      private static Builder create() {
        return new Builder();
      }

      @Override
      public Builder clear() {
        super.clear();
        unique_ = false;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public UserUniqueMsg getDefaultInstanceForType() {
        return UserUniqueMsg.getDefaultInstance();
      }

      public UserUniqueMsg buildChecked() {
        UserUniqueMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private UserUniqueMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        UserUniqueMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * Copies the value and, if set, bit 0x01. A builder with no call to setUnique yields a
       * message that fails isInitialized.
       */
      public UserUniqueMsg buildUnchecked() {
        UserUniqueMsg result = new UserUniqueMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.unique_ = unique_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Copies unique only when other has it set.
       */
      public Builder mergeFromMessage(UserUniqueMsg other) {
        if (other == UserUniqueMsg.getDefaultInstance()) return this;
        if (other.hasUnique()) {
          setUnique(other.getUnique());
        }
        return this;
      }

      public final boolean isInitialized() {
        if (!hasUnique()) {
          
          return false;
        }
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // Tag 8 is field 1 as a varint. readBool treats any nonzero varint as true.
            case 8: {
              bitField0_ |= 0x00000001;
              unique_ = input.readBool();
              break;
            }
          }
        }
      }

      private int bitField0_;

      // required bool unique = 1;
      private boolean unique_ ;
      public boolean hasUnique() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public boolean getUnique() {
        return unique_;
      }
      /**
       * Sets the presence bit as well as the value, so setUnique(false) satisfies the required
       * check.
       */
      public Builder setUnique(boolean value) {
        bitField0_ |= 0x00000001;
        unique_ = value;
        
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((UserUniqueMsg)other);
      }

      @Override
      public MessageLite buildPartial() {
        return buildUnchecked();
      }

      @Override
      public MessageLite build() {
        return buildChecked();
      }
    }
  }

  /**
   * Carries a single required boolean in field 1, inSession. It can be parsed directly from bytes.
   */
  public static final class UserInSessionMsg extends GeneratedMessageLite implements
      UserInSessionMsgOrBuilder {
    private UserInSessionMsg(Builder builder) {
      super(builder);
    }
    private UserInSessionMsg(boolean noInit) {}

    private static final UserInSessionMsg defaultInstance;
    public static UserInSessionMsg getDefaultInstance() {
      return defaultInstance;
    }

    public UserInSessionMsg getDefault() {
      return defaultInstance;
    }

    /**
     * Bit 0x01 marks inSession as present. It is the only bit this message uses.
     */
    private int bitField0_;

    // required bool inSession = 1;
    private boolean inSession_;
    public boolean hasInSession() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public boolean getInSession() {
      return inSession_;
    }

    private void initFields() {
      inSession_ = false;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Fails when inSession was never set; a false that was set explicitly passes.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (!hasInSession()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBool(1, inSession_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Encodes to 2 bytes when set (tag 8 and a 0 or 1 byte) and to 0 bytes when unset.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBoolSize(1, inSession_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * An empty or field-less input is rejected with InvalidProtocolBufferException, because
     * inSession is required.
     */
    public static UserInSessionMsg parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(UserInSessionMsg prototype) {
      return newBuilder().mergeFromMessage(prototype);
    }
    public Builder copyToBuilder() { return newBuilder(this); }

    @Override
    public Builder toBuilder() {
      return copyToBuilder();
    }

    @Override
    public Builder newBuilderForType() {
      return createBuilder();
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
      return getDefault();
    }

    static {
      defaultInstance = new UserInSessionMsg(true);
      defaultInstance.initFields();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements UserInSessionMsgOrBuilder {
      // Construct using UserInSessionMsg.newBuilder()
      private Builder() {
        initFields();
      }

      private void initFields() {
      }

      private static Builder create() {
        return new Builder();
      }

      @Override
      public Builder clear() {
        super.clear();
        inSession_ = false;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public UserInSessionMsg getDefaultInstanceForType() {
        return UserInSessionMsg.getDefaultInstance();
      }

      public UserInSessionMsg buildChecked() {
        UserInSessionMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Checked build behind parseFrom. It converts the missing-field error into
       * InvalidProtocolBufferException.
       */
      private UserInSessionMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        UserInSessionMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * Copies the value together with bit 0x01 when set.
       */
      public UserInSessionMsg buildUnchecked() {
        UserInSessionMsg result = new UserInSessionMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.inSession_ = inSession_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Copies inSession only when other has it set, so an unset other leaves the builder as it
       * was.
       */
      public Builder mergeFromMessage(UserInSessionMsg other) {
        if (other == UserInSessionMsg.getDefaultInstance()) return this;
        if (other.hasInSession()) {
          setInSession(other.getInSession());
        }
        return this;
      }

      public final boolean isInitialized() {
        if (!hasInSession()) {
          
          return false;
        }
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // Tag 8 is field 1 as a varint. Any nonzero value reads as true.
            case 8: {
              bitField0_ |= 0x00000001;
              inSession_ = input.readBool();
              break;
            }
          }
        }
      }

      private int bitField0_;

      // required bool inSession = 1;
      private boolean inSession_ ;
      public boolean hasInSession() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public boolean getInSession() {
        return inSession_;
      }
      /**
       * Marks inSession present even for false, which satisfies the required check.
       */
      public Builder setInSession(boolean value) {
        bitField0_ |= 0x00000001;
        inSession_ = value;
        
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((UserInSessionMsg)other);
      }

      @Override
      public MessageLite buildPartial() {
        return buildUnchecked();
      }

      @Override
      public MessageLite build() {
        return buildChecked();
      }
    }
  }

  /**
   * Client update record: an optional collaborationId and a required lastUpdate, plus an optional
   * media identifier. It also carries a list of plugin records, a collaborators string, a
   * takeMaster flag and an invitedCollaborationId.
   */
  public static final class UpdateClientMsg extends GeneratedMessageLite implements
      UpdateClientMsgOrBuilder {
    private UpdateClientMsg(Builder builder) {
      super(builder);
    }
    private UpdateClientMsg(boolean noInit) {}

    private static final UpdateClientMsg defaultInstance;
    public static UpdateClientMsg getDefaultInstance() {
      return defaultInstance;
    }

    public UpdateClientMsg getDefault() {
      return defaultInstance;
    }

    /**
     * Message presence bits: 0x01 collaborationId, 0x02 lastUpdate, 0x04 globalMediaIdentifier,
     * 0x08 collaborators, 0x10 takeMaster, 0x20 invitedCollaborationId.
     */
    private int bitField0_;

    // optional string collaborationId = 1;
    private java.lang.Object collaborationId_;
    public boolean hasCollaborationId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public String getCollaborationId() {
      java.lang.Object ref = collaborationId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          collaborationId_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getCollaborationIdBytes() {
      java.lang.Object ref = collaborationId_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        collaborationId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // required int64 lastUpdate = 2;
    private long lastUpdate_;
    public boolean hasLastUpdate() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public long getLastUpdate() {
      return lastUpdate_;
    }

    // optional GeneralProtos.GlobalMediaIdentifierMsg globalMediaIdentifier = 3;
    private GeneralProtos.GlobalMediaIdentifierMsg globalMediaIdentifier_;
    public boolean hasGlobalMediaIdentifier() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public GeneralProtos.GlobalMediaIdentifierMsg getGlobalMediaIdentifier() {
      return globalMediaIdentifier_;
    }

    // repeated CollaborationPluginDataMsg pluginData = 4;
    private java.util.List<CollaborationPluginDataMsg> pluginData_;
    public java.util.List<CollaborationPluginDataMsg> getPluginDataList() {
      return pluginData_;
    }
    public int getPluginDataCount() {
      return pluginData_.size();
    }
    public CollaborationPluginDataMsg getPluginData(int index) {
      return pluginData_.get(index);
    }

    // optional string collaborators = 5;
    private java.lang.Object collaborators_;
    public boolean hasCollaborators() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * collaborators is a single string here, unlike the id list of the same name in
     * CollaborationSessionMsg. It uses the usual byte caching.
     */
    public String getCollaborators() {
      java.lang.Object ref = collaborators_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          collaborators_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getCollaboratorsBytes() {
      java.lang.Object ref = collaborators_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        collaborators_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional bool takeMaster = 6;
    private boolean takeMaster_;
    public boolean hasTakeMaster() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public boolean getTakeMaster() {
      return takeMaster_;
    }

    // optional string invitedCollaborationId = 7;
    private java.lang.Object invitedCollaborationId_;
    public boolean hasInvitedCollaborationId() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * Same String/ByteString caching. Unset reads as the empty string; hasInvitedCollaborationId
     * tells the cases apart.
     */
    public String getInvitedCollaborationId() {
      java.lang.Object ref = invitedCollaborationId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          invitedCollaborationId_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getInvitedCollaborationIdBytes() {
      java.lang.Object ref = invitedCollaborationId_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        invitedCollaborationId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    private void initFields() {
      collaborationId_ = "";
      lastUpdate_ = 0L;
      globalMediaIdentifier_ = GeneralProtos.GlobalMediaIdentifierMsg.getDefaultInstance();
      pluginData_ = java.util.Collections.emptyList();
      collaborators_ = "";
      takeMaster_ = false;
      invitedCollaborationId_ = "";
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Requires lastUpdate. A present identifier must pass its own check, and every plugin record
     * must have key and data.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (!hasLastUpdate()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (hasGlobalMediaIdentifier() && !getGlobalMediaIdentifier().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      for (int i = 0; i < getPluginDataCount(); i++) {
        if (!getPluginData(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes fields 1 to 7 in number order. The plugin records sit between the identifier and
     * collaborators, matching their field number 4.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getCollaborationIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt64(2, lastUpdate_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeMessage(3, globalMediaIdentifier_);
      }
      for (int i = 0; i < pluginData_.size(); i++) {
        output.writeMessage(4, pluginData_.get(i));
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(5, getCollaboratorsBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBool(6, takeMaster_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeBytes(7, getInvitedCollaborationIdBytes());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: lastUpdate 1 costs 2 bytes, takeMaster costs 2, and invitedCollaborationId "x"
     * costs 1 + 1 + 1 = 3, for 7 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBytesSize(1, getCollaborationIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeInt64Size(2, lastUpdate_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeMessageSize(3, globalMediaIdentifier_);
      }
      for (int i = 0; i < pluginData_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(4, pluginData_.get(i));
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeBytesSize(5, getCollaboratorsBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeBoolSize(6, takeMaster_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeBytesSize(7, getInvitedCollaborationIdBytes());
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(UpdateClientMsg prototype) {
      return newBuilder().mergeFromMessage(prototype);
    }
    public Builder copyToBuilder() { return newBuilder(this); }

    @Override
    public Builder toBuilder() {
      return copyToBuilder();
    }

    @Override
    public Builder newBuilderForType() {
      return createBuilder();
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
      return getDefault();
    }

    static {
      defaultInstance = new UpdateClientMsg(true);
      defaultInstance.initFields();
    }

    /**
     * Builder bits differ from the message: 0x01 collaborationId, 0x02 lastUpdate, 0x04
     * identifier, 0x08 pluginData ownership, 0x10 collaborators, 0x20 takeMaster, 0x40
     * invitedCollaborationId.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements UpdateClientMsgOrBuilder {
      // Construct using UpdateClientMsg.newBuilder()
      private Builder() {
        initFields();
      }

      private void initFields() {
      }

      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets all seven fields, clearing bits 0x01 to 0x40, including the plugin list's ownership
       * bit.
       */
      @Override
      public Builder clear() {
        super.clear();
        collaborationId_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        lastUpdate_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000002);
        globalMediaIdentifier_ = GeneralProtos.GlobalMediaIdentifierMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000004);
        pluginData_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000008);
        collaborators_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        takeMaster_ = false;
        bitField0_ = (bitField0_ & ~0x00000020);
        invitedCollaborationId_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        return this;
      }

      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public UpdateClientMsg getDefaultInstanceForType() {
        return UpdateClientMsg.getDefaultInstance();
      }

      public UpdateClientMsg buildChecked() {
        UpdateClientMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Remaps builder bits 0x10, 0x20 and 0x40 down to message bits 0x08, 0x10 and 0x20, because
       * builder bit 0x08 tracks plugin list ownership. Example: builder bits 0x62 (lastUpdate,
       * takeMaster, invitedCollaborationId) become 0x32.
       */
      public UpdateClientMsg buildUnchecked() {
        UpdateClientMsg result = new UpdateClientMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.collaborationId_ = collaborationId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.lastUpdate_ = lastUpdate_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.globalMediaIdentifier_ = globalMediaIdentifier_;
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          pluginData_ = java.util.Collections.unmodifiableList(pluginData_);
          bitField0_ = (bitField0_ & ~0x00000008);
        }
        result.pluginData_ = pluginData_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000008;
        }
        result.collaborators_ = collaborators_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000010;
        }
        result.takeMaster_ = takeMaster_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000020;
        }
        result.invitedCollaborationId_ = invitedCollaborationId_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Scalars and strings overwrite, the identifier merges, and plugin records are appended
       * after the current ones.
       */
      public Builder mergeFromMessage(UpdateClientMsg other) {
        if (other == UpdateClientMsg.getDefaultInstance()) return this;
        if (other.hasCollaborationId()) {
          setCollaborationId(other.getCollaborationId());
        }
        if (other.hasLastUpdate()) {
          setLastUpdate(other.getLastUpdate());
        }
        if (other.hasGlobalMediaIdentifier()) {
          mergeGlobalMediaIdentifier(other.getGlobalMediaIdentifier());
        }
        if (!other.pluginData_.isEmpty()) {
          if (pluginData_.isEmpty()) {
            pluginData_ = other.pluginData_;
            bitField0_ = (bitField0_ & ~0x00000008);
          } else {
            ensurePluginDataIsMutable();
            pluginData_.addAll(other.pluginData_);
          }
          
        }
        if (other.hasCollaborators()) {
          setCollaborators(other.getCollaborators());
        }
        if (other.hasTakeMaster()) {
          setTakeMaster(other.getTakeMaster());
        }
        if (other.hasInvitedCollaborationId()) {
          setInvitedCollaborationId(other.getInvitedCollaborationId());
        }
        return this;
      }

      /**
       * Builder check, uncached: lastUpdate must be set, a present identifier must be valid, and
       * every plugin record must be complete.
       */
      public final boolean isInitialized() {
        if (!hasLastUpdate()) {
          
          return false;
        }
        if (hasGlobalMediaIdentifier() && !getGlobalMediaIdentifier().isInitialized()) {
          
          return false;
        }
        for (int i = 0; i < getPluginDataCount(); i++) {
          if (!getPluginData(i).isInitialized()) {
            
            return false;
          }
        }
        return true;
      }

      /**
       * Parses fields 1 to 7. Scalar and string repeats overwrite, and plugin records accumulate.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            case 10: {
              bitField0_ |= 0x00000001;
              collaborationId_ = input.readBytes();
              break;
            }
            // Tag 16 is field 2 (lastUpdate) as a varint, (2 << 3) | 0.
            case 16: {
              bitField0_ |= 0x00000002;
              lastUpdate_ = input.readInt64();
              break;
            }
            // Tag 26 is field 3. An existing identifier seeds the sub-builder, so repeats merge.
            case 26: {
              GeneralProtos.GlobalMediaIdentifierMsg.Builder subBuilder = GeneralProtos.GlobalMediaIdentifierMsg.newBuilder();
              if (hasGlobalMediaIdentifier()) {
                subBuilder.mergeFrom(getGlobalMediaIdentifier());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setGlobalMediaIdentifier(subBuilder.buildPartial());
              break;
            }
            case 34: {
              CollaborationPluginDataMsg.Builder subBuilder = CollaborationPluginDataMsg.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addPluginData(subBuilder.buildUnchecked());
              break;
            }
            case 42: {
              bitField0_ |= 0x00000010;
              collaborators_ = input.readBytes();
              break;
            }
            // Tag 48 is field 6 as a varint; tag 58 below is field 7, length-delimited.
            case 48: {
              bitField0_ |= 0x00000020;
              takeMaster_ = input.readBool();
              break;
            }
            case 58: {
              bitField0_ |= 0x00000040;
              invitedCollaborationId_ = input.readBytes();
              break;
            }
          }
        }
      }

      private int bitField0_;

      // optional string collaborationId = 1;
      private java.lang.Object collaborationId_ = "";
      public boolean hasCollaborationId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public String getCollaborationId() {
        java.lang.Object ref = collaborationId_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          collaborationId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setCollaborationId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        collaborationId_ = value;
        
        return this;
      }

      // required int64 lastUpdate = 2;
      private long lastUpdate_ ;
      public boolean hasLastUpdate() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public long getLastUpdate() {
        return lastUpdate_;
      }
      public Builder setLastUpdate(long value) {
        bitField0_ |= 0x00000002;
        lastUpdate_ = value;
        
        return this;
      }

      // optional GeneralProtos.GlobalMediaIdentifierMsg globalMediaIdentifier = 3;
      private GeneralProtos.GlobalMediaIdentifierMsg globalMediaIdentifier_ = GeneralProtos.GlobalMediaIdentifierMsg.getDefaultInstance();
      public boolean hasGlobalMediaIdentifier() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public GeneralProtos.GlobalMediaIdentifierMsg getGlobalMediaIdentifier() {
        return globalMediaIdentifier_;
      }
      public Builder setGlobalMediaIdentifier(GeneralProtos.GlobalMediaIdentifierMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        globalMediaIdentifier_ = value;
        
        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * Merges into an existing non-default identifier through a fresh builder, or stores value
       * directly, then marks the field present.
       */
      public Builder mergeGlobalMediaIdentifier(GeneralProtos.GlobalMediaIdentifierMsg value) {
        if (((bitField0_ & 0x00000004) == 0x00000004) &&
            globalMediaIdentifier_ != GeneralProtos.GlobalMediaIdentifierMsg.getDefaultInstance()) {
          globalMediaIdentifier_ =
            GeneralProtos.GlobalMediaIdentifierMsg.newBuilder(globalMediaIdentifier_).mergeFrom(value).buildPartial();
        } else {
          globalMediaIdentifier_ = value;
        }
        
        bitField0_ |= 0x00000004;
        return this;
      }

      // repeated CollaborationPluginDataMsg pluginData = 4;
      private java.util.List<CollaborationPluginDataMsg> pluginData_ =
        java.util.Collections.emptyList();
      private void ensurePluginDataIsMutable() {
        if (!((bitField0_ & 0x00000008) == 0x00000008)) {
          pluginData_ = new java.util.ArrayList<CollaborationPluginDataMsg>(pluginData_);
          bitField0_ |= 0x00000008;
         }
      }
      public int getPluginDataCount() {
        return pluginData_.size();
      }
      public CollaborationPluginDataMsg getPluginData(int index) {
        return pluginData_.get(index);
      }
      public Builder addPluginData(CollaborationPluginDataMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensurePluginDataIsMutable();
        pluginData_.add(value);
        
        return this;
      }
      /**
       * Builds the given builder with the required check first. A record lacking key or data
       * throws here, before anything is appended.
       */
      public Builder addPluginData(
          CollaborationPluginDataMsg.Builder builderForValue) {
        ensurePluginDataIsMutable();
        pluginData_.add(builderForValue.buildChecked());
        
        return this;
      }

      // optional string collaborators = 5;
      private java.lang.Object collaborators_ = "";
      public boolean hasCollaborators() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public String getCollaborators() {
        java.lang.Object ref = collaborators_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          collaborators_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null is rejected. Any string, including one listing several ids, is stored as a single
       * value.
       */
      public Builder setCollaborators(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        collaborators_ = value;
        
        return this;
      }

      // optional bool takeMaster = 6;
      private boolean takeMaster_ ;
      public boolean hasTakeMaster() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public boolean getTakeMaster() {
        return takeMaster_;
      }
      public Builder setTakeMaster(boolean value) {
        bitField0_ |= 0x00000020;
        takeMaster_ = value;
        
        return this;
      }

      // optional string invitedCollaborationId = 7;
      private java.lang.Object invitedCollaborationId_ = "";
      public boolean hasInvitedCollaborationId() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public String getInvitedCollaborationId() {
        java.lang.Object ref = invitedCollaborationId_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          invitedCollaborationId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setInvitedCollaborationId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000040;
        invitedCollaborationId_ = value;
        
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((UpdateClientMsg)other);
      }

      @Override
      public MessageLite buildPartial() {
        return buildUnchecked();
      }

      @Override
      public MessageLite build() {
        return buildChecked();
      }
    }
  }

  /**
   * Minimal client record: an optional collaborationId and a required lastUpdate.
   */
  public static final class SimpleClientMsg extends GeneratedMessageLite implements
      SimpleClientMsgOrBuilder {
    private SimpleClientMsg(Builder builder) {
      super(builder);
    }
    private SimpleClientMsg(boolean noInit) {}

    private static final SimpleClientMsg defaultInstance;
    public static SimpleClientMsg getDefaultInstance() {
      return defaultInstance;
    }

    public SimpleClientMsg getDefault() {
      return defaultInstance;
    }

    /**
     * Presence bits: 0x01 collaborationId, 0x02 lastUpdate.
     */
    private int bitField0_;

    // optional string collaborationId = 1;
    private java.lang.Object collaborationId_;
    public boolean hasCollaborationId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public String getCollaborationId() {
      java.lang.Object ref = collaborationId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          collaborationId_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getCollaborationIdBytes() {
      java.lang.Object ref = collaborationId_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        collaborationId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // required int64 lastUpdate = 2;
    private long lastUpdate_;
    public boolean hasLastUpdate() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public long getLastUpdate() {
      return lastUpdate_;
    }

    private void initFields() {
      collaborationId_ = "";
      lastUpdate_ = 0L;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Passes only when lastUpdate is set; collaborationId may be absent.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (!hasLastUpdate()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getCollaborationIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt64(2, lastUpdate_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: collaborationId "c1" costs 4 bytes, and lastUpdate 150 costs 1 tag + 2 varint
     * bytes, for 7 in total.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBytesSize(1, getCollaborationIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeInt64Size(2, lastUpdate_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(SimpleClientMsg prototype) {
      return newBuilder().mergeFromMessage(prototype);
    }
    public Builder copyToBuilder() { return newBuilder(this); }

    @Override
    public Builder toBuilder() {
      return copyToBuilder();
    }

    @Override
    public Builder newBuilderForType() {
      return createBuilder();
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
      return getDefault();
    }

    static {
      defaultInstance = new SimpleClientMsg(true);
      defaultInstance.initFields();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements SimpleClientMsgOrBuilder {
      // Construct using SimpleClientMsg.newBuilder()
      private Builder() {
        initFields();
      }

      private void initFields() {
      }

      private static Builder create() {
        return new Builder();
      }

      /**
       * Clears both fields and bits, so the builder fails the check again until lastUpdate is set.
       */
      @Override
      public Builder clear() {
        super.clear();
        collaborationId_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        lastUpdate_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public SimpleClientMsg getDefaultInstanceForType() {
        return SimpleClientMsg.getDefaultInstance();
      }

      public SimpleClientMsg buildChecked() {
        SimpleClientMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies both values and whichever of bits 0x01 and 0x02 are set.
       */
      public SimpleClientMsg buildUnchecked() {
        SimpleClientMsg result = new SimpleClientMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.collaborationId_ = collaborationId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.lastUpdate_ = lastUpdate_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Copies collaborationId and lastUpdate only where other has them.
       */
      public Builder mergeFromMessage(SimpleClientMsg other) {
        if (other == SimpleClientMsg.getDefaultInstance()) return this;
        if (other.hasCollaborationId()) {
          setCollaborationId(other.getCollaborationId());
        }
        if (other.hasLastUpdate()) {
          setLastUpdate(other.getLastUpdate());
        }
        return this;
      }

      public final boolean isInitialized() {
        if (!hasLastUpdate()) {
          
          return false;
        }
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            case 10: {
              bitField0_ |= 0x00000001;
              collaborationId_ = input.readBytes();
              break;
            }
            // Tag 16 is field 2 as a varint. Tag 10 above carries collaborationId,
            // length-delimited.
            case 16: {
              bitField0_ |= 0x00000002;
              lastUpdate_ = input.readInt64();
              break;
            }
          }
        }
      }

      private int bitField0_;

      // optional string collaborationId = 1;
      private java.lang.Object collaborationId_ = "";
      public boolean hasCollaborationId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public String getCollaborationId() {
        java.lang.Object ref = collaborationId_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          collaborationId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setCollaborationId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        collaborationId_ = value;
        
        return this;
      }

      // required int64 lastUpdate = 2;
      private long lastUpdate_ ;
      public boolean hasLastUpdate() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public long getLastUpdate() {
        return lastUpdate_;
      }
      /**
       * Marks lastUpdate present for any value, including 0 and negatives.
       */
      public Builder setLastUpdate(long value) {
        bitField0_ |= 0x00000002;
        lastUpdate_ = value;
        
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((SimpleClientMsg)other);
      }

      @Override
      public MessageLite buildPartial() {
        return buildUnchecked();
      }

      @Override
      public MessageLite build() {
        return buildChecked();
      }
    }
  }

  /**
   * Chat message as a client sends it: required message text and lastUpdate, plus an optional
   * colorRgb, a string time and a collaborationId.
   */
  public static final class ChatClientMsg extends GeneratedMessageLite implements
      ChatClientMsgOrBuilder {
    private ChatClientMsg(Builder builder) {
      super(builder);
    }
    private ChatClientMsg(boolean noInit) {}

    private static final ChatClientMsg defaultInstance;
    public static ChatClientMsg getDefaultInstance() {
      return defaultInstance;
    }

    public ChatClientMsg getDefault() {
      return defaultInstance;
    }

    /**
     * Presence bits: 0x01 message, 0x02 colorRgb, 0x04 time, 0x08 lastUpdate, 0x10
     * collaborationId.
     */
    private int bitField0_;

    // required string message = 1;
    private java.lang.Object message_;
    public boolean hasMessage() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public String getMessage() {
      java.lang.Object ref = message_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          message_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getMessageBytes() {
      java.lang.Object ref = message_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        message_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string colorRgb = 2;
    private java.lang.Object colorRgb_;
    public boolean hasColorRgb() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public String getColorRgb() {
      java.lang.Object ref = colorRgb_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          colorRgb_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getColorRgbBytes() {
      java.lang.Object ref = colorRgb_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        colorRgb_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string time = 3;
    private java.lang.Object time_;
    public boolean hasTime() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * time is a string here, unlike the int64 time of CollaborationChatMessageMsg. It is stored
     * and sent as given, with no parsing.
     */
    public String getTime() {
      java.lang.Object ref = time_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          time_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getTimeBytes() {
      java.lang.Object ref = time_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        time_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // required int64 lastUpdate = 4;
    private long lastUpdate_;
    public boolean hasLastUpdate() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public long getLastUpdate() {
      return lastUpdate_;
    }

    // optional string collaborationId = 5;
    private java.lang.Object collaborationId_;
    public boolean hasCollaborationId() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public String getCollaborationId() {
      java.lang.Object ref = collaborationId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          collaborationId_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getCollaborationIdBytes() {
      java.lang.Object ref = collaborationId_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        collaborationId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    private void initFields() {
      message_ = "";
      colorRgb_ = "";
      time_ = "";
      lastUpdate_ = 0L;
      collaborationId_ = "";
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Requires message and lastUpdate. colorRgb, time and collaborationId may be absent.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (!hasMessage()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasLastUpdate()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes the four string fields length-delimited and lastUpdate as an int64 varint, in field
     * order 1 to 5.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getMessageBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getColorRgbBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getTimeBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt64(4, lastUpdate_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, getCollaborationIdBytes());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: message "hi" costs 4 bytes and lastUpdate 1 costs 2 bytes. A negative lastUpdate
     * would cost 11 instead.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBytesSize(1, getMessageBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getColorRgbBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBytesSize(3, getTimeBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeInt64Size(4, lastUpdate_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeBytesSize(5, getCollaborationIdBytes());
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(ChatClientMsg prototype) {
      return newBuilder().mergeFromMessage(prototype);
    }
    public Builder copyToBuilder() { return newBuilder(this); }

    @Override
    public Builder toBuilder() {
      return copyToBuilder();
    }

    @Override
    public Builder newBuilderForType() {
      return createBuilder();
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
      return getDefault();
    }

    static {
      defaultInstance = new ChatClientMsg(true);
      defaultInstance.initFields();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements ChatClientMsgOrBuilder {
      // Construct using ChatClientMsg.newBuilder()
      private Builder() {
        initFields();
      }

      private void initFields() {
      }

      private static Builder create() {
        return new Builder();
      }

      @Override
      public Builder clear() {
        super.clear();
        message_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        colorRgb_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        time_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        lastUpdate_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000008);
        collaborationId_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
      }

      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public ChatClientMsg getDefaultInstanceForType() {
        return ChatClientMsg.getDefaultInstance();
      }

      public ChatClientMsg buildChecked() {
        ChatClientMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies all five values and the set bits, which use the same layout as the message.
       */
      public ChatClientMsg buildUnchecked() {
        ChatClientMsg result = new ChatClientMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.message_ = message_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.colorRgb_ = colorRgb_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.time_ = time_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.lastUpdate_ = lastUpdate_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.collaborationId_ = collaborationId_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Each field set in other overwrites the builder's value, and the rest stay unchanged.
       */
      public Builder mergeFromMessage(ChatClientMsg other) {
        if (other == ChatClientMsg.getDefaultInstance()) return this;
        if (other.hasMessage()) {
          setMessage(other.getMessage());
        }
        if (other.hasColorRgb()) {
          setColorRgb(other.getColorRgb());
        }
        if (other.hasTime()) {
          setTime(other.getTime());
        }
        if (other.hasLastUpdate()) {
          setLastUpdate(other.getLastUpdate());
        }
        if (other.hasCollaborationId()) {
          setCollaborationId(other.getCollaborationId());
        }
        return this;
      }

      public final boolean isInitialized() {
        if (!hasMessage()) {
          
          return false;
        }
        if (!hasLastUpdate()) {
          
          return false;
        }
        return true;
      }

      /**
       * Parses tags 10, 18 and 26 (strings), 32 (lastUpdate) and 42 (collaborationId).
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            case 10: {
              bitField0_ |= 0x00000001;
              message_ = input.readBytes();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              colorRgb_ = input.readBytes();
              break;
            }
            case 26: {
              bitField0_ |= 0x00000004;
              time_ = input.readBytes();
              break;
            }
            // Tag 32 is field 4 as a varint, (4 << 3) | 0.
            case 32: {
              bitField0_ |= 0x00000008;
              lastUpdate_ = input.readInt64();
              break;
            }
            // Tag 42 is field 5, length-delimited, (5 << 3) | 2.
            case 42: {
              bitField0_ |= 0x00000010;
              collaborationId_ = input.readBytes();
              break;
            }
          }
        }
      }

      private int bitField0_;

      // required string message = 1;
      private java.lang.Object message_ = "";
      public boolean hasMessage() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public String getMessage() {
        java.lang.Object ref = message_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          message_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null is rejected. The empty string is accepted and still satisfies the required check.
       */
      public Builder setMessage(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        message_ = value;
        
        return this;
      }

      // optional string colorRgb = 2;
      private java.lang.Object colorRgb_ = "";
      public boolean hasColorRgb() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getColorRgb() {
        java.lang.Object ref = colorRgb_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          colorRgb_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setColorRgb(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        colorRgb_ = value;
        
        return this;
      }

      // optional string time = 3;
      private java.lang.Object time_ = "";
      public boolean hasTime() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public String getTime() {
        java.lang.Object ref = time_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          time_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setTime(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        time_ = value;
        
        return this;
      }

      // required int64 lastUpdate = 4;
      private long lastUpdate_ ;
      public boolean hasLastUpdate() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public long getLastUpdate() {
        return lastUpdate_;
      }
      public Builder setLastUpdate(long value) {
        bitField0_ |= 0x00000008;
        lastUpdate_ = value;
        
        return this;
      }

      // optional string collaborationId = 5;
      private java.lang.Object collaborationId_ = "";
      public boolean hasCollaborationId() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public String getCollaborationId() {
        java.lang.Object ref = collaborationId_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          collaborationId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setCollaborationId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        collaborationId_ = value;
        
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((ChatClientMsg)other);
      }

      @Override
      public MessageLite buildPartial() {
        return buildUnchecked();
      }

      @Override
      public MessageLite build() {
        return buildChecked();
      }
    }
  }

  /**
   * View position: a required center location and relmagidx, plus an optional zlevel, viewport
   * size and rotation. It can be parsed directly from bytes.
   */
  public static final class CollaborationNavigationMsg extends GeneratedMessageLite implements
      CollaborationNavigationMsgOrBuilder {
    private CollaborationNavigationMsg(Builder builder) {
      super(builder);
    }
    private CollaborationNavigationMsg(boolean noInit) {}

    private static final CollaborationNavigationMsg defaultInstance;
    public static CollaborationNavigationMsg getDefaultInstance() {
      return defaultInstance;
    }

    public CollaborationNavigationMsg getDefault() {
      return defaultInstance;
    }

    /**
     * Presence bits: 0x01 center, 0x02 relmagidx, 0x04 zlevel, 0x08 viewport, 0x10 rotation.
     */
    private int bitField0_;

    // required GeneralProtos.RelativeLocationMsg center = 1;
    private GeneralProtos.RelativeLocationMsg center_;
    public boolean hasCenter() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * When unset, this returns the shared RelativeLocationMsg default; such a message fails
     * isInitialized.
     */
    public GeneralProtos.RelativeLocationMsg getCenter() {
      return center_;
    }

    // required double relmagidx = 2;
    private double relmagidx_;
    public boolean hasRelmagidx() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public double getRelmagidx() {
      return relmagidx_;
    }

    // optional int32 zlevel = 3;
    private int zlevel_;
    public boolean hasZlevel() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public int getZlevel() {
      return zlevel_;
    }

    // optional GeneralProtos.PixelDimensionMsg viewport = 4;
    private GeneralProtos.PixelDimensionMsg viewport_;
    public boolean hasViewport() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public GeneralProtos.PixelDimensionMsg getViewport() {
      return viewport_;
    }

    // optional double rotation = 5;
    private double rotation_;
    public boolean hasRotation() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public double getRotation() {
      return rotation_;
    }

    private void initFields() {
      center_ = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
      relmagidx_ = 0D;
      zlevel_ = 0;
      viewport_ = GeneralProtos.PixelDimensionMsg.getDefaultInstance();
      rotation_ = 0D;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Requires center and relmagidx. center must pass its own check, and a present viewport must
     * pass its own.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (!hasCenter()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasRelmagidx()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // center is required, so its own check runs with no presence test; the hasCenter check above
      // already confirmed it is set.
      if (!getCenter().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (hasViewport() && !getViewport().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes center, relmagidx, zlevel, viewport and rotation in field order, each only when
     * present.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, center_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeDouble(2, relmagidx_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(3, zlevel_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeMessage(4, viewport_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeDouble(5, rotation_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Doubles are a fixed 8 bytes, so relmagidx and rotation each cost 9 when set. zlevel costs 2
     * for values 0 to 127 and 11 when negative.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, center_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeDoubleSize(2, relmagidx_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeInt32Size(3, zlevel_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeMessageSize(4, viewport_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeDoubleSize(5, rotation_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Parses, then rejects input missing center or relmagidx with InvalidProtocolBufferException.
     */
    public static CollaborationNavigationMsg parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(CollaborationNavigationMsg prototype) {
      return newBuilder().mergeFromMessage(prototype);
    }
    public Builder copyToBuilder() { return newBuilder(this); }

    @Override
    public Builder toBuilder() {
      return copyToBuilder();
    }

    @Override
    public Builder newBuilderForType() {
      return createBuilder();
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
      return getDefault();
    }

    static {
      defaultInstance = new CollaborationNavigationMsg(true);
      defaultInstance.initFields();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements CollaborationNavigationMsgOrBuilder {
      // Construct using CollaborationNavigationMsg.newBuilder()
      private Builder() {
        initFields();
      }

      private void initFields() {
      }

      private static Builder create() {
        return new Builder();
      }

      @Override
      public Builder clear() {
        super.clear();
        center_ = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        relmagidx_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000002);
        zlevel_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        viewport_ = GeneralProtos.PixelDimensionMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000008);
        rotation_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
      }

      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public CollaborationNavigationMsg getDefaultInstanceForType() {
        return CollaborationNavigationMsg.getDefaultInstance();
      }

      public CollaborationNavigationMsg buildChecked() {
        CollaborationNavigationMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private CollaborationNavigationMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        CollaborationNavigationMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * Copies all five values and their set bits. The sub-messages are shared by reference.
       */
      public CollaborationNavigationMsg buildUnchecked() {
        CollaborationNavigationMsg result = new CollaborationNavigationMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.center_ = center_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.relmagidx_ = relmagidx_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.zlevel_ = zlevel_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.viewport_ = viewport_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.rotation_ = rotation_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * center and viewport merge field by field into existing values, while relmagidx, zlevel and
       * rotation overwrite.
       */
      public Builder mergeFromMessage(CollaborationNavigationMsg other) {
        if (other == CollaborationNavigationMsg.getDefaultInstance()) return this;
        if (other.hasCenter()) {
          mergeCenter(other.getCenter());
        }
        if (other.hasRelmagidx()) {
          setRelmagidx(other.getRelmagidx());
        }
        if (other.hasZlevel()) {
          setZlevel(other.getZlevel());
        }
        if (other.hasViewport()) {
          mergeViewport(other.getViewport());
        }
        if (other.hasRotation()) {
          setRotation(other.getRotation());
        }
        return this;
      }

      public final boolean isInitialized() {
        if (!hasCenter()) {
          
          return false;
        }
        if (!hasRelmagidx()) {
          
          return false;
        }
        if (!getCenter().isInitialized()) {
          
          return false;
        }
        if (hasViewport() && !getViewport().isInitialized()) {
          
          return false;
        }
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // Tag 10 is field 1. An existing center seeds the sub-builder, so a repeated center
            // merges into the first.
            case 10: {
              GeneralProtos.RelativeLocationMsg.Builder subBuilder = GeneralProtos.RelativeLocationMsg.newBuilder();
              if (hasCenter()) {
                subBuilder.mergeFrom(getCenter());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setCenter(subBuilder.buildPartial());
              break;
            }
            // Tag 17 is field 2 with wire type 1 (64-bit), (2 << 3) | 1. Tag 41 below is field 5
            // on the same pattern.
            case 17: {
              bitField0_ |= 0x00000002;
              relmagidx_ = input.readDouble();
              break;
            }
            // Tag 24 is field 3 (zlevel) as a varint.
            case 24: {
              bitField0_ |= 0x00000004;
              zlevel_ = input.readInt32();
              break;
            }
            case 34: {
              GeneralProtos.PixelDimensionMsg.Builder subBuilder = GeneralProtos.PixelDimensionMsg.newBuilder();
              if (hasViewport()) {
                subBuilder.mergeFrom(getViewport());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setViewport(subBuilder.buildPartial());
              break;
            }
            case 41: {
              bitField0_ |= 0x00000010;
              rotation_ = input.readDouble();
              break;
            }
          }
        }
      }

      private int bitField0_;

      // required GeneralProtos.RelativeLocationMsg center = 1;
      private GeneralProtos.RelativeLocationMsg center_ = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
      public boolean hasCenter() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public GeneralProtos.RelativeLocationMsg getCenter() {
        return center_;
      }
      public Builder setCenter(GeneralProtos.RelativeLocationMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        center_ = value;
        
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Merges into a non-default center through a fresh builder, or stores value directly. Either
       * way center becomes present.
       */
      public Builder mergeCenter(GeneralProtos.RelativeLocationMsg value) {
        if (((bitField0_ & 0x00000001) == 0x00000001) &&
            center_ != GeneralProtos.RelativeLocationMsg.getDefaultInstance()) {
          center_ =
            GeneralProtos.RelativeLocationMsg.newBuilder(center_).mergeFrom(value).buildPartial();
        } else {
          center_ = value;
        }
        
        bitField0_ |= 0x00000001;
        return this;
      }

      // required double relmagidx = 2;
      private double relmagidx_ ;
      public boolean hasRelmagidx() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public double getRelmagidx() {
        return relmagidx_;
      }
      public Builder setRelmagidx(double value) {
        bitField0_ |= 0x00000002;
        relmagidx_ = value;
        
        return this;
      }

      // optional int32 zlevel = 3;
      private int zlevel_ ;
      public boolean hasZlevel() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public int getZlevel() {
        return zlevel_;
      }
      public Builder setZlevel(int value) {
        bitField0_ |= 0x00000004;
        zlevel_ = value;
        
        return this;
      }

      // optional GeneralProtos.PixelDimensionMsg viewport = 4;
      private GeneralProtos.PixelDimensionMsg viewport_ = GeneralProtos.PixelDimensionMsg.getDefaultInstance();
      public boolean hasViewport() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public GeneralProtos.PixelDimensionMsg getViewport() {
        return viewport_;
      }
      public Builder setViewport(GeneralProtos.PixelDimensionMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        viewport_ = value;
        
        bitField0_ |= 0x00000008;
        return this;
      }
      /**
       * Same merge-or-replace rule for the viewport, applied to bit 0x08.
       */
      public Builder mergeViewport(GeneralProtos.PixelDimensionMsg value) {
        if (((bitField0_ & 0x00000008) == 0x00000008) &&
            viewport_ != GeneralProtos.PixelDimensionMsg.getDefaultInstance()) {
          viewport_ =
            GeneralProtos.PixelDimensionMsg.newBuilder(viewport_).mergeFrom(value).buildPartial();
        } else {
          viewport_ = value;
        }
        
        bitField0_ |= 0x00000008;
        return this;
      }

      // optional double rotation = 5;
      private double rotation_ ;
      public boolean hasRotation() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public double getRotation() {
        return rotation_;
      }
      /**
       * Marks rotation present for any double value, including 0 and NaN.
       */
      public Builder setRotation(double value) {
        bitField0_ |= 0x00000010;
        rotation_ = value;
        
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((CollaborationNavigationMsg)other);
      }

      @Override
      public MessageLite buildPartial() {
        return buildUnchecked();
      }

      @Override
      public MessageLite build() {
        return buildChecked();
      }
    }
  }

  /**
   * Colour adjustment settings: contrast, gamma, red, green and blue as floats and brightness as
   * an int32, all optional.
   */
  public static final class CollaborationColourMsg extends GeneratedMessageLite implements
      CollaborationColourMsgOrBuilder {
    private CollaborationColourMsg(Builder builder) {
      super(builder);
    }
    private CollaborationColourMsg(boolean noInit) {}

    private static final CollaborationColourMsg defaultInstance;
    public static CollaborationColourMsg getDefaultInstance() {
      return defaultInstance;
    }

    public CollaborationColourMsg getDefault() {
      return defaultInstance;
    }

    /**
     * Presence bits: 0x01 contrast, 0x02 brightness, 0x04 gamma, 0x08 red, 0x10 green, 0x20 blue.
     */
    private int bitField0_;

    // optional float contrast = 1;
    private float contrast_;
    public boolean hasContrast() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public float getContrast() {
      return contrast_;
    }

    // optional int32 brightness = 2;
    private int brightness_;
    public boolean hasBrightness() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getBrightness() {
      return brightness_;
    }

    // optional float gamma = 3;
    private float gamma_;
    public boolean hasGamma() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public float getGamma() {
      return gamma_;
    }

    // optional float red = 4;
    private float red_;
    public boolean hasRed() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public float getRed() {
      return red_;
    }

    // optional float green = 5;
    private float green_;
    public boolean hasGreen() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public float getGreen() {
      return green_;
    }

    // optional float blue = 6;
    private float blue_;
    public boolean hasBlue() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public float getBlue() {
      return blue_;
    }

    /**
     * Every setting defaults to zero and unset; readers must check hasX to tell an unset value
     * from an explicit 0.
     */
    private void initFields() {
      contrast_ = 0F;
      brightness_ = 0;
      gamma_ = 0F;
      red_ = 0F;
      green_ = 0F;
      blue_ = 0F;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * No field is required, so the check records 1 on the first call.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes each present setting in field order. Floats take 4 fixed bytes and brightness is a
     * varint.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeFloat(1, contrast_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, brightness_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeFloat(3, gamma_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeFloat(4, red_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeFloat(5, green_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeFloat(6, blue_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Each float that is set costs 5 bytes (1 tag + 4 fixed). brightness 10 costs 2, so all six
     * set gives 5*5 + 2 = 27.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeFloatSize(1, contrast_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeInt32Size(2, brightness_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeFloatSize(3, gamma_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeFloatSize(4, red_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeFloatSize(5, green_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeFloatSize(6, blue_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Nothing is required, so any well-formed input, even an empty one, parses; unset values read
     * as 0.
     */
    public static CollaborationColourMsg parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(CollaborationColourMsg prototype) {
      return newBuilder().mergeFromMessage(prototype);
    }
    public Builder copyToBuilder() { return newBuilder(this); }

    @Override
    public Builder toBuilder() {
      return copyToBuilder();
    }

    @Override
    public Builder newBuilderForType() {
      return createBuilder();
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
      return getDefault();
    }

    static {
      defaultInstance = new CollaborationColourMsg(true);
      defaultInstance.initFields();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements CollaborationColourMsgOrBuilder {
      // Construct using CollaborationColourMsg.newBuilder()
      private Builder() {
        initFields();
      }

      private void initFields() {
      }

      private static Builder create() {
        return new Builder();
      }

      @Override
      public Builder clear() {
        super.clear();
        contrast_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000001);
        brightness_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        gamma_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000004);
        red_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000008);
        green_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000010);
        blue_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
      }

      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public CollaborationColourMsg getDefaultInstanceForType() {
        return CollaborationColourMsg.getDefaultInstance();
      }

      public CollaborationColourMsg buildChecked() {
        CollaborationColourMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private CollaborationColourMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        CollaborationColourMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * Copies all six values and whichever bits are set, with the same layout as the message.
       */
      public CollaborationColourMsg buildUnchecked() {
        CollaborationColourMsg result = new CollaborationColourMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.contrast_ = contrast_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.brightness_ = brightness_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.gamma_ = gamma_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.red_ = red_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.green_ = green_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.blue_ = blue_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Each setting present in other overwrites the builder's value. Settings absent in other are
       * left alone.
       */
      public Builder mergeFromMessage(CollaborationColourMsg other) {
        if (other == CollaborationColourMsg.getDefaultInstance()) return this;
        if (other.hasContrast()) {
          setContrast(other.getContrast());
        }
        if (other.hasBrightness()) {
          setBrightness(other.getBrightness());
        }
        if (other.hasGamma()) {
          setGamma(other.getGamma());
        }
        if (other.hasRed()) {
          setRed(other.getRed());
        }
        if (other.hasGreen()) {
          setGreen(other.getGreen());
        }
        if (other.hasBlue()) {
          setBlue(other.getBlue());
        }
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // Tag 13 is field 1 with wire type 5 (32-bit), (1 << 3) | 5. gamma, red, green and
            // blue use tags 29, 37, 45 and 53 on the same pattern.
            case 13: {
              bitField0_ |= 0x00000001;
              contrast_ = input.readFloat();
              break;
            }
            // Tag 16 is field 2 (brightness) as a varint.
            case 16: {
              bitField0_ |= 0x00000002;
              brightness_ = input.readInt32();
              break;
            }
            case 29: {
              bitField0_ |= 0x00000004;
              gamma_ = input.readFloat();
              break;
            }
            case 37: {
              bitField0_ |= 0x00000008;
              red_ = input.readFloat();
              break;
            }
            case 45: {
              bitField0_ |= 0x00000010;
              green_ = input.readFloat();
              break;
            }
            case 53: {
              bitField0_ |= 0x00000020;
              blue_ = input.readFloat();
              break;
            }
          }
        }
      }

      private int bitField0_;

      // optional float contrast = 1;
      private float contrast_ ;
      public boolean hasContrast() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public float getContrast() {
        return contrast_;
      }
      /**
       * Marks contrast present for any float value.
       */
      public Builder setContrast(float value) {
        bitField0_ |= 0x00000001;
        contrast_ = value;
        
        return this;
      }

      // optional int32 brightness = 2;
      private int brightness_ ;
      public boolean hasBrightness() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getBrightness() {
        return brightness_;
      }
      public Builder setBrightness(int value) {
        bitField0_ |= 0x00000002;
        brightness_ = value;
        
        return this;
      }

      // optional float gamma = 3;
      private float gamma_ ;
      public boolean hasGamma() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public float getGamma() {
        return gamma_;
      }
      public Builder setGamma(float value) {
        bitField0_ |= 0x00000004;
        gamma_ = value;
        
        return this;
      }

      // optional float red = 4;
      private float red_ ;
      public boolean hasRed() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public float getRed() {
        return red_;
      }
      public Builder setRed(float value) {
        bitField0_ |= 0x00000008;
        red_ = value;
        
        return this;
      }

      // optional float green = 5;
      private float green_ ;
      public boolean hasGreen() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public float getGreen() {
        return green_;
      }
      public Builder setGreen(float value) {
        bitField0_ |= 0x00000010;
        green_ = value;
        
        return this;
      }

      // optional float blue = 6;
      private float blue_ ;
      public boolean hasBlue() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public float getBlue() {
        return blue_;
      }
      public Builder setBlue(float value) {
        bitField0_ |= 0x00000020;
        blue_ = value;
        
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((CollaborationColourMsg)other);
      }

      @Override
      public MessageLite buildPartial() {
        return buildUnchecked();
      }

      @Override
      public MessageLite build() {
        return buildChecked();
      }
    }
  }

  /**
   * List of tape measurements. Each TapeMsg holds start and end points and an optional length.
   */
  public static final class CollaborationMeasurementMsg extends GeneratedMessageLite implements
      CollaborationMeasurementMsgOrBuilder {
    private CollaborationMeasurementMsg(Builder builder) {
      super(builder);
    }
    private CollaborationMeasurementMsg(boolean noInit) {}

    private static final CollaborationMeasurementMsg defaultInstance;
    public static CollaborationMeasurementMsg getDefaultInstance() {
      return defaultInstance;
    }

    public CollaborationMeasurementMsg getDefault() {
      return defaultInstance;
    }

    /**
     * One measurement: required start and end GeneralProtos.RelativeLocationMsg points and an
     * optional double length, which is stored as given and never computed here.
     */
    public static final class TapeMsg extends GeneratedMessageLite implements
        TapeMsgOrBuilder {
      private TapeMsg(Builder builder) {
        super(builder);
      }
      private TapeMsg(boolean noInit) {}

      private static final TapeMsg defaultInstance;
      public static TapeMsg getDefaultInstance() {
        return defaultInstance;
      }

      public TapeMsg getDefault() {
        return defaultInstance;
      }

      /**
       * Presence bits: 0x01 start, 0x02 end, 0x04 length.
       */
      private int bitField0_;

      // required GeneralProtos.RelativeLocationMsg start = 1;
      private GeneralProtos.RelativeLocationMsg start_;
      public boolean hasStart() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public GeneralProtos.RelativeLocationMsg getStart() {
        return start_;
      }

      // required GeneralProtos.RelativeLocationMsg end = 2;
      private GeneralProtos.RelativeLocationMsg end_;
      public boolean hasEnd() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public GeneralProtos.RelativeLocationMsg getEnd() {
        return end_;
      }

      // optional double length = 3;
      private double length_;
      public boolean hasLength() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public double getLength() {
        return length_;
      }

      private void initFields() {
        start_ = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
        end_ = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
        length_ = 0D;
      }
      private byte memoizedIsInitialized = -1;
      /**
       * Requires start and end to be set, and both must pass their own checks; length is optional.
       */
      public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        if (!hasStart()) {
          memoizedIsInitialized = 0;
          return false;
        }
        if (!hasEnd()) {
          memoizedIsInitialized = 0;
          return false;
        }
        if (!getStart().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
        if (!getEnd().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
        memoizedIsInitialized = 1;
        return true;
      }

      /**
       * Writes start and end as nested messages and length as a fixed 8-byte double.
       */
      public void writeTo(CodedOutputStream output)
                          throws java.io.IOException {
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeMessage(1, start_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          output.writeMessage(2, end_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          output.writeDouble(3, length_);
        }
      }

      private int memoizedSerializedSize = -1;
      /**
       * Sums nested sizes with their tags and length prefixes; length adds 9 bytes when set.
       */
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          size += CodedOutputStream
            .computeMessageSize(1, start_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          size += CodedOutputStream
            .computeMessageSize(2, end_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          size += CodedOutputStream
            .computeDoubleSize(3, length_);
        }
        memoizedSerializedSize = size;
        return size;
      }

      private static final long serialVersionUID = 0L;
      protected java.lang.Object writeReplace()
          throws java.io.ObjectStreamException {
        return super.writeReplace();
      }

      public static Builder newBuilder() { return Builder.create(); }
      public Builder createBuilder() { return newBuilder(); }
      public static Builder newBuilder(TapeMsg prototype) {
        return newBuilder().mergeFromMessage(prototype);
      }
      public Builder copyToBuilder() { return newBuilder(this); }

      @Override
      public Builder toBuilder() {
        return copyToBuilder();
      }

      @Override
      public Builder newBuilderForType() {
        return createBuilder();
      }

      @Override
      public MessageLite getDefaultInstanceForType() {
        return getDefault();
      }

      static {
        defaultInstance = new TapeMsg(true);
        defaultInstance.initFields();
      }

      /**
       * Builder for one tape. Its bits match the message, so building copies them directly.
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder
          implements TapeMsgOrBuilder {
        // Construct using TapeMsg.newBuilder()
        private Builder() {
          initFields();
        }

        private void initFields() {
        }

        private static Builder create() {
          return new Builder();
        }

        @Override
        public Builder clear() {
          super.clear();
          start_ = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
          bitField0_ = (bitField0_ & ~0x00000001);
          end_ = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
          bitField0_ = (bitField0_ & ~0x00000002);
          length_ = 0D;
          bitField0_ = (bitField0_ & ~0x00000004);
          return this;
        }

        public Builder clone() {
          return create().mergeFromMessage(buildUnchecked());
        }

        @Override
        public TapeMsg getDefaultInstanceForType() {
          return TapeMsg.getDefaultInstance();
        }

        public TapeMsg buildChecked() {
          TapeMsg result = buildUnchecked();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        /**
         * Copies start, end and length with their set bits. The point messages are shared by
         * reference.
         */
        public TapeMsg buildUnchecked() {
          TapeMsg result = new TapeMsg(this);
          int from_bitField0_ = bitField0_;
          int to_bitField0_ = 0;
          if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x00000001;
          }
          result.start_ = start_;
          if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
            to_bitField0_ |= 0x00000002;
          }
          result.end_ = end_;
          if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
            to_bitField0_ |= 0x00000004;
          }
          result.length_ = length_;
          result.bitField0_ = to_bitField0_;
          return result;
        }

        /**
         * start and end merge into existing non-default points, and length overwrites.
         */
        public Builder mergeFromMessage(TapeMsg other) {
          if (other == TapeMsg.getDefaultInstance()) return this;
          if (other.hasStart()) {
            mergeStart(other.getStart());
          }
          if (other.hasEnd()) {
            mergeEnd(other.getEnd());
          }
          if (other.hasLength()) {
            setLength(other.getLength());
          }
          return this;
        }

        public final boolean isInitialized() {
          if (!hasStart()) {
            
            return false;
          }
          if (!hasEnd()) {
            
            return false;
          }
          if (!getStart().isInitialized()) {
            
            return false;
          }
          if (!getEnd().isInitialized()) {
            
            return false;
          }
          return true;
        }

        /**
         * Parses tags 10 and 18 (points) and 25 (length). Unknown tags are skipped.
         */
        public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                
                return this;
              default: {
                if (!parseUnknownField(input, extensionRegistry, tag)) {
                  
                  return this;
                }
                break;
              }
              // Tag 10 is start. An existing start seeds the sub-builder, so repeats merge.
              case 10: {
                GeneralProtos.RelativeLocationMsg.Builder subBuilder = GeneralProtos.RelativeLocationMsg.newBuilder();
                if (hasStart()) {
                  subBuilder.mergeFrom(getStart());
                }
                input.readMessage(subBuilder, extensionRegistry);
                setStart(subBuilder.buildPartial());
                break;
              }
              case 18: {
                GeneralProtos.RelativeLocationMsg.Builder subBuilder = GeneralProtos.RelativeLocationMsg.newBuilder();
                if (hasEnd()) {
                  subBuilder.mergeFrom(getEnd());
                }
                input.readMessage(subBuilder, extensionRegistry);
                setEnd(subBuilder.buildPartial());
                break;
              }
              // Tag 25 is field 3 with wire type 1 (64-bit), (3 << 3) | 1.
              case 25: {
                bitField0_ |= 0x00000004;
                length_ = input.readDouble();
                break;
              }
            }
          }
        }

        private int bitField0_;

        // required GeneralProtos.RelativeLocationMsg start = 1;
        private GeneralProtos.RelativeLocationMsg start_ = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
        public boolean hasStart() {
          return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        public GeneralProtos.RelativeLocationMsg getStart() {
          return start_;
        }
        public Builder setStart(GeneralProtos.RelativeLocationMsg value) {
          if (value == null) {
            throw new NullPointerException();
          }
          start_ = value;
          
          bitField0_ |= 0x00000001;
          return this;
        }
        /**
         * Merges into an existing non-default start, or stores value directly, and marks start
         * present.
         */
        public Builder mergeStart(GeneralProtos.RelativeLocationMsg value) {
          if (((bitField0_ & 0x00000001) == 0x00000001) &&
              start_ != GeneralProtos.RelativeLocationMsg.getDefaultInstance()) {
            start_ =
              GeneralProtos.RelativeLocationMsg.newBuilder(start_).mergeFrom(value).buildPartial();
          } else {
            start_ = value;
          }
          
          bitField0_ |= 0x00000001;
          return this;
        }

        // required GeneralProtos.RelativeLocationMsg end = 2;
        private GeneralProtos.RelativeLocationMsg end_ = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
        public boolean hasEnd() {
          return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        public GeneralProtos.RelativeLocationMsg getEnd() {
          return end_;
        }
        public Builder setEnd(GeneralProtos.RelativeLocationMsg value) {
          if (value == null) {
            throw new NullPointerException();
          }
          end_ = value;
          
          bitField0_ |= 0x00000002;
          return this;
        }
        /**
         * Same merge-or-replace rule for end, applied to bit 0x02.
         */
        public Builder mergeEnd(GeneralProtos.RelativeLocationMsg value) {
          if (((bitField0_ & 0x00000002) == 0x00000002) &&
              end_ != GeneralProtos.RelativeLocationMsg.getDefaultInstance()) {
            end_ =
              GeneralProtos.RelativeLocationMsg.newBuilder(end_).mergeFrom(value).buildPartial();
          } else {
            end_ = value;
          }
          
          bitField0_ |= 0x00000002;
          return this;
        }

        // optional double length = 3;
        private double length_ ;
        public boolean hasLength() {
          return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        public double getLength() {
          return length_;
        }
        public Builder setLength(double value) {
          bitField0_ |= 0x00000004;
          length_ = value;
          
          return this;
        }

        @Override
        public Builder mergeFrom(GeneratedMessageLite other) {
          return mergeFromMessage((TapeMsg)other);
        }

        @Override
        public MessageLite buildPartial() {
          return buildUnchecked();
        }

        @Override
        public MessageLite build() {
          return buildChecked();
        }
      }
    }

    // repeated TapeMsg tapes = 1;
    private java.util.List<TapeMsg> tapes_;
    /**
     * Returns the stored tape list, unmodifiable after a build.
     */
    public java.util.List<TapeMsg> getTapesList() {
      return tapes_;
    }
    public int getTapesCount() {
      return tapes_.size();
    }
    public TapeMsg getTapes(int index) {
      return tapes_.get(index);
    }

    private void initFields() {
      tapes_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Valid when every tape has valid start and end points. An empty list is valid.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      for (int i = 0; i < getTapesCount(); i++) {
        if (!getTapes(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes each tape as a length-delimited field-1 record, in list order.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      for (int i = 0; i < tapes_.size(); i++) {
        output.writeMessage(1, tapes_.get(i));
      }
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < tapes_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(1, tapes_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Parses, then rejects a tape missing start or end with InvalidProtocolBufferException.
     */
    public static CollaborationMeasurementMsg parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(CollaborationMeasurementMsg prototype) {
      return newBuilder().mergeFromMessage(prototype);
    }
    public Builder copyToBuilder() { return newBuilder(this); }

    @Override
    public Builder toBuilder() {
      return copyToBuilder();
    }

    @Override
    public Builder newBuilderForType() {
      return createBuilder();
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
      return getDefault();
    }

    static {
      defaultInstance = new CollaborationMeasurementMsg(true);
      defaultInstance.initFields();
    }

    /**
     * Builder for the measurement list. Bit 0x01 means tapes_ is a private ArrayList.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements CollaborationMeasurementMsgOrBuilder {
      // Construct using CollaborationMeasurementMsg.newBuilder()
      private Builder() {
        initFields();
      }

      private void initFields() {
      }

      private static Builder create() {
        return new Builder();
      }

      @Override
      public Builder clear() {
        super.clear();
        tapes_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public CollaborationMeasurementMsg getDefaultInstanceForType() {
        return CollaborationMeasurementMsg.getDefaultInstance();
      }

      public CollaborationMeasurementMsg buildChecked() {
        CollaborationMeasurementMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private CollaborationMeasurementMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        CollaborationMeasurementMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * Wraps an owned list as unmodifiable and drops ownership, so the built message and this
       * builder share the tapes.
       */
      public CollaborationMeasurementMsg buildUnchecked() {
        CollaborationMeasurementMsg result = new CollaborationMeasurementMsg(this);
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          tapes_ = java.util.Collections.unmodifiableList(tapes_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.tapes_ = tapes_;
        return result;
      }

      /**
       * Appends the other message's tapes. An empty builder adopts the other list by reference.
       */
      public Builder mergeFromMessage(CollaborationMeasurementMsg other) {
        if (other == CollaborationMeasurementMsg.getDefaultInstance()) return this;
        if (!other.tapes_.isEmpty()) {
          if (tapes_.isEmpty()) {
            tapes_ = other.tapes_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureTapesIsMutable();
            tapes_.addAll(other.tapes_);
          }
          
        }
        return this;
      }

      public final boolean isInitialized() {
        for (int i = 0; i < getTapesCount(); i++) {
          if (!getTapes(i).isInitialized()) {
            
            return false;
          }
        }
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // Tag 10 appends one tape per occurrence, built without its own check.
            case 10: {
              TapeMsg.Builder subBuilder = TapeMsg.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addTapes(subBuilder.buildUnchecked());
              break;
            }
          }
        }
      }

      private int bitField0_;

      // repeated TapeMsg tapes = 1;
      private java.util.List<TapeMsg> tapes_ =
        java.util.Collections.emptyList();
      /**
       * Copies tapes_ into an ArrayList on the first change after sharing, then sets the ownership
       * bit.
       */
      private void ensureTapesIsMutable() {
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
          tapes_ = new java.util.ArrayList<TapeMsg>(tapes_);
          bitField0_ |= 0x00000001;
         }
      }
      public int getTapesCount() {
        return tapes_.size();
      }
      public TapeMsg getTapes(int index) {
        return tapes_.get(index);
      }
      public Builder addTapes(TapeMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureTapesIsMutable();
        tapes_.add(value);
        
        return this;
      }
      /**
       * Builds the given builder with the required check. A tape missing start or end throws, and
       * nothing is appended.
       */
      public Builder addTapes(
          TapeMsg.Builder builderForValue) {
        ensureTapesIsMutable();
        tapes_.add(builderForValue.buildChecked());
        
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((CollaborationMeasurementMsg)other);
      }

      @Override
      public MessageLite buildPartial() {
        return buildUnchecked();
      }

      @Override
      public MessageLite build() {
        return buildChecked();
      }
    }
  }

  /**
   * One annotation: a required int32 id, an optional image position, an int32 sequence, and two
   * opaque byte payloads, content and properties.
   */
  public static final class CollaborationAnnotationMsg extends GeneratedMessageLite implements
      CollaborationAnnotationMsgOrBuilder {
    private CollaborationAnnotationMsg(Builder builder) {
      super(builder);
    }
    private CollaborationAnnotationMsg(boolean noInit) {}

    private static final CollaborationAnnotationMsg defaultInstance;
    public static CollaborationAnnotationMsg getDefaultInstance() {
      return defaultInstance;
    }

    public CollaborationAnnotationMsg getDefault() {
      return defaultInstance;
    }

    /**
     * Presence bits: 0x01 id, 0x02 location, 0x04 sequence, 0x08 content, 0x10 properties.
     */
    private int bitField0_;

    // required int32 id = 1;
    private int id_;
    public boolean hasId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getId() {
      return id_;
    }

    // optional GeneralProtos.ImagePositionMsg location = 2;
    private GeneralProtos.ImagePositionMsg location_;
    public boolean hasLocation() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public GeneralProtos.ImagePositionMsg getLocation() {
      return location_;
    }

    // optional int32 sequence = 3;
    private int sequence_;
    public boolean hasSequence() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public int getSequence() {
      return sequence_;
    }

    // optional bytes content = 4;
    private com.google.protobuf.ByteString content_;
    public boolean hasContent() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public com.google.protobuf.ByteString getContent() {
      return content_;
    }

    // optional bytes properties = 5;
    private com.google.protobuf.ByteString properties_;
    public boolean hasProperties() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public com.google.protobuf.ByteString getProperties() {
      return properties_;
    }

    private void initFields() {
      id_ = 0;
      location_ = GeneralProtos.ImagePositionMsg.getDefaultInstance();
      sequence_ = 0;
      content_ = com.google.protobuf.ByteString.EMPTY;
      properties_ = com.google.protobuf.ByteString.EMPTY;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Requires id, and a present location must pass its own check. The two payloads are not
     * inspected.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (!hasId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (hasLocation() && !getLocation().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, location_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(3, sequence_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, content_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, properties_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: id 5 costs 2 bytes, sequence 300 costs 1 + 2 = 3, and 10 content bytes cost 1 + 1 +
     * 10 = 12, for 17 in total.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeInt32Size(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeMessageSize(2, location_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeInt32Size(3, sequence_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeBytesSize(4, content_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeBytesSize(5, properties_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(CollaborationAnnotationMsg prototype) {
      return newBuilder().mergeFromMessage(prototype);
    }
    public Builder copyToBuilder() { return newBuilder(this); }

    @Override
    public Builder toBuilder() {
      return copyToBuilder();
    }

    @Override
    public Builder newBuilderForType() {
      return createBuilder();
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
      return getDefault();
    }

    static {
      defaultInstance = new CollaborationAnnotationMsg(true);
      defaultInstance.initFields();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements CollaborationAnnotationMsgOrBuilder {
      // Construct using CollaborationAnnotationMsg.newBuilder()
      private Builder() {
        initFields();
      }

      private void initFields() {
      }

      private static Builder create() {
        return new Builder();
      }

      @Override
      public Builder clear() {
        super.clear();
        id_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        location_ = GeneralProtos.ImagePositionMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000002);
        sequence_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        content_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000008);
        properties_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
      }

      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public CollaborationAnnotationMsg getDefaultInstanceForType() {
        return CollaborationAnnotationMsg.getDefaultInstance();
      }

      public CollaborationAnnotationMsg buildChecked() {
        CollaborationAnnotationMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies all five values and their set bits. The payload ByteStrings and the location are
       * shared.
       */
      public CollaborationAnnotationMsg buildUnchecked() {
        CollaborationAnnotationMsg result = new CollaborationAnnotationMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.id_ = id_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.location_ = location_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.sequence_ = sequence_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.content_ = content_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.properties_ = properties_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * location merges field by field. id, sequence and both payloads overwrite, so payloads are
       * replaced, not appended.
       */
      public Builder mergeFromMessage(CollaborationAnnotationMsg other) {
        if (other == CollaborationAnnotationMsg.getDefaultInstance()) return this;
        if (other.hasId()) {
          setId(other.getId());
        }
        if (other.hasLocation()) {
          mergeLocation(other.getLocation());
        }
        if (other.hasSequence()) {
          setSequence(other.getSequence());
        }
        if (other.hasContent()) {
          setContent(other.getContent());
        }
        if (other.hasProperties()) {
          setProperties(other.getProperties());
        }
        return this;
      }

      public final boolean isInitialized() {
        if (!hasId()) {
          
          return false;
        }
        if (hasLocation() && !getLocation().isInitialized()) {
          
          return false;
        }
        return true;
      }

      /**
       * Parses tags 8, 18, 24, 34 and 42. A repeated location merges; other repeats overwrite.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // Tag 8 is field 1 (id) as a varint; tag 24 below is field 3 (sequence).
            case 8: {
              bitField0_ |= 0x00000001;
              id_ = input.readInt32();
              break;
            }
            // Tag 18 is location. An existing location seeds the sub-builder, so repeats merge.
            case 18: {
              GeneralProtos.ImagePositionMsg.Builder subBuilder = GeneralProtos.ImagePositionMsg.newBuilder();
              if (hasLocation()) {
                subBuilder.mergeFrom(getLocation());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setLocation(subBuilder.buildPartial());
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              sequence_ = input.readInt32();
              break;
            }
            // Tag 34 is field 4 (content) and tag 42 is field 5 (properties), both stored as raw
            // bytes.
            case 34: {
              bitField0_ |= 0x00000008;
              content_ = input.readBytes();
              break;
            }
            case 42: {
              bitField0_ |= 0x00000010;
              properties_ = input.readBytes();
              break;
            }
          }
        }
      }

      private int bitField0_;

      // required int32 id = 1;
      private int id_ ;
      public boolean hasId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public int getId() {
        return id_;
      }
      public Builder setId(int value) {
        bitField0_ |= 0x00000001;
        id_ = value;
        
        return this;
      }

      // optional GeneralProtos.ImagePositionMsg location = 2;
      private GeneralProtos.ImagePositionMsg location_ = GeneralProtos.ImagePositionMsg.getDefaultInstance();
      public boolean hasLocation() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public GeneralProtos.ImagePositionMsg getLocation() {
        return location_;
      }
      public Builder setLocation(GeneralProtos.ImagePositionMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        location_ = value;
        
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * Merges into an existing non-default location, or stores value directly, then marks it
       * present.
       */
      public Builder mergeLocation(GeneralProtos.ImagePositionMsg value) {
        if (((bitField0_ & 0x00000002) == 0x00000002) &&
            location_ != GeneralProtos.ImagePositionMsg.getDefaultInstance()) {
          location_ =
            GeneralProtos.ImagePositionMsg.newBuilder(location_).mergeFrom(value).buildPartial();
        } else {
          location_ = value;
        }
        
        bitField0_ |= 0x00000002;
        return this;
      }

      // optional int32 sequence = 3;
      private int sequence_ ;
      public boolean hasSequence() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public int getSequence() {
        return sequence_;
      }
      public Builder setSequence(int value) {
        bitField0_ |= 0x00000004;
        sequence_ = value;
        
        return this;
      }

      // optional bytes content = 4;
      private com.google.protobuf.ByteString content_ = com.google.protobuf.ByteString.EMPTY;
      public boolean hasContent() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public com.google.protobuf.ByteString getContent() {
        return content_;
      }
      /**
       * Stores the ByteString as is. An empty payload set explicitly is still present and is
       * written.
       */
      public Builder setContent(com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000008;
        content_ = value;
        
        return this;
      }

      // optional bytes properties = 5;
      private com.google.protobuf.ByteString properties_ = com.google.protobuf.ByteString.EMPTY;
      public boolean hasProperties() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public com.google.protobuf.ByteString getProperties() {
        return properties_;
      }
      public Builder setProperties(com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        properties_ = value;
        
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((CollaborationAnnotationMsg)other);
      }

      @Override
      public MessageLite buildPartial() {
        return buildUnchecked();
      }

      @Override
      public MessageLite build() {
        return buildChecked();
      }
    }
  }

  /**
   * Ordered list of annotations in field 1. It can be parsed directly from bytes.
   */
  public static final class CollaborationAnnotationListMsg extends GeneratedMessageLite implements
      CollaborationAnnotationListMsgOrBuilder {
    private CollaborationAnnotationListMsg(Builder builder) {
      super(builder);
    }
    private CollaborationAnnotationListMsg(boolean noInit) {}

    private static final CollaborationAnnotationListMsg defaultInstance;
    public static CollaborationAnnotationListMsg getDefaultInstance() {
      return defaultInstance;
    }

    public CollaborationAnnotationListMsg getDefault() {
      return defaultInstance;
    }

    // repeated CollaborationAnnotationMsg annotations = 1;
    private java.util.List<CollaborationAnnotationMsg> annotations_;
    public java.util.List<CollaborationAnnotationMsg> getAnnotationsList() {
      return annotations_;
    }
    public int getAnnotationsCount() {
      return annotations_.size();
    }
    public CollaborationAnnotationMsg getAnnotations(int index) {
      return annotations_.get(index);
    }

    private void initFields() {
      annotations_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Valid when every annotation has its id and a valid location where one is present.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      for (int i = 0; i < getAnnotationsCount(); i++) {
        if (!getAnnotations(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes each annotation as a nested field-1 record, in list order.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      for (int i = 0; i < annotations_.size(); i++) {
        output.writeMessage(1, annotations_.get(i));
      }
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < annotations_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(1, annotations_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Parses, then rejects an annotation missing its id with InvalidProtocolBufferException.
     */
    public static CollaborationAnnotationListMsg parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(CollaborationAnnotationListMsg prototype) {
      return newBuilder().mergeFromMessage(prototype);
    }
    public Builder copyToBuilder() { return newBuilder(this); }

    @Override
    public Builder toBuilder() {
      return copyToBuilder();
    }

    @Override
    public Builder newBuilderForType() {
      return createBuilder();
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
      return getDefault();
    }

    static {
      defaultInstance = new CollaborationAnnotationListMsg(true);
      defaultInstance.initFields();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements CollaborationAnnotationListMsgOrBuilder {
      // Construct using CollaborationAnnotationListMsg.newBuilder()
      private Builder() {
        initFields();
      }

      private void initFields() {
      }

      private static Builder create() {
        return new Builder();
      }

      @Override
      public Builder clear() {
        super.clear();
        annotations_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public CollaborationAnnotationListMsg getDefaultInstanceForType() {
        return CollaborationAnnotationListMsg.getDefaultInstance();
      }

      public CollaborationAnnotationListMsg buildChecked() {
        CollaborationAnnotationListMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private CollaborationAnnotationListMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        CollaborationAnnotationListMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * Wraps an owned list as unmodifiable and drops ownership before handing it to the message.
       */
      public CollaborationAnnotationListMsg buildUnchecked() {
        CollaborationAnnotationListMsg result = new CollaborationAnnotationListMsg(this);
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          annotations_ = java.util.Collections.unmodifiableList(annotations_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.annotations_ = annotations_;
        return result;
      }

      /**
       * Appends the other list's annotations. Repeated ids are kept as separate entries.
       */
      public Builder mergeFromMessage(CollaborationAnnotationListMsg other) {
        if (other == CollaborationAnnotationListMsg.getDefaultInstance()) return this;
        if (!other.annotations_.isEmpty()) {
          if (annotations_.isEmpty()) {
            annotations_ = other.annotations_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureAnnotationsIsMutable();
            annotations_.addAll(other.annotations_);
          }
          
        }
        return this;
      }

      public final boolean isInitialized() {
        for (int i = 0; i < getAnnotationsCount(); i++) {
          if (!getAnnotations(i).isInitialized()) {
            
            return false;
          }
        }
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // Tag 10 appends one annotation per occurrence, built without its own check.
            case 10: {
              CollaborationAnnotationMsg.Builder subBuilder = CollaborationAnnotationMsg.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addAnnotations(subBuilder.buildUnchecked());
              break;
            }
          }
        }
      }

      private int bitField0_;

      // repeated CollaborationAnnotationMsg annotations = 1;
      private java.util.List<CollaborationAnnotationMsg> annotations_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write guard. It copies into an ArrayList only while bit 0x01 is clear.
       */
      private void ensureAnnotationsIsMutable() {
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
          annotations_ = new java.util.ArrayList<CollaborationAnnotationMsg>(annotations_);
          bitField0_ |= 0x00000001;
         }
      }
      public int getAnnotationsCount() {
        return annotations_.size();
      }
      public CollaborationAnnotationMsg getAnnotations(int index) {
        return annotations_.get(index);
      }
      public Builder addAnnotations(CollaborationAnnotationMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureAnnotationsIsMutable();
        annotations_.add(value);
        
        return this;
      }
      /**
       * Builds the given builder with the required check. An annotation without an id throws, and
       * nothing is appended.
       */
      public Builder addAnnotations(
          CollaborationAnnotationMsg.Builder builderForValue) {
        ensureAnnotationsIsMutable();
        annotations_.add(builderForValue.buildChecked());
        
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((CollaborationAnnotationListMsg)other);
      }

      @Override
      public MessageLite buildPartial() {
        return buildUnchecked();
      }

      @Override
      public MessageLite build() {
        return buildChecked();
      }
    }
  }

  /**
   * Per-channel view settings: an optional channelCount and five repeated lists, selectedChannels,
   * channels, opacities, brightnesses and contrasts. The code neither checks nor requires that the
   * lists have equal lengths.
   */
  public static final class CollaborationMultiSegmentMsg extends GeneratedMessageLite implements
      CollaborationMultiSegmentMsgOrBuilder {
    private CollaborationMultiSegmentMsg(Builder builder) {
      super(builder);
    }
    private CollaborationMultiSegmentMsg(boolean noInit) {}

    private static final CollaborationMultiSegmentMsg defaultInstance;
    public static CollaborationMultiSegmentMsg getDefaultInstance() {
      return defaultInstance;
    }

    public CollaborationMultiSegmentMsg getDefault() {
      return defaultInstance;
    }

    /**
     * Only channelCount has a presence bit (0x01). A list counts as present when it is non-empty.
     */
    private int bitField0_;

    // optional int32 channelCount = 1;
    private int channelCount_;
    public boolean hasChannelCount() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getChannelCount() {
      return channelCount_;
    }

    // repeated int32 selectedChannels = 2;
    private java.util.List<Integer> selectedChannels_;
    public java.util.List<Integer> getSelectedChannelsList() {
      return selectedChannels_;
    }
    public int getSelectedChannelsCount() {
      return selectedChannels_.size();
    }
    /**
     * The stored Integer is unboxed on return. Index bounds follow List.get.
     */
    public int getSelectedChannels(int index) {
      return selectedChannels_.get(index);
    }

    // repeated int32 channels = 3;
    private java.util.List<Integer> channels_;
    public java.util.List<Integer> getChannelsList() {
      return channels_;
    }
    public int getChannelsCount() {
      return channels_.size();
    }
    public int getChannels(int index) {
      return channels_.get(index);
    }

    // repeated double opacities = 4;
    private java.util.List<Double> opacities_;
    public java.util.List<Double> getOpacitiesList() {
      return opacities_;
    }
    public int getOpacitiesCount() {
      return opacities_.size();
    }
    public double getOpacities(int index) {
      return opacities_.get(index);
    }

    // repeated int32 brightnesses = 5;
    private java.util.List<Integer> brightnesses_;
    public java.util.List<Integer> getBrightnessesList() {
      return brightnesses_;
    }
    public int getBrightnessesCount() {
      return brightnesses_.size();
    }
    public int getBrightnesses(int index) {
      return brightnesses_.get(index);
    }

    // repeated double contrasts = 6;
    private java.util.List<Double> contrasts_;
    public java.util.List<Double> getContrastsList() {
      return contrasts_;
    }
    public int getContrastsCount() {
      return contrasts_.size();
    }
    public double getContrasts(int index) {
      return contrasts_.get(index);
    }

    /**
     * Defaults: channelCount 0 and five immutable empty lists.
     */
    private void initFields() {
      channelCount_ = 0;
      selectedChannels_ = java.util.Collections.emptyList();
      channels_ = java.util.Collections.emptyList();
      opacities_ = java.util.Collections.emptyList();
      brightnesses_ = java.util.Collections.emptyList();
      contrasts_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * No field is required, so the check records 1 on the first call.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Each element is written as its own tagged record, not packed: int lists use varints and
     * double lists use fixed 8-byte values.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, channelCount_);
      }
      for (int i = 0; i < selectedChannels_.size(); i++) {
        output.writeInt32(2, selectedChannels_.get(i));
      }
      for (int i = 0; i < channels_.size(); i++) {
        output.writeInt32(3, channels_.get(i));
      }
      for (int i = 0; i < opacities_.size(); i++) {
        output.writeDouble(4, opacities_.get(i));
      }
      for (int i = 0; i < brightnesses_.size(); i++) {
        output.writeInt32(5, brightnesses_.get(i));
      }
      for (int i = 0; i < contrasts_.size(); i++) {
        output.writeDouble(6, contrasts_.get(i));
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Sums channelCount and each list as data bytes plus one tag byte per element, since tags 16,
     * 24, 33, 40 and 49 all fit in one byte.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeInt32Size(1, channelCount_);
      }
      {
        // Example: selectedChannels [1, 300] takes 1 + 2 data bytes plus 2 tag bytes, 5 in all.
        int dataSize = 0;
        for (int i = 0; i < selectedChannels_.size(); i++) {
          dataSize += CodedOutputStream
            .computeInt32SizeNoTag(selectedChannels_.get(i));
        }
        size += dataSize;
        size += 1 * getSelectedChannelsList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < channels_.size(); i++) {
          dataSize += CodedOutputStream
            .computeInt32SizeNoTag(channels_.get(i));
        }
        size += dataSize;
        size += 1 * getChannelsList().size();
      }
      {
        int dataSize = 0;
        // Doubles are a fixed 8 bytes, so no loop over the values is needed. Three opacities take
        // 24 data bytes plus 3 tag bytes.
        dataSize = 8 * getOpacitiesList().size();
        size += dataSize;
        size += 1 * getOpacitiesList().size();
      }
      {
        int dataSize = 0;
        // Each brightness is sized as an int32 varint. A negative value such as -5 takes 10 bytes.
        for (int i = 0; i < brightnesses_.size(); i++) {
          dataSize += CodedOutputStream
            .computeInt32SizeNoTag(brightnesses_.get(i));
        }
        size += dataSize;
        size += 1 * getBrightnessesList().size();
      }
      {
        int dataSize = 0;
        dataSize = 8 * getContrastsList().size();
        size += dataSize;
        size += 1 * getContrastsList().size();
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Nothing is required, so any well-formed input parses. Both packed and unpacked list
     * encodings are accepted.
     */
    public static CollaborationMultiSegmentMsg parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(CollaborationMultiSegmentMsg prototype) {
      return newBuilder().mergeFromMessage(prototype);
    }
    public Builder copyToBuilder() { return newBuilder(this); }

    @Override
    public Builder toBuilder() {
      return copyToBuilder();
    }

    @Override
    public Builder newBuilderForType() {
      return createBuilder();
    }

    @Override
    public MessageLite getDefaultInstanceForType() {
      return getDefault();
    }

    static {
      defaultInstance = new CollaborationMultiSegmentMsg(true);
      defaultInstance.initFields();
    }

    /**
     * Builder bits: 0x01 channelCount presence; 0x02 to 0x20 mark ownership of selectedChannels,
     * channels, opacities, brightnesses and contrasts in that order.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements CollaborationMultiSegmentMsgOrBuilder {
      // Construct using CollaborationMultiSegmentMsg.newBuilder()
      private Builder() {
        initFields();
      }

      private void initFields() {
      }

      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets channelCount and all five lists, and clears every ownership bit.
       */
      @Override
      public Builder clear() {
        super.clear();
        channelCount_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        selectedChannels_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        channels_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        opacities_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000008);
        brightnesses_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000010);
        contrasts_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
      }

      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public CollaborationMultiSegmentMsg getDefaultInstanceForType() {
        return CollaborationMultiSegmentMsg.getDefaultInstance();
      }

      public CollaborationMultiSegmentMsg buildChecked() {
        CollaborationMultiSegmentMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private CollaborationMultiSegmentMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        CollaborationMultiSegmentMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * Copies channelCount's bit. Each owned list is wrapped as unmodifiable and disowned before
       * being handed to the message.
       */
      public CollaborationMultiSegmentMsg buildUnchecked() {
        CollaborationMultiSegmentMsg result = new CollaborationMultiSegmentMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.channelCount_ = channelCount_;
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          selectedChannels_ = java.util.Collections.unmodifiableList(selectedChannels_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.selectedChannels_ = selectedChannels_;
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          channels_ = java.util.Collections.unmodifiableList(channels_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.channels_ = channels_;
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          opacities_ = java.util.Collections.unmodifiableList(opacities_);
          bitField0_ = (bitField0_ & ~0x00000008);
        }
        result.opacities_ = opacities_;
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
          brightnesses_ = java.util.Collections.unmodifiableList(brightnesses_);
          bitField0_ = (bitField0_ & ~0x00000010);
        }
        result.brightnesses_ = brightnesses_;
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
          contrasts_ = java.util.Collections.unmodifiableList(contrasts_);
          bitField0_ = (bitField0_ & ~0x00000020);
        }
        result.contrasts_ = contrasts_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Overwrites channelCount if present and appends each non-empty list of other to the
       * matching list here.
       */
      public Builder mergeFromMessage(CollaborationMultiSegmentMsg other) {
        if (other == CollaborationMultiSegmentMsg.getDefaultInstance()) return this;
        if (other.hasChannelCount()) {
          setChannelCount(other.getChannelCount());
        }
        if (!other.selectedChannels_.isEmpty()) {
          if (selectedChannels_.isEmpty()) {
            selectedChannels_ = other.selectedChannels_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureSelectedChannelsIsMutable();
            selectedChannels_.addAll(other.selectedChannels_);
          }
          
        }
        if (!other.channels_.isEmpty()) {
          if (channels_.isEmpty()) {
            channels_ = other.channels_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensureChannelsIsMutable();
            channels_.addAll(other.channels_);
          }
          
        }
        if (!other.opacities_.isEmpty()) {
          if (opacities_.isEmpty()) {
            opacities_ = other.opacities_;
            bitField0_ = (bitField0_ & ~0x00000008);
          } else {
            ensureOpacitiesIsMutable();
            opacities_.addAll(other.opacities_);
          }
          
        }
        if (!other.brightnesses_.isEmpty()) {
          if (brightnesses_.isEmpty()) {
            brightnesses_ = other.brightnesses_;
            bitField0_ = (bitField0_ & ~0x00000010);
          } else {
            ensureBrightnessesIsMutable();
            brightnesses_.addAll(other.brightnesses_);
          }
          
        }
        if (!other.contrasts_.isEmpty()) {
          if (contrasts_.isEmpty()) {
            contrasts_ = other.contrasts_;
            bitField0_ = (bitField0_ & ~0x00000020);
          } else {
            ensureContrastsIsMutable();
            contrasts_.addAll(other.contrasts_);
          }
          
        }
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            case 8: {
              bitField0_ |= 0x00000001;
              channelCount_ = input.readInt32();
              break;
            }
            // Tag 16 adds one selected channel written unpacked.
            case 16: {
              ensureSelectedChannelsIsMutable();
              selectedChannels_.add(input.readInt32());
              break;
            }
            // Tag 18 is the same field in packed form: a byte length, then varints up to that
            // limit. Example: length 3 followed by the encodings of 1 and 300 adds two entries;
            // pushLimit and popLimit confine reading to those bytes.
            case 18: {
              int length = input.readRawVarint32();
              int oldLimit = input.pushLimit(length);
              while (input.getBytesUntilLimit() > 0) {
                addSelectedChannels(input.readInt32());
              }
              input.popLimit(oldLimit);
              break;
            }
            case 24: {
              ensureChannelsIsMutable();
              channels_.add(input.readInt32());
              break;
            }
            case 26: {
              int length = input.readRawVarint32();
              int oldLimit = input.pushLimit(length);
              while (input.getBytesUntilLimit() > 0) {
                addChannels(input.readInt32());
              }
              input.popLimit(oldLimit);
              break;
            }
            // Tag 33 is field 4 as a single 64-bit value. Tag 34 below is the packed form, holding
            // length/8 doubles.
            case 33: {
              ensureOpacitiesIsMutable();
              opacities_.add(input.readDouble());
              break;
            }
            case 34: {
              int length = input.readRawVarint32();
              int oldLimit = input.pushLimit(length);
              while (input.getBytesUntilLimit() > 0) {
                addOpacities(input.readDouble());
              }
              input.popLimit(oldLimit);
              break;
            }
            case 40: {
              ensureBrightnessesIsMutable();
              brightnesses_.add(input.readInt32());
              break;
            }
            case 42: {
              int length = input.readRawVarint32();
              int oldLimit = input.pushLimit(length);
              while (input.getBytesUntilLimit() > 0) {
                addBrightnesses(input.readInt32());
              }
              input.popLimit(oldLimit);
              break;
            }
            // Tag 49 is field 6 unpacked and tag 50 is its packed form, parsed like the opacities.
            case 49: {
              ensureContrastsIsMutable();
              contrasts_.add(input.readDouble());
              break;
            }
            case 50: {
              int length = input.readRawVarint32();
              int oldLimit = input.pushLimit(length);
              while (input.getBytesUntilLimit() > 0) {
                addContrasts(input.readDouble());
              }
              input.popLimit(oldLimit);
              break;
            }
          }
        }
      }

      private int bitField0_;

      // optional int32 channelCount = 1;
      private int channelCount_ ;
      public boolean hasChannelCount() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public int getChannelCount() {
        return channelCount_;
      }
      public Builder setChannelCount(int value) {
        bitField0_ |= 0x00000001;
        channelCount_ = value;
        
        return this;
      }

      // repeated int32 selectedChannels = 2;
      private java.util.List<Integer> selectedChannels_ =
        java.util.Collections.emptyList();
      /**
       * Copies the list into an ArrayList the first time it changes after being shared, then sets
       * bit 0x02.
       */
      private void ensureSelectedChannelsIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          selectedChannels_ = new java.util.ArrayList<Integer>(selectedChannels_);
          bitField0_ |= 0x00000002;
         }
      }
      public int getSelectedChannelsCount() {
        return selectedChannels_.size();
      }
      public int getSelectedChannels(int index) {
        return selectedChannels_.get(index);
      }
      public Builder addSelectedChannels(int value) {
        ensureSelectedChannelsIsMutable();
        selectedChannels_.add(value);
        
        return this;
      }
      /**
       * Secures a private list, then appends every value from the iterable in its order through
       * the library's addAll helper.
       */
      public Builder addAllSelectedChannels(
          java.lang.Iterable<? extends Integer> values) {
        ensureSelectedChannelsIsMutable();
        GeneratedMessageLite.Builder.addAll(values, selectedChannels_);
        
        return this;
      }

      // repeated int32 channels = 3;
      private java.util.List<Integer> channels_ =
        java.util.Collections.emptyList();
      private void ensureChannelsIsMutable() {
        if (!((bitField0_ & 0x00000004) == 0x00000004)) {
          channels_ = new java.util.ArrayList<Integer>(channels_);
          bitField0_ |= 0x00000004;
         }
      }
      public int getChannelsCount() {
        return channels_.size();
      }
      public int getChannels(int index) {
        return channels_.get(index);
      }
      public Builder addChannels(int value) {
        ensureChannelsIsMutable();
        channels_.add(value);
        
        return this;
      }
      public Builder addAllChannels(
          java.lang.Iterable<? extends Integer> values) {
        ensureChannelsIsMutable();
        GeneratedMessageLite.Builder.addAll(values, channels_);
        
        return this;
      }

      // repeated double opacities = 4;
      private java.util.List<Double> opacities_ =
        java.util.Collections.emptyList();
      private void ensureOpacitiesIsMutable() {
        if (!((bitField0_ & 0x00000008) == 0x00000008)) {
          opacities_ = new java.util.ArrayList<Double>(opacities_);
          bitField0_ |= 0x00000008;
         }
      }
      public int getOpacitiesCount() {
        return opacities_.size();
      }
      public double getOpacities(int index) {
        return opacities_.get(index);
      }
      /**
       * Secures a private opacities list and appends one value. No range is enforced.
       */
      public Builder addOpacities(double value) {
        ensureOpacitiesIsMutable();
        opacities_.add(value);
        
        return this;
      }
      public Builder addAllOpacities(
          java.lang.Iterable<? extends Double> values) {
        ensureOpacitiesIsMutable();
        GeneratedMessageLite.Builder.addAll(values, opacities_);
        
        return this;
      }

      // repeated int32 brightnesses = 5;
      private java.util.List<Integer> brightnesses_ =
        java.util.Collections.emptyList();
      private void ensureBrightnessesIsMutable() {
        if (!((bitField0_ & 0x00000010) == 0x00000010)) {
          brightnesses_ = new java.util.ArrayList<Integer>(brightnesses_);
          bitField0_ |= 0x00000010;
         }
      }
      public int getBrightnessesCount() {
        return brightnesses_.size();
      }
      public int getBrightnesses(int index) {
        return brightnesses_.get(index);
      }
      public Builder addBrightnesses(int value) {
        ensureBrightnessesIsMutable();
        brightnesses_.add(value);
        
        return this;
      }
      public Builder addAllBrightnesses(
          java.lang.Iterable<? extends Integer> values) {
        ensureBrightnessesIsMutable();
        GeneratedMessageLite.Builder.addAll(values, brightnesses_);
        
        return this;
      }

      // repeated double contrasts = 6;
      private java.util.List<Double> contrasts_ =
        java.util.Collections.emptyList();
      private void ensureContrastsIsMutable() {
        if (!((bitField0_ & 0x00000020) == 0x00000020)) {
          contrasts_ = new java.util.ArrayList<Double>(contrasts_);
          bitField0_ |= 0x00000020;
         }
      }
      public int getContrastsCount() {
        return contrasts_.size();
      }
      public double getContrasts(int index) {
        return contrasts_.get(index);
      }
      public Builder addContrasts(double value) {
        ensureContrastsIsMutable();
        contrasts_.add(value);
        
        return this;
      }
      /**
       * Appends every contrast from the iterable after securing a private list.
       */
      public Builder addAllContrasts(
          java.lang.Iterable<? extends Double> values) {
        ensureContrastsIsMutable();
        GeneratedMessageLite.Builder.addAll(values, contrasts_);
        
        return this;
      }

      /**
       * Casting merge entry. An argument of another message type throws ClassCastException.
       */
      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((CollaborationMultiSegmentMsg)other);
      }

      @Override
      public MessageLite buildPartial() {
        return buildUnchecked();
      }

      @Override
      public MessageLite build() {
        return buildChecked();
      }
    }
  }
}
