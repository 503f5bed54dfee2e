/*
 * Defines two lite protobuf message types: ChannelMsg carries a required channel id plus optional
 * active flag, opacity, brightness and contrast, and ImageSelectionMsg carries a repeated list of
 * ChannelMsg. Messages have no setters and are made through their nested Builder, which sets
 * fields, merges another message or parses wire bytes, then builds with or without the
 * required-field check. Presence of each scalar field is tracked in a bit mask read by the has,
 * write and size methods, and serialized size and initialization state are cached on first use.
 */
package com.quatetix.mscope.media.comm.service.imageselection;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

public final class ImageSelectionProtos {

  /**
   * One channel's settings; a field counts as set only when its presence bit is on, so a stored 0
   * or false is told apart from an absent value.
   */
  public static final class ChannelMsg extends GeneratedMessageLite implements
      ChannelMsgOrBuilder {
    private ChannelMsg(Builder builder) {
      super(builder);
    }
    private ChannelMsg(boolean noInit) {}

    /**
     * Has no presence bits set, so every has method returns false and every getter returns 0 or
     * false.
     */
    private static final ChannelMsg defaultInstance;
    public static ChannelMsg getDefaultInstance() {
      return defaultInstance;
    }

    public ChannelMsg getDefault() {
      return defaultInstance;
    }

    /**
     * Presence mask: bit 0x01 channelId, 0x02 active, 0x04 opacity, 0x08 brightness, 0x10
     * contrast.
     */
    private int bitField0_;

    // required int32 channelId = 1;
    private int channelId_;
    public boolean hasChannelId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getChannelId() {
      return channelId_;
    }

    // optional bool active = 2;
    private boolean active_;
    public boolean hasActive() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public boolean getActive() {
      return active_;
    }

    // optional double opacity = 3;
    private double opacity_;
    public boolean hasOpacity() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public double getOpacity() {
      return opacity_;
    }

    // optional int32 brightness = 4;
    private int brightness_;
    public boolean hasBrightness() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public int getBrightness() {
      return brightness_;
    }

    // optional double contrast = 5;
    private double contrast_;
    public boolean hasContrast() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public double getContrast() {
      return contrast_;
    }

    /**
     * Used only for the default instance, whose constructor skips field setup.
     */
    private void initFields() {
      channelId_ = 0;
      active_ = false;
      opacity_ = 0D;
      brightness_ = 0;
      contrast_ = 0D;
    }
    /**
     * Cache of the required-field check: -1 not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Only channelId is required; a message with just active set reports false.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (!hasChannelId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and caches the size before writing, as nested messages need their length known.
      getSerializedSize();
      // Absent fields are skipped, so a message with only channelId set writes just that field.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, channelId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBool(2, active_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeDouble(3, opacity_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt32(4, brightness_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeDouble(5, contrast_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: channelId 5 and active true give 2 bytes each (one tag byte plus one value byte),
     * total 4; a double adds 9 bytes, and a negative int32 takes 11 because it is sign-extended to
     * a 10-byte varint.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeInt32Size(1, channelId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBoolSize(2, active_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeDoubleSize(3, opacity_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeInt32Size(4, brightness_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeDoubleSize(5, contrast_);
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
    /**
     * Copies only the fields the prototype has set.
     */
    public static Builder newBuilder(ChannelMsg prototype) {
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
      // Built with the no-init constructor, then given field defaults, before any other code can
      // read it.
      defaultInstance = new ChannelMsg(true);
      defaultInstance.initFields();
    }

    /**
     * Mutable counterpart with its own presence mask; fields start at 0 or false, so unset values
     * carry those defaults into the message.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements ChannelMsgOrBuilder {
      // Construct using ChannelMsg.newBuilder()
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
        channelId_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        active_ = false;
        bitField0_ = (bitField0_ & ~0x00000002);
        opacity_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000004);
        brightness_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        contrast_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
      }

      /**
       * Snapshots the current state without the required-field check, so even a builder missing
       * channelId can be cloned.
       */
      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public ChannelMsg getDefaultInstanceForType() {
        return ChannelMsg.getDefaultInstance();
      }

      /**
       * Throws when channelId is missing; use buildUnchecked to accept such a message.
       */
      public ChannelMsg buildChecked() {
        ChannelMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * All values are copied, but only the bits set in the builder are carried over, so an unset
       * field keeps its default and reports absent.
       */
      public ChannelMsg buildUnchecked() {
        ChannelMsg result = new ChannelMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.channelId_ = channelId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.active_ = active_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.opacity_ = opacity_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.brightness_ = brightness_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.contrast_ = contrast_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * The default instance has no fields set, so merging it is skipped; otherwise each set field
       * of other overwrites the builder's value.
       */
      public Builder mergeFromMessage(ChannelMsg other) {
        if (other == ChannelMsg.getDefaultInstance()) return this;
        if (other.hasChannelId()) {
          setChannelId(other.getChannelId());
        }
        if (other.hasActive()) {
          setActive(other.getActive());
        }
        if (other.hasOpacity()) {
          setOpacity(other.getOpacity());
        }
        if (other.hasBrightness()) {
          setBrightness(other.getBrightness());
        }
        if (other.hasContrast()) {
          setContrast(other.getContrast());
        }
        return this;
      }

      /**
       * Checks the builder's own state, without building a message.
       */
      public final boolean isInitialized() {
        if (!hasChannelId()) {
          
          return false;
        }
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Reads tag by tag until the input ends; a repeated field overwrites the earlier value, so
        // the last one wins.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // A zero tag means the end of the input.
            case 0:
              
              return this;
            default: {
              // Unknown fields are skipped; a false result stops parsing here.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // Tag = field number shifted left by 3, ORed with the wire type: 8 is field 1 as a
            // varint, 16 field 2 and 32 field 4 likewise.
            case 8: {
              bitField0_ |= 0x00000001;
              channelId_ = input.readInt32();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              active_ = input.readBool();
              break;
            }
            // 25 is field 3 with wire type 1 (fixed 64-bit), as a double needs; 41 is field 5 the
            // same way.
            case 25: {
              bitField0_ |= 0x00000004;
              opacity_ = input.readDouble();
              break;
            }
            case 32: {
              bitField0_ |= 0x00000008;
              brightness_ = input.readInt32();
              break;
            }
            case 41: {
              bitField0_ |= 0x00000010;
              contrast_ = input.readDouble();
              break;
            }
          }
        }
      }

      /**
       * Same bit layout as the message's mask.
       */
      private int bitField0_;

      // required int32 channelId = 1;
      private int channelId_ ;
      public boolean hasChannelId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public int getChannelId() {
        return channelId_;
      }
      /**
       * Each setter marks its field present, even when the value equals the default.
       */
      public Builder setChannelId(int value) {
        bitField0_ |= 0x00000001;
        channelId_ = value;
        
        return this;
      }

      // optional bool active = 2;
      private boolean active_ ;
      public boolean hasActive() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public boolean getActive() {
        return active_;
      }
      public Builder setActive(boolean value) {
        bitField0_ |= 0x00000002;
        active_ = value;
        
        return this;
      }

      // optional double opacity = 3;
      private double opacity_ ;
      public boolean hasOpacity() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public double getOpacity() {
        return opacity_;
      }
      public Builder setOpacity(double value) {
        bitField0_ |= 0x00000004;
        opacity_ = value;
        
        return this;
      }

      // optional int32 brightness = 4;
      private int brightness_ ;
      public boolean hasBrightness() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public int getBrightness() {
        return brightness_;
      }
      public Builder setBrightness(int value) {
        bitField0_ |= 0x00000008;
        brightness_ = value;
        
        return this;
      }

      // optional double contrast = 5;
      private double contrast_ ;
      public boolean hasContrast() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public double getContrast() {
        return contrast_;
      }
      public Builder setContrast(double value) {
        bitField0_ |= 0x00000010;
        contrast_ = value;
        
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        // Throws ClassCastException for any message that is not a ChannelMsg.
        return mergeFromMessage((ChannelMsg)other);
      }

      /**
       * buildPartial skips the required-field check; build enforces it.
       */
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
   * A list of channel settings; it counts as initialized only when every channel has its
   * channelId.
   */
  public static final class ImageSelectionMsg extends GeneratedMessageLite implements
      ImageSelectionMsgOrBuilder {
    private ImageSelectionMsg(Builder builder) {
      super(builder);
    }
    private ImageSelectionMsg(boolean noInit) {}

    private static final ImageSelectionMsg defaultInstance;
    public static ImageSelectionMsg getDefaultInstance() {
      return defaultInstance;
    }

    public ImageSelectionMsg getDefault() {
      return defaultInstance;
    }

    // repeated ChannelMsg channels = 1;
    private java.util.List<ChannelMsg> channels_;
    /**
     * Returns the stored list without copying; once built it is unmodifiable, so callers cannot
     * change the message through it.
     */
    public java.util.List<ChannelMsg> getChannelsList() {
      return channels_;
    }
    public int getChannelsCount() {
      return channels_.size();
    }
    public ChannelMsg getChannels(int index) {
      return channels_.get(index);
    }

    private void initFields() {
      // The default instance holds an empty list.
      channels_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // An empty list passes; one channel without channelId makes the whole message fail.
      for (int i = 0; i < getChannelsCount(); i++) {
        if (!getChannels(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Caches the size first, so each nested channel has its own size memoized before it is
      // written.
      getSerializedSize();
      for (int i = 0; i < channels_.size(); i++) {
        // Each channel goes out as field 1, length-delimited, in list order.
        output.writeMessage(1, channels_.get(i));
      }
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Each entry costs a tag byte, a length varint and the channel's bytes: two 4-byte channels
      // give 6 + 6 = 12.
      for (int i = 0; i < channels_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(1, channels_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static ImageSelectionMsg parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Fails with InvalidProtocolBufferException if the bytes are malformed or any channel lacks
      // channelId.
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(ImageSelectionMsg prototype) {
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
      defaultInstance = new ImageSelectionMsg(true);
      defaultInstance.initFields();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements ImageSelectionMsgOrBuilder {
      // Construct using ImageSelectionMsg.newBuilder()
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
        channels_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      /**
       * buildUnchecked freezes this builder's list, so the clone and the original share it until
       * either adds, which makes a copy first.
       */
      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public ImageSelectionMsg getDefaultInstanceForType() {
        return ImageSelectionMsg.getDefaultInstance();
      }

      public ImageSelectionMsg buildChecked() {
        ImageSelectionMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Turns the missing-field error into InvalidProtocolBufferException, the exception a parse
       * caller expects.
       */
      private ImageSelectionMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        ImageSelectionMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      public ImageSelectionMsg buildUnchecked() {
        ImageSelectionMsg result = new ImageSelectionMsg(this);
        // When the builder owns a mutable list, it is wrapped as unmodifiable and ownership is
        // dropped, so a later add copies it instead of changing the built message.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          channels_ = java.util.Collections.unmodifiableList(channels_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.channels_ = channels_;
        return result;
      }

      public Builder mergeFromMessage(ImageSelectionMsg other) {
        if (other == ImageSelectionMsg.getDefaultInstance()) return this;
        // If the builder has no channels yet, it shares other's list without copying and marks it
        // not owned; a later add then copies it.
        if (!other.channels_.isEmpty()) {
          if (channels_.isEmpty()) {
            channels_ = other.channels_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            // Otherwise other's channels are appended after the existing ones, in order.
            ensureChannelsIsMutable();
            channels_.addAll(other.channels_);
          }
          
        }
        return this;
      }

      public final boolean isInitialized() {
        for (int i = 0; i < getChannelsCount(); i++) {
          if (!getChannels(i).isInitialized()) {
            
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
            // 10 is field 1 with wire type 2 (length-delimited), which is how each channel
            // arrives.
            case 10: {
              ChannelMsg.Builder subBuilder = ChannelMsg.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              // Added without the required-field check; buildParsed checks all channels at the
              // end.
              addChannels(subBuilder.buildUnchecked());
              break;
            }
          }
        }
      }

      private int bitField0_;

      // repeated ChannelMsg channels = 1;
      private java.util.List<ChannelMsg> channels_ =
        java.util.Collections.emptyList();
      /**
       * Copies the list once when it is not yet owned (empty default, shared, or frozen by a
       * build), then marks it owned so later adds go straight in.
       */
      private void ensureChannelsIsMutable() {
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
          channels_ = new java.util.ArrayList<ChannelMsg>(channels_);
          bitField0_ |= 0x00000001;
         }
      }
      public int getChannelsCount() {
        return channels_.size();
      }
      public ChannelMsg getChannels(int index) {
        return channels_.get(index);
      }
      /**
       * Null is rejected before the list is touched, so a failed call leaves the builder
       * unchanged.
       */
      public Builder addChannels(ChannelMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureChannelsIsMutable();
        channels_.add(value);
        
        return this;
      }
      public Builder addChannels(
          ChannelMsg.Builder builderForValue) {
        ensureChannelsIsMutable();
        // Builds with the required-field check, so a channel builder without channelId throws
        // here.
        channels_.add(builderForValue.buildChecked());
        
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((ImageSelectionMsg)other);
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
