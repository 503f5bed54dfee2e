/*
 * Holds seven immutable protocol buffer message types, each with a mutable Builder: a string
 * identifier, a media reference that wraps that identifier plus an optional URL, a name/value
 * string pair, a 2-D location, a rectangular area, an integer pixel size, and an image position
 * that nests the location, area and size. Values reach a message either through Builder setters or
 * through Builder.mergeFrom(CodedInputStream, ExtensionRegistryLite), which reads tagged fields
 * until it meets tag 0. buildPartial then copies the builder's fields and presence bits into a new
 * message, and build also rejects any message whose required fields are unset. Each type records
 * which fields were set in bitField0_, one bit per field, and only set fields are sized and
 * written. Nested fields default to the nested type's shared default instance, never null, and
 * merges compare against that instance by identity.
 */
package com.quatetix.mscope.media.comm.service;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Outer holder with no state or methods of its own. Each nested type pairs an immutable message
 * with a Builder that owns the editable copy of the same fields and presence bits.
 */
public final class GeneralProtos {

  /**
   * Message with a single required string field, number 1. MediaReferenceMsg embeds it as its
   * identifier. A built instance is complete only when the reference bit is set.
   */
  public static final class GlobalMediaIdentifierMsg extends GeneratedMessageLite implements
      GlobalMediaIdentifierMsgOrBuilder {
    /**
     * Passes the builder to the superclass only. The fields and bitField0_ stay at their Java
     * defaults until Builder.buildPartial assigns them directly after this returns.
     */
    private GlobalMediaIdentifierMsg(Builder builder) {
      super(builder);
    }
    /**
     * Used only by the static initializer to make the shared default instance, whose fields are
     * then set by initFields.
     */
    private GlobalMediaIdentifierMsg(boolean noInit) {}

    /**
     * Shared empty instance with bitField0_ 0, so hasReference is false and isInitialized is
     * false. Builder.mergeFrom and MediaReferenceMsg.Builder.mergeIdentifier recognise it by
     * reference identity.
     */
    private static final GlobalMediaIdentifierMsg defaultInstance;
    public static GlobalMediaIdentifierMsg getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public GlobalMediaIdentifierMsg getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Presence bits for this message. Bit 0x1 means reference was set in the builder or read from
     * input, and writeTo and getSerializedSize emit the field only when it is on.
     */
    private int bitField0_;

    // required string reference = 1;
    private java.lang.Object reference_;
    /**
     * Reports the presence bit, not whether the string is non-empty. A reference explicitly set to
     * "" still returns true and is still written, as a 2-byte field.
     */
    public boolean hasReference() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * reference_ holds either a String from a setter or the raw ByteString read by the parser. A
     * ByteString is decoded as UTF-8 on every call until a decode succeeds as valid UTF-8.
     */
    public String getReference() {
      java.lang.Object ref = reference_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        // Swaps in the decoded String only when the bytes are valid UTF-8. Invalid input keeps its
        // original bytes, so getReferenceBytes and writeTo send back exactly what was read, while
        // this getter returns the lossy decoding.
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          reference_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a String once and stores the ByteString back into reference_, so getSerializedSize
     * and the following writeTo use the same bytes. A later getReference decodes those bytes
     * again.
     */
    private com.google.protobuf.ByteString getReferenceBytes() {
      java.lang.Object ref = reference_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        reference_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Run only on the default instance. It gives reference_ a non-null "" so getters on the
     * default instance do not fail.
     */
    private void initFields() {
      reference_ = "";
    }
    /**
     * Tri-state cache: -1 means not yet checked, 0 means a required field is unset, 1 means
     * complete. A byte holds all three values.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * The answer can be cached because a message's presence bits are set once in buildPartial and
     * never change afterwards.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (!hasReference()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes only the fields whose bits are set, in field-number order, as tag, length and UTF-8
     * bytes.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and caches the size first. Besides filling the memo, this converts a String
      // reference_ into its cached ByteString before it is written.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getReferenceBytes());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Sums the encoded length of each present field and caches it, with -1 meaning not yet
     * computed. For reference "abc": 1 tag byte + 1 length byte + 3 data bytes = 5. With the bit
     * clear the size is 0.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBytesSize(1, getReferenceBytes());
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Java serialization hook. It hands serialization to the superclass's replacement object
     * instead of writing these fields directly.
     */
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static Builder newBuilder() { return Builder.create(); }
    /**
     * Copies the prototype by merging it into an empty builder. Only set fields are copied, and
     * the default instance returns an untouched builder.
     */
    public static Builder newBuilder(GlobalMediaIdentifierMsg prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public static Builder newBuilderFrom(GlobalMediaIdentifierMsg prototype) {
      return newBuilder(prototype);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    @Override
    public Builder toBuilder() { return newBuilder(this); }

    static {
      // Creates the shared default instance when the class loads. The noInit constructor followed
      // by initFields leaves every presence bit clear and every field at its empty value.
      defaultInstance = new GlobalMediaIdentifierMsg(true);
      defaultInstance.initFields();
    }

    /**
     * Mutable counterpart of the message, with its own bitField0_ and reference_. Instances come
     * only from create(), through newBuilder, toBuilder or clone.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements GlobalMediaIdentifierMsgOrBuilder {
      // Construct using GlobalMediaIdentifierMsg.newBuilder()
      private Builder() {
        initFields();
      }

      private void initFields() {
      }

      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets reference_ to "" and clears its presence bit, so a following build fails until
       * setReference or a parse sets it again.
       */
      @Override
      public Builder clear() {
        super.clear();
        reference_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      /**
       * Snapshots the current state with buildPartial, which allows unset required fields, and
       * merges it into a fresh builder. Later edits to either builder do not affect the other.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      @Override
      public GlobalMediaIdentifierMsg getDefaultInstanceForType() {
        return GlobalMediaIdentifierMsg.getDefaultInstance();
      }

      /**
       * Builds, then checks the required reference. A builder on which setReference was never
       * called and nothing was parsed throws the library's uninitialized-message exception here.
       */
      public GlobalMediaIdentifierMsg build() {
        GlobalMediaIdentifierMsg result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies the presence bit one bit at a time into the result's bitField0_ and copies
       * reference_ as-is. The String or ByteString is immutable, so sharing it with the builder is
       * harmless.
       */
      public GlobalMediaIdentifierMsg buildPartial() {
        GlobalMediaIdentifierMsg result = new GlobalMediaIdentifierMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.reference_ = reference_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Exits early when given the default instance, by identity. Otherwise a present reference
       * overwrites this builder's value, and an absent one leaves it unchanged.
       */
      public Builder mergeFrom(GlobalMediaIdentifierMsg other) {
        if (other == GlobalMediaIdentifierMsg.getDefaultInstance()) return this;
        if (other.hasReference()) {
          setReference(other.getReference());
        }
        return this;
      }

      /**
       * Alias that only forwards to mergeFrom(GlobalMediaIdentifierMsg).
       */
      public Builder mergeMessage(GlobalMediaIdentifierMsg other) {
        return mergeFrom(other);
      }

      /**
       * Same required-field rule as the message, but not memoized, because a builder's fields keep
       * changing.
       */
      public final boolean isInitialized() {
        if (!hasReference()) {
          
          return false;
        }
        return true;
      }

      /**
       * Reads fields until the stream ends or an end-group tag stops parseUnknownField. Values of
       * a repeated field overwrite earlier ones, so the last reference in the input wins.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        while (true) {
          // readTag returns 0 at the end of input, which is the normal way out of this loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              // Unrecognised tags go to the library. A false result means an end-group tag was
              // met, and parsing stops there without error.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            // Tag 10 is field 1 shifted left by three, OR wire type 2 (length-delimited): (1 << 3)
            // | 2 = 10.
            case 10: {
              bitField0_ |= 0x00000001;
              // Keeps the raw bytes without UTF-8 validation. Decoding waits until a getter asks
              // for the String.
              reference_ = input.readBytes();
              break;
            }
          }
        }
      }

      /**
       * Presence bits of the builder, laid out like the message's bitField0_, with 0x1 for
       * reference.
       */
      private int bitField0_;

      // required string reference = 1;
      private java.lang.Object reference_ = "";
      public boolean hasReference() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Unlike the message getter, this replaces a stored ByteString with its decoded String
       * whatever its UTF-8 validity, so any later build and write encodes that decoded String.
       */
      public String getReference() {
        java.lang.Object ref = reference_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          reference_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Rejects null with a NullPointerException before changing anything, then sets the presence
       * bit. An empty string is accepted and counts as present.
       */
      public Builder setReference(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        reference_ = value;
        
        return this;
      }

      /**
       * Bridge for the generic Builder API. Passing any other message type throws
       * ClassCastException from the cast.
       */
      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFrom((GlobalMediaIdentifierMsg)other);
      }

      /**
       * Same as buildPartial: returns a message even when reference is unset.
       */
      public GlobalMediaIdentifierMsg buildUnchecked() {
        return buildPartial();
      }
    }

  }

  /**
   * Message with a required nested identifier (field 1) and an optional string url (field 2). It
   * is complete only if the identifier is present and itself has its reference set.
   */
  public static final class MediaReferenceMsg extends GeneratedMessageLite implements
      MediaReferenceMsgOrBuilder {
    private MediaReferenceMsg(Builder builder) {
      super(builder);
    }
    private MediaReferenceMsg(boolean noInit) {}

    private static final MediaReferenceMsg defaultInstance;
    public static MediaReferenceMsg getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public MediaReferenceMsg getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Bit 0x1 marks identifier and bit 0x2 marks url. They are tested independently, so url can be
     * present without an identifier.
     */
    private int bitField0_;

    // required GlobalMediaIdentifierMsg identifier = 1;
    private GlobalMediaIdentifierMsg identifier_;
    /**
     * Presence only. getIdentifier still returns the identifier default instance, not null, when
     * this is false.
     */
    public boolean hasIdentifier() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Never null for a built message: the builder's field starts as the identifier's default
     * instance and setIdentifier refuses null.
     */
    public GlobalMediaIdentifierMsg getIdentifier() {
      return identifier_;
    }

    // optional string url = 2;
    private java.lang.Object url_;
    public boolean hasUrl() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Same lazy decoding as GlobalMediaIdentifierMsg.getReference: a parsed ByteString is swapped
     * for its String only when it is valid UTF-8.
     */
    public String getUrl() {
      java.lang.Object ref = url_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          url_ = s;
        }
        return s;
      }
    }
    /**
     * Caches the encoded ByteString in url_ so that sizing and writing share one encoding of the
     * url.
     */
    private com.google.protobuf.ByteString getUrlBytes() {
      java.lang.Object ref = url_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        url_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Gives the default instance a non-null identifier, the nested default instance, and an empty
     * url.
     */
    private void initFields() {
      identifier_ = GlobalMediaIdentifierMsg.getDefaultInstance();
      url_ = "";
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Checks are ordered: the outer required bit first, then the nested message's own memoized
     * check. A message whose identifier lacks its reference caches 0 and fails build.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (!hasIdentifier()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!getIdentifier().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Emits the identifier before the url, matching field numbers 1 and 2. Absent fields are
     * skipped entirely.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // writeMessage writes tag 10, then the nested message's cached serialized size as the
        // length prefix, then its bytes. That is why sizes must be computed before writing.
        output.writeMessage(1, identifier_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getUrlBytes());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * With identifier "abc" and url "u": the identifier's body is 5 bytes, so field 1 is 1 tag + 1
     * length + 5 = 7, field 2 is 1 + 1 + 1 = 3, total 10.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, identifier_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getUrlBytes());
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Delegates Java serialization to the superclass replacement, as in the other message types.
     */
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public static Builder newBuilder(MediaReferenceMsg prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public static Builder newBuilderFrom(MediaReferenceMsg prototype) {
      return newBuilder(prototype);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    @Override
    public Builder toBuilder() { return newBuilder(this); }

    static {
      // Calling initFields here reads GlobalMediaIdentifierMsg.getDefaultInstance, so that class's
      // static initializer runs first and its default exists before it is stored in identifier_.
      defaultInstance = new MediaReferenceMsg(true);
      defaultInstance.initFields();
    }

    /**
     * Editable form of MediaReferenceMsg. identifier_ starts as the nested default instance and
     * url_ as "", both with presence bits clear.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements MediaReferenceMsgOrBuilder {
      // Construct using MediaReferenceMsg.newBuilder()
      private Builder() {
        initFields();
      }

      private void initFields() {
      }

      private static Builder create() {
        return new Builder();
      }

      /**
       * Puts back the field defaults and clears both presence bits, each with its own mask, so no
       * other bit is touched.
       */
      @Override
      public Builder clear() {
        super.clear();
        identifier_ = GlobalMediaIdentifierMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        url_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      @Override
      public MediaReferenceMsg getDefaultInstanceForType() {
        return MediaReferenceMsg.getDefaultInstance();
      }

      /**
       * Fails when the identifier is absent or when the nested identifier has no reference, since
       * the check recurses into it.
       */
      public MediaReferenceMsg build() {
        MediaReferenceMsg result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * The nested identifier is shared by reference, not copied. That is sound because built
       * messages do not change their field values.
       */
      public MediaReferenceMsg buildPartial() {
        MediaReferenceMsg result = new MediaReferenceMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.identifier_ = identifier_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.url_ = url_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * The identifier is merged field by field through mergeIdentifier, while url is simply
       * overwritten when the other message has one.
       */
      public Builder mergeFrom(MediaReferenceMsg other) {
        if (other == MediaReferenceMsg.getDefaultInstance()) return this;
        if (other.hasIdentifier()) {
          mergeIdentifier(other.getIdentifier());
        }
        if (other.hasUrl()) {
          setUrl(other.getUrl());
        }
        return this;
      }

      /**
       * Alias that forwards to mergeFrom(MediaReferenceMsg).
       */
      public Builder mergeFromMessage(MediaReferenceMsg other) {
        return mergeFrom(other);
      }

      /**
       * Unmemoized version of the message rule: the identifier must be present and complete.
       */
      public final boolean isInitialized() {
        if (!hasIdentifier()) {
          
          return false;
        }
        if (!getIdentifier().isInitialized()) {
          
          return false;
        }
        return true;
      }

      /**
       * Reads until tag 0 or until parseUnknownField returns false. A second identifier in the
       * input is merged into the first, not substituted.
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
            // Tag 10 = (1 << 3) | 2, the length-delimited identifier. The sub-builder is seeded
            // from any existing identifier so repeated occurrences combine.
            case 10: {
              GlobalMediaIdentifierMsg.Builder subBuilder = GlobalMediaIdentifierMsg.newBuilder();
              if (hasIdentifier()) {
                subBuilder.mergeFrom(getIdentifier());
              }
              // Parses exactly the length-prefixed bytes of the nested message into the
              // sub-builder.
              input.readMessage(subBuilder, extensionRegistry);
              // buildPartial, not build, so a nested message without its reference is still
              // stored, and the failure appears only when the outer build checks it.
              setIdentifier(subBuilder.buildPartial());
              break;
            }
            // Tag 18 = (2 << 3) | 2, the url as length-delimited bytes, stored without UTF-8
            // validation.
            case 18: {
              bitField0_ |= 0x00000002;
              url_ = input.readBytes();
              break;
            }
          }
        }
      }

      /**
       * Builder presence bits: 0x1 for identifier and 0x2 for url.
       */
      private int bitField0_;

      // required GlobalMediaIdentifierMsg identifier = 1;
      private GlobalMediaIdentifierMsg identifier_ = GlobalMediaIdentifierMsg.getDefaultInstance();
      public boolean hasIdentifier() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public GlobalMediaIdentifierMsg getIdentifier() {
        return identifier_;
      }
      /**
       * Replaces the identifier outright, with no field-wise merge, and throws on null before
       * setting the bit.
       */
      public Builder setIdentifier(GlobalMediaIdentifierMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        identifier_ = value;
        
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * If an identifier is already set and is not the default instance, the two are combined
       * field by field. Otherwise the value replaces it. With "a" stored and value "b", the result
       * is "b". With nothing stored, value is used as given.
       */
      public Builder mergeIdentifier(GlobalMediaIdentifierMsg value) {
        if (((bitField0_ & 0x00000001) == 0x00000001) &&
            identifier_ != GlobalMediaIdentifierMsg.getDefaultInstance()) {
          identifier_ =
            GlobalMediaIdentifierMsg.newBuilder(identifier_).mergeFrom(value).buildPartial();
        } else {
          identifier_ = value;
        }
        
        bitField0_ |= 0x00000001;
        return this;
      }

      // optional string url = 2;
      private java.lang.Object url_ = "";
      public boolean hasUrl() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Converts a stored ByteString to String unconditionally and keeps the String, unlike the
       * message getter.
       */
      public String getUrl() {
        java.lang.Object ref = url_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          url_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Null throws before any state changes. An empty url still sets bit 0x2 and is serialized.
       */
      public Builder setUrl(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        url_ = value;
        
        return this;
      }

      /**
       * Generic bridge: casts and forwards, so a different message type raises ClassCastException.
       */
      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFrom((MediaReferenceMsg)other);
      }

      /**
       * Returns the built message without the required-field check.
       */
      public MediaReferenceMsg buildUnchecked() {
        return buildPartial();
      }
    }

  }

  /**
   * Message holding a required name (field 1) and an optional value (field 2), both strings. Only
   * the name decides isInitialized.
   */
  public static final class NameValuePairMsg extends GeneratedMessageLite implements
      NameValuePairMsgOrBuilder {
    private NameValuePairMsg(Builder builder) {
      super(builder);
    }
    private NameValuePairMsg(boolean noInit) {}

    private static final NameValuePairMsg defaultInstance;
    public static NameValuePairMsg getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public NameValuePairMsg getDefaultInstanceForType() {
      return defaultInstance;
    }

    private int bitField0_;

    // required string name = 1;
    private java.lang.Object name_;
    /**
     * Bit 0x1 is the name. An explicitly empty name still counts as present.
     */
    public boolean hasName() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Lazy decoding shared with the other string getters: parsed bytes become the String only when
     * they are valid UTF-8.
     */
    public String getName() {
      java.lang.Object ref = name_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          name_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes and caches the name's bytes, so writeTo reuses what getSerializedSize encoded.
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
     * Returns "" when the value was never set, so hasValue is the only way to tell an absent value
     * from an empty one.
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
     * Caches the UTF-8 encoding of the value in value_ for sizing and writing.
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

    /**
     * Gives the default instance empty strings for both fields, so its getters return "".
     */
    private void initFields() {
      name_ = "";
      value_ = "";
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Only the name is required. A pair with a value but no name caches 0 and makes build throw.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (!hasName()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes name then value, each as a length-delimited field with tags 10 and 18.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getNameBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getValueBytes());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * For name "k" and value "v1": 1 + 1 + 1 = 3 bytes for the name and 1 + 1 + 2 = 4 for the
     * value, total 7, cached after the first call.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBytesSize(1, getNameBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getValueBytes());
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Serialization hook delegating to the superclass.
     */
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static Builder newBuilder() { return Builder.create(); }
    /**
     * Copies the set fields of the prototype into a fresh builder. There is no newBuilderFrom
     * alias for this type.
     */
    public static Builder newBuilder(NameValuePairMsg prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    @Override
    public Builder toBuilder() { return newBuilder(this); }

    static {
      // Creates the empty shared instance at class load, with both bits clear.
      defaultInstance = new NameValuePairMsg(true);
      defaultInstance.initFields();
    }

    /**
     * Editable NameValuePairMsg, with both strings starting as "" and unset.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements NameValuePairMsgOrBuilder {
      // Construct using NameValuePairMsg.newBuilder()
      private Builder() {
        initFields();
      }

      private void initFields() {
      }

      private static Builder create() {
        return new Builder();
      }

      /**
       * Clears both strings and both presence bits, leaving a builder that fails build until
       * setName is called.
       */
      @Override
      public Builder clear() {
        super.clear();
        name_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        value_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      /**
       * Copies the current state, incomplete or not, into an independent new builder.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      @Override
      public NameValuePairMsg getDefaultInstanceForType() {
        return NameValuePairMsg.getDefaultInstance();
      }

      /**
       * Throws when the name is unset, even if a value was given.
       */
      public NameValuePairMsg build() {
        NameValuePairMsg result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies each presence bit and both string references. Strings and ByteStrings are
       * immutable, so sharing them is harmless.
       */
      public NameValuePairMsg buildPartial() {
        NameValuePairMsg result = new NameValuePairMsg(this);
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
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Each field present in the other message overwrites this builder's field. Fields absent
       * there are left untouched.
       */
      public Builder mergeFrom(NameValuePairMsg other) {
        if (other == NameValuePairMsg.getDefaultInstance()) return this;
        if (other.hasName()) {
          setName(other.getName());
        }
        if (other.hasValue()) {
          setValue(other.getValue());
        }
        return this;
      }

      /**
       * Not memoized: the name must be present at the moment of the call.
       */
      public final boolean isInitialized() {
        if (!hasName()) {
          
          return false;
        }
        return true;
      }

      /**
       * Parses fields until end of input or end-group. A repeated name or value keeps its last
       * occurrence.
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
            // (1 << 3) | 2 = 10: the name, read as raw bytes.
            case 10: {
              bitField0_ |= 0x00000001;
              name_ = input.readBytes();
              break;
            }
            // (2 << 3) | 2 = 18: the value, read as raw bytes.
            case 18: {
              bitField0_ |= 0x00000002;
              value_ = input.readBytes();
              break;
            }
          }
        }
      }

      private int bitField0_;

      // required string name = 1;
      private java.lang.Object name_ = "";
      public boolean hasName() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Replaces parsed bytes with their decoded String without checking UTF-8 validity.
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
      /**
       * Throws NullPointerException on null and leaves the builder unchanged. Otherwise sets bit
       * 0x1.
       */
      public Builder setName(String value) {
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
      /**
       * The parameter shares the field's name. The null check applies to the argument before it is
       * stored.
       */
      public Builder setValue(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        value_ = value;
        
        return this;
      }

      /**
       * Generic merge entry point, which casts and forwards.
       */
      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFrom((NameValuePairMsg)other);
      }

      /**
       * Builds even when the name is unset.
       */
      public NameValuePairMsg buildUnchecked() {
        return buildPartial();
      }
    }
  }

  /**
   * Message with two required doubles, x (field 1) and y (field 2). ImagePositionMsg uses it as
   * its center.
   */
  public static final class RelativeLocationMsg extends GeneratedMessageLite implements
      RelativeLocationMsgOrBuilder {
    private RelativeLocationMsg(Builder builder) {
      super(builder);
    }
    private RelativeLocationMsg(boolean noInit) {}

    private static final RelativeLocationMsg defaultInstance;
    public static RelativeLocationMsg getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public RelativeLocationMsg getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Bit 0x1 for x and bit 0x2 for y. A coordinate explicitly set to 0.0 is present, which 0.0
     * alone could not show.
     */
    private int bitField0_;

    // required double x = 1;
    private double x_;
    public boolean hasX() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Returns 0.0 when x was never set, so check hasX before trusting the value.
     */
    public double getX() {
      return x_;
    }

    // required double y = 2;
    private double y_;
    public boolean hasY() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public double getY() {
      return y_;
    }

    private void initFields() {
      x_ = 0D;
      y_ = 0D;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Both coordinates are required: x is checked first, then y. Either one missing caches 0.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (!hasX()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasY()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Doubles are written as fixed 8-byte values, so the size does not depend on the coordinate.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeDouble(1, x_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeDouble(2, y_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Each present double costs 1 tag byte + 8 bytes = 9, so a location with both coordinates is
     * always 18 bytes and one with only x is 9.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeDoubleSize(1, x_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeDoubleSize(2, y_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      // Serialization hook delegating to the superclass.
      return super.writeReplace();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public static Builder newBuilder(RelativeLocationMsg prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Alias that forwards to newBuilder(prototype).
     */
    public static Builder newBuilderFrom(RelativeLocationMsg prototype) {
      return newBuilder(prototype);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    @Override
    public Builder toBuilder() { return newBuilder(this); }

    static {
      // Builds the empty shared location with both bits clear. The ImagePositionMsg and its
      // builder use it as the center placeholder.
      defaultInstance = new RelativeLocationMsg(true);
      defaultInstance.initFields();
    }

    /**
     * Editable location. Both doubles start at 0.0 with their bits clear.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements RelativeLocationMsgOrBuilder {
      // Construct using RelativeLocationMsg.newBuilder()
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
        // Resets both coordinates to 0.0 and clears both presence bits.
        super.clear();
        x_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000001);
        y_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      /**
       * Snapshot-and-copy into a new builder, independent of this one.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      @Override
      public RelativeLocationMsg getDefaultInstanceForType() {
        return RelativeLocationMsg.getDefaultInstance();
      }

      /**
       * With only setX(1.5) called, hasY is false, so this throws instead of returning a location
       * with y = 0.
       */
      public RelativeLocationMsg build() {
        RelativeLocationMsg result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies the value and presence bit of each coordinate. A value whose bit is clear is copied
       * too but ignored everywhere.
       */
      public RelativeLocationMsg buildPartial() {
        RelativeLocationMsg result = new RelativeLocationMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.x_ = x_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.y_ = y_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Copies only the coordinates present in the other message. Merging {y=5} into {x=1, y=2}
       * gives {x=1, y=5}.
       */
      public Builder mergeFrom(RelativeLocationMsg other) {
        if (other == RelativeLocationMsg.getDefaultInstance()) return this;
        if (other.hasX()) {
          setX(other.getX());
        }
        if (other.hasY()) {
          setY(other.getY());
        }
        return this;
      }

      /**
       * Alias that forwards to mergeFrom(RelativeLocationMsg).
       */
      public Builder mergeFromMessage(RelativeLocationMsg other) {
        return mergeFrom(other);
      }

      /**
       * A second alias with the same effect as mergeFromMessage.
       */
      public Builder mergeMessage(RelativeLocationMsg other) {
        return mergeFrom(other);
      }

      /**
       * Unmemoized check that both coordinates are present.
       */
      public final boolean isInitialized() {
        if (!hasX()) {
          
          return false;
        }
        if (!hasY()) {
          
          return false;
        }
        return true;
      }

      /**
       * Reads coordinates until end of input or end-group. A coordinate repeated in the input
       * keeps its last value.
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
            // Tag 9 = (1 << 3) | 1, where wire type 1 is the fixed 64-bit encoding used for
            // doubles.
            case 9: {
              bitField0_ |= 0x00000001;
              x_ = input.readDouble();
              break;
            }
            // Tag 17 = (2 << 3) | 1, the y coordinate as a fixed 64-bit double.
            case 17: {
              bitField0_ |= 0x00000002;
              y_ = input.readDouble();
              break;
            }
          }
        }
      }

      /**
       * Builder presence bits for x (0x1) and y (0x2).
       */
      private int bitField0_;

      // required double x = 1;
      private double x_ ;
      public boolean hasX() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public double getX() {
        return x_;
      }
      /**
       * No range or NaN check: any double, including NaN or infinity, is stored and marked
       * present.
       */
      public Builder setX(double value) {
        bitField0_ |= 0x00000001;
        x_ = value;
        
        return this;
      }

      // required double y = 2;
      private double y_ ;
      public boolean hasY() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public double getY() {
        return y_;
      }
      /**
       * Same behaviour as setX, for bit 0x2.
       */
      public Builder setY(double value) {
        bitField0_ |= 0x00000002;
        y_ = value;
        
        return this;
      }

      /**
       * Generic bridge that casts to RelativeLocationMsg and forwards.
       */
      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFrom((RelativeLocationMsg)other);
      }

      /**
       * Returns the message without checking that both coordinates are present.
       */
      public RelativeLocationMsg buildUnchecked() {
        return buildPartial();
      }

      /**
       * Another unchecked build, equal to buildPartial.
       */
      public RelativeLocationMsg buildMessage() {
        return buildPartial();
      }
    }

  }

  /**
   * Message with four required doubles: x, y, width and height, numbered 1 to 4. ImagePositionMsg
   * uses it as the optional canvasArea.
   */
  public static final class RelativeAreaMsg extends GeneratedMessageLite implements
      RelativeAreaMsgOrBuilder {
    private RelativeAreaMsg(Builder builder) {
      super(builder);
    }
    private RelativeAreaMsg(boolean noInit) {}

    private static final RelativeAreaMsg defaultInstance;
    public static RelativeAreaMsg getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public RelativeAreaMsg getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * One bit per field: 0x1 x, 0x2 y, 0x4 width, 0x8 height. All four must be on for
     * isInitialized.
     */
    private int bitField0_;

    // required double x = 1;
    private double x_;
    public boolean hasX() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public double getX() {
      return x_;
    }

    // required double y = 2;
    private double y_;
    public boolean hasY() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public double getY() {
      return y_;
    }

    // required double width = 3;
    private double width_;
    public boolean hasWidth() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public double getWidth() {
      return width_;
    }

    // required double height = 4;
    private double height_;
    public boolean hasHeight() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public double getHeight() {
      return height_;
    }

    private void initFields() {
      x_ = 0D;
      y_ = 0D;
      width_ = 0D;
      height_ = 0D;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Checks x, y, width and height in that order and stops at the first one unset, caching 0.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (!hasX()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasY()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasWidth()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasHeight()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes the four doubles in field order. Each is skipped when its bit is clear.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeDouble(1, x_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeDouble(2, y_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeDouble(3, width_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeDouble(4, height_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Each present double is 9 bytes (tag + 8), so a complete area is always 4 × 9 = 36 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeDoubleSize(1, x_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeDoubleSize(2, y_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeDoubleSize(3, width_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeDoubleSize(4, height_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      // Serialization hook delegating to the superclass.
      return super.writeReplace();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public static Builder newBuilder(RelativeAreaMsg prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Alias that forwards to newBuilder(prototype).
     */
    public static Builder newBuilderFrom(RelativeAreaMsg prototype) {
      return newBuilder(prototype);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    @Override
    public Builder toBuilder() { return newBuilder(this); }

    static {
      // Shared empty area, used by ImagePositionMsg as the default canvasArea.
      defaultInstance = new RelativeAreaMsg(true);
      defaultInstance.initFields();
    }

    /**
     * Editable area. All four doubles start at 0.0 and unset.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements RelativeAreaMsgOrBuilder {
      // Construct using RelativeAreaMsg.newBuilder()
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
        // Zeroes all four values and clears all four bits, one mask at a time.
        super.clear();
        x_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000001);
        y_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000002);
        width_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000004);
        height_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      @Override
      public RelativeAreaMsg getDefaultInstanceForType() {
        return RelativeAreaMsg.getDefaultInstance();
      }

      /**
       * Throws unless all four fields are present. Zero or negative sizes pass, because only
       * presence is checked.
       */
      public RelativeAreaMsg build() {
        RelativeAreaMsg result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies each presence bit and each value independently, so partial areas survive into the
       * result.
       */
      public RelativeAreaMsg buildPartial() {
        RelativeAreaMsg result = new RelativeAreaMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.x_ = x_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.y_ = y_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.width_ = width_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.height_ = height_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Copies each present field of the other area over this builder's value. Merging {width=2}
       * into a full area changes only the width.
       */
      public Builder mergeFrom(RelativeAreaMsg other) {
        if (other == RelativeAreaMsg.getDefaultInstance()) return this;
        if (other.hasX()) {
          setX(other.getX());
        }
        if (other.hasY()) {
          setY(other.getY());
        }
        if (other.hasWidth()) {
          setWidth(other.getWidth());
        }
        if (other.hasHeight()) {
          setHeight(other.getHeight());
        }
        return this;
      }

      /**
       * Alias that forwards to mergeFrom(RelativeAreaMsg).
       */
      public Builder mergeFromMsg(RelativeAreaMsg other) {
        return mergeFrom(other);
      }

      /**
       * Unmemoized check of all four presence bits.
       */
      public final boolean isInitialized() {
        if (!hasX()) {
          
          return false;
        }
        if (!hasY()) {
          
          return false;
        }
        if (!hasWidth()) {
          
          return false;
        }
        if (!hasHeight()) {
          
          return false;
        }
        return true;
      }

      /**
       * Reads until end of input or end-group. The last occurrence of a repeated field wins.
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
            // (1 << 3) | 1 = 9: x as a fixed 64-bit double.
            case 9: {
              bitField0_ |= 0x00000001;
              x_ = input.readDouble();
              break;
            }
            // (2 << 3) | 1 = 17: y.
            case 17: {
              bitField0_ |= 0x00000002;
              y_ = input.readDouble();
              break;
            }
            // (3 << 3) | 1 = 25: width.
            case 25: {
              bitField0_ |= 0x00000004;
              width_ = input.readDouble();
              break;
            }
            // (4 << 3) | 1 = 33: height.
            case 33: {
              bitField0_ |= 0x00000008;
              height_ = input.readDouble();
              break;
            }
          }
        }
      }

      /**
       * Builder presence bits, laid out like the message's bits.
       */
      private int bitField0_;

      // required double x = 1;
      private double x_ ;
      public boolean hasX() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public double getX() {
        return x_;
      }
      public Builder setX(double value) {
        bitField0_ |= 0x00000001;
        x_ = value;
        
        return this;
      }

      // required double y = 2;
      private double y_ ;
      public boolean hasY() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public double getY() {
        return y_;
      }
      public Builder setY(double value) {
        bitField0_ |= 0x00000002;
        y_ = value;
        
        return this;
      }

      // required double width = 3;
      private double width_ ;
      public boolean hasWidth() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public double getWidth() {
        return width_;
      }
      /**
       * No check on the value. A negative or NaN width is stored and marked present.
       */
      public Builder setWidth(double value) {
        bitField0_ |= 0x00000004;
        width_ = value;
        
        return this;
      }

      // required double height = 4;
      private double height_ ;
      public boolean hasHeight() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public double getHeight() {
        return height_;
      }
      /**
       * Same as setWidth, for bit 0x8.
       */
      public Builder setHeight(double value) {
        bitField0_ |= 0x00000008;
        height_ = value;
        
        return this;
      }

      /**
       * Generic bridge that casts to RelativeAreaMsg and forwards.
       */
      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFrom((RelativeAreaMsg)other);
      }

      /**
       * Returns the area without requiring all four fields.
       */
      public RelativeAreaMsg buildUnchecked() {
        return buildPartial();
      }
    }
  }

  /**
   * Message with two required int32 values, width and height. ImagePositionMsg uses it as the
   * optional viewport.
   */
  public static final class PixelDimensionMsg extends GeneratedMessageLite implements
      PixelDimensionMsgOrBuilder {
    private PixelDimensionMsg(Builder builder) {
      super(builder);
    }
    private PixelDimensionMsg(boolean noInit) {}

    private static final PixelDimensionMsg defaultInstance;
    public static PixelDimensionMsg getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public PixelDimensionMsg getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Bit 0x1 for width and 0x2 for height.
     */
    private int bitField0_;

    // required int32 width = 1;
    private int width_;
    public boolean hasWidth() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Returns 0 when width was never set. hasWidth tells an unset width from an explicit 0.
     */
    public int getWidth() {
      return width_;
    }

    // required int32 height = 2;
    private int height_;
    public boolean hasHeight() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getHeight() {
      return height_;
    }

    private void initFields() {
      width_ = 0;
      height_ = 0;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Width, then height, must both be present. The result is cached after the first call.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (!hasWidth()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasHeight()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * int32 values are written as varints, so larger values take more bytes.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, width_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, height_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * For 640 × 480, each value needs 2 varint bytes plus 1 tag byte, giving 3 + 3 = 6. A negative
     * int32 is written as a 10-byte varint, so each negative field costs 11.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeInt32Size(1, width_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeInt32Size(2, height_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      // Serialization hook delegating to the superclass.
      return super.writeReplace();
    }

    public static Builder newBuilder() { return Builder.create(); }
    /**
     * Copies the prototype's set fields into a new builder.
     */
    public static Builder newBuilder(PixelDimensionMsg prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    @Override
    public Builder toBuilder() { return newBuilder(this); }

    static {
      // Shared empty dimension, used by ImagePositionMsg as the default viewport.
      defaultInstance = new PixelDimensionMsg(true);
      defaultInstance.initFields();
    }

    /**
     * Editable PixelDimensionMsg. Both sizes start at 0 and unset.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements PixelDimensionMsgOrBuilder {
      // Construct using PixelDimensionMsg.newBuilder()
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
        // Zeroes both sizes and clears their presence bits.
        super.clear();
        width_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        height_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      /**
       * Independent copy of the current builder state.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      @Override
      public PixelDimensionMsg getDefaultInstanceForType() {
        return PixelDimensionMsg.getDefaultInstance();
      }

      /**
       * Throws unless both width and height were set. The values themselves are not range-checked.
       */
      public PixelDimensionMsg build() {
        PixelDimensionMsg result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies both values and their presence bits into the new message.
       */
      public PixelDimensionMsg buildPartial() {
        PixelDimensionMsg result = new PixelDimensionMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.width_ = width_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.height_ = height_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Overwrites only the sizes the other message has.
       */
      public Builder mergeFrom(PixelDimensionMsg other) {
        if (other == PixelDimensionMsg.getDefaultInstance()) return this;
        if (other.hasWidth()) {
          setWidth(other.getWidth());
        }
        if (other.hasHeight()) {
          setHeight(other.getHeight());
        }
        return this;
      }

      /**
       * Unmemoized check of both presence bits.
       */
      public final boolean isInitialized() {
        if (!hasWidth()) {
          
          return false;
        }
        if (!hasHeight()) {
          
          return false;
        }
        return true;
      }

      /**
       * Parses varint fields until end of input or end-group. A repeated size keeps its last
       * value.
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
            // (1 << 3) | 0 = 8: width as a varint, wire type 0.
            case 8: {
              bitField0_ |= 0x00000001;
              width_ = input.readInt32();
              break;
            }
            // (2 << 3) | 0 = 16: height as a varint.
            case 16: {
              bitField0_ |= 0x00000002;
              height_ = input.readInt32();
              break;
            }
          }
        }
      }

      /**
       * Builder presence bits for width (0x1) and height (0x2).
       */
      private int bitField0_;

      // required int32 width = 1;
      private int width_ ;
      public boolean hasWidth() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public int getWidth() {
        return width_;
      }
      /**
       * Any int, including 0 or negative, is stored and marked present.
       */
      public Builder setWidth(int value) {
        bitField0_ |= 0x00000001;
        width_ = value;
        
        return this;
      }

      // required int32 height = 2;
      private int height_ ;
      public boolean hasHeight() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getHeight() {
        return height_;
      }
      /**
       * Same as setWidth, for bit 0x2.
       */
      public Builder setHeight(int value) {
        bitField0_ |= 0x00000002;
        height_ = value;
        
        return this;
      }

      /**
       * Generic bridge that casts to PixelDimensionMsg and forwards.
       */
      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFrom((PixelDimensionMsg)other);
      }

    }
  }

  /**
   * Message combining a required double relativeMagnificationIndex, a required center location,
   * optional canvasArea and viewport messages, and optional zLevel and rotation. It depends on the
   * three nested types defined earlier in this file.
   */
  public static final class ImagePositionMsg extends GeneratedMessageLite implements
      ImagePositionMsgOrBuilder {
    private ImagePositionMsg(Builder builder) {
      super(builder);
    }
    private ImagePositionMsg(boolean noInit) {}

    private static final ImagePositionMsg defaultInstance;
    public static ImagePositionMsg getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public ImagePositionMsg getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Six presence bits, in field order: 0x1 index, 0x2 center, 0x4 canvasArea, 0x8 viewport, 0x10
     * zLevel, 0x20 rotation.
     */
    private int bitField0_;

    // required double relativeMagnificationIndex = 1;
    private double relativeMagnificationIndex_;
    public boolean hasRelativeMagnificationIndex() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public double getRelativeMagnificationIndex() {
      return relativeMagnificationIndex_;
    }

    // required RelativeLocationMsg center = 2;
    private RelativeLocationMsg center_;
    public boolean hasCenter() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Never null. When hasCenter is false this is the RelativeLocationMsg default instance, whose
     * coordinates read 0.0.
     */
    public RelativeLocationMsg getCenter() {
      return center_;
    }

    // optional RelativeAreaMsg canvasArea = 3;
    private RelativeAreaMsg canvasArea_;
    public boolean hasCanvasArea() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * Returns the RelativeAreaMsg default instance when no area was set.
     */
    public RelativeAreaMsg getCanvasArea() {
      return canvasArea_;
    }

    // optional PixelDimensionMsg viewport = 4;
    private PixelDimensionMsg viewport_;
    public boolean hasViewport() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * Returns the PixelDimensionMsg default instance when no viewport was set.
     */
    public PixelDimensionMsg getViewport() {
      return viewport_;
    }

    // optional int32 zLevel = 5;
    private int zLevel_;
    public boolean hasZLevel() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * Returns 0 when unset. hasZLevel is the only way to tell an unset level from level 0.
     */
    public int getZLevel() {
      return zLevel_;
    }

    // optional double rotation = 6;
    private double rotation_;
    public boolean hasRotation() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * Returns 0.0 when unset, with no unit or range enforced.
     */
    public double getRotation() {
      return rotation_;
    }

    /**
     * Gives the default instance the nested default instances and zero scalars, so none of its
     * getters returns null.
     */
    private void initFields() {
      relativeMagnificationIndex_ = 0D;
      center_ = RelativeLocationMsg.getDefaultInstance();
      canvasArea_ = RelativeAreaMsg.getDefaultInstance();
      viewport_ = PixelDimensionMsg.getDefaultInstance();
      zLevel_ = 0;
      rotation_ = 0D;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * The index and center are required, and the center must have both coordinates. canvasArea and
     * viewport are checked recursively only when present, and zLevel and rotation never affect the
     * result.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (!hasRelativeMagnificationIndex()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasCenter()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!getCenter().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // An absent canvasArea passes, but a present one lacking, say, its height makes the whole
      // position incomplete.
      if (hasCanvasArea() && !getCanvasArea().isInitialized()) {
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
     * Writes the six fields in field order: a double, three length-prefixed messages, a varint and
     * a double.
     */
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeDouble(1, relativeMagnificationIndex_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, center_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeMessage(3, canvasArea_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeMessage(4, viewport_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeInt32(5, zLevel_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeDouble(6, rotation_);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Index 9 bytes, center with x and y 1 + 1 + 18 = 20, zLevel 3 gives 1 + 1 = 2: 31 bytes in
     * total, plus 38 for a full canvasArea (1 + 1 + 36).
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeDoubleSize(1, relativeMagnificationIndex_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeMessageSize(2, center_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeMessageSize(3, canvasArea_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeMessageSize(4, viewport_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeInt32Size(5, zLevel_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeDoubleSize(6, rotation_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      // Serialization hook delegating to the superclass.
      return super.writeReplace();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public static Builder newBuilder(ImagePositionMsg prototype) {
      // Seeds a builder with the prototype's present fields. Nested messages go through the merge
      // helpers.
      return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    @Override
    public Builder toBuilder() { return newBuilder(this); }

    static {
      // initFields reads three other classes' default instances, so their static initializers run
      // before this one finishes.
      defaultInstance = new ImagePositionMsg(true);
      defaultInstance.initFields();
    }

    /**
     * Editable ImagePositionMsg. Nested fields start as their types' default instances, so getters
     * never return null.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder
        implements ImagePositionMsgOrBuilder {
      // Construct using ImagePositionMsg.newBuilder()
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
        // Resets all six fields, putting default instances back into the nested ones, and clears
        // each presence bit.
        super.clear();
        relativeMagnificationIndex_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000001);
        center_ = RelativeLocationMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000002);
        canvasArea_ = RelativeAreaMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000004);
        viewport_ = PixelDimensionMsg.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000008);
        zLevel_ = 0;
        bitField0_ = (bitField0_ & ~0x00000010);
        rotation_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
      }

      /**
       * Snapshot-and-copy. Nested messages are shared, which is harmless because built messages do
       * not change their values.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      @Override
      public ImagePositionMsg getDefaultInstanceForType() {
        return ImagePositionMsg.getDefaultInstance();
      }

      /**
       * Throws when the index or center is absent, or when any present nested message is itself
       * incomplete.
       */
      public ImagePositionMsg build() {
        ImagePositionMsg result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies the six presence bits one by one and shares the nested message references with the
       * result.
       */
      public ImagePositionMsg buildPartial() {
        ImagePositionMsg result = new ImagePositionMsg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.relativeMagnificationIndex_ = relativeMagnificationIndex_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.center_ = center_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.canvasArea_ = canvasArea_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.viewport_ = viewport_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.zLevel_ = zLevel_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.rotation_ = rotation_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      /**
       * Scalars are overwritten when present in the other message. The three nested messages are
       * merged field by field through mergeCenter, mergeCanvasArea and mergeViewport.
       */
      public Builder mergeFrom(ImagePositionMsg other) {
        if (other == ImagePositionMsg.getDefaultInstance()) return this;
        if (other.hasRelativeMagnificationIndex()) {
          setRelativeMagnificationIndex(other.getRelativeMagnificationIndex());
        }
        if (other.hasCenter()) {
          mergeCenter(other.getCenter());
        }
        if (other.hasCanvasArea()) {
          mergeCanvasArea(other.getCanvasArea());
        }
        if (other.hasViewport()) {
          mergeViewport(other.getViewport());
        }
        if (other.hasZLevel()) {
          setZLevel(other.getZLevel());
        }
        if (other.hasRotation()) {
          setRotation(other.getRotation());
        }
        return this;
      }

      /**
       * Unmemoized form of the message's required-field check, recursing into the nested builders'
       * values.
       */
      public final boolean isInitialized() {
        if (!hasRelativeMagnificationIndex()) {
          
          return false;
        }
        if (!hasCenter()) {
          
          return false;
        }
        if (!getCenter().isInitialized()) {
          
          return false;
        }
        if (hasCanvasArea() && !getCanvasArea().isInitialized()) {
          
          return false;
        }
        if (hasViewport() && !getViewport().isInitialized()) {
          
          return false;
        }
        return true;
      }

      /**
       * Reads fields until end of input or end-group. Scalars keep their last occurrence, while
       * nested messages merge across occurrences.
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
            // (1 << 3) | 1 = 9: the magnification index as a fixed 64-bit double.
            case 9: {
              bitField0_ |= 0x00000001;
              relativeMagnificationIndex_ = input.readDouble();
              break;
            }
            // (2 << 3) | 2 = 18: the center. The sub-builder starts from any existing center, so
            // the new bytes only overwrite the coordinates they contain.
            case 18: {
              RelativeLocationMsg.Builder subBuilder = RelativeLocationMsg.newBuilder();
              if (hasCenter()) {
                subBuilder.mergeFrom(getCenter());
              }
              input.readMessage(subBuilder, extensionRegistry);
              // Stored with buildPartial, so a center missing a coordinate is accepted here and
              // rejected only by a later build.
              setCenter(subBuilder.buildPartial());
              break;
            }
            // (3 << 3) | 2 = 26: canvasArea, merged into any existing area the same way.
            case 26: {
              RelativeAreaMsg.Builder subBuilder = RelativeAreaMsg.newBuilder();
              if (hasCanvasArea()) {
                subBuilder.mergeFrom(getCanvasArea());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setCanvasArea(subBuilder.buildPartial());
              break;
            }
            // (4 << 3) | 2 = 34: viewport, merged into any existing one.
            case 34: {
              PixelDimensionMsg.Builder subBuilder = PixelDimensionMsg.newBuilder();
              if (hasViewport()) {
                subBuilder.mergeFrom(getViewport());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setViewport(subBuilder.buildPartial());
              break;
            }
            // (5 << 3) | 0 = 40: zLevel as a varint.
            case 40: {
              bitField0_ |= 0x00000010;
              zLevel_ = input.readInt32();
              break;
            }
            // (6 << 3) | 1 = 49: rotation as a fixed 64-bit double.
            case 49: {
              bitField0_ |= 0x00000020;
              rotation_ = input.readDouble();
              break;
            }
          }
        }
      }

      /**
       * Builder presence bits, using the same six masks as the message.
       */
      private int bitField0_;

      // required double relativeMagnificationIndex = 1;
      private double relativeMagnificationIndex_ ;
      public boolean hasRelativeMagnificationIndex() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public double getRelativeMagnificationIndex() {
        return relativeMagnificationIndex_;
      }
      /**
       * Any double, including 0 or NaN, is stored and sets bit 0x1.
       */
      public Builder setRelativeMagnificationIndex(double value) {
        bitField0_ |= 0x00000001;
        relativeMagnificationIndex_ = value;
        
        return this;
      }

      // required RelativeLocationMsg center = 2;
      private RelativeLocationMsg center_ = RelativeLocationMsg.getDefaultInstance();
      public boolean hasCenter() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public RelativeLocationMsg getCenter() {
        return center_;
      }
      /**
       * Replaces the center whole, unlike mergeCenter, and throws on null before any change.
       */
      public Builder setCenter(RelativeLocationMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        center_ = value;
        
        bitField0_ |= 0x00000002;
        return this;
      }
      /**
       * With a center {x=1, y=2} already set, merging {y=5} gives {x=1, y=5}. If no center is set,
       * or it is the default instance, value is taken as is.
       */
      public Builder mergeCenter(RelativeLocationMsg value) {
        if (((bitField0_ & 0x00000002) == 0x00000002) &&
            center_ != RelativeLocationMsg.getDefaultInstance()) {
          center_ =
            RelativeLocationMsg.newBuilder(center_).mergeFrom(value).buildPartial();
        } else {
          center_ = value;
        }
        
        bitField0_ |= 0x00000002;
        return this;
      }

      // optional RelativeAreaMsg canvasArea = 3;
      private RelativeAreaMsg canvasArea_ = RelativeAreaMsg.getDefaultInstance();
      public boolean hasCanvasArea() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public RelativeAreaMsg getCanvasArea() {
        return canvasArea_;
      }
      /**
       * Replaces the area outright and throws on null.
       */
      public Builder setCanvasArea(RelativeAreaMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        canvasArea_ = value;
        
        bitField0_ |= 0x00000004;
        return this;
      }
      /**
       * Merges field by field into an existing non-default area, otherwise takes value unchanged.
       * Either way bit 0x4 is set afterwards.
       */
      public Builder mergeCanvasArea(RelativeAreaMsg value) {
        if (((bitField0_ & 0x00000004) == 0x00000004) &&
            canvasArea_ != RelativeAreaMsg.getDefaultInstance()) {
          canvasArea_ =
            RelativeAreaMsg.newBuilder(canvasArea_).mergeFrom(value).buildPartial();
        } else {
          canvasArea_ = value;
        }
        
        bitField0_ |= 0x00000004;
        return this;
      }

      // optional PixelDimensionMsg viewport = 4;
      private PixelDimensionMsg viewport_ = PixelDimensionMsg.getDefaultInstance();
      public boolean hasViewport() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public PixelDimensionMsg getViewport() {
        return viewport_;
      }
      /**
       * Replaces the viewport outright and throws on null.
       */
      public Builder setViewport(PixelDimensionMsg value) {
        if (value == null) {
          throw new NullPointerException();
        }
        viewport_ = value;
        
        bitField0_ |= 0x00000008;
        return this;
      }
      /**
       * An existing 640 × 480 viewport merged with {height=720} becomes 640 × 720. Without an
       * existing viewport, value is stored directly.
       */
      public Builder mergeViewport(PixelDimensionMsg value) {
        if (((bitField0_ & 0x00000008) == 0x00000008) &&
            viewport_ != PixelDimensionMsg.getDefaultInstance()) {
          viewport_ =
            PixelDimensionMsg.newBuilder(viewport_).mergeFrom(value).buildPartial();
        } else {
          viewport_ = value;
        }
        
        bitField0_ |= 0x00000008;
        return this;
      }

      // optional int32 zLevel = 5;
      private int zLevel_ ;
      public boolean hasZLevel() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public int getZLevel() {
        return zLevel_;
      }
      /**
       * Any int is accepted and sets bit 0x10. A negative level costs 11 bytes when written.
       */
      public Builder setZLevel(int value) {
        bitField0_ |= 0x00000010;
        zLevel_ = value;
        
        return this;
      }

      // optional double rotation = 6;
      private double rotation_ ;
      public boolean hasRotation() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public double getRotation() {
        return rotation_;
      }
      /**
       * No normalisation: the double is stored as given and sets bit 0x20.
       */
      public Builder setRotation(double value) {
        bitField0_ |= 0x00000020;
        rotation_ = value;
        
        return this;
      }

      /**
       * Generic bridge that casts to ImagePositionMsg and forwards.
       */
      @Override
      public Builder mergeFrom(GeneratedMessageLite other) {
        return mergeFrom((ImagePositionMsg)other);
      }

    }

  }
}
