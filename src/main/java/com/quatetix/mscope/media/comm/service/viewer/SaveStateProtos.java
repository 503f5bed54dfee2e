/*
 * Defines immutable protocol-buffer lite message types for a saved viewer state, each paired with
 * a mutable builder. The top record holds an int id, optional long timestamps and a container of
 * versioned byte payloads; the other types cover a grid of components, per-component, per-media
 * and per-display state, and identifiers that nest inside one another. Each message keeps a
 * bitmask of the fields that were set, writes only those fields in field-number order, and caches
 * both its encoded size and its required-field check. Builders are filled by setters, by merging
 * another message, or by a tag-driven parse loop. They are then turned into messages by build,
 * which rejects missing required fields, or by buildUnchecked, which does not. Nested messages and
 * repeated lists pass by reference from builder to message, so a builder freezes its lists at
 * build time and copies them again before the next add.
 */
package com.quatetix.mscope.media.comm.service.viewer;

/**
 * Holder type only: every message and builder below is a static nested class, so callers name them
 * as SaveStateProtos.X, and this class declares no fields or methods of its own.
 */
public final class SaveStateProtos {
  /**
   * Immutable record pairing a required int id and a required nested
   * ViewerSerializationContainerMsg with two optional int64 values named as creation and
   * modification dates. Instances come from its builder, from parseFrom, or as the shared default
   * instance.
   */
  public static final class ViewerSerializationIdContainerMsg extends
      com.google.protobuf.GeneratedMessageLite implements
      ViewerSerializationIdContainerMsgOrBuilder {
    // Use ViewerSerializationIdContainerMsg.newBuilder() to construct.
    private ViewerSerializationIdContainerMsg(ViewerSerializationIdContainerMsgBuilder builder) {
      // Used only by buildUnchecked, which afterwards copies every field and the presence mask
      // straight into the new object; no field is read from the builder argument here.
      super(builder);
    }
    /**
     * Skips the builder so the static block can create the single default instance before any
     * builder exists; initFields then gives it empty values and a zero presence mask.
     */
    private ViewerSerializationIdContainerMsg(boolean noInit) {}
    
    private static final ViewerSerializationIdContainerMsg defaultInstance;
    /**
     * Returns the one shared instance made in the static block: every has method on it is false
     * and every getter gives 0, the default container or empty bytes. Builders compare against it
     * by identity to skip pointless merges.
     */
    public static ViewerSerializationIdContainerMsg getDefaultInstance() {
      return defaultInstance;
    }
    
    /**
     * Instance-side route to the same shared default, used by getDefaultInstanceForType so any
     * message can hand out its type's empty value.
     */
    public ViewerSerializationIdContainerMsg defaultInstanceView() {
      return defaultInstance;
    }
    
    /**
     * Presence mask for the four fields: 0x1 id, 0x2 viewerSerialization, 0x4 creationDate, 0x8
     * modificationDate. It is written only by buildUnchecked from the builder's mask, so a field
     * holding 0 still counts as present when its bit is on.
     */
    private int bitField0_;
    // required int32 id = 1;
    private int id_;
    /**
     * Tells an id explicitly set to 0 apart from an absent one, since getId returns 0 in both
     * cases.
     */
    public boolean hasId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getId() {
      return id_;
    }
    
    // required .ViewerSerializationContainerMsg viewerSerialization = 2;
    private ViewerSerializationContainerMsg viewerSerialization_;
    /**
     * When this is false, getViewerSerialization still returns a non-null default container rather
     * than null, so this check is the only way to detect absence.
     */
    public boolean hasViewerSerialization() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public ViewerSerializationContainerMsg getViewerSerialization() {
      return viewerSerialization_;
    }
    
    // optional int64 creationDate = 3;
    private long creationDate_;
    /**
     * Optional field: isInitialized never looks at this bit, so a record without a creation date
     * still builds and parses.
     */
    public boolean hasCreationDate() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public long getCreationDate() {
      return creationDate_;
    }
    
    // optional int64 modificationDate = 4;
    private long modificationDate_;
    public boolean hasModificationDate() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public long getModificationDate() {
      return modificationDate_;
    }
    
    /**
     * Called only from the static block for the default instance; built messages skip it because
     * buildUnchecked overwrites every field.
     */
    private void initFields() {
      id_ = 0;
      viewerSerialization_ = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg.getDefaultInstance();
      creationDate_ = 0L;
      modificationDate_ = 0L;
    }
    /**
     * Three-state cache: -1 not yet computed, 0 missing a required field, 1 complete. Caching
     * holds because no code here writes field values into a message after buildUnchecked returns
     * it.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Checks the required bits for id and viewerSerialization, then asks the nested container for
     * its own check. A missing required field deep inside therefore makes the whole record
     * incomplete. Example: id 7 with a container lacking mediaData gives true, true, then false
     * from the container, so 0 is cached and false returned.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasViewerSerialization()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // Runs only after the presence check, so an absent container is reported as missing rather
      // than judged through its default value.
      if (!getViewerSerialization().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes set fields in field-number order; unset fields emit nothing. A field set to 0 is
     * written anyway, so the parsed copy reports it as present.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // The result is discarded. The call is made only to compute and cache this message's size
      // before any bytes are written.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // The nested container goes out as tag 18, then its length as a varint, then its own
        // fields; the length comes from the container's getSerializedSize.
        output.writeMessage(2, viewerSerialization_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt64(3, creationDate_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt64(4, modificationDate_);
      }
    }
    
    /**
     * -1 means not yet computed; any other value is returned unchanged by every later call.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Sums tag plus value bytes for each set field. Worked example: id 7 costs computeInt32Size(1,
     * 7) = 1 tag byte + 1 varint byte = 2; a container whose own size is 10 costs 1 tag + 1 length
     * byte + 10 = 12; total 14 when no dates are set.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      // A negative id costs 10 value bytes because int32 values are sign-extended to 64 bits
      // before varint encoding; ids from 0 to 127 cost one.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, viewerSerialization_);
      }
      // An int64 costs 1 tag byte plus 1 to 10 varint bytes depending on magnitude; for example,
      // 2^40 needs 41 bits, which is 6 varint bytes.
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(3, creationDate_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(4, modificationDate_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Parses a whole byte array through a fresh builder and buildParsed. A payload missing id or
     * viewerSerialization, or one whose nested container is incomplete, fails with
     * InvalidProtocolBufferException instead of returning a partial message.
     */
    public static com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationIdContainerMsg parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    
    /**
     * Each call yields an empty builder with every bit clear; builders share no state with one
     * another.
     */
    public static ViewerSerializationIdContainerMsgBuilder newBuilder() {
      return ViewerSerializationIdContainerMsgBuilder.create();
    }
    /**
     * Instance alias used by newBuilderForType; it ignores this message's contents.
     */
    public ViewerSerializationIdContainerMsgBuilder createBuilder() {
      return newBuilder();
    }
    /**
     * Copies the prototype's set fields into a new builder; with the default instance as prototype
     * the merge returns at once and the builder stays empty.
     */
    public static ViewerSerializationIdContainerMsgBuilder newBuilderFrom(
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationIdContainerMsg prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public ViewerSerializationIdContainerMsgBuilder newBuilderFromThis() {
      return newBuilderFrom(this);
    }
    /**
     * Returns a builder pre-filled with this message's set fields, so editing the builder never
     * changes this message. The nested container is carried over by reference, not copied.
     */
    public com.google.protobuf.MessageLite.Builder toBuilder() {
      return newBuilderFromThis();
    }
    /**
     * Gives an empty builder, unlike toBuilder, which copies this message.
     */
    public com.google.protobuf.MessageLite.Builder newBuilderForType() {
      return createBuilder();
    }
    
    @Override
    public com.google.protobuf.MessageLite getDefaultInstanceForType() {
      return defaultInstanceView();
    }
    
    /**
     * Mutable staging area with its own copies of the four fields and its own presence mask.
     * Nothing reaches a message until buildUnchecked, build or buildParsed copies the fields out.
     * A builder may go on being changed and built again, and each build yields a separate message.
     */
    public static final class ViewerSerializationIdContainerMsgBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ViewerSerializationIdContainerMsg, ViewerSerializationIdContainerMsgBuilder>
        implements
        ViewerSerializationIdContainerMsgOrBuilder {
      /**
       * Private, so instances come only through create, which newBuilder and clone use.
       */
      private ViewerSerializationIdContainerMsgBuilder() {
        initBuilder();
      }
      private void initBuilder() {}
      private static ViewerSerializationIdContainerMsgBuilder create() {
        return new ViewerSerializationIdContainerMsgBuilder();
      }
      
      /**
       * Resets each field to its empty value and drops its bit, after super.clear; returns this so
       * calls chain. After clear, build throws until id and viewerSerialization are set again.
       */
      @Override
      public ViewerSerializationIdContainerMsgBuilder clear() {
        super.clear();
        id_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        viewerSerialization_ = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000002);
        creationDate_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000004);
        modificationDate_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }
      
      /**
       * Snapshots the builder through buildUnchecked, skipping the required-field check, then
       * merges the snapshot into a new builder. Cloning an incomplete builder is therefore
       * allowed, and the clone stays incomplete; the nested container is shared by both.
       */
      @Override
      public ViewerSerializationIdContainerMsgBuilder clone() {
        return create().mergeFrom(buildUnchecked());
      }
      
      @Override
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationIdContainerMsg getDefaultInstanceForType() {
        return com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationIdContainerMsg.getDefaultInstance();
      }
      
      /**
       * Throws the library's unchecked UninitializedMessageException, built from the candidate
       * message, when id or viewerSerialization is unset or the container is incomplete.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationIdContainerMsg build() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationIdContainerMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Same check as build, but the failure is converted to the checked
       * InvalidProtocolBufferException that parseFrom declares, so parse callers deal with one
       * exception type.
       */
      private com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationIdContainerMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationIdContainerMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Copies every field whether set or not, and rebuilds the presence mask bit by bit from the
       * builder's. Here all four bits map one to one, so the masks end up equal; unset fields
       * carry their builder defaults, such as 0 or the default container.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationIdContainerMsg buildUnchecked() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationIdContainerMsg result = new com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationIdContainerMsg(this);
        // Local snapshot of the builder mask; only the bits tested below reach the message.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.id_ = id_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.viewerSerialization_ = viewerSerialization_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.creationDate_ = creationDate_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.modificationDate_ = modificationDate_;
        // The mask is stored last, after all values, so the message reports presence exactly as
        // the builder had it at this call.
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      /**
       * Overwrites the scalar fields that other has set and leaves the rest alone; the nested
       * container is merged field by field rather than replaced. Example: builder id 1 with
       * creationDate 100, merged with other holding id 2 and modificationDate 200, gives id 2,
       * creationDate 100 and modificationDate 200.
       */
      public ViewerSerializationIdContainerMsgBuilder mergeFrom(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationIdContainerMsg other) {
        // Identity test against the default instance; the default has no bits set, so walking
        // through it would change nothing anyway.
        if (other == com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationIdContainerMsg.getDefaultInstance()) return this;
        if (other.hasId()) {
          setId(other.getId());
        }
        if (other.hasViewerSerialization()) {
          // Merges into any container the builder already holds, so fields set only in the
          // builder's container survive.
          mergeViewerSerialization(other.getViewerSerialization());
        }
        if (other.hasCreationDate()) {
          setCreationDate(other.getCreationDate());
        }
        if (other.hasModificationDate()) {
          setModificationDate(other.getModificationDate());
        }
        return this;
      }
      
      /**
       * Same rule as the message's check, but recomputed on every call because the builder can
       * change between calls.
       */
      public final boolean isInitialized() {
        if (!hasId()) {
          
          return false;
        }
        if (!hasViewerSerialization()) {
          
          return false;
        }
        if (!getViewerSerialization().isInitialized()) {
          
          return false;
        }
        return true;
      }
      
      /**
       * Reads tags until the input ends or an end-group tag appears. Each known tag stores its
       * value and sets its bit, and each unknown tag is skipped. A scalar seen twice keeps the
       * last value, while a second container occurrence is merged into the first.
       */
      public ViewerSerializationIdContainerMsgBuilder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          // A tag is the field number shifted left 3 bits, with the wire type in the low 3 bits; 0
          // means the stream has no more data.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              // parseUnknownField skips a field this type does not know and returns false only on
              // an end-group tag, which ends this message.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // 8 = field 1 << 3 | wire type 0 (varint): the id.
            case 8: {
              bitField0_ |= 0x00000001;
              id_ = input.readInt32();
              break;
            }
            // 18 = field 2 << 3 | wire type 2 (length-delimited): the container. A sub-builder
            // seeded with any container already held absorbs the new bytes, so a repeated
            // occurrence merges rather than replaces.
            case 18: {
              com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg.ViewerSerializationContainerMsgBuilder subBuilder = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg.newBuilder();
              if (hasViewerSerialization()) {
                subBuilder.mergeFrom(getViewerSerialization());
              }
              input.readMessage(subBuilder, extensionRegistry);
              // buildUnchecked keeps a container that lacks required fields; the outer buildParsed
              // catches that later through isInitialized.
              setViewerSerialization(subBuilder.buildUnchecked());
              break;
            }
            // 24 = field 3 << 3 | varint: creationDate, read as int64.
            case 24: {
              bitField0_ |= 0x00000004;
              creationDate_ = input.readInt64();
              break;
            }
            // 32 = field 4 << 3 | varint: modificationDate.
            case 32: {
              bitField0_ |= 0x00000008;
              modificationDate_ = input.readInt64();
              break;
            }
          }
        }
      }
      
      /**
       * Same bit layout as the message's mask: 0x1 id, 0x2 viewerSerialization, 0x4 creationDate,
       * 0x8 modificationDate.
       */
      private int bitField0_;
      
      // required int32 id = 1;
      private int id_ ;
      public boolean hasId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Any int, including 0 or a negative value, marks id present; there is no range check.
       */
      public ViewerSerializationIdContainerMsgBuilder setId(int value) {
        bitField0_ |= 0x00000001;
        id_ = value;
        
        return this;
      }
      
      // required .ViewerSerializationContainerMsg viewerSerialization = 2;
      private com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg viewerSerialization_ = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg.getDefaultInstance();
      public boolean hasViewerSerialization() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg getViewerSerialization() {
        return viewerSerialization_;
      }
      /**
       * Rejects null with NullPointerException before touching any state, so a failed call leaves
       * the builder unchanged. The value is stored by reference.
       */
      public ViewerSerializationIdContainerMsgBuilder setViewerSerialization(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        viewerSerialization_ = value;
        
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * When a non-default container is already set, it builds a new container from the current
       * one with value merged over it; otherwise it takes value as given. The identity test skips
       * merging into the shared default, which holds nothing.
       */
      public ViewerSerializationIdContainerMsgBuilder mergeViewerSerialization(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg value) {
        if (((bitField0_ & 0x00000002) == 0x00000002) &&
            viewerSerialization_ != com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg.getDefaultInstance()) {
          viewerSerialization_ =
            com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg.newBuilderFrom(viewerSerialization_).mergeFrom(value).buildUnchecked();
        } else {
          viewerSerialization_ = value;
        }
        
        bitField0_ |= 0x00000002;
        return this;
      }
      
      // optional int64 creationDate = 3;
      private long creationDate_ ;
      /**
       * The bit set here is what makes the built message report hasCreationDate true, even when
       * the value is 0.
       */
      public ViewerSerializationIdContainerMsgBuilder setCreationDate(long value) {
        bitField0_ |= 0x00000004;
        creationDate_ = value;
        
        return this;
      }
      
      // optional int64 modificationDate = 4;
      private long modificationDate_ ;
      /**
       * Sets bit 0x8 together with the value, so 0 written here is still encoded by writeTo.
       */
      public ViewerSerializationIdContainerMsgBuilder setModificationDate(long value) {
        bitField0_ |= 0x00000008;
        modificationDate_ = value;
        
        return this;
      }
      
      /**
       * Library-facing name for buildUnchecked: returns the message without any required-field
       * check.
       */
      @Override
      public com.google.protobuf.MessageLite buildPartial() {
        return buildUnchecked();
      }
    }
    
    static {
      // Runs once when the class loads, making the shared default instance through the noInit
      // constructor and filling its fields while leaving every bit clear.
      defaultInstance = new ViewerSerializationIdContainerMsg(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Immutable container for two versioned byte payloads, each a required int32 version plus
   * required bytes, and optional title, description and thumbnail bytes. Nothing in this class
   * reads inside the payloads.
   */
  public static final class ViewerSerializationContainerMsg extends
      com.google.protobuf.GeneratedMessageLite implements
      ViewerSerializationContainerMsgOrBuilder {
    // Use ViewerSerializationContainerMsg.newBuilder() to construct.
    private ViewerSerializationContainerMsg(ViewerSerializationContainerMsgBuilder builder) {
      // Fields are not taken from the builder here; buildUnchecked assigns them right after this
      // constructor returns.
      super(builder);
    }
    private ViewerSerializationContainerMsg(boolean noInit) {}
    
    private static final ViewerSerializationContainerMsg defaultInstance;
    public static ViewerSerializationContainerMsg getDefaultInstance() {
      return defaultInstance;
    }
    
    public ViewerSerializationContainerMsg defaultInstanceView() {
      return defaultInstance;
    }
    
    /**
     * Presence bits: 0x1 applicationDataVersion, 0x2 applicationData, 0x4 mediaDataVersion, 0x8
     * mediaData, 0x10 title, 0x20 description, 0x40 thumbnailData.
     */
    private int bitField0_;
    // required int32 applicationDataVersion = 1;
    private int applicationDataVersion_;
    public boolean hasApplicationDataVersion() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getApplicationDataVersion() {
      return applicationDataVersion_;
    }
    
    // required bytes applicationData = 2;
    private com.google.protobuf.ByteString applicationData_;
    /**
     * An empty ByteString can be set and counts as present, so getApplicationData().isEmpty()
     * alone does not show absence.
     */
    public boolean hasApplicationData() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public com.google.protobuf.ByteString getApplicationData() {
      return applicationData_;
    }
    
    // required int32 mediaDataVersion = 3;
    private int mediaDataVersion_;
    /**
     * Presence is tracked apart from the value, so a version of 0 that was set passes the required
     * check.
     */
    public boolean hasMediaDataVersion() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public int getMediaDataVersion() {
      return mediaDataVersion_;
    }
    
    // required bytes mediaData = 4;
    private com.google.protobuf.ByteString mediaData_;
    public boolean hasMediaData() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public com.google.protobuf.ByteString getMediaData() {
      return mediaData_;
    }
    
    // optional string title = 5;
    private java.lang.Object title_;
    public boolean hasTitle() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * title_ holds either a String or the raw ByteString stored by the parser. Bytes are decoded
     * as UTF-8, and the String is cached only when the bytes are valid UTF-8. Invalid bytes are
     * decoded again on every call and stay stored as bytes, so writeTo sends back exactly what was
     * read.
     */
    public String getTitle() {
      java.lang.Object ref = title_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          title_ = s;
        }
        return s;
      }
    }
    /**
     * Reverse conversion, used for sizing and writing: a stored String is encoded to UTF-8 once
     * and the ByteString replaces it. Calling getTitle and this method in turn swaps the stored
     * form each time.
     */
    private com.google.protobuf.ByteString getTitleBytes() {
      java.lang.Object ref = title_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        title_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string description = 6;
    private java.lang.Object description_;
    public boolean hasDescription() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * Same String-or-bytes cache as the title. Example: bytes 0x68 0x69 decode to "hi", which is
     * valid UTF-8, so description_ becomes the String "hi" and later calls return it without
     * decoding.
     */
    public String getDescription() {
      java.lang.Object ref = description_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          description_ = s;
        }
        return s;
      }
    }
    /**
     * Private: only writeTo and getSerializedSize call it, so the encoded form is produced lazily
     * at encode time.
     */
    private com.google.protobuf.ByteString getDescriptionBytes() {
      java.lang.Object ref = description_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        description_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional bytes thumbnailData = 7;
    private com.google.protobuf.ByteString thumbnailData_;
    /**
     * Optional field: an absent thumbnail leaves getThumbnailData returning empty bytes and never
     * affects isInitialized.
     */
    public boolean hasThumbnailData() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public com.google.protobuf.ByteString getThumbnailData() {
      return thumbnailData_;
    }
    
    /**
     * Empty values for the default instance only: zero versions, empty bytes and empty strings.
     */
    private void initFields() {
      applicationDataVersion_ = 0;
      applicationData_ = com.google.protobuf.ByteString.EMPTY;
      mediaDataVersion_ = 0;
      mediaData_ = com.google.protobuf.ByteString.EMPTY;
      title_ = "";
      description_ = "";
      thumbnailData_ = com.google.protobuf.ByteString.EMPTY;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Only the two versions and two payloads are required; title, description and thumbnail may be
     * absent. Example: both versions and applicationData but no mediaData fails at the fourth
     * check and caches 0.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasApplicationDataVersion()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasApplicationData()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasMediaDataVersion()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasMediaData()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Strings go out as length-delimited bytes through getTitleBytes and getDescriptionBytes,
     * which may replace a stored String with its encoded form as a side effect.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, applicationDataVersion_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, applicationData_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(3, mediaDataVersion_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, mediaData_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, getTitleBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeBytes(6, getDescriptionBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeBytes(7, thumbnailData_);
      }
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Worked example: applicationDataVersion 1 costs 2; applicationData of 300 bytes costs 1 tag +
     * 2 length bytes + 300 = 303; mediaDataVersion 1 costs 2; mediaData of 5 bytes costs 1 + 1 + 5
     * = 7. With no optional fields the total is 314.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, applicationDataVersion_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, applicationData_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, mediaDataVersion_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(4, mediaData_);
      }
      // Title bytes are encoded here if a String was stored, and the memoized size then matches
      // what writeTo emits from the same bytes.
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(5, getTitleBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(6, getDescriptionBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(7, thumbnailData_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Fails with InvalidProtocolBufferException when any of the four required fields is missing
     * from the bytes, even if every optional field is present.
     */
    public static com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    
    public static ViewerSerializationContainerMsgBuilder newBuilder() {
      return ViewerSerializationContainerMsgBuilder.create();
    }
    public ViewerSerializationContainerMsgBuilder createBuilder() {
      return newBuilder();
    }
    public static ViewerSerializationContainerMsgBuilder newBuilderFrom(
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public ViewerSerializationContainerMsgBuilder newBuilderFromThis() {
      return newBuilderFrom(this);
    }
    /**
     * Builder starts from this message's set fields. Strings pass through getTitle and
     * getDescription, so they arrive in the builder in decoded String form.
     */
    public com.google.protobuf.MessageLite.Builder toBuilder() {
      return newBuilderFromThis();
    }
    public com.google.protobuf.MessageLite.Builder newBuilderForType() {
      return createBuilder();
    }
    
    @Override
    public com.google.protobuf.MessageLite getDefaultInstanceForType() {
      return defaultInstanceView();
    }
    
    /**
     * The builder also keeps title and description as Object fields: its setters store Strings
     * while its parse loop stores raw ByteStrings. buildUnchecked passes on whichever form is
     * held, and the message's getters convert as needed.
     */
    public static final class ViewerSerializationContainerMsgBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ViewerSerializationContainerMsg, ViewerSerializationContainerMsgBuilder>
        implements
        ViewerSerializationContainerMsgOrBuilder {
      private ViewerSerializationContainerMsgBuilder() {
        initBuilder();
      }
      private void initBuilder() {}
      private static ViewerSerializationContainerMsgBuilder create() {
        return new ViewerSerializationContainerMsgBuilder();
      }
      
      /**
       * Resets all seven fields and their bits; title and description return to empty Strings.
       */
      @Override
      public ViewerSerializationContainerMsgBuilder clear() {
        super.clear();
        applicationDataVersion_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        applicationData_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000002);
        mediaDataVersion_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        mediaData_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000008);
        title_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        description_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        thumbnailData_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000040);
        return this;
      }
      
      @Override
      public ViewerSerializationContainerMsgBuilder clone() {
        // The copy shares the byte payloads; ByteString values are immutable, so neither builder
        // can alter data seen by the other.
        return create().mergeFrom(buildUnchecked());
      }
      
      @Override
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg getDefaultInstanceForType() {
        return com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg.getDefaultInstance();
      }
      
      /**
       * Throws unchecked when any of the four required fields is unset; title, description and
       * thumbnail never cause a failure.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg build() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      private com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Each field is copied by reference along with its bit; title_ and description_ keep the
       * String or ByteString form the builder holds.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg buildUnchecked() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg result = new com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.applicationDataVersion_ = applicationDataVersion_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.applicationData_ = applicationData_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.mediaDataVersion_ = mediaDataVersion_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.mediaData_ = mediaData_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.title_ = title_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.description_ = description_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.thumbnailData_ = thumbnailData_;
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      /**
       * Every field set in other replaces the builder's value; bytes fields are not concatenated.
       * Example: builder applicationData of 10 bytes merged with other's 4 bytes ends with other's
       * 4 bytes.
       */
      public ViewerSerializationContainerMsgBuilder mergeFrom(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg other) {
        if (other == com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ViewerSerializationContainerMsg.getDefaultInstance()) return this;
        if (other.hasApplicationDataVersion()) {
          setApplicationDataVersion(other.getApplicationDataVersion());
        }
        if (other.hasApplicationData()) {
          setApplicationData(other.getApplicationData());
        }
        if (other.hasMediaDataVersion()) {
          setMediaDataVersion(other.getMediaDataVersion());
        }
        if (other.hasMediaData()) {
          setMediaData(other.getMediaData());
        }
        // getTitle decodes other's stored bytes, so invalid UTF-8 arrives here as decoded text
        // with replacement characters and the builder no longer holds the raw bytes.
        if (other.hasTitle()) {
          setTitle(other.getTitle());
        }
        if (other.hasDescription()) {
          setDescription(other.getDescription());
        }
        if (other.hasThumbnailData()) {
          setThumbnailData(other.getThumbnailData());
        }
        return this;
      }
      
      public final boolean isInitialized() {
        if (!hasApplicationDataVersion()) {
          
          return false;
        }
        if (!hasApplicationData()) {
          
          return false;
        }
        if (!hasMediaDataVersion()) {
          
          return false;
        }
        if (!hasMediaData()) {
          
          return false;
        }
        return true;
      }
      
      /**
       * Cases 8, 18, 24, 34, 42, 50 and 58 are fields 1 to 7 in order. Each tag is field * 8 +
       * type, where the int fields use type 0 (varint) and the bytes and string fields use type 2
       * (length-delimited).
       */
      public ViewerSerializationContainerMsgBuilder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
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
              applicationDataVersion_ = input.readInt32();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              applicationData_ = input.readBytes();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              mediaDataVersion_ = input.readInt32();
              break;
            }
            case 34: {
              bitField0_ |= 0x00000008;
              mediaData_ = input.readBytes();
              break;
            }
            case 42: {
              bitField0_ |= 0x00000010;
              // Stored as raw bytes with no UTF-8 check; validation waits until getTitle is called
              // on the built message.
              title_ = input.readBytes();
              break;
            }
            case 50: {
              bitField0_ |= 0x00000020;
              description_ = input.readBytes();
              break;
            }
            case 58: {
              bitField0_ |= 0x00000040;
              thumbnailData_ = input.readBytes();
              break;
            }
          }
        }
      }
      
      /**
       * Builder mask uses the same seven bits as the message, each marking a field this builder
       * has set.
       */
      private int bitField0_;
      
      // required int32 applicationDataVersion = 1;
      private int applicationDataVersion_ ;
      public boolean hasApplicationDataVersion() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public ViewerSerializationContainerMsgBuilder setApplicationDataVersion(int value) {
        bitField0_ |= 0x00000001;
        applicationDataVersion_ = value;
        
        return this;
      }
      
      // required bytes applicationData = 2;
      private com.google.protobuf.ByteString applicationData_ = com.google.protobuf.ByteString.EMPTY;
      public boolean hasApplicationData() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Null is refused; an empty ByteString is accepted and still sets the bit, which satisfies
       * the required-field check.
       */
      public ViewerSerializationContainerMsgBuilder setApplicationData(com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        applicationData_ = value;
        
        return this;
      }
      
      // required int32 mediaDataVersion = 3;
      private int mediaDataVersion_ ;
      public boolean hasMediaDataVersion() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public ViewerSerializationContainerMsgBuilder setMediaDataVersion(int value) {
        bitField0_ |= 0x00000004;
        mediaDataVersion_ = value;
        
        return this;
      }
      
      // required bytes mediaData = 4;
      private com.google.protobuf.ByteString mediaData_ = com.google.protobuf.ByteString.EMPTY;
      public boolean hasMediaData() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public ViewerSerializationContainerMsgBuilder setMediaData(com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000008;
        mediaData_ = value;
        
        return this;
      }
      
      // optional string title = 5;
      private java.lang.Object title_ = "";
      /**
       * Stores the String form, so a built message returns it from getTitle without decoding and
       * encodes it only when sized or written.
       */
      public ViewerSerializationContainerMsgBuilder setTitle(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        title_ = value;
        
        return this;
      }
      
      // optional string description = 6;
      private java.lang.Object description_ = "";
      public ViewerSerializationContainerMsgBuilder setDescription(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        description_ = value;
        
        return this;
      }
      
      // optional bytes thumbnailData = 7;
      private com.google.protobuf.ByteString thumbnailData_ = com.google.protobuf.ByteString.EMPTY;
      /**
       * Null is refused before the bit is set, so a failed call leaves the thumbnail absent if it
       * was absent.
       */
      public ViewerSerializationContainerMsgBuilder setThumbnailData(com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000040;
        thumbnailData_ = value;
        
        return this;
      }
      
      @Override
      public com.google.protobuf.MessageLite buildPartial() {
        // Returns the message with no required-field check, so a container without its versions or
        // payloads can still be built for inspection.
        return buildUnchecked();
      }
    }
    
    static {
      // Made at class load; ViewerSerializationIdContainerMsg's default instance and builders
      // reach it through getDefaultInstance.
      defaultInstance = new ViewerSerializationContainerMsg(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Grid description with required int32 rows and cols and any number of
   * ComponentApplicationSerializationMsg entries in componentData. Nothing here compares rows and
   * cols with the entry count.
   */
  public static final class ApplicationDataMsg extends
      com.google.protobuf.GeneratedMessageLite implements
      ApplicationDataMsgOrBuilder {
    // Use ApplicationDataMsg.newBuilder() to construct.
    private ApplicationDataMsg(ApplicationDataMsgBuilder builder) {
      super(builder);
    }
    private ApplicationDataMsg(boolean noInit) {}
    
    private static final ApplicationDataMsg defaultInstance;
    public static ApplicationDataMsg getDefaultInstance() {
      return defaultInstance;
    }
    
    public ApplicationDataMsg defaultInstanceView() {
      return defaultInstance;
    }
    
    /**
     * Only rows (0x1) and cols (0x2) have presence bits; for componentData the list's size stands
     * in for presence.
     */
    private int bitField0_;
    // required int32 rows = 1;
    private int rows_;
    public boolean hasRows() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getRows() {
      return rows_;
    }
    
    // required int32 cols = 2;
    private int cols_;
    public boolean hasCols() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getCols() {
      return cols_;
    }
    
    // repeated .ComponentApplicationSerializationMsg componentData = 3;
    private java.util.List<com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationSerializationMsg> componentData_;
    /**
     * Returns the stored list itself: either an empty list or an unmodifiable wrapper frozen by
     * buildUnchecked, so callers cannot add to it.
     */
    public java.util.List<com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationSerializationMsg> getComponentDataList() {
      return componentData_;
    }
    public int getComponentDataCount() { return componentData_.size(); }
    /**
     * An index outside 0 to count-1 throws IndexOutOfBoundsException from List.get.
     */
    public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationSerializationMsg getComponentData(int index) {
      return componentData_.get(index);
    }
    
    private void initFields() {
      rows_ = 0;
      cols_ = 0;
      componentData_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Requires rows and cols, then checks each entry in order and stops at the first incomplete
     * one; an empty list passes. Example: rows 2, cols 3 and one entry lacking payload gives
     * false.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasRows()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasCols()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // Loop bound is re-read each pass, but the list cannot change here, so every entry is
      // visited once.
      for (int i = 0; i < getComponentDataCount(); i++) {
        if (!getComponentData(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Each list entry is written as its own tag-26 record in list order; the order survives a
     * parse because the reader appends entries as they arrive.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, rows_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, cols_);
      }
      for (int i = 0; i < componentData_.size(); i++) {
        output.writeMessage(3, componentData_.get(i));
      }
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Worked example: rows 2 and cols 3 cost 2 bytes each; two entries of size 20 and 130 cost 1 +
     * 1 + 20 = 22 and 1 + 2 + 130 = 133; total 159.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, rows_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, cols_);
      }
      for (int i = 0; i < componentData_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, componentData_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Rejects bytes without rows or cols, or with any incomplete component entry, through
     * buildParsed's check.
     */
    public static com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ApplicationDataMsg parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    
    public static ApplicationDataMsgBuilder newBuilder() {
      return ApplicationDataMsgBuilder.create();
    }
    public ApplicationDataMsgBuilder createBuilder() {
      return newBuilder();
    }
    public static ApplicationDataMsgBuilder newBuilderFrom(
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ApplicationDataMsg prototype) {
      // The prototype's entries are adopted as a shared list with the ownership bit clear, so the
      // first add on the new builder copies them.
      return newBuilder().mergeFrom(prototype);
    }
    public ApplicationDataMsgBuilder newBuilderFromThis() {
      return newBuilderFrom(this);
    }
    public com.google.protobuf.MessageLite.Builder toBuilder() {
      return newBuilderFromThis();
    }
    public com.google.protobuf.MessageLite.Builder newBuilderForType() {
      return createBuilder();
    }
    
    @Override
    public com.google.protobuf.MessageLite getDefaultInstanceForType() {
      return defaultInstanceView();
    }
    
    /**
     * Bit 0x4 in this builder's mask means something other than presence: it marks componentData_
     * as an ArrayList this builder owns and may change. With the bit clear the list may be shared
     * or immutable and must be copied before any add.
     */
    public static final class ApplicationDataMsgBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ApplicationDataMsg, ApplicationDataMsgBuilder>
        implements
        ApplicationDataMsgOrBuilder {
      private ApplicationDataMsgBuilder() {
        initBuilder();
      }
      private void initBuilder() {}
      private static ApplicationDataMsgBuilder create() {
        return new ApplicationDataMsgBuilder();
      }
      
      /**
       * Setting the list back to the immutable empty list also clears 0x4, so the next add starts
       * a fresh ArrayList.
       */
      @Override
      public ApplicationDataMsgBuilder clear() {
        super.clear();
        rows_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        cols_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        componentData_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }
      
      @Override
      public ApplicationDataMsgBuilder clone() {
        // buildUnchecked freezes the list first; the new builder then adopts that frozen list with
        // 0x4 clear. Each builder copies it before its next add, so neither sees the other's
        // additions.
        return create().mergeFrom(buildUnchecked());
      }
      
      @Override
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ApplicationDataMsg getDefaultInstanceForType() {
        return com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ApplicationDataMsg.getDefaultInstance();
      }
      
      /**
       * Checks the built message, so an incomplete component entry added earlier is caught here
       * even though addComponentData(value) accepted it.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ApplicationDataMsg build() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ApplicationDataMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      private com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ApplicationDataMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ApplicationDataMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Wraps an owned list in an unmodifiable view and clears 0x4, so the message and the builder
       * share one list but the builder must copy before adding again. Without this step a later
       * add would appear inside an already built message.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ApplicationDataMsg buildUnchecked() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ApplicationDataMsg result = new com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ApplicationDataMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.rows_ = rows_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.cols_ = cols_;
        // Tests the builder's live mask rather than from_bitField0_, since this very step changes
        // that mask.
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          componentData_ = java.util.Collections.unmodifiableList(componentData_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.componentData_ = componentData_;
        // The message mask gets only bits 0x1 and 0x2; 0x4 is builder bookkeeping and never
        // reaches the message.
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      /**
       * Scalars are overwritten, and component entries are appended after the builder's own.
       * Example: a builder holding entries A and B, merged with other holding C, ends with A, B,
       * C.
       */
      public ApplicationDataMsgBuilder mergeFrom(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ApplicationDataMsg other) {
        if (other == com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ApplicationDataMsg.getDefaultInstance()) return this;
        if (other.hasRows()) {
          setRows(other.getRows());
        }
        if (other.hasCols()) {
          setCols(other.getCols());
        }
        if (!other.componentData_.isEmpty()) {
          // With an empty list the builder simply adopts other's list and clears 0x4, so no copy
          // is made until the next add; otherwise it takes ownership of its list and appends.
          if (componentData_.isEmpty()) {
            componentData_ = other.componentData_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensureComponentDataIsMutable();
            componentData_.addAll(other.componentData_);
          }
          
        }
        return this;
      }
      
      public final boolean isInitialized() {
        if (!hasRows()) {
          
          return false;
        }
        if (!hasCols()) {
          
          return false;
        }
        for (int i = 0; i < getComponentDataCount(); i++) {
          if (!getComponentData(i).isInitialized()) {
            
            return false;
          }
        }
        return true;
      }
      
      /**
       * Tag 8 is rows, 16 is cols (field 2, varint) and 26 is a componentData entry (field 3,
       * length-delimited). Each entry is parsed into a fresh sub-builder and appended, so repeated
       * records accumulate rather than replace.
       */
      public ApplicationDataMsgBuilder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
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
              rows_ = input.readInt32();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              cols_ = input.readInt32();
              break;
            }
            case 26: {
              com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationSerializationMsg.ComponentApplicationSerializationMsgBuilder subBuilder = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationSerializationMsg.newBuilder();
              // readMessage reads the length prefix, then parses exactly that many bytes into
              // subBuilder.
              input.readMessage(subBuilder, extensionRegistry);
              addComponentData(subBuilder.buildUnchecked());
              break;
            }
          }
        }
      }
      
      private int bitField0_;
      
      // required int32 rows = 1;
      private int rows_ ;
      /**
       * Reads the builder's own bit, so it reflects setRows calls and parsed tag-8 records alike.
       */
      public boolean hasRows() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public ApplicationDataMsgBuilder setRows(int value) {
        bitField0_ |= 0x00000001;
        rows_ = value;
        
        return this;
      }
      
      // required int32 cols = 2;
      private int cols_ ;
      public boolean hasCols() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public ApplicationDataMsgBuilder setCols(int value) {
        bitField0_ |= 0x00000002;
        cols_ = value;
        
        return this;
      }
      
      // repeated .ComponentApplicationSerializationMsg componentData = 3;
      private java.util.List<com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationSerializationMsg> componentData_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write guard: copies the current list into a new ArrayList once and sets 0x4, so
       * adds never touch a list shared with a built message or another builder. Later calls do
       * nothing while the bit stays set.
       */
      private void ensureComponentDataIsMutable() {
        if (!((bitField0_ & 0x00000004) == 0x00000004)) {
          componentData_ = new java.util.ArrayList<com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationSerializationMsg>(componentData_);
          bitField0_ |= 0x00000004;
         }
      }
      
      public int getComponentDataCount() { return componentData_.size(); }
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationSerializationMsg getComponentData(int index) {
        return componentData_.get(index);
      }
      /**
       * Null is rejected before the list is made owned, so a failed add leaves the ownership state
       * unchanged.
       */
      public ApplicationDataMsgBuilder addComponentData(
          com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationSerializationMsg value) {
        if (value == null) {
      throw new NullPointerException();
    }
    ensureComponentDataIsMutable();
        componentData_.add(value);
        
        return this;
      }
      
      /**
       * Calls build on the given builder, so an entry missing a required field throws
       * UninitializedMessageException here, after the list has already been made owned.
       */
      public ApplicationDataMsgBuilder addComponentData(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationSerializationMsg.ComponentApplicationSerializationMsgBuilder builderForValue) {
        ensureComponentDataIsMutable();
        componentData_.add(builderForValue.build());
        
        return this;
      }
      
      @Override
      public com.google.protobuf.MessageLite buildPartial() {
        // Skips the grid and entry checks, returning whatever rows, cols and entries are present.
        return buildUnchecked();
      }
    }
    
    static {
      // The default grid has no rows or cols bits and an empty entry list.
      defaultInstance = new ApplicationDataMsg(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Versioned opaque payload labelled with a component name: string component, int32 version and
   * bytes payload, all three required.
   */
  public static final class ComponentApplicationSerializationMsg extends
      com.google.protobuf.GeneratedMessageLite implements
      ComponentApplicationSerializationMsgOrBuilder {
    // Use ComponentApplicationSerializationMsg.newBuilder() to construct.
    private ComponentApplicationSerializationMsg(ComponentApplicationSerializationMsgBuilder builder) {
      super(builder);
    }
    private ComponentApplicationSerializationMsg(boolean noInit) {}
    
    private static final ComponentApplicationSerializationMsg defaultInstance;
    public static ComponentApplicationSerializationMsg getDefaultInstance() {
      return defaultInstance;
    }
    
    public ComponentApplicationSerializationMsg defaultInstanceView() {
      return defaultInstance;
    }
    
    /**
     * Presence bits: 0x1 component, 0x2 version, 0x4 payload.
     */
    private int bitField0_;
    // required string component = 1;
    private java.lang.Object component_;
    public boolean hasComponent() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * A parsed name is kept as bytes until the first call. If they are valid UTF-8, the decoded
     * String replaces them and later calls skip decoding; otherwise every call decodes again.
     */
    public String getComponent() {
      java.lang.Object ref = component_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          component_ = s;
        }
        return s;
      }
    }
    /**
     * Used by writeTo and getSerializedSize; a name stored as a String is encoded once, and the
     * bytes then replace it.
     */
    private com.google.protobuf.ByteString getComponentBytes() {
      java.lang.Object ref = component_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        component_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // required int32 version = 2;
    private int version_;
    public boolean hasVersion() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getVersion() {
      return version_;
    }
    
    // required bytes payload = 3;
    private com.google.protobuf.ByteString payload_;
    public boolean hasPayload() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public com.google.protobuf.ByteString getPayload() {
      return payload_;
    }
    
    private void initFields() {
      component_ = "";
      version_ = 0;
      payload_ = com.google.protobuf.ByteString.EMPTY;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * All three fields are required, so an entry with component "viewer" and version 2 but no
     * payload reports false; an empty payload that was set does count.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasComponent()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasVersion()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasPayload()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getComponentBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, version_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, payload_);
      }
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Worked example: component "ab" costs 1 + 1 + 2 = 4, version 2 costs 2, and a 10-byte payload
     * costs 1 + 1 + 10 = 12; total 18.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1, getComponentBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, version_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, payload_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    public static ComponentApplicationSerializationMsgBuilder newBuilder() {
      return ComponentApplicationSerializationMsgBuilder.create();
    }
    public ComponentApplicationSerializationMsgBuilder createBuilder() {
      return newBuilder();
    }
    public static ComponentApplicationSerializationMsgBuilder newBuilderFrom(
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationSerializationMsg prototype) {
      // Copies the prototype's name through getComponent, so the builder holds the decoded String
      // form.
      return newBuilder().mergeFrom(prototype);
    }
    public ComponentApplicationSerializationMsgBuilder newBuilderFromThis() {
      return newBuilderFrom(this);
    }
    public com.google.protobuf.MessageLite.Builder toBuilder() {
      return newBuilderFromThis();
    }
    public com.google.protobuf.MessageLite.Builder newBuilderForType() {
      return createBuilder();
    }
    
    @Override
    public com.google.protobuf.MessageLite getDefaultInstanceForType() {
      return defaultInstanceView();
    }
    
    /**
     * Holds component as an Object, so the parse loop can keep raw bytes while setComponent stores
     * a String.
     */
    public static final class ComponentApplicationSerializationMsgBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ComponentApplicationSerializationMsg, ComponentApplicationSerializationMsgBuilder>
        implements
        ComponentApplicationSerializationMsgOrBuilder {
      private ComponentApplicationSerializationMsgBuilder() {
        initBuilder();
      }
      private void initBuilder() {}
      private static ComponentApplicationSerializationMsgBuilder create() {
        return new ComponentApplicationSerializationMsgBuilder();
      }
      
      /**
       * Returns all three fields to empty values with their bits cleared; build then fails until
       * all three are set again.
       */
      @Override
      public ComponentApplicationSerializationMsgBuilder clear() {
        super.clear();
        component_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        version_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        payload_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }
      
      @Override
      public ComponentApplicationSerializationMsgBuilder clone() {
        return create().mergeFrom(buildUnchecked());
      }
      
      @Override
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationSerializationMsg getDefaultInstanceForType() {
        return com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationSerializationMsg.getDefaultInstance();
      }
      
      /**
       * Throws when component, version or payload is unset; an empty name or payload that was set
       * passes.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationSerializationMsg build() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationSerializationMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Plain field copy with no lists, so nothing is frozen and the builder stays fully usable
       * afterwards.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationSerializationMsg buildUnchecked() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationSerializationMsg result = new com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationSerializationMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.component_ = component_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.version_ = version_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.payload_ = payload_;
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      /**
       * Each field set in other overwrites this builder's value; the payload is replaced, not
       * appended to.
       */
      public ComponentApplicationSerializationMsgBuilder mergeFrom(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationSerializationMsg other) {
        if (other == com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationSerializationMsg.getDefaultInstance()) return this;
        if (other.hasComponent()) {
          setComponent(other.getComponent());
        }
        if (other.hasVersion()) {
          setVersion(other.getVersion());
        }
        if (other.hasPayload()) {
          setPayload(other.getPayload());
        }
        return this;
      }
      
      public final boolean isInitialized() {
        if (!hasComponent()) {
          
          return false;
        }
        if (!hasVersion()) {
          
          return false;
        }
        if (!hasPayload()) {
          
          return false;
        }
        return true;
      }
      
      /**
       * Tag 10 is component (field 1, length-delimited), 16 is version (field 2, varint) and 26 is
       * payload (field 3, length-delimited).
       */
      public ComponentApplicationSerializationMsgBuilder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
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
            // Raw bytes are stored; UTF-8 is not checked at parse time.
            case 10: {
              bitField0_ |= 0x00000001;
              component_ = input.readBytes();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              version_ = input.readInt32();
              break;
            }
            case 26: {
              bitField0_ |= 0x00000004;
              payload_ = input.readBytes();
              break;
            }
          }
        }
      }
      
      private int bitField0_;
      
      // required string component = 1;
      private java.lang.Object component_ = "";
      public boolean hasComponent() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Null throws before the bit changes; an empty String is accepted and marks the name
       * present.
       */
      public ComponentApplicationSerializationMsgBuilder setComponent(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        component_ = value;
        
        return this;
      }
      
      // required int32 version = 2;
      private int version_ ;
      public boolean hasVersion() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public ComponentApplicationSerializationMsgBuilder setVersion(int value) {
        bitField0_ |= 0x00000002;
        version_ = value;
        
        return this;
      }
      
      // required bytes payload = 3;
      private com.google.protobuf.ByteString payload_ = com.google.protobuf.ByteString.EMPTY;
      public boolean hasPayload() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * Stored by reference; ByteString is immutable, so the caller's later use cannot alter it.
       */
      public ComponentApplicationSerializationMsgBuilder setPayload(com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        payload_ = value;
        
        return this;
      }
      
      @Override
      public com.google.protobuf.MessageLite buildPartial() {
        return buildUnchecked();
      }
    }
    
    static {
      // The default entry has no bits set, so it fails isInitialized as an entry of
      // ApplicationDataMsg.
      defaultInstance = new ComponentApplicationSerializationMsg(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Application state for one component: an optional ComponentApplicationStateDataMsg and a list
   * of ComponentDisplayStateDataMsg entries, each tied to a display by row and column. Neither
   * field is required, so an empty message is complete.
   */
  public static final class ComponentApplicationDataMsg extends
      com.google.protobuf.GeneratedMessageLite implements
      ComponentApplicationDataMsgOrBuilder {
    // Use ComponentApplicationDataMsg.newBuilder() to construct.
    private ComponentApplicationDataMsg(ComponentApplicationDataMsgBuilder builder) {
      super(builder);
    }
    private ComponentApplicationDataMsg(boolean noInit) {}
    
    private static final ComponentApplicationDataMsg defaultInstance;
    public static ComponentApplicationDataMsg getDefaultInstance() {
      return defaultInstance;
    }
    
    public ComponentApplicationDataMsg defaultInstanceView() {
      return defaultInstance;
    }
    
    /**
     * Only bit 0x1, for applicationStateData, is used in the message; the list has no presence
     * bit.
     */
    private int bitField0_;
    // optional .ComponentApplicationStateDataMsg applicationStateData = 1;
    private com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg applicationStateData_;
    public boolean hasApplicationStateData() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Returns the default state message, not null, when unset; check hasApplicationStateData
     * first.
     */
    public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg getApplicationStateData() {
      return applicationStateData_;
    }
    
    // repeated .ComponentDisplayStateDataMsg displayStateData = 2;
    private java.util.List<com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentDisplayStateDataMsg> displayStateData_;
    public java.util.List<com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentDisplayStateDataMsg> getDisplayStateDataList() {
      return displayStateData_;
    }
    public int getDisplayStateDataCount() { return displayStateData_.size(); }
    public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentDisplayStateDataMsg getDisplayStateData(int index) {
      return displayStateData_.get(index);
    }
    
    private void initFields() {
      applicationStateData_ = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg.getDefaultInstance();
      displayStateData_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * An absent state message is accepted, but a present one must itself be complete, as must
     * every display entry. Example: no state and one display entry whose identifier lacks col
     * gives false.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (hasApplicationStateData()) {
        if (!getApplicationStateData().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      for (int i = 0; i < getDisplayStateDataCount(); i++) {
        if (!getDisplayStateData(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Field 1 is written before every field-2 entry, whatever order the records arrived in.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, applicationStateData_);
      }
      for (int i = 0; i < displayStateData_.size(); i++) {
        output.writeMessage(2, displayStateData_.get(i));
      }
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Worked example: a state message of size 12 costs 1 + 1 + 12 = 14; three display entries of
     * size 15 cost 17 each, 51 in all; total 65.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, applicationStateData_);
      }
      for (int i = 0; i < displayStateData_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, displayStateData_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Only nested failures reject the bytes, since neither top-level field is required; an empty
     * array parses to a message with no state and no entries.
     */
    public static com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationDataMsg parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    
    public static ComponentApplicationDataMsgBuilder newBuilder() {
      return ComponentApplicationDataMsgBuilder.create();
    }
    public ComponentApplicationDataMsgBuilder createBuilder() {
      return newBuilder();
    }
    public static ComponentApplicationDataMsgBuilder newBuilderFrom(
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationDataMsg prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public ComponentApplicationDataMsgBuilder newBuilderFromThis() {
      return newBuilderFrom(this);
    }
    public com.google.protobuf.MessageLite.Builder toBuilder() {
      return newBuilderFromThis();
    }
    public com.google.protobuf.MessageLite.Builder newBuilderForType() {
      return createBuilder();
    }
    
    @Override
    public com.google.protobuf.MessageLite getDefaultInstanceForType() {
      return defaultInstanceView();
    }
    
    /**
     * Bit 0x2 in this builder marks displayStateData_ as an owned, mutable list, while bit 0x1 is
     * presence of applicationStateData.
     */
    public static final class ComponentApplicationDataMsgBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ComponentApplicationDataMsg, ComponentApplicationDataMsgBuilder>
        implements
        ComponentApplicationDataMsgOrBuilder {
      private ComponentApplicationDataMsgBuilder() {
        initBuilder();
      }
      private void initBuilder() {}
      private static ComponentApplicationDataMsgBuilder create() {
        return new ComponentApplicationDataMsgBuilder();
      }
      
      /**
       * The list returns to the immutable empty list with 0x2 clear, so the next add allocates a
       * fresh one.
       */
      @Override
      public ComponentApplicationDataMsgBuilder clear() {
        super.clear();
        applicationStateData_ = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        displayStateData_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }
      
      @Override
      public ComponentApplicationDataMsgBuilder clone() {
        // The two builders share the frozen display list afterwards; each copies it before adding.
        return create().mergeFrom(buildUnchecked());
      }
      
      @Override
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationDataMsg getDefaultInstanceForType() {
        return com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationDataMsg.getDefaultInstance();
      }
      
      /**
       * Fails only when a present state message or some display entry is incomplete; an empty
       * builder builds.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationDataMsg build() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationDataMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      private com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationDataMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationDataMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Freezes the owned display list before handing it over and clears 0x2, so a later
       * addDisplayStateData copies rather than changing the built message's list.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationDataMsg buildUnchecked() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationDataMsg result = new com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationDataMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.applicationStateData_ = applicationStateData_;
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          displayStateData_ = java.util.Collections.unmodifiableList(displayStateData_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.displayStateData_ = displayStateData_;
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      /**
       * The state message is merged field by field, and display entries are appended after the
       * builder's own.
       */
      public ComponentApplicationDataMsgBuilder mergeFrom(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationDataMsg other) {
        if (other == com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationDataMsg.getDefaultInstance()) return this;
        if (other.hasApplicationStateData()) {
          mergeApplicationStateData(other.getApplicationStateData());
        }
        if (!other.displayStateData_.isEmpty()) {
          if (displayStateData_.isEmpty()) {
            displayStateData_ = other.displayStateData_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureDisplayStateDataIsMutable();
            displayStateData_.addAll(other.displayStateData_);
          }
          
        }
        return this;
      }
      
      public final boolean isInitialized() {
        if (hasApplicationStateData()) {
          if (!getApplicationStateData().isInitialized()) {
            
            return false;
          }
        }
        for (int i = 0; i < getDisplayStateDataCount(); i++) {
          if (!getDisplayStateData(i).isInitialized()) {
            
            return false;
          }
        }
        return true;
      }
      
      /**
       * Tag 10 is the state message; a second occurrence merges into the first through a
       * sub-builder seeded with the current value. Tag 18 is a display entry and is always
       * appended.
       */
      public ComponentApplicationDataMsgBuilder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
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
              com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg.ComponentApplicationStateDataMsgBuilder subBuilder = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg.newBuilder();
              if (hasApplicationStateData()) {
                subBuilder.mergeFrom(getApplicationStateData());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setApplicationStateData(subBuilder.buildUnchecked());
              break;
            }
            case 18: {
              com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentDisplayStateDataMsg.ComponentDisplayStateDataMsgBuilder subBuilder = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentDisplayStateDataMsg.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addDisplayStateData(subBuilder.buildUnchecked());
              break;
            }
          }
        }
      }
      
      private int bitField0_;
      
      // optional .ComponentApplicationStateDataMsg applicationStateData = 1;
      private com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg applicationStateData_ = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg.getDefaultInstance();
      public boolean hasApplicationStateData() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg getApplicationStateData() {
        return applicationStateData_;
      }
      /**
       * Null throws; otherwise the message replaces any state held, with no merging.
       */
      public ComponentApplicationDataMsgBuilder setApplicationStateData(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        applicationStateData_ = value;
        
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Builds the given builder with the required-field check, so an incomplete state builder
       * throws here and leaves this builder unchanged.
       */
      public ComponentApplicationDataMsgBuilder setApplicationStateData(
          com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg.ComponentApplicationStateDataMsgBuilder builderForValue) {
        applicationStateData_ = builderForValue.build();
        
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Example: the current state has version 1 and payload P, and value sets only version 2; the
       * result keeps payload P and takes version 2.
       */
      public ComponentApplicationDataMsgBuilder mergeApplicationStateData(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg value) {
        if (((bitField0_ & 0x00000001) == 0x00000001) &&
            applicationStateData_ != com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg.getDefaultInstance()) {
          applicationStateData_ =
            com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg.newBuilderFrom(applicationStateData_).mergeFrom(value).buildUnchecked();
        } else {
          applicationStateData_ = value;
        }
        
        bitField0_ |= 0x00000001;
        return this;
      }
      
      // repeated .ComponentDisplayStateDataMsg displayStateData = 2;
      private java.util.List<com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentDisplayStateDataMsg> displayStateData_ =
        java.util.Collections.emptyList();
      /**
       * Copies on first change after a build, merge or clear, then marks the list owned so later
       * adds append in place.
       */
      private void ensureDisplayStateDataIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          displayStateData_ = new java.util.ArrayList<com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentDisplayStateDataMsg>(displayStateData_);
          bitField0_ |= 0x00000002;
         }
      }
      
      public int getDisplayStateDataCount() { return displayStateData_.size(); }
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentDisplayStateDataMsg getDisplayStateData(int index) {
        return displayStateData_.get(index);
      }
      /**
       * Null is refused before any copy is made; entries are appended in call order, which is the
       * order writeTo uses.
       */
      public ComponentApplicationDataMsgBuilder addDisplayStateData(
          com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentDisplayStateDataMsg value) {
        if (value == null) {
      throw new NullPointerException();
    }
    ensureDisplayStateDataIsMutable();
        displayStateData_.add(value);
        
        return this;
      }
      
      /**
       * Runs the required-field check on the entry's builder; an incomplete entry throws after the
       * list has been made owned.
       */
      public ComponentApplicationDataMsgBuilder addDisplayStateData(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentDisplayStateDataMsg.ComponentDisplayStateDataMsgBuilder builderForValue) {
        ensureDisplayStateDataIsMutable();
        displayStateData_.add(builderForValue.build());
        
        return this;
      }
      
      @Override
      public com.google.protobuf.MessageLite buildPartial() {
        // Returns without checking the state message or display entries.
        return buildUnchecked();
      }
    }
    
    static {
      // The default has no state bit and an empty display list.
      defaultInstance = new ComponentApplicationDataMsg(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Required int32 version and required bytes payload, with no nested messages.
   */
  public static final class ComponentApplicationStateDataMsg extends
      com.google.protobuf.GeneratedMessageLite implements
      ComponentApplicationStateDataMsgOrBuilder {
    // Use ComponentApplicationStateDataMsg.newBuilder() to construct.
    private ComponentApplicationStateDataMsg(ComponentApplicationStateDataMsgBuilder builder) {
      super(builder);
    }
    private ComponentApplicationStateDataMsg(boolean noInit) {}
    
    private static final ComponentApplicationStateDataMsg defaultInstance;
    public static ComponentApplicationStateDataMsg getDefaultInstance() {
      return defaultInstance;
    }
    
    public ComponentApplicationStateDataMsg defaultInstanceView() {
      return defaultInstance;
    }
    
    /**
     * Presence bits: 0x1 version, 0x2 payload.
     */
    private int bitField0_;
    // required int32 version = 1;
    private int version_;
    public boolean hasVersion() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getVersion() {
      return version_;
    }
    
    // required bytes payload = 2;
    private com.google.protobuf.ByteString payload_;
    public boolean hasPayload() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public com.google.protobuf.ByteString getPayload() {
      return payload_;
    }
    
    private void initFields() {
      version_ = 0;
      payload_ = com.google.protobuf.ByteString.EMPTY;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Both fields are required and there is nothing nested to check; version 0 counts once set.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasVersion()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasPayload()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, version_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, payload_);
      }
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Worked example: version 1 costs 2 and a 200-byte payload costs 1 + 2 + 200 = 203; total 205.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, version_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, payload_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    public static ComponentApplicationStateDataMsgBuilder newBuilder() {
      return ComponentApplicationStateDataMsgBuilder.create();
    }
    public ComponentApplicationStateDataMsgBuilder createBuilder() {
      return newBuilder();
    }
    public static ComponentApplicationStateDataMsgBuilder newBuilderFrom(
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public ComponentApplicationStateDataMsgBuilder newBuilderFromThis() {
      return newBuilderFrom(this);
    }
    public com.google.protobuf.MessageLite.Builder toBuilder() {
      return newBuilderFromThis();
    }
    public com.google.protobuf.MessageLite.Builder newBuilderForType() {
      return createBuilder();
    }
    
    @Override
    public com.google.protobuf.MessageLite getDefaultInstanceForType() {
      return defaultInstanceView();
    }
    
    /**
     * Builder for the state message; ComponentApplicationDataMsg's parse loop seeds one of these
     * with any state already held before merging new bytes.
     */
    public static final class ComponentApplicationStateDataMsgBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ComponentApplicationStateDataMsg, ComponentApplicationStateDataMsgBuilder>
        implements
        ComponentApplicationStateDataMsgOrBuilder {
      private ComponentApplicationStateDataMsgBuilder() {
        initBuilder();
      }
      private void initBuilder() {}
      private static ComponentApplicationStateDataMsgBuilder create() {
        return new ComponentApplicationStateDataMsgBuilder();
      }
      
      @Override
      public ComponentApplicationStateDataMsgBuilder clear() {
        super.clear();
        version_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        payload_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }
      
      @Override
      public ComponentApplicationStateDataMsgBuilder clone() {
        return create().mergeFrom(buildUnchecked());
      }
      
      @Override
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg getDefaultInstanceForType() {
        return com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg.getDefaultInstance();
      }
      
      /**
       * Throws unless both version and payload have been set.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg build() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Copies both fields and their bits one to one; there are no lists to freeze.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg buildUnchecked() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg result = new com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.version_ = version_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.payload_ = payload_;
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      /**
       * A payload set in other replaces this builder's payload entirely.
       */
      public ComponentApplicationStateDataMsgBuilder mergeFrom(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg other) {
        if (other == com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentApplicationStateDataMsg.getDefaultInstance()) return this;
        if (other.hasVersion()) {
          setVersion(other.getVersion());
        }
        if (other.hasPayload()) {
          setPayload(other.getPayload());
        }
        return this;
      }
      
      public final boolean isInitialized() {
        if (!hasVersion()) {
          
          return false;
        }
        if (!hasPayload()) {
          
          return false;
        }
        return true;
      }
      
      /**
       * Tag 8 is version and tag 18 is payload; a second payload record replaces the first.
       */
      public ComponentApplicationStateDataMsgBuilder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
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
              version_ = input.readInt32();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              payload_ = input.readBytes();
              break;
            }
          }
        }
      }
      
      private int bitField0_;
      
      // required int32 version = 1;
      private int version_ ;
      public boolean hasVersion() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Any int is accepted, and the bit is set even for 0.
       */
      public ComponentApplicationStateDataMsgBuilder setVersion(int value) {
        bitField0_ |= 0x00000001;
        version_ = value;
        
        return this;
      }
      
      // required bytes payload = 2;
      private com.google.protobuf.ByteString payload_ = com.google.protobuf.ByteString.EMPTY;
      public boolean hasPayload() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Null throws before the bit changes; empty bytes are accepted and count as present.
       */
      public ComponentApplicationStateDataMsgBuilder setPayload(com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        payload_ = value;
        
        return this;
      }
      
      @Override
      public com.google.protobuf.MessageLite buildPartial() {
        return buildUnchecked();
      }
    }
    
    static {
      // The default carries version 0 and empty bytes with both bits clear.
      defaultInstance = new ComponentApplicationStateDataMsg(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Versioned payload for one display position: a required DisplayIdentifierMsg of row and col, a
   * required int32 version and required bytes payload.
   */
  public static final class ComponentDisplayStateDataMsg extends
      com.google.protobuf.GeneratedMessageLite implements
      ComponentDisplayStateDataMsgOrBuilder {
    // Use ComponentDisplayStateDataMsg.newBuilder() to construct.
    private ComponentDisplayStateDataMsg(ComponentDisplayStateDataMsgBuilder builder) {
      super(builder);
    }
    private ComponentDisplayStateDataMsg(boolean noInit) {}
    
    private static final ComponentDisplayStateDataMsg defaultInstance;
    public static ComponentDisplayStateDataMsg getDefaultInstance() {
      return defaultInstance;
    }
    
    public ComponentDisplayStateDataMsg defaultInstanceView() {
      return defaultInstance;
    }
    
    /**
     * Presence bits: 0x1 displayIdentifier, 0x2 version, 0x4 payload.
     */
    private int bitField0_;
    // required .DisplayIdentifierMsg displayIdentifier = 1;
    private com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg displayIdentifier_;
    public boolean hasDisplayIdentifier() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg getDisplayIdentifier() {
      return displayIdentifier_;
    }
    
    // required int32 version = 2;
    private int version_;
    public boolean hasVersion() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getVersion() {
      return version_;
    }
    
    // required bytes payload = 3;
    private com.google.protobuf.ByteString payload_;
    public boolean hasPayload() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public com.google.protobuf.ByteString getPayload() {
      return payload_;
    }
    
    private void initFields() {
      displayIdentifier_ = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg.getDefaultInstance();
      version_ = 0;
      payload_ = com.google.protobuf.ByteString.EMPTY;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * The three presence bits are tested first and the nested identifier last, so a missing
     * version returns before an identifier lacking col is examined; both give false.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasDisplayIdentifier()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasVersion()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasPayload()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!getDisplayIdentifier().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * The identifier goes first as a length-delimited nested record under tag 10.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, displayIdentifier_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, version_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, payload_);
      }
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Worked example: an identifier with row 0 and col 1 has size 4 and costs 1 + 1 + 4 = 6;
     * version 3 costs 2; an 8-byte payload costs 10; total 18.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, displayIdentifier_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, version_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, payload_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    public static ComponentDisplayStateDataMsgBuilder newBuilder() {
      return ComponentDisplayStateDataMsgBuilder.create();
    }
    public ComponentDisplayStateDataMsgBuilder createBuilder() {
      return newBuilder();
    }
    public static ComponentDisplayStateDataMsgBuilder newBuilderFrom(
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentDisplayStateDataMsg prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public ComponentDisplayStateDataMsgBuilder newBuilderFromThis() {
      return newBuilderFrom(this);
    }
    public com.google.protobuf.MessageLite.Builder toBuilder() {
      return newBuilderFromThis();
    }
    public com.google.protobuf.MessageLite.Builder newBuilderForType() {
      return createBuilder();
    }
    
    @Override
    public com.google.protobuf.MessageLite getDefaultInstanceForType() {
      return defaultInstanceView();
    }
    
    /**
     * Builder for one display entry; ComponentApplicationDataMsg's parse loop fills one per tag-18
     * record.
     */
    public static final class ComponentDisplayStateDataMsgBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ComponentDisplayStateDataMsg, ComponentDisplayStateDataMsgBuilder>
        implements
        ComponentDisplayStateDataMsgOrBuilder {
      private ComponentDisplayStateDataMsgBuilder() {
        initBuilder();
      }
      private void initBuilder() {}
      private static ComponentDisplayStateDataMsgBuilder create() {
        return new ComponentDisplayStateDataMsgBuilder();
      }
      
      @Override
      public ComponentDisplayStateDataMsgBuilder clear() {
        super.clear();
        displayIdentifier_ = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        version_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        payload_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }
      
      @Override
      public ComponentDisplayStateDataMsgBuilder clone() {
        return create().mergeFrom(buildUnchecked());
      }
      
      @Override
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentDisplayStateDataMsg getDefaultInstanceForType() {
        return com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentDisplayStateDataMsg.getDefaultInstance();
      }
      
      /**
       * Throws unless all three fields are set and the identifier has both row and col.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentDisplayStateDataMsg build() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentDisplayStateDataMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Copies each field and its bit one to one; the identifier message is passed by reference.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentDisplayStateDataMsg buildUnchecked() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentDisplayStateDataMsg result = new com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentDisplayStateDataMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.displayIdentifier_ = displayIdentifier_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.version_ = version_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.payload_ = payload_;
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      /**
       * The identifier is merged field by field; version and payload are replaced when set in
       * other.
       */
      public ComponentDisplayStateDataMsgBuilder mergeFrom(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentDisplayStateDataMsg other) {
        if (other == com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentDisplayStateDataMsg.getDefaultInstance()) return this;
        if (other.hasDisplayIdentifier()) {
          mergeDisplayIdentifier(other.getDisplayIdentifier());
        }
        if (other.hasVersion()) {
          setVersion(other.getVersion());
        }
        if (other.hasPayload()) {
          setPayload(other.getPayload());
        }
        return this;
      }
      
      public final boolean isInitialized() {
        if (!hasDisplayIdentifier()) {
          
          return false;
        }
        if (!hasVersion()) {
          
          return false;
        }
        if (!hasPayload()) {
          
          return false;
        }
        if (!getDisplayIdentifier().isInitialized()) {
          
          return false;
        }
        return true;
      }
      
      /**
       * Tag 10 is the identifier, merged into any earlier one; 16 is version and 26 is payload.
       * The identifier case sets its bit through setDisplayIdentifier rather than directly.
       */
      public ComponentDisplayStateDataMsgBuilder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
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
              com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg.DisplayIdentifierMsgBuilder subBuilder = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg.newBuilder();
              if (hasDisplayIdentifier()) {
                subBuilder.mergeFrom(getDisplayIdentifier());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setDisplayIdentifier(subBuilder.buildUnchecked());
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              version_ = input.readInt32();
              break;
            }
            case 26: {
              bitField0_ |= 0x00000004;
              payload_ = input.readBytes();
              break;
            }
          }
        }
      }
      
      private int bitField0_;
      
      // required .DisplayIdentifierMsg displayIdentifier = 1;
      private com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg displayIdentifier_ = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg.getDefaultInstance();
      public boolean hasDisplayIdentifier() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg getDisplayIdentifier() {
        return displayIdentifier_;
      }
      /**
       * Null throws; otherwise the identifier replaces any held one outright, with no merging.
       */
      public ComponentDisplayStateDataMsgBuilder setDisplayIdentifier(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        displayIdentifier_ = value;
        
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Example: the current identifier has row 1, col 2, and value sets only col 5; the merge
       * gives row 1, col 5.
       */
      public ComponentDisplayStateDataMsgBuilder mergeDisplayIdentifier(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg value) {
        if (((bitField0_ & 0x00000001) == 0x00000001) &&
            displayIdentifier_ != com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg.getDefaultInstance()) {
          displayIdentifier_ =
            com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg.newBuilderFrom(displayIdentifier_).mergeFrom(value).buildUnchecked();
        } else {
          displayIdentifier_ = value;
        }
        
        bitField0_ |= 0x00000001;
        return this;
      }
      
      // required int32 version = 2;
      private int version_ ;
      public boolean hasVersion() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Sets the version bit; any int, including 0 or negatives, is accepted.
       */
      public ComponentDisplayStateDataMsgBuilder setVersion(int value) {
        bitField0_ |= 0x00000002;
        version_ = value;
        
        return this;
      }
      
      // required bytes payload = 3;
      private com.google.protobuf.ByteString payload_ = com.google.protobuf.ByteString.EMPTY;
      public boolean hasPayload() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * Null throws before the bit changes.
       */
      public ComponentDisplayStateDataMsgBuilder setPayload(com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        payload_ = value;
        
        return this;
      }
      
      @Override
      public com.google.protobuf.MessageLite buildPartial() {
        return buildUnchecked();
      }
    }
    
    static {
      // Default entry: a default identifier, version 0, empty payload, no bits.
      defaultInstance = new ComponentDisplayStateDataMsg(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Media side of the saved state: a required MediaSetSerializationMsg, a list of
   * GlobalMediaIdentifierMsg values named as open media, and a list of
   * ComponentMediaSerializationMsg entries.
   */
  public static final class MediaDataMsg extends
      com.google.protobuf.GeneratedMessageLite implements
      MediaDataMsgOrBuilder {
    // Use MediaDataMsg.newBuilder() to construct.
    private MediaDataMsg(MediaDataMsgBuilder builder) {
      super(builder);
    }
    private MediaDataMsg(boolean noInit) {}
    
    private static final MediaDataMsg defaultInstance;
    public static MediaDataMsg getDefaultInstance() {
      return defaultInstance;
    }
    
    public MediaDataMsg defaultInstanceView() {
      return defaultInstance;
    }
    
    /**
     * Only 0x1, for mediaSetSerialization, is kept in the message; both lists go without bits.
     */
    private int bitField0_;
    // required .MediaSetSerializationMsg mediaSetSerialization = 1;
    private com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg mediaSetSerialization_;
    public boolean hasMediaSetSerialization() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg getMediaSetSerialization() {
      return mediaSetSerialization_;
    }
    
    // repeated .GlobalMediaIdentifierMsg openMediaIdentifiers = 2;
    private java.util.List<com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg> openMediaIdentifiers_;
    /**
     * The list holds messages of another protos type; isInitialized asks each one for its own
     * completeness.
     */
    public java.util.List<com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg> getOpenMediaIdentifiersList() {
      return openMediaIdentifiers_;
    }
    public int getOpenMediaIdentifiersCount() { return openMediaIdentifiers_.size(); }
    public com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg getOpenMediaIdentifiers(int index) {
      return openMediaIdentifiers_.get(index);
    }
    
    // repeated .ComponentMediaSerializationMsg componentData = 3;
    private java.util.List<com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaSerializationMsg> componentData_;
    public java.util.List<com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaSerializationMsg> getComponentDataList() {
      return componentData_;
    }
    public int getComponentDataCount() { return componentData_.size(); }
    public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaSerializationMsg getComponentData(int index) {
      return componentData_.get(index);
    }
    
    private void initFields() {
      mediaSetSerialization_ = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg.getDefaultInstance();
      openMediaIdentifiers_ = java.util.Collections.emptyList();
      componentData_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Requires the media set message and checks it, then every open media identifier, then every
     * component entry, returning at the first failure.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasMediaSetSerialization()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!getMediaSetSerialization().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      for (int i = 0; i < getOpenMediaIdentifiersCount(); i++) {
        if (!getOpenMediaIdentifiers(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      for (int i = 0; i < getComponentDataCount(); i++) {
        if (!getComponentData(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Field 1 goes first, then all field-2 identifiers, then all field-3 entries, each list in
     * order.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, mediaSetSerialization_);
      }
      for (int i = 0; i < openMediaIdentifiers_.size(); i++) {
        output.writeMessage(2, openMediaIdentifiers_.get(i));
      }
      for (int i = 0; i < componentData_.size(); i++) {
        output.writeMessage(3, componentData_.get(i));
      }
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Worked example: a media set message of size 30 costs 1 + 1 + 30 = 32; two identifiers of
     * size 6 cost 8 each, 16 in all; with no component entries the total is 48.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, mediaSetSerialization_);
      }
      for (int i = 0; i < openMediaIdentifiers_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, openMediaIdentifiers_.get(i));
      }
      for (int i = 0; i < componentData_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, componentData_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Rejects bytes without a media set record, or with any incomplete identifier or entry.
     */
    public static com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaDataMsg parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    
    public static MediaDataMsgBuilder newBuilder() {
      return MediaDataMsgBuilder.create();
    }
    public MediaDataMsgBuilder createBuilder() {
      return newBuilder();
    }
    public static MediaDataMsgBuilder newBuilderFrom(
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaDataMsg prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public MediaDataMsgBuilder newBuilderFromThis() {
      return newBuilderFrom(this);
    }
    public com.google.protobuf.MessageLite.Builder toBuilder() {
      return newBuilderFromThis();
    }
    public com.google.protobuf.MessageLite.Builder newBuilderForType() {
      return createBuilder();
    }
    
    @Override
    public com.google.protobuf.MessageLite getDefaultInstanceForType() {
      return defaultInstanceView();
    }
    
    /**
     * Bits 0x2 and 0x4 track ownership of the two lists, while 0x1 is presence of the media set
     * message.
     */
    public static final class MediaDataMsgBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          MediaDataMsg, MediaDataMsgBuilder>
        implements
        MediaDataMsgOrBuilder {
      private MediaDataMsgBuilder() {
        initBuilder();
      }
      private void initBuilder() {}
      private static MediaDataMsgBuilder create() {
        return new MediaDataMsgBuilder();
      }
      
      /**
       * Each list returns to the immutable empty list with its ownership bit clear.
       */
      @Override
      public MediaDataMsgBuilder clear() {
        super.clear();
        mediaSetSerialization_ = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        openMediaIdentifiers_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        componentData_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }
      
      @Override
      public MediaDataMsgBuilder clone() {
        return create().mergeFrom(buildUnchecked());
      }
      
      @Override
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaDataMsg getDefaultInstanceForType() {
        return com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaDataMsg.getDefaultInstance();
      }
      
      /**
       * Throws when the media set is missing or incomplete, or any list element is incomplete.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaDataMsg build() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaDataMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      private com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaDataMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaDataMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Freezes whichever lists this builder owns and clears their bits independently; a list not
       * added to since the last build is passed on as it is.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaDataMsg buildUnchecked() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaDataMsg result = new com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaDataMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.mediaSetSerialization_ = mediaSetSerialization_;
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          openMediaIdentifiers_ = java.util.Collections.unmodifiableList(openMediaIdentifiers_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.openMediaIdentifiers_ = openMediaIdentifiers_;
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          componentData_ = java.util.Collections.unmodifiableList(componentData_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.componentData_ = componentData_;
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      /**
       * The media set message is merged, and both lists are appended. Each list is handled
       * separately, so one can be adopted while the other is copied.
       */
      public MediaDataMsgBuilder mergeFrom(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaDataMsg other) {
        if (other == com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaDataMsg.getDefaultInstance()) return this;
        if (other.hasMediaSetSerialization()) {
          mergeMediaSetSerialization(other.getMediaSetSerialization());
        }
        if (!other.openMediaIdentifiers_.isEmpty()) {
          if (openMediaIdentifiers_.isEmpty()) {
            openMediaIdentifiers_ = other.openMediaIdentifiers_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureOpenMediaIdentifiersIsMutable();
            openMediaIdentifiers_.addAll(other.openMediaIdentifiers_);
          }
          
        }
        if (!other.componentData_.isEmpty()) {
          if (componentData_.isEmpty()) {
            componentData_ = other.componentData_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensureComponentDataIsMutable();
            componentData_.addAll(other.componentData_);
          }
          
        }
        return this;
      }
      
      public final boolean isInitialized() {
        if (!hasMediaSetSerialization()) {
          
          return false;
        }
        if (!getMediaSetSerialization().isInitialized()) {
          
          return false;
        }
        for (int i = 0; i < getOpenMediaIdentifiersCount(); i++) {
          if (!getOpenMediaIdentifiers(i).isInitialized()) {
            
            return false;
          }
        }
        for (int i = 0; i < getComponentDataCount(); i++) {
          if (!getComponentData(i).isInitialized()) {
            
            return false;
          }
        }
        return true;
      }
      
      /**
       * Tag 10 is the media set message, merged into any earlier one; 18 is an open media
       * identifier and 26 a component entry, both appended.
       */
      public MediaDataMsgBuilder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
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
              com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg.MediaSetSerializationMsgBuilder subBuilder = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg.newBuilder();
              if (hasMediaSetSerialization()) {
                subBuilder.mergeFrom(getMediaSetSerialization());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setMediaSetSerialization(subBuilder.buildUnchecked());
              break;
            }
            case 18: {
              // Uses the other type's Builder, whose buildUnchecked is called below without a
              // required-field check.
              com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg.Builder subBuilder = com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addOpenMediaIdentifiers(subBuilder.buildUnchecked());
              break;
            }
            case 26: {
              com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaSerializationMsg.ComponentMediaSerializationMsgBuilder subBuilder = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaSerializationMsg.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addComponentData(subBuilder.buildUnchecked());
              break;
            }
          }
        }
      }
      
      private int bitField0_;
      
      // required .MediaSetSerializationMsg mediaSetSerialization = 1;
      private com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg mediaSetSerialization_ = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg.getDefaultInstance();
      public boolean hasMediaSetSerialization() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg getMediaSetSerialization() {
        return mediaSetSerialization_;
      }
      /**
       * Null throws; otherwise the media set message replaces any held one.
       */
      public MediaDataMsgBuilder setMediaSetSerialization(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        mediaSetSerialization_ = value;
        
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Builds with the required check, so a builder lacking the string throws here.
       */
      public MediaDataMsgBuilder setMediaSetSerialization(
          com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg.MediaSetSerializationMsgBuilder builderForValue) {
        mediaSetSerialization_ = builderForValue.build();
        
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * That message has a single string field, so merging one set value over another simply takes
       * the incoming string when it is set.
       */
      public MediaDataMsgBuilder mergeMediaSetSerialization(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg value) {
        if (((bitField0_ & 0x00000001) == 0x00000001) &&
            mediaSetSerialization_ != com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg.getDefaultInstance()) {
          mediaSetSerialization_ =
            com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg.newBuilderFrom(mediaSetSerialization_).mergeFrom(value).buildUnchecked();
        } else {
          mediaSetSerialization_ = value;
        }
        
        bitField0_ |= 0x00000001;
        return this;
      }
      
      // repeated .GlobalMediaIdentifierMsg openMediaIdentifiers = 2;
      private java.util.List<com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg> openMediaIdentifiers_ =
        java.util.Collections.emptyList();
      /**
       * Copies the identifier list once after a build, merge or clear, then marks it owned.
       */
      private void ensureOpenMediaIdentifiersIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          openMediaIdentifiers_ = new java.util.ArrayList<com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg>(openMediaIdentifiers_);
          bitField0_ |= 0x00000002;
         }
      }
      
      public int getOpenMediaIdentifiersCount() { return openMediaIdentifiers_.size(); }
      public com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg getOpenMediaIdentifiers(int index) {
        return openMediaIdentifiers_.get(index);
      }
      /**
       * Null throws before the list is copied, so a failed add leaves ownership unchanged.
       */
      public MediaDataMsgBuilder addOpenMediaIdentifiers(
          com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg value) {
        if (value == null) {
      throw new NullPointerException();
    }
    ensureOpenMediaIdentifiersIsMutable();
        openMediaIdentifiers_.add(value);
        
        return this;
      }
      
      
      // repeated .ComponentMediaSerializationMsg componentData = 3;
      private java.util.List<com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaSerializationMsg> componentData_ =
        java.util.Collections.emptyList();
      /**
       * Same copy-on-write step for the component entries, tracked by bit 0x4.
       */
      private void ensureComponentDataIsMutable() {
        if (!((bitField0_ & 0x00000004) == 0x00000004)) {
          componentData_ = new java.util.ArrayList<com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaSerializationMsg>(componentData_);
          bitField0_ |= 0x00000004;
         }
      }
      
      public int getComponentDataCount() { return componentData_.size(); }
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaSerializationMsg getComponentData(int index) {
        return componentData_.get(index);
      }
      /**
       * Appends after any existing entries; null is refused first.
       */
      public MediaDataMsgBuilder addComponentData(
          com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaSerializationMsg value) {
        if (value == null) {
      throw new NullPointerException();
    }
    ensureComponentDataIsMutable();
        componentData_.add(value);
        
        return this;
      }
      
      /**
       * Checks the entry's builder with build, so an incomplete entry throws after the list has
       * become owned.
       */
      public MediaDataMsgBuilder addComponentData(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaSerializationMsg.ComponentMediaSerializationMsgBuilder builderForValue) {
        ensureComponentDataIsMutable();
        componentData_.add(builderForValue.build());
        
        return this;
      }
      
      @Override
      public com.google.protobuf.MessageLite buildPartial() {
        // Returns without any check of the media set or list elements.
        return buildUnchecked();
      }
    }
    
    static {
      // Default: the default media set, two empty lists, no bits.
      defaultInstance = new MediaDataMsg(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Wrapper around a single required string field named mediaSetSerialization; the text is opaque
   * to this class.
   */
  public static final class MediaSetSerializationMsg extends
      com.google.protobuf.GeneratedMessageLite implements
      MediaSetSerializationMsgOrBuilder {
    // Use MediaSetSerializationMsg.newBuilder() to construct.
    private MediaSetSerializationMsg(MediaSetSerializationMsgBuilder builder) {
      super(builder);
    }
    private MediaSetSerializationMsg(boolean noInit) {}
    
    private static final MediaSetSerializationMsg defaultInstance;
    public static MediaSetSerializationMsg getDefaultInstance() {
      return defaultInstance;
    }
    
    public MediaSetSerializationMsg defaultInstanceView() {
      return defaultInstance;
    }
    
    /**
     * Single presence bit 0x1 for the string.
     */
    private int bitField0_;
    // required string mediaSetSerialization = 1;
    private java.lang.Object mediaSetSerialization_;
    public boolean hasMediaSetSerialization() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Returns the cached String or decodes stored bytes, caching the result only when the bytes
     * are valid UTF-8.
     */
    public String getMediaSetSerialization() {
      java.lang.Object ref = mediaSetSerialization_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          mediaSetSerialization_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a stored String once for writing and sizing, keeping the bytes in its place.
     */
    private com.google.protobuf.ByteString getMediaSetSerializationBytes() {
      java.lang.Object ref = mediaSetSerialization_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        mediaSetSerialization_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    private void initFields() {
      mediaSetSerialization_ = "";
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Complete once the string has been set, even to the empty string.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasMediaSetSerialization()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getMediaSetSerializationBytes());
      }
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Worked example: a 100-character ASCII string costs 1 tag + 1 length + 100 = 102 bytes; from
     * 128 encoded bytes the length prefix grows to 2.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1, getMediaSetSerializationBytes());
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    public static MediaSetSerializationMsgBuilder newBuilder() {
      return MediaSetSerializationMsgBuilder.create();
    }
    public MediaSetSerializationMsgBuilder createBuilder() {
      return newBuilder();
    }
    public static MediaSetSerializationMsgBuilder newBuilderFrom(
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg prototype) {
      // Copies the prototype's string in decoded form through getMediaSetSerialization.
      return newBuilder().mergeFrom(prototype);
    }
    public MediaSetSerializationMsgBuilder newBuilderFromThis() {
      return newBuilderFrom(this);
    }
    public com.google.protobuf.MessageLite.Builder toBuilder() {
      return newBuilderFromThis();
    }
    public com.google.protobuf.MessageLite.Builder newBuilderForType() {
      return createBuilder();
    }
    
    @Override
    public com.google.protobuf.MessageLite getDefaultInstanceForType() {
      return defaultInstanceView();
    }
    
    /**
     * Builder with one Object field that holds a String from the setter or raw bytes from the
     * parser.
     */
    public static final class MediaSetSerializationMsgBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          MediaSetSerializationMsg, MediaSetSerializationMsgBuilder>
        implements
        MediaSetSerializationMsgOrBuilder {
      private MediaSetSerializationMsgBuilder() {
        initBuilder();
      }
      private void initBuilder() {}
      private static MediaSetSerializationMsgBuilder create() {
        return new MediaSetSerializationMsgBuilder();
      }
      
      @Override
      public MediaSetSerializationMsgBuilder clear() {
        super.clear();
        mediaSetSerialization_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }
      
      @Override
      public MediaSetSerializationMsgBuilder clone() {
        return create().mergeFrom(buildUnchecked());
      }
      
      @Override
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg getDefaultInstanceForType() {
        return com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg.getDefaultInstance();
      }
      
      /**
       * Throws unless the string has been set.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg build() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Copies the string in whatever form is held, along with its bit.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg buildUnchecked() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg result = new com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.mediaSetSerialization_ = mediaSetSerialization_;
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      /**
       * A string set in other replaces the builder's string whole; strings are not joined.
       */
      public MediaSetSerializationMsgBuilder mergeFrom(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg other) {
        if (other == com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.MediaSetSerializationMsg.getDefaultInstance()) return this;
        if (other.hasMediaSetSerialization()) {
          setMediaSetSerialization(other.getMediaSetSerialization());
        }
        return this;
      }
      
      public final boolean isInitialized() {
        if (!hasMediaSetSerialization()) {
          
          return false;
        }
        return true;
      }
      
      /**
       * Tag 10 is the only known tag; any other field is skipped by parseUnknownField.
       */
      public MediaSetSerializationMsgBuilder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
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
              mediaSetSerialization_ = input.readBytes();
              break;
            }
          }
        }
      }
      
      private int bitField0_;
      
      // required string mediaSetSerialization = 1;
      private java.lang.Object mediaSetSerialization_ = "";
      public boolean hasMediaSetSerialization() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Null throws before the bit changes; the empty string is accepted and counts as set.
       */
      public MediaSetSerializationMsgBuilder setMediaSetSerialization(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        mediaSetSerialization_ = value;
        
        return this;
      }
      
      @Override
      public com.google.protobuf.MessageLite buildPartial() {
        return buildUnchecked();
      }
    }
    
    static {
      // Default holds the empty String with its bit clear.
      defaultInstance = new MediaSetSerializationMsg(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Same shape as the application-side component entry, a required component name, int32 version
   * and bytes payload, and used as the element type of MediaDataMsg's componentData list.
   */
  public static final class ComponentMediaSerializationMsg extends
      com.google.protobuf.GeneratedMessageLite implements
      ComponentMediaSerializationMsgOrBuilder {
    // Use ComponentMediaSerializationMsg.newBuilder() to construct.
    private ComponentMediaSerializationMsg(ComponentMediaSerializationMsgBuilder builder) {
      super(builder);
    }
    private ComponentMediaSerializationMsg(boolean noInit) {}
    
    private static final ComponentMediaSerializationMsg defaultInstance;
    public static ComponentMediaSerializationMsg getDefaultInstance() {
      return defaultInstance;
    }
    
    public ComponentMediaSerializationMsg defaultInstanceView() {
      return defaultInstance;
    }
    
    /**
     * Presence bits: 0x1 component, 0x2 version, 0x4 payload.
     */
    private int bitField0_;
    // required string component = 1;
    private java.lang.Object component_;
    public boolean hasComponent() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Decodes stored bytes on demand and keeps the String only for valid UTF-8, so the encoded
     * form read in is preserved otherwise.
     */
    public String getComponent() {
      java.lang.Object ref = component_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          component_ = s;
        }
        return s;
      }
    }
    /**
     * Called from sizing and writing; replaces a stored String with its UTF-8 bytes.
     */
    private com.google.protobuf.ByteString getComponentBytes() {
      java.lang.Object ref = component_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        component_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // required int32 version = 2;
    private int version_;
    public boolean hasVersion() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getVersion() {
      return version_;
    }
    
    // required bytes payload = 3;
    private com.google.protobuf.ByteString payload_;
    public boolean hasPayload() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public com.google.protobuf.ByteString getPayload() {
      return payload_;
    }
    
    private void initFields() {
      component_ = "";
      version_ = 0;
      payload_ = com.google.protobuf.ByteString.EMPTY;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * All three fields must be set; an empty name or payload that was set still passes.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasComponent()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasVersion()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasPayload()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getComponentBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, version_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, payload_);
      }
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Worked example: component "media" costs 1 + 1 + 5 = 7, version 1 costs 2, and a 50-byte
     * payload costs 52; total 61.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1, getComponentBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, version_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, payload_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    public static ComponentMediaSerializationMsgBuilder newBuilder() {
      return ComponentMediaSerializationMsgBuilder.create();
    }
    public ComponentMediaSerializationMsgBuilder createBuilder() {
      return newBuilder();
    }
    public static ComponentMediaSerializationMsgBuilder newBuilderFrom(
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaSerializationMsg prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public ComponentMediaSerializationMsgBuilder newBuilderFromThis() {
      return newBuilderFrom(this);
    }
    public com.google.protobuf.MessageLite.Builder toBuilder() {
      return newBuilderFromThis();
    }
    public com.google.protobuf.MessageLite.Builder newBuilderForType() {
      return createBuilder();
    }
    
    @Override
    public com.google.protobuf.MessageLite getDefaultInstanceForType() {
      return defaultInstanceView();
    }
    
    /**
     * Builder for one media component entry; MediaDataMsg's parse loop creates one per tag-26
     * record.
     */
    public static final class ComponentMediaSerializationMsgBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ComponentMediaSerializationMsg, ComponentMediaSerializationMsgBuilder>
        implements
        ComponentMediaSerializationMsgOrBuilder {
      private ComponentMediaSerializationMsgBuilder() {
        initBuilder();
      }
      private void initBuilder() {}
      private static ComponentMediaSerializationMsgBuilder create() {
        return new ComponentMediaSerializationMsgBuilder();
      }
      
      @Override
      public ComponentMediaSerializationMsgBuilder clear() {
        super.clear();
        component_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        version_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        payload_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }
      
      @Override
      public ComponentMediaSerializationMsgBuilder clone() {
        return create().mergeFrom(buildUnchecked());
      }
      
      @Override
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaSerializationMsg getDefaultInstanceForType() {
        return com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaSerializationMsg.getDefaultInstance();
      }
      
      /**
       * Throws unless name, version and payload are all set.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaSerializationMsg build() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaSerializationMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Copies all three fields and their bits; the builder stays usable afterwards.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaSerializationMsg buildUnchecked() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaSerializationMsg result = new com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaSerializationMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.component_ = component_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.version_ = version_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.payload_ = payload_;
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      /**
       * Set fields of other overwrite this builder's values; the name arrives decoded through
       * getComponent.
       */
      public ComponentMediaSerializationMsgBuilder mergeFrom(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaSerializationMsg other) {
        if (other == com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaSerializationMsg.getDefaultInstance()) return this;
        if (other.hasComponent()) {
          setComponent(other.getComponent());
        }
        if (other.hasVersion()) {
          setVersion(other.getVersion());
        }
        if (other.hasPayload()) {
          setPayload(other.getPayload());
        }
        return this;
      }
      
      public final boolean isInitialized() {
        if (!hasComponent()) {
          
          return false;
        }
        if (!hasVersion()) {
          
          return false;
        }
        if (!hasPayload()) {
          
          return false;
        }
        return true;
      }
      
      /**
       * Tag 10 is the name, 16 the version and 26 the payload; repeats overwrite earlier values.
       */
      public ComponentMediaSerializationMsgBuilder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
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
              component_ = input.readBytes();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              version_ = input.readInt32();
              break;
            }
            case 26: {
              bitField0_ |= 0x00000004;
              payload_ = input.readBytes();
              break;
            }
          }
        }
      }
      
      private int bitField0_;
      
      // required string component = 1;
      private java.lang.Object component_ = "";
      public boolean hasComponent() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Null throws; the String form is stored and encoded only when the built message is sized or
       * written.
       */
      public ComponentMediaSerializationMsgBuilder setComponent(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        component_ = value;
        
        return this;
      }
      
      // required int32 version = 2;
      private int version_ ;
      public boolean hasVersion() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public ComponentMediaSerializationMsgBuilder setVersion(int value) {
        bitField0_ |= 0x00000002;
        version_ = value;
        
        return this;
      }
      
      // required bytes payload = 3;
      private com.google.protobuf.ByteString payload_ = com.google.protobuf.ByteString.EMPTY;
      public boolean hasPayload() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * Null throws before the bit is set.
       */
      public ComponentMediaSerializationMsgBuilder setPayload(com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        payload_ = value;
        
        return this;
      }
      
      @Override
      public com.google.protobuf.MessageLite buildPartial() {
        return buildUnchecked();
      }
    }
    
    static {
      // Default entry with no bits, which fails isInitialized.
      defaultInstance = new ComponentMediaSerializationMsg(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Media state for a component: a list of per-media state entries and a list of per-media,
   * per-display entries. There are no singular fields, so this message keeps no presence mask and
   * is complete whenever all its entries are.
   */
  public static final class ComponentMediaDataMsg extends
      com.google.protobuf.GeneratedMessageLite implements
      ComponentMediaDataMsgOrBuilder {
    // Use ComponentMediaDataMsg.newBuilder() to construct.
    private ComponentMediaDataMsg(ComponentMediaDataMsgBuilder builder) {
      super(builder);
    }
    private ComponentMediaDataMsg(boolean noInit) {}
    
    private static final ComponentMediaDataMsg defaultInstance;
    public static ComponentMediaDataMsg getDefaultInstance() {
      return defaultInstance;
    }
    
    public ComponentMediaDataMsg defaultInstanceView() {
      return defaultInstance;
    }
    
    // repeated .ComponentMediaStateDataMsg applicationMediaStateData = 2;
    private java.util.List<com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaStateDataMsg> applicationMediaStateData_;
    /**
     * Returns an empty or unmodifiable list, so callers cannot add to the message's entries.
     */
    public java.util.List<com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaStateDataMsg> getApplicationMediaStateDataList() {
      return applicationMediaStateData_;
    }
    public int getApplicationMediaStateDataCount() { return applicationMediaStateData_.size(); }
    public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaStateDataMsg getApplicationMediaStateData(int index) {
      return applicationMediaStateData_.get(index);
    }
    
    // repeated .ComponentMediaDisplayStateDataMsg mediaDisplayStateData = 3;
    private java.util.List<com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDisplayStateDataMsg> mediaDisplayStateData_;
    public java.util.List<com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDisplayStateDataMsg> getMediaDisplayStateDataList() {
      return mediaDisplayStateData_;
    }
    public int getMediaDisplayStateDataCount() { return mediaDisplayStateData_.size(); }
    public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDisplayStateDataMsg getMediaDisplayStateData(int index) {
      return mediaDisplayStateData_.get(index);
    }
    
    private void initFields() {
      applicationMediaStateData_ = java.util.Collections.emptyList();
      mediaDisplayStateData_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Walks both lists and stops at the first incomplete entry; two empty lists pass.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      for (int i = 0; i < getApplicationMediaStateDataCount(); i++) {
        if (!getApplicationMediaStateData(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      for (int i = 0; i < getMediaDisplayStateDataCount(); i++) {
        if (!getMediaDisplayStateData(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Fields 2 and 3 are written in that order; no field 1 is written by this class.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      for (int i = 0; i < applicationMediaStateData_.size(); i++) {
        output.writeMessage(2, applicationMediaStateData_.get(i));
      }
      for (int i = 0; i < mediaDisplayStateData_.size(); i++) {
        output.writeMessage(3, mediaDisplayStateData_.get(i));
      }
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Worked example: two state entries of size 20 cost 22 each and one display entry of size 25
     * costs 27; total 71.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      for (int i = 0; i < applicationMediaStateData_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, applicationMediaStateData_.get(i));
      }
      for (int i = 0; i < mediaDisplayStateData_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, mediaDisplayStateData_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Fails only when some list entry is incomplete, since nothing at this level is required.
     */
    public static com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDataMsg parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    
    public static ComponentMediaDataMsgBuilder newBuilder() {
      return ComponentMediaDataMsgBuilder.create();
    }
    public ComponentMediaDataMsgBuilder createBuilder() {
      return newBuilder();
    }
    public static ComponentMediaDataMsgBuilder newBuilderFrom(
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDataMsg prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public ComponentMediaDataMsgBuilder newBuilderFromThis() {
      return newBuilderFrom(this);
    }
    public com.google.protobuf.MessageLite.Builder toBuilder() {
      return newBuilderFromThis();
    }
    public com.google.protobuf.MessageLite.Builder newBuilderForType() {
      return createBuilder();
    }
    
    @Override
    public com.google.protobuf.MessageLite getDefaultInstanceForType() {
      return defaultInstanceView();
    }
    
    /**
     * Bits 0x1 and 0x2 mark ownership of the two lists; neither is a presence bit.
     */
    public static final class ComponentMediaDataMsgBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ComponentMediaDataMsg, ComponentMediaDataMsgBuilder>
        implements
        ComponentMediaDataMsgOrBuilder {
      private ComponentMediaDataMsgBuilder() {
        initBuilder();
      }
      private void initBuilder() {}
      private static ComponentMediaDataMsgBuilder create() {
        return new ComponentMediaDataMsgBuilder();
      }
      
      /**
       * Both lists return to the immutable empty list, and both ownership bits are cleared.
       */
      @Override
      public ComponentMediaDataMsgBuilder clear() {
        super.clear();
        applicationMediaStateData_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        mediaDisplayStateData_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }
      
      @Override
      public ComponentMediaDataMsgBuilder clone() {
        return create().mergeFrom(buildUnchecked());
      }
      
      @Override
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDataMsg getDefaultInstanceForType() {
        return com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDataMsg.getDefaultInstance();
      }
      
      /**
       * Throws when any entry in either list is incomplete.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDataMsg build() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDataMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      private com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDataMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDataMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Freezes each owned list and clears its ownership bit; the message receives no mask.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDataMsg buildUnchecked() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDataMsg result = new com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDataMsg(this);
        int from_bitField0_ = bitField0_;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          applicationMediaStateData_ = java.util.Collections.unmodifiableList(applicationMediaStateData_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.applicationMediaStateData_ = applicationMediaStateData_;
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          mediaDisplayStateData_ = java.util.Collections.unmodifiableList(mediaDisplayStateData_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.mediaDisplayStateData_ = mediaDisplayStateData_;
        return result;
      }
      
      /**
       * Appends other's entries to each list separately, adopting other's list outright when this
       * builder's is empty.
       */
      public ComponentMediaDataMsgBuilder mergeFrom(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDataMsg other) {
        if (other == com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDataMsg.getDefaultInstance()) return this;
        if (!other.applicationMediaStateData_.isEmpty()) {
          if (applicationMediaStateData_.isEmpty()) {
            applicationMediaStateData_ = other.applicationMediaStateData_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureApplicationMediaStateDataIsMutable();
            applicationMediaStateData_.addAll(other.applicationMediaStateData_);
          }
          
        }
        if (!other.mediaDisplayStateData_.isEmpty()) {
          if (mediaDisplayStateData_.isEmpty()) {
            mediaDisplayStateData_ = other.mediaDisplayStateData_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureMediaDisplayStateDataIsMutable();
            mediaDisplayStateData_.addAll(other.mediaDisplayStateData_);
          }
          
        }
        return this;
      }
      
      public final boolean isInitialized() {
        for (int i = 0; i < getApplicationMediaStateDataCount(); i++) {
          if (!getApplicationMediaStateData(i).isInitialized()) {
            
            return false;
          }
        }
        for (int i = 0; i < getMediaDisplayStateDataCount(); i++) {
          if (!getMediaDisplayStateData(i).isInitialized()) {
            
            return false;
          }
        }
        return true;
      }
      
      /**
       * Tag 18 is a state entry (field 2) and 26 a display entry (field 3), both appended. A
       * field-1 record is not known here and is skipped by parseUnknownField.
       */
      public ComponentMediaDataMsgBuilder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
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
            case 18: {
              com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaStateDataMsg.ComponentMediaStateDataMsgBuilder subBuilder = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaStateDataMsg.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addApplicationMediaStateData(subBuilder.buildUnchecked());
              break;
            }
            case 26: {
              com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDisplayStateDataMsg.ComponentMediaDisplayStateDataMsgBuilder subBuilder = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDisplayStateDataMsg.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addMediaDisplayStateData(subBuilder.buildUnchecked());
              break;
            }
          }
        }
      }
      
      private int bitField0_;
      
      // repeated .ComponentMediaStateDataMsg applicationMediaStateData = 2;
      private java.util.List<com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaStateDataMsg> applicationMediaStateData_ =
        java.util.Collections.emptyList();
      /**
       * Copies the state list once after a build, merge or clear and marks it owned with bit 0x1.
       */
      private void ensureApplicationMediaStateDataIsMutable() {
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
          applicationMediaStateData_ = new java.util.ArrayList<com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaStateDataMsg>(applicationMediaStateData_);
          bitField0_ |= 0x00000001;
         }
      }
      
      public int getApplicationMediaStateDataCount() { return applicationMediaStateData_.size(); }
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaStateDataMsg getApplicationMediaStateData(int index) {
        return applicationMediaStateData_.get(index);
      }
      /**
       * Null is refused before any copy; entries keep their call order.
       */
      public ComponentMediaDataMsgBuilder addApplicationMediaStateData(
          com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaStateDataMsg value) {
        if (value == null) {
      throw new NullPointerException();
    }
    ensureApplicationMediaStateDataIsMutable();
        applicationMediaStateData_.add(value);
        
        return this;
      }
      
      /**
       * Runs build on the entry's builder, so an incomplete entry throws here.
       */
      public ComponentMediaDataMsgBuilder addApplicationMediaStateData(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaStateDataMsg.ComponentMediaStateDataMsgBuilder builderForValue) {
        ensureApplicationMediaStateDataIsMutable();
        applicationMediaStateData_.add(builderForValue.build());
        
        return this;
      }
      
      // repeated .ComponentMediaDisplayStateDataMsg mediaDisplayStateData = 3;
      private java.util.List<com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDisplayStateDataMsg> mediaDisplayStateData_ =
        java.util.Collections.emptyList();
      /**
       * Same copy-on-write step for the display list, tracked by bit 0x2.
       */
      private void ensureMediaDisplayStateDataIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          mediaDisplayStateData_ = new java.util.ArrayList<com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDisplayStateDataMsg>(mediaDisplayStateData_);
          bitField0_ |= 0x00000002;
         }
      }
      
      public int getMediaDisplayStateDataCount() { return mediaDisplayStateData_.size(); }
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDisplayStateDataMsg getMediaDisplayStateData(int index) {
        return mediaDisplayStateData_.get(index);
      }
      /**
       * Null throws before the list is copied.
       */
      public ComponentMediaDataMsgBuilder addMediaDisplayStateData(
          com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDisplayStateDataMsg value) {
        if (value == null) {
      throw new NullPointerException();
    }
    ensureMediaDisplayStateDataIsMutable();
        mediaDisplayStateData_.add(value);
        
        return this;
      }
      
      /**
       * Uses build, not buildUnchecked, so only complete display entries are added this way.
       */
      public ComponentMediaDataMsgBuilder addMediaDisplayStateData(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDisplayStateDataMsg.ComponentMediaDisplayStateDataMsgBuilder builderForValue) {
        ensureMediaDisplayStateDataIsMutable();
        mediaDisplayStateData_.add(builderForValue.build());
        
        return this;
      }
      
      @Override
      public com.google.protobuf.MessageLite buildPartial() {
        // Returns the message without checking any entry.
        return buildUnchecked();
      }
    }
    
    static {
      // Default with two empty lists.
      defaultInstance = new ComponentMediaDataMsg(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Versioned payload for one media item: a required GlobalMediaIdentifierMsg, an int32 version
   * and bytes payload.
   */
  public static final class ComponentMediaStateDataMsg extends
      com.google.protobuf.GeneratedMessageLite implements
      ComponentMediaStateDataMsgOrBuilder {
    // Use ComponentMediaStateDataMsg.newBuilder() to construct.
    private ComponentMediaStateDataMsg(ComponentMediaStateDataMsgBuilder builder) {
      super(builder);
    }
    private ComponentMediaStateDataMsg(boolean noInit) {}
    
    private static final ComponentMediaStateDataMsg defaultInstance;
    public static ComponentMediaStateDataMsg getDefaultInstance() {
      return defaultInstance;
    }
    
    public ComponentMediaStateDataMsg defaultInstanceView() {
      return defaultInstance;
    }
    
    /**
     * Presence bits: 0x1 mediaIdentifier, 0x2 version, 0x4 payload.
     */
    private int bitField0_;
    // required .GlobalMediaIdentifierMsg mediaIdentifier = 1;
    private com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg mediaIdentifier_;
    public boolean hasMediaIdentifier() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg getMediaIdentifier() {
      return mediaIdentifier_;
    }
    
    // required int32 version = 2;
    private int version_;
    public boolean hasVersion() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getVersion() {
      return version_;
    }
    
    // required bytes payload = 3;
    private com.google.protobuf.ByteString payload_;
    public boolean hasPayload() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public com.google.protobuf.ByteString getPayload() {
      return payload_;
    }
    
    private void initFields() {
      mediaIdentifier_ = com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg.getDefaultInstance();
      version_ = 0;
      payload_ = com.google.protobuf.ByteString.EMPTY;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Checks the three bits first, then asks the identifier, a message of the other protos type,
     * for its own completeness.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasMediaIdentifier()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasVersion()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasPayload()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!getMediaIdentifier().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, mediaIdentifier_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, version_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, payload_);
      }
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Worked example: an identifier of size 8 costs 10, version 2 costs 2, and a 64-byte payload
     * costs 66; total 78.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, mediaIdentifier_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, version_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, payload_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    public static ComponentMediaStateDataMsgBuilder newBuilder() {
      return ComponentMediaStateDataMsgBuilder.create();
    }
    public ComponentMediaStateDataMsgBuilder createBuilder() {
      return newBuilder();
    }
    public static ComponentMediaStateDataMsgBuilder newBuilderFrom(
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaStateDataMsg prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public ComponentMediaStateDataMsgBuilder newBuilderFromThis() {
      return newBuilderFrom(this);
    }
    public com.google.protobuf.MessageLite.Builder toBuilder() {
      return newBuilderFromThis();
    }
    public com.google.protobuf.MessageLite.Builder newBuilderForType() {
      return createBuilder();
    }
    
    @Override
    public com.google.protobuf.MessageLite getDefaultInstanceForType() {
      return defaultInstanceView();
    }
    
    /**
     * Builder for one media state entry; ComponentMediaDataMsg's parse loop makes one per tag-18
     * record.
     */
    public static final class ComponentMediaStateDataMsgBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ComponentMediaStateDataMsg, ComponentMediaStateDataMsgBuilder>
        implements
        ComponentMediaStateDataMsgOrBuilder {
      private ComponentMediaStateDataMsgBuilder() {
        initBuilder();
      }
      private void initBuilder() {}
      private static ComponentMediaStateDataMsgBuilder create() {
        return new ComponentMediaStateDataMsgBuilder();
      }
      
      @Override
      public ComponentMediaStateDataMsgBuilder clear() {
        super.clear();
        mediaIdentifier_ = com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        version_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        payload_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }
      
      @Override
      public ComponentMediaStateDataMsgBuilder clone() {
        return create().mergeFrom(buildUnchecked());
      }
      
      @Override
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaStateDataMsg getDefaultInstanceForType() {
        return com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaStateDataMsg.getDefaultInstance();
      }
      
      /**
       * Throws unless all three fields are set and the identifier is complete.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaStateDataMsg build() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaStateDataMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Copies the identifier by reference, with version, payload and their bits.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaStateDataMsg buildUnchecked() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaStateDataMsg result = new com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaStateDataMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.mediaIdentifier_ = mediaIdentifier_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.version_ = version_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.payload_ = payload_;
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      /**
       * The identifier is merged field by field; version and payload are replaced when set in
       * other.
       */
      public ComponentMediaStateDataMsgBuilder mergeFrom(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaStateDataMsg other) {
        if (other == com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaStateDataMsg.getDefaultInstance()) return this;
        if (other.hasMediaIdentifier()) {
          mergeMediaIdentifier(other.getMediaIdentifier());
        }
        if (other.hasVersion()) {
          setVersion(other.getVersion());
        }
        if (other.hasPayload()) {
          setPayload(other.getPayload());
        }
        return this;
      }
      
      public final boolean isInitialized() {
        if (!hasMediaIdentifier()) {
          
          return false;
        }
        if (!hasVersion()) {
          
          return false;
        }
        if (!hasPayload()) {
          
          return false;
        }
        if (!getMediaIdentifier().isInitialized()) {
          
          return false;
        }
        return true;
      }
      
      /**
       * The identifier's sub-builder comes from the other protos type's newBuilder and is seeded
       * with any identifier already held; 16 is version and 26 payload.
       */
      public ComponentMediaStateDataMsgBuilder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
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
              com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg.Builder subBuilder = com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg.newBuilder();
              if (hasMediaIdentifier()) {
                subBuilder.mergeFrom(getMediaIdentifier());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setMediaIdentifier(subBuilder.buildUnchecked());
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              version_ = input.readInt32();
              break;
            }
            case 26: {
              bitField0_ |= 0x00000004;
              payload_ = input.readBytes();
              break;
            }
          }
        }
      }
      
      private int bitField0_;
      
      // required .GlobalMediaIdentifierMsg mediaIdentifier = 1;
      private com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg mediaIdentifier_ = com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg.getDefaultInstance();
      public boolean hasMediaIdentifier() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg getMediaIdentifier() {
        return mediaIdentifier_;
      }
      /**
       * Null throws; otherwise any held identifier is replaced outright.
       */
      public ComponentMediaStateDataMsgBuilder setMediaIdentifier(com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        mediaIdentifier_ = value;
        
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Seeds that type's builder with the current identifier via newBuilder(prototype), overlays
       * value and builds without the required check; with no identifier held, value is taken as
       * given.
       */
      public ComponentMediaStateDataMsgBuilder mergeMediaIdentifier(com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg value) {
        if (((bitField0_ & 0x00000001) == 0x00000001) &&
            mediaIdentifier_ != com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg.getDefaultInstance()) {
          mediaIdentifier_ =
            com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg.newBuilder(mediaIdentifier_).mergeFrom(value).buildUnchecked();
        } else {
          mediaIdentifier_ = value;
        }
        
        bitField0_ |= 0x00000001;
        return this;
      }
      
      // required int32 version = 2;
      private int version_ ;
      public boolean hasVersion() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public ComponentMediaStateDataMsgBuilder setVersion(int value) {
        bitField0_ |= 0x00000002;
        version_ = value;
        
        return this;
      }
      
      // required bytes payload = 3;
      private com.google.protobuf.ByteString payload_ = com.google.protobuf.ByteString.EMPTY;
      public boolean hasPayload() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * Null throws before the bit is set.
       */
      public ComponentMediaStateDataMsgBuilder setPayload(com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        payload_ = value;
        
        return this;
      }
      
      @Override
      public com.google.protobuf.MessageLite buildPartial() {
        return buildUnchecked();
      }
    }
    
    static {
      // Default entry: default identifier, version 0, empty payload, no bits.
      defaultInstance = new ComponentMediaStateDataMsg(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Versioned payload for one media item shown at one display position: required media identifier,
   * display identifier, version and payload.
   */
  public static final class ComponentMediaDisplayStateDataMsg extends
      com.google.protobuf.GeneratedMessageLite implements
      ComponentMediaDisplayStateDataMsgOrBuilder {
    // Use ComponentMediaDisplayStateDataMsg.newBuilder() to construct.
    private ComponentMediaDisplayStateDataMsg(ComponentMediaDisplayStateDataMsgBuilder builder) {
      super(builder);
    }
    private ComponentMediaDisplayStateDataMsg(boolean noInit) {}
    
    private static final ComponentMediaDisplayStateDataMsg defaultInstance;
    public static ComponentMediaDisplayStateDataMsg getDefaultInstance() {
      return defaultInstance;
    }
    
    public ComponentMediaDisplayStateDataMsg defaultInstanceView() {
      return defaultInstance;
    }
    
    /**
     * Presence bits: 0x1 mediaIdentifier, 0x2 displayIdentifier, 0x4 version, 0x8 payload.
     */
    private int bitField0_;
    // required .GlobalMediaIdentifierMsg mediaIdentifier = 1;
    private com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg mediaIdentifier_;
    public boolean hasMediaIdentifier() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg getMediaIdentifier() {
      return mediaIdentifier_;
    }
    
    // required .DisplayIdentifierMsg displayIdentifier = 2;
    private com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg displayIdentifier_;
    public boolean hasDisplayIdentifier() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg getDisplayIdentifier() {
      return displayIdentifier_;
    }
    
    // required int32 version = 3;
    private int version_;
    public boolean hasVersion() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public int getVersion() {
      return version_;
    }
    
    // required bytes payload = 4;
    private com.google.protobuf.ByteString payload_;
    public boolean hasPayload() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public com.google.protobuf.ByteString getPayload() {
      return payload_;
    }
    
    private void initFields() {
      mediaIdentifier_ = com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg.getDefaultInstance();
      displayIdentifier_ = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg.getDefaultInstance();
      version_ = 0;
      payload_ = com.google.protobuf.ByteString.EMPTY;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Four presence checks come first, then the two nested identifiers are checked in field order.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasMediaIdentifier()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasDisplayIdentifier()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasVersion()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasPayload()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!getMediaIdentifier().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!getDisplayIdentifier().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Both identifiers go out as length-delimited nested records under tags 10 and 18, ahead of
     * version and payload.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, mediaIdentifier_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, displayIdentifier_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(3, version_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, payload_);
      }
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Worked example: a media identifier of size 10 costs 12; a display identifier with row 2, col
     * 3 has size 4 and costs 6; version 1 costs 2; a 16-byte payload costs 18; total 38.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, mediaIdentifier_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, displayIdentifier_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, version_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(4, payload_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    public static ComponentMediaDisplayStateDataMsgBuilder newBuilder() {
      return ComponentMediaDisplayStateDataMsgBuilder.create();
    }
    public ComponentMediaDisplayStateDataMsgBuilder createBuilder() {
      return newBuilder();
    }
    public static ComponentMediaDisplayStateDataMsgBuilder newBuilderFrom(
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDisplayStateDataMsg prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public ComponentMediaDisplayStateDataMsgBuilder newBuilderFromThis() {
      return newBuilderFrom(this);
    }
    public com.google.protobuf.MessageLite.Builder toBuilder() {
      return newBuilderFromThis();
    }
    public com.google.protobuf.MessageLite.Builder newBuilderForType() {
      return createBuilder();
    }
    
    @Override
    public com.google.protobuf.MessageLite getDefaultInstanceForType() {
      return defaultInstanceView();
    }
    
    /**
     * Builder for one media display entry; ComponentMediaDataMsg's parse loop makes one per tag-26
     * record.
     */
    public static final class ComponentMediaDisplayStateDataMsgBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ComponentMediaDisplayStateDataMsg, ComponentMediaDisplayStateDataMsgBuilder>
        implements
        ComponentMediaDisplayStateDataMsgOrBuilder {
      private ComponentMediaDisplayStateDataMsgBuilder() {
        initBuilder();
      }
      private void initBuilder() {}
      private static ComponentMediaDisplayStateDataMsgBuilder create() {
        return new ComponentMediaDisplayStateDataMsgBuilder();
      }
      
      @Override
      public ComponentMediaDisplayStateDataMsgBuilder clear() {
        super.clear();
        mediaIdentifier_ = com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        displayIdentifier_ = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000002);
        version_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        payload_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }
      
      @Override
      public ComponentMediaDisplayStateDataMsgBuilder clone() {
        return create().mergeFrom(buildUnchecked());
      }
      
      @Override
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDisplayStateDataMsg getDefaultInstanceForType() {
        return com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDisplayStateDataMsg.getDefaultInstance();
      }
      
      /**
       * Throws unless all four fields are set and both identifiers are complete.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDisplayStateDataMsg build() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDisplayStateDataMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Copies all four fields and their bits one to one.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDisplayStateDataMsg buildUnchecked() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDisplayStateDataMsg result = new com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDisplayStateDataMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.mediaIdentifier_ = mediaIdentifier_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.displayIdentifier_ = displayIdentifier_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.version_ = version_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.payload_ = payload_;
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      /**
       * Both identifiers are merged field by field; version and payload are replaced when set in
       * other.
       */
      public ComponentMediaDisplayStateDataMsgBuilder mergeFrom(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDisplayStateDataMsg other) {
        if (other == com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.ComponentMediaDisplayStateDataMsg.getDefaultInstance()) return this;
        if (other.hasMediaIdentifier()) {
          mergeMediaIdentifier(other.getMediaIdentifier());
        }
        if (other.hasDisplayIdentifier()) {
          mergeDisplayIdentifier(other.getDisplayIdentifier());
        }
        if (other.hasVersion()) {
          setVersion(other.getVersion());
        }
        if (other.hasPayload()) {
          setPayload(other.getPayload());
        }
        return this;
      }
      
      public final boolean isInitialized() {
        if (!hasMediaIdentifier()) {
          
          return false;
        }
        if (!hasDisplayIdentifier()) {
          
          return false;
        }
        if (!hasVersion()) {
          
          return false;
        }
        if (!hasPayload()) {
          
          return false;
        }
        if (!getMediaIdentifier().isInitialized()) {
          
          return false;
        }
        if (!getDisplayIdentifier().isInitialized()) {
          
          return false;
        }
        return true;
      }
      
      /**
       * Tags 10 and 18 are the two identifiers, each merged into any earlier one; 24 is version
       * (field 3, varint) and 34 payload (field 4, length-delimited).
       */
      public ComponentMediaDisplayStateDataMsgBuilder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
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
              com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg.Builder subBuilder = com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg.newBuilder();
              if (hasMediaIdentifier()) {
                subBuilder.mergeFrom(getMediaIdentifier());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setMediaIdentifier(subBuilder.buildUnchecked());
              break;
            }
            case 18: {
              com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg.DisplayIdentifierMsgBuilder subBuilder = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg.newBuilder();
              if (hasDisplayIdentifier()) {
                subBuilder.mergeFrom(getDisplayIdentifier());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setDisplayIdentifier(subBuilder.buildUnchecked());
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              version_ = input.readInt32();
              break;
            }
            case 34: {
              bitField0_ |= 0x00000008;
              payload_ = input.readBytes();
              break;
            }
          }
        }
      }
      
      private int bitField0_;
      
      // required .GlobalMediaIdentifierMsg mediaIdentifier = 1;
      private com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg mediaIdentifier_ = com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg.getDefaultInstance();
      public boolean hasMediaIdentifier() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg getMediaIdentifier() {
        return mediaIdentifier_;
      }
      public ComponentMediaDisplayStateDataMsgBuilder setMediaIdentifier(com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        mediaIdentifier_ = value;
        
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Merges into a held non-default identifier through that type's builder; otherwise stores
       * value directly and sets bit 0x1.
       */
      public ComponentMediaDisplayStateDataMsgBuilder mergeMediaIdentifier(com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg value) {
        if (((bitField0_ & 0x00000001) == 0x00000001) &&
            mediaIdentifier_ != com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg.getDefaultInstance()) {
          mediaIdentifier_ =
            com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg.newBuilder(mediaIdentifier_).mergeFrom(value).buildUnchecked();
        } else {
          mediaIdentifier_ = value;
        }
        
        bitField0_ |= 0x00000001;
        return this;
      }
      
      // required .DisplayIdentifierMsg displayIdentifier = 2;
      private com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg displayIdentifier_ = com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg.getDefaultInstance();
      public boolean hasDisplayIdentifier() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg getDisplayIdentifier() {
        return displayIdentifier_;
      }
      public ComponentMediaDisplayStateDataMsgBuilder setDisplayIdentifier(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        displayIdentifier_ = value;
        
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * Example: the held identifier has row 0, col 1, and value has row 3, col 1; the result is
       * row 3, col 1.
       */
      public ComponentMediaDisplayStateDataMsgBuilder mergeDisplayIdentifier(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg value) {
        if (((bitField0_ & 0x00000002) == 0x00000002) &&
            displayIdentifier_ != com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg.getDefaultInstance()) {
          displayIdentifier_ =
            com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg.newBuilderFrom(displayIdentifier_).mergeFrom(value).buildUnchecked();
        } else {
          displayIdentifier_ = value;
        }
        
        bitField0_ |= 0x00000002;
        return this;
      }
      
      // required int32 version = 3;
      private int version_ ;
      public boolean hasVersion() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * Version is field 3 here, so it uses bit 0x4, unlike the other payload types where version
       * sits on a lower bit.
       */
      public ComponentMediaDisplayStateDataMsgBuilder setVersion(int value) {
        bitField0_ |= 0x00000004;
        version_ = value;
        
        return this;
      }
      
      // required bytes payload = 4;
      private com.google.protobuf.ByteString payload_ = com.google.protobuf.ByteString.EMPTY;
      public boolean hasPayload() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * Null throws before bit 0x8 is set.
       */
      public ComponentMediaDisplayStateDataMsgBuilder setPayload(com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000008;
        payload_ = value;
        
        return this;
      }
      
      @Override
      public com.google.protobuf.MessageLite buildPartial() {
        return buildUnchecked();
      }
    }
    
    static {
      // Default with both identifiers at their defaults and no bits.
      defaultInstance = new ComponentMediaDisplayStateDataMsg(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Display position as required int32 row and col; any int is accepted, negatives included, and
   * nothing checks it against a grid.
   */
  public static final class DisplayIdentifierMsg extends
      com.google.protobuf.GeneratedMessageLite implements
      DisplayIdentifierMsgOrBuilder {
    // Use DisplayIdentifierMsg.newBuilder() to construct.
    private DisplayIdentifierMsg(DisplayIdentifierMsgBuilder builder) {
      super(builder);
    }
    private DisplayIdentifierMsg(boolean noInit) {}
    
    private static final DisplayIdentifierMsg defaultInstance;
    public static DisplayIdentifierMsg getDefaultInstance() {
      return defaultInstance;
    }
    
    public DisplayIdentifierMsg defaultInstanceView() {
      return defaultInstance;
    }
    
    /**
     * Presence bits: 0x1 row, 0x2 col.
     */
    private int bitField0_;
    // required int32 row = 1;
    private int row_;
    public boolean hasRow() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getRow() {
      return row_;
    }
    
    // required int32 col = 2;
    private int col_;
    public boolean hasCol() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getCol() {
      return col_;
    }
    
    private void initFields() {
      row_ = 0;
      col_ = 0;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Both row and col must have been set. Row 0, col 0 set explicitly is complete, while the
     * default instance, with the same values but no bits, is not.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasRow()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasCol()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, row_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, col_);
      }
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Worked example: row 1, col 2 costs 2 + 2 = 4 bytes; a negative row costs 11 instead of 2.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, row_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, col_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    public static DisplayIdentifierMsgBuilder newBuilder() {
      return DisplayIdentifierMsgBuilder.create();
    }
    public DisplayIdentifierMsgBuilder createBuilder() {
      return newBuilder();
    }
    public static DisplayIdentifierMsgBuilder newBuilderFrom(
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg prototype) {
      // Copies only the set coordinates; an unset one stays unset in the builder.
      return newBuilder().mergeFrom(prototype);
    }
    public DisplayIdentifierMsgBuilder newBuilderFromThis() {
      return newBuilderFrom(this);
    }
    public com.google.protobuf.MessageLite.Builder toBuilder() {
      return newBuilderFromThis();
    }
    public com.google.protobuf.MessageLite.Builder newBuilderForType() {
      return createBuilder();
    }
    
    @Override
    public com.google.protobuf.MessageLite getDefaultInstanceForType() {
      return defaultInstanceView();
    }
    
    /**
     * Builder for a display position, used by the display-state builders' parse loops and merge
     * methods.
     */
    public static final class DisplayIdentifierMsgBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          DisplayIdentifierMsg, DisplayIdentifierMsgBuilder>
        implements
        DisplayIdentifierMsgOrBuilder {
      private DisplayIdentifierMsgBuilder() {
        initBuilder();
      }
      private void initBuilder() {}
      private static DisplayIdentifierMsgBuilder create() {
        return new DisplayIdentifierMsgBuilder();
      }
      
      /**
       * Clears both coordinates and bits, so build fails until both are set again.
       */
      @Override
      public DisplayIdentifierMsgBuilder clear() {
        super.clear();
        row_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        col_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }
      
      @Override
      public DisplayIdentifierMsgBuilder clone() {
        return create().mergeFrom(buildUnchecked());
      }
      
      @Override
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg getDefaultInstanceForType() {
        return com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg.getDefaultInstance();
      }
      
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg build() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Copies row and col with their bits; nothing is frozen.
       */
      public com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg buildUnchecked() {
        com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg result = new com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.row_ = row_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.col_ = col_;
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      /**
       * Example: builder row 4, col 5 merged with other holding only col 9 gives row 4, col 9.
       */
      public DisplayIdentifierMsgBuilder mergeFrom(com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg other) {
        if (other == com.quatetix.mscope.media.comm.service.viewer.SaveStateProtos.DisplayIdentifierMsg.getDefaultInstance()) return this;
        if (other.hasRow()) {
          setRow(other.getRow());
        }
        if (other.hasCol()) {
          setCol(other.getCol());
        }
        return this;
      }
      
      public final boolean isInitialized() {
        if (!hasRow()) {
          
          return false;
        }
        if (!hasCol()) {
          
          return false;
        }
        return true;
      }
      
      /**
       * Tag 8 is row and 16 is col; a later occurrence of either replaces the earlier value.
       */
      public DisplayIdentifierMsgBuilder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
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
              row_ = input.readInt32();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              col_ = input.readInt32();
              break;
            }
          }
        }
      }
      
      private int bitField0_;
      
      // required int32 row = 1;
      private int row_ ;
      public boolean hasRow() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Any int is accepted, and the bit is set even for 0.
       */
      public DisplayIdentifierMsgBuilder setRow(int value) {
        bitField0_ |= 0x00000001;
        row_ = value;
        
        return this;
      }
      
      // required int32 col = 2;
      private int col_ ;
      public boolean hasCol() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Same as setRow, for the column bit 0x2.
       */
      public DisplayIdentifierMsgBuilder setCol(int value) {
        bitField0_ |= 0x00000002;
        col_ = value;
        
        return this;
      }
      
      @Override
      public com.google.protobuf.MessageLite buildPartial() {
        return buildUnchecked();
      }
    }
    
    static {
      // The default position reads 0, 0 but has neither bit set.
      defaultInstance = new DisplayIdentifierMsg(true);
      defaultInstance.initFields();
    }
  }
  
}
