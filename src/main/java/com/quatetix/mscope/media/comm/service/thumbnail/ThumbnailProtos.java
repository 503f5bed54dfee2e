/*
 * Defines ThumbnailStateMessage, a protobuf lite message holding an optional visibility flag
 * (field 1, default true) and an optional scaling factor (field 2, default 1.0), together with its
 * Builder. Each side tracks field presence in bitField0_, using bit 0x1 for visible and 0x2 for
 * scaling. Getters always return a value, so hasVisible and hasScaling are the only way to tell an
 * explicit setting from a default. Data flows from setters or mergeFrom into the Builder, then
 * buildUnchecked copies values and presence bits into a new message, and writeTo emits only the
 * present fields. Parsing runs newBuilder, mergeFrom and buildParsed in that order.
 */
package com.quatetix.mscope.media.comm.service.thumbnail;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class ThumbnailProtos {
    public static final class ThumbnailStateMessage extends
            GeneratedMessageLite implements
            ThumbnailStateOrBuilder {
        // Use ThumbnailStateMessage.newBuilder() to construct.
        private ThumbnailStateMessage(final Builder builder) {
            super(builder);
        }

        private ThumbnailStateMessage(final boolean noInit) {
        }

        /**
         * Shared empty message: built with the noInit constructor, so no presence bits are set,
         * and then given the default field values by initFields in the static block.
         */
        private static final ThumbnailStateMessage defaultInstance;

        static {
            defaultInstance = new ThumbnailStateMessage(true);
            defaultInstance.initFields();
        }

        public static ThumbnailStateMessage getDefaultInstance() {
            return defaultInstance;
        }

        public ThumbnailStateMessage getDefault() {
            return defaultInstance;
        }

        /**
         * Presence bits for the message's fields; zero means neither field was explicitly set.
         */
        private int bitField0_;

        // optional bool visible = 1 [default = true];
        private boolean visible_;

        public boolean hasVisible() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public boolean isVisible() {
            return visible_;
        }

        // optional double scaling = 2 [default = 1.0];
        private double scaling_;

        public boolean hasScaling() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public double getScaling() {
            return scaling_;
        }

        private void initFields() {
            visible_ = true;
            scaling_ = 1.0D;
        }

        /**
         * Caches the isInitialized answer, with -1 meaning not yet computed and 1 meaning true;
         * with no required fields the answer is always true.
         */
        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            final byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            // Called for its side effect of filling memoizedSerializedSize before any bytes are
            // written; the returned value is not used here.
            getSerializedSize();
            // Absent fields are skipped, so a message with no bits set serializes to zero bytes
            // even though its getters still return the defaults.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBool(1, visible_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeDouble(2, scaling_);
            }
        }

        /**
         * Cached encoded length, -1 until first computed. The message's fields are assigned only
         * in initFields and buildUnchecked, so the cache stays valid afterwards.
         */
        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1)
                return size;

            size = 0;
            // Example: with both fields present, the size is 2 bytes for the bool (one tag byte
            // plus one value byte) plus 9 for the double (one tag byte plus eight fixed bytes),
            // giving 11.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream.computeBoolSize(1, visible_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.computeDoubleSize(2, scaling_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static ThumbnailStateMessage parseFrom(final byte[] data)
                throws InvalidProtocolBufferException {
            // Decodes the bytes into a fresh Builder and finishes with buildParsed. Malformed
            // input is reported by the decoding step itself as InvalidProtocolBufferException.
            return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
        }

        public static Builder newBuilder() {
            return ThumbnailStateMessage.Builder.create();
        }

        public Builder newBuilderDefault() {
            return newBuilder();
        }

        /**
         * Starts a Builder from prototype. Only fields present in prototype are copied, so absent
         * ones keep the Builder defaults.
         */
        public static Builder builderFrom(final ThumbnailStateMessage prototype) {
            return newBuilder().mergeFromMessage(prototype);
        }

        public Builder toBuilderCopy() {
            return builderFrom(this);
        }

        @Override
        public MessageLite.Builder toBuilder() {
            return toBuilderCopy();
        }

        @Override
        public MessageLite.Builder newBuilderForType() {
            return newBuilderDefault();
        }

        @Override
        public MessageLite getDefaultInstanceForType() {
            return getDefault();
        }

        public static final class Builder
                extends
                GeneratedMessageLite.Builder
                implements
                ThumbnailStateOrBuilder {
            // Construct using ThumbnailStateMessage.newBuilder()
            private Builder() {
                super();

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
                // Restores both defaults and clears their presence bits, so the reset builder
                // matches a freshly created one.
                visible_ = true;
                bitField0_ = (bitField0_ & ~0x00000001);
                scaling_ = 1.0D;
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            @Override
            public Builder clone() {
                // Copies by building a snapshot and merging it into a new Builder; presence bits
                // carry over through mergeFromMessage.
                return create().mergeFromMessage(buildUnchecked());
            }

            @Override
            public ThumbnailStateMessage getDefaultInstanceForType() {
                return ThumbnailStateMessage.getDefaultInstance();
            }

            public ThumbnailStateMessage buildChecked() {
                final ThumbnailStateMessage result = buildUnchecked();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Used by parseFrom; it wraps an initialization failure as
             * InvalidProtocolBufferException so parse callers see a single exception type.
             */
            private ThumbnailStateMessage buildParsed()
                    throws InvalidProtocolBufferException {
                final ThumbnailStateMessage result = buildUnchecked();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result)
                            .asInvalidProtocolBufferException();
                }
                return result;
            }

            /**
             * Copies both values unconditionally and translates the presence bits separately. A
             * field never set therefore carries the Builder default (true or 1.0) while its has
             * method reports false.
             */
            public ThumbnailStateMessage buildUnchecked() {
                final ThumbnailStateMessage result = new ThumbnailStateMessage(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.visible_ = visible_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.scaling_ = scaling_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFromMessage(final ThumbnailStateMessage other) {
                // Merging the shared default instance does nothing, since it has no fields
                // present.
                if (other == ThumbnailStateMessage.getDefaultInstance())
                    return this;
                // Only present fields overwrite. Merging a message that set only scaling leaves
                // this Builder's visible value and bit unchanged.
                if (other.hasVisible()) {
                    setVisible(other.isVisible());
                }
                if (other.hasScaling()) {
                    setScaling(other.getScaling());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    final CodedInputStream input,
                    final ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Reads tags until input ends or an end-group tag appears. readTag returns 0 at
                // end of input, and parseUnknownField returns false for an end-group tag.
                while (true) {
                    final int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tags other than the two known ones are handed to parseUnknownField,
                        // which consumes them without setting any field here.
                        default: {
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 8 is field 1 with varint wire type (1 << 3 | 0), and tag 17 is field
                        // 2 with 64-bit fixed wire type (2 << 3 | 1). A field that appears twice
                        // keeps the later value.
                        case 8: {
                            bitField0_ |= 0x00000001;
                            visible_ = input.readBool();
                            break;
                        }
                        case 17: {
                            bitField0_ |= 0x00000002;
                            scaling_ = input.readDouble();
                            break;
                        }
                    }
                }
            }

            /**
             * Builder-side presence bits, mirrored into the message by buildUnchecked.
             */
            private int bitField0_;

            // optional bool visible = 1 [default = true];
            private boolean visible_ = true;

            public Builder setVisible(final boolean value) {
                bitField0_ |= 0x00000001;
                visible_ = value;
                return this;
            }

            // optional double scaling = 2 [default = 1.0];
            private double scaling_ = 1.0D;

            public Builder setScaling(final double value) {
                bitField0_ |= 0x00000002;
                scaling_ = value;
                return this;
            }

            /**
             * Bridges the library's generic merge to mergeFromMessage; passing any other message
             * type throws ClassCastException.
             */
            @Override
            public GeneratedMessageLite.Builder mergeFrom(
                    final GeneratedMessageLite message) {
                return mergeFromMessage((ThumbnailStateMessage) message);
            }

            /**
             * build applies the initialization check through buildChecked, while buildPartial
             * skips it.
             */
            @Override
            public MessageLite build() {
                return buildChecked();
            }

            @Override
            public MessageLite buildPartial() {
                return buildUnchecked();
            }
        }
    }
}
