/*
 * Carries six colour display settings (contrast, brightness, gamma and red, green, blue) as an
 * immutable protobuf lite message with a mutable Builder. Values are set on the Builder or read
 * from the protobuf wire format by mergeFrom, and buildPartialTyped copies them, with their
 * presence bits, into a new message. buildTyped and buildParsed then reject that message unless
 * all six fields are present. Both classes keep a bitField0_ mask with one bit per field, from
 * 0x01 for contrast to 0x20 for blue, and only fields whose bit is set are written or merged. The
 * message caches its size and its initialized check, which relies on its fields staying fixed once
 * built.
 */
package com.quatetix.mscope.media.comm.service.colour;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

/**
 * Holder class with no members of its own; it only nests the message type.
 */
public final class ColourProtos {

    // Protobuf message holding the colour display state
    public static final class ColorMediaDisplayStateMsg  extends
            GeneratedMessageLite implements
            ColorMediaDisplayStateMsgOrBuilder {
        // Use ColorMediaDisplayStateMsg.newBuilder() to construct.
        private ColorMediaDisplayStateMsg(Builder builder) {
            super(builder);
        }
        /**
         * Used only for the shared default instance, so the Builder is bypassed and no presence
         * bit is set.
         */
        private ColorMediaDisplayStateMsg(boolean noInit) {}

        /**
         * Shared empty instance: bitField0_ stays 0, so every has* method returns false and
         * isInitialized returns false; Builder.mergeFrom recognises it by identity and skips it.
         */
        private static final ColorMediaDisplayStateMsg defaultInstance = new ColorMediaDisplayStateMsg(true);
        static {
            // Runs once at class load, giving the shared instance its zero field values before any
            // caller can obtain it.
            defaultInstance.initFields();
        }
        public static ColorMediaDisplayStateMsg getDefaultInstance() {
            return defaultInstance;
        }

        public ColorMediaDisplayStateMsg getDefaultInstanceTyped() {
            return defaultInstance;
        }

        /**
         * Presence mask copied from the Builder by buildPartialTyped: 0x01 contrast, 0x02
         * brightness, 0x04 gamma, 0x08 red, 0x10 green, 0x20 blue.
         */
        private int bitField0_;
        // required float Contrast = 1;
        private float contrast_;
        /**
         * Presence is tracked apart from the value, so a contrast explicitly set to 0F reports
         * true while an unset contrast, also 0F, reports false.
         */
        public boolean hasContrast() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        public float getContrast() {
            return contrast_;
        }

        // required int32 brightness = 2;
        private int brightness_;
        public boolean hasBrightness() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        public int getBrightness() {
            return brightness_;
        }

        // required float Gamma = 3;
        private float gamma_;
        public boolean hasGamma() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        public float getGamma() {
            return gamma_;
        }

        // required float red = 4;
        private float red_;
        public boolean hasRed() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        public float getRed() {
            return red_;
        }

        // required float green = 5;
        private float green_;
        public boolean hasGreen() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        public float getGreen() {
            return green_;
        }

        // required float blue = 6;
        private float blue_;
        public boolean hasBlue() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }
        public float getBlue() {
            return blue_;
        }

        private void initFields() {
            contrast_ = 0F;
            brightness_ = 0;
            gamma_ = 0F;
            red_ = 0F;
            green_ = 0F;
            blue_ = 0F;
        }
        /**
         * Three-state cache: -1 means not yet checked, 0 means a required field is missing, 1
         * means all six are present.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Checks the fields in field-number order and stops at the first missing one, caching the
         * answer; for example, a message with only contrast and brightness set fails at gamma and
         * stores 0.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            if (!hasContrast()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasBrightness()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasGamma()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasRed()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasGreen()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasBlue()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes only present fields, in field-number order 1 to 6, so a message built partially
         * produces bytes that omit the missing fields.
         */
        public void writeTo (CodedOutputStream output)
                throws java.io.IOException {
            // Fills the size cache first, so a later getSerializedSize call returns the stored
            // value without recomputing it.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Emits tag byte 13 (field 1, 32-bit wire type) followed by the float's four
                // little-endian bytes.
                output.writeFloat(1, contrast_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // int32 is written as a varint, so small non-negative values take one or two bytes
                // while any negative value takes ten.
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

        /**
         * -1 means not yet computed; the shown code assigns a message's fields only in
         * buildPartialTyped, before the message is returned, so the cached value stays valid.
         */
        private int memoizedSerializedSize = -1;
        /**
         * Sums the encoded size of each present field; with all six set and brightness 100, each
         * float costs 1 tag byte plus 4 data bytes (5 × 5 = 25) and brightness costs 1 tag byte
         * plus 1 varint byte, giving 27.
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
         * Parses into a fresh Builder, then requires all six fields, so both malformed bytes and a
         * missing field end in InvalidProtocolBufferException.
         */
        public static com.quatetix.mscope.media.comm.service.colour.ColourProtos.ColorMediaDisplayStateMsg parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            // The inherited byte-array mergeFrom returns the general builder type, hence the cast
            // back to Builder before calling buildParsed.
            return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
        }

        public static Builder newBuilder() { return Builder.create(); }
        public Builder createBuilder() { return newBuilder(); }
        public static Builder newBuilder(
                com.quatetix.mscope.media.comm.service.colour.ColourProtos.ColorMediaDisplayStateMsg prototype) {
            // Copies only the prototype's present fields, so the new builder's has* results match
            // the prototype's.
            return newBuilder().mergeFrom(prototype);
        }
        /**
         * Gives a builder pre-filled from this message; changes made to it leave this message
         * untouched, because building always creates a new instance.
         */
        public Builder toBuilderTyped() { return newBuilder(this); }

        @Override
        public MessageLite.Builder toBuilder() { return toBuilderTyped(); }

        @Override
        public MessageLite.Builder newBuilderForType() { return createBuilder(); }

        @Override
        public MessageLite getDefaultInstanceForType() { return getDefaultInstanceTyped(); }

        /**
         * Holds its own field values and presence mask, separate from any message built from it.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder implements
                ColorMediaDisplayStateMsgOrBuilder {

            // Use ColourProtos.ColorMediaDisplayStateMsg.newBuilder() to construct.
            private Builder() {
                // The hook body is empty, so a new Builder starts with every value zero and every
                // presence bit clear.
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {}

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets each value and clears its bit, so afterwards the builder matches a new one
             * and isInitialized returns false.
             */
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

            /**
             * Round-trips through an unchecked partial message, so even a builder missing required
             * fields can be cloned; only set fields carry over.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartialTyped());
            }

            public com.quatetix.mscope.media.comm.service.colour.ColourProtos.ColorMediaDisplayStateMsg getDefaultInstanceForType() {
                return com.quatetix.mscope.media.comm.service.colour.ColourProtos.ColorMediaDisplayStateMsg.getDefaultInstance();
            }

            /**
             * Throws protobuf's unchecked UninitializedMessageException if any of the six fields
             * is missing.
             */
            public com.quatetix.mscope.media.comm.service.colour.ColourProtos.ColorMediaDisplayStateMsg buildTyped() {
                com.quatetix.mscope.media.comm.service.colour.ColourProtos.ColorMediaDisplayStateMsg result = buildPartialTyped();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Same check as buildTyped, but converts the failure to the checked
             * InvalidProtocolBufferException so parseFrom reports a missing field as a parse
             * error.
             */
            private com.quatetix.mscope.media.comm.service.colour.ColourProtos.ColorMediaDisplayStateMsg buildParsed()
                    throws InvalidProtocolBufferException {
                com.quatetix.mscope.media.comm.service.colour.ColourProtos.ColorMediaDisplayStateMsg result = buildPartialTyped();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(
                            result).asInvalidProtocolBufferException();
                }
                return result;
            }

            /**
             * Copies all six values whatever their bits, but gives the result only the bits that
             * are set; no required-field check is made, and later setter calls on this builder do
             * not affect the returned message.
             */
            public com.quatetix.mscope.media.comm.service.colour.ColourProtos.ColorMediaDisplayStateMsg buildPartialTyped() {
                com.quatetix.mscope.media.comm.service.colour.ColourProtos.ColorMediaDisplayStateMsg result = new com.quatetix.mscope.media.comm.service.colour.ColourProtos.ColorMediaDisplayStateMsg(this);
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
                // The combined mask is assigned after the values, so the result's has* methods
                // reflect exactly this builder's bits at build time.
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Copies only present fields and overwrites any current value; fields absent from
             * other keep this builder's values and bits.
             */
            public Builder mergeFrom(com.quatetix.mscope.media.comm.service.colour.ColourProtos.ColorMediaDisplayStateMsg other) {
                if (other == com.quatetix.mscope.media.comm.service.colour.ColourProtos.ColorMediaDisplayStateMsg.getDefaultInstance()) return this;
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

            /**
             * Unlike the message's check this is not cached, because setters and clear keep
             * changing the builder's state.
             */
            public final boolean isInitialized() {
                if (!hasContrast()) {

                    return false;
                }
                if (!hasBrightness()) {

                    return false;
                }
                if (!hasGamma()) {

                    return false;
                }
                if (!hasRed()) {

                    return false;
                }
                if (!hasGreen()) {

                    return false;
                }
                if (!hasBlue()) {

                    return false;
                }
                return true;
            }

            /**
             * Reads tag and value pairs until end of input or an end-group tag; a field that
             * appears more than once keeps the last value read.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 at end of input, which ends the merge normally.
                        case 0:
                            return this;
                        default: {
                            // Tags not listed here, including a known field number sent with a
                            // different wire type, are passed to parseUnknownField, which skips
                            // them; it returns false on an end-group tag, which stops the loop.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 13 = (1 << 3) | 5: field 1 with the 32-bit wire type used for float.
                        case 13: {
                            bitField0_ |= 0x00000001;
                            contrast_ = input.readFloat();
                            break;
                        }
                        // Tag 16 = (2 << 3) | 0: field 2 with the varint wire type used for int32.
                        case 16: {
                            bitField0_ |= 0x00000002;
                            brightness_ = input.readInt32();
                            break;
                        }
                        // Tag 29 = (3 << 3) | 5; tags 37, 45 and 53 follow the same rule for
                        // fields 4, 5 and 6.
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


            /**
             * Same bit layout as the message's mask, which lets buildPartialTyped copy the bits
             * one for one.
             */
            private int bitField0_;
            // required float Contrast = 1;
            private float contrast_ ;
            public boolean hasContrast() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * Accepts any float, including negative values and NaN, and marks contrast present
             * even when the value is 0F.
             */
            public Builder setContrast(float value) {
                bitField0_ |= 0x00000001;
                contrast_ = value;
                return this;
            }

            // required int32 brightness = 2;
            private int brightness_;
            public boolean hasBrightness() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * Accepts any int with no range check; a negative brightness still encodes, as a
             * ten-byte varint.
             */
            public Builder setBrightness(int value) {
                bitField0_ |= 0x00000002;
                brightness_ = value;
                return this;
            }

            // required float Gamma = 3;
            private float gamma_ ;
            public boolean hasGamma() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            public Builder setGamma(float value) {
                bitField0_ |= 0x00000004;
                gamma_ = value;
                return this;
            }

            // required float red = 4;
            private float red_ ;
            public boolean hasRed() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            public Builder setRed(float value) {
                bitField0_ |= 0x00000008;
                red_ = value;
                return this;
            }

            // required float green = 5;
            private float green_ ;
            public boolean hasGreen() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            public Builder setGreen(float value) {
                bitField0_ |= 0x00000010;
                green_ = value;
                return this;
            }

            // required float blue = 6;
            private float blue_ ;
            public boolean hasBlue() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            public Builder setBlue(float value) {
                bitField0_ |= 0x00000020;
                blue_ = value;
                return this;
            }

            /**
             * Bridges the untyped builder API to the typed merge; passing any other message type
             * throws ClassCastException from the cast.
             */
            public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
                return mergeFrom((ColorMediaDisplayStateMsg) other);
            }

            /**
             * Untyped form of buildPartialTyped, with no required-field check.
             */
            public MessageLite buildPartial() {
                return buildPartialTyped();
            }

            /**
             * Untyped form of buildTyped; throws unless all six fields have been set.
             */
            public MessageLite build() {
                return buildTyped();
            }
        }
    }
}
