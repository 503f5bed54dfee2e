/*
 * Protocol Buffers lite message classes for measurement data: a measurement with a list of tapes
 * and an optional grid size, a tape with required start and end locations and an optional length,
 * and a state with two display flags. No message has setters. Each is made by its nested builder,
 * which collects fields, marks set ones in a bit mask and copies them into a new message in
 * buildMessage. Parsing runs the other way: parseFrom feeds bytes into a fresh builder, whose
 * mergeFrom loop decodes tags, and buildParsed then rejects a measurement whose tapes lack start
 * or end. Each type keeps one default instance, used as the empty value and as an identity
 * shortcut in merges.
 */
package com.quatetix.mscope.media.comm.service.measurement;

import com.quatetix.mscope.media.comm.service.GeneralProtos;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

/**
 * Holder class with no state of its own; it only groups the three message types and their
 * builders.
 */
public final class MeasurementProtos {
  /**
   * Message with repeated tapes (field 1) and an optional double grid size (field 2).
   */
  public static final class MediaMeasurementMsg extends
      com.google.protobuf.GeneratedMessageLite
      implements MediaMeasurementMsgOrBuilder {
    // Use MediaMeasurementMsg.newBuilder() to construct.
    private MediaMeasurementMsg(MediaMeasurementMsgBuilder builder) {
      // Fields are filled in afterwards by the builder's buildMessage, not here.
      super(builder);
    }
    /**
     * Used only by the static block, which then calls initFields on the result.
     */
    private MediaMeasurementMsg(boolean noInit) {}
    
    private static final MediaMeasurementMsg defaultInstance;
    public static MediaMeasurementMsg getDefaultInstance() {
      return defaultInstance;
    }
    
    public MediaMeasurementMsg getDefaultInstanceImpl() {
      return defaultInstance;
    }
    
    /**
     * Only bit 0x1 is used, meaning grid size was set; tapes need no bit because an empty list
     * means absent.
     */
    private int bitField0_;
    // repeated TapeMsg tapes = 1;
    private java.util.List<TapeMsg> tapes_;
    /**
     * Returns the stored list itself without copying it.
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
    
    // optional double grid_size = 2;
    private double gridSize_;
    /**
     * False on the default instance and whenever the builder never set grid size, even though
     * getGridSize then returns 0.0.
     */
    public boolean hasGridSize() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public double getGridSize() {
      return gridSize_;
    }
    
    /**
     * Only the default instance runs this, since a built message receives every field from the
     * builder.
     */
    private void initFields() {
      tapes_ = java.util.Collections.emptyList();
      gridSize_ = 0D;
    }
    /**
     * Cached result: -1 not computed yet, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      // There are no required fields at this level, so the message is initialized when every tape
      // has start and end; an empty list passes.
      for (int i = 0; i < getTapesCount(); i++) {
        if (!getTapes(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and caches the sizes of this message and, through computeMessageSize, of each
      // tape, so writeMessage can reuse them for length prefixes.
      getSerializedSize();
      // Fields go out in field-number order: all tapes, then grid size if its bit is set.
      for (int i = 0; i < tapes_.size(); i++) {
        output.writeMessage(1, tapes_.get(i));
      }
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeDouble(2, gridSize_);
      }
    }
    
    /**
     * -1 means not computed yet; the value is cached because a built message has no setters.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      // Each tape costs one tag byte, a varint length and the tape's own size.
      for (int i = 0; i < tapes_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, tapes_.get(i));
      }
      // Example: grid size set and no tapes gives 9 bytes, one tag byte plus eight for the double.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeDoubleSize(2, gridSize_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      // Java serialization is handed to the base class.
      return super.writeReplace();
    }
    
    public static MediaMeasurementMsg parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // The bytes are decoded by the mergeFrom loop below; buildParsed then turns a tape missing
      // start or end into an InvalidProtocolBufferException.
      return ((MediaMeasurementMsgBuilder) newBuilder().mergeFrom(data)).buildParsed();
    }
    
    public static MediaMeasurementMsgBuilder newBuilder() {
      return MediaMeasurementMsgBuilder.create();
    }
    public MediaMeasurementMsgBuilder builderForThis() {
      return newBuilder();
    }
    public static MediaMeasurementMsgBuilder newBuilder(MediaMeasurementMsg prototype) {
      // Copies the prototype's set fields into an empty builder; the default instance yields an
      // empty builder because mergeMessage returns early.
      return newBuilder().mergeMessage(prototype);
    }
    public MediaMeasurementMsgBuilder toBuilderInstance() {
      return newBuilder(this);
    }
    
    public MessageLite.Builder toBuilder() {
      return toBuilderInstance();
    }
    public MessageLite.Builder newBuilderForType() {
      return builderForThis();
    }
    public MessageLite getDefaultInstanceForType() {
      return getDefaultInstanceImpl();
    }
    
    /**
     * Its bitField0_ uses 0x1 for "tapes_ is a private mutable copy" and 0x2 for "grid size set";
     * buildMessage maps the latter to the message's 0x1.
     */
    public static final class MediaMeasurementMsgBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder
        implements MediaMeasurementMsgOrBuilder {
      private int bitField0_;

      // Construct using MediaMeasurementMsg.newBuilder()
      private MediaMeasurementMsgBuilder() {
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
      }
      private static MediaMeasurementMsgBuilder create() {
        return new MediaMeasurementMsgBuilder();
      }
      
      /**
       * Clearing bit 0x1 as well makes the next addTapes copy into a new list instead of touching
       * the shared empty one.
       */
      public MediaMeasurementMsgBuilder clear() {
        super.clear();
        tapes_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        gridSize_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }
      
      public MediaMeasurementMsgBuilder clone() {
        // Building freezes tapes_, so both builders then share one read-only list and each copies
        // it on its next add.
        return create().mergeMessage(buildMessage());
      }
      
      public MediaMeasurementMsg getDefaultInstanceForType() {
        return MediaMeasurementMsg.getDefaultInstance();
      }
      
      /**
       * Throws the unchecked UninitializedMessageException if any tape lacks start or end.
       */
      public MediaMeasurementMsg buildChecked() {
        MediaMeasurementMsg result = buildMessage();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      /**
       * Same check as buildChecked, reported as the checked parse exception that parseFrom
       * declares.
       */
      private MediaMeasurementMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        MediaMeasurementMsg result = buildMessage();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result)
            .asInvalidProtocolBufferException();
        }
        return result;
      }
      public MediaMeasurementMsg buildMessage() {
        MediaMeasurementMsg result = new MediaMeasurementMsg(this);
        // Snapshot of the builder's bits, taken before the tapes bit is cleared below.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          // The list handed to the message is wrapped unmodifiable and the mutable bit dropped, so
          // a later add on this builder copies first and cannot change the built message.
          tapes_ = java.util.Collections.unmodifiableList(tapes_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.tapes_ = tapes_;
        // Builder bit 0x2 (grid size set) becomes message bit 0x1; the list-ownership bit is never
        // carried over.
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000001;
        }
        result.gridSize_ = gridSize_;
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      public MediaMeasurementMsgBuilder mergeMessage(MediaMeasurementMsg other) {
        // The default instance is found by identity; merging it changes nothing.
        if (other == MediaMeasurementMsg.getDefaultInstance()) return this;
        if (!other.tapes_.isEmpty()) {
          // An empty builder adopts the other list without copying and marks it as not owned, so a
          // later add copies it first.
          if (tapes_.isEmpty()) {
            tapes_ = other.tapes_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            // Otherwise the other tapes are appended after the existing ones, in order; duplicates
            // are kept.
            ensureTapesIsMutable();
            tapes_.addAll(other.tapes_);
          }
          
        }
        // Only a set grid size overrides; an unset one leaves the builder's value alone.
        if (other.hasGridSize()) {
          setGridSize(other.getGridSize());
        }
        return this;
      }
      
      /**
       * Tapes are the only part that can be incomplete, so only they are checked.
       */
      public final boolean isInitialized() {
        for (int i = 0; i < getTapesCount(); i++) {
          if (!getTapes(i).isInitialized()) {
            
            return false;
          }
        }
        return true;
      }
      
      public MediaMeasurementMsgBuilder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Loops until end of input or an end-group tag; case order in a Java switch does not
        // matter, so the default branch catches every tag not listed.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at end of input.
            case 0:
              
              return this;
            default: {
              // Unknown fields are skipped; false means an end-group tag closed this message.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2): one tape.
            case 10: {
              TapeMsg.TapeMsgBuilder subBuilder = TapeMsg.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              // Built without the required-field check; a missing start or end is caught later by
              // buildParsed.
              addTapes(subBuilder.buildMessage());
              break;
            }
            // Tag 17 is field 2 with the 64-bit wire type (2 << 3 | 1); a repeated occurrence
            // overwrites the earlier value.
            case 17: {
              bitField0_ |= 0x00000002;
              gridSize_ = input.readDouble();
              break;
            }
          }
        }
      }
      
      
      // repeated TapeMsg tapes = 1;
      private java.util.List<TapeMsg> tapes_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write: replaces a shared or frozen list with a private ArrayList once, then sets
       * bit 0x1 so later adds skip the copy.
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
      /**
       * Null is rejected here, and the parse path passes through this check as well.
       */
      public MediaMeasurementMsgBuilder addTapes(TapeMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureTapesIsMutable();
        tapes_.add(value);
        
        return this;
      }
      public MediaMeasurementMsgBuilder addTapes(
          TapeMsg.TapeMsgBuilder builderForValue) {
        ensureTapesIsMutable();
        // Unlike parsing, this path checks the tape at once and throws if start or end is missing.
        tapes_.add(builderForValue.buildChecked());
        
        return this;
      }
      
      // optional double grid_size = 2;
      private double gridSize_ ;
      /**
       * Setting 0.0 still marks grid size present, so it is written.
       */
      public MediaMeasurementMsgBuilder setGridSize(double value) {
        bitField0_ |= 0x00000002;
        gridSize_ = value;
        
        return this;
      }
      
      /**
       * Throws ClassCastException for a message of another type.
       */
      public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
        return mergeMessage((MediaMeasurementMsg) other);
      }
      
      public MessageLite buildPartial() {
        // No check, so the result may hold a tape lacking start or end.
        return buildMessage();
      }
      
      public MessageLite build() {
        return buildChecked();
      }
    }
    
    static {
      // The default instance has no bits set, so it reports no grid size and no tapes.
      defaultInstance = new MediaMeasurementMsg(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Message with two required locations, start (field 1) and end (field 2), and an optional double
   * length (field 3).
   */
  public static final class TapeMsg extends
      com.google.protobuf.GeneratedMessageLite
      implements TapeMsgOrBuilder {
    // Use TapeMsg.newBuilder() to construct.
    private TapeMsg(TapeMsgBuilder builder) {
      super(builder);
    }
    private TapeMsg(boolean noInit) {}
    
    private static final TapeMsg defaultInstance;
    public static TapeMsg getDefaultInstance() {
      return defaultInstance;
    }
    
    public TapeMsg getDefaultInstanceImpl() {
      return defaultInstance;
    }
    
    /**
     * Bits: 0x1 start, 0x2 end, 0x4 length; the builder uses the same layout.
     */
    private int bitField0_;
    // required RelativeLocationMsg start = 1;
    private GeneralProtos.RelativeLocationMsg start_;
    public boolean hasStart() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public GeneralProtos.RelativeLocationMsg getStart() {
      return start_;
    }
    
    // required RelativeLocationMsg end = 2;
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
    
    /**
     * start_ and end_ point at the location default instance instead of null, so getters on the
     * default tape never return null.
     */
    private void initFields() {
      start_ = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
      end_ = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
      length_ = 0D;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Only presence is checked here; the contents of start and end are not examined.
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
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Caches the sizes of this tape and its two locations before writing.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, start_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, end_);
      }
      // Example: length 12.5 adds 9 bytes, one tag byte plus eight for the double.
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeDouble(3, length_);
      }
    }
    
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      // Each location costs one tag byte, a varint length and the location's own size.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, start_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, end_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeDoubleSize(3, length_);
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
     * The new builder starts with start and end at the location default instance and no bits set.
     */
    public static TapeMsgBuilder newBuilder() {
      return TapeMsgBuilder.create();
    }
    public TapeMsgBuilder builderForThis() {
      return newBuilder();
    }
    public static TapeMsgBuilder newBuilder(TapeMsg prototype) {
      return newBuilder().mergeMessage(prototype);
    }
    public TapeMsgBuilder toBuilderInstance() {
      return newBuilder(this);
    }
    
    public MessageLite.Builder toBuilder() {
      return toBuilderInstance();
    }
    public MessageLite.Builder newBuilderForType() {
      return builderForThis();
    }
    public MessageLite getDefaultInstanceForType() {
      return getDefaultInstanceImpl();
    }
    
    /**
     * Bit layout matches the message, so buildMessage copies bits one to one.
     */
    public static final class TapeMsgBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder
        implements TapeMsgOrBuilder {
      private int bitField0_;

      // Construct using TapeMsg.newBuilder()
      private TapeMsgBuilder() {
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
      }
      private static TapeMsgBuilder create() {
        return new TapeMsgBuilder();
      }
      
      /**
       * Restores the default locations and 0.0 length and clears all three presence bits.
       */
      public TapeMsgBuilder clear() {
        super.clear();
        start_ = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        end_ = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000002);
        length_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }
      
      public TapeMsgBuilder clone() {
        // The new builder receives the same location references, not copies of them.
        return create().mergeMessage(buildMessage());
      }
      
      public TapeMsg getDefaultInstanceForType() {
        return TapeMsg.getDefaultInstance();
      }
      
      public TapeMsg buildChecked() {
        TapeMsg result = buildMessage();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      public TapeMsg buildMessage() {
        TapeMsg result = new TapeMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        // Values are copied even when unset, in which case they are the defaults.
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
      
      public TapeMsgBuilder mergeMessage(TapeMsg other) {
        // Identity shortcut for the default instance.
        if (other == TapeMsg.getDefaultInstance()) return this;
        // Set locations are merged field by field into existing ones through mergeStart and
        // mergeEnd rather than replacing them.
        if (other.hasStart()) {
          mergeStart(other.getStart());
        }
        if (other.hasEnd()) {
          mergeEnd(other.getEnd());
        }
        // Length is a scalar, so a set value simply overwrites.
        if (other.hasLength()) {
          setLength(other.getLength());
        }
        return this;
      }
      
      public final boolean isInitialized() {
        // Same rule as the message's check: start and end must both be present.
        if (!hasStart()) {
          
          return false;
        }
        if (!hasEnd()) {
          
          return false;
        }
        return true;
      }
      
      public TapeMsgBuilder mergeFrom(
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
            // Tag 10: field 1, length-delimited, the start location.
            case 10: {
              GeneralProtos.RelativeLocationMsg.Builder subBuilder = GeneralProtos.RelativeLocationMsg.newBuilder();
              // A repeated start field merges into the earlier one, so the sub-builder is seeded
              // with it before reading.
              if (hasStart()) {
                subBuilder.mergeMessage(getStart());
              }
              input.readMessage(subBuilder, extensionRegistry);
              // setStart sets bit 0x1 and rejects null.
              setStart(subBuilder.buildMessage());
              break;
            }
            // Tag 18: field 2, length-delimited (2 << 3 | 2), the end location, merged the same
            // way.
            case 18: {
              GeneralProtos.RelativeLocationMsg.Builder subBuilder = GeneralProtos.RelativeLocationMsg.newBuilder();
              if (hasEnd()) {
                subBuilder.mergeMessage(getEnd());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setEnd(subBuilder.buildMessage());
              break;
            }
            // Tag 25: field 3, 64-bit (3 << 3 | 1), the length; a later value wins.
            case 25: {
              bitField0_ |= 0x00000004;
              length_ = input.readDouble();
              break;
            }
          }
        }
      }
      
      
      // required RelativeLocationMsg start = 1;
      private GeneralProtos.RelativeLocationMsg start_ = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
      public boolean hasStart() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public GeneralProtos.RelativeLocationMsg getStart() {
        return start_;
      }
      /**
       * Replaces any earlier start outright, unlike mergeStart.
       */
      public TapeMsgBuilder setStart(GeneralProtos.RelativeLocationMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        start_ = value;
        
        bitField0_ |= 0x00000001;
        return this;
      }
      public TapeMsgBuilder mergeStart(GeneralProtos.RelativeLocationMsg value) {
        // Merges only when a start is already set and is not the shared default; otherwise the new
        // value is taken as it is.
        if (((bitField0_ & 0x00000001) == 0x00000001) &&
            start_ != GeneralProtos.RelativeLocationMsg.getDefaultInstance()) {
          // A new location is built from the old one with the new value's set fields laid over it.
          start_ =
            GeneralProtos.RelativeLocationMsg.newBuilder(start_).mergeMessage(value).buildMessage();
        } else {
          start_ = value;
        }
        
        bitField0_ |= 0x00000001;
        return this;
      }
      
      // required RelativeLocationMsg end = 2;
      private GeneralProtos.RelativeLocationMsg end_ = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
      public boolean hasEnd() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public GeneralProtos.RelativeLocationMsg getEnd() {
        return end_;
      }
      public TapeMsgBuilder setEnd(GeneralProtos.RelativeLocationMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        end_ = value;
        
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * Same rule as mergeStart, applied to end and bit 0x2.
       */
      public TapeMsgBuilder mergeEnd(GeneralProtos.RelativeLocationMsg value) {
        if (((bitField0_ & 0x00000002) == 0x00000002) &&
            end_ != GeneralProtos.RelativeLocationMsg.getDefaultInstance()) {
          end_ =
            GeneralProtos.RelativeLocationMsg.newBuilder(end_).mergeMessage(value).buildMessage();
        } else {
          end_ = value;
        }
        
        bitField0_ |= 0x00000002;
        return this;
      }
      
      // optional double length = 3;
      private double length_ ;
      /**
       * Marks length present even for 0.0.
       */
      public TapeMsgBuilder setLength(double value) {
        bitField0_ |= 0x00000004;
        length_ = value;
        
        return this;
      }
      
      public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
        // Throws ClassCastException for a message of another type.
        return mergeMessage((TapeMsg) other);
      }
      
      public MessageLite buildPartial() {
        // No check, so the result may lack start or end.
        return buildMessage();
      }
      
      public MessageLite build() {
        return buildChecked();
      }
    }
    
    static {
      // The default tape has no bits set, so isInitialized returns false for it.
      defaultInstance = new TapeMsg(true);
      defaultInstance.initFields();
    }
  }
  
  /**
   * Message with two optional flags and no required fields: show_scale (field 1, default true) and
   * show_grid (field 2, default false).
   */
  public static final class MeasurementStateMsg extends
      com.google.protobuf.GeneratedMessageLite
      implements MeasurementStateMsgOrBuilder {
    // Use MeasurementStateMsg.newBuilder() to construct.
    private MeasurementStateMsg(StateMsgBuilder builder) {
      super(builder);
    }
    private MeasurementStateMsg(boolean noInit) {}
    
    private static final MeasurementStateMsg defaultInstance;
    public static MeasurementStateMsg getDefaultInstance() {
      return defaultInstance;
    }
    
    public MeasurementStateMsg getDefaultInstanceImpl() {
      return defaultInstance;
    }
    
    private int bitField0_;
    // optional bool show_scale = 1 [default = true];
    private boolean showScale_;
    public boolean hasShowScale() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Returns true when unset, because both initFields and the builder start from true; use
     * hasShowScale to tell unset from an explicit true.
     */
    public boolean getShowScale() {
      return showScale_;
    }
    
    // optional bool show_grid = 2 [default = false];
    private boolean showGrid_;
    public boolean hasShowGrid() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public boolean getShowGrid() {
      return showGrid_;
    }
    
    private void initFields() {
      showScale_ = true;
      showGrid_ = false;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * There are no required fields, so this always ends true; the cache only spares later calls.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      // Only set flags are written; an unset show_scale is not sent, and parsing it back gives
      // true through the builder default.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBool(1, showScale_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBool(2, showGrid_);
      }
    }
    
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      // Each set flag costs 2 bytes, one tag and one varint byte; both set gives 4.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1, showScale_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(2, showGrid_);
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
    
    public static MeasurementStateMsg parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Decodes through the builder's mergeFrom loop; the check in buildParsed cannot fail here.
      return ((StateMsgBuilder) newBuilder().mergeFrom(data)).buildParsed();
    }
    
    public static StateMsgBuilder newBuilder() {
      return StateMsgBuilder.create();
    }
    public StateMsgBuilder builderForThis() {
      return newBuilder();
    }
    public static StateMsgBuilder newBuilder(MeasurementStateMsg prototype) {
      return newBuilder().mergeMessage(prototype);
    }
    public StateMsgBuilder toBuilderInstance() {
      return newBuilder(this);
    }
    
    public MessageLite.Builder toBuilder() {
      return toBuilderInstance();
    }
    public MessageLite.Builder newBuilderForType() {
      return builderForThis();
    }
    public MessageLite getDefaultInstanceForType() {
      return getDefaultInstanceImpl();
    }
    
    /**
     * showScale_ starts at true, so a built message matches the declared default even when the
     * flag was never set.
     */
    public static final class StateMsgBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder
        implements MeasurementStateMsgOrBuilder {
      private int bitField0_;

      // Construct using MeasurementStateMsg.newBuilder()
      private StateMsgBuilder() {
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
      }
      private static StateMsgBuilder create() {
        return new StateMsgBuilder();
      }
      
      /**
       * Restores the declared defaults and clears both bits.
       */
      public StateMsgBuilder clear() {
        super.clear();
        showScale_ = true;
        bitField0_ = (bitField0_ & ~0x00000001);
        showGrid_ = false;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }
      
      public StateMsgBuilder clone() {
        return create().mergeMessage(buildMessage());
      }
      
      public MeasurementStateMsg getDefaultInstanceForType() {
        return MeasurementStateMsg.getDefaultInstance();
      }
      
      public MeasurementStateMsg buildChecked() {
        MeasurementStateMsg result = buildMessage();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      private MeasurementStateMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        MeasurementStateMsg result = buildMessage();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result)
            .asInvalidProtocolBufferException();
        }
        return result;
      }
      public MeasurementStateMsg buildMessage() {
        MeasurementStateMsg result = new MeasurementStateMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        // Bits are copied one to one; values are copied even when unset and then hold the
        // defaults.
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.showScale_ = showScale_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.showGrid_ = showGrid_;
        result.bitField0_ = to_bitField0_;
        return result;
      }
      
      public StateMsgBuilder mergeMessage(MeasurementStateMsg other) {
        // Identity shortcut for the default instance.
        if (other == MeasurementStateMsg.getDefaultInstance()) return this;
        // Only flags set on the other message override; example: if it has just show_grid true,
        // this builder keeps its own show_scale.
        if (other.hasShowScale()) {
          setShowScale(other.getShowScale());
        }
        if (other.hasShowGrid()) {
          setShowGrid(other.getShowGrid());
        }
        return this;
      }
      
      /**
       * No required fields, so a build never fails the check.
       */
      public final boolean isInitialized() {
        return true;
      }
      
      public StateMsgBuilder mergeFrom(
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
            // Tag 8: field 1, varint wire type (1 << 3 | 0).
            case 8: {
              bitField0_ |= 0x00000001;
              showScale_ = input.readBool();
              break;
            }
            // Tag 16: field 2, varint wire type (2 << 3 | 0).
            case 16: {
              bitField0_ |= 0x00000002;
              showGrid_ = input.readBool();
              break;
            }
          }
        }
      }
      
      
      // optional bool show_scale = 1 [default = true];
      private boolean showScale_ = true;
      /**
       * Setting true still marks the flag present, so it is written even though it equals the
       * default.
       */
      public StateMsgBuilder setShowScale(boolean value) {
        bitField0_ |= 0x00000001;
        showScale_ = value;
        
        return this;
      }
      
      // optional bool show_grid = 2 [default = false];
      private boolean showGrid_ ;
      public StateMsgBuilder setShowGrid(boolean value) {
        bitField0_ |= 0x00000002;
        showGrid_ = value;
        
        return this;
      }
      
      /**
       * Throws ClassCastException for a message of another type.
       */
      public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
        return mergeMessage((MeasurementStateMsg) other);
      }
      
      public MessageLite buildPartial() {
        return buildMessage();
      }
      
      public MessageLite build() {
        return buildChecked();
      }
    }
    
    static {
      // The default instance has no bits set, with show_scale true and show_grid false.
      defaultInstance = new MeasurementStateMsg(true);
      defaultInstance.initFields();
    }
  }
  
}
