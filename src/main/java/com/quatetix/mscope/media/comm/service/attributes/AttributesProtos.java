/*
 * Holds five protobuf-lite message types for attributes: a permission list, one named attribute, a
 * list of attributes, an operation response with nested validation errors, and an overlay state.
 * Each message is built by its Builder, through setters or by mergeFrom reading tagged fields from
 * a CodedInputStream, and is frozen once built; buildChecked rejects a message with unset required
 * fields, while buildUnchecked does not. Presence of scalar fields lives in bitField0_ bits that
 * writeTo and getSerializedSize consult, and each message memoises its size and validity. One
 * shared default instance per type is made in a static block.
 */
package com.quatetix.mscope.media.comm.service.attributes;

import com.quatetix.mscope.media.comm.service.GeneralProtos;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

public final class AttributesProtos {

  /**
   * Carries the repeated permission enum of field 1; with no required fields it is always
   * initialised.
   */
  public static final class AttributePermissionsMsg extends GeneratedMessageLite implements
      AttributePermissionsMsgOrBuilder {
    /**
     * The message takes its field values from buildUnchecked, which assigns them after this
     * constructor returns.
     */
    private AttributePermissionsMsg(Builder builder) {
      super(builder);
    }
    /**
     * Used only for the default instance, whose fields are then filled by initFields in the static
     * block.
     */
    private AttributePermissionsMsg(boolean noInit) {}

    /**
     * One shared empty instance per type; mergeFromMessage compares against it by identity to skip
     * merging a default.
     */
    private static final AttributePermissionsMsg defaultInstance;
    public static AttributePermissionsMsg getDefaultInstance() {
      return defaultInstance;
    }

    /**
     * Instance access to the same shared default, used by getDefaultInstanceForType.
     */
    public AttributePermissionsMsg getDefault() {
      return defaultInstance;
    }

    /**
     * Each constant keeps only its wire number: READ is 1 and UPDATE is 2.
     */
    public enum AttributePermissionType
        implements com.google.protobuf.Internal.EnumLite {
      READ(0, 1),
      UPDATE(1, 2),
      ;

      public final int getNumber() { return value; }

      /**
       * Returns null for any other number, which lets the parser drop unknown permissions instead
       * of failing.
       */
      public static AttributePermissionType forNumber(int value) {
        switch (value) {
          case 1: return READ;
          case 2: return UPDATE;
          default: return null;
        }
      }

      public static com.google.protobuf.Internal.EnumLiteMap<AttributePermissionType>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * The lookup map delegates to forNumber and so shares its null result for unknown numbers.
       */
      private static com.google.protobuf.Internal.EnumLiteMap<AttributePermissionType>
          internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<AttributePermissionType>() {
              public AttributePermissionType findValueByNumber(int number) {
                return AttributePermissionType.forNumber(number);
              }
            };

      private final int value;

      private AttributePermissionType(int index, int value) {
        this.value = value;
      }
    }

    // repeated AttributePermissionType permissions = 1;
    private java.util.List<AttributePermissionType> permissions_;
    /**
     * The list is the builder's list as frozen by buildUnchecked, so callers cannot add to it.
     */
    public java.util.List<AttributePermissionType> getPermissionsList() {
      return permissions_;
    }
    public int getPermissionsCount() {
      return permissions_.size();
    }
    public AttributePermissionType getPermissions(int index) {
      return permissions_.get(index);
    }

    private void initFields() {
      // Only the default instance runs this; a built message gets its list from the builder.
      permissions_ = java.util.Collections.emptyList();
    }
    /**
     * -1 means not yet computed, 0 means false and 1 means true; caching is possible because a
     * built message does not change.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // With no required fields the answer is always true.
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Memoises the size before writing, as every message here does; nested writeMessage calls in
      // the other types read these cached sizes.
      getSerializedSize();
      for (int i = 0; i < permissions_.size(); i++) {
        // Each permission is written unpacked, a tag byte of 8 followed by its varint number, the
        // form that case 8 of the builder's mergeFrom reads back.
        output.writeEnum(1, permissions_.get(i).getNumber());
      }
    }

    /**
     * -1 marks the size as not yet computed.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      {
        int dataSize = 0;
        for (int i = 0; i < permissions_.size(); i++) {
          // computeEnumSizeNoTag gives the varint length of the number alone, which is 1 byte for
          // both READ and UPDATE.
          dataSize += CodedOutputStream
            .computeEnumSizeNoTag(permissions_.get(i).getNumber());
        }
        size += dataSize;
        // Adds one tag byte per element, because field 1 with varint wire type has tag 8, which
        // fits in one byte; two permissions therefore cost 2 + 2 = 4 bytes.
        size += 1 * getPermissionsList().size();
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Java serialisation is delegated to the base class's writeReplace.
     */
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static AttributePermissionsMsg parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // mergeFrom(byte[]) comes from the base builder and feeds the tag loop of this Builder;
      // buildParsed then turns an incomplete result into InvalidProtocolBufferException.
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(AttributePermissionsMsg prototype) {
      // Starts from an empty builder and merges the prototype, so the builder first shares the
      // prototype's list until its first add copies it.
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
      // The noInit constructor skips builder copying, and initFields then gives the default
      // instance its empty list.
      defaultInstance = new AttributePermissionsMsg(true);
      defaultInstance.initFields();
    }

    /**
     * Here bit 0x1 of bitField0_ is not a presence bit: it records that permissions_ is a private
     * ArrayList this builder may change.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements AttributePermissionsMsgOrBuilder {
      // Construct using AttributePermissionsMsg.newBuilder()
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
        // Going back to the shared empty list also clears the ownership bit, so the next add
        // copies into a new list.
        permissions_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      public Builder clone() {
        // buildUnchecked freezes the current list, and the clone shares it until either builder
        // adds, which copies first.
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public AttributePermissionsMsg getDefaultInstanceForType() {
        return AttributePermissionsMsg.getDefaultInstance();
      }

      /**
       * Throws the library's unchecked uninitialised-message exception when isInitialized is
       * false.
       */
      public AttributePermissionsMsg buildChecked() {
        AttributePermissionsMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Used by parseFrom so that an incomplete parse is reported as
       * InvalidProtocolBufferException, a checked parse error, instead of an unchecked one.
       */
      private AttributePermissionsMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        AttributePermissionsMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      public AttributePermissionsMsg buildUnchecked() {
        AttributePermissionsMsg result = new AttributePermissionsMsg(this);
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          // Wrapping the list in an unmodifiable view and clearing the ownership bit means a later
          // add on this builder copies first, so a message already built never sees its list
          // change.
          permissions_ = java.util.Collections.unmodifiableList(permissions_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.permissions_ = permissions_;
        return result;
      }

      public Builder mergeFromMessage(AttributePermissionsMsg other) {
        // Merging the default instance changes nothing.
        if (other == AttributePermissionsMsg.getDefaultInstance()) return this;
        if (!other.permissions_.isEmpty()) {
          if (permissions_.isEmpty()) {
            // A builder with no permissions yet adopts the other list without copying and clears
            // its ownership bit, so the next add copies; otherwise the elements are appended to a
            // private list.
            permissions_ = other.permissions_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensurePermissionsIsMutable();
            permissions_.addAll(other.permissions_);
          }
          
        }
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      /**
       * Reads tags until the input ends: tag 0 means end, a known tag fills its field, and every
       * other tag goes to parseUnknownField.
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
              // parseUnknownField returns false on an end-group tag, which ends this message when
              // it sits inside a group.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // Tag 8 is field 1 with varint wire type, 1 shifted left by three plus 0, holding one
            // permission.
            case 8: {
              int rawValue = input.readEnum();
              AttributePermissionType value = AttributePermissionType.forNumber(rawValue);
              // An unknown number is dropped without error, so an unrecognised permission simply
              // does not appear in the list.
              if (value != null) {
                addPermissions(value);
              }
              break;
            }
            // Tag 10 is field 1 length-delimited, the packed form: a byte length and then varints
            // read until the pushed limit is used up, so both encodings of the field are accepted.
            case 10: {
              int length = input.readRawVarint32();
              int oldLimit = input.pushLimit(length);
              while (input.getBytesUntilLimit() > 0) {
                int rawValue = input.readEnum();
                AttributePermissionType value = AttributePermissionType.forNumber(rawValue);
                if (value != null) {
                  addPermissions(value);
                }
              }
              // Restores the outer limit so the loop continues with the tag after the packed
              // block.
              input.popLimit(oldLimit);
              break;
            }
          }
        }
      }

      /**
       * Bit 0x1 is the ownership flag for permissions_.
       */
      private int bitField0_;

      // repeated AttributePermissionType permissions = 1;
      private java.util.List<AttributePermissionType> permissions_ =
        java.util.Collections.emptyList();
      private void ensurePermissionsIsMutable() {
        // Copies into a fresh ArrayList only when the builder does not yet own its list, so the
        // empty singleton and lists shared with built messages are never changed.
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
          permissions_ = new java.util.ArrayList<AttributePermissionType>(permissions_);
          bitField0_ |= 0x00000001;
         }
      }
      public int getPermissionsCount() {
        return permissions_.size();
      }
      public AttributePermissionType getPermissions(int index) {
        return permissions_.get(index);
      }
      public Builder addPermissions(AttributePermissionType value) {
        // Null is rejected before the list is touched.
        if (value == null) {
          throw new NullPointerException();
        }
        ensurePermissionsIsMutable();
        permissions_.add(value);
        
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        // Merging a message of another type fails with a ClassCastException at this cast.
        return mergeFromMessage((AttributePermissionsMsg)other);
      }

      @Override
      public MessageLite buildPartial() {
        // buildPartial and build are the MessageLite names for buildUnchecked and buildChecked.
        return buildUnchecked();
      }

      @Override
      public MessageLite build() {
        return buildChecked();
      }
    }
  }

  /**
   * One attribute with a required name, an optional string value and an optional updatable flag,
   * each tracked by a presence bit.
   */
  public static final class AttributeMsg extends GeneratedMessageLite implements
      AttributeMsgOrBuilder {
    private AttributeMsg(Builder builder) {
      super(builder);
    }
    private AttributeMsg(boolean noInit) {}

    private static final AttributeMsg defaultInstance;
    public static AttributeMsg getDefaultInstance() {
      return defaultInstance;
    }

    public AttributeMsg getDefault() {
      return defaultInstance;
    }

    /**
     * Presence bits: 0x1 for name, 0x2 for value and 0x4 for updatable.
     */
    private int bitField0_;

    // required string name = 1;
    private java.lang.Object name_;
    public boolean hasName() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * name_ holds either a String or the raw ByteString read from the wire, whichever form was
     * last needed.
     */
    public String getName() {
      java.lang.Object ref = name_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        // The decoded String replaces the bytes only when they are valid UTF-8; otherwise the
        // bytes stay so writeTo sends them back unchanged, and each call decodes them again.
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          name_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a String to UTF-8 once and caches the ByteString, so repeated serialising does not
     * encode again; name_ then switches from the String form to the bytes form.
     */
    private com.google.protobuf.ByteString getNameBytes() {
      java.lang.Object ref = name_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        name_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string value = 2;
    private java.lang.Object value_;
    public boolean hasValue() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Same two-form caching as getName, applied to field 2.
     */
    public String getValue() {
      java.lang.Object ref = value_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          value_ = s;
        }
        return s;
      }
    }
    /**
     * Mirrors getNameBytes for the value field.
     */
    private com.google.protobuf.ByteString getValueBytes() {
      java.lang.Object ref = value_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        value_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional bool updatable = 3;
    private boolean updatable_;
    public boolean hasUpdatable() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * Reads false when unset, so hasUpdatable is needed to tell an explicit false from an absent
     * flag.
     */
    public boolean getUpdatable() {
      return updatable_;
    }

    private void initFields() {
      // The default instance starts with empty strings and false, and all its presence bits clear.
      name_ = "";
      value_ = "";
      updatable_ = false;
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // The name is required: without its bit the message is not initialised and buildChecked
      // throws.
      if (!hasName()) {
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
        // Tag 10 is field 1 as length-delimited UTF-8 bytes; an unset value or flag is simply left
        // out of the output.
        output.writeBytes(1, getNameBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getValueBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // Tag 24 carries the flag as a one-byte varint.
        output.writeBool(3, updatable_);
      }
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Each present field counts its tag, its length prefix and its bytes; for example a name
        // of "ab" costs 1 + 1 + 2 = 4 bytes.
        size += CodedOutputStream
          .computeBytesSize(1, getNameBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getValueBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBoolSize(3, updatable_);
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
     * This type has no parseFrom of its own; attributes are read as elements of AttributeListMsg.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(AttributeMsg prototype) {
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
      defaultInstance = new AttributeMsg(true);
      defaultInstance.initFields();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements AttributeMsgOrBuilder {
      // Construct using AttributeMsg.newBuilder()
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
        // Each field returns to its default and loses its presence bit, so a cleared builder fails
        // buildChecked until a name is set again.
        name_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        value_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        updatable_ = false;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }

      public Builder clone() {
        // buildUnchecked snapshots the current fields without validation, so an unnamed builder
        // can still be cloned.
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public AttributeMsg getDefaultInstanceForType() {
        return AttributeMsg.getDefaultInstance();
      }

      /**
       * Throws when no name has been set.
       */
      public AttributeMsg buildChecked() {
        AttributeMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public AttributeMsg buildUnchecked() {
        AttributeMsg result = new AttributeMsg(this);
        // Presence bits are copied one by one, while the values are copied whatever their bits, so
        // an unset field carries its default into the message.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.name_ = name_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.value_ = value_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.updatable_ = updatable_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      public Builder mergeFromMessage(AttributeMsg other) {
        // Only fields present in the other message overwrite this builder's, so merging a message
        // without a value keeps any value already set here.
        if (other == AttributeMsg.getDefaultInstance()) return this;
        if (other.hasName()) {
          setName(other.getName());
        }
        if (other.hasValue()) {
          setValue(other.getValue());
        }
        if (other.hasUpdatable()) {
          setUpdatable(other.getUpdatable());
        }
        return this;
      }

      public final boolean isInitialized() {
        // Same rule as the message: a builder without a name is not ready for buildChecked.
        if (!hasName()) {
          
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
            // Tag 10 is field 1 length-delimited; the raw bytes are stored and only decoded when
            // getName is called.
            case 10: {
              bitField0_ |= 0x00000001;
              name_ = input.readBytes();
              break;
            }
            // Tag 18 is field 2 length-delimited.
            case 18: {
              bitField0_ |= 0x00000002;
              value_ = input.readBytes();
              break;
            }
            // Tag 24 is field 3 with varint wire type.
            case 24: {
              bitField0_ |= 0x00000004;
              updatable_ = input.readBool();
              break;
            }
          }
        }
      }

      /**
       * Same bit layout as the message's bitField0_, which buildUnchecked copies across.
       */
      private int bitField0_;

      // required string name = 1;
      private java.lang.Object name_ = "";
      public boolean hasName() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Unlike the message getter, the builder caches the decoded String whatever the bytes were.
       */
      public String getName() {
        java.lang.Object ref = name_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          name_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setName(String value) {
        // Null is refused, while an empty string is a valid name that counts as present.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        name_ = value;
        
        return this;
      }

      // optional string value = 2;
      private java.lang.Object value_ = "";
      public boolean hasValue() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getValue() {
        java.lang.Object ref = value_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          value_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setValue(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        value_ = value;
        
        return this;
      }

      // optional bool updatable = 3;
      private boolean updatable_ ;
      public boolean hasUpdatable() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public boolean getUpdatable() {
        return updatable_;
      }
      /**
       * The bit is set even for false, so an explicit false is written out while an unset flag is
       * not.
       */
      public Builder setUpdatable(boolean value) {
        bitField0_ |= 0x00000004;
        updatable_ = value;
        
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((AttributeMsg)other);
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
   * A repeated list of AttributeMsg in field 1; it is initialised only when every element has its
   * name.
   */
  public static final class AttributeListMsg extends GeneratedMessageLite implements
      AttributeListMsgOrBuilder {
    private AttributeListMsg(Builder builder) {
      super(builder);
    }
    private AttributeListMsg(boolean noInit) {}

    private static final AttributeListMsg defaultInstance;
    public static AttributeListMsg getDefaultInstance() {
      return defaultInstance;
    }

    public AttributeListMsg getDefault() {
      return defaultInstance;
    }

    // repeated AttributeMsg attributes = 1;
    private java.util.List<AttributeMsg> attributes_;
    /**
     * The list is frozen by the builder, so callers cannot add to it.
     */
    public java.util.List<AttributeMsg> getAttributesList() {
      return attributes_;
    }
    public int getAttributesCount() {
      return attributes_.size();
    }
    public AttributeMsg getAttributes(int index) {
      return attributes_.get(index);
    }

    private void initFields() {
      // Only the default instance uses this empty list.
      attributes_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // A single attribute without a name makes the whole list invalid, which parseFrom then
      // reports through buildParsed.
      for (int i = 0; i < getAttributesCount(); i++) {
        if (!getAttributes(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      for (int i = 0; i < attributes_.size(); i++) {
        // Each element is written as tag 10 followed by a length prefix taken from the element's
        // memoised size.
        output.writeMessage(1, attributes_.get(i));
      }
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < attributes_.size(); i++) {
        // computeMessageSize counts the tag, the length varint and the element's own size, so an
        // attribute of 4 bytes adds 1 + 1 + 4 = 6.
        size += CodedOutputStream
          .computeMessageSize(1, attributes_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static AttributeListMsg parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Parses the bytes through the tag loop and then rejects the list if any element lacks its
      // name.
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(AttributeListMsg prototype) {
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
      defaultInstance = new AttributeListMsg(true);
      defaultInstance.initFields();
    }

    /**
     * As in the permission builder, bit 0x1 records ownership of attributes_, not presence.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements AttributeListMsgOrBuilder {
      // Construct using AttributeListMsg.newBuilder()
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
        // Returning to the shared empty list also drops ownership, so the next add copies.
        attributes_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public AttributeListMsg getDefaultInstanceForType() {
        return AttributeListMsg.getDefaultInstance();
      }

      public AttributeListMsg buildChecked() {
        AttributeListMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private AttributeListMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        AttributeListMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      public AttributeListMsg buildUnchecked() {
        AttributeListMsg result = new AttributeListMsg(this);
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          // Freezes the list and drops ownership, so the message just built keeps its elements
          // even if this builder adds more.
          attributes_ = java.util.Collections.unmodifiableList(attributes_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.attributes_ = attributes_;
        return result;
      }

      public Builder mergeFromMessage(AttributeListMsg other) {
        if (other == AttributeListMsg.getDefaultInstance()) return this;
        if (!other.attributes_.isEmpty()) {
          // An empty builder adopts the other message's list as is; a non-empty one appends copies
          // of the element references to its private list.
          if (attributes_.isEmpty()) {
            attributes_ = other.attributes_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureAttributesIsMutable();
            attributes_.addAll(other.attributes_);
          }
          
        }
        return this;
      }

      public final boolean isInitialized() {
        // Checks every element for its name; an empty list counts as initialised.
        for (int i = 0; i < getAttributesCount(); i++) {
          if (!getAttributes(i).isInitialized()) {
            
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
            case 10: {
              // Each element is read into a fresh sub-builder and built unchecked, so an unnamed
              // attribute is accepted here and only caught later by the list's isInitialized check
              // in buildParsed.
              AttributeMsg.Builder subBuilder = AttributeMsg.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addAttributes(subBuilder.buildUnchecked());
              break;
            }
          }
        }
      }

      private int bitField0_;

      // repeated AttributeMsg attributes = 1;
      private java.util.List<AttributeMsg> attributes_ =
        java.util.Collections.emptyList();
      /**
       * Copies before the first change so that lists shared with built messages stay untouched.
       */
      private void ensureAttributesIsMutable() {
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
          attributes_ = new java.util.ArrayList<AttributeMsg>(attributes_);
          bitField0_ |= 0x00000001;
         }
      }
      public int getAttributesCount() {
        return attributes_.size();
      }
      public AttributeMsg getAttributes(int index) {
        return attributes_.get(index);
      }
      public Builder addAttributes(AttributeMsg value) {
        // Null elements are rejected before the list is touched.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureAttributesIsMutable();
        attributes_.add(value);
        
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((AttributeListMsg)other);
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
   * Result of an attribute operation: a required success flag and any number of ValidationError
   * entries, each naming an attribute and an error type.
   */
  public static final class OpResponseMsg extends GeneratedMessageLite implements
      OpResponseMsgOrBuilder {
    private OpResponseMsg(Builder builder) {
      super(builder);
    }
    private OpResponseMsg(boolean noInit) {}

    private static final OpResponseMsg defaultInstance;
    public static OpResponseMsg getDefaultInstance() {
      return defaultInstance;
    }

    public OpResponseMsg getDefault() {
      return defaultInstance;
    }

    /**
     * Names one attribute with a required error type and optional name-value parameters; name and
     * type are both required.
     */
    public static final class ValidationError extends GeneratedMessageLite implements
        ValidationErrorOrBuilder {
      private ValidationError(Builder builder) {
        super(builder);
      }
      private ValidationError(boolean noInit) {}

      private static final ValidationError defaultInstance;
      public static ValidationError getDefaultInstance() {
        return defaultInstance;
      }

      public ValidationError getDefault() {
        return defaultInstance;
      }

      public enum Type
          implements com.google.protobuf.Internal.EnumLite {
        /**
         * Wire numbers run from 1 for NO_SUCH_ATTRIBUTE up to 5 for OTHER.
         */
        NO_SUCH_ATTRIBUTE(0, 1),
        NUMBER_FORMAT(1, 2),
        MISSING_VALUE(2, 3),
        STRING_TOO_LONG(3, 4),
        OTHER(4, 5),
        ;

        public final int getNumber() { return value; }

        /**
         * Unknown numbers map to null, which the parser treats as an absent type.
         */
        public static Type forNumber(int value) {
          switch (value) {
            case 1: return NO_SUCH_ATTRIBUTE;
            case 2: return NUMBER_FORMAT;
            case 3: return MISSING_VALUE;
            case 4: return STRING_TOO_LONG;
            case 5: return OTHER;
            default: return null;
          }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<Type>
            internalGetValueMap() {
          return internalValueMap;
        }
        private static com.google.protobuf.Internal.EnumLiteMap<Type>
            internalValueMap =
              new com.google.protobuf.Internal.EnumLiteMap<Type>() {
                public Type findValueByNumber(int number) {
                  return Type.forNumber(number);
                }
              };

        private final int value;

        private Type(int index, int value) {
          this.value = value;
        }
      }

      /**
       * Message bits: 0x1 for attributeName and 0x2 for type; the parameters list needs no bit.
       */
      private int bitField0_;

      // required string attributeName = 1;
      private java.lang.Object attributeName_;
      public boolean hasAttributeName() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public String getAttributeName() {
        // Same two-form caching as the attribute name, keeping raw bytes when they are not valid
        // UTF-8.
        java.lang.Object ref = attributeName_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          com.google.protobuf.ByteString bs = 
              (com.google.protobuf.ByteString) ref;
          String s = bs.toStringUtf8();
          if (com.google.protobuf.Internal.isValidUtf8(bs)) {
            attributeName_ = s;
          }
          return s;
        }
      }
      private com.google.protobuf.ByteString getAttributeNameBytes() {
        java.lang.Object ref = attributeName_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          attributeName_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }

      // required Type type = 2;
      private Type type_;
      public boolean hasType() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Reads NO_SUCH_ATTRIBUTE when unset, so hasType is needed to tell a real value from the
       * default.
       */
      public Type getType() {
        return type_;
      }

      // repeated GeneralProtos.NameValuePairMsg parameters = 3;
      private java.util.List<GeneralProtos.NameValuePairMsg> parameters_;
      public java.util.List<GeneralProtos.NameValuePairMsg> getParametersList() {
        return parameters_;
      }
      public int getParametersCount() {
        return parameters_.size();
      }
      public GeneralProtos.NameValuePairMsg getParameters(int index) {
        return parameters_.get(index);
      }

      private void initFields() {
        attributeName_ = "";
        type_ = Type.NO_SUCH_ATTRIBUTE;
        parameters_ = java.util.Collections.emptyList();
      }
      private byte memoizedIsInitialized = -1;
      public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // Both the name and the type must be present, and every parameter must itself be
        // initialised.
        if (!hasAttributeName()) {
          memoizedIsInitialized = 0;
          return false;
        }
        if (!hasType()) {
          memoizedIsInitialized = 0;
          return false;
        }
        for (int i = 0; i < getParametersCount(); i++) {
          if (!getParameters(i).isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
          }
        }
        memoizedIsInitialized = 1;
        return true;
      }

      public void writeTo(CodedOutputStream output)
                          throws java.io.IOException {
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeBytes(1, getAttributeNameBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          // Tag 16 followed by the enum's wire number.
          output.writeEnum(2, type_.getNumber());
        }
        for (int i = 0; i < parameters_.size(); i++) {
          // Each parameter is a nested message written under tag 26.
          output.writeMessage(3, parameters_.get(i));
        }
      }

      private int memoizedSerializedSize = -1;
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          size += CodedOutputStream
            .computeBytesSize(1, getAttributeNameBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          // computeEnumSize includes the one-byte tag, so any of the five types costs 2 bytes.
          size += CodedOutputStream
            .computeEnumSize(2, type_.getNumber());
        }
        for (int i = 0; i < parameters_.size(); i++) {
          size += CodedOutputStream
            .computeMessageSize(3, parameters_.get(i));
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
      public static Builder newBuilder(ValidationError prototype) {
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
        defaultInstance = new ValidationError(true);
        defaultInstance.initFields();
      }

      public static final class Builder extends
          GeneratedMessageLite.Builder
          implements ValidationErrorOrBuilder {
        // Construct using ValidationError.newBuilder()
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
          attributeName_ = "";
          bitField0_ = (bitField0_ & ~0x00000001);
          type_ = Type.NO_SUCH_ATTRIBUTE;
          bitField0_ = (bitField0_ & ~0x00000002);
          parameters_ = java.util.Collections.emptyList();
          // For this builder, bit 0x4 is the ownership flag of parameters_, not a presence bit.
          bitField0_ = (bitField0_ & ~0x00000004);
          return this;
        }

        public Builder clone() {
          return create().mergeFromMessage(buildUnchecked());
        }

        @Override
        public ValidationError getDefaultInstanceForType() {
          return ValidationError.getDefaultInstance();
        }

        public ValidationError buildChecked() {
          ValidationError result = buildUnchecked();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        public ValidationError buildUnchecked() {
          ValidationError result = new ValidationError(this);
          int from_bitField0_ = bitField0_;
          int to_bitField0_ = 0;
          if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
            to_bitField0_ |= 0x00000001;
          }
          result.attributeName_ = attributeName_;
          if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
            to_bitField0_ |= 0x00000002;
          }
          result.type_ = type_;
          // Only bits 0x1 and 0x2 reach the message; bit 0x4 is cleared here after the parameter
          // list is frozen, so a later add copies it.
          if (((bitField0_ & 0x00000004) == 0x00000004)) {
            parameters_ = java.util.Collections.unmodifiableList(parameters_);
            bitField0_ = (bitField0_ & ~0x00000004);
          }
          result.parameters_ = parameters_;
          result.bitField0_ = to_bitField0_;
          return result;
        }

        public Builder mergeFromMessage(ValidationError other) {
          if (other == ValidationError.getDefaultInstance()) return this;
          if (other.hasAttributeName()) {
            setAttributeName(other.getAttributeName());
          }
          if (other.hasType()) {
            setType(other.getType());
          }
          // An empty parameter list adopts the other message's list; otherwise the other's
          // parameters are appended after the existing ones.
          if (!other.parameters_.isEmpty()) {
            if (parameters_.isEmpty()) {
              parameters_ = other.parameters_;
              bitField0_ = (bitField0_ & ~0x00000004);
            } else {
              ensureParametersIsMutable();
              parameters_.addAll(other.parameters_);
            }
            
          }
          return this;
        }

        public final boolean isInitialized() {
          if (!hasAttributeName()) {
            
            return false;
          }
          if (!hasType()) {
            
            return false;
          }
          for (int i = 0; i < getParametersCount(); i++) {
            if (!getParameters(i).isInitialized()) {
              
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
              case 10: {
                bitField0_ |= 0x00000001;
                attributeName_ = input.readBytes();
                break;
              }
              // Tag 16 is field 2 varint; an unknown number leaves the type unset, so the error
              // then fails validation because the type is required.
              case 16: {
                int rawValue = input.readEnum();
                Type value = Type.forNumber(rawValue);
                if (value != null) {
                  bitField0_ |= 0x00000002;
                  type_ = value;
                }
                break;
              }
              // Tag 26 is field 3 length-delimited; parameters are built without validation here
              // and checked later by isInitialized.
              case 26: {
                GeneralProtos.NameValuePairMsg.Builder subBuilder = GeneralProtos.NameValuePairMsg.newBuilder();
                input.readMessage(subBuilder, extensionRegistry);
                addParameters(subBuilder.buildPartial());
                break;
              }
            }
          }
        }

        private int bitField0_;

        // required string attributeName = 1;
        private java.lang.Object attributeName_ = "";
        public boolean hasAttributeName() {
          return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        public String getAttributeName() {
          java.lang.Object ref = attributeName_;
          if (!(ref instanceof String)) {
            String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
            attributeName_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }
        public Builder setAttributeName(String value) {
          if (value == null) {
            throw new NullPointerException();
          }
          bitField0_ |= 0x00000001;
          attributeName_ = value;
          
          return this;
        }

        // required Type type = 2;
        private Type type_ = Type.NO_SUCH_ATTRIBUTE;
        public boolean hasType() {
          return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        public Type getType() {
          return type_;
        }
        /**
         * Null is refused; setting any constant marks the type as present.
         */
        public Builder setType(Type value) {
          if (value == null) {
            throw new NullPointerException();
          }
          bitField0_ |= 0x00000002;
          type_ = value;
          
          return this;
        }

        // repeated GeneralProtos.NameValuePairMsg parameters = 3;
        private java.util.List<GeneralProtos.NameValuePairMsg> parameters_ =
          java.util.Collections.emptyList();
        private void ensureParametersIsMutable() {
          if (!((bitField0_ & 0x00000004) == 0x00000004)) {
            parameters_ = new java.util.ArrayList<GeneralProtos.NameValuePairMsg>(parameters_);
            bitField0_ |= 0x00000004;
           }
        }
        public int getParametersCount() {
          return parameters_.size();
        }
        public GeneralProtos.NameValuePairMsg getParameters(int index) {
          return parameters_.get(index);
        }
        public Builder addParameters(GeneralProtos.NameValuePairMsg value) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureParametersIsMutable();
          parameters_.add(value);
          
          return this;
        }

        @Override
        public Builder mergeFrom(GeneratedMessageLite other) {
          return mergeFromMessage((ValidationError)other);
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
     * Bit 0x1 marks success as present; the errors list needs no presence bit.
     */
    private int bitField0_;

    // required bool success = 1;
    private boolean success_;
    public boolean hasSuccess() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Reads false when unset, so hasSuccess is needed to tell an explicit false from a missing
     * flag.
     */
    public boolean getSuccess() {
      return success_;
    }

    // repeated ValidationError errors = 2;
    private java.util.List<ValidationError> errors_;
    public java.util.List<ValidationError> getErrorsList() {
      return errors_;
    }
    public int getErrorsCount() {
      return errors_.size();
    }
    public ValidationError getErrors(int index) {
      return errors_.get(index);
    }

    private void initFields() {
      success_ = false;
      errors_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // A response without the success flag is invalid even with no errors, and every error must
      // also carry its name and type.
      if (!hasSuccess()) {
        memoizedIsInitialized = 0;
        return false;
      }
      for (int i = 0; i < getErrorsCount(); i++) {
        if (!getErrors(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Tag 8 carries the flag, and each error follows as a tag 18 message.
        output.writeBool(1, success_);
      }
      for (int i = 0; i < errors_.size(); i++) {
        output.writeMessage(2, errors_.get(i));
      }
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBoolSize(1, success_);
      }
      for (int i = 0; i < errors_.size(); i++) {
        // Each error adds its tag, a length varint and its own memoised size.
        size += CodedOutputStream
          .computeMessageSize(2, errors_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static OpResponseMsg parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Fails with InvalidProtocolBufferException when success is missing or an error lacks its
      // name or type.
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(OpResponseMsg prototype) {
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
      defaultInstance = new OpResponseMsg(true);
      defaultInstance.initFields();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements OpResponseMsgOrBuilder {
      // Construct using OpResponseMsg.newBuilder()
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
        success_ = false;
        bitField0_ = (bitField0_ & ~0x00000001);
        errors_ = java.util.Collections.emptyList();
        // For this builder, bit 0x2 is the ownership flag of errors_.
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public OpResponseMsg getDefaultInstanceForType() {
        return OpResponseMsg.getDefaultInstance();
      }

      public OpResponseMsg buildChecked() {
        OpResponseMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private OpResponseMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        OpResponseMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      public OpResponseMsg buildUnchecked() {
        OpResponseMsg result = new OpResponseMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.success_ = success_;
        // Freezes the error list and drops ownership, so the built response keeps its errors even
        // if the builder adds more.
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          errors_ = java.util.Collections.unmodifiableList(errors_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.errors_ = errors_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      public Builder mergeFromMessage(OpResponseMsg other) {
        if (other == OpResponseMsg.getDefaultInstance()) return this;
        if (other.hasSuccess()) {
          // Copied only when present, so merging a response without the flag keeps this builder's
          // flag.
          setSuccess(other.getSuccess());
        }
        if (!other.errors_.isEmpty()) {
          if (errors_.isEmpty()) {
            errors_ = other.errors_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureErrorsIsMutable();
            errors_.addAll(other.errors_);
          }
          
        }
        return this;
      }

      public final boolean isInitialized() {
        if (!hasSuccess()) {
          
          return false;
        }
        for (int i = 0; i < getErrorsCount(); i++) {
          if (!getErrors(i).isInitialized()) {
            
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
            // Tag 8 is field 1 varint.
            case 8: {
              bitField0_ |= 0x00000001;
              success_ = input.readBool();
              break;
            }
            // Tag 18: each error is parsed into its own builder and built unchecked, leaving
            // validation to the enclosing buildParsed.
            case 18: {
              ValidationError.Builder subBuilder = ValidationError.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addErrors(subBuilder.buildUnchecked());
              break;
            }
          }
        }
      }

      private int bitField0_;

      // required bool success = 1;
      private boolean success_ ;
      public boolean hasSuccess() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public boolean getSuccess() {
        return success_;
      }
      /**
       * Setting false still marks success as present, which is enough for isInitialized.
       */
      public Builder setSuccess(boolean value) {
        bitField0_ |= 0x00000001;
        success_ = value;
        
        return this;
      }

      // repeated ValidationError errors = 2;
      private java.util.List<ValidationError> errors_ =
        java.util.Collections.emptyList();
      private void ensureErrorsIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          errors_ = new java.util.ArrayList<ValidationError>(errors_);
          bitField0_ |= 0x00000002;
         }
      }
      public int getErrorsCount() {
        return errors_.size();
      }
      public ValidationError getErrors(int index) {
        return errors_.get(index);
      }
      /**
       * Null errors are rejected; the list is copied before the first add if it is shared.
       */
      public Builder addErrors(ValidationError value) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureErrorsIsMutable();
        errors_.add(value);
        
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((OpResponseMsg)other);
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
   * An optional overlay visibility flag and a repeated list of overlay attribute names; with no
   * required fields it is always initialised.
   */
  public static final class AttributeStateMsg extends GeneratedMessageLite implements
      AttributeStateMsgOrBuilder {
    private AttributeStateMsg(Builder builder) {
      super(builder);
    }
    private AttributeStateMsg(boolean noInit) {}

    private static final AttributeStateMsg defaultInstance;
    public static AttributeStateMsg getDefaultInstance() {
      return defaultInstance;
    }

    public AttributeStateMsg getDefault() {
      return defaultInstance;
    }

    private int bitField0_;

    // optional bool overlayVisible = 1;
    private boolean overlayVisible_;
    public boolean hasOverlayVisible() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public boolean getOverlayVisible() {
      return overlayVisible_;
    }

    // repeated string overlayAttributes = 2;
    private com.google.protobuf.LazyStringList overlayAttributes_;
    /**
     * The list may hold Strings or raw bytes and decodes an element when it is read.
     */
    public java.util.List<String> getOverlayAttributesList() {
      return overlayAttributes_;
    }
    public int getOverlayAttributesCount() {
      return overlayAttributes_.size();
    }
    public String getOverlayAttributes(int index) {
      return overlayAttributes_.get(index);
    }

    private void initFields() {
      overlayVisible_ = false;
      // The shared empty LazyStringArrayList stands for no overlay attributes.
      overlayAttributes_ = com.google.protobuf.LazyStringArrayList.EMPTY;
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBool(1, overlayVisible_);
      }
      for (int i = 0; i < overlayAttributes_.size(); i++) {
        // getByteString returns each element as UTF-8 bytes, encoding a String element when
        // needed.
        output.writeBytes(2, overlayAttributes_.getByteString(i));
      }
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBoolSize(1, overlayVisible_);
      }
      {
        int dataSize = 0;
        for (int i = 0; i < overlayAttributes_.size(); i++) {
          dataSize += CodedOutputStream
            .computeBytesSizeNoTag(overlayAttributes_.getByteString(i));
        }
        size += dataSize;
        // Adds one tag byte per name for tag 18; the names "a" and "bc" cost 2 + 3 data bytes plus
        // 2 tag bytes, 7 in all.
        size += 1 * getOverlayAttributesList().size();
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static AttributeStateMsg parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Parses through the tag loop; since nothing is required, buildParsed never rejects the
      // result.
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder createBuilder() { return newBuilder(); }
    public static Builder newBuilder(AttributeStateMsg prototype) {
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
      defaultInstance = new AttributeStateMsg(true);
      defaultInstance.initFields();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements AttributeStateMsgOrBuilder {
      // Construct using AttributeStateMsg.newBuilder()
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
        overlayVisible_ = false;
        bitField0_ = (bitField0_ & ~0x00000001);
        overlayAttributes_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        // Builder bit 0x2 is the ownership flag of overlayAttributes_, while bit 0x1 marks
        // overlayVisible as present.
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      public Builder clone() {
        return create().mergeFromMessage(buildUnchecked());
      }

      @Override
      public AttributeStateMsg getDefaultInstanceForType() {
        return AttributeStateMsg.getDefaultInstance();
      }

      public AttributeStateMsg buildChecked() {
        AttributeStateMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private AttributeStateMsg buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        AttributeStateMsg result = buildUnchecked();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      public AttributeStateMsg buildUnchecked() {
        AttributeStateMsg result = new AttributeStateMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.overlayVisible_ = overlayVisible_;
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          // Freezes the list by wrapping it in UnmodifiableLazyStringList and drops ownership, so
          // a later add on this builder copies first.
          overlayAttributes_ = new com.google.protobuf.UnmodifiableLazyStringList(
              overlayAttributes_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.overlayAttributes_ = overlayAttributes_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      public Builder mergeFromMessage(AttributeStateMsg other) {
        if (other == AttributeStateMsg.getDefaultInstance()) return this;
        if (other.hasOverlayVisible()) {
          setOverlayVisible(other.getOverlayVisible());
        }
        if (!other.overlayAttributes_.isEmpty()) {
          // An empty builder list adopts the other message's list without copying; otherwise the
          // names are appended to a private copy.
          if (overlayAttributes_.isEmpty()) {
            overlayAttributes_ = other.overlayAttributes_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureOverlayAttributesIsMutable();
            overlayAttributes_.addAll(other.overlayAttributes_);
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
            // Tag 8 is field 1 varint.
            case 8: {
              bitField0_ |= 0x00000001;
              overlayVisible_ = input.readBool();
              break;
            }
            // Tag 18 adds the raw bytes, which are decoded to a String only when read.
            case 18: {
              ensureOverlayAttributesIsMutable();
              overlayAttributes_.add(input.readBytes());
              break;
            }
          }
        }
      }

      private int bitField0_;

      // optional bool overlayVisible = 1;
      private boolean overlayVisible_ ;
      public boolean hasOverlayVisible() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public boolean getOverlayVisible() {
        return overlayVisible_;
      }
      /**
       * Setting false still marks the flag as present, so it is written out.
       */
      public Builder setOverlayVisible(boolean value) {
        bitField0_ |= 0x00000001;
        overlayVisible_ = value;
        
        return this;
      }

      // repeated string overlayAttributes = 2;
      private com.google.protobuf.LazyStringList overlayAttributes_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      /**
       * Copies into a new LazyStringArrayList before the first change, leaving the empty singleton
       * and shared lists untouched.
       */
      private void ensureOverlayAttributesIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          overlayAttributes_ = new com.google.protobuf.LazyStringArrayList(overlayAttributes_);
          bitField0_ |= 0x00000002;
         }
      }
      public int getOverlayAttributesCount() {
        return overlayAttributes_.size();
      }
      public String getOverlayAttributes(int index) {
        return overlayAttributes_.get(index);
      }
      public Builder addOverlayAttributes(String value) {
        // Null names are rejected before the list is touched.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureOverlayAttributesIsMutable();
        overlayAttributes_.add(value);
        
        return this;
      }

      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFromMessage((AttributeStateMsg)other);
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
