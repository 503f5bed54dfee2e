/*
 * Models a media set as protocol-buffer lite messages: typed attribute definitions, per-media
 * string, integer and boolean attribute values, media entries that can nest further media as a
 * stack, and the set that holds them, each paired with a mutable builder. Values reach a builder
 * through its setters or through the wire-parsing loop in mergeFrom, and buildPartialImpl then
 * moves those references into a new message, wrapping as unmodifiable any list the builder owned.
 * Each message records field presence in a bit mask, holds string fields as either String or
 * ByteString and swaps between them lazily, and memoizes both its required-field check and its
 * encoded size, which writeTo computes before writing. Required fields are enforced only by
 * buildChecked (and build, which calls it) and by MediaSetMsg.parseFrom; nested messages read from
 * the wire are built without that check and are validated when the enclosing isInitialized walks
 * them.
 */
package com.quatetix.mscope.media.comm.service.mediaset;

import com.quatetix.mscope.media.comm.service.GeneralProtos;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.MessageLite;
import com.google.protobuf.UnmodifiableLazyStringList;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Container with no state of its own: every message type is a static nested class with its own
 * nested builder. MediaSetMsg holds MediaAttributeIdentifierMsg and MediaMsg entries, MediaMsg
 * holds the three attribute value types plus further MediaMsg entries, and only MediaReferenceMsg
 * comes from GeneralProtos.
 */
public final class MediaSetProtos {

    /**
     * Protobuf type {@code MediaAttributeIdentifierMsg}
     */
    public static final class MediaAttributeIdentifierMsg extends
            GeneratedMessageLite implements MediaAttributeIdentifierMsgOrBuilder {
        // Use MediaAttributeIdentifierMsg.newBuilder() to construct.
        private MediaAttributeIdentifierMsg(MediaAttributeIdentifierMsgBuilder builder) {
            // Reached only from the builder's buildPartialImpl, which assigns every field and the
            // presence mask after this constructor returns; until then the fields hold Java
            // defaults.
            super(builder);
        }
        /**
         * Used only to create the shared default instance; the flag is ignored and the fields stay
         * at Java defaults until the static block below calls initFields.
         */
        private MediaAttributeIdentifierMsg(boolean noInit) {
        }

        /**
         * Shared empty message. Its presence mask stays 0, so every has* method returns false and
         * each getter returns the initFields default; mergeFromMsg compares against this object by
         * identity and returns at once.
         */
        private static final MediaAttributeIdentifierMsg defaultInstance = new MediaAttributeIdentifierMsg(true);

        static {
            // Must run once the instance exists: without it resourceId_ would be null, and
            // getResourceId on the default instance would throw NullPointerException when it casts
            // the null and tries to decode it.
            defaultInstance.initFields();
        }

        public static MediaAttributeIdentifierMsg getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Instance-level route to the same shared object; getDefaultInstanceForType goes through
         * it so library code can reach the default from any instance.
         */
        public MediaAttributeIdentifierMsg getDefaultInstanceRef() {
            return defaultInstance;
        }

        // enum DataType
        /**
         * Specifies the type of the data represented by this attribute.
         *
         * <code>required .MediaAttributeIdentifierMsg.DataType dataType = 2;</code>
         */
        public enum DataType implements Internal.EnumLite {
            /**
             * Each constant takes a declaration index and a wire number, and only the wire number,
             * 1 through 5, is kept, so STRING travels as 1 and DATE as 5. Both the message and the
             * builder fall back to STRING when no value has been set.
             */
            STRING(0, 1),
            INTEGRAL(1, 2),
            DECIMAL(2, 3),
            BOOLEAN(3, 4),
            DATE(4, 5);

            private final int value;

            public final int getNumber() {
                return value;
            }

            /**
             * Reverse of getNumber. Any number outside 1 to 5, including 0 and negative values,
             * yields null rather than an exception, and the parse loop relies on that null to drop
             * values it does not recognise.
             */
            public static DataType forNumber(int value) {
                switch (value) {
                    case 1:
                        return STRING;
                    case 2:
                        return INTEGRAL;
                    case 3:
                        return DECIMAL;
                    case 4:
                        return BOOLEAN;
                    case 5:
                        return DATE;
                    default:
                        return null;
                }
            }

            /**
             * Number-to-constant lookup object for library callers; it delegates to forNumber and
             * so returns null for exactly the same unknown numbers.
             */
            private static Internal.EnumLiteMap<DataType>
                    internalValueMap =
                    new Internal.EnumLiteMap<DataType>() {
                        public DataType findValueByNumber(int number) {
                            return DataType.forNumber(number);
                        }
                    };

            /**
             * The index parameter is neither stored nor read anywhere in the enum; getNumber
             * exposes only value.
             */
            private DataType(int index, int value) {
                this.value = value;
            }
        }

        /**
         * Presence mask: 0x01 resourceId, 0x02 dataType, 0x04 defaultLabel, 0x08 sortable, 0x10
         * filterable. It is assigned only by the builder's buildPartialImpl. The has* methods test
         * these bits rather than the values, so a label set to the empty string or a flag set to
         * false still reads as present and is still serialized.
         */
        private int bitField0_;
        // required string resourceId = 1;
        private Object resourceId_;
        /**
         * <code>required string resourceId = 1;</code>
         */
        public boolean hasResourceId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>required string resourceId = 1;</code>
         */
        public String getResourceId() {
            // The field holds a String when it came from a builder setter and a ByteString when it
            // came from the wire. A ByteString is decoded on every call until it passes the UTF-8
            // check, at which point the String replaces it and later calls return straight away.
            // Bytes that fail the check are still decoded and returned, but the ByteString stays
            // in the field, so writeTo emits the bytes exactly as they were read.
            Object ref = resourceId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    resourceId_ = s;
                }
                return s;
            }
        }
        /**
         * <code>required string resourceId = 1;</code>
         */
        private ByteString
        getResourceIdBytes() {
            // Reverse of the getter, used by writeTo and getSerializedSize. A String is encoded
            // once and the ByteString is stored back into the field, so the size pass and the
            // write pass share one encoding. The field can therefore switch form more than once
            // over the message's life, and every reader must accept either type.
            Object ref = resourceId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                resourceId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // required .MediaAttributeIdentifierMsg.DataType dataType = 2;
        private DataType dataType_;
        /**
         * <code>required .MediaAttributeIdentifierMsg.DataType dataType = 2;</code>
         */
        public boolean hasDataType() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>required .MediaAttributeIdentifierMsg.DataType dataType = 2;</code>
         */
        public DataType getDataType() {
            // Returns STRING when the field is absent, because initFields sets that default; only
            // hasDataType tells an explicit STRING apart from a missing value.
            return dataType_;
        }

        // optional string defaultLabel = 3;
        private Object defaultLabel_;
        /**
         * <code>optional string defaultLabel = 3;</code>
         */
        public boolean hasDefaultLabel() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <code>optional string defaultLabel = 3;</code>
         */
        public String getDefaultLabel() {
            // Decodes lazily like getResourceId: a ByteString read from the wire becomes a cached
            // String once it passes the UTF-8 check. An absent label returns the empty string from
            // initFields.
            Object ref = defaultLabel_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    defaultLabel_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string defaultLabel = 3;</code>
         */
        private ByteString
        getDefaultLabelBytes() {
            // Encodes a String label once and stores the ByteString back, so calling
            // getSerializedSize and then writeTo encodes the label only a single time.
            Object ref = defaultLabel_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                defaultLabel_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional bool sortable = 4;
        private boolean sortable_;
        /**
         * <code>optional bool sortable = 4;</code>
         */
        public boolean hasSortable() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * <code>optional bool sortable = 4;</code>
         */
        public boolean getSortable() {
            // Returns false both when the flag is absent and when it was explicitly set to false;
            // only hasSortable distinguishes the two.
            return sortable_;
        }

        // optional bool filterable = 5;
        private boolean filterable_;
        /**
         * <code>optional bool filterable = 5;</code>
         */
        public boolean hasFilterable() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        /**
         * <code>optional bool filterable = 5;</code>
         */
        public boolean getFilterable() {
            // As with getSortable, false is also the absent value, so hasFilterable is the only
            // way to tell whether the flag was sent.
            return filterable_;
        }

        /**
         * Supplies the values getters return for absent fields: empty strings, STRING for dataType
         * and false for both flags. It touches values only; the presence bits stay clear, so these
         * defaults are never serialized.
         */
        private void initFields() {
            resourceId_ = "";
            dataType_ = DataType.STRING;
            defaultLabel_ = "";
            sortable_ = false;
            filterable_ = false;
        }
        /**
         * Three-state cache for isInitialized: -1 means not yet computed, 0 means a required field
         * is missing, 1 means complete. Caching is sound because a built message's presence bits
         * do not change after buildPartialImpl.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Requires resourceId and dataType and ignores the optional label and flags. buildChecked
         * throws when this returns false. Example: a message with only dataType set fails the
         * first check, stores 0, and every later call returns false from the cache.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            if (!hasResourceId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasDataType()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * getSerializedSize runs first for its side effects: the total is memoized and each string
         * field is already converted to a ByteString. Fields are then written in field-number
         * order, and only those whose presence bit is set, so absent defaults never reach the
         * output.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getResourceIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // The enum is written as its wire number, so DECIMAL becomes tag byte 16 followed
                // by varint 3.
                output.writeEnum(2, dataType_.getNumber());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getDefaultLabelBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBool(4, sortable_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBool(5, filterable_);
            }
        }

        /**
         * -1 marks a size not yet computed; a real encoded size is never negative, so the marker
         * cannot collide with a valid value.
         */
        private int memoizedSerializedSize = -1;
        /**
         * Adds the tag and payload size of each present field and caches the total. Example:
         * resourceId "ab" costs 4 bytes (tag, length, two data bytes), dataType STRING costs 2 and
         * sortable true costs 2, giving 8. The cached value is reused by writeTo and by any
         * enclosing message that computes this one's size.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getResourceIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeEnumSize(2, dataType_.getNumber());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getDefaultLabelBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBoolSize(4, sortable_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeBoolSize(5, filterable_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        /**
         * Java serialization is handed to the replacement object the superclass supplies rather
         * than to these fields directly.
         */
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Each call returns a fresh, empty builder; builders are never shared between callers
         * here.
         */
        public static MediaAttributeIdentifierMsgBuilder newBuilder() { return MediaAttributeIdentifierMsgBuilder.create(); }

        public MediaAttributeIdentifierMsgBuilder newBuilderForThis() { return newBuilder();}

        /**
         * Seeds a fresh builder by merging the prototype, so only fields the prototype marks
         * present are copied; passing the default instance yields an empty builder.
         */
        public static MediaAttributeIdentifierMsgBuilder newBuilderFrom(MediaAttributeIdentifierMsg prototype) {
            return newBuilder().mergeFromMsg(prototype);
        }

        /**
         * Lets a caller derive a modified copy: the returned builder starts from this message's
         * present fields, and changing it leaves this message as it is.
         */
        public MediaAttributeIdentifierMsgBuilder toBuilderCopy() { return newBuilderFrom(this); }

        /**
         * This override and the two after it adapt the library's MessageLite interface to the
         * typed methods above, so library code can obtain builders and the default instance
         * without knowing the concrete class.
         */
        @Override
        public MessageLite.Builder toBuilder() { return toBuilderCopy(); }

        @Override
        public MessageLite.Builder newBuilderForType() { return newBuilderForThis(); }

        @Override
        public MessageLite getDefaultInstanceForType() { return getDefaultInstanceRef(); }

        /**
         * Protobuf type {@code MediaAttributeIdentifierMsg}
         */
        public static final class MediaAttributeIdentifierMsgBuilder extends
                GeneratedMessageLite.Builder
                implements MediaAttributeIdentifierMsgOrBuilder {
            // Construct using MediaAttributeIdentifierMsg.newBuilder()
            private MediaAttributeIdentifierMsgBuilder() {
                // Field defaults come from the declarations below, so the empty initFields call
                // adds nothing; the constructor is private and reached only through create.
                initFields();
            }

            private void initFields() {
            }

            private static MediaAttributeIdentifierMsgBuilder create() {
                return new MediaAttributeIdentifierMsgBuilder();
            }

            /**
             * Resets every field to the same default the message's initFields uses and clears its
             * presence bit, so a cleared builder builds a message whose content matches the
             * default instance.
             */
            @Override
            public MediaAttributeIdentifierMsgBuilder clear() {
                super.clear();
                resourceId_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                dataType_ = DataType.STRING;
                bitField0_ = (bitField0_ & ~0x00000002);
                defaultLabel_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                sortable_ = false;
                bitField0_ = (bitField0_ & ~0x00000008);
                filterable_ = false;
                bitField0_ = (bitField0_ & ~0x00000010);
                return this;
            }

            @Override
            public MediaAttributeIdentifierMsgBuilder clone() {
                // Copies by building a partial message and merging it into a new builder. Only
                // present fields transfer, so a value set without its bit would not survive; in
                // practice every setter sets both, and this builder keeps its own state.
                return create().mergeFromMsg(buildPartialImpl());
            }

            @Override
            public MediaAttributeIdentifierMsg getDefaultInstanceForType() {
                return MediaAttributeIdentifierMsg.getDefaultInstance();
            }

            /**
             * Builds without validation first, then throws the library's uninitialized-message
             * exception, carrying the partially built message, when resourceId or dataType is
             * missing.
             */
            public MediaAttributeIdentifierMsg buildChecked() {
                MediaAttributeIdentifierMsg result = buildPartialImpl();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies every field value into a new message regardless of presence, and carries over
             * only the presence bits that are set, one bit at a time into to_bitField0_. The
             * builder keeps its values and can be built again; string fields are shared by
             * reference in whichever form, String or ByteString, they currently hold.
             */
            public MediaAttributeIdentifierMsg buildPartialImpl() {
                MediaAttributeIdentifierMsg result = new MediaAttributeIdentifierMsg(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                // Values are copied even when their bit is clear, so the message receives the
                // builder's defaults for absent fields; presence is decided by the bits alone.
                result.resourceId_ = resourceId_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.dataType_ = dataType_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.defaultLabel_ = defaultLabel_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.sortable_ = sortable_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.filterable_ = filterable_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Copies each field the other message marks present, overwriting this builder's value
             * and setting its bit; fields absent in the other message leave this builder
             * untouched. Strings pass through the String getters, so a ByteString in the source is
             * decoded on the way.
             */
            public MediaAttributeIdentifierMsgBuilder mergeFromMsg(MediaAttributeIdentifierMsg other) {
                // Identity shortcut: the default instance has no presence bits, so merging it
                // would change nothing.
                if (other == MediaAttributeIdentifierMsg.getDefaultInstance()) return this;
                if (other.hasResourceId()) {
                    setResourceId(other.getResourceId());
                }
                if (other.hasDataType()) {
                    setDataType(other.getDataType());
                }
                if (other.hasDefaultLabel()) {
                    setDefaultLabel(other.getDefaultLabel());
                }
                if (other.hasSortable()) {
                    setSortable(other.getSortable());
                }
                if (other.hasFilterable()) {
                    setFilterable(other.getFilterable());
                }
                return this;
            }

            /**
             * Same required-field rule as the message's isInitialized, but recomputed on every
             * call because builder state keeps changing.
             */
            @Override
            public final boolean isInitialized() {
                if (!hasResourceId()) {
                    return false;
                }
                if (!hasDataType()) {
                    return false;
                }
                return true;
            }

            /**
             * Reads tags until readTag returns 0 at the end of input. Each tag is the field number
             * shifted left three bits plus a wire type: 10 is field 1 length-delimited, 16 field 2
             * varint, 26 field 3 length-delimited, 32 field 4 and 40 field 5 varint. A field
             * number that appears twice simply overwrites the earlier value.
             */
            @Override
            public MediaAttributeIdentifierMsgBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {

                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            // Unknown field numbers, and known numbers arriving with an unexpected
                            // wire type, come here; the library skips that field's bytes, and a
                            // false result ends parsing.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Kept as raw bytes; UTF-8 decoding waits until the message's
                        // getResourceId is called, so identifiers that are never read are never
                        // decoded.
                        case 10: {
                            bitField0_ |= 0x00000001;
                            resourceId_ = input.readBytes();
                            break;
                        }
                        case 16: {
                            // Values outside 1 to 5 are read and then discarded: neither the bit
                            // nor dataType changes, so a message whose only dataType was
                            // unrecognised stays uninitialized and fails build.
                            int rawValue = input.readEnum();
                            DataType value = DataType.forNumber(rawValue);
                            if (value != null) {
                                bitField0_ |= 0x00000002;
                                dataType_ = value;
                            }
                            break;
                        }
                        case 26: {
                            bitField0_ |= 0x00000004;
                            defaultLabel_ = input.readBytes();
                            break;
                        }
                        case 32: {
                            bitField0_ |= 0x00000008;
                            sortable_ = input.readBool();
                            break;
                        }
                        case 40: {
                            bitField0_ |= 0x00000010;
                            filterable_ = input.readBool();
                            break;
                        }
                    }
                }
            }

            /**
             * Builder's own presence mask, with the same bit layout as the message's;
             * buildPartialImpl copies it rather than sharing it.
             */
            private int bitField0_;

            // required string resourceId = 1;
            private Object resourceId_ = "";
            /**
             * <code>required string resourceId = 1;</code>
             */
            public boolean hasResourceId() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            /**
             * <code>required string resourceId = 1;</code>
             */
            public MediaAttributeIdentifierMsgBuilder setResourceId(String value) {
                // Null is rejected so the field never holds null, which the message's lazy getters
                // could not cast and decode.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                resourceId_ = value;
                return this;
            }

            // required .MediaAttributeIdentifierMsg.DataType dataType = 2;
            private DataType dataType_ = DataType.STRING;
            /**
             * <code>required .MediaAttributeIdentifierMsg.DataType dataType = 2;</code>
             */
            public boolean hasDataType() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            /**
             * <code>required .MediaAttributeIdentifierMsg.DataType dataType = 2;</code>
             */
            public MediaAttributeIdentifierMsgBuilder setDataType(DataType value) {
                // Null is rejected; an absent dataType is represented by the clear 0x02 bit, never
                // by a null value.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                dataType_ = value;
                return this;
            }

            // optional string defaultLabel = 3;
            private Object defaultLabel_ = "";
            /**
             * <code>optional string defaultLabel = 3;</code>
             */
            public MediaAttributeIdentifierMsgBuilder setDefaultLabel(String value) {
                // Null is rejected as for resourceId; an empty string is accepted and still marks
                // the label present, so it will be written.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                defaultLabel_ = value;
                return this;
            }

            // optional bool sortable = 4;
            private boolean sortable_ ;
            /**
             * <code>optional bool sortable = 4;</code>
             */
            public MediaAttributeIdentifierMsgBuilder setSortable(boolean value) {
                // Setting false still marks the field present, so writeTo will emit tag 32 with
                // value 0.
                bitField0_ |= 0x00000008;
                sortable_ = value;
                return this;
            }

            // optional bool filterable = 5;
            private boolean filterable_ ;
            /**
             * <code>optional bool filterable = 5;</code>
             */
            public MediaAttributeIdentifierMsgBuilder setFilterable(boolean value) {
                bitField0_ |= 0x00000010;
                filterable_ = value;
                return this;
            }

            @Override
            public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
                // Library entry point for merging another message; the cast throws
                // ClassCastException if a different message type is passed.
                return mergeFromMsg((MediaAttributeIdentifierMsg)other);
            }

            /**
             * Library-facing build methods route to the typed implementations: buildPartial skips
             * the required-field check, build enforces it.
             */
            @Override public MessageLite buildPartial() { return buildPartialImpl(); }
            @Override public MessageLite build() { return buildChecked(); }
        }
    }

    /**
     * Protobuf type {@code MediaStringAttributeMsg}
     */
    public static final class MediaStringAttributeMsg extends
            GeneratedMessageLite implements MediaStringAttributeMsgOrBuilder {
        // Use MediaStringAttributeMsg.newBuilder() to construct.
        private MediaStringAttributeMsg(MediaStringAttributeMsgBuilder builder) {
            super(builder);
        }
        private MediaStringAttributeMsg(boolean noInit) {
        }

        /**
         * Shared empty MediaStringAttributeMsg whose fields initFields sets to empty strings;
         * merging it into a builder is skipped by identity.
         */
        private static final MediaStringAttributeMsg defaultInstance = new MediaStringAttributeMsg(true);

        static {
            defaultInstance.initFields();
        }

        public static MediaStringAttributeMsg getDefaultInstance() {
            return defaultInstance;
        }

        public MediaStringAttributeMsg getDefaultInstanceRef() {
            return defaultInstance;
        }

        /**
         * Presence mask with two bits: 0x01 resourceId, 0x02 value. Only resourceId is required.
         */
        private int bitField0_;
        // required string resourceId = 1;
        private Object resourceId_;
        /**
         * <code>required string resourceId = 1;</code>
         */
        public boolean hasResourceId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>required string resourceId = 1;</code>
         */
        public String getResourceId() {
            // Decodes a wire ByteString on demand and caches the String once it is valid UTF-8;
            // invalid bytes are decoded for the caller but kept as bytes for re-serialization.
            Object ref = resourceId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    resourceId_ = s;
                }
                return s;
            }
        }
        /**
         * <code>required string resourceId = 1;</code>
         */
        private ByteString
        getResourceIdBytes() {
            Object ref = resourceId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                resourceId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string value = 2;
        private Object value_;
        /**
         * <code>optional string value = 2;</code>
         */
        public boolean hasValue() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional string value = 2;</code>
         */
        public String getValue() {
            // An absent value returns the empty string, the same as an explicit empty value;
            // hasValue is the only way to tell them apart.
            Object ref = value_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    value_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string value = 2;</code>
         */
        private ByteString
        getValueBytes() {
            // Caches the UTF-8 encoding in value_ so the size pass and the write pass encode the
            // string once.
            Object ref = value_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                value_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Defaults for absent fields: both strings empty. Presence bits are not touched.
         */
        private void initFields() {
            resourceId_ = "";
            value_ = "";
        }
        private byte memoizedIsInitialized = -1;
        /**
         * Only resourceId is required here; a message with a value but no resourceId fails, and
         * the result is cached in memoizedIsInitialized.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            if (!hasResourceId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Emits resourceId under tag 10 and value under tag 18, each only if its bit is set, after
         * getSerializedSize has cached the size and the byte forms.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getResourceIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getValueBytes());
            }
        }

        private int memoizedSerializedSize = -1;
        /**
         * Example: resourceId "r1" costs 4 bytes (tag, length, two bytes) and value "red" costs 5
         * (tag, length, three bytes), so the memoized total is 9; with value absent it would be 4.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getResourceIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, getValueBytes());
            }
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static MediaStringAttributeMsgBuilder newBuilder() { return MediaStringAttributeMsgBuilder.create(); }

        public MediaStringAttributeMsgBuilder newBuilderForThis() { return newBuilder();}

        /**
         * Copies only the prototype's present fields into a fresh builder.
         */
        public static MediaStringAttributeMsgBuilder newBuilderFrom(MediaStringAttributeMsg prototype) {
            return newBuilder().mergeFromMsg(prototype);
        }

        public MediaStringAttributeMsgBuilder toBuilderCopy() { return newBuilderFrom(this); }

        @Override
        public MessageLite.Builder toBuilder() { return toBuilderCopy(); }

        @Override
        public MessageLite.Builder newBuilderForType() { return newBuilderForThis(); }

        @Override
        public MessageLite getDefaultInstanceForType() { return getDefaultInstanceRef(); }

        /**
         * Protobuf type {@code MediaStringAttributeMsg}
         */
        public static final class MediaStringAttributeMsgBuilder extends
                GeneratedMessageLite.Builder
                implements MediaStringAttributeMsgOrBuilder {
            // Construct using MediaStringAttributeMsg.newBuilder()
            private MediaStringAttributeMsgBuilder() {
                initFields();
            }

            private void initFields() {
            }

            private static MediaStringAttributeMsgBuilder create() {
                return new MediaStringAttributeMsgBuilder();
            }

            /**
             * Restores both strings to empty and clears bits 0x01 and 0x02, matching the default
             * instance.
             */
            @Override
            public MediaStringAttributeMsgBuilder clear() {
                super.clear();
                resourceId_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                value_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            @Override
            public MediaStringAttributeMsgBuilder clone() {
                // Round-trips through a partial message into a new builder, so the clone holds
                // only present fields.
                return create().mergeFromMsg(buildPartialImpl());
            }

            @Override
            public MediaStringAttributeMsg getDefaultInstanceForType() {
                return MediaStringAttributeMsg.getDefaultInstance();
            }

            /**
             * Throws when resourceId is absent; value is optional and never causes a failure.
             */
            public MediaStringAttributeMsg buildChecked() {
                MediaStringAttributeMsg result = buildPartialImpl();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Moves both string references and the two presence bits into the new message; the
             * builder keeps its state and can build again.
             */
            public MediaStringAttributeMsg buildPartialImpl() {
                MediaStringAttributeMsg result = new MediaStringAttributeMsg(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.resourceId_ = resourceId_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.value_ = value_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Present fields in the other message overwrite this builder's; an absent value in the
             * other message leaves this builder's value as it was.
             */
            public MediaStringAttributeMsgBuilder mergeFromMsg(MediaStringAttributeMsg other) {
                if (other == MediaStringAttributeMsg.getDefaultInstance()) return this;
                if (other.hasResourceId()) {
                    setResourceId(other.getResourceId());
                }
                if (other.hasValue()) {
                    setValue(other.getValue());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasResourceId()) {
                    return false;
                }
                return true;
            }

            /**
             * Tag 10 is resourceId and tag 18 is value (field 2, length-delimited); anything else
             * is skipped, and tag 0 marks the end of input.
             */
            @Override
            public MediaStringAttributeMsgBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {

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
                            resourceId_ = input.readBytes();
                            break;
                        }
                        case 18: {
                            // Raw bytes are stored; the message getter decodes them only when
                            // asked.
                            bitField0_ |= 0x00000002;
                            value_ = input.readBytes();
                            break;
                        }
                    }
                }
            }

            /**
             * Builder presence mask with the message's layout: 0x01 resourceId, 0x02 value.
             */
            private int bitField0_;

            // required string resourceId = 1;
            private Object resourceId_ = "";
            /**
             * <code>required string resourceId = 1;</code>
             */
            public boolean hasResourceId() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            /**
             * <code>required string resourceId = 1;</code>
             */
            public MediaStringAttributeMsgBuilder setResourceId(String value) {
                // Rejects null so the lazy getters on the built message always find a String or
                // ByteString.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                resourceId_ = value;
                return this;
            }

            // optional string value = 2;
            private Object value_ = "";
            /**
             * <code>optional string value = 2;</code>
             */
            public MediaStringAttributeMsgBuilder setValue(String value) {
                // Rejects null; an empty string is allowed and marks the value present.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                value_ = value;
                return this;
            }

            @Override
            public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
                // Casts to MediaStringAttributeMsg; any other message type throws
                // ClassCastException.
                return mergeFromMsg((MediaStringAttributeMsg)other);
            }

            @Override public MessageLite buildPartial() { return buildPartialImpl(); }
            @Override public MessageLite build() { return buildChecked(); }
        }
    }

    /**
     * Protobuf type {@code MediaNumberAttributeMsg}
     */
    public static final class MediaNumberAttributeMsg extends
            GeneratedMessageLite implements MediaNumberAttributeMsgOrBuilder {
        // Use MediaNumberAttributeMsg.newBuilder() to construct.
        private MediaNumberAttributeMsg(MediaNumberAttributeMsgBuilder builder) {
            super(builder);
        }
        private MediaNumberAttributeMsg(boolean noInit) {
        }

        /**
         * Shared empty MediaNumberAttributeMsg: resourceId empty and value 0, with no presence
         * bits.
         */
        private static final MediaNumberAttributeMsg defaultInstance = new MediaNumberAttributeMsg(true);

        static {
            defaultInstance.initFields();
        }

        public static MediaNumberAttributeMsg getDefaultInstance() {
            return defaultInstance;
        }

        public MediaNumberAttributeMsg getDefaultInstanceRef() {
            return defaultInstance;
        }

        /**
         * Presence mask: 0x01 resourceId, 0x02 value; the 64-bit value is a primitive, so absence
         * is known only from this bit.
         */
        private int bitField0_;
        // required string resourceId = 1;
        private Object resourceId_;
        /**
         * <code>required string resourceId = 1;</code>
         */
        public boolean hasResourceId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>required string resourceId = 1;</code>
         */
        public String getResourceId() {
            // Lazily decodes a wire ByteString and caches the String once it is valid UTF-8.
            Object ref = resourceId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    resourceId_ = s;
                }
                return s;
            }
        }
        /**
         * <code>required string resourceId = 1;</code>
         */
        private ByteString
        getResourceIdBytes() {
            Object ref = resourceId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                resourceId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional int64 value = 2;
        private long value_;
        /**
         * <code>optional int64 value = 2;</code>
         */
        public boolean hasValue() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional int64 value = 2;</code>
         */
        public long getValue() {
            // Returns 0 when absent, the same as an explicit 0; hasValue separates the cases.
            return value_;
        }

        /**
         * Absent fields read as the empty string and 0L; bits stay clear so nothing is written for
         * them.
         */
        private void initFields() {
            resourceId_ = "";
            value_ = 0L;
        }
        private byte memoizedIsInitialized = -1;
        /**
         * Only resourceId is required; the numeric value may be missing without failing the check.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            if (!hasResourceId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getResourceIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // The int64 value is written as a plain varint, so negative numbers always take 10
                // bytes while small positive ones take 1 or 2.
                output.writeInt64(2, value_);
            }
        }

        private int memoizedSerializedSize = -1;
        /**
         * Example: resourceId "id" costs 4 bytes; value 300 costs 3 (tag plus a two-byte varint),
         * while value -1 costs 11 (tag plus ten bytes), giving totals of 7 or 15.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getResourceIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeInt64Size(2, value_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static MediaNumberAttributeMsgBuilder newBuilder() { return MediaNumberAttributeMsgBuilder.create(); }

        public MediaNumberAttributeMsgBuilder newBuilderForThis() { return newBuilder();}

        /**
         * Copies only present fields, so a prototype whose value is absent leaves the new
         * builder's value at 0 with its bit clear.
         */
        public static MediaNumberAttributeMsgBuilder newBuilderFrom(MediaNumberAttributeMsg prototype) {
            return newBuilder().mergeFromMsg(prototype);
        }

        public MediaNumberAttributeMsgBuilder toBuilderCopy() { return newBuilderFrom(this); }

        @Override
        public MessageLite.Builder toBuilder() { return toBuilderCopy(); }

        @Override
        public MessageLite.Builder newBuilderForType() { return newBuilderForThis(); }

        @Override
        public MessageLite getDefaultInstanceForType() { return getDefaultInstanceRef(); }

        /**
         * Protobuf type {@code MediaNumberAttributeMsg}
         */
        public static final class MediaNumberAttributeMsgBuilder extends
                GeneratedMessageLite.Builder
                implements MediaNumberAttributeMsgOrBuilder {
            // Construct using MediaNumberAttributeMsg.newBuilder()
            private MediaNumberAttributeMsgBuilder() {
                initFields();
            }

            private void initFields() {
            }

            private static MediaNumberAttributeMsgBuilder create() {
                return new MediaNumberAttributeMsgBuilder();
            }

            /**
             * Resets resourceId to empty and value to 0L and clears both bits.
             */
            @Override
            public MediaNumberAttributeMsgBuilder clear() {
                super.clear();
                resourceId_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                value_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            @Override
            public MediaNumberAttributeMsgBuilder clone() {
                // Produces an independent builder holding this builder's present fields.
                return create().mergeFromMsg(buildPartialImpl());
            }

            @Override
            public MediaNumberAttributeMsg getDefaultInstanceForType() {
                return MediaNumberAttributeMsg.getDefaultInstance();
            }

            /**
             * Throws only when resourceId is missing; the value is never required.
             */
            public MediaNumberAttributeMsg buildChecked() {
                MediaNumberAttributeMsg result = buildPartialImpl();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies the string reference, the long value and the set presence bits into a new
             * message.
             */
            public MediaNumberAttributeMsg buildPartialImpl() {
                MediaNumberAttributeMsg result = new MediaNumberAttributeMsg(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.resourceId_ = resourceId_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.value_ = value_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Other message's present fields overwrite this builder's; absent ones are left alone.
             */
            public MediaNumberAttributeMsgBuilder mergeFromMsg(MediaNumberAttributeMsg other) {
                if (other == MediaNumberAttributeMsg.getDefaultInstance()) return this;
                if (other.hasResourceId()) {
                    setResourceId(other.getResourceId());
                }
                if (other.hasValue()) {
                    setValue(other.getValue());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasResourceId()) {
                    return false;
                }
                return true;
            }

            /**
             * Tag 10 is resourceId; tag 16 is value as a varint. Other tags are skipped until
             * readTag returns 0.
             */
            @Override
            public MediaNumberAttributeMsgBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {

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
                            resourceId_ = input.readBytes();
                            break;
                        }
                        case 16: {
                            bitField0_ |= 0x00000002;
                            // Reads a varint as a signed 64-bit value; a later occurrence of field
                            // 2 replaces the earlier one.
                            value_ = input.readInt64();
                            break;
                        }
                    }
                }
            }

            /**
             * Builder presence mask: 0x01 resourceId, 0x02 value.
             */
            private int bitField0_;

            // required string resourceId = 1;
            private Object resourceId_ = "";
            /**
             * <code>required string resourceId = 1;</code>
             */
            public boolean hasResourceId() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            /**
             * <code>required string resourceId = 1;</code>
             */
            public MediaNumberAttributeMsgBuilder setResourceId(String value) {
                // Null is rejected so the field always holds a String or ByteString.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                resourceId_ = value;
                return this;
            }

            // optional int64 value = 2;
            private long value_ ;
            /**
             * <code>optional int64 value = 2;</code>
             */
            public MediaNumberAttributeMsgBuilder setValue(long value) {
                // Setting 0 still marks the value present, so it will be serialized as tag 16
                // followed by byte 0.
                bitField0_ |= 0x00000002;
                value_ = value;
                return this;
            }

            @Override
            public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
                // Casts to MediaNumberAttributeMsg; passing another message type throws
                // ClassCastException.
                return mergeFromMsg((MediaNumberAttributeMsg)other);
            }

            @Override public MessageLite buildPartial() { return buildPartialImpl(); }
            @Override public MessageLite build() { return buildChecked(); }
        }
    }

    /**
     * Protobuf type {@code MediaBooleanAttributeMsg}
     */
    public static final class MediaBooleanAttributeMsg extends
            GeneratedMessageLite implements MediaBooleanAttributeMsgOrBuilder {
        // Use MediaBooleanAttributeMsg.newBuilder() to construct.
        private MediaBooleanAttributeMsg(MediaBooleanAttributeMsgBuilder builder) {
            super(builder);
        }
        private MediaBooleanAttributeMsg(boolean noInit) {
        }

        /**
         * Shared empty MediaBooleanAttributeMsg: resourceId empty, value false, no presence bits.
         */
        private static final MediaBooleanAttributeMsg defaultInstance = new MediaBooleanAttributeMsg(true);

        static {
            defaultInstance.initFields();
        }

        public static MediaBooleanAttributeMsg getDefaultInstance() {
            return defaultInstance;
        }

        public MediaBooleanAttributeMsg getDefaultInstanceRef() {
            return defaultInstance;
        }

        /**
         * Presence mask: 0x01 resourceId, 0x02 value.
         */
        private int bitField0_;
        // required string resourceId = 1;
        private Object resourceId_;
        /**
         * <code>required string resourceId = 1;</code>
         */
        public boolean hasResourceId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>required string resourceId = 1;</code>
         */
        public String getResourceId() {
            // Same lazy decoding as the other attribute types: a wire ByteString is cached as a
            // String once it is valid UTF-8.
            Object ref = resourceId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    resourceId_ = s;
                }
                return s;
            }
        }
        /**
         * <code>required string resourceId = 1;</code>
         */
        private ByteString
        getResourceIdBytes() {
            Object ref = resourceId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                resourceId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional bool value = 2;
        private boolean value_;
        /**
         * <code>optional bool value = 2;</code>
         */
        public boolean hasValue() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional bool value = 2;</code>
         */
        public boolean getValue() {
            // Returns false for both an absent value and an explicit false; hasValue distinguishes
            // them.
            return value_;
        }

        /**
         * Absent fields read as the empty string and false.
         */
        private void initFields() {
            resourceId_ = "";
            value_ = false;
        }
        private byte memoizedIsInitialized = -1;
        /**
         * Only resourceId is required; a boolean attribute with no value still counts as complete.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            if (!hasResourceId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getResourceIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // A bool always encodes as one byte, 0 or 1, after tag 16.
                output.writeBool(2, value_);
            }
        }

        private int memoizedSerializedSize = -1;
        /**
         * Example: resourceId "hd" costs 4 bytes and a present value always costs 2, giving 6; the
         * total is memoized after the first call.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getResourceIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBoolSize(2, value_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static MediaBooleanAttributeMsgBuilder newBuilder() { return MediaBooleanAttributeMsgBuilder.create(); }

        public MediaBooleanAttributeMsgBuilder newBuilderForThis() { return newBuilder();}

        /**
         * Copies only the prototype's present fields into a fresh builder.
         */
        public static MediaBooleanAttributeMsgBuilder newBuilderFrom(MediaBooleanAttributeMsg prototype) {
            return newBuilder().mergeFromMsg(prototype);
        }

        public MediaBooleanAttributeMsgBuilder toBuilderCopy() { return newBuilderFrom(this); }

        @Override
        public MessageLite.Builder toBuilder() { return toBuilderCopy(); }

        @Override
        public MessageLite.Builder newBuilderForType() { return newBuilderForThis(); }

        @Override
        public MessageLite getDefaultInstanceForType() { return getDefaultInstanceRef(); }

        /**
         * Protobuf type {@code MediaBooleanAttributeMsg}
         */
        public static final class MediaBooleanAttributeMsgBuilder extends
                GeneratedMessageLite.Builder
                implements MediaBooleanAttributeMsgOrBuilder {
            // Construct using MediaBooleanAttributeMsg.newBuilder()
            private MediaBooleanAttributeMsgBuilder() {
                initFields();
            }

            private void initFields() {
            }

            private static MediaBooleanAttributeMsgBuilder create() {
                return new MediaBooleanAttributeMsgBuilder();
            }

            /**
             * Resets both fields and their presence bits, leaving content equal to the default
             * instance.
             */
            @Override
            public MediaBooleanAttributeMsgBuilder clear() {
                super.clear();
                resourceId_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                value_ = false;
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            @Override
            public MediaBooleanAttributeMsgBuilder clone() {
                // Builds a partial copy and merges it into a new builder; only present fields
                // carry over.
                return create().mergeFromMsg(buildPartialImpl());
            }

            @Override
            public MediaBooleanAttributeMsg getDefaultInstanceForType() {
                return MediaBooleanAttributeMsg.getDefaultInstance();
            }

            /**
             * Throws when resourceId is absent.
             */
            public MediaBooleanAttributeMsg buildChecked() {
                MediaBooleanAttributeMsg result = buildPartialImpl();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Moves the resourceId reference, the flag and the set presence bits into a new
             * message.
             */
            public MediaBooleanAttributeMsg buildPartialImpl() {
                MediaBooleanAttributeMsg result = new MediaBooleanAttributeMsg(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.resourceId_ = resourceId_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.value_ = value_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Overwrites this builder's fields with the other message's present ones.
             */
            public MediaBooleanAttributeMsgBuilder mergeFromMsg(MediaBooleanAttributeMsg other) {
                if (other == MediaBooleanAttributeMsg.getDefaultInstance()) return this;
                if (other.hasResourceId()) {
                    setResourceId(other.getResourceId());
                }
                if (other.hasValue()) {
                    setValue(other.getValue());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasResourceId()) {
                    return false;
                }
                return true;
            }

            /**
             * Tag 10 is resourceId, tag 16 is the boolean value; other tags are skipped until
             * input ends.
             */
            @Override
            public MediaBooleanAttributeMsgBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {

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
                            resourceId_ = input.readBytes();
                            break;
                        }
                        case 16: {
                            bitField0_ |= 0x00000002;
                            // Any nonzero varint reads as true, so a value encoded as 2 still
                            // becomes true.
                            value_ = input.readBool();
                            break;
                        }
                    }
                }
            }

            /**
             * Builder presence mask: 0x01 resourceId, 0x02 value.
             */
            private int bitField0_;

            // required string resourceId = 1;
            private Object resourceId_ = "";
            /**
             * <code>required string resourceId = 1;</code>
             */
            public boolean hasResourceId() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            /**
             * <code>required string resourceId = 1;</code>
             */
            public MediaBooleanAttributeMsgBuilder setResourceId(String value) {
                // Null is rejected so the built message's getter can always cast the field.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                resourceId_ = value;
                return this;
            }

            // optional bool value = 2;
            private boolean value_ ;
            /**
             * <code>optional bool value = 2;</code>
             */
            public MediaBooleanAttributeMsgBuilder setValue(boolean value) {
                // Setting false still marks the value present and causes it to be written.
                bitField0_ |= 0x00000002;
                value_ = value;
                return this;
            }

            @Override
            public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
                // Casts to MediaBooleanAttributeMsg; any other type throws ClassCastException.
                return mergeFromMsg((MediaBooleanAttributeMsg)other);
            }

            @Override public MessageLite buildPartial() { return buildPartialImpl(); }
            @Override public MessageLite build() { return buildChecked(); }
        }
    }

    /**
     * One media entry: a required reference and title, optional description, thumbnail, stack
     * position and flags, a list of nested MediaMsg entries used when the entry is a stack, and
     * three typed attribute lists. Nesting is recursive, so isInitialized, writeTo and
     * getSerializedSize all descend into stackMedia.
     */
    public static final class MediaMsg extends GeneratedMessageLite
            implements MediaMsgOrBuilder {
        // Use MediaMsg.newBuilder() to construct.
        private MediaMsg(MediaMsgBuilder builder) {
            super(builder);
        }
        private MediaMsg(boolean noInit) {
        }

        /**
         * Shared empty MediaMsg: its reference is GeneralProtos's default instance, stackPosition
         * is -1, isLightViewerCompatible is true, and all lists are empty.
         */
        private static final MediaMsg defaultInstance = new MediaMsg(true);

        static {
            defaultInstance.initFields();
        }

        public static MediaMsg getDefaultInstance() {
            return defaultInstance;
        }

        public MediaMsg getDefaultInstanceRef() {
            return defaultInstance;
        }

        /**
         * Presence mask for singular fields only: 0x01 mediaReference, 0x02 title, 0x04
         * description, 0x08 thumbnailUrl, 0x10 stackPosition, 0x20 isStack, 0x40
         * isLightViewerCompatible. Repeated fields have no bit; an empty list stands for absence.
         */
        private int bitField0_;
        // required .MediaReferenceMsg mediaReference = 1;
        private GeneralProtos.MediaReferenceMsg mediaReference_;
        /**
         * <code>required .MediaReferenceMsg mediaReference = 1;</code>
         */
        public boolean hasMediaReference() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>required .MediaReferenceMsg mediaReference = 1;</code>
         */
        public GeneralProtos.MediaReferenceMsg getMediaReference() {
            // Returns GeneralProtos's default reference when absent, because initFields and the
            // builder both start from it; hasMediaReference is the presence test.
            return mediaReference_;
        }

        // required string title = 2;
        private Object title_;
        /**
         * <code>required string title = 2;</code>
         */
        public boolean hasTitle() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>required string title = 2;</code>
         */
        public String getTitle() {
            // The title is decoded lazily from wire bytes and cached as a String once it is valid
            // UTF-8; invalid bytes are returned decoded but kept for re-serialization.
            Object ref = title_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    title_ = s;
                }
                return s;
            }
        }
        /**
         * <code>required string title = 2;</code>
         */
        private ByteString
        getTitleBytes() {
            // Caches the encoded title so the size pass and the write pass encode it once.
            Object ref = title_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                title_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string description = 3;
        private Object description_;
        /**
         * <code>optional string description = 3;</code>
         */
        public boolean hasDescription() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <code>optional string description = 3;</code>
         */
        public String getDescription() {
            // Description follows the same lazy decoding; an absent description is the empty
            // string.
            Object ref = description_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    description_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string description = 3;</code>
         */
        private ByteString
        getDescriptionBytes() {
            Object ref = description_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                description_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string thumbnailUrl = 4;
        private Object thumbnailUrl_;
        /**
         * <code>optional string thumbnailUrl = 4;</code>
         */
        public boolean hasThumbnailUrl() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * <code>optional string thumbnailUrl = 4;</code>
         */
        public String getThumbnailUrl() {
            // Thumbnail text is returned as stored, decoded lazily; nothing here checks that it is
            // a well-formed address.
            Object ref = thumbnailUrl_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    thumbnailUrl_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string thumbnailUrl = 4;</code>
         */
        private ByteString
        getThumbnailUrlBytes() {
            Object ref = thumbnailUrl_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                thumbnailUrl_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional int32 stackPosition = 5 [default = -1];
        private int stackPosition_;
        /**
         * <code>optional int32 stackPosition = 5 [default = -1];</code>
         */
        public boolean hasStackPosition() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        /**
         * <code>optional int32 stackPosition = 5 [default = -1];</code>
         */
        public int getStackPosition() {
            // Returns -1 when absent, from initFields and the builder default, rather than 0.
            return stackPosition_;
        }

        // optional bool isStack = 6;
        private boolean isStack_;
        /**
         * <code>optional bool isStack = 6;</code>
         */
        public boolean hasIsStack() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }
        /**
         * <code>optional bool isStack = 6;</code>
         */
        public boolean getIsStack() {
            // Returns false when absent; the stored flag and the stackMedia list are independent,
            // so nothing here ties the flag to a non-empty list.
            return isStack_;
        }

        // repeated .MediaMsg stackMedia = 7;
        private List<MediaMsg> stackMedia_;
        /**
         * <code>repeated .MediaMsg stackMedia = 7;</code>
         */
        public List<MediaMsg> getStackMediaList() {
            // Returns the internal list itself. Lists in a built message come from
            // buildPartialImpl as unmodifiable wrappers, the shared empty list, or a list taken
            // over from a merged message, so callers should treat the result as read-only.
            return stackMedia_;
        }
        /**
         * <code>repeated .MediaMsg stackMedia = 7;</code>
         */
        public int getStackMediaCount() {
            // Element count of the nested stack list; isInitialized, writeTo and getSerializedSize
            // iterate up to this.
            return stackMedia_.size();
        }
        /**
         * <code>repeated .MediaMsg stackMedia = 7;</code>
         */
        public MediaMsg getStackMedia(int index) {
            return stackMedia_.get(index);
        }

        // optional bool isLightViewerCompatible = 8 [default = true];
        private boolean isLightViewerCompatible_;
        /**
         * <code>optional bool isLightViewerCompatible = 8 [default = true];</code>
         */
        public boolean hasIsLightViewerCompatible() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }
        /**
         * <code>optional bool isLightViewerCompatible = 8 [default = true];</code>
         */
        public boolean getIsLightViewerCompatible() {
            // Returns true when absent, because the default is true; an explicit false is the only
            // way to make this return false.
            return isLightViewerCompatible_;
        }

        // repeated .MediaStringAttributeMsg stringAttributes = 11;
        private List<MediaStringAttributeMsg> stringAttributes_;
        /**
         * <code>repeated .MediaStringAttributeMsg stringAttributes = 11;</code>
         */
        public List<MediaStringAttributeMsg> getStringAttributesList() {
            // Same sharing rule as getStackMediaList: the list is returned directly and should not
            // be modified.
            return stringAttributes_;
        }
        /**
         * <code>repeated .MediaStringAttributeMsg stringAttributes = 11;</code>
         */
        public int getStringAttributesCount() {
            return stringAttributes_.size();
        }
        /**
         * <code>repeated .MediaStringAttributeMsg stringAttributes = 11;</code>
         */
        public MediaStringAttributeMsg getStringAttributes(int index) {
            return stringAttributes_.get(index);
        }

        // repeated .MediaNumberAttributeMsg numberAttributes = 12;
        private List<MediaNumberAttributeMsg> numberAttributes_;
        /**
         * <code>repeated .MediaNumberAttributeMsg numberAttributes = 12;</code>
         */
        public List<MediaNumberAttributeMsg> getNumberAttributesList() {
            return numberAttributes_;
        }
        /**
         * <code>repeated .MediaNumberAttributeMsg numberAttributes = 12;</code>
         */
        public int getNumberAttributesCount() {
            return numberAttributes_.size();
        }
        /**
         * <code>repeated .MediaNumberAttributeMsg numberAttributes = 12;</code>
         */
        public MediaNumberAttributeMsg getNumberAttributes(int index) {
            return numberAttributes_.get(index);
        }

        // repeated .MediaBooleanAttributeMsg booleanAttributes = 13;
        private List<MediaBooleanAttributeMsg> booleanAttributes_;
        /**
         * <code>repeated .MediaBooleanAttributeMsg booleanAttributes = 13;</code>
         */
        public List<MediaBooleanAttributeMsg> getBooleanAttributesList() {
            return booleanAttributes_;
        }
        /**
         * <code>repeated .MediaBooleanAttributeMsg booleanAttributes = 13;</code>
         */
        public int getBooleanAttributesCount() {
            return booleanAttributes_.size();
        }
        /**
         * <code>repeated .MediaBooleanAttributeMsg booleanAttributes = 13;</code>
         */
        public MediaBooleanAttributeMsg getBooleanAttributes(int index) {
            return booleanAttributes_.get(index);
        }

        /**
         * Defaults for absent fields: the default reference, empty strings, stackPosition -1,
         * isStack false, isLightViewerCompatible true and empty immutable lists. Presence bits
         * stay clear, so none of these defaults is written.
         */
        private void initFields() {
            mediaReference_ = GeneralProtos.MediaReferenceMsg.getDefaultInstance();
            title_ = "";
            description_ = "";
            thumbnailUrl_ = "";
            stackPosition_ = -1;
            isStack_ = false;
            stackMedia_ = Collections.
                    emptyList();
            isLightViewerCompatible_ = true;
            stringAttributes_ = Collections.
                    emptyList();
            numberAttributes_ = Collections.
                    emptyList();
            booleanAttributes_ = Collections.
                    emptyList();
        }
        private byte memoizedIsInitialized = -1;
        /**
         * Requires mediaReference and title, then that the reference and every element of the four
         * lists are themselves initialized. Checks stop at the first failure and the result is
         * cached. Example: an entry whose second stackMedia element lacks a title returns false,
         * and so does every enclosing MediaSetMsg.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            if (!hasMediaReference()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasTitle()) {
                memoizedIsInitialized = 0;
                return false;
            }
            // The reference is validated after its presence check, so an absent reference fails on
            // presence before this is reached.
            if (!getMediaReference().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
            // Recurses into nested stacks; each nested message caches its own result, so repeated
            // checks stay cheap.
            for (int i = 0; i < getStackMediaCount(); i++) {
                if (!getStackMedia(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            for (int i = 0; i < getStringAttributesCount(); i++) {
                if (!getStringAttributes(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            for (int i = 0; i < getNumberAttributesCount(); i++) {
                if (!getNumberAttributes(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            for (int i = 0; i < getBooleanAttributesCount(); i++) {
                if (!getBooleanAttributes(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes singular fields only when their bit is set and repeated fields once per element
         * in list order, in field-number order: the stack list (7) sits between isStack (6) and
         * isLightViewerCompatible (8), then attributes 11, 12 and 13. The earlier
         * getSerializedSize call caches nested sizes that writeMessage needs for length prefixes.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeMessage(1, mediaReference_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getTitleBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getDescriptionBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, getThumbnailUrlBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                // stackPosition is written as an int32 varint, so the default -1, if set
                // explicitly, costs ten bytes.
                output.writeInt32(5, stackPosition_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeBool(6, isStack_);
            }
            // Each stack entry is written as its own tag 58 field with a length prefix; an empty
            // list writes nothing.
            for (int i = 0; i < stackMedia_.size(); i++) {
                output.writeMessage(7, stackMedia_.get(i));
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeBool(8, isLightViewerCompatible_);
            }
            for (int i = 0; i < stringAttributes_.size(); i++) {
                output.writeMessage(11, stringAttributes_.get(i));
            }
            for (int i = 0; i < numberAttributes_.size(); i++) {
                output.writeMessage(12, numberAttributes_.get(i));
            }
            for (int i = 0; i < booleanAttributes_.size(); i++) {
                output.writeMessage(13, booleanAttributes_.get(i));
            }
        }

        private int memoizedSerializedSize = -1;
        /**
         * Example contributions: title "Cat" adds 5 bytes, an explicit stackPosition of -1 adds
         * 11, isStack adds 2 and isLightViewerCompatible adds 2. Nested entries add their own
         * memoized size plus tag and length prefix, computed recursively.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeMessageSize(1, mediaReference_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, getTitleBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getDescriptionBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBytesSize(4, getThumbnailUrlBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeInt32Size(5, stackPosition_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeBoolSize(6, isStack_);
            }
            // Computing each nested size also memoizes it inside that nested message, which the
            // later writeMessage call reuses.
            for (int i = 0; i < stackMedia_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(7, stackMedia_.get(i));
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeBoolSize(8, isLightViewerCompatible_);
            }
            for (int i = 0; i < stringAttributes_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(11, stringAttributes_.get(i));
            }
            for (int i = 0; i < numberAttributes_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(12, numberAttributes_.get(i));
            }
            for (int i = 0; i < booleanAttributes_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(13, booleanAttributes_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static MediaMsgBuilder newBuilder() { return MediaMsgBuilder.create(); }

        public MediaMsgBuilder newBuilderForThis() { return newBuilder();}

        /**
         * Copies present singular fields, merges the reference, and appends the prototype's lists
         * to the fresh builder's empty ones, which here means taking them over without copying.
         */
        public static MediaMsgBuilder newBuilderFrom(MediaMsg prototype) {
            return newBuilder().mergeFromMsg(prototype);
        }

        public MediaMsgBuilder toBuilderCopy() { return newBuilderFrom(this); }

        @Override
        public MessageLite.Builder toBuilder() { return toBuilderCopy(); }

        @Override
        public MessageLite.Builder newBuilderForType() { return newBuilderForThis(); }

        @Override
        public MessageLite getDefaultInstanceForType() { return getDefaultInstanceRef(); }

        /**
         * Protobuf type {@code MediaMsg}
         */
        public static final class MediaMsgBuilder extends
                GeneratedMessageLite.Builder
                implements MediaMsgOrBuilder {
            // Construct using MediaMsg.newBuilder()
            private MediaMsgBuilder() {
                // Defaults come from the field declarations; the empty initFields call adds
                // nothing.
                initFields();
            }

            private void initFields() {
            }

            private static MediaMsgBuilder create() {
                return new MediaMsgBuilder();
            }

            @Override
            public MediaMsgBuilder clear() {
                // Resets every field to its message default and clears its bit. Builder bits
                // differ from the message's: 0x01 to 0x20 are the same singular fields, 0x40 marks
                // that the builder owns a mutable stackMedia list, 0x80 is
                // isLightViewerCompatible's presence, and 0x100, 0x200 and 0x400 mark owned
                // string, number and boolean attribute lists.
                super.clear();
                mediaReference_ = GeneralProtos.MediaReferenceMsg.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000001);
                title_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                description_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                thumbnailUrl_ = "";
                bitField0_ = (bitField0_ & ~0x00000008);
                stackPosition_ = -1;
                bitField0_ = (bitField0_ & ~0x00000010);
                isStack_ = false;
                bitField0_ = (bitField0_ & ~0x00000020);
                stackMedia_ = Collections.
                        emptyList();
                // Clearing 0x40 here drops ownership of the stack list, so the next add copies
                // from the fresh empty list instead of writing into it.
                bitField0_ = (bitField0_ & ~0x00000040);
                isLightViewerCompatible_ = true;
                bitField0_ = (bitField0_ & ~0x00000080);
                stringAttributes_ = Collections.
                        emptyList();
                bitField0_ = (bitField0_ & ~0x00000100);
                numberAttributes_ = Collections.
                        emptyList();
                bitField0_ = (bitField0_ & ~0x00000200);
                booleanAttributes_ = Collections.
                        emptyList();
                bitField0_ = (bitField0_ & ~0x00000400);
                return this;
            }

            @Override
            public MediaMsgBuilder clone() {
                // Building a partial message first also wraps and releases the builder's owned
                // lists, so after cloning both builders copy their lists before the next add.
                return create().mergeFromMsg(buildPartialImpl());
            }

            @Override
            public MediaMsg getDefaultInstanceForType() {
                return MediaMsg.getDefaultInstance();
            }

            /**
             * Throws when any required field is missing here or anywhere in the nested messages,
             * since the message's isInitialized recurses.
             */
            public MediaMsg buildChecked() {
                MediaMsg result = buildPartialImpl();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies singular fields and their bits, then hands over each list. An owned list (bit
             * set) is wrapped unmodifiable and ownership is dropped, so the message and builder
             * briefly share the wrapper and the builder's next add copies it. An unowned list is
             * passed on unchanged. Building therefore never lets later builder changes leak into
             * an earlier message.
             */
            public MediaMsg buildPartialImpl() {
                MediaMsg result = new MediaMsg(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.mediaReference_ = mediaReference_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.title_ = title_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.description_ = description_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.thumbnailUrl_ = thumbnailUrl_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.stackPosition_ = stackPosition_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.isStack_ = isStack_;
                // This test reads the live bitField0_, not from_bitField0_, because it is the
                // ownership flag and is changed right here.
                if (((bitField0_ & 0x00000040) == 0x00000040)) {
                    stackMedia_ = Collections.unmodifiableList(stackMedia_);
                    bitField0_ = (bitField0_ & ~0x00000040);
                }
                result.stackMedia_ = stackMedia_;
                if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                    // Builder bit 0x80 becomes message bit 0x40: the builder spends 0x40 on stack
                    // list ownership, so isLightViewerCompatible's presence shifts one place when
                    // crossing over.
                    to_bitField0_ |= 0x00000040;
                }
                result.isLightViewerCompatible_ = isLightViewerCompatible_;
                // Same wrap-and-release step for stringAttributes at 0x100; numberAttributes
                // (0x200) and booleanAttributes (0x400) follow.
                if (((bitField0_ & 0x00000100) == 0x00000100)) {
                    stringAttributes_ = Collections.unmodifiableList(stringAttributes_);
                    bitField0_ = (bitField0_ & ~0x00000100);
                }
                result.stringAttributes_ = stringAttributes_;
                if (((bitField0_ & 0x00000200) == 0x00000200)) {
                    numberAttributes_ = Collections.unmodifiableList(numberAttributes_);
                    bitField0_ = (bitField0_ & ~0x00000200);
                }
                result.numberAttributes_ = numberAttributes_;
                if (((bitField0_ & 0x00000400) == 0x00000400)) {
                    booleanAttributes_ = Collections.unmodifiableList(booleanAttributes_);
                    bitField0_ = (bitField0_ & ~0x00000400);
                }
                result.booleanAttributes_ = booleanAttributes_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Singular fields in the other message overwrite this builder's, except
             * mediaReference, which is merged. Lists are appended in order: if this builder has 2
             * stack entries and the other has 3, the result has 5 with the other's last. When this
             * builder's list is empty it takes over the other list object and drops ownership, so
             * nothing is copied until the next add.
             */
            public MediaMsgBuilder mergeFromMsg(MediaMsg other) {
                if (other == MediaMsg.getDefaultInstance()) return this;
                if (other.hasMediaReference()) {
                    // Merges rather than replaces, so fields of the incoming reference are layered
                    // onto any non-default reference already held.
                    mergeMediaReference(other.getMediaReference());
                }
                if (other.hasTitle()) {
                    setTitle(other.getTitle());
                }
                if (other.hasDescription()) {
                    setDescription(other.getDescription());
                }
                if (other.hasThumbnailUrl()) {
                    setThumbnailUrl(other.getThumbnailUrl());
                }
                if (other.hasStackPosition()) {
                    setStackPosition(other.getStackPosition());
                }
                if (other.hasIsStack()) {
                    setIsStack(other.getIsStack());
                }
                if (!other.stackMedia_.isEmpty()) {
                    // Taking over the other message's list is why ownership is cleared: the list
                    // belongs to that message, and ensureStackMediaMutable will copy it before any
                    // change.
                    if (stackMedia_.isEmpty()) {
                        stackMedia_ = other.stackMedia_;
                        bitField0_ = (bitField0_ & ~0x00000040);
                    } else {
                        // When both lists hold entries, the builder first makes sure it owns a
                        // private ArrayList, then appends the other's entries after its own.
                        ensureStackMediaMutable();
                        stackMedia_.addAll(other.stackMedia_);
                    }

                }
                if (other.hasIsLightViewerCompatible()) {
                    setIsLightViewerCompatible(other.getIsLightViewerCompatible());
                }
                if (!other.stringAttributes_.isEmpty()) {
                    if (stringAttributes_.isEmpty()) {
                        stringAttributes_ = other.stringAttributes_;
                        bitField0_ = (bitField0_ & ~0x00000100);
                    } else {
                        ensureStringAttributesMutable();
                        stringAttributes_.addAll(other.stringAttributes_);
                    }

                }
                if (!other.numberAttributes_.isEmpty()) {
                    if (numberAttributes_.isEmpty()) {
                        numberAttributes_ = other.numberAttributes_;
                        bitField0_ = (bitField0_ & ~0x00000200);
                    } else {
                        ensureNumberAttributesMutable();
                        numberAttributes_.addAll(other.numberAttributes_);
                    }

                }
                if (!other.booleanAttributes_.isEmpty()) {
                    if (booleanAttributes_.isEmpty()) {
                        booleanAttributes_ = other.booleanAttributes_;
                        bitField0_ = (bitField0_ & ~0x00000400);
                    } else {
                        ensureBooleanAttributesMutable();
                        booleanAttributes_.addAll(other.booleanAttributes_);
                    }

                }
                return this;
            }

            /**
             * Recomputed each call with the same rules as the message: the two required fields, a
             * complete reference, and complete nested entries in all four lists.
             */
            @Override
            public final boolean isInitialized() {
                if (!hasMediaReference()) {
                    return false;
                }
                if (!hasTitle()) {
                    return false;
                }
                if (!getMediaReference().isInitialized()) {
                    return false;
                }
                for (int i = 0; i < getStackMediaCount(); i++) {
                    if (!getStackMedia(i).isInitialized()) {
                        return false;
                    }
                }
                for (int i = 0; i < getStringAttributesCount(); i++) {
                    if (!getStringAttributes(i).isInitialized()) {
                        return false;
                    }
                }
                for (int i = 0; i < getNumberAttributesCount(); i++) {
                    if (!getNumberAttributes(i).isInitialized()) {
                        return false;
                    }
                }
                for (int i = 0; i < getBooleanAttributesCount(); i++) {
                    if (!getBooleanAttributes(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            /**
             * Tags: 10 reference, 18 title, 26 description, 34 thumbnail, 40 stackPosition, 48
             * isStack, 58 a nested stack entry, 64 isLightViewerCompatible, 90, 98 and 106 one
             * attribute each. Length-delimited fields use wire type 2 and scalars wire type 0,
             * e.g. 58 is field 7 shifted by three plus 2.
             */
            @Override
            public MediaMsgBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {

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
                        // A reference appearing twice is merged with the earlier one rather than
                        // replacing it: the sub-builder is seeded from the current value before
                        // reading.
                        case 10: {
                            GeneralProtos.MediaReferenceMsg.Builder subMsgBuilder = GeneralProtos.MediaReferenceMsg.newBuilder();
                            if (hasMediaReference()) {
                                subMsgBuilder.mergeFromMessage(getMediaReference());
                            }
                            // readMessage reads a length prefix and parses exactly that many bytes
                            // into the sub-builder.
                            input.readMessage(subMsgBuilder, extensionRegistry);
                            setMediaReference(subMsgBuilder.buildUnchecked());
                            break;
                        }
                        case 18: {
                            bitField0_ |= 0x00000002;
                            title_ = input.readBytes();
                            break;
                        }
                        case 26: {
                            bitField0_ |= 0x00000004;
                            description_ = input.readBytes();
                            break;
                        }
                        case 34: {
                            bitField0_ |= 0x00000008;
                            thumbnailUrl_ = input.readBytes();
                            break;
                        }
                        case 40: {
                            bitField0_ |= 0x00000010;
                            stackPosition_ = input.readInt32();
                            break;
                        }
                        case 48: {
                            bitField0_ |= 0x00000020;
                            isStack_ = input.readBool();
                            break;
                        }
                        case 58: {
                            // Each tag 58 parses one nested entry with a fresh builder, recursing
                            // through this same loop; the entry is built partially, so its
                            // required fields are checked only by an enclosing isInitialized.
                            MediaMsgBuilder subMsgBuilder = MediaMsg.newBuilder();
                            input.readMessage(subMsgBuilder, extensionRegistry);
                            addStackMedia(subMsgBuilder.buildPartialImpl());
                            break;
                        }
                        case 64: {
                            // Sets builder bit 0x80, not 0x40, because 0x40 is the stack list
                            // ownership flag.
                            bitField0_ |= 0x00000080;
                            isLightViewerCompatible_ = input.readBool();
                            break;
                        }
                        case 90: {
                            // Tags 90, 98 and 106 are fields 11, 12 and 13, each length-delimited;
                            // every occurrence appends one attribute, built partially so a missing
                            // resourceId surfaces only at validation.
                            MediaStringAttributeMsg.MediaStringAttributeMsgBuilder subMsgBuilder = MediaStringAttributeMsg.newBuilder();
                            input.readMessage(subMsgBuilder, extensionRegistry);
                            addStringAttributes(subMsgBuilder.buildPartialImpl());
                            break;
                        }
                        case 98: {
                            MediaNumberAttributeMsg.MediaNumberAttributeMsgBuilder subMsgBuilder = MediaNumberAttributeMsg.newBuilder();
                            input.readMessage(subMsgBuilder, extensionRegistry);
                            addNumberAttributes(subMsgBuilder.buildPartialImpl());
                            break;
                        }
                        case 106: {
                            MediaBooleanAttributeMsg.MediaBooleanAttributeMsgBuilder subMsgBuilder = MediaBooleanAttributeMsg.newBuilder();
                            input.readMessage(subMsgBuilder, extensionRegistry);
                            addBooleanAttributes(subMsgBuilder.buildPartialImpl());
                            break;
                        }
                    }
                }
            }

            /**
             * Builder mask; see clear for the layout, which differs from the message's from 0x40
             * upward.
             */
            private int bitField0_;

            // required .MediaReferenceMsg mediaReference = 1;
            private GeneralProtos.MediaReferenceMsg mediaReference_ = GeneralProtos.MediaReferenceMsg.getDefaultInstance();
            /**
             * <code>required .MediaReferenceMsg mediaReference = 1;</code>
             */
            public boolean hasMediaReference() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            /**
             * <code>required .MediaReferenceMsg mediaReference = 1;</code>
             */
            public GeneralProtos.MediaReferenceMsg getMediaReference() {
                return mediaReference_;
            }
            /**
             * <code>required .MediaReferenceMsg mediaReference = 1;</code>
             */
            public MediaMsgBuilder setMediaReference(GeneralProtos.MediaReferenceMsg value) {
                // Replaces any current reference outright and marks it present;
                // mergeMediaReference is the combining alternative used by merging and parsing.
                if (value == null) {
                    throw new NullPointerException();
                }
                mediaReference_ = value;

                bitField0_ |= 0x00000001;
                return this;
            }
            /**
             * <code>required .MediaReferenceMsg mediaReference = 1;</code>
             */
            public MediaMsgBuilder mergeMediaReference(GeneralProtos.MediaReferenceMsg value) {
                // When a non-default reference is already present, the incoming one is merged into
                // a copy of it through a GeneralProtos builder; otherwise the incoming value
                // simply becomes the reference. Either way the presence bit ends up set, even if
                // the value is the default instance.
                if (((bitField0_ & 0x00000001) == 0x00000001) &&
                        mediaReference_ != GeneralProtos.MediaReferenceMsg.getDefaultInstance()) {
                    mediaReference_ =
                            GeneralProtos.MediaReferenceMsg.newBuilderFrom(mediaReference_).mergeFromMessage(value).buildUnchecked();
                } else {
                    mediaReference_ = value;
                }

                bitField0_ |= 0x00000001;
                return this;
            }

            // required string title = 2;
            private Object title_ = "";
            /**
             * <code>required string title = 2;</code>
             */
            public boolean hasTitle() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            /**
             * <code>required string title = 2;</code>
             */
            public MediaMsgBuilder setTitle(String value) {
                // Null is rejected so the built message's title getter can always cast the field.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                title_ = value;
                return this;
            }

            // optional string description = 3;
            private Object description_ = "";
            /**
             * <code>optional string description = 3;</code>
             */
            public MediaMsgBuilder setDescription(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                description_ = value;
                return this;
            }

            // optional string thumbnailUrl = 4;
            private Object thumbnailUrl_ = "";
            /**
             * <code>optional string thumbnailUrl = 4;</code>
             */
            public MediaMsgBuilder setThumbnailUrl(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                thumbnailUrl_ = value;
                return this;
            }

            // optional int32 stackPosition = 5 [default = -1];
            private int stackPosition_ = -1;
            /**
             * <code>optional int32 stackPosition = 5 [default = -1];</code>
             */
            public MediaMsgBuilder setStackPosition(int value) {
                // Any int is accepted, including -1, and setting it marks the field present even
                // though -1 equals the default.
                bitField0_ |= 0x00000010;
                stackPosition_ = value;
                return this;
            }

            // optional bool isStack = 6;
            private boolean isStack_ ;
            /**
             * <code>optional bool isStack = 6;</code>
             */
            public MediaMsgBuilder setIsStack(boolean value) {
                bitField0_ |= 0x00000020;
                isStack_ = value;
                return this;
            }

            // repeated .MediaMsg stackMedia = 7;
            private List<MediaMsg> stackMedia_ = Collections.
                    emptyList();
            /**
             * Copy-on-write guard: while the 0x40 bit is clear the list may be the shared empty
             * list, a built message's wrapper or another message's list, so it is copied into a
             * private ArrayList before the first change.
             */
            private void ensureStackMediaMutable() {
                if (!((bitField0_ & 0x00000040) == 0x00000040)) {
                    stackMedia_ = new ArrayList<MediaMsg>(stackMedia_);
                    bitField0_ |= 0x00000040;
                }
            }
            /**
             * <code>repeated .MediaMsg stackMedia = 7;</code>
             */
            public int getStackMediaCount() {
                return stackMedia_.size();
            }
            /**
             * <code>repeated .MediaMsg stackMedia = 7;</code>
             */
            public MediaMsg getStackMedia(int index) {
                return stackMedia_.get(index);
            }
            /**
             * <code>repeated .MediaMsg stackMedia = 7;</code>
             */
            public MediaMsgBuilder addStackMedia(MediaMsg value) {
                // Null entries are rejected; the entry's own completeness is not checked until
                // build or validation.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureStackMediaMutable();
                stackMedia_.add(value);

                return this;
            }

            // optional bool isLightViewerCompatible = 8 [default = true];
            private boolean isLightViewerCompatible_ = true;
            /**
             * <code>optional bool isLightViewerCompatible = 8 [default = true];</code>
             */
            public MediaMsgBuilder setIsLightViewerCompatible(boolean value) {
                // Records presence in builder bit 0x80, which buildPartialImpl maps to message bit
                // 0x40.
                bitField0_ |= 0x00000080;
                isLightViewerCompatible_ = value;
                return this;
            }

            // repeated .MediaStringAttributeMsg stringAttributes = 11;
            private List<MediaStringAttributeMsg> stringAttributes_ = Collections.
                    emptyList();
            /**
             * Same copy-on-write guard as for stack entries, keyed on bit 0x100.
             */
            private void ensureStringAttributesMutable() {
                if (!((bitField0_ & 0x00000100) == 0x00000100)) {
                    stringAttributes_ = new ArrayList<MediaStringAttributeMsg>(stringAttributes_);
                    bitField0_ |= 0x00000100;
                }
            }
            /**
             * <code>repeated .MediaStringAttributeMsg stringAttributes = 11;</code>
             */
            public int getStringAttributesCount() {
                return stringAttributes_.size();
            }
            /**
             * <code>repeated .MediaStringAttributeMsg stringAttributes = 11;</code>
             */
            public MediaStringAttributeMsg getStringAttributes(int index) {
                return stringAttributes_.get(index);
            }
            /**
             * <code>repeated .MediaStringAttributeMsg stringAttributes = 11;</code>
             */
            public MediaMsgBuilder addStringAttributes(MediaStringAttributeMsg value) {
                // Appends after ensuring ownership, so a list taken from another message is never
                // modified.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureStringAttributesMutable();
                stringAttributes_.add(value);

                return this;
            }

            // repeated .MediaNumberAttributeMsg numberAttributes = 12;
            private List<MediaNumberAttributeMsg> numberAttributes_ = Collections.
                    emptyList();
            /**
             * Copy-on-write guard for numberAttributes, keyed on bit 0x200.
             */
            private void ensureNumberAttributesMutable() {
                if (!((bitField0_ & 0x00000200) == 0x00000200)) {
                    numberAttributes_ = new ArrayList<MediaNumberAttributeMsg>(numberAttributes_);
                    bitField0_ |= 0x00000200;
                }
            }
            /**
             * <code>repeated .MediaNumberAttributeMsg numberAttributes = 12;</code>
             */
            public int getNumberAttributesCount() {
                return numberAttributes_.size();
            }
            /**
             * <code>repeated .MediaNumberAttributeMsg numberAttributes = 12;</code>
             */
            public MediaNumberAttributeMsg getNumberAttributes(int index) {
                return numberAttributes_.get(index);
            }
            /**
             * <code>repeated .MediaNumberAttributeMsg numberAttributes = 12;</code>
             */
            public MediaMsgBuilder addNumberAttributes(MediaNumberAttributeMsg value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureNumberAttributesMutable();
                numberAttributes_.add(value);

                return this;
            }

            // repeated .MediaBooleanAttributeMsg booleanAttributes = 13;
            private List<MediaBooleanAttributeMsg> booleanAttributes_ = Collections.
                    emptyList();
            /**
             * Copy-on-write guard for booleanAttributes, keyed on bit 0x400.
             */
            private void ensureBooleanAttributesMutable() {
                if (!((bitField0_ & 0x00000400) == 0x00000400)) {
                    booleanAttributes_ = new ArrayList<MediaBooleanAttributeMsg>(booleanAttributes_);
                    bitField0_ |= 0x00000400;
                }
            }
            /**
             * <code>repeated .MediaBooleanAttributeMsg booleanAttributes = 13;</code>
             */
            public int getBooleanAttributesCount() {
                return booleanAttributes_.size();
            }
            /**
             * <code>repeated .MediaBooleanAttributeMsg booleanAttributes = 13;</code>
             */
            public MediaBooleanAttributeMsg getBooleanAttributes(int index) {
                return booleanAttributes_.get(index);
            }
            /**
             * <code>repeated .MediaBooleanAttributeMsg booleanAttributes = 13;</code>
             */
            public MediaMsgBuilder addBooleanAttributes(MediaBooleanAttributeMsg value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureBooleanAttributesMutable();
                booleanAttributes_.add(value);

                return this;
            }

            @Override
            public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
                // Casts to MediaMsg; any other message type throws ClassCastException.
                return mergeFromMsg((MediaMsg)other);
            }

            /**
             * buildPartial skips validation, which the parse loops rely on for nested entries;
             * build enforces required fields recursively.
             */
            @Override public MessageLite buildPartial() { return buildPartialImpl(); }
            @Override public MessageLite build() { return buildChecked(); }
        }
    }

    /**
     * Protobuf type {@code MediaSetMsg}
     */
    public static final class MediaSetMsg extends
            GeneratedMessageLite implements MediaSetMsgOrBuilder {
        // Use MediaSetMsg.newBuilder() to construct.
        private MediaSetMsg(MediaSetMsgBuilder builder) {
            super(builder);
        }
        private MediaSetMsg(boolean noInit) {
        }

        /**
         * Shared empty MediaSetMsg: all strings empty and all three lists empty.
         */
        private static final MediaSetMsg defaultInstance = new MediaSetMsg(true);

        static {
            defaultInstance.initFields();
        }

        public static MediaSetMsg getDefaultInstance() {
            return defaultInstance;
        }

        public MediaSetMsg getDefaultInstanceRef() {
            return defaultInstance;
        }

        /**
         * Presence mask for the four singular strings: 0x01 mediaSetGlobalReference, 0x02
         * defaultGroupingAttribute, 0x04 defaultSortingAttribute, 0x08 serialization. The three
         * lists carry no presence bit.
         */
        private int bitField0_;
        // required string mediaSetGlobalReference = 1;
        private Object mediaSetGlobalReference_;
        /**
         * <code>required string mediaSetGlobalReference = 1;</code>
         */
        public boolean hasMediaSetGlobalReference() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>required string mediaSetGlobalReference = 1;</code>
         */
        public String getMediaSetGlobalReference() {
            // Decodes a wire ByteString lazily and caches the String once it is valid UTF-8; this
            // is the only required field of the set.
            Object ref = mediaSetGlobalReference_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    mediaSetGlobalReference_ = s;
                }
                return s;
            }
        }
        /**
         * <code>required string mediaSetGlobalReference = 1;</code>
         */
        private ByteString
        getMediaSetGlobalReferenceBytes() {
            Object ref = mediaSetGlobalReference_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                mediaSetGlobalReference_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string defaultGroupingAttribute = 2;
        private Object defaultGroupingAttribute_;
        /**
         * <code>optional string defaultGroupingAttribute = 2;</code>
         */
        public boolean hasDefaultGroupingAttribute() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional string defaultGroupingAttribute = 2;</code>
         */
        public String getDefaultGroupingAttribute() {
            // Grouping and sorting attributes are plain strings here; nothing checks that they
            // name an entry in attributeIdentifiers.
            Object ref = defaultGroupingAttribute_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    defaultGroupingAttribute_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string defaultGroupingAttribute = 2;</code>
         */
        private ByteString
        getDefaultGroupingAttributeBytes() {
            Object ref = defaultGroupingAttribute_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                defaultGroupingAttribute_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string defaultSortingAttribute = 3;
        private Object defaultSortingAttribute_;
        /**
         * <code>optional string defaultSortingAttribute = 3;</code>
         */
        public boolean hasDefaultSortingAttribute() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <code>optional string defaultSortingAttribute = 3;</code>
         */
        public String getDefaultSortingAttribute() {
            Object ref = defaultSortingAttribute_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    defaultSortingAttribute_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string defaultSortingAttribute = 3;</code>
         */
        private ByteString
        getDefaultSortingAttributeBytes() {
            Object ref = defaultSortingAttribute_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                defaultSortingAttribute_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional string serialization = 4;
        private Object serialization_;
        /**
         * <code>optional string serialization = 4;</code>
         */
        public boolean hasSerialization() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * <code>optional string serialization = 4;</code>
         */
        public String getSerialization() {
            // Returned as stored text, decoded lazily like the other strings; the message does not
            // interpret it.
            Object ref = serialization_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    serialization_ = s;
                }
                return s;
            }
        }
        /**
         * <code>optional string serialization = 4;</code>
         */
        private ByteString
        getSerializationBytes() {
            Object ref = serialization_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                serialization_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // repeated string sortFilterAttributes = 5;
        private LazyStringList sortFilterAttributes_;
        /**
         * <code>repeated string sortFilterAttributes = 5;</code>
         */
        public List<String>
        getSortFilterAttributesList() {
            // Returns the lazy string list as a List of String; elements read from the wire are
            // kept as bytes and converted when accessed.
            return sortFilterAttributes_;
        }

        // repeated .MediaAttributeIdentifierMsg attributeIdentifiers = 6;
        private List<MediaAttributeIdentifierMsg> attributeIdentifiers_;
        /**
         * <code>repeated .MediaAttributeIdentifierMsg attributeIdentifiers = 6;</code>
         */
        public List<MediaAttributeIdentifierMsg> getAttributeIdentifiersList() {
            // Returned directly; built messages hold an unmodifiable wrapper, the empty list or a
            // list shared from a merged message.
            return attributeIdentifiers_;
        }
        /**
         * <code>repeated .MediaAttributeIdentifierMsg attributeIdentifiers = 6;</code>
         */
        public int getAttributeIdentifiersCount() {
            return attributeIdentifiers_.size();
        }
        /**
         * <code>repeated .MediaAttributeIdentifierMsg attributeIdentifiers = 6;</code>
         */
        public MediaAttributeIdentifierMsg getAttributeIdentifiers(int index) {
            return attributeIdentifiers_.get(index);
        }

        // repeated .MediaMsg medias = 7;
        private List<MediaMsg> medias_;
        /**
         * <code>repeated .MediaMsg medias = 7;</code>
         */
        public List<MediaMsg> getMediasList() {
            return medias_;
        }
        /**
         * <code>repeated .MediaMsg medias = 7;</code>
         */
        public int getMediasCount() {
            return medias_.size();
        }
        /**
         * <code>repeated .MediaMsg medias = 7;</code>
         */
        public MediaMsg getMedias(int index) {
            return medias_.get(index);
        }

        /**
         * Absent fields read as empty strings and empty lists. sortFilterAttributes starts as the
         * library's shared empty lazy list, which the builder copies before adding to.
         */
        private void initFields() {
            mediaSetGlobalReference_ = "";
            defaultGroupingAttribute_ = "";
            defaultSortingAttribute_ = "";
            serialization_ = "";
            sortFilterAttributes_ = LazyStringArrayList.EMPTY;
            attributeIdentifiers_ = Collections.
                    emptyList();
            medias_ = Collections.
                    emptyList();
        }
        private byte memoizedIsInitialized = -1;
        /**
         * Only mediaSetGlobalReference is required at this level, but every attribute identifier
         * must have resourceId and dataType and every media entry must pass its own recursive
         * check. Example: one media entry with no title makes the whole set fail, and parseFrom
         * would throw.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            if (!hasMediaSetGlobalReference()) {
                memoizedIsInitialized = 0;
                return false;
            }
            for (int i = 0; i < getAttributeIdentifiersCount(); i++) {
                if (!getAttributeIdentifiers(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            for (int i = 0; i < getMediasCount(); i++) {
                if (!getMedias(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes the four strings if present, then each sort/filter string under tag 42, each
         * identifier under tag 50 and each media entry under tag 58, in list order.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getMediaSetGlobalReferenceBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getDefaultGroupingAttributeBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getDefaultSortingAttributeBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, getSerializationBytes());
            }
            for (int i = 0; i < sortFilterAttributes_.size(); i++) {
                // getByteString supplies the element's bytes, encoding it first if it is held as a
                // String.
                output.writeBytes(5, sortFilterAttributes_.getByteString(i));
            }
            for (int i = 0; i < attributeIdentifiers_.size(); i++) {
                output.writeMessage(6, attributeIdentifiers_.get(i));
            }
            for (int i = 0; i < medias_.size(); i++) {
                output.writeMessage(7, medias_.get(i));
            }
        }

        private int memoizedSerializedSize = -1;
        /**
         * Sums present strings and every list element, memoizing the total; nested identifier and
         * media sizes are computed and cached recursively.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getMediaSetGlobalReferenceBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, getDefaultGroupingAttributeBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getDefaultSortingAttributeBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBytesSize(4, getSerializationBytes());
            }
            {
                // Tag 42 fits in one varint byte, so each string costs one tag byte plus its
                // length-prefixed data. Example: "name" and "date" give a dataSize of 5 + 5 = 10,
                // plus 2 tag bytes, adding 12.
                int dataSize = 0;
                for (int i = 0; i < sortFilterAttributes_.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeBytesSizeNoTag(sortFilterAttributes_.getByteString(i));
                }
                size += dataSize;
                size += 1 * getSortFilterAttributesList().size();
            }
            for (int i = 0; i < attributeIdentifiers_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(6, attributeIdentifiers_.get(i));
            }
            for (int i = 0; i < medias_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(7, medias_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static MediaSetMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            // The library's byte-array mergeFrom wraps the data in a CodedInputStream and runs the
            // builder's parse loop; its result is typed as the library's builder, hence the cast.
            // Malformed bytes throw InvalidProtocolBufferException, and buildParsed throws the
            // same type when a required field is missing anywhere in the tree, e.g. for an empty
            // array, which yields no mediaSetGlobalReference.
            return ((MediaSetMsgBuilder)newBuilder().mergeFrom(data)).buildParsed();
        }

        public static MediaSetMsgBuilder newBuilder() { return MediaSetMsgBuilder.create(); }

        public MediaSetMsgBuilder newBuilderForThis() { return newBuilder();}

        /**
         * Copies present strings and appends the prototype's lists to the fresh builder, which
         * here takes them over without copying.
         */
        public static MediaSetMsgBuilder newBuilderFrom(MediaSetMsg prototype) {
            return newBuilder().mergeFromMsg(prototype);
        }

        public MediaSetMsgBuilder toBuilderCopy() { return newBuilderFrom(this); }

        @Override
        public MessageLite.Builder toBuilder() { return toBuilderCopy(); }

        @Override
        public MessageLite.Builder newBuilderForType() { return newBuilderForThis(); }

        @Override
        public MessageLite getDefaultInstanceForType() { return getDefaultInstanceRef(); }

        /**
         * Protobuf type {@code MediaSetMsg}
         */
        public static final class MediaSetMsgBuilder extends
                GeneratedMessageLite.Builder
                implements MediaSetMsgOrBuilder {
            // Construct using MediaSetMsg.newBuilder()
            private MediaSetMsgBuilder() {
                initFields();
            }

            private void initFields() {
            }

            private static MediaSetMsgBuilder create() {
                return new MediaSetMsgBuilder();
            }

            @Override
            public MediaSetMsgBuilder clear() {
                // Resets strings to empty and lists to empty, and clears bits 0x01 to 0x08 for
                // presence and 0x10, 0x20 and 0x40, which in this builder mark ownership of the
                // three lists.
                super.clear();
                mediaSetGlobalReference_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                defaultGroupingAttribute_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                defaultSortingAttribute_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                serialization_ = "";
                bitField0_ = (bitField0_ & ~0x00000008);
                sortFilterAttributes_ = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000010);
                attributeIdentifiers_ = Collections.
                        emptyList();
                bitField0_ = (bitField0_ & ~0x00000020);
                medias_ = Collections.
                        emptyList();
                bitField0_ = (bitField0_ & ~0x00000040);
                return this;
            }

            @Override
            public MediaSetMsgBuilder clone() {
                // Building first also wraps and releases the owned lists, so both this builder and
                // the clone copy their lists before the next add.
                return create().mergeFromMsg(buildPartialImpl());
            }

            @Override
            public MediaSetMsg getDefaultInstanceForType() {
                return MediaSetMsg.getDefaultInstance();
            }

            /**
             * Throws the library's uninitialized-message exception for a missing required field at
             * any depth.
             */
            public MediaSetMsg buildChecked() {
                MediaSetMsg result = buildPartialImpl();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Used only by parseFrom: it performs the same check as buildChecked but converts the
             * failure to InvalidProtocolBufferException, so callers handle incomplete data and
             * malformed bytes through a single exception type.
             */
            private MediaSetMsg buildParsed()
                    throws InvalidProtocolBufferException {
                MediaSetMsg result = buildPartialImpl();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(
                            result).asInvalidProtocolBufferException();
                }
                return result;
            }

            /**
             * Copies the four strings and their bits, then hands over each list, wrapping any list
             * the builder owns as unmodifiable and dropping ownership so the next add copies it.
             * The three list bits are never copied into the message.
             */
            public MediaSetMsg buildPartialImpl() {
                MediaSetMsg result = new MediaSetMsg(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.mediaSetGlobalReference_ = mediaSetGlobalReference_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.defaultGroupingAttribute_ = defaultGroupingAttribute_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.defaultSortingAttribute_ = defaultSortingAttribute_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.serialization_ = serialization_;
                // The lazy string list is wrapped in the library's unmodifiable lazy list rather
                // than Collections.unmodifiableList, keeping the byte-level access writeTo uses.
                if (((bitField0_ & 0x00000010) == 0x00000010)) {
                    sortFilterAttributes_ = new UnmodifiableLazyStringList(
                            sortFilterAttributes_);
                    bitField0_ = (bitField0_ & ~0x00000010);
                }
                result.sortFilterAttributes_ = sortFilterAttributes_;
                // Same wrap-and-release for attributeIdentifiers (0x20), then medias (0x40).
                if (((bitField0_ & 0x00000020) == 0x00000020)) {
                    attributeIdentifiers_ = Collections.unmodifiableList(attributeIdentifiers_);
                    bitField0_ = (bitField0_ & ~0x00000020);
                }
                result.attributeIdentifiers_ = attributeIdentifiers_;
                if (((bitField0_ & 0x00000040) == 0x00000040)) {
                    medias_ = Collections.unmodifiableList(medias_);
                    bitField0_ = (bitField0_ & ~0x00000040);
                }
                result.medias_ = medias_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Present strings in the other set overwrite this builder's; the three lists are
             * appended in order, and an empty list here takes over the other's list object with
             * ownership cleared so it is copied before any later change.
             */
            public MediaSetMsgBuilder mergeFromMsg(MediaSetMsg other) {
                if (other == MediaSetMsg.getDefaultInstance()) return this;
                if (other.hasMediaSetGlobalReference()) {
                    setMediaSetGlobalReference(other.getMediaSetGlobalReference());
                }
                if (other.hasDefaultGroupingAttribute()) {
                    setDefaultGroupingAttribute(other.getDefaultGroupingAttribute());
                }
                if (other.hasDefaultSortingAttribute()) {
                    setDefaultSortingAttribute(other.getDefaultSortingAttribute());
                }
                if (other.hasSerialization()) {
                    setSerialization(other.getSerialization());
                }
                if (!other.sortFilterAttributes_.isEmpty()) {
                    // Taking over the other list avoids a copy; ensureSortFilterAttributesMutable
                    // will copy it before anything is appended.
                    if (sortFilterAttributes_.isEmpty()) {
                        sortFilterAttributes_ = other.sortFilterAttributes_;
                        bitField0_ = (bitField0_ & ~0x00000010);
                    } else {
                        ensureSortFilterAttributesMutable();
                        sortFilterAttributes_.addAll(other.sortFilterAttributes_);
                    }

                }
                if (!other.attributeIdentifiers_.isEmpty()) {
                    if (attributeIdentifiers_.isEmpty()) {
                        attributeIdentifiers_ = other.attributeIdentifiers_;
                        bitField0_ = (bitField0_ & ~0x00000020);
                    } else {
                        ensureAttributeIdentifiersMutable();
                        attributeIdentifiers_.addAll(other.attributeIdentifiers_);
                    }

                }
                if (!other.medias_.isEmpty()) {
                    if (medias_.isEmpty()) {
                        medias_ = other.medias_;
                        bitField0_ = (bitField0_ & ~0x00000040);
                    } else {
                        ensureMediasMutable();
                        medias_.addAll(other.medias_);
                    }

                }
                return this;
            }

            /**
             * Recomputed each call: mediaSetGlobalReference must be set, and every identifier and
             * media entry must pass its own check.
             */
            @Override
            public final boolean isInitialized() {
                if (!hasMediaSetGlobalReference()) {
                    return false;
                }
                for (int i = 0; i < getAttributeIdentifiersCount(); i++) {
                    if (!getAttributeIdentifiers(i).isInitialized()) {
                        return false;
                    }
                }
                for (int i = 0; i < getMediasCount(); i++) {
                    if (!getMedias(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            /**
             * Tags: 10, 18, 26 and 34 are the four strings; 42 appends one sort/filter string, 50
             * one attribute identifier and 58 one media entry, all length-delimited. Other tags
             * are skipped, and tag 0 ends the loop.
             */
            @Override
            public MediaSetMsgBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {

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
                            mediaSetGlobalReference_ = input.readBytes();
                            break;
                        }
                        case 18: {
                            bitField0_ |= 0x00000002;
                            defaultGroupingAttribute_ = input.readBytes();
                            break;
                        }
                        case 26: {
                            bitField0_ |= 0x00000004;
                            defaultSortingAttribute_ = input.readBytes();
                            break;
                        }
                        case 34: {
                            bitField0_ |= 0x00000008;
                            serialization_ = input.readBytes();
                            break;
                        }
                        case 42: {
                            // Each occurrence appends one string as raw bytes after taking
                            // ownership; two tag 42 fields in a row yield a two-element list.
                            ensureSortFilterAttributesMutable();
                            sortFilterAttributes_.add(input.readBytes());
                            break;
                        }
                        case 50: {
                            // Each tag 50 parses one identifier with a fresh builder and adds it
                            // partially built, so a missing dataType is caught only by validation;
                            // an unrecognised enum number leaves it missing.
                            MediaAttributeIdentifierMsg.MediaAttributeIdentifierMsgBuilder subMsgBuilder = MediaAttributeIdentifierMsg.newBuilder();
                            input.readMessage(subMsgBuilder, extensionRegistry);
                            addAttributeIdentifiers(subMsgBuilder.buildPartialImpl());
                            break;
                        }
                        case 58: {
                            // Each tag 58 parses one media entry, recursing into nested stacks,
                            // and adds it without validation.
                            MediaMsg.MediaMsgBuilder subMsgBuilder = MediaMsg.newBuilder();
                            input.readMessage(subMsgBuilder, extensionRegistry);
                            addMedias(subMsgBuilder.buildPartialImpl());
                            break;
                        }
                    }
                }
            }

            /**
             * Builder mask: 0x01 to 0x08 are string presence, while 0x10, 0x20 and 0x40 record
             * ownership of the sortFilterAttributes, attributeIdentifiers and medias lists.
             */
            private int bitField0_;

            // required string mediaSetGlobalReference = 1;
            private Object mediaSetGlobalReference_ = "";
            /**
             * <code>required string mediaSetGlobalReference = 1;</code>
             */
            public boolean hasMediaSetGlobalReference() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            /**
             * <code>required string mediaSetGlobalReference = 1;</code>
             */
            public MediaSetMsgBuilder setMediaSetGlobalReference(String value) {
                // Null is rejected so the built message's getter always finds a String or
                // ByteString.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                mediaSetGlobalReference_ = value;
                return this;
            }

            // optional string defaultGroupingAttribute = 2;
            private Object defaultGroupingAttribute_ = "";
            /**
             * <code>optional string defaultGroupingAttribute = 2;</code>
             */
            public MediaSetMsgBuilder setDefaultGroupingAttribute(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                defaultGroupingAttribute_ = value;
                return this;
            }

            // optional string defaultSortingAttribute = 3;
            private Object defaultSortingAttribute_ = "";
            /**
             * <code>optional string defaultSortingAttribute = 3;</code>
             */
            public MediaSetMsgBuilder setDefaultSortingAttribute(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                defaultSortingAttribute_ = value;
                return this;
            }

            // optional string serialization = 4;
            private Object serialization_ = "";
            /**
             * <code>optional string serialization = 4;</code>
             */
            public MediaSetMsgBuilder setSerialization(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                serialization_ = value;
                return this;
            }

            // repeated string sortFilterAttributes = 5;
            private LazyStringList sortFilterAttributes_ = LazyStringArrayList.EMPTY;
            /**
             * Copy-on-write guard: until bit 0x10 is set the field may be the library's shared
             * empty list, a built message's unmodifiable list or another message's list, so it is
             * copied into a new lazy list before the first append.
             */
            private void ensureSortFilterAttributesMutable() {
                if (!((bitField0_ & 0x00000010) == 0x00000010)) {
                    sortFilterAttributes_ = new LazyStringArrayList(sortFilterAttributes_);
                    bitField0_ |= 0x00000010;
                }
            }

            // repeated .MediaAttributeIdentifierMsg attributeIdentifiers = 6;
            private List<MediaAttributeIdentifierMsg> attributeIdentifiers_ = Collections.
                    emptyList();
            /**
             * Copy-on-write guard for attributeIdentifiers, keyed on bit 0x20.
             */
            private void ensureAttributeIdentifiersMutable() {
                if (!((bitField0_ & 0x00000020) == 0x00000020)) {
                    attributeIdentifiers_ = new ArrayList<MediaAttributeIdentifierMsg>(attributeIdentifiers_);
                    bitField0_ |= 0x00000020;
                }
            }
            /**
             * <code>repeated .MediaAttributeIdentifierMsg attributeIdentifiers = 6;</code>
             */
            public int getAttributeIdentifiersCount() {
                return attributeIdentifiers_.size();
            }
            /**
             * <code>repeated .MediaAttributeIdentifierMsg attributeIdentifiers = 6;</code>
             */
            public MediaAttributeIdentifierMsg getAttributeIdentifiers(int index) {
                return attributeIdentifiers_.get(index);
            }
            /**
             * <code>repeated .MediaAttributeIdentifierMsg attributeIdentifiers = 6;</code>
             */
            public MediaSetMsgBuilder addAttributeIdentifiers(MediaAttributeIdentifierMsg value) {
                // Null identifiers are rejected; completeness of the identifier is checked only
                // when the set is built or validated.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureAttributeIdentifiersMutable();
                attributeIdentifiers_.add(value);

                return this;
            }

            // repeated .MediaMsg medias = 7;
            private List<MediaMsg> medias_ = Collections.
                    emptyList();
            /**
             * Copy-on-write guard for medias, keyed on bit 0x40.
             */
            private void ensureMediasMutable() {
                if (!((bitField0_ & 0x00000040) == 0x00000040)) {
                    medias_ = new ArrayList<MediaMsg>(medias_);
                    bitField0_ |= 0x00000040;
                }
            }
            /**
             * <code>repeated .MediaMsg medias = 7;</code>
             */
            public int getMediasCount() {
                return medias_.size();
            }
            /**
             * <code>repeated .MediaMsg medias = 7;</code>
             */
            public MediaMsg getMedias(int index) {
                return medias_.get(index);
            }
            /**
             * <code>repeated .MediaMsg medias = 7;</code>
             */
            public MediaSetMsgBuilder addMedias(MediaMsg value) {
                // Appends after ensuring ownership, so a list taken from another message is never
                // modified in place.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureMediasMutable();
                medias_.add(value);

                return this;
            }

            @Override
            public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
                // Casts to MediaSetMsg; any other message type throws ClassCastException.
                return mergeFromMsg((MediaSetMsg)other);
            }

            /**
             * buildPartial skips validation; build runs buildChecked and its recursive
             * required-field check.
             */
            @Override public MessageLite buildPartial() { return buildPartialImpl(); }
            @Override public MessageLite build() { return buildChecked(); }
        }
    }
}
