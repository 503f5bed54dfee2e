/*
 * Defines two protocol buffer lite message types, each with a nested Builder. One holds a view
 * state of magnification index, center location, z level and rotation; the other holds a single
 * microscope-mode flag. A Builder gathers values while recording each field's presence in its own
 * bitField0_, and buildUnchecked copies the values and the set bits into a new message. parseFrom
 * runs newBuilder, mergeFrom and buildParsed in that order. Messages compute their serialized size
 * and initialization status once and then cache them.
 */
package com.quatetix.mscope.media.comm.service.navigation;

import com.quatetix.mscope.media.comm.service.GeneralProtos;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

public final class NavigationProtos {

  /**
   * Fields of a built message are written only by Builder.buildUnchecked, or by initFields for the
   * default instance; the message exposes no setters.
   */
  public static final class MediaNavigationStateMsg extends GeneratedMessageLite implements
      MediaNavigationStateMsgOrBuilder {
    private MediaNavigationStateMsg(Builder builder) {
      super(builder);
    }
    /**
     * Used only by the static initializer to make the default instance without a builder; its
     * field values then come from initFields.
     */
    private MediaNavigationStateMsg(boolean noInit) {}

    /**
     * Shared empty instance: bitField0_ stays zero, so no field is present and isInitialized
     * reports false, since relmagidx and center are required.
     */
    private static final MediaNavigationStateMsg defaultInstance;
    public static MediaNavigationStateMsg getDefaultInstance() {
      return defaultInstance;
    }

    public MediaNavigationStateMsg getDefault() {
      return defaultInstance;
    }

    /**
     * Presence bits: 0x1 relmagidx, 0x2 center, 0x4 zlevel, 0x8 rotation. A getter returns the
     * stored value whether or not its bit is set, so call the has method to tell an explicit zero
     * from an absent field.
     */
    private int bitField0_;

    // required double relmagidx = 1;
    private double relmagidx_;
    public boolean hasRelmagidx() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public double getRelmagidx() {
      return relmagidx_;
    }

    // required RelativeLocationMsg center = 2;
    private GeneralProtos.RelativeLocationMsg center_;
    public boolean hasCenter() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public GeneralProtos.RelativeLocationMsg getCenter() {
      return center_;
    }

    // optional int32 zlevel = 3;
    private int zlevel_;
    public boolean hasZlevel() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public int getZlevel() {
      return zlevel_;
    }

    // optional double rotation = 4;
    private double rotation_;
    public boolean hasRotation() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public double getRotation() {
      return rotation_;
    }

    private void initFields() {
      relmagidx_ = 0D;
      center_ = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
      zlevel_ = 0;
      rotation_ = 0D;
    }
    /**
     * Cache for isInitialized: -1 not yet computed, 0 false, 1 true. Caching holds because a built
     * message has no setters.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // Only the two required fields are checked; zlevel and rotation may be absent.
      if (!hasRelmagidx()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasCenter()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Called first so the sizes of this message and of center_ are computed and cached before
      // any bytes are written; writeMessage prefixes center_ with its length.
      getSerializedSize();
      // Fields are written in field-number order and only when their presence bit is set, so
      // absent optional fields cost no bytes.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeDouble(1, relmagidx_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, center_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(3, zlevel_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeDouble(4, rotation_);
      }
    }

    /**
     * -1 means not yet computed; a message with no field present caches 0.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Example: relmagidx alone is one tag byte plus eight fixed bytes, so a message holding
        // only it caches a size of 9.
        size += CodedOutputStream
          .computeDoubleSize(1, relmagidx_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeMessageSize(2, center_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // int32 is varint-encoded, so a negative zlevel takes ten value bytes plus the tag byte.
        size += CodedOutputStream
          .computeInt32Size(3, zlevel_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeDoubleSize(4, rotation_);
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
     * mergeFrom reads the bytes and buildParsed then checks them, so a missing relmagidx or center
     * surfaces as the checked InvalidProtocolBufferException.
     */
    public static MediaNavigationStateMsg parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    /**
     * Only the fields present in prototype are copied into the fresh builder.
     */
    public static Builder newBuilder(MediaNavigationStateMsg prototype) {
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
      // The instance is created and initFields runs inside the static initializer, before
      // getDefaultInstance can hand it out.
      defaultInstance = new MediaNavigationStateMsg(true);
      defaultInstance.initFields();
    }

    /**
     * Mutable accumulator for one message; setters, merges and parsed tags each set the matching
     * presence bit in the builder's own bitField0_.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements MediaNavigationStateMsgOrBuilder {
      // Construct using MediaNavigationStateMsg.newBuilder()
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
        // Each value returns to its default and its presence bit is cleared, leaving the builder
        // as empty as a new one.
        super.clear();
        relmagidx_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000001);
        center_ = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000002);
        zlevel_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        rotation_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      public Builder clone() {
        // Snapshot via buildUnchecked, then merged into a new builder, so only fields whose
        // presence bit is set are carried into the copy.
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public MediaNavigationStateMsg getDefaultInstanceForType() {
        return MediaNavigationStateMsg.getDefaultInstance();
      }

      /**
       * Throws the unchecked UninitializedMessageException when relmagidx or center was never set;
       * build() routes here.
       */
      public MediaNavigationStateMsg buildChecked() {
        MediaNavigationStateMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Same check as buildChecked, but converted to the checked parse exception so parseFrom
       * callers handle one exception type.
       */
      private MediaNavigationStateMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        MediaNavigationStateMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * Every value is copied unconditionally; only the presence bits decide what the result
       * reports as set. Example: after only setZlevel(5), the result has bitField0_ 0x4 and zlevel
       * 5, and relmagidx reads 0 but is reported absent.
       */
      public MediaNavigationStateMsg buildUnchecked() {
        MediaNavigationStateMsg result = new MediaNavigationStateMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.relmagidx_ = relmagidx_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.center_ = center_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.zlevel_ = zlevel_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.rotation_ = rotation_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      public Builder mergeFromMessage(MediaNavigationStateMsg other) {
        // An identity check against the shared empty instance skips the work, since it has no
        // presence bits.
        if (other == MediaNavigationStateMsg.getDefaultInstance()) return this;
        if (other.hasRelmagidx()) {
          setRelmagidx(other.getRelmagidx());
        }
        if (other.hasCenter()) {
          // center is merged into any center already held instead of replacing it.
          mergeCenter(other.getCenter());
        }
        if (other.hasZlevel()) {
          setZlevel(other.getZlevel());
        }
        if (other.hasRotation()) {
          setRotation(other.getRotation());
        }
        return this;
      }

      /**
       * Not cached, unlike the message's version, because builder fields keep changing.
       */
      public final boolean isInitialized() {
        if (!hasRelmagidx()) {
          
          return false;
        }
        if (!hasCenter()) {
          
          return false;
        }
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Reads tags until input ends; each tag is the field number shifted left three bits, plus
        // the wire type.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // A zero tag means the input is exhausted.
            case 0:
              
              return this;
          // Unknown tags are skipped by the library; a false result marks an end-group tag, which
          // also ends this message. The default arm sits before the cases, but a Java switch
          // matches by value, not position.
          default: {
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              
              return this;
            }
            break;
          }
            // 9 = (1 << 3) | 1: field 1 with the 64-bit fixed wire type used for a double.
            case 9: {
              bitField0_ |= 0x00000001;
              relmagidx_ = input.readDouble();
              break;
            }
            // 18 = (2 << 3) | 2: field 2, length-delimited. A center that repeats in the input is
            // merged into the one already read, not overwritten.
            case 18: {
              GeneralProtos.RelativeLocationMsg.Builder subBuilder = GeneralProtos.RelativeLocationMsg.newBuilder();
              if (hasCenter()) {
                subBuilder.mergeFromMessage(getCenter());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setCenter(subBuilder.buildUnchecked());
              break;
            }
            // 24 = (3 << 3) | 0: field 3 as a varint.
            case 24: {
              bitField0_ |= 0x00000004;
              zlevel_ = input.readInt32();
              break;
            }
            // 33 = (4 << 3) | 1: field 4 as a 64-bit double.
            case 33: {
              bitField0_ |= 0x00000008;
              rotation_ = input.readDouble();
              break;
            }
          }
        }
      }

      /**
       * Builder-side presence bits, same layout as the message: 0x1 relmagidx through 0x8
       * rotation.
       */
      private int bitField0_;

      // required double relmagidx = 1;
      private double relmagidx_ ;
      public boolean hasRelmagidx() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public double getRelmagidx() {
        return relmagidx_;
      }
      public Builder setRelmagidx(double value) {
        bitField0_ |= 0x00000001;
        relmagidx_ = value;
        
        return this;
      }

      // required RelativeLocationMsg center = 2;
      private GeneralProtos.RelativeLocationMsg center_ = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
      public boolean hasCenter() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public GeneralProtos.RelativeLocationMsg getCenter() {
        return center_;
      }
      public Builder setCenter(GeneralProtos.RelativeLocationMsg value) {
        // A null value is rejected before anything is stored, so a failed call leaves the builder
        // unchanged.
        if (value == null) {
          throw new NullPointerException();
        }
        center_ = value;
        
        bitField0_ |= 0x00000002;
        return this;
      }
      public Builder mergeCenter(GeneralProtos.RelativeLocationMsg value) {
        // If a non-default center is already present, the present fields of value are laid over it
        // in a new message; otherwise value replaces it. Example: an existing center with one
        // field set and a value with another set gives a center holding both.
        if (((bitField0_ & 0x00000002) == 0x00000002) &&
            center_ != GeneralProtos.RelativeLocationMsg.getDefaultInstance()) {
          center_ =
            GeneralProtos.RelativeLocationMsg.newBuilderFrom(center_)
          .mergeFromMessage(value).buildUnchecked();
        } else {
          center_ = value;
        }
        
        bitField0_ |= 0x00000002;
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

      // optional double rotation = 4;
      private double rotation_ ;
      public boolean hasRotation() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public double getRotation() {
        return rotation_;
      }
      public Builder setRotation(double value) {
        bitField0_ |= 0x00000008;
        rotation_ = value;
        
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        // The cast throws ClassCastException for any other message type.
        return mergeFromMessage((MediaNavigationStateMsg)other);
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
   * Message with one optional flag and no required fields, so any parsed bytes that decode build
   * successfully.
   */
  public static final class GlobalNavigationStateMsg extends GeneratedMessageLite implements
      GlobalNavigationStateMsgOrBuilder {
    private GlobalNavigationStateMsg(Builder builder) {
      super(builder);
    }
    private GlobalNavigationStateMsg(boolean noInit) {}

    /**
     * Shared instance with microscopeMode absent; getMicroscopeMode returns false for it.
     */
    private static final GlobalNavigationStateMsg defaultInstance;
    public static GlobalNavigationStateMsg getDefaultInstance() {
      return defaultInstance;
    }

    public GlobalNavigationStateMsg getDefault() {
      return defaultInstance;
    }

    /**
     * Bit 0x1 marks microscopeMode present, so an explicit false can be told apart from an absent
     * flag.
     */
    private int bitField0_;

    // optional bool microscopeMode = 1;
    private boolean microscopeMode_;
    public boolean hasMicroscopeMode() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public boolean getMicroscopeMode() {
      return microscopeMode_;
    }

    private void initFields() {
      microscopeMode_ = false;
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // No required fields, so this always resolves to true; the cache only stores that.
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBool(1, microscopeMode_);
      }
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // A present flag costs two bytes: one tag byte and one value byte.
        size += CodedOutputStream
          .computeBoolSize(1, microscopeMode_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static GlobalNavigationStateMsg parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // buildParsed never rejects this type because isInitialized is true; only malformed bytes
      // throw.
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(GlobalNavigationStateMsg prototype) {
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
      defaultInstance = new GlobalNavigationStateMsg(true);
      defaultInstance.initFields();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements GlobalNavigationStateMsgOrBuilder {
      // Construct using GlobalNavigationStateMsg.newBuilder()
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
        // The value returns to false and bit 0x1 is cleared.
        microscopeMode_ = false;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public GlobalNavigationStateMsg getDefaultInstanceForType() {
        return GlobalNavigationStateMsg.getDefaultInstance();
      }

      public GlobalNavigationStateMsg buildChecked() {
        GlobalNavigationStateMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private GlobalNavigationStateMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        GlobalNavigationStateMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * The flag is copied even when absent; only bit 0x1 decides whether the result reports it as
       * set.
       */
      public GlobalNavigationStateMsg buildUnchecked() {
        GlobalNavigationStateMsg result = new GlobalNavigationStateMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.microscopeMode_ = microscopeMode_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      public Builder mergeFromMessage(GlobalNavigationStateMsg other) {
        // The shared empty instance has nothing present, so merging it is a no-op.
        if (other == GlobalNavigationStateMsg.getDefaultInstance()) return this;
        if (other.hasMicroscopeMode()) {
          setMicroscopeMode(other.getMicroscopeMode());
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
            // 8 = (1 << 3) | 0: field 1 as a varint, the encoding used for bool.
            case 8: {
              bitField0_ |= 0x00000001;
              microscopeMode_ = input.readBool();
              break;
            }
          }
        }
      }

      private int bitField0_;

      // optional bool microscopeMode = 1;
      private boolean microscopeMode_ ;
      public boolean hasMicroscopeMode() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public boolean getMicroscopeMode() {
        return microscopeMode_;
      }
      public Builder setMicroscopeMode(boolean value) {
        bitField0_ |= 0x00000001;
        microscopeMode_ = value;
        
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((GlobalNavigationStateMsg)other);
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
