package com.quatetix.mscope.media.comm.service.annotations;

import com.quatetix.mscope.media.comm.service.GeneralProtos;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Top level component required for building Annotation proto messages.
 * 
 */
public final class AnnotationsProtos {

    // ********** Inner message protos.

    /**
     * Annotation proto message class for storing the data of a dual-point annotation.
     *
     */
    public static final class AnnotationDualPointShapeMsg extends GeneratedMessageLite implements
            AnnotationDualPointShapeMsgOrBuilder {
        /**
         * Serial version UID.
         */
        private static final long serialVersionUID = 0L;
        
        /**
         * Default instance.
         */
        private static final AnnotationDualPointShapeMsg defaultInstance = new AnnotationDualPointShapeMsg(true);
        
        /**
         * One of the points of a dual-point annotation.
         */
        private GeneralProtos.RelativeLocationMsg point1_;

        /**
         * The other point of a dual-point annotation.
         */
        private GeneralProtos.RelativeLocationMsg point2_;
        
        /**
         * This constructor is used only for the shared default instance. It does not go through a
         * builder, and its fields stay null until the static block calls initFields.
         */
        private AnnotationDualPointShapeMsg(final boolean noInit) {
            // Constructor of the default instance.
        }
        
        static {
            // This static block runs after the defaultInstance initialiser above it in the source.
            // Without it, the default instance would return null from getPoint1 and getPoint2
            // instead of the default location.
            defaultInstance.initFields();
        }
        
        /**
         * Fields are not set here. buildPartialInternal assigns them directly after construction.
         */
        private AnnotationDualPointShapeMsg(final AnnotationDualPointShapeMsgBuilder builder) {
            super(builder);
        }

        /**
         * This single instance is shared. mergeFromMsg compares against it by identity to skip
         * merging a message with no fields set.
         */
        public static AnnotationDualPointShapeMsg getDefaultInstance() {
            return defaultInstance;
        }

        public AnnotationDualPointShapeMsg getDefaultInstanceAlias() {
            return defaultInstance;
        }
        
        /**
         * Optional bit field for storing which points are present.
         */
        private int bitField0_;

        /**
         * Getter to check if the first point is present.
         * 
         * @return a boolean on whether the first point is present.
         */
        public boolean hasPoint1() {
            // Bit 0x1 tracks field 1. It records that the field was set, even to a default value,
            // not that the value differs from the default.
            return (bitField0_ & 0x00000001) == 0x00000001;
        }

        /**
         * Getter for the first point's location.
         * 
         * @return a {@link GeneralProtos.RelativeLocationMsg} object with the first point's location.
         */
        public GeneralProtos.RelativeLocationMsg getPoint1() {
            // When the point was never set, this returns the default RelativeLocationMsg, because
            // initFields and the builder both start from it.
            return point1_;
        }
        
        /**
         * Getter to check if the second point is present.
         * 
         * @return a boolean on whether the second point is present.
         */
        public boolean hasPoint2() {
            return (bitField0_ & 0x00000002) == 0x00000002;
        }
        
        /**
         * Getter for the second point's location.
         * 
         * @return a {@link GeneralProtos.RelativeLocationMsg} object with the second point's location.
         */
        public GeneralProtos.RelativeLocationMsg getPoint2() {
            return point2_;
        }

        /**
         * Util method to initialise the fields of the AnnotationDualPointShapeMsg message.
         */
        private void initFields() {
            // This runs only for the default instance. Built messages take their values from the
            // builder.
            point1_ = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
            point2_ = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
        }

        /**
         * Control variable for deciding if the AnnotationDualPointShapeMsg is {@link #isInitialized()}.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Getter to check whether the message is initialised. It is required to have the both the point locations to be
         * set (marked in the mandatory bitfield).
         * 
         * @return a boolean flag on whether the message is initialised.
         */
        @Override
        public final boolean isInitialized() {
            // The cache has three states: -1 not yet computed, 0 false, 1 true. It stays valid
            // because fields are only assigned before the message leaves buildPartialInternal.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }

            // Both points are required. The first missing one decides the result, and the false
            // result is cached.
            if (!hasPoint1()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasPoint2()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            // This fills the size cache, including the nested messages' caches, before any bytes
            // are written. writeMessage prefixes each nested message with its size.
            getSerializedSize();
            // Presence, not value, decides what is written. A point that was set to the default
            // location is still written.
            if ((bitField0_ & 0x00000001) == 0x00000001) {
                output.writeMessage(1, point1_);
            }
            if ((bitField0_ & 0x00000002) == 0x00000002) {
                output.writeMessage(2, point2_);
            }
        }

        /**
         * Memoised serialized size.
         */
        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            // The memo of -1 means "not computed". Every computed size is at least 0, so the
            // sentinel cannot collide with a real value.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if ((bitField0_ & 0x00000001) == 0x00000001) {
                // computeMessageSize counts the one-byte tag, the length prefix and the point's
                // own bytes.
                size += CodedOutputStream.computeMessageSize(1, point1_);
            }
            if ((bitField0_ & 0x00000002) == 0x00000002) {
                size += CodedOutputStream.computeMessageSize(2, point2_);
            }

            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            // Java serialisation goes through the library's replacement form, so only the protobuf
            // bytes are serialised.
            return super.writeReplace();
        }

        /**
         * Getter to initialise a new AnnotationDualPointShapeMsgBuilder.
         * 
         * @return {@link AnnotationDualPointShapeMsgBuilder} instance.
         */
        public static AnnotationDualPointShapeMsgBuilder newBuilder() {
            return AnnotationDualPointShapeMsgBuilder.create();
        }

        public AnnotationDualPointShapeMsgBuilder createBuilder() {
            return newBuilder();
        }

        public static AnnotationDualPointShapeMsgBuilder newBuilderFrom(
                final AnnotationDualPointShapeMsg prototype) {
            // Merging into an empty builder copies every set field of the prototype, so the
            // builder starts out equal to it.
            return newBuilder().mergeFromMsg(prototype);
        }

        public AnnotationDualPointShapeMsgBuilder toBuilderCopy() {
            return newBuilderFrom(this);
        }

        @Override
        public com.google.protobuf.MessageLite.Builder toBuilder() {
            return toBuilderCopy();
        }

        @Override
        public com.google.protobuf.MessageLite.Builder newBuilderForType() {
            return createBuilder();
        }

        @Override
        public com.google.protobuf.MessageLite getDefaultInstanceForType() {
            return getDefaultInstanceAlias();
        }

        /**
         * Utility class for generating AnnotationDualPointShapeMsg messages.
         *
         */
        public static final class AnnotationDualPointShapeMsgBuilder extends GeneratedMessageLite.Builder
                implements AnnotationDualPointShapeMsgOrBuilder {
            /**
             * Creates a builder with default values for attributes.
             */
            private AnnotationDualPointShapeMsgBuilder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {}

            private static AnnotationDualPointShapeMsgBuilder create() {
                return new AnnotationDualPointShapeMsgBuilder();
            }

            @Override
            public AnnotationDualPointShapeMsgBuilder clear() {
                // clear() resets the values to the same defaults as initFields and drops both
                // presence bits.
                super.clear();
                point1 = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
                bitField0 = (bitField0 & ~0x00000001);
                point2 = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
                bitField0 = (bitField0 & ~0x00000002);
                return this;
            }

            @Override
            public AnnotationDualPointShapeMsgBuilder clone() {
                // A clone is made by building a partial message and merging it into a fresh
                // builder. Required fields do not need to be present.
                return create().mergeFromMsg(buildPartialInternal());
            }

            @Override
            public AnnotationDualPointShapeMsg getDefaultInstanceForType() {
                return AnnotationDualPointShapeMsg.getDefaultInstance();
            }

            /**
             * This throws UninitializedMessageException unless both points are set.
             */
            public AnnotationDualPointShapeMsg buildChecked() {
                final AnnotationDualPointShapeMsg result = buildPartialInternal();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Values are copied whether or not their bit is set. Only the presence bits carry over
             * as set. The message refers to the same point objects as the builder, and later
             * setters only replace the builder's reference.
             */
            public AnnotationDualPointShapeMsg buildPartialInternal() {
                final AnnotationDualPointShapeMsg prototypeMsg = new AnnotationDualPointShapeMsg(this);
                int fields = bitField0;
                int builtFields = 0;
                if ((fields & 0x00000001) == 0x00000001) {
                    builtFields |= 0x00000001;
                }
                prototypeMsg.point1_ = point1;
                if ((fields & 0x00000002) == 0x00000002) {
                    builtFields |= 0x00000002;
                }
                prototypeMsg.point2_ = point2;
                prototypeMsg.bitField0_ = builtFields;
                return prototypeMsg;
            }

            public AnnotationDualPointShapeMsgBuilder mergeFromMsg(
                    final AnnotationDualPointShapeMsg prototype) {
                // Merging the default instance would change nothing, because it has no bits set.
                if (prototype == AnnotationDualPointShapeMsg.getDefaultInstance()) {
                    return this;
                }
                if (prototype.hasPoint1()) {
                    mergePoint1(prototype.getPoint1());
                }
                if (prototype.hasPoint2()) {
                    mergePoint2(prototype.getPoint2());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // This mirrors the message's check on the builder's current state, without
                // caching.
                if (!hasPoint1()) {
                    return false;
                }
                if (!hasPoint2()) {
                    return false;
                }
                return true;
            }

            @Override
            public AnnotationDualPointShapeMsgBuilder mergeFrom(final CodedInputStream input,
                    final ExtensionRegistryLite extensionRegistry) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        // A tag of 0 means the end of the input, or of the enclosing length limit
                        // for a nested read.
                        case 0:
                            return this;
                        default: {
                            // Unknown fields are skipped. A false return from parseUnknownField
                            // marks an end-group tag, which ends this message.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2).
                        case 10: {
                            // Merge the read point into the one already set, if any.
                            GeneralProtos.RelativeLocationMsg.Builder subBuilder =
                                    GeneralProtos.RelativeLocationMsg.newBuilder();
                            if (hasPoint1()) {
                                subBuilder.mergeFromMessage(getPoint1());
                            }
                            input.readMessage(subBuilder, extensionRegistry);
                            // buildUnchecked lets a partially filled location through without
                            // failing the whole parse.
                            setPoint1(subBuilder.buildUnchecked());
                            break;
                        }
                        // Tag 18 is field 2 with wire type 2 (2 << 3 | 2).
                        case 18: {
                            // Merge the read point into the one already set, if any.
                            GeneralProtos.RelativeLocationMsg.Builder subBuilder =
                                    GeneralProtos.RelativeLocationMsg.newBuilder();
                            if (hasPoint2()) {
                                subBuilder.mergeFromMessage(getPoint2());
                            }
                            input.readMessage(subBuilder, extensionRegistry);
                            setPoint2(subBuilder.buildUnchecked());
                            break;
                        }
                    }
                }
            }

            /**
             * Optional bit field for storing which points are present.
             */
            private int bitField0;

            /**
             * Getter to check if the first point is present.
             * 
             * @return a boolean on whether the first point is present.
             */
            public boolean hasPoint1() {
                return (bitField0 & 0x00000001) == 0x00000001;
            }

            /**
             * Getter for the first point's location.
             * 
             * @return a {@link GeneralProtos.RelativeLocationMsg} object with the first point's location.
             */
            public GeneralProtos.RelativeLocationMsg getPoint1() {
                return point1;
            }

            /**
             * Sets the first point's location.
             * 
             * @param value a {@link GeneralProtos.RelativeLocationMsg} containing the first point's location.
             * @return the {@link AnnotationDualPointShapeMsgBuilder} instance.
             */
            public AnnotationDualPointShapeMsgBuilder setPoint1(GeneralProtos.RelativeLocationMsg value) {
                // null is rejected. A set replaces any earlier point, while mergePoint1 combines
                // them field by field.
                if (value == null) {
                    throw new NullPointerException();
                }
                point1 = value;
                bitField0 |= 0x00000001;
                return this;
            }

            public AnnotationDualPointShapeMsgBuilder mergePoint1(final GeneralProtos.RelativeLocationMsg value) {
                // Merging goes field by field only when a non-default point is already set.
                // Otherwise the incoming value is taken as it is. The identity test against the
                // default instance avoids building a copy of an empty message.
                if (((bitField0 & 0x00000001) == 0x00000001) &&
                        point1 != GeneralProtos.RelativeLocationMsg.getDefaultInstance()) {
                    point1 =
                            GeneralProtos.RelativeLocationMsg.newBuilderFrom(point1)
                            .mergeFromMessage(value)
                            .buildUnchecked();
                } else {
                    // Without a set, non-default point there is nothing to combine with, so the
                    // incoming value is kept as it is.
                    point1 = value;
                }
                // The bit is set on both branches, so merging marks the point present even when
                // the incoming value is the default location.
                bitField0 |= 0x00000001;
                return this;
            }

            /**
             * The first point's location.
             */
            private GeneralProtos.RelativeLocationMsg point1 = GeneralProtos.RelativeLocationMsg.getDefaultInstance();

            /**
             * Getter to check if the second point is present.
             * 
             * @return a boolean on whether the second point is present.
             */
            public boolean hasPoint2() {
                return (bitField0 & 0x00000002) == 0x00000002;
            }

            /**
             * Getter for the second point's location.
             * 
             * @return a {@link GeneralProtos.RelativeLocationMsg} object with the second point's location.
             */
            public GeneralProtos.RelativeLocationMsg getPoint2() {
                return point2;
            }

            /**
             * Sets the second point's location.
             * 
             * @param value a {@link GeneralProtos.RelativeLocationMsg} containing the second point's location.
             * @return the {@link AnnotationDualPointShapeMsgBuilder} instance.
             */
            public AnnotationDualPointShapeMsgBuilder setPoint2(GeneralProtos.RelativeLocationMsg value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                point2 = value;
                bitField0 |= 0x00000002;
                return this;
            }

            public AnnotationDualPointShapeMsgBuilder mergePoint2(final GeneralProtos.RelativeLocationMsg value) {
                // This uses the same field-by-field-or-replace rule as mergePoint1.
                if (((bitField0 & 0x00000002) == 0x00000002) &&
                        point2 != GeneralProtos.RelativeLocationMsg.getDefaultInstance()) {
                    point2 =
                            GeneralProtos.RelativeLocationMsg.newBuilderFrom(point2)
                            .mergeFromMessage(value)
                            .buildUnchecked();
                } else {
                    point2 = value;
                }
                bitField0 |= 0x00000002;
                return this;
            }

            /**
             * The second point's location.
             */
            private GeneralProtos.RelativeLocationMsg point2 = GeneralProtos.RelativeLocationMsg.getDefaultInstance();

            @Override
            public com.google.protobuf.MessageLite buildPartial() {
                return buildPartialInternal();
            }

            @Override
            public com.google.protobuf.MessageLite build() {
                return buildChecked();
            }

            @Override
            public com.google.protobuf.GeneratedMessageLite.Builder mergeFrom(
                    final GeneratedMessageLite other) {
                // Any other message type here throws ClassCastException.
                return mergeFromMsg((AnnotationDualPointShapeMsg) other);
            }
        }
    }

    /**
     * Annotation proto message class for storing the data of a fixed shape annotation.
     *
     */
    public static final class AnnotationFixedShapeMsg extends GeneratedMessageLite implements AnnotationFixedShapeMsgOrBuilder {
        /**
         * Serial version UID.
         */
        private static final long serialVersionUID = 0L;
        
        /**
         * Default instance.
         */
        private static final AnnotationFixedShapeMsg defaultInstance = new AnnotationFixedShapeMsg(true);
        
        /**
         * The center of the fixed shapes.
         */
        private GeneralProtos.RelativeLocationMsg center_;
        
        /**
         * The diagonal angle of the fixed shapes.
         */
        private double bbHalfDiagonalAngle_;
        
        /**
         * The diagonal length of the fixed shapes.
         */
        private int bbHalfDiagonalLength_;

        /**
         * This is the constructor for the default instance only. Its fields are null until the
         * static block below runs initFields.
         */
        private AnnotationFixedShapeMsg(final boolean noInit) {
            // Constructor of the default instance.
        }
        
        static {
            // initFields must run after the default instance exists. Otherwise getCenter on it
            // returns null.
            defaultInstance.initFields();
        }
        
        private AnnotationFixedShapeMsg(final AnnotationFixedShapeMsgBuilder builder) {
            super(builder);
        }

        public static AnnotationFixedShapeMsg getDefaultInstance() {
            return defaultInstance;
        }

        public AnnotationFixedShapeMsg getDefaultInstanceAlias() {
            return defaultInstance;
        }
        
        /**
         * Optional bit field for storing which fields are present.
         */
        private int bitField0_;

        /**
         * Getter to check if the center point is present.
         * 
         * @return a boolean on whether the center point is present.
         */
        public boolean hasCenter() {
            return (bitField0_ & 0x00000001) == 0x00000001;
        }

        /**
         * Getter for the center point's location.
         * 
         * @return a {@link GeneralProtos.RelativeLocationMsg} object with the center point's location.
         */
        public GeneralProtos.RelativeLocationMsg getCenter() {
            return center_;
        }
        
        /**
         * Getter to check if the diagonal angle is present.
         * 
         * @return a boolean on whether the diagonal angle is present.
         */
        public boolean hasBbHalfDiagonalAngle() {
            // The angle is a double. A stored 0.0 still sets bit 0x2, so presence and a zero value
            // are separate.
            return (bitField0_ & 0x00000002) == 0x00000002;
        }
        
        /**
         * Getter for the diagonal angle.
         * 
         * @return a double representing the diagonal angle.
         */
        public double getBbHalfDiagonalAngle() {
            return bbHalfDiagonalAngle_;
        }
        
        /**
         * Getter to check if the diagonal length is present.
         * 
         * @return a boolean on whether the diagonal length is present.
         */
        public boolean hasBbHalfDiagonalLength() {
            return (bitField0_ & 0x00000004) == 0x00000004;
        }
        
        /**
         * Getter for the diagonal length.
         * 
         * @return an int representing the diagonal length.
         */
        public int getBbHalfDiagonalLength() {
            return bbHalfDiagonalLength_;
        }

        /**
         * Util method to initialise the fields of the AnnotationFixedShapeMsg message.
         */
        private void initFields() {
            center_ = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
            bbHalfDiagonalAngle_ = 0D;
            // A length of 0 is the default only. isInitialized still requires bit 0x4 to be set.
            bbHalfDiagonalLength_ = 0;
        }

        /**
         * Control variable for deciding if the AnnotationFixedShapeMsg is {@link #isInitialized()}.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Getter to check whether the message is initialised. It is required to have the center, the diagonal angle
         * and the diagonal length set (marked in the mandatory bitfield).
         * 
         * @return a boolean flag on whether the message is initialised.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            // The center, angle and length are all required. The first missing one makes the
            // result false and caches it.
            if (!hasCenter()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasBbHalfDiagonalAngle()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasBbHalfDiagonalLength()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            // This fills the size cache before writing, so the nested center has its length ready.
            getSerializedSize();
            if ((bitField0_ & 0x00000001) == 0x00000001) {
                output.writeMessage(1, center_);
            }
            if ((bitField0_ & 0x00000002) == 0x00000002) {
                // A double is written as a fixed 8 bytes after its one-byte tag.
                output.writeDouble(2, bbHalfDiagonalAngle_);
            }
            if ((bitField0_ & 0x00000004) == 0x00000004) {
                // A negative length is written as a 10-byte varint, because int32 values are
                // sign-extended on the wire.
                output.writeInt32(3, bbHalfDiagonalLength_);
            }
        }

        /**
         * Memoised serialized size.
         */
        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if ((bitField0_ & 0x00000001) == 0x00000001) {
                size += CodedOutputStream.computeMessageSize(1, center_);
            }
            if ((bitField0_ & 0x00000002) == 0x00000002) {
                size += CodedOutputStream.computeDoubleSize(2, bbHalfDiagonalAngle_);
            }
            if ((bitField0_ & 0x00000004) == 0x00000004) {
                // The size matches writeInt32: small non-negative values take 1–5 bytes, and
                // negatives take 10.
                size += CodedOutputStream.computeInt32Size(3, bbHalfDiagonalLength_);
            }

            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Getter to initialise a new AnnotationFixedShapeMsgBuilder.
         * 
         * @return {@link AnnotationFixedShapeMsgBuilder} instance.
         */
        public static AnnotationFixedShapeMsgBuilder newBuilder() {
            return AnnotationFixedShapeMsgBuilder.create();
        }

        public AnnotationFixedShapeMsgBuilder createBuilder() {
            return newBuilder();
        }

        public static AnnotationFixedShapeMsgBuilder newBuilderFrom(
                final AnnotationFixedShapeMsg prototype) {
            return newBuilder().mergeFromMsg(prototype);
        }

        public AnnotationFixedShapeMsgBuilder toBuilderCopy() {
            return newBuilderFrom(this);
        }

        @Override
        public com.google.protobuf.MessageLite.Builder toBuilder() {
            return toBuilderCopy();
        }

        @Override
        public com.google.protobuf.MessageLite.Builder newBuilderForType() {
            return createBuilder();
        }

        @Override
        public com.google.protobuf.MessageLite getDefaultInstanceForType() {
            return getDefaultInstanceAlias();
        }

        /**
         * Utility class for generating AnnotationFixedShapeMsg messages.
         *
         */
        public static final class AnnotationFixedShapeMsgBuilder extends GeneratedMessageLite.Builder
                implements AnnotationFixedShapeMsgOrBuilder {
            /**
             * Creates a builder with default values for attributes.
             */
            private AnnotationFixedShapeMsgBuilder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {}

            private static AnnotationFixedShapeMsgBuilder create() {
                return new AnnotationFixedShapeMsgBuilder();
            }

            @Override
            public AnnotationFixedShapeMsgBuilder clear() {
                super.clear();
                // This resets to the same values as initFields and clears all three presence bits.
                center = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
                bitField0 = (bitField0 & ~0x00000001);
                bbHalfDiagonalAngle = 0D;
                bitField0 = (bitField0 & ~0x00000002);
                bbHalfDiagonalLength = 0;
                bitField0 = (bitField0 & ~0x00000004);
                return this;
            }

            @Override
            public AnnotationFixedShapeMsgBuilder clone() {
                return create().mergeFromMsg(buildPartialInternal());
            }

            @Override
            public AnnotationFixedShapeMsg getDefaultInstanceForType() {
                return AnnotationFixedShapeMsg.getDefaultInstance();
            }

            public AnnotationFixedShapeMsg buildChecked() {
                final AnnotationFixedShapeMsg result = buildPartialInternal();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * All three values are copied whatever their bits say. Only set bits are carried into
             * the message.
             */
            public AnnotationFixedShapeMsg buildPartialInternal() {
                final AnnotationFixedShapeMsg prototypeMsg = new AnnotationFixedShapeMsg(this);
                int fields = bitField0;
                int builtFields = 0;
                if ((fields & 0x00000001) == 0x00000001) {
                    builtFields |= 0x00000001;
                }
                prototypeMsg.center_ = center;
                if ((fields & 0x00000002) == 0x00000002) {
                    builtFields |= 0x00000002;
                }
                prototypeMsg.bbHalfDiagonalAngle_ = bbHalfDiagonalAngle;
                if ((fields & 0x00000004) == 0x00000004) {
                    builtFields |= 0x00000004;
                }
                prototypeMsg.bbHalfDiagonalLength_ = bbHalfDiagonalLength;
                prototypeMsg.bitField0_ = builtFields;
                return prototypeMsg;
            }

            public AnnotationFixedShapeMsgBuilder mergeFromMsg(
                    final AnnotationFixedShapeMsg prototype) {
                // Returning early is safe because the default instance has no bits set.
                if (prototype == AnnotationFixedShapeMsg.getDefaultInstance()) {
                    return this;
                }
                // The center is merged field by field. The angle and length below simply overwrite
                // the builder's values.
                if (prototype.hasCenter()) {
                    mergeCenter(prototype.getCenter());
                }
                if (prototype.hasBbHalfDiagonalAngle()) {
                    setBbHalfDiagonalAngle(prototype.getBbHalfDiagonalAngle());
                }
                if (prototype.hasBbHalfDiagonalLength()) {
                    setBbHalfDiagonalLength(prototype.getBbHalfDiagonalLength());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasCenter()) {
                    return false;
                }
                if (!hasBbHalfDiagonalAngle()) {
                    return false;
                }
                if (!hasBbHalfDiagonalLength()) {
                    return false;
                }

                return true;
            }

            @Override
            public AnnotationFixedShapeMsgBuilder mergeFrom(final CodedInputStream input,
                    final ExtensionRegistryLite extensionRegistry) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            // A false return from parseUnknownField marks an end-group tag, which
                            // ends this message.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 10 is field 1 (the center) with wire type 2.
                        case 10: {
                            // Merge the read center into the one already set, if any.
                            GeneralProtos.RelativeLocationMsg.Builder subBuilder =
                                    GeneralProtos.RelativeLocationMsg.newBuilder();
                            if (hasCenter()) {
                                subBuilder.mergeFromMessage(getCenter());
                            }
                            input.readMessage(subBuilder, extensionRegistry);
                            setCenter(subBuilder.buildUnchecked());
                            break;
                        }
                        // Tag 17 is field 2 with wire type 1, a fixed 64-bit double (2 << 3 | 1).
                        case 17: {
                            bitField0 |= 0x00000002;
                            bbHalfDiagonalAngle = input.readDouble();
                            break;
                        }
                        // Tag 24 is field 3 with wire type 0, a varint (3 << 3 | 0).
                        case 24: {
                            bitField0 |= 0x00000004;
                            bbHalfDiagonalLength = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Optional bit field for storing which fields are present.
             */
            private int bitField0;

            /**
             * Getter to check if the center point is present.
             * 
             * @return a boolean on whether the center point is present.
             */
            public boolean hasCenter() {
                return (bitField0 & 0x00000001) == 0x00000001;
            }

            /**
             * Getter for the center point's location.
             * 
             * @return a {@link GeneralProtos.RelativeLocationMsg} object with the center point's location.
             */
            public GeneralProtos.RelativeLocationMsg getCenter() {
                return center;
            }

            /**
             * Sets the center point's location.
             * 
             * @param value a {@link GeneralProtos.RelativeLocationMsg} containing the center point's location.
             * @return the {@link AnnotationFixedShapeMsgBuilder} instance.
             */
            public AnnotationFixedShapeMsgBuilder setCenter(GeneralProtos.RelativeLocationMsg value) {
                // null is rejected. A set replaces the center, while mergeCenter combines it with
                // the current one.
                if (value == null) {
                    throw new NullPointerException();
                }
                center = value;
                bitField0 |= 0x00000001;
                return this;
            }

            public AnnotationFixedShapeMsgBuilder mergeCenter(final GeneralProtos.RelativeLocationMsg value) {
                // Field-by-field merging happens only when a non-default center is already set.
                if (((bitField0 & 0x00000001) == 0x00000001) &&
                        center != GeneralProtos.RelativeLocationMsg.getDefaultInstance()) {
                    center =
                            GeneralProtos.RelativeLocationMsg.newBuilderFrom(center)
                            .mergeFromMessage(value)
                            .buildUnchecked();
                } else {
                    center = value;
                }
                bitField0 |= 0x00000001;
                return this;
            }

            /**
             * The center's location.
             */
            private GeneralProtos.RelativeLocationMsg center = GeneralProtos.RelativeLocationMsg.getDefaultInstance();

            /**
             * Getter to check if the diagonal angle is present.
             * 
             * @return a boolean on whether the diagonal angle is present.
             */
            public boolean hasBbHalfDiagonalAngle() {
                return (bitField0 & 0x00000002) == 0x00000002;
            }

            /**
             * Sets the diagonal angle value.
             * 
             * @param value a double representing the angle.
             * @return the {@link AnnotationFixedShapeMsgBuilder} instance.
             */
            public AnnotationFixedShapeMsgBuilder setBbHalfDiagonalAngle(double value) {
                // There is no range check. Any double, including NaN, is accepted and marks the
                // field present.
                bitField0 |= 0x00000002;
                bbHalfDiagonalAngle = value;
                return this;
            }

            /**
             * The diagonal angle of the shape.
             */
            private double bbHalfDiagonalAngle;

            /**
             * Getter to check if the diagonal length is present.
             * 
             * @return a boolean on whether the diagonal length is present.
             */
            public boolean hasBbHalfDiagonalLength() {
                return (bitField0 & 0x00000004) == 0x00000004;
            }

            /**
             * Sets the diagonal length value.
             * 
             * @param value an int representing the length.
             * @return the {@link AnnotationFixedShapeMsgBuilder} instance.
             */
            public AnnotationFixedShapeMsgBuilder setBbHalfDiagonalLength(int value) {
                // There is no range check. Negative lengths are accepted and are written as
                // 10-byte varints.
                bitField0 |= 0x00000004;
                bbHalfDiagonalLength = value;
                return this;
            }

            /**
             * The diagonal length of the shape.
             */
            private int bbHalfDiagonalLength;

            @Override
            public com.google.protobuf.MessageLite buildPartial() {
                return buildPartialInternal();
            }

            @Override
            public com.google.protobuf.MessageLite build() {
                return buildChecked();
            }

            @Override
            public com.google.protobuf.GeneratedMessageLite.Builder mergeFrom(
                    final GeneratedMessageLite other) {
                return mergeFromMsg((AnnotationFixedShapeMsg) other);
            }
        }
    }

    /**
     * Annotation proto message class for storing the data of a poly-point annotation.
     *
     */
    public static final class AnnotationPolyPointShapeMsg extends GeneratedMessageLite implements AnnotationPolyPointShapeMsgOrBuilder {
        /**
         * Serial version UID.
         */
        private static final long serialVersionUID = 0L;
        
        /**
         * Default instance.
         */
        private static final AnnotationPolyPointShapeMsg defaultInstance = new AnnotationPolyPointShapeMsg(true);
        
        /**
         * The list of points of a poly-point annotation.
         */
        private List<GeneralProtos.RelativeLocationMsg> points_;

        /**
         * This is the constructor for the default instance only. points_ is null until the static
         * block runs initFields.
         */
        private AnnotationPolyPointShapeMsg(final boolean noInit) {
            // Constructor of the default instance.
        }
        
        static {
            defaultInstance.initFields();
        }
        
        private AnnotationPolyPointShapeMsg(final AnnotationPolyPointShapeMsgBuilder builder) {
            super(builder);
        }

        public static AnnotationPolyPointShapeMsg getDefaultInstance() {
            return defaultInstance;
        }

        public AnnotationPolyPointShapeMsg getDefaultInstanceAlias() {
            return defaultInstance;
        }

        /**
         * Getter for the list of points representing the poly-shape.
         * 
         * @return a List of {@link GeneralProtos.RelativeLocationMsg} messages representing the point locations.
         */
        public List<GeneralProtos.RelativeLocationMsg> getPoints() {
            // The returned list is either the shared empty list or an unmodifiable view frozen at
            // build time, so callers cannot change it.
            return points_;
        }

        /**
         * Util method to initialise the fields of the AnnotationPolyPointShapeMsg message.
         */
        private void initFields() {
            // This is the shared immutable empty list. No allocation is made for messages without
            // points.
            points_ = Collections.emptyList();
        }

        /**
         * Control variable for deciding if the AnnotationPolyPointShapeMsg is {@link #isInitialized()}.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Getter to check whether the message is initialised. There are no mandatory fields for an
         * AnnotationPolyPointShapeMsg message so this method always returns true.
         * 
         * @return a boolean flag on whether the message is initialised; always <code>true</code> for
         *         {@link AnnotationPolyPointShapeMsg}.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }

            // There are no required fields. An empty point list is a complete message.
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            getSerializedSize();
            // Each point is written as its own field-1 entry, in list order. An empty list writes
            // nothing, so the message size is 0.
            for (int i = 0; i < points_.size(); i++) {
                output.writeMessage(1, points_.get(i));
            }
        }

        /**
         * Memoised serialized size.
         */
        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            for (int i = 0; i < points_.size(); i++) {
                // The total is the sum over all points of the tag byte, the length prefix and each
                // point's bytes.
                size += CodedOutputStream.computeMessageSize(1, points_.get(i));
            }

            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Getter to initialise a new AnnotationPolyPointShapeMsgBuilder.
         * 
         * @return {@link AnnotationPolyPointShapeMsgBuilder} instance.
         */
        public static AnnotationPolyPointShapeMsgBuilder newBuilder() {
            return AnnotationPolyPointShapeMsgBuilder.create();
        }

        public AnnotationPolyPointShapeMsgBuilder createBuilder() {
            return newBuilder();
        }

        public static AnnotationPolyPointShapeMsgBuilder newBuilderFrom(
                final AnnotationPolyPointShapeMsg prototype) {
            return newBuilder().mergeFromMsg(prototype);
        }

        public AnnotationPolyPointShapeMsgBuilder toBuilderCopy() {
            return newBuilderFrom(this);
        }

        @Override
        public com.google.protobuf.MessageLite.Builder toBuilder() {
            return toBuilderCopy();
        }

        @Override
        public com.google.protobuf.MessageLite.Builder newBuilderForType() {
            return createBuilder();
        }

        @Override
        public com.google.protobuf.MessageLite getDefaultInstanceForType() {
            return getDefaultInstanceAlias();
        }

        /**
         * Utility class for generating {@link AnnotationPolyPointShapeMsg} messages.
         *
         */
        public static final class AnnotationPolyPointShapeMsgBuilder extends GeneratedMessageLite.Builder implements AnnotationPolyPointShapeMsgOrBuilder {
            /**
             * Creates a builder with default values for attributes.
             */
            private AnnotationPolyPointShapeMsgBuilder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {}

            private static AnnotationPolyPointShapeMsgBuilder create() {
                return new AnnotationPolyPointShapeMsgBuilder();
            }

            @Override
            public AnnotationPolyPointShapeMsgBuilder clear() {
                super.clear();
                // clear() swaps in the shared empty list and drops ownership. The next addPoint
                // allocates a fresh ArrayList.
                points = java.util.Collections.emptyList();
                bitField0 = (bitField0 & ~0x00000001);
                return this;
            }

            @Override
            public AnnotationPolyPointShapeMsgBuilder clone() {
                // Building here freezes this builder's own list too. Both builders then copy on
                // their next add.
                return create().mergeFromMsg(buildPartialInternal());
            }

            @Override
            public AnnotationPolyPointShapeMsg getDefaultInstanceForType() {
                return AnnotationPolyPointShapeMsg.getDefaultInstance();
            }

            public AnnotationPolyPointShapeMsg buildChecked() {
                final AnnotationPolyPointShapeMsg result = buildPartialInternal();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public AnnotationPolyPointShapeMsg buildPartialInternal() {
                final AnnotationPolyPointShapeMsg prototypeMsg = new AnnotationPolyPointShapeMsg(this);
                int fields = bitField0;
                // The list is frozen only when this builder owns a private ArrayList (bit 0x1
                // set). It is wrapped as unmodifiable and the bit is cleared, so the built message
                // and this builder share one read-only list. A later addPoint copies it first, so
                // a message that has been handed out never changes.
                if (((bitField0 & 0x00000001) == 0x00000001)) {
                    points = java.util.Collections.unmodifiableList(points);
                    bitField0 = (bitField0 & ~0x00000001);
                }
                prototypeMsg.points_ = points;
                return prototypeMsg;
            }

            public AnnotationPolyPointShapeMsgBuilder mergeFromMsg(
                    final AnnotationPolyPointShapeMsg prototype) {
                if (prototype == AnnotationPolyPointShapeMsg.getDefaultInstance()) {
                    return this;
                }
                // A prototype with no points leaves the builder's list and ownership unchanged.
                if (!prototype.points_.isEmpty()) {
                    // An empty builder list takes the prototype's list by reference, without
                    // copying. The mutable bit is cleared because that list belongs to the
                    // prototype. Any later add copies it through ensurePointsMutable.
                    if (points.isEmpty()) {
                        points = prototype.points_;
                        bitField0 = (bitField0 & ~0x00000001);
                    } else {
                        // A non-empty builder list gets the prototype's points appended after its
                        // own. Merging a message with 2 points into a builder holding 3 gives 5
                        // points, in that order.
                        ensurePointsMutable();
                        points.addAll(prototype.points_);
                    }
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Always true, matching the message, which has no required fields.
                return true;
            }

            @Override
            public AnnotationPolyPointShapeMsgBuilder mergeFrom(final CodedInputStream input,
                    final ExtensionRegistryLite extensionRegistry) throws IOException {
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
                        // Tag 10 is field 1 with wire type 2. Every occurrence is appended, so
                        // points keep their order on the wire.
                        case 10: {
                            // Each occurrence adds one point to the list.
                            GeneralProtos.RelativeLocationMsg.Builder subBuilder =
                                    GeneralProtos.RelativeLocationMsg.newBuilder();
                            input.readMessage(subBuilder, extensionRegistry);
                            addPoint(subBuilder.buildUnchecked());
                            break;
                        }
                    }
                }
            }

            /**
             * Bit field for storing whether the points list is mutable.
             */
            private int bitField0;

            /**
             * The list of points representing the poly-point shape.
             */
            private List<GeneralProtos.RelativeLocationMsg> points = Collections.emptyList();

            /**
             * This is copy-on-write. Bit 0x1 means "points is this builder's own ArrayList". When
             * the bit is clear, the list may be the shared empty list, a frozen list from an
             * earlier build, or another message's list taken by mergeFromMsg. Each of those is
             * copied before anything is added.
             */
            private void ensurePointsMutable() {
                if ((bitField0 & 0x00000001) != 0x00000001) {
                    points = new ArrayList<GeneralProtos.RelativeLocationMsg>(points);
                    bitField0 |= 0x00000001;
                }
            }

            /**
             * null is rejected before the list is touched, so a failed call leaves the list and
             * its ownership unchanged.
             */
            public AnnotationPolyPointShapeMsgBuilder addPoint(final GeneralProtos.RelativeLocationMsg value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensurePointsMutable();
                points.add(value);
                return this;
            }

            @Override
            public com.google.protobuf.GeneratedMessageLite.Builder mergeFrom(
                    GeneratedMessageLite other) {
                return mergeFromMsg((AnnotationPolyPointShapeMsg) other);
            }

            @Override
            public com.google.protobuf.MessageLite buildPartial() {
                return buildPartialInternal();
            }

            @Override
            public com.google.protobuf.MessageLite build() {
                return buildChecked();
            }
        }
    }

    /**
     * Annotation proto message class for storing the data of a point annotation.
     *
     */
    public static final class AnnotationPointShapeMsg extends GeneratedMessageLite implements AnnotationPointShapeMsgOrBuilder {
        /**
         * Serial version UID.
         */
        private static final long serialVersionUID = 0L;
        
        /**
         * Default instance.
         */
        private static final AnnotationPointShapeMsg defaultInstance = new AnnotationPointShapeMsg(true);
        
        /**
         * The single point location of a point annotation.
         */
        private GeneralProtos.RelativeLocationMsg point_;

        /**
         * This is the constructor for the default instance only. point_ is null until initFields
         * runs below.
         */
        private AnnotationPointShapeMsg(final boolean noInit) {
            // Constructor of the default instance.
        }
        
        static {
            // The static block follows the defaultInstance initialiser, so the instance exists
            // when initFields runs.
            defaultInstance.initFields();
        }
        
        private AnnotationPointShapeMsg(final AnnotationPointShapeMsgBuilder builder) {
            super(builder);
        }

        public static AnnotationPointShapeMsg getDefaultInstance() {
            return defaultInstance;
        }

        public AnnotationPointShapeMsg getDefaultInstanceAlias() {
            return defaultInstance;
        }
        
        /**
         * Optional bit field for storing whether the point is present.
         */
        private int bitField0_;

        /**
         * Getter to check if the point is present.
         * 
         * @return a boolean on whether the point is present.
         */
        public boolean hasPoint() {
            return (bitField0_ & 0x00000001) == 0x00000001;
        }

        /**
         * Getter for the point's location.
         * 
         * @return a {@link GeneralProtos.RelativeLocationMsg} object with the point's location.
         */
        public GeneralProtos.RelativeLocationMsg getPoint() {
            return point_;
        }

        /**
         * Util method to initialise the fields of the AnnotationPointShapeMsg message.
         */
        private void initFields() {
            point_ = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
        }

        /**
         * Control variable for deciding if the AnnotationPointShapeMsg is {@link #isInitialized()}.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Getter to check whether the message is initialised. It is required to have the point location
         * set (marked in the mandatory bitfield).
         * 
         * @return a boolean flag on whether the message is initialised.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }

            // The single point is required. Without it the result is false, and that result is
            // cached.
            if (!hasPoint()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            // This fills the size cache so the nested point has its length ready when it is
            // written.
            getSerializedSize();
            if ((bitField0_ & 0x00000001) == 0x00000001) {
                output.writeMessage(1, point_);
            }
        }

        /**
         * Memoised serialized size.
         */
        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if ((bitField0_ & 0x00000001) == 0x00000001) {
                size += CodedOutputStream.computeMessageSize(1, point_);
            }

            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Getter to initialise a new AnnotationPointShapeMsgBuilder.
         * 
         * @return {@link AnnotationPointShapeMsgBuilder} instance.
         */
        public static AnnotationPointShapeMsgBuilder newBuilder() {
            return AnnotationPointShapeMsgBuilder.create();
        }

        public AnnotationPointShapeMsgBuilder createBuilder() {
            return newBuilder();
        }

        public static AnnotationPointShapeMsgBuilder newBuilderFrom(
                final AnnotationPointShapeMsg prototype) {
            return newBuilder().mergeFromMsg(prototype);
        }

        public AnnotationPointShapeMsgBuilder toBuilderCopy() {
            return newBuilderFrom(this);
        }

        @Override
        public com.google.protobuf.MessageLite.Builder toBuilder() {
            return toBuilderCopy();
        }

        @Override
        public com.google.protobuf.MessageLite.Builder newBuilderForType() {
            return createBuilder();
        }

        @Override
        public com.google.protobuf.MessageLite getDefaultInstanceForType() {
            return getDefaultInstanceAlias();
        }

        /**
         * Utility class for generating AnnotationPointShapeMsg messages.
         *
         */
        public static final class AnnotationPointShapeMsgBuilder extends GeneratedMessageLite.Builder
                implements AnnotationPointShapeMsgOrBuilder {
            /**
             * Creates a builder with default values for attributes.
             */
            private AnnotationPointShapeMsgBuilder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {}

            private static AnnotationPointShapeMsgBuilder create() {
                return new AnnotationPointShapeMsgBuilder();
            }

            @Override
            public AnnotationPointShapeMsgBuilder clear() {
                super.clear();
                // This resets to the default location and drops the presence bit.
                point = GeneralProtos.RelativeLocationMsg.getDefaultInstance();
                bitField0 = (bitField0 & ~0x00000001);
                return this;
            }

            @Override
            public AnnotationPointShapeMsgBuilder clone() {
                return create().mergeFromMsg(buildPartialInternal());
            }

            @Override
            public AnnotationPointShapeMsg getDefaultInstanceForType() {
                return AnnotationPointShapeMsg.getDefaultInstance();
            }

            public AnnotationPointShapeMsg buildChecked() {
                final AnnotationPointShapeMsg result = buildPartialInternal();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * The point is copied whatever its bit says. Only a set bit marks it present in the
             * message.
             */
            public AnnotationPointShapeMsg buildPartialInternal() {
                final AnnotationPointShapeMsg prototypeMsg = new AnnotationPointShapeMsg(this);
                int fields = bitField0;
                int builtFields = 0;
                if ((fields & 0x00000001) == 0x00000001) {
                    builtFields |= 0x00000001;
                }
                prototypeMsg.point_ = point;
                prototypeMsg.bitField0_ = builtFields;
                return prototypeMsg;
            }

            public AnnotationPointShapeMsgBuilder mergeFromMsg(
                    final AnnotationPointShapeMsg prototype) {
                // The default instance has no bits set, so merging it would change nothing.
                if (prototype == AnnotationPointShapeMsg.getDefaultInstance()) {
                    return this;
                }
                if (prototype.hasPoint()) {
                    mergePoint(prototype.getPoint());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasPoint()) {
                    return false;
                }
                return true;
            }

            @Override
            public AnnotationPointShapeMsgBuilder mergeFrom(final CodedInputStream input,
                    final ExtensionRegistryLite extensionRegistry) throws IOException {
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
                        // Tag 10 is field 1 with wire type 2. Repeated occurrences are merged into
                        // the point already read.
                        case 10: {
                            // Merge the read point into the one already set, if any.
                            GeneralProtos.RelativeLocationMsg.Builder subBuilder =
                                    GeneralProtos.RelativeLocationMsg.newBuilder();
                            if (hasPoint()) {
                                subBuilder.mergeFromMessage(getPoint());
                            }
                            input.readMessage(subBuilder, extensionRegistry);
                            setPoint(subBuilder.buildUnchecked());
                            break;
                        }
                    }
                }
            }

            /**
             * Optional bit field for storing whether the point is present.
             */
            private int bitField0;

            /**
             * Getter to check if the point is present.
             * 
             * @return a boolean on whether the point is present.
             */
            public boolean hasPoint() {
                return (bitField0 & 0x00000001) == 0x00000001;
            }

            /**
             * Getter for the point's location.
             * 
             * @return a {@link GeneralProtos.RelativeLocationMsg} object with the point's location.
             */
            public GeneralProtos.RelativeLocationMsg getPoint() {
                return point;
            }

            /**
             * Sets the point's location.
             * 
             * @param value a {@link GeneralProtos.RelativeLocationMsg} containing the point's location.
             * @return the {@link AnnotationPointShapeMsgBuilder} instance.
             */
            public AnnotationPointShapeMsgBuilder setPoint(GeneralProtos.RelativeLocationMsg value) {
                // null is rejected. A set replaces the point, while mergePoint combines it with
                // the current one.
                if (value == null) {
                    throw new NullPointerException();
                }
                point = value;
                bitField0 |= 0x00000001;
                return this;
            }

            public AnnotationPointShapeMsgBuilder mergePoint(final GeneralProtos.RelativeLocationMsg value) {
                // Field-by-field merging happens only when a non-default point is already set.
                // Otherwise the value is taken as it is.
                if (((bitField0 & 0x00000001) == 0x00000001) &&
                        point != GeneralProtos.RelativeLocationMsg.getDefaultInstance()) {
                    point =
                            GeneralProtos.RelativeLocationMsg.newBuilderFrom(point)
                            .mergeFromMessage(value)
                            .buildUnchecked();
                } else {
                    point = value;
                }
                bitField0 |= 0x00000001;
                return this;
            }

            /**
             * The point's location.
             */
            private GeneralProtos.RelativeLocationMsg point = GeneralProtos.RelativeLocationMsg.getDefaultInstance();

            @Override
            public com.google.protobuf.GeneratedMessageLite.Builder mergeFrom(
                    final GeneratedMessageLite other) {
                return mergeFromMsg((AnnotationPointShapeMsg) other);
            }

            @Override
            public com.google.protobuf.MessageLite buildPartial() {
                return buildPartialInternal();
            }

            @Override
            public com.google.protobuf.MessageLite build() {
                return buildChecked();
            }
        }
    }

    /**
     * Annotation proto message class for storing the shape data of a single annotation.
     *
     */
    public static final class AnnotationShapeMsg extends GeneratedMessageLite implements AnnotationShapeMsgOrBuilder {
        /**
         * Serial version UID.
         */
        private static final long serialVersionUID = 0L;
        
        /**
         * Default instance.
         */
        private static final AnnotationShapeMsg defaultInstance = new AnnotationShapeMsg(true);
        
        /**
         * Each constant has two constructor arguments. The second is the wire number returned by
         * getNumber, and the first is discarded. Here the wire number is the position plus one,
         * for example RECTANGLE is 1 and OLD_ARROW is 11, so no type maps to 0.
         */
        public static enum AnnotationShapeType implements Internal.EnumLite {
            RECTANGLE(0, 1),
            OVAL(1, 2),
            POINT(2, 3),
            ARROW(3, 4),
            TAPE(4, 5),
            POLYGON(5, 6),
            POLYLINE(6, 7),
            COUNTING(7, 8),
            GROUP(8, 9),
            OLD_POINT(9, 10),
            OLD_ARROW(10, 11),
            ;

            private final int value;

            @Override
            public final int getNumber() { return value; }

            /**
             * Numbers outside 1–11 return null, including 0, which has no constant.
             */
            public static AnnotationShapeType forNumber(int value) {
                switch (value) {
                    case 1: return RECTANGLE;
                    case 2: return OVAL;
                    case 3: return POINT;
                    case 4: return ARROW;
                    case 5: return TAPE;
                    case 6: return POLYGON;
                    case 7: return POLYLINE;
                    case 8: return COUNTING;
                    case 9: return GROUP;
                    case 10: return OLD_POINT;
                    case 11: return OLD_ARROW;
                    default: return null;
                }
            }

            /**
             * This adapts forNumber to the library's enum map interface. An unknown number gives
             * null.
             */
            private static Internal.EnumLiteMap<AnnotationShapeType> valueMap =
                    new Internal.EnumLiteMap() {
                public AnnotationShapeType lookupNumber(final int number) {
                    return forNumber(number);
                }

                @Override
                public Internal.EnumLite findValueByNumber(int number) {
                    return lookupNumber(number);
                }
            };
            
            /**
             * Only the wire number is kept. Reordering the constants changes ordinal() but not the
             * encoded value.
             */
            private AnnotationShapeType(final int index, final int value) {
                this.value = value;
            }
        }
        
        /**
         * The wire numbers here are 0–2 and equal the declaration order.
         */
        public static enum FontFamily implements Internal.EnumLite {
            SANS_SERIF(0, 0),
            SERIF(1, 1),
            MONO_SPACED(2, 2),
            ;

            private final int value;

            @Override
            public final int getNumber() { return value; }

            /**
             * Any number other than 0, 1 or 2 returns null.
             */
            public static FontFamily forNumber(int value) {
                switch (value) {
                    case 0: return SANS_SERIF;
                    case 1: return SERIF;
                    case 2: return MONO_SPACED;
                    default: return null;
                }
            }

            private static Internal.EnumLiteMap<FontFamily> valueMap =
                    new Internal.EnumLiteMap() {
                public FontFamily lookupNumber(final int number) {
                    return forNumber(number);
                }

                @Override
                public Internal.EnumLite findValueByNumber(int number) {
                    return lookupNumber(number);
                }
            };
            
            private FontFamily(final int index, final int value) {
                this.value = value;
            }
        }        
        
        /**
         * The wire numbers are 0–3 and equal the declaration order.
         */
        public static enum FontStyle implements Internal.EnumLite {
            REGULAR(0, 0),
            BOLD(1, 1),
            ITALIC(2, 2),
            BOLD_ITALIC(3, 3),
            ;

            private final int value;

            @Override
            public final int getNumber() { return value; }

            /**
             * Any number other than 0–3 returns null.
             */
            public static FontStyle forNumber(int value) {
                switch (value) {
                    case 0: return REGULAR;
                    case 1: return BOLD;
                    case 2: return ITALIC;
                    case 3: return BOLD_ITALIC;
                    default: return null;
                }
            }

            private static Internal.EnumLiteMap<FontStyle> valueMap =
                    new Internal.EnumLiteMap() {
                public FontStyle lookupNumber(final int number) {
                    return forNumber(number);
                }

                @Override
                public Internal.EnumLite findValueByNumber(int number) {
                    return lookupNumber(number);
                }
            };
            
            private FontStyle(final int index, final int value) {
                this.value = value;
            }
        }        
        
        /**
         * The numbers are not contiguous: -1, then 0–2, 10–12 and 20–22. NONE is encoded as a
         * negative enum, which takes a 10-byte varint. With the two-byte tag for field 16, a
         * stored NONE costs 12 bytes.
         */
        public static enum TitlePlacement implements Internal.EnumLite {
            NONE(0, -1),
            TOP_LEFT(1, 0),
            TOP_OR_TIP(2, 1),
            TOP_RIGHT(3, 2),
            LEFT_OR_SIDE_B(4, 10),
            CENTER(5, 11),
            RIGHT_OR_SIDE_A(6, 12),
            BOTTOM_LEFT(7, 20),
            BOTTOM_OR_TAIL(8, 21),
            BOTTOM_RIGHT(9, 22),
            ;

            private final int value;

            @Override
            public final int getNumber() { return value; }

            /**
             * Any number outside the listed ten returns null, including 3–9 and 13–19.
             */
            public static TitlePlacement forNumber(int value) {
                switch (value) {
                    case -1: return NONE;
                    case 0: return TOP_LEFT;
                    case 1: return TOP_OR_TIP;
                    case 2: return TOP_RIGHT;
                    case 10: return LEFT_OR_SIDE_B;
                    case 11: return CENTER;
                    case 12: return RIGHT_OR_SIDE_A;
                    case 20: return BOTTOM_LEFT;
                    case 21: return BOTTOM_OR_TAIL;
                    case 22: return BOTTOM_RIGHT;
                    default: return null;
                }
            }

            private static Internal.EnumLiteMap<TitlePlacement> valueMap =
                    new Internal.EnumLiteMap() {
                public TitlePlacement lookupNumber(final int number) {
                    return forNumber(number);
                }

                @Override
                public Internal.EnumLite findValueByNumber(int number) {
                    return lookupNumber(number);
                }
            };
            
            /**
             * The first argument is discarded, and only the wire number is kept.
             */
            private TitlePlacement(final int index, final int value) {
                this.value = value;
            }
        }           
        
        /**
         * This is the constructor for the default instance only. Fields stay null or zero until
         * initFields runs in the static block.
         */
        private AnnotationShapeMsg(final boolean noInit) {
            // Constructor of the default instance.
        }
        
        static {
            // initFields reads the four payload classes' default instances, so those nested
            // classes are initialised here.
            defaultInstance.initFields();
        }
        
        private AnnotationShapeMsg(final AnnotationShapeMsgBuilder builder) {
            super(builder);
        }

        public static AnnotationShapeMsg getDefaultInstance() {
            return defaultInstance;
        }

        public AnnotationShapeMsg getDefaultInstanceAlias() {
            return defaultInstance;
        }
        
        /**
         * The optional bitfield for keeping track of which attributes are set.
         */
        private int bitField0_;
        
        /**
         * Getter to check whether the type of the annotation is stored.
         * 
         * @return a boolean on whether the annotation type is set.
         */
        public boolean hasType() {
            // Bits 0x1 to 0x200000 track fields 1–22 in order. Bits 0x400000 to 0x2000000 track
            // the payload fields 31–34.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        
        /**
         * Getter to retrieve the annotation shape's stored type.
         * 
         * @return an {@link AnnotationShapeType} that represents the type of the annotation shape.
         */
        public AnnotationShapeType getType() {
            // When unset, this returns RECTANGLE, the first constant, because initFields and the
            // builder default to it.
            return type_;
        }

        /**
         * Getter to check whether the relative magnification index is stored.
         * 
         * @return a boolean on whether the relative magnification index is set.
         */
        public boolean hasRelativeMagnificationIndex() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        
        /**
         * Getter to retrieve the relative magnification index value.
         * 
         * @return the relative magnification index represented as a double.
         */
        public double getRelativeMagnificationIndex() {
            // The default when unset is -1, not 0. Use hasRelativeMagnificationIndex rather than
            // testing the value.
            return relativeMagnificationIndex_;
        }
        
        /**
         * Getter to check whether the rotation is stored.
         * 
         * @return a boolean on whether the rotation is set.
         */
        public boolean hasRotation() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        
        /**
         * Getter to retrieve the annotation shape's rotation.
         * 
         * @return the shape's rotation represented as a double.
         */
        public double getRotation() {
            return rotation_;
        }
        
        /**
         * Getter to check whether the annotation's perimeter is stored.
         * 
         * @return a boolean on whether the shape's perimeter is set.
         */
        public boolean hasPerimeter() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        
        /**
         * Getter to retrieve the annotation shape's stored perimeter.
         * 
         * @return the annotation shape's perimeter value.
         */
        public double getPerimeter() {
            return perimeter_;
        }
        
        /**
         * Getter to check whether the perimeter's precision is stored.
         * 
         * @return a boolean on whether the shape's perimeter's precision value is set.
         */
        public boolean hasPerimeterPrecision() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        
        /**
         * Getter to retrieve the annotation shape's stored perimeter's precision value.
         * 
         * @return the shape's perimeter's precision value.
         */
        public double getPerimeterPrecision() {
            return perimeterPrecision_;
        }
        
        /**
         * Getter to check whether the annotation's area is stored.
         * 
         * @return a boolean on whether the annotation's area is set.
         */
        public boolean hasArea() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }
        
        /**
         * Getter to retrieve the annotation shape's area.
         * 
         * @return a double that represents the annotation shape's area.
         */
        public double getArea() {
            return area_;
        }
        
        /**
         * Getter to check whether the annotation's line colour is stored.
         * 
         * @return a boolean on whether the annotation's line colour is set.
         */
        public boolean hasLineColour() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }
        
        /**
         * Getter to retrieve the annotation shape's line colour.
         * 
         * @return a int value that represents the annotation shape's line colour.
         */
        public int getLineColour() {
            return lineColour_;
        }        
        
        /**
         * Getter to check whether the annotation's line width is stored.
         * 
         * @return a boolean on whether the annotation's line width is set.
         */
        public boolean hasLineWidth() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }
        
        /**
         * Getter to retrieve the annotation shape's line width.
         * 
         * @return a int value that represents the annotation shape's line width.
         */
        public int getLineWidth() {
            return lineWidth_;
        }
        
        /**
         * Getter to check whether the annotation's fill colour is stored.
         * 
         * @return a boolean on whether the annotation's fill colour is set.
         */
        public boolean hasFillColour() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }
        
        /**
         * Getter to retrieve the annotation shape's fill colour.
         * 
         * @return a int value that represents the annotation shape's fill colour.
         */
        public int getFillColour() {
            return fillColour_;
        }
        
        /**
         * Getter to check whether the annotation's fill opacity is stored.
         * 
         * @return a boolean on whether the annotation's fill opacity is set.
         */
        public boolean hasFillOpacity() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }
        
        /**
         * Getter to retrieve the annotation shape's fill opacity.
         * 
         * @return a int value that represents the annotation shape's fill opacity.
         */
        public int getFillOpacity() {
            return fillOpacity_;
        }
        
        /**
         * Getter to check whether the annotation's highlight colour is stored.
         * 
         * @return a boolean on whether the annotation's highlight colour is set.
         */
        public boolean hasHighlightColour() {
            return ((bitField0_ & 0x00000400) == 0x00000400);
        }
        
        /**
         * Getter to retrieve the annotation shape's highlight colour.
         * 
         * @return a int value that represents the annotation shape's highlight colour.
         */
        public int getHighlightColour() {
            return highlightColour_;
        }
        
        /**
         * Getter to check whether the annotation's highlight opacity is stored.
         * 
         * @return a boolean on whether the annotation's highlight opacity is set.
         */
        public boolean hasHighlightOpacity() {
            return ((bitField0_ & 0x00000800) == 0x00000800);
        }
        
        /**
         * Getter to retrieve the annotation shape's highlight opacity.
         * 
         * @return a int value that represents the annotation shape's highlight opacity.
         */
        public int getHighlightOpacity() {
            return highlightOpacity_;
        }        
        
        /**
         * Getter to check whether the annotation's title font name is stored.
         * 
         * @return a boolean on whether the annotation's title font name is set.
         */
        public boolean hasFontName() {
            return ((bitField0_ & 0x00001000) == 0x00001000);
        }
        
        /**
         * Getter to retrieve the annotation shape's title's font name.
         * 
         * @return a {@link FontFamily} that represents the annotation shape's title's font name.
         */
        public FontFamily getFontName() {
            // This field is named fontName but holds a FontFamily value, encoded as field 13.
            return fontName_;
        }
        
        /**
         * Getter to check whether the annotation's title font style is stored.
         * 
         * @return a boolean on whether the annotation's title font style is set.
         */
        public boolean hasFontStyle() {
            return ((bitField0_ & 0x00002000) == 0x00002000);
        }
        
        /**
         * Getter to retrieve the annotation shape's title's font style.
         * 
         * @return a {@link FontStyle} that represents the annotation shape's title's font style.
         */
        public FontStyle getFontStyle() {
            return fontStyle_;
        }
        
        /**
         * Getter to check whether the annotation's title font size is stored.
         * 
         * @return a boolean on whether the annotation's title font size is set.
         */
        public boolean hasFontSize() {
            return ((bitField0_ & 0x00004000) == 0x00004000);
        }
        
        /**
         * Getter to retrieve the annotation shape's title's font size.
         * 
         * @return a int that represents the annotation shape's title's font size.
         */
        public int getFontSize() {
            return fontSize_;
        }
        
        /**
         * Getter to check whether the annotation's title placement's information is stored.
         * 
         * @return a boolean on whether the annotation's title placement's information is set.
         */
        public boolean hasTitlePlacement() {
            return ((bitField0_ & 0x00008000) == 0x00008000);
        }
        
        /**
         * Getter to retrieve the annotation shape's title placement information.
         * 
         * @return an {@link TitlePlacement} that represents the annotation shape's title placement information.
         */
        public TitlePlacement getTitlePlacement() {
            // The default when unset is TOP_OR_TIP, not NONE.
            return titlePlacement_;
        }
        
        /**
         * Getter to check whether the annotation's title text colour is stored.
         * 
         * @return a boolean on whether the annotation's title text colour is set.
         */
        public boolean hasTitleTextColour() {
            return ((bitField0_ & 0x00010000) == 0x00010000);
        }
        
        /**
         * Getter to retrieve the annotation shape's title text colour.
         * 
         * @return a int colour value that represents the annotation shape's title text colour.
         */
        public int getTitleTextColour() {
            return titleTextColour_;
        }
        
        /**
         * Getter to check whether the on-screen visibility of the annotation's title is stored.
         * 
         * @return a boolean on whether the annotation's title on-screen visibility is set.
         */
        public boolean hasShowTitle() {
            return ((bitField0_ & 0x00020000) == 0x00020000);
        }
        
        /**
         * Getter to retrieve if the annotation's title is shown on-screen.
         * 
         * @return a boolean representing if the annotation's title is shown on-screen.
         */
        public boolean getShowTitle() {
            return showTitle_;
        }
        
        /**
         * Getter to check whether the on-screen visibility of the annotation's area is stored.
         * 
         * @return a boolean on whether the annotation's area on-screen visibility is set.
         */
        public boolean hasShowArea() {
            return ((bitField0_ & 0x00040000) == 0x00040000);
        }
        
        /**
         * Getter to retrieve if the annotation's area is shown on-screen.
         * 
         * @return a boolean representing if the annotation's area is shown on-screen.
         */
        public boolean getShowArea() {
            return showArea_;
        }
        
        /**
         * Getter to check whether the on-screen visibility of the annotation's perimeter is stored.
         * 
         * @return a boolean on whether the annotation's perimeter on-screen visibility is set.
         */
        public boolean hasShowPerimeter() {
            return ((bitField0_ & 0x00080000) == 0x00080000);
        }
        
        /**
         * Getter to retrieve if the annotation's perimeter is shown on-screen.
         * 
         * @return a boolean representing if the annotation's perimeter is shown on-screen.
         */
        public boolean getShowPerimeter() {
            return showPerimeter_;
        }
        
        /**
         * Getter to check whether the annotation's first frame is stored.
         * 
         * @return a boolean on whether the annotation's first frame is set.
         */
        public boolean hasFirstFrame() {
            return ((bitField0_ & 0x00100000) == 0x00100000);
        }
        
        /**
         * Getter to retrieve the annotation's first frame.
         * 
         * @return an int representing the annotation's first frame.
         */
        public int getFirstFrame() {
            // The default when unset is -1, the same as getLastFrame.
            return firstFrame_;
        }
        
        /**
         * Getter to check whether the annotation's last frame is stored.
         * 
         * @return a boolean on whether the annotation's last frame is set.
         */
        public boolean hasLastFrame() {
            return ((bitField0_ & 0x00200000) == 0x00200000);
        }
        
        /**
         * Getter to retrieve the annotation's last frame.
         * 
         * @return an int representing the annotation's last frame.
         */
        public int getLastFrame() {
            return lastFrame_;
        }
        
        /**
         * Getter to check whether the optional Payload message for dual-point annotations is set.
         * 
         * @return a boolean on whether the optional Payload message for dual-point annotations is set.
         */
        public boolean hasDualPointShape() {
            // Bit 0x400000 tracks field 31, the first payload field.
            return ((bitField0_ & 0x00400000) == 0x00400000);
        }
        
        /**
         * Getter to retrieve the Payload message for dual-point annotations.
         * 
         * @return an {@link AnnotationDualPointShapeMsg} message.
         */
        public AnnotationDualPointShapeMsg getDualPointShape() {
            return dualPointShape_;
        }
        
        /**
         * Getter to check whether the optional Payload message for fixed-sized annotations is set.
         * 
         * @return a boolean on whether the optional Payload message for fixed-sized annotations is set.
         */
        public boolean hasFixedShape() {
            return ((bitField0_ & 0x00800000) == 0x00800000);
        }
        
        /**
         * Getter to retrieve the Payload message for fixed-sized annotations.
         * 
         * @return an {@link AnnotationFixedShapeMsg} message.
         */
        public AnnotationFixedShapeMsg getFixedShape() {
            return fixedShape_;
        }
        
        /**
         * Getter to check whether the optional Payload message for poly-point annotations is set.
         * 
         * @return a boolean on whether the optional Payload message for poly-point annotations is set.
         */
        public boolean hasPolyPointShape() {
            return ((bitField0_ & 0x01000000) == 0x01000000);
        }
        
        /**
         * Getter to retrieve the Payload message for poly-point annotations.
         * 
         * @return an {@link AnnotationPolyPointShapeMsg} message.
         */
        public AnnotationPolyPointShapeMsg getPolyPointShape() {
            return polyPointShape_;
        }
        
        /**
         * Getter to check whether the optional Payload message for point annotations is set.
         * 
         * @return a boolean on whether the optional Payload message for point annotations is set.
         */
        public boolean hasPointShape() {
            return ((bitField0_ & 0x02000000) == 0x02000000);
        }
        
        /**
         * Getter to retrieve the Payload message for point annotations.
         * 
         * @return an {@link AnnotationPointShapeMsg} message.
         */
        public AnnotationPointShapeMsg getPointShape() {
            return pointShape_;
        }

        /**
         * Control variable for deciding if the AnnotationShapeMsg is {@link #isInitialized()}.
         */
        private byte memoizedIsInitialized = -1;
        
        /**
         * The type of the annotation in a {@link AnnotationShapeMsg} message.
         */
        private AnnotationShapeType type_;
        
        /**
         * The relative magnification index of the annotation in a {@link AnnotationShapeMsg} message.
         */
        private double relativeMagnificationIndex_;
        
        /**
         * The rotation of the annotation in a {@link AnnotationShapeMsg} message.
         */
        private double rotation_;
        
        /**
         * The annotation's perimeter in a {@link AnnotationShapeMsg} message.
         */
        private double perimeter_;
        
        /**
         * The perimeter's precision of the annotation in a {@link AnnotationShapeMsg} message.
         */
        private double perimeterPrecision_;
        
        /**
         * The annotation's area in a {@link AnnotationShapeMsg} message.
         */
        private double area_;
        
        /**
         * The annotation's line colour in a {@link AnnotationShapeMsg} message.
         */
        private int lineColour_;
        
        /**
         * The annotation's line width in a {@link AnnotationShapeMsg} message.
         */
        private int lineWidth_;
        
        /**
         * The annotation's fill colour in a {@link AnnotationShapeMsg} message.
         */
        private int fillColour_;
        
        /**
         * The annotation's fill opacity in a {@link AnnotationShapeMsg} message.
         */
        private int fillOpacity_;
        
        /**
         * The annotation's highlight colour in a {@link AnnotationShapeMsg} message.
         */
        private int highlightColour_;
        
        /**
         * The annotation's highlight opacity in a {@link AnnotationShapeMsg} message.
         */
        private int highlightOpacity_;
        
        /**
         * The title's font name, an instance of {@link FontFamily}.
         */
        private FontFamily fontName_;
        
        /**
         * The title's font style, an instance of {@link FontStyle}.
         */
        private FontStyle fontStyle_;
        
        /**
         * The annotation title's font size in a {@link AnnotationShapeMsg} message.
         */
        private int fontSize_;
        
        /**
         * The annotation's title placement in a {@link AnnotationShapeMsg} message.
         */
        private TitlePlacement titlePlacement_;
        
        /**
         * The annotation's title text colour in a {@link AnnotationShapeMsg} message.
         */
        private int titleTextColour_;
        
        /**
         * The boolean for showing the annotation's title in a {@link AnnotationShapeMsg} message.
         */
        private boolean showTitle_;
        
        /**
         * The boolean for showing the annotation's area in a {@link AnnotationShapeMsg} message.
         */
        private boolean showArea_;
        
        /**
         * The boolean for showing the annotation's perimeter in a {@link AnnotationShapeMsg} message.
         */
        private boolean showPerimeter_;
        
        /**
         * The annotation's first frame in a {@link AnnotationShapeMsg} message.
         */
        private int firstFrame_;
        
        /**
         * The annotation's last frame in a {@link AnnotationShapeMsg} message.
         */
        private int lastFrame_;
        
        /**
         * A payload message corresponding to the drawn shape for {@link AnnotationDualPointShapeMsg} annotation
         * types.
         */
        private AnnotationDualPointShapeMsg dualPointShape_;
        
        /**
         * A payload message corresponding to the drawn shape for {@link AnnotationFixedShapeMsg} annotation
         * types.
         */
        private AnnotationFixedShapeMsg fixedShape_;
        
        /**
         * A payload message corresponding to the drawn shape for {@link AnnotationPolyPointShapeMsg} annotation
         * types.
         */
        private AnnotationPolyPointShapeMsg polyPointShape_;
        
        /**
         * A payload message corresponding to the drawn shape for {@link AnnotationPointShapeMsg} annotation
         * types.
         */
        private AnnotationPointShapeMsg pointShape_;

        /**
         * The util method to initialise the fields to default.
         */
        private void initFields() {
            // These defaults are also written in the builder's field initialisers and in clear().
            // All three places must change together, or a built message and getDefaultInstance()
            // would disagree on unset fields.
            type_ = AnnotationShapeType.RECTANGLE;
            // -1 is the unset default for this index. Presence is tracked by bit 0x2, not by this
            // value.
            relativeMagnificationIndex_ = -1D;
            rotation_ = 0D;
            perimeter_ = 0D;
            perimeterPrecision_ = 0D;
            area_ = 0D;
            // This default has the top bit set, so it is negative as an int. If it is written, it
            // takes a 10-byte varint.
            lineColour_ = 0xFF00FFFF;
            lineWidth_ = 3;
            fillColour_ = 0xFFFFFFFF;
            fillOpacity_ = 50;
            highlightColour_ = 0xFFFFFFFF;
            highlightOpacity_ = 50;
            fontName_ = FontFamily.SANS_SERIF;
            fontStyle_ = FontStyle.REGULAR;
            fontSize_ = 15;
            // The default placement is TOP_OR_TIP, not NONE.
            titlePlacement_ = TitlePlacement.TOP_OR_TIP;
            titleTextColour_ = 0xFF000000;
            showTitle_ = true;
            showArea_ = true;
            showPerimeter_ = true;
            // Both frame bounds default to -1. Presence is tracked separately in bits 0x100000 and
            // 0x200000.
            firstFrame_ = -1;
            lastFrame_ = -1;
            // Payloads default to their shared default instances, so the getters never return null
            // for a message without payloads.
            dualPointShape_ = AnnotationDualPointShapeMsg.getDefaultInstance();
            fixedShape_ = AnnotationFixedShapeMsg.getDefaultInstance();
            polyPointShape_ = AnnotationPolyPointShapeMsg.getDefaultInstance();
            pointShape_ = AnnotationPointShapeMsg.getDefaultInstance();
        }
        
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }

            // Only the type is required. The payload checks below apply only to payloads that are
            // present.
            if (!hasType()) {
                memoizedIsInitialized = 0;
                return false;
            }
            // A present payload must itself be complete. For the dual-point payload that means
            // both points are set.
            if (hasDualPointShape() && !getDualPointShape().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (hasFixedShape() && !getFixedShape().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
            // There is no check for the poly-point payload, because that message has no required
            // fields and is always initialised.
            if (hasPointShape() && !getPointShape().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }
        
        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            // This fills the size caches, including the nested payloads', before anything is
            // written.
            getSerializedSize();
            if ((bitField0_ & 0x00000001) == 0x00000001) {
                // The type is written by its wire number, for example RECTANGLE as 1 and not its
                // ordinal 0.
                output.writeEnum(1, type_.getNumber());
            }
            if ((bitField0_ & 0x00000002) == 0x00000002) {
                output.writeDouble(2, relativeMagnificationIndex_);
            }
            if ((bitField0_ & 0x00000004) == 0x00000004) {
                output.writeDouble(3, rotation_);
            }
            if ((bitField0_ & 0x00000008) == 0x00000008) {
                output.writeDouble(4, perimeter_);
            }
            if ((bitField0_ & 0x00000010) == 0x00000010) {
                output.writeDouble(5, perimeterPrecision_);
            }
            if ((bitField0_ & 0x00000020) == 0x00000020) {
                output.writeDouble(6, area_);
            }
            if ((bitField0_ & 0x00000040) == 0x00000040) {
                // Colours with the top bit set are negative ints and take 10 bytes each on the
                // wire.
                output.writeInt32(7, lineColour_);
            }
            if ((bitField0_ & 0x00000080) == 0x00000080) {
                output.writeInt32(8, lineWidth_);
            }
            if ((bitField0_ & 0x00000100) == 0x00000100) {
                output.writeInt32(9, fillColour_);
            }
            if ((bitField0_ & 0x00000200) == 0x00000200) {
                output.writeInt32(10, fillOpacity_);
            }
            if ((bitField0_ & 0x00000400) == 0x00000400) {
                output.writeInt32(11, highlightColour_);
            }
            if ((bitField0_ & 0x00000800) == 0x00000800) {
                output.writeInt32(12, highlightOpacity_);
            }
            if ((bitField0_ & 0x00001000) == 0x00001000) {
                output.writeEnum(13, fontName_.getNumber());
            }
            if ((bitField0_ & 0x00002000) == 0x00002000) {
                output.writeEnum(14, fontStyle_.getNumber());
            }
            if ((bitField0_ & 0x00004000) == 0x00004000) {
                output.writeInt32(15, fontSize_);
            }
            if ((bitField0_ & 0x00008000) == 0x00008000) {
                // From field 16 on, the tag needs two bytes: 16 << 3 is 128, one more than fits in
                // a single byte.
                output.writeEnum(16, titlePlacement_.getNumber());
            }
            if ((bitField0_ & 0x00010000) == 0x00010000) {
                output.writeInt32(17, titleTextColour_);
            }
            if ((bitField0_ & 0x00020000) == 0x00020000) {
                output.writeBool(18, showTitle_);
            }
            if ((bitField0_ & 0x00040000) == 0x00040000) {
                output.writeBool(19, showArea_);
            }
            if ((bitField0_ & 0x00080000) == 0x00080000) {
                output.writeBool(20, showPerimeter_);
            }
            if ((bitField0_ & 0x00100000) == 0x00100000) {
                output.writeInt32(21, firstFrame_);
            }
            if ((bitField0_ & 0x00200000) == 0x00200000) {
                output.writeInt32(22, lastFrame_);
            }
            if ((bitField0_ & 0x00400000) == 0x00400000) {
                // The payloads use field numbers 31–34, after a gap at 23–30. Their tags, 250 to
                // 274, all take two bytes.
                output.writeMessage(31, dualPointShape_);
            }
            if ((bitField0_ & 0x00800000) == 0x00800000) {
                output.writeMessage(32, fixedShape_);
            }
            if ((bitField0_ & 0x01000000) == 0x01000000) {
                output.writeMessage(33, polyPointShape_);
            }
            if ((bitField0_ & 0x02000000) == 0x02000000) {
                output.writeMessage(34, pointShape_);
            }
        }
        
        /**
         * The serialized size of this particular {@link AnnotationShapeMsg} message.
         */
        private int memoizedSerializedSize = -1;
        
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if ((bitField0_ & 0x00000001) == 0x00000001) {
                // Every field's size includes its own tag: one byte for fields 1–15 and two bytes
                // for fields 16 and above.
                size += CodedOutputStream.computeEnumSize(1, type_.getNumber());
            }
            if ((bitField0_ & 0x00000002) == 0x00000002) {
                size += CodedOutputStream.computeDoubleSize(2, relativeMagnificationIndex_);
            }
            if ((bitField0_ & 0x00000004) == 0x00000004) {
                size += CodedOutputStream.computeDoubleSize(3, rotation_);
            }
            if ((bitField0_ & 0x00000008) == 0x00000008) {
                size += CodedOutputStream.computeDoubleSize(4, perimeter_);
            }
            if ((bitField0_ & 0x00000010) == 0x00000010) {
                size += CodedOutputStream.computeDoubleSize(5, perimeterPrecision_);
            }
            if ((bitField0_ & 0x00000020) == 0x00000020) {
                size += CodedOutputStream.computeDoubleSize(6, area_);
            }
            if ((bitField0_ & 0x00000040) == 0x00000040) {
                // computeInt32Size gives 10 bytes for a negative value. It must match writeInt32
                // in writeTo for the length prefixes to be correct.
                size += CodedOutputStream.computeInt32Size(7, lineColour_);
            }
            if ((bitField0_ & 0x00000080) == 0x00000080) {
                size += CodedOutputStream.computeInt32Size(8, lineWidth_);
            }
            if ((bitField0_ & 0x00000100) == 0x00000100) {
                size += CodedOutputStream.computeInt32Size(9, fillColour_);
            }
            if ((bitField0_ & 0x00000200) == 0x00000200) {
                size += CodedOutputStream.computeInt32Size(10, fillOpacity_);
            }
            if ((bitField0_ & 0x00000400) == 0x00000400) {
                size += CodedOutputStream.computeInt32Size(11, highlightColour_);
            }
            if ((bitField0_ & 0x00000800) == 0x00000800) {
                size += CodedOutputStream.computeInt32Size(12, highlightOpacity_);
            }
            if ((bitField0_ & 0x00001000) == 0x00001000) {
                size += CodedOutputStream.computeEnumSize(13, fontName_.getNumber());
            }
            if ((bitField0_ & 0x00002000) == 0x00002000) {
                size += CodedOutputStream.computeEnumSize(14, fontStyle_.getNumber());
            }
            if ((bitField0_ & 0x00004000) == 0x00004000) {
                size += CodedOutputStream.computeInt32Size(15, fontSize_);
            }
            if ((bitField0_ & 0x00008000) == 0x00008000) {
                size += CodedOutputStream.computeEnumSize(16, titlePlacement_.getNumber());
            }
            if ((bitField0_ & 0x00010000) == 0x00010000) {
                size += CodedOutputStream.computeInt32Size(17, titleTextColour_);
            }
            if ((bitField0_ & 0x00020000) == 0x00020000) {
                size += CodedOutputStream.computeBoolSize(18, showTitle_);
            }
            if ((bitField0_ & 0x00040000) == 0x00040000) {
                size += CodedOutputStream.computeBoolSize(19, showArea_);
            }
            if ((bitField0_ & 0x00080000) == 0x00080000) {
                size += CodedOutputStream.computeBoolSize(20, showPerimeter_);
            }
            if ((bitField0_ & 0x00100000) == 0x00100000) {
                size += CodedOutputStream.computeInt32Size(21, firstFrame_);
            }
            if ((bitField0_ & 0x00200000) == 0x00200000) {
                size += CodedOutputStream.computeInt32Size(22, lastFrame_);
            }
            if ((bitField0_ & 0x00400000) == 0x00400000) {
                // Tag 250 (31 << 3 | 2) takes two bytes, followed by the payload's length prefix
                // and body.
                size += CodedOutputStream.computeMessageSize(31, dualPointShape_);
            }
            if ((bitField0_ & 0x00800000) == 0x00800000) {
                size += CodedOutputStream.computeMessageSize(32, fixedShape_);
            }
            if ((bitField0_ & 0x01000000) == 0x01000000) {
                size += CodedOutputStream.computeMessageSize(33, polyPointShape_);
            }
            if ((bitField0_ & 0x02000000) == 0x02000000) {
                size += CodedOutputStream.computeMessageSize(34, pointShape_);
            }

            memoizedSerializedSize = size;
            return size;
        }
        
        /**
         * Util method to generate the Protobuf serializable object.
         */
        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Getter to initialise a new AnnotationShapeMsgBuilder.
         * 
         * @return {@link AnnotationShapeMsgBuilder} instance.
         */
        public static AnnotationShapeMsgBuilder newBuilder() {
            return AnnotationShapeMsgBuilder.create();
        }

        public AnnotationShapeMsgBuilder createBuilder() {
            return newBuilder();
        }

        public static AnnotationShapeMsgBuilder newBuilderFrom(
                final AnnotationShapeMsg prototype) {
            return newBuilder().mergeFromMsg(prototype);
        }

        public AnnotationShapeMsgBuilder toBuilderCopy() {
            return newBuilderFrom(this);
        }

        @Override
        public com.google.protobuf.MessageLite.Builder toBuilder() {
            return toBuilderCopy();
        }

        @Override
        public com.google.protobuf.MessageLite.Builder newBuilderForType() {
            return createBuilder();
        }

        @Override
        public com.google.protobuf.MessageLite getDefaultInstanceForType() {
            return getDefaultInstanceAlias();
        }
        
        /**
         * Utility class to build the AnnotationShapeMsg shape instances.
         *
         */
        public static final class AnnotationShapeMsgBuilder extends GeneratedMessageLite.Builder
                implements AnnotationShapeMsgOrBuilder {
            
            /**
             * Constructor to initialise the {@link AnnotationShapeMsgBuilder}. It is private; instances are
             * obtained through {@link AnnotationShapeMsg#newBuilder()}.
             */
            private AnnotationShapeMsgBuilder() {
                maybeForceBuilderInitialization();
            }
            
            /**
             * Hook for eager builder initialisation; nothing to do here.
             */
            private void maybeForceBuilderInitialization() {}

            /**
             * Util method to create a builder for the {@link AnnotationShapeMsg} object.
             *
             * @return an instance of the {@link AnnotationShapeMsgBuilder} object.
             */
            private static AnnotationShapeMsgBuilder create() {
                return new AnnotationShapeMsgBuilder();
            }
            
            @Override
            public AnnotationShapeMsgBuilder clear() {
                super.clear();
                
                // clear() resets every field to its initFields default and drops all 26 presence
                // bits.
                type = AnnotationShapeType.RECTANGLE;
                bitField0 = (bitField0 & ~0x00000001);
                relativeMagnificationIndex = -1D;
                bitField0 = (bitField0 & ~0x00000002);
                rotation = 0D;
                bitField0 = (bitField0 & ~0x00000004);
                perimeter = 0D;
                bitField0 = (bitField0 & ~0x00000008);
                perimeterPrecision = 0D;
                bitField0 = (bitField0 & ~0x00000010);
                area = 0D;
                bitField0 = (bitField0 & ~0x00000020);
                lineColour = 0xFF00FFFF;
                bitField0 = (bitField0 & ~0x00000040);
                lineWidth = 3;
                bitField0 = (bitField0 & ~0x00000080);
                fillColour = 0xFFFFFFFF;
                bitField0 = (bitField0 & ~0x00000100);
                fillOpacity = 50;
                bitField0 = (bitField0 & ~0x00000200);
                highlightColour = 0xFFFFFFFF;
                bitField0 = (bitField0 & ~0x00000400);
                highlightOpacity = 50;
                bitField0 = (bitField0 & ~0x00000800);
                fontName = FontFamily.SANS_SERIF;
                bitField0 = (bitField0 & ~0x00001000);
                fontStyle = FontStyle.REGULAR;
                bitField0 = (bitField0 & ~0x00002000);
                fontSize = 15;
                bitField0 = (bitField0 & ~0x00004000);
                titlePlacement = TitlePlacement.TOP_OR_TIP;
                bitField0 = (bitField0 & ~0x00008000);
                titleTextColour = 0xFF000000;
                bitField0 = (bitField0 & ~0x00010000);
                showTitle = true;
                bitField0 = (bitField0 & ~0x00020000);
                showArea = true;
                bitField0 = (bitField0 & ~0x00040000);
                showPerimeter = true;
                bitField0 = (bitField0 & ~0x00080000);
                firstFrame = -1;
                bitField0 = (bitField0 & ~0x00100000);
                lastFrame = -1;
                bitField0 = (bitField0 & ~0x00200000);
                dualPointShape = AnnotationDualPointShapeMsg.getDefaultInstance();
                bitField0 = (bitField0 & ~0x00400000);
                fixedShape = AnnotationFixedShapeMsg.getDefaultInstance();
                bitField0 = (bitField0 & ~0x00800000);
                polyPointShape = AnnotationPolyPointShapeMsg.getDefaultInstance();
                bitField0 = (bitField0 & ~0x01000000);
                pointShape = AnnotationPointShapeMsg.getDefaultInstance();
                bitField0 = (bitField0 & ~0x02000000);
                return this;
            }
            
            @Override
            public AnnotationShapeMsgBuilder clone() {
                // Cloning builds a partial message first, so required fields do not need to be
                // present.
                return create().mergeFromMsg(buildPartialInternal());
            }

            @Override
            public AnnotationShapeMsg getDefaultInstanceForType() {
                return AnnotationShapeMsg.getDefaultInstance();
            }

            public AnnotationShapeMsg buildChecked() {
                final AnnotationShapeMsg result = buildPartialInternal();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * All 26 values are copied whatever their bits say. Only the set bits carry over as
             * present. Payload references are shared with the builder.
             */
            public AnnotationShapeMsg buildPartialInternal() {
                final AnnotationShapeMsg prototypeMsg = new AnnotationShapeMsg(this);
                int fields = bitField0;
                int builtFields = 0;
                if ((fields & 0x00000001) == 0x00000001) {
                    builtFields |= 0x00000001;
                }
                prototypeMsg.type_ = type;
                if ((fields & 0x00000002) == 0x00000002) {
                    builtFields |= 0x00000002;
                }
                prototypeMsg.relativeMagnificationIndex_ = relativeMagnificationIndex;
                if ((fields & 0x00000004) == 0x00000004) {
                    builtFields |= 0x00000004;
                }
                prototypeMsg.rotation_ = rotation;
                if ((fields & 0x00000008) == 0x00000008) {
                    builtFields |= 0x00000008;
                }
                prototypeMsg.perimeter_ = perimeter;
                if ((fields & 0x00000010) == 0x00000010) {
                    builtFields |= 0x00000010;
                }
                prototypeMsg.perimeterPrecision_ = perimeterPrecision;
                if ((fields & 0x00000020) == 0x00000020) {
                    builtFields |= 0x00000020;
                }
                prototypeMsg.area_ = area;
                if ((fields & 0x00000040) == 0x00000040) {
                    builtFields |= 0x00000040;
                }
                prototypeMsg.lineColour_ = lineColour;
                if ((fields & 0x00000080) == 0x00000080) {
                    builtFields |= 0x00000080;
                }
                prototypeMsg.lineWidth_ = lineWidth;
                if ((fields & 0x00000100) == 0x00000100) {
                    builtFields |= 0x00000100;
                }
                prototypeMsg.fillColour_ = fillColour;
                if ((fields & 0x00000200) == 0x00000200) {
                    builtFields |= 0x00000200;
                }
                prototypeMsg.fillOpacity_ = fillOpacity;
                if ((fields & 0x00000400) == 0x00000400) {
                    builtFields |= 0x00000400;
                }
                prototypeMsg.highlightColour_ = highlightColour;
                if ((fields & 0x00000800) == 0x00000800) {
                    builtFields |= 0x00000800;
                }
                prototypeMsg.highlightOpacity_ = highlightOpacity;
                if ((fields & 0x00001000) == 0x00001000) {
                    builtFields |= 0x00001000;
                }
                prototypeMsg.fontName_ = fontName;
                if ((fields & 0x00002000) == 0x00002000) {
                    builtFields |= 0x00002000;
                }
                prototypeMsg.fontStyle_ = fontStyle;
                if ((fields & 0x00004000) == 0x00004000) {
                    builtFields |= 0x00004000;
                }
                prototypeMsg.fontSize_ = fontSize;
                if ((fields & 0x00008000) == 0x00008000) {
                    builtFields |= 0x00008000;
                }
                prototypeMsg.titlePlacement_ = titlePlacement;
                if ((fields & 0x00010000) == 0x00010000) {
                    builtFields |= 0x00010000;
                }
                prototypeMsg.titleTextColour_ = titleTextColour;
                if ((fields & 0x00020000) == 0x00020000) {
                    builtFields |= 0x00020000;
                }
                prototypeMsg.showTitle_ = showTitle;
                if ((fields & 0x00040000) == 0x00040000) {
                    builtFields |= 0x00040000;
                }
                prototypeMsg.showArea_ = showArea;
                if ((fields & 0x00080000) == 0x00080000) {
                    builtFields |= 0x00080000;
                }
                prototypeMsg.showPerimeter_ = showPerimeter;
                if ((fields & 0x00100000) == 0x00100000) {
                    builtFields |= 0x00100000;
                }
                prototypeMsg.firstFrame_ = firstFrame;
                if ((fields & 0x00200000) == 0x00200000) {
                    builtFields |= 0x00200000;
                }
                prototypeMsg.lastFrame_ = lastFrame;
                if ((fields & 0x00400000) == 0x00400000) {
                    builtFields |= 0x00400000;
                }
                prototypeMsg.dualPointShape_ = dualPointShape;
                if ((fields & 0x00800000) == 0x00800000) {
                    builtFields |= 0x00800000;
                }
                prototypeMsg.fixedShape_ = fixedShape;
                if ((fields & 0x01000000) == 0x01000000) {
                    builtFields |= 0x01000000;
                }
                prototypeMsg.polyPointShape_ = polyPointShape;
                if ((fields & 0x02000000) == 0x02000000) {
                    builtFields |= 0x02000000;
                }
                prototypeMsg.pointShape_ = pointShape;
                prototypeMsg.bitField0_ = builtFields;
                return prototypeMsg;
            }

            /**
             * Scalars, enums, strings and booleans overwrite the builder's values. Payloads are
             * merged field by field, and poly-point lists are appended.
             */
            public AnnotationShapeMsgBuilder mergeFromMsg(final AnnotationShapeMsg prototype) {
                if (prototype == AnnotationShapeMsg.getDefaultInstance()) {
                    return this;
                }
                if (prototype.hasType()) {
                    setType(prototype.getType());
                }
                if (prototype.hasRelativeMagnificationIndex()) {
                    setRelativeMagnificationIndex(prototype.getRelativeMagnificationIndex());
                }
                if (prototype.hasRotation()) {
                    setRotation(prototype.getRotation());
                }
                if (prototype.hasPerimeter()) {
                    setPerimeter(prototype.getPerimeter());
                }
                if (prototype.hasPerimeterPrecision()) {
                    setPerimeterPrecision(prototype.getPerimeterPrecision());
                }
                if (prototype.hasArea()) {
                    setArea(prototype.getArea());
                }
                if (prototype.hasLineColour()) {
                    setLineColour(prototype.getLineColour());
                }
                if (prototype.hasLineWidth()) {
                    setLineWidth(prototype.getLineWidth());
                }
                if (prototype.hasFillColour()) {
                    setFillColour(prototype.getFillColour());
                }
                if (prototype.hasFillOpacity()) {
                    setFillOpacity(prototype.getFillOpacity());
                }
                if (prototype.hasHighlightColour()) {
                    setHighlightColour(prototype.getHighlightColour());
                }
                if (prototype.hasHighlightOpacity()) {
                    setHighlightOpacity(prototype.getHighlightOpacity());
                }
                if (prototype.hasFontName()) {
                    setFontName(prototype.getFontName());
                }
                if (prototype.hasFontStyle()) {
                    setFontStyle(prototype.getFontStyle());
                }
                if (prototype.hasFontSize()) {
                    setFontSize(prototype.getFontSize());
                }
                if (prototype.hasTitlePlacement()) {
                    setTitlePlacement(prototype.getTitlePlacement());
                }
                if (prototype.hasTitleTextColour()) {
                    setTitleTextColour(prototype.getTitleTextColour());
                }
                if (prototype.hasShowTitle()) {
                    setShowTitle(prototype.getShowTitle());
                }
                if (prototype.hasShowArea()) {
                    setShowArea(prototype.getShowArea());
                }
                if (prototype.hasShowPerimeter()) {
                    setShowPerimeter(prototype.getShowPerimeter());
                }
                if (prototype.hasFirstFrame()) {
                    setFirstFrame(prototype.getFirstFrame());
                }
                if (prototype.hasLastFrame()) {
                    setLastFrame(prototype.getLastFrame());
                }
                if (prototype.hasDualPointShape()) {
                    mergeDualPointShape(prototype.getDualPointShape());
                }
                if (prototype.hasFixedShape()) {
                    mergeFixedShape(prototype.getFixedShape());
                }
                if (prototype.hasPolyPointShape()) {
                    mergePolyPointShape(prototype.getPolyPointShape());
                }
                if (prototype.hasPointShape()) {
                    mergePointShape(prototype.getPointShape());
                }
                return this;
            }
            
            @Override
            public final boolean isInitialized() {
                // This mirrors the message's rule: the type is required, and any present
                // dual-point, fixed or point payload must be complete.
                if (!hasType()) {
                    return false;
                }
                if (hasDualPointShape() && !getDualPointShape().isInitialized()) {
                    return false;
                }
                if (hasFixedShape() && !getFixedShape().isInitialized()) {
                    return false;
                }
                if (hasPointShape() && !getPointShape().isInitialized()) {
                    return false;
                }
                return true;
            }
            
            @Override
            public AnnotationShapeMsgBuilder mergeFrom(final CodedInputStream input,
                    final ExtensionRegistryLite extensionRegistry) throws IOException {
                // This is the tag loop. Each case below is field << 3 | wire type, and a field
                // seen twice keeps the last scalar value read.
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
                    // Tag 8 is field 1 (the type) as a varint enum.
                    case 8: {
                        // Check if valid enum value for the annotation's shape type.
                        AnnotationShapeType type = AnnotationShapeType.forNumber(input.readEnum());
                        // An unknown type number is read and dropped. The type and its presence
                        // bit keep their earlier state, so a message whose only type value is
                        // unknown fails isInitialized.
                        if (type != null) {
                            this.bitField0 |= 0x00000001;
                            this.type =  type;
                        }
                        break;
                    }
                    // Tags 17, 25, 33, 41 and 49 are fields 2–6 with wire type 1, fixed 8-byte
                    // doubles.
                    case 17: {
                        // Parse the annotation's stored relative magnification index value.
                        bitField0 |= 0x00000002;
                        relativeMagnificationIndex = input.readDouble();
                        break;
                    }
                    case 25: {
                        // Parse the annotation's stored rotation.
                        bitField0 |= 0x00000004;
                        rotation = input.readDouble();
                        break;
                    }
                    case 33: {
                        // Parse the annotation's stored perimeter value.
                        bitField0 |= 0x00000008;
                        perimeter = input.readDouble();
                        break;
                    }
                    case 41: {
                        // Parse the annotation's stored perimeter's precision value.
                        bitField0 |= 0x00000010;
                        perimeterPrecision = input.readDouble();
                        break;
                    }
                    case 49: {
                        // Parse the annotation's stored area value.
                        bitField0 |= 0x00000020;
                        area = input.readDouble();
                        break;
                    }
                    // Tags 56–96 are fields 7–12 as plain int32 varints.
                    case 56: {
                        bitField0 |= 0x00000040;
                        lineColour = input.readInt32();
                        break;
                    }
                    case 64: {
                        bitField0 |= 0x00000080;
                        lineWidth = input.readInt32();
                        break;
                    }
                    case 72: {
                        bitField0 |= 0x00000100;
                        fillColour = input.readInt32();
                        break;
                    }
                    case 80: {
                        bitField0 |= 0x00000200;
                        fillOpacity = input.readInt32();
                        break;
                    }
                    case 88: {
                        bitField0 |= 0x00000400;
                        highlightColour = input.readInt32();
                        break;
                    }
                    case 96: {
                        bitField0 |= 0x00000800;
                        highlightOpacity = input.readInt32();
                        break;
                    }                                 
                    // Tag 104 is field 13 (the font family) as a varint enum. Unknown numbers are
                    // dropped.
                    case 104: {
                        // Check if valid enum value for the annotation's title's font name.
                        FontFamily font = FontFamily.forNumber(input.readEnum());
                        if (font != null) {
                            this.bitField0 |= 0x00001000;
                            this.fontName =  font;
                        }
                        break;
                    }  
                    // Tag 112 is field 14 (the font style). Unknown numbers are dropped.
                    case 112: {
                        // Check if valid enum value for the annotation's title's font style.
                        FontStyle style = FontStyle.forNumber(input.readEnum());
                        if (style != null) {
                            this.bitField0 |= 0x00002000;
                            this.fontStyle =  style;
                        }
                        break;
                    }    
                    case 120: {
                        bitField0 |= 0x00004000;
                        fontSize = input.readInt32();
                        break;
                    }
                    // Tag 128 is field 16. A stored NONE reaches this point as -1.
                    case 128: {
                        // Check if valid enum value for the annotation's title placement.
                        TitlePlacement placement = TitlePlacement.forNumber(input.readEnum());
                        if (placement != null) {
                            this.bitField0 |= 0x00008000;
                            this.titlePlacement = placement;
                        }
                        break;
                    } 
                    // Tags 136–176 are fields 17–22. Fields 18–20 are booleans, the rest are
                    // int32.
                    case 136: {
                        bitField0 |= 0x00010000;
                        titleTextColour = input.readInt32();
                        break;
                    }
                    case 144: {
                        bitField0 |= 0x00020000;
                        showTitle = input.readBool();
                        break;
                    }     
                    case 152: {
                        bitField0 |= 0x00040000;
                        showArea = input.readBool();
                        break;
                    }     
                    case 160: {
                        bitField0 |= 0x00080000;
                        showPerimeter = input.readBool();
                        break;
                    }    
                    case 168: {
                        bitField0 |= 0x00100000;
                        firstFrame = input.readInt32();
                        break;
                    }       
                    case 176: {
                        bitField0 |= 0x00200000;
                        lastFrame = input.readInt32();
                        break;
                    }   
                    // Tag 250 is field 31 with wire type 2 (31 << 3 | 2). Repeated occurrences are
                    // merged into the payload already read.
                    case 250: {
                        // The annotation's {@link AnnotationDualPointShapeMsg} Payload attribute, merged into any
                        // value already set.
                        AnnotationDualPointShapeMsg.AnnotationDualPointShapeMsgBuilder subBuilder =
                                AnnotationDualPointShapeMsg.newBuilder();
                        if (hasDualPointShape()) {
                            subBuilder.mergeFromMsg(getDualPointShape());
                        }
                        input.readMessage(subBuilder, extensionRegistry);
                        // buildPartialInternal accepts a payload that is missing required points.
                        // The missing fields are reported later, through the outer isInitialized
                        // check, rather than during parsing.
                        setDualPointShape(subBuilder.buildPartialInternal());
                        break;
                    }
                    // Tag 258 is field 32, the fixed-size payload.
                    case 258: {
                        // The annotation's {@link AnnotationFixedShapeMsg} Payload attribute, merged into any
                        // value already set.
                        AnnotationFixedShapeMsg.AnnotationFixedShapeMsgBuilder subBuilder =
                                AnnotationFixedShapeMsg.newBuilder();
                        if (hasFixedShape()) {
                            subBuilder.mergeFromMsg(getFixedShape());
                        }
                        input.readMessage(subBuilder, extensionRegistry);
                        setFixedShape(subBuilder.buildPartialInternal());
                        break;
                    }
                    // Repeated field-33 entries are merged, and poly-point merging appends lists.
                    // Two occurrences holding 2 and 3 points therefore leave 5 points, not the
                    // last 3.
                    case 266: {
                        // The annotation's {@link AnnotationPolyPointShapeMsg} Payload attribute, merged into any
                        // value already set.
                        AnnotationPolyPointShapeMsg.AnnotationPolyPointShapeMsgBuilder subBuilder =
                                AnnotationPolyPointShapeMsg.newBuilder();
                        if (hasPolyPointShape()) {
                            subBuilder.mergeFromMsg(getPolyPointShape());
                        }
                        input.readMessage(subBuilder, extensionRegistry);
                        setPolyPointShape(subBuilder.buildPartialInternal());
                        break;
                    }    
                    // Tag 274 is field 34, the point payload.
                    case 274: {
                        // The annotation's {@link AnnotationPointShapeMsg} Payload attribute, merged into any
                        // value already set.
                        AnnotationPointShapeMsg.AnnotationPointShapeMsgBuilder subBuilder =
                                AnnotationPointShapeMsg.newBuilder();
                        if (hasPointShape()) {
                            subBuilder.mergeFromMsg(getPointShape());
                        }
                        input.readMessage(subBuilder, extensionRegistry);
                        setPointShape(subBuilder.buildPartialInternal());
                        break;
                    }        
                    }
                }
            }
            
            /**
             * The optional bitfield for keeping track of which attributes are set.
             */
            private int bitField0;

            /**
             * Getter to check whether the type of the annotation is stored.
             * 
             * @return a boolean on whether the annotation type is set.
             */
            public boolean hasType() {
                return ((bitField0 & 0x00000001) == 0x00000001);
            }

            /**
             * Setter to set the annotation shape's stored type.
             * 
             * @param value a {@link AnnotationShapeType} to set.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setType(final AnnotationShapeType value) {
                // null is rejected, because writeTo calls getNumber on the stored type.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000001;
                type = value;
                return this;
            }
            
            /**
             * The annotation's type.
             */
            private AnnotationShapeType type = AnnotationShapeType.RECTANGLE;
            
            /**
             * Setter to set the annotation shape's stored relative magnification index.
             * 
             * @param value a double to set for the annotation's relative magnification index.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setRelativeMagnificationIndex(final double value) {
                // There is no range check. Setting -1 still marks the field present.
                bitField0 |= 0x00000002;
                relativeMagnificationIndex = value;
                return this;
            }
            
            /**
             * The annotation's relative magnification index.
             */
            private double relativeMagnificationIndex = -1D;

            /**
             * Setter to set the annotation shape's stored rotation.
             * 
             * @param value a double to set for the annotation's rotation.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setRotation(final double value) {
                bitField0 |= 0x00000004;
                rotation = value;
                return this;
            }
            
            /**
             * The annotation's rotation.
             */
            private double rotation;

            /**
             * Setter to set the annotation shape's stored perimeter.
             * 
             * @param value a double to set for the annotation's perimeter.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setPerimeter(final double value) {
                bitField0 |= 0x00000008;
                perimeter = value;
                return this;
            }
            
            /**
             * The annotation shape's perimeter.
             */
            private double perimeter;

            /**
             * Setter to set the annotation shape's stored perimeter precision.
             * 
             * @param value a double to set for the annotation's perimeter's precision value.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setPerimeterPrecision(final double value) {
                bitField0 |= 0x00000010;
                perimeterPrecision = value;
                return this;
            }
            
            /**
             * The annotation shape's perimeter's precision value.
             */
            private double perimeterPrecision;

            /**
             * Setter to set the annotation shape's stored area.
             * 
             * @param value a double to set for the annotation's area.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setArea(final double value) {
                bitField0 |= 0x00000020;
                area = value;
                return this;
            }
            
            /**
             * The annotation's area.
             */
            private double area;

            /**
             * Setter to set the annotation shape's line colour.
             * 
             * @param value a int to set the shape's line colour.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setLineColour(final int value) {
                bitField0 |= 0x00000040;
                lineColour = value;
                return this;
            }
            
            /**
             * The annotation's line colour.
             */
            private int lineColour = 0xFF00FFFF;            
            
            /**
             * Setter to set the annotation shape's line width.
             * 
             * @param value a int to set the shape's line width.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setLineWidth(final int value) {
                bitField0 |= 0x00000080;
                lineWidth = value;
                return this;
            }
            
            /**
             * The annotation's line width.
             */
            private int lineWidth = 3;              
            
            /**
             * Setter to set the annotation shape's fill colour.
             * 
             * @param value a int to set the shape's fill colour.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setFillColour(final int value) {
                bitField0 |= 0x00000100;
                fillColour = value;
                return this;
            }
            
            /**
             * The annotation's fill colour.
             */
            private int fillColour = 0xFFFFFFFF;
            
            /**
             * Setter to set the annotation shape's fill opacity.
             * 
             * @param value a int to set the shape's fill opacity.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setFillOpacity(final int value) {
                bitField0 |= 0x00000200;
                fillOpacity = value;
                return this;
            }
            
            /**
             * The annotation's fill opacity.
             */
            private int fillOpacity = 50; 
            
            /**
             * Setter to set the annotation shape's highlight colour.
             * 
             * @param value a int to set the shape's highlight colour.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setHighlightColour(final int value) {
                bitField0 |= 0x00000400;
                highlightColour = value;
                return this;
            }
            
            /**
             * The annotation's highlight colour.
             */
            private int highlightColour = 0xFFFFFFFF;

            /**
             * Setter to set the annotation shape's highlight opacity.
             * 
             * @param value a int to set the shape's highlight opacity.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setHighlightOpacity(final int value) {
                bitField0 |= 0x00000800;
                highlightOpacity = value;
                return this;
            }
            
            /**
             * The annotation's highlight opacity.
             */
            private int highlightOpacity = 50; 
            
            /**
             * Setter to set the annotation shape's title's font name.
             * 
             * @param value a {@link FontFamily} to set for the annotation shape's title's font name.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setFontName(final FontFamily value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00001000;
                fontName = value;
                return this;
            }        
            
            /**
             * The annotation's title's font name.
             */
            private FontFamily fontName = FontFamily.SANS_SERIF;

            /**
             * Setter to set the annotation shape's title's font style.
             * 
             * @param value a {@link FontStyle} to set for the annotation shape's title's font style.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setFontStyle(final FontStyle value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00002000;
                fontStyle = value;
                return this;
            }
            
            /**
             * The annotation's title's font style.
             */
            private FontStyle fontStyle = FontStyle.REGULAR;            

            /**
             * Setter to set the annotation shape's title's font size.
             * 
             * @param value a int to set for the annotation shape's title's font size.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setFontSize(final int value) {
                bitField0 |= 0x00004000;
                fontSize = value;
                return this;
            }
            
            /**
             * The annotation's title's font size.
             */
            private int fontSize = 15;             
            
            /**
             * Setter to set the annotation shape's title placement information.
             * 
             * @param value an {@link TitlePlacement} to set for the annotation shape's title placement information.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setTitlePlacement(final TitlePlacement value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00008000;
                titlePlacement = value;
                return this;
            }
            
            /**
             * The annotation's title's placement value.
             */
            private TitlePlacement titlePlacement = TitlePlacement.TOP_OR_TIP;             

            /**
             * Setter to set the annotation shape's title text colour.
             * 
             * @param colour a int colour value to set for the shape's title text colour.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setTitleTextColour(final int colour) {
                bitField0 |= 0x00010000;
                titleTextColour = colour;
                return this;
            }
            
            /**
             * The annotation's title text colour.
             */
            private int titleTextColour = 0xFF000000;
            
            /**
             * Setter to set whether the annotation's title is shown on-screen.
             * 
             * @param value a boolean to set for whether the annotation's title is shown on-screen.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setShowTitle(final boolean value) {
                bitField0 |= 0x00020000;
                showTitle = value;
                return this;
            }
            
            /**
             * The annotation's title's visibility.
             */
            private boolean showTitle = true;            
            
            /**
             * Setter to set whether the annotation's area is shown on-screen.
             * 
             * @param value a boolean to set for whether the annotation's area is shown on-screen.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setShowArea(final boolean value) {
                bitField0 |= 0x00040000;
                showArea = value;
                return this;
            }
            
            /**
             * The annotation's area's visibility.
             */
            private boolean showArea = true;              
            
            /**
             * Setter to set whether the annotation's perimeter is shown on-screen.
             * 
             * @param value a boolean to set for whether the annotation's perimeter is shown on-screen.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setShowPerimeter(final boolean value) {
                bitField0 |= 0x00080000;
                showPerimeter = value;
                return this;
            }
            
            /**
             * The annotation's perimeter's visibility.
             */
            private boolean showPerimeter = true;      
            
            /**
             * Setter to set the annotation's first frame.
             * 
             * @param value an int for the annotation's first frame.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setFirstFrame(final int value) {
                bitField0 |= 0x00100000;
                firstFrame = value;
                return this;
            }
            
            /**
             * The annotation's first frame.
             */
            private int firstFrame = -1;             
            
            /**
             * Setter to set the annotation's last frame.
             * 
             * @param value an int for the annotation's last frame.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setLastFrame(final int value) {
                bitField0 |= 0x00200000;
                lastFrame = value;
                return this;
            }
            
            /**
             * The annotation's last frame.
             */
            private int lastFrame = -1;   
            
            /**
             * Getter to check whether the optional Payload message for dual-point annotations is set.
             * 
             * @return a boolean on whether the optional Payload message for dual-point annotations is set.
             */
            public boolean hasDualPointShape() {
                return ((bitField0 & 0x00400000) == 0x00400000);
            }
            
            /**
             * Getter to retrieve the Payload message for dual-point annotations.
             * 
             * @return an {@link AnnotationDualPointShapeMsg} message.
             */
            public AnnotationDualPointShapeMsg getDualPointShape() {
                return dualPointShape;
            }
            
            /**
             * Setter to set the Payload message for dual-point annotations.
             * 
             * @param value an {@link AnnotationDualPointShapeMsg} message corresponding to the Payload of a
             * dual-point annotation shape.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setDualPointShape(final AnnotationDualPointShapeMsg value) {
                // null is rejected. A set replaces the payload, while mergeDualPointShape combines
                // it with the current one.
                if (value == null) {
                    throw new NullPointerException();
                }
                dualPointShape = value;
                bitField0 |= 0x00400000;
                return this;
            }
            
            /**
             * Setter to set the Payload message for dual-point annotations from an
             * {@link AnnotationDualPointShapeMsg.AnnotationDualPointShapeMsgBuilder}.
             * 
             * @param builderForValue a builder for a dual-point annotation.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setDualPointShapeBuilder(
                    final AnnotationDualPointShapeMsg.AnnotationDualPointShapeMsgBuilder builderForValue) {
                // Unlike setDualPointShape, this throws UninitializedMessageException when the
                // builder lacks either point.
                dualPointShape = builderForValue.buildChecked();
                bitField0 |= 0x00400000;
                return this;
            }
            
            /**
             * Setter to merge another {@link AnnotationDualPointShapeMsg} into the Payload message for
             * dual-point annotations.
             * 
             * @param value an {@link AnnotationDualPointShapeMsg} for a dual-point annotation.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */            
            public AnnotationShapeMsgBuilder mergeDualPointShape(final AnnotationDualPointShapeMsg value) {
                // Field-by-field merging happens only when a non-default payload is already set.
                // Otherwise the value is taken as it is.
                if (((bitField0 & 0x00400000) == 0x00400000) &&
                        dualPointShape != AnnotationDualPointShapeMsg.getDefaultInstance()) {
                    dualPointShape =
                            AnnotationDualPointShapeMsg.newBuilderFrom(dualPointShape)
                            .mergeFromMsg(value)
                            .buildPartialInternal();
                } else {
                    dualPointShape = value;
                }
                bitField0 |= 0x00400000;
                return this;
            }
            
            /**
             * The annotation's Payload message for dual-point annotations.
             */
            private AnnotationDualPointShapeMsg dualPointShape = AnnotationDualPointShapeMsg.getDefaultInstance();  
            
            /**
             * Getter to check whether the optional Payload message for fixed-sized annotations is set.
             * 
             * @return a boolean on whether the optional Payload message for fixed-sized annotations is set.
             */
            public boolean hasFixedShape() {
                return ((bitField0 & 0x00800000) == 0x00800000);
            }
            
            /**
             * Getter to retrieve the Payload message for fixed-sized annotations.
             * 
             * @return an {@link AnnotationFixedShapeMsg} message.
             */
            public AnnotationFixedShapeMsg getFixedShape() {
                return fixedShape;
            }
            
            /**
             * Setter to set the Payload message for fixed-sized annotations.
             * 
             * @param value an {@link AnnotationFixedShapeMsg} message corresponding to the Payload of a
             * fixed-sized annotation shape.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setFixedShape(final AnnotationFixedShapeMsg value) {
                // null is rejected. The payload need not be complete, because isInitialized checks
                // it later.
                if (value == null) {
                    throw new NullPointerException();
                }
                fixedShape = value;
                bitField0 |= 0x00800000;
                return this;
            }
            
            /**
             * Setter to set the Payload message for fixed-sized annotations from an
             * {@link AnnotationFixedShapeMsg.AnnotationFixedShapeMsgBuilder}.
             * 
             * @param builderForValue a builder for a fixed-sized annotation.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setFixedShapeBuilder(
                    final AnnotationFixedShapeMsg.AnnotationFixedShapeMsgBuilder builderForValue) {
                // This throws when the builder lacks the center, angle or length.
                fixedShape = builderForValue.buildChecked();
                bitField0 |= 0x00800000;
                return this;
            }
            
            /**
             * Setter to merge another {@link AnnotationFixedShapeMsg} into the Payload message for
             * fixed-sized annotations.
             * 
             * @param value an {@link AnnotationFixedShapeMsg} for a fixed-sized annotation.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */            
            public AnnotationShapeMsgBuilder mergeFixedShape(final AnnotationFixedShapeMsg value) {
                // This uses the same merge-or-replace rule as mergeDualPointShape.
                if (((bitField0 & 0x00800000) == 0x00800000) &&
                        fixedShape != AnnotationFixedShapeMsg.getDefaultInstance()) {
                    fixedShape =
                            AnnotationFixedShapeMsg.newBuilderFrom(fixedShape)
                            .mergeFromMsg(value)
                            .buildPartialInternal();
                } else {
                    fixedShape = value;
                }
                bitField0 |= 0x00800000;
                return this;
            }
            
            /**
             * The annotation's Payload message for fixed-sized annotations.
             */
            private AnnotationFixedShapeMsg fixedShape = AnnotationFixedShapeMsg.getDefaultInstance();  
            
            /**
             * Getter to check whether the optional Payload message for poly-point annotations is set.
             * 
             * @return a boolean on whether the optional Payload message for poly-point annotations is set.
             */
            public boolean hasPolyPointShape() {
                return ((bitField0 & 0x01000000) == 0x01000000);
            }
            
            /**
             * Getter to retrieve the Payload message for poly-point annotations.
             * 
             * @return an {@link AnnotationPolyPointShapeMsg} message.
             */
            public AnnotationPolyPointShapeMsg getPolyPointShape() {
                return polyPointShape;
            }
            
            /**
             * Setter used to set the Payload for a poly-point annotation to a value.
             * 
             * @param value an {@link AnnotationPolyPointShapeMsg} object corresponding to the Payload message.
             * @return the {@link AnnotationShapeMsgBuilder} object that was updated.
             */
            public AnnotationShapeMsgBuilder setPolyPointShape(final AnnotationPolyPointShapeMsg value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                polyPointShape = value;
                bitField0 |= 0x01000000;
                return this;
            }
            
            /**
             * Setter used to build the Payload for a poly-point annotation from an
             * {@link AnnotationPolyPointShapeMsg.AnnotationPolyPointShapeMsgBuilder} object.
             * 
             * @param builderForValue a builder for a poly-point annotation.
             * @return the {@link AnnotationShapeMsgBuilder} object that was updated.
             */
            public AnnotationShapeMsgBuilder setPolyPointShapeBuilder(
                    final AnnotationPolyPointShapeMsg.AnnotationPolyPointShapeMsgBuilder builderForValue) {
                // buildChecked never throws here, because poly-point messages have no required
                // fields.
                polyPointShape = builderForValue.buildChecked();
                bitField0 |= 0x01000000;
                return this;
            }

            /**
             * Setter used to update the current value of the Payload for a poly-point annotation (if set) with
             * the values from another {@link AnnotationPolyPointShapeMsg} object.
             * 
             * @param value an {@link AnnotationPolyPointShapeMsg} object.
             * @return the {@link AnnotationShapeMsgBuilder} object that was updated.
             */
            public AnnotationShapeMsgBuilder mergePolyPointShape(final AnnotationPolyPointShapeMsg value) {
                if (((bitField0 & 0x01000000) == 0x01000000) &&
                        polyPointShape != AnnotationPolyPointShapeMsg.getDefaultInstance()) {
                    // The poly-point merge concatenates the point lists instead of replacing them.
                    // See mergeFromMsg of the poly-point builder.
                    polyPointShape =
                            AnnotationPolyPointShapeMsg.newBuilderFrom(polyPointShape)
                            .mergeFromMsg(value).
                            buildPartialInternal();
                } else {
                    polyPointShape = value;
                }
                bitField0 |= 0x01000000;
                return this;
            }
            
            /**
             * The annotation's Payload message for poly-point annotations.
             */
            private AnnotationPolyPointShapeMsg polyPointShape = AnnotationPolyPointShapeMsg.getDefaultInstance();  

            /**
             * Getter to check whether the optional Payload message for point annotations is set.
             * 
             * @return a boolean on whether the optional Payload message for point annotations is set.
             */
            public boolean hasPointShape() {
                return ((bitField0 & 0x02000000) == 0x02000000);
            }
            
            /**
             * Getter to retrieve the Payload message for point annotations.
             * 
             * @return an {@link AnnotationPointShapeMsg} message.
             */
            public AnnotationPointShapeMsg getPointShape() {
                return pointShape;
            }
            
            /**
             * Setter to set the Payload message for point annotations.
             * 
             * @param value an {@link AnnotationPointShapeMsg} message corresponding to the Payload of a
             * point annotation shape.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setPointShape(final AnnotationPointShapeMsg value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                pointShape = value;
                bitField0 |= 0x02000000;
                return this;
            }
            
            /**
             * Setter to set the Payload message for point annotations from an
             * {@link AnnotationPointShapeMsg.AnnotationPointShapeMsgBuilder}.
             * 
             * @param builderForValue a builder for a point annotation.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */
            public AnnotationShapeMsgBuilder setPointShapeBuilder(
                    final AnnotationPointShapeMsg.AnnotationPointShapeMsgBuilder builderForValue) {
                // This throws when the point builder has no point set.
                pointShape = builderForValue.buildChecked();
                bitField0 |= 0x02000000;
                return this;
            }
            
            /**
             * Setter to merge another {@link AnnotationPointShapeMsg} into the Payload message for point
             * annotations.
             * 
             * @param value an {@link AnnotationPointShapeMsg} for a point annotation.
             * @return the {@link AnnotationShapeMsgBuilder} instance.
             */            
            public AnnotationShapeMsgBuilder mergePointShape(final AnnotationPointShapeMsg value) {
                // This uses the same merge-or-replace rule as the other payloads.
                if (((bitField0 & 0x02000000) == 0x02000000) &&
                        pointShape != AnnotationPointShapeMsg.getDefaultInstance()) {
                    pointShape =
                            AnnotationPointShapeMsg.newBuilderFrom(pointShape)
                            .mergeFromMsg(value)
                            .buildPartialInternal();
                } else {
                    pointShape = value;
                }
                bitField0 |= 0x02000000;
                return this;
            }
            
            /**
             * The annotation's Payload message for point annotations.
             */
            private AnnotationPointShapeMsg pointShape = AnnotationPointShapeMsg.getDefaultInstance();           
            
            @Override
            public com.google.protobuf.GeneratedMessageLite.Builder mergeFrom(
                    final GeneratedMessageLite other) {
                return mergeFromMsg((AnnotationShapeMsg) other);
            }

            @Override
            public com.google.protobuf.MessageLite buildPartial() {
                return buildPartialInternal();
            }

            @Override
            public com.google.protobuf.MessageLite build() {
                return buildChecked();
            }
        }
    }

    /**
     * Annotation proto message class for storing the data of a single annotation.
     *
     */
    public static final class AnnotationMsg extends GeneratedMessageLite implements AnnotationMsgOrBuilder {
        /**
         * Serial version UID.
         */
        private static final long serialVersionUID = 0L;
        
        /**
         * Default instance.
         */
        private static final AnnotationMsg defaultInstance = new AnnotationMsg(true);
        
        /**
         * This is the constructor for the default instance only. Fields are set by initFields in
         * the static block.
         */
        private AnnotationMsg(final boolean noInit) {
            // Constructor of the default instance.
        }
        
        static {
            // The static block follows the defaultInstance initialiser. initFields also triggers
            // initialisation of AnnotationShapeMsg.
            defaultInstance.initFields();
        }
        
        private AnnotationMsg(final AnnotationMsgBuilder builder) {
            super(builder);
        }

        public static AnnotationMsg getDefaultInstance() {
            return defaultInstance;
        }

        public AnnotationMsg getDefaultInstanceAlias() {
            return defaultInstance;
        }
        
        /**
         * The optional bitfield for keeping track of which attributes are set.
         */
        private int bitField0_;
        
        /**
         * Getter to check whether the ID of the annotation is stored.
         * 
         * @return a boolean on whether the annotation's ID is set.
         */
        public boolean hasId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        
        /**
         * Getter to retrieve the annotation's stored ID.
         * 
         * @return an int that represents the ID of the annotation.
         */
        public int getId() {
            // The default is 0 when unset. A stored 0 is told apart only by hasId.
            return id_;
        }
        
        /**
         * Getter to check whether the annotation's Shape object is stored.
         * 
         * @return a boolean on whether the annotation's Shape object is set.
         */
        public boolean hasShape() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        
        /**
         * Getter to retrieve the annotation's Shape object.
         * 
         * @return a {@link AnnotationShapeMsg} object that represents the annotation's shape.
         */
        public AnnotationShapeMsg getShape() {
            return shape_;
        }
        
        /**
         * Getter to check whether the annotation's Title attribute is stored.
         * 
         * @return a boolean on whether the annotation's Title attribute is set.
         */
        public boolean hasTitle() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        
        /**
         * Getter to retrieve the annotation's Title attribute.
         * 
         * @return a String representing the annotation's title attribute.
         */
        public String getTitle() {
            // title_ holds either a String (set through the builder) or a ByteString (read from
            // the wire). The getters convert lazily and cache the converted form in place.
            Object ref = title_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                // The decoded String replaces the cached bytes only when the bytes are valid
                // UTF-8. Invalid bytes stay as the ByteString, so re-serialising writes them back
                // unchanged. Each call decodes them again, with replacement characters in the
                // returned String.
                if (Internal.isValidUtf8(bs)) {
                    title_ = s;
                }
                return s;
            }
        }
        
        /**
         * Getter used to initialise a byte-buffer of the {@link #getTitle()} value.
         * 
         * @return a {@link ByteString} buffer wrapping the {@link #getTitle()} value.
         */
        private com.google.protobuf.ByteString getTitleBytes() {
            // Encoding replaces the cached String with its UTF-8 bytes. The size computation and
            // writeTo therefore share one encoding, and the following getTitle decodes again.
            Object ref = title_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                title_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }
        
        /**
         * Getter to check whether the annotation's Description attribute is stored.
         * 
         * @return a boolean on whether the annotation's Description attribute is set.
         */
        public boolean hasDescription() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        
        /**
         * Getter to retrieve the annotation's Description attribute.
         * 
         * @return a String representing the annotation's description attribute.
         */
        public String getDescription() {
            Object ref = description_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    description_ = s;
                }
                return s;
            }
        }
        
        /**
         * Getter used to initialise a byte-buffer of the {@link #getDescription()} value.
         * 
         * @return a {@link ByteString} buffer wrapping the {@link #getDescription()} value.
         */
        private com.google.protobuf.ByteString getDescriptionBytes() {
            Object ref = description_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                description_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }        
        
        /**
         * Getter to check whether the annotation's Readonly attribute is stored.
         * 
         * @return a boolean on whether the annotation's Readonly attribute is set.
         */
        public boolean hasReadonly() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        
        /**
         * Getter to retrieve the annotation's Readonly attribute.
         * 
         * @return a boolean representing whether the annotation is read-only.
         */
        public boolean getReadonly() {
            return readonly_;
        }
        
        /**
         * Getter to check whether the annotation's creator's identifier attribute is stored.
         * 
         * @return a boolean on whether the annotation's creator's identifier attribute is set.
         */
        public boolean hasCreatorId() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }
        
        /**
         * Getter to retrieve the annotation's creator's identifier attribute.
         * 
         * @return a String representing the annotation's creator's identifier.
         */
        public String getCreatorId() {
            Object ref = creatorId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    creatorId_ = s;
                }
                return s;
            }
        }
        
        /**
         * Getter used to initialise a byte-buffer of the {@link #getCreatorId()} value.
         * 
         * @return a {@link ByteString} buffer wrapping the {@link #getCreatorId()} value.
         */
        private com.google.protobuf.ByteString getCreatorIdBytes() {
            Object ref = creatorId_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                creatorId_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }    
        
        /**
         * Getter to check whether the annotation's creator's name attribute is stored.
         * 
         * @return a boolean on whether the annotation's creator's name attribute is set.
         */
        public boolean hasCreatorName() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }
        
        /**
         * Getter to retrieve the annotation's creator's name attribute.
         * 
         * @return a String representing the annotation's creator's name.
         */
        public String getCreatorName() {
            Object ref = creatorName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    creatorName_ = s;
                }
                return s;
            }
        }
        
        /**
         * Getter used to initialise a byte-buffer of the {@link #getCreatorName()} value.
         * 
         * @return a {@link ByteString} buffer wrapping the {@link #getCreatorName()} value.
         */
        private com.google.protobuf.ByteString getCreatorNameBytes() {
            Object ref = creatorName_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                creatorName_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }            

        /**
         * The util method to initialise the fields to default.
         */
        private void initFields() {
            // String fields start as empty Strings, not ByteStrings. The first serialisation
            // converts them.
            id_ = 0;
            shape_ = AnnotationShapeMsg.getDefaultInstance();
            title_ = "";
            description_ = "";
            readonly_ = false;
            creatorId_ = "";
            creatorName_ = "";
        }

        /**
         * Control variable for deciding if the AnnotationMsg is {@link #isInitialized()}.
         */
        private byte memoizedIsInitialized = -1;
        
        /**
         * The annotation's ID in a {@link AnnotationMsg} message.
         */
        private int id_;
        
        /**
         * The annotation's shape in a {@link AnnotationMsg} message.
         */
        private AnnotationShapeMsg shape_;
        
        /**
         * The annotation's title in a {@link AnnotationMsg} message.
         */
        private java.lang.Object title_;
        
        /**
         * The annotation's description in a {@link AnnotationMsg} message.
         */        
        private java.lang.Object description_;
        
        /**
         * The annotation's read-only flag in a {@link AnnotationMsg} message.
         */            
        private boolean readonly_;
        
        /**
         * The annotation's creator's ID in a {@link AnnotationMsg} message.
         */            
        private java.lang.Object creatorId_;
        
        /**
         * The annotation's creator's name in a {@link AnnotationMsg} message.
         */            
        private java.lang.Object creatorName_;
        
        /**
         * Getter to check whether the message is initialised. The ID and an initialised shape are required.
         * 
         * @return a boolean flag on whether the message is initialised.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }

            // The ID is required even though 0 is its default value. Only the presence bit counts.
            if (!hasId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasShape()) {
                memoizedIsInitialized = 0;
                return false;
            }
            // A present shape must also be complete, which means its type is set and its payloads
            // are complete.
            if (!getShape().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }
        
        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            // This fills the size caches and converts the strings to bytes before writing.
            getSerializedSize();
            if ((bitField0_ & 0x00000001) == 0x00000001) {
                output.writeInt32(1, id_);
            }
            if ((bitField0_ & 0x00000002) == 0x00000002) {
                output.writeMessage(2, shape_);
            }
            if ((bitField0_ & 0x00000004) == 0x00000004) {
                // The string fields are written from the cached UTF-8 bytes, which are the same
                // bytes counted in getSerializedSize.
                output.writeBytes(3, getTitleBytes());
            }
            if ((bitField0_ & 0x00000008) == 0x00000008) {
                output.writeBytes(4, getDescriptionBytes());
            }
            if ((bitField0_ & 0x00000010) == 0x00000010) {
                output.writeBool(5, readonly_);
            }
            if ((bitField0_ & 0x00000020) == 0x00000020) {
                output.writeBytes(6, getCreatorIdBytes());
            }
            if ((bitField0_ & 0x00000040) == 0x00000040) {
                output.writeBytes(7, getCreatorNameBytes());
            }
        }
        
        /**
         * The serialized size of this particular {@link AnnotationMsg} message.
         */
        private int memoizedSerializedSize = -1;
        
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if ((bitField0_ & 0x00000001) == 0x00000001) {
                size += CodedOutputStream.computeInt32Size(1, id_);
            }
            if ((bitField0_ & 0x00000002) == 0x00000002) {
                size += CodedOutputStream.computeMessageSize(2, shape_);
            }
            if ((bitField0_ & 0x00000004) == 0x00000004) {
                // Calling this converts the cached title to bytes, so the title is encoded once
                // and reused by writeTo.
                size += CodedOutputStream.computeBytesSize(3, getTitleBytes());
            }
            if ((bitField0_ & 0x00000008) == 0x00000008) {
                size += CodedOutputStream.computeBytesSize(4, getDescriptionBytes());
            }
            if ((bitField0_ & 0x00000010) == 0x00000010) {
                size += CodedOutputStream.computeBoolSize(5, readonly_);
            }
            if ((bitField0_ & 0x00000020) == 0x00000020) {
                size += CodedOutputStream.computeBytesSize(6, getCreatorIdBytes());
            }
            if ((bitField0_ & 0x00000040) == 0x00000040) {
                size += CodedOutputStream.computeBytesSize(7, getCreatorNameBytes());
            }

            memoizedSerializedSize = size;
            return size;
        }
        
        /**
         * Util method to generate the Protobuf serializable object.
         */
        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Getter to initialise a new AnnotationMsgBuilder.
         * 
         * @return {@link AnnotationMsgBuilder} instance.
         */
        public static AnnotationMsgBuilder newBuilder() {
            return AnnotationMsgBuilder.create();
        }

        public AnnotationMsgBuilder createBuilder() {
            return newBuilder();
        }

        public static AnnotationMsgBuilder newBuilderFrom(
                final AnnotationMsg prototype) {
            return newBuilder().mergeFromMsg(prototype);
        }

        public AnnotationMsgBuilder toBuilderCopy() {
            return newBuilderFrom(this);
        }

        @Override
        public com.google.protobuf.MessageLite.Builder toBuilder() {
            return toBuilderCopy();
        }

        @Override
        public com.google.protobuf.MessageLite.Builder newBuilderForType() {
            return createBuilder();
        }

        @Override
        public com.google.protobuf.MessageLite getDefaultInstanceForType() {
            return getDefaultInstanceAlias();
        }
        
        /**
         * Utility class to build the AnnotationMsg instances.
         *
         */
        public static final class AnnotationMsgBuilder extends GeneratedMessageLite.Builder
                implements AnnotationMsgOrBuilder {
            
            /**
             * Constructor to initialise the {@link AnnotationMsgBuilder}. It is private; instances are obtained
             * through {@link AnnotationMsg#newBuilder()}.
             */
            private AnnotationMsgBuilder() {
                maybeForceBuilderInitialization();
            }
            
            /**
             * Hook for eager builder initialisation; nothing to do here.
             */
            private void maybeForceBuilderInitialization() {}

            /**
             * Util method to create a builder for the {@link AnnotationMsg} object.
             *
             * @return an instance of the {@link AnnotationMsgBuilder} object.
             */
            private static AnnotationMsgBuilder create() {
                return new AnnotationMsgBuilder();
            }
            
            @Override
            public AnnotationMsgBuilder clear() {
                super.clear();
                
                // clear() resets to the initFields defaults and drops all seven presence bits.
                id = 0;
                bitField0 = (bitField0 & ~0x00000001);
                shape = AnnotationShapeMsg.getDefaultInstance();
                bitField0 = (bitField0 & ~0x00000002);
                title = "";
                bitField0 = (bitField0 & ~0x00000004);
                description = "";
                bitField0 = (bitField0 & ~0x00000008);
                readonly = false;
                bitField0 = (bitField0 & ~0x00000010);
                creatorId = "";
                bitField0 = (bitField0 & ~0x00000020);
                creatorName = "";
                bitField0 = (bitField0 & ~0x00000040);
                return this;
            }
            
            @Override
            public AnnotationMsgBuilder clone() {
                // Cloning builds a partial message first, so the ID and shape need not be present.
                return create().mergeFromMsg(buildPartialInternal());
            }

            @Override
            public AnnotationMsg getDefaultInstanceForType() {
                return AnnotationMsg.getDefaultInstance();
            }

            public AnnotationMsg buildChecked() {
                final AnnotationMsg result = buildPartialInternal();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * All seven values are copied whatever their bits say. String fields pass on whichever
             * form, String or ByteString, the builder holds.
             */
            public AnnotationMsg buildPartialInternal() {
                final AnnotationMsg prototypeMsg = new AnnotationMsg(this);
                int fields = bitField0;
                int builtFields = 0;
                if ((fields & 0x00000001) == 0x00000001) {
                    builtFields |= 0x00000001;
                }
                prototypeMsg.id_ = id;
                if ((fields & 0x00000002) == 0x00000002) {
                    builtFields |= 0x00000002;
                }
                prototypeMsg.shape_ = shape;
                if ((fields & 0x00000004) == 0x00000004) {
                    builtFields |= 0x00000004;
                }
                prototypeMsg.title_ = title;
                if ((fields & 0x00000008) == 0x00000008) {
                    builtFields |= 0x00000008;
                }
                prototypeMsg.description_ = description;
                if ((fields & 0x00000010) == 0x00000010) {
                    builtFields |= 0x00000010;
                }
                prototypeMsg.readonly_ = readonly;
                if ((fields & 0x00000020) == 0x00000020) {
                    builtFields |= 0x00000020;
                }
                prototypeMsg.creatorId_ = creatorId;
                if ((fields & 0x00000040) == 0x00000040) {
                    builtFields |= 0x00000040;
                }
                prototypeMsg.creatorName_ = creatorName;
                prototypeMsg.bitField0_ = builtFields;
                return prototypeMsg;
            }

            /**
             * Scalars and strings overwrite the builder's values, and the shape is merged field by
             * field. The strings are taken through their getters, so bytes read from the wire
             * arrive here as decoded Strings.
             */
            public AnnotationMsgBuilder mergeFromMsg(final AnnotationMsg prototype) {
                if (prototype == AnnotationMsg.getDefaultInstance()) {
                    return this;
                }
                if (prototype.hasId()) {
                    setId(prototype.getId());
                }
                if (prototype.hasShape()) {
                    mergeShape(prototype.getShape());
                }
                if (prototype.hasTitle()) {
                    setTitle(prototype.getTitle());
                }
                if (prototype.hasDescription()) {
                    setDescription(prototype.getDescription());
                }
                if (prototype.hasReadonly()) {
                    setReadonly(prototype.getReadonly());
                }
                if (prototype.hasCreatorId()) {
                    setCreatorId(prototype.getCreatorId());
                }
                if (prototype.hasCreatorName()) {
                    setCreatorName(prototype.getCreatorName());
                }
                return this;
            }
            
            @Override
            public final boolean isInitialized() {
                // This mirrors the message's rule: the ID and a complete shape are required.
                if (!hasId()) {
                    return false;
                }
                if (!hasShape()) {
                    return false;
                }
                if (!getShape().isInitialized()) {
                    return false;
                }
                return true;
            }
            
            @Override
            public AnnotationMsgBuilder mergeFrom(final CodedInputStream input,
                    final ExtensionRegistryLite extensionRegistry) throws IOException {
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
                    // Tag 8 is field 1 (the ID) as a varint.
                    case 8: {
                        bitField0 |= 0x00000001;
                        this.id =  input.readInt32();
                        break;
                    }
                    // Tag 18 is field 2 with wire type 2. Repeated shapes are merged into the one
                    // already read.
                    case 18: {
                        // Parse the annotation's stored shape, merged into any shape already set.
                        AnnotationShapeMsg.AnnotationShapeMsgBuilder subBuilder = AnnotationShapeMsg.newBuilder();
                        if (hasShape()) {
                            subBuilder.mergeFromMsg(getShape());
                        }
                        input.readMessage(subBuilder, extensionRegistry);
                        // The shape is built unchecked, so a shape without a type still parses.
                        // isInitialized reports it afterwards.
                        setShape(subBuilder.buildPartialInternal());
                        break;
                    }
                    case 26: {
                        // Parse the annotation's stored title.
                        bitField0 |= 0x00000004;
                        // The raw bytes are kept and decoding is deferred to getTitle, so a title
                        // that is never read is never decoded.
                        title = input.readBytes();
                        break;
                    }
                    // Tags 34, 50 and 58 are fields 4, 6 and 7. Like the title, they keep raw
                    // bytes until read.
                    case 34: {
                        // Parse the annotation's description attribute.
                        bitField0 |= 0x00000008;
                        description = input.readBytes();
                        break;
                    }
                    // Tag 40 is field 5 (the read-only flag) as a varint boolean.
                    case 40: {
                        // Parse the annotation's readonly flag as a boolean attribute.
                        bitField0 |= 0x00000010;
                        readonly = input.readBool();
                        break;
                    }
                    case 50: {
                        // Parse the annotation's creator identifier attribute.
                        bitField0 |= 0x00000020;
                        creatorId = input.readBytes();
                        break;
                    }
                    case 58: {
                        // Parse the annotation's creator name attribute.
                        bitField0 |= 0x00000040;
                        creatorName = input.readBytes();
                        break;
                    }                                
                    }
                }
            }
            
            /**
             * The optional bitfield for keeping track of which attributes are set.
             */
            private int bitField0;

            /**
             * Getter to check whether the ID of the annotation is stored.
             * 
             * @return a boolean on whether the annotation's ID is set.
             */
            public boolean hasId() {
                return (bitField0 & 0x00000001) == 0x00000001;
            }

            /**
             * Setter to set the annotation's ID value.
             * 
             * @param value a int to set.
             * @return the {@link AnnotationMsgBuilder} instance.
             */
            public AnnotationMsgBuilder setId(final int value) {
                bitField0 |= 0x00000001;
                id = value;
                return this;
            }
            
            /**
             * The annotation's ID.
             */
            private int id;
            
            /**
             * Getter to check whether the annotation's Shape object is stored.
             * 
             * @return a boolean on whether the annotation's Shape object is set.
             */
            public boolean hasShape() {
                return (bitField0 & 0x00000002) == 0x00000002;
            }

            /**
             * Getter to retrieve the annotation's Shape object.
             * 
             * @return a {@link AnnotationShapeMsg} object that represents the annotation's shape.
             */
            public AnnotationShapeMsg getShape() {
                return shape;
            }

            /**
             * Setter to set the annotation's Shape value.
             * 
             * @param value a {@link AnnotationShapeMsg} object that represents the annotation's shape.
             * @return the {@link AnnotationMsgBuilder} instance.
             */
            public AnnotationMsgBuilder setShape(final AnnotationShapeMsg value) {
                // null is rejected. A set replaces the shape, while mergeShape combines it with
                // the current one.
                if (value == null) {
                    throw new NullPointerException();
                }
                shape = value;
                bitField0 |= 0x00000002;
                return this;
            }

            /**
             * Setter to set the annotation's Shape value from a builder.
             * 
             * @param builderForValue a {@link AnnotationShapeMsg.AnnotationShapeMsgBuilder} object that builds the
             * annotation's shape.
             * @return the {@link AnnotationMsgBuilder} instance.
             */
            public AnnotationMsgBuilder setShapeBuilder(
                    final AnnotationShapeMsg.AnnotationShapeMsgBuilder builderForValue) {
                // This throws when the shape builder has no type or has an incomplete payload.
                shape = builderForValue.buildChecked();
                bitField0 |= 0x00000002;
                return this;
            }

            /**
             * Field-by-field merging happens only when a non-default shape is already set.
             * Otherwise the value is taken as it is.
             */
            public AnnotationMsgBuilder mergeShape(final AnnotationShapeMsg value) {
                if (((bitField0 & 0x00000002) == 0x00000002) && shape != 
                        AnnotationShapeMsg.getDefaultInstance()) {
                    shape = AnnotationShapeMsg.newBuilderFrom(shape).mergeFromMsg(value).buildPartialInternal();
                } else {
                    shape = value;
                }
                bitField0 |= 0x00000002;
                return this;
            }
            
            /**
             * The annotation's Shape instance for this Annotation wrapper message.
             */
            private AnnotationShapeMsg shape = AnnotationShapeMsg.getDefaultInstance();  
            
            /**
             * null is rejected. An empty string is allowed and marks the title present.
             */
            public AnnotationMsgBuilder setTitle(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000004;
                title = value;
                return this;
            }
            
            /**
             * The annotation's Title attribute.
             */
            private Object title = "";  
            
            public AnnotationMsgBuilder setDescription(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000008;
                description = value;
                return this;
            }
            
            /**
             * The annotation's Description attribute.
             */
            private Object description = "";
            
            /**
             * Setting false still marks the field present, as distinct from unset.
             */
            public AnnotationMsgBuilder setReadonly(final boolean value) {
                bitField0 |= 0x00000010;
                readonly = value;
                return this;
            }
            
            /**
             * The annotation's Readonly attribute.
             */
            private boolean readonly;              
            
            public AnnotationMsgBuilder setCreatorId(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000020;
                creatorId = value;
                return this;
            }            
            
            /**
             * The annotation's creator's identifier attribute.
             */
            private Object creatorId = "";

            public AnnotationMsgBuilder setCreatorName(final String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000040;
                creatorName = value;
                return this;
            }              
            
            /**
             * The annotation's creator's name attribute.
             */
            private Object creatorName = "";               

            @Override
            public com.google.protobuf.GeneratedMessageLite.Builder mergeFrom(
                    final GeneratedMessageLite other) {
                return mergeFromMsg((AnnotationMsg) other);
            }

            @Override
            public com.google.protobuf.MessageLite buildPartial() {
                return buildPartialInternal();
            }

            @Override
            public com.google.protobuf.MessageLite build() {
                return buildChecked();
            }
        }
    }

    /**
     * This message holds only a repeated field 1 of AnnotationMsg entries, in the order they were
     * added.
     */
    public static final class AnnotationListMsg extends GeneratedMessageLite implements AnnotationListMsgOrBuilder {
        /**
         * Serial version UID.
         */
        private static final long serialVersionUID = 0L;
        
        /**
         * Default instance.
         */
        private static final AnnotationListMsg defaultInstance = new AnnotationListMsg(true);

        /**
         * This is the constructor for the default instance only. annotations_ is null until the
         * static block runs initFields.
         */
        private AnnotationListMsg(final boolean noInit) {
            // Constructor of the default instance.
        }
        
        static {
            defaultInstance.initFields();
        }
        
        private AnnotationListMsg(final AnnotationListMsgBuilder builder) {
            super(builder);
        }

        public static AnnotationListMsg getDefaultInstance() {
            return defaultInstance;
        }

        public AnnotationListMsg getDefaultInstanceAlias() {
            return defaultInstance;
        }

        /**
         * The list of all annotations in a {@link AnnotationListMsg} message.
         */
        private List<AnnotationMsg> annotations_;

        /**
         * Getter for the annotations list.
         * 
         * @return a List of {@link AnnotationMsg} containing the annotations.
         */
        public List<AnnotationMsg> getAnnotationsList() {
            return annotations_;
        }

        /**
         * Getter for the number of {@link AnnotationMsg} objects stored.
         * 
         * @return an int with the number of stored {@link AnnotationMsg} instances.
         */
        public int getAnnotationsCount() {
            return annotations_.size();
        }

        /**
         * Getter to retrieve an annotation at index {@code index}.
         * 
         * @param index the annotation index.
         * @return the stored {@link AnnotationMsg} object at index {@code index}.
         */
        public AnnotationMsg getAnnotations(final int index) {
            // This throws IndexOutOfBoundsException outside 0 to getAnnotationsCount() - 1.
            return annotations_.get(index);
        }

        /**
         * Util method to initialise the fields of the AnnotationListMsg message.
         */
        private void initFields() {
            annotations_ = Collections.emptyList();
        }

        /**
         * Control variable for deciding if the AnnotationListMsg is {@link #isInitialized()}.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Getter to check whether the message is initialised. It is required that each Annotation proto object
         * stored in the list is initialised.
         * 
         * @return a boolean flag on whether the message is initialised.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }

            // Every entry must be complete. An empty list counts as initialised.
            for (int i = 0; i < getAnnotationsCount(); i++) {
                if (!getAnnotations(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            getSerializedSize();
            // Each annotation is written as its own field-1 entry, in list order.
            for (int i = 0; i < annotations_.size(); i++) {
                output.writeMessage(1, annotations_.get(i));
            }
        }

        /**
         * Memoised serialized size.
         */
        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            for (int i = 0; i < annotations_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(1, annotations_.get(i));
            }

            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Malformed bytes throw InvalidProtocolBufferException from mergeFrom. Well-formed bytes
         * with an incomplete annotation throw the same exception from buildParsed.
         */
        public static AnnotationListMsg parseFrom(final byte[] data) throws InvalidProtocolBufferException {
            // The byte-array mergeFrom runs this builder's tag loop over the data, and the cast
            // restores the concrete builder type.
            return ((AnnotationListMsgBuilder) newBuilder().mergeFrom(data)).buildParsed();
        }

        /**
         * Getter to initialise a new AnnotationListMsgBuilder.
         * 
         * @return {@link AnnotationListMsgBuilder} instance.
         */
        public static AnnotationListMsgBuilder newBuilder() {
            return AnnotationListMsgBuilder.create();
        }

        public AnnotationListMsgBuilder createBuilder() {
            return newBuilder();
        }

        public static AnnotationListMsgBuilder newBuilderFrom(
                final AnnotationListMsg prototype) {
            return newBuilder().mergeFromMsg(prototype);
        }

        public AnnotationListMsgBuilder toBuilderCopy() {
            return newBuilderFrom(this);
        }

        @Override
        public com.google.protobuf.MessageLite.Builder toBuilder() {
            return toBuilderCopy();
        }

        @Override
        public com.google.protobuf.MessageLite.Builder newBuilderForType() {
            return createBuilder();
        }

        @Override
        public com.google.protobuf.MessageLite getDefaultInstanceForType() {
            return getDefaultInstanceAlias();
        }
        
        /**
         * Utility class to build the {@link AnnotationListMsg} instances.
         *
         */
        public static final class AnnotationListMsgBuilder extends GeneratedMessageLite.Builder
                implements AnnotationListMsgOrBuilder {
            /**
             * Constructor to initialise the {@link AnnotationListMsgBuilder}. It is private; instances are
             * obtained through {@link AnnotationListMsg#newBuilder()}.
             */
            private AnnotationListMsgBuilder() {
                maybeForceBuilderInitialization();
            }
            
            /**
             * Hook for eager builder initialisation; nothing to do here.
             */
            private void maybeForceBuilderInitialization() {}

            /**
             * Util method to create a builder for the {@link AnnotationListMsg} object.
             *
             * @return an instance of the {@link AnnotationListMsgBuilder} object.
             */
            private static AnnotationListMsgBuilder create() {
                return new AnnotationListMsgBuilder();
            }
            
            @Override
            public AnnotationListMsgBuilder clear() {
                super.clear();
                // clear() swaps in the shared empty list and drops ownership, so the next add
                // allocates a new list.
                annotations = java.util.Collections.emptyList();
                bitField0 = (bitField0 & ~0x00000001);
                return this;
            }
            
            @Override
            public AnnotationListMsgBuilder clone() {
                // Building here freezes this builder's own list as well. Both builders copy on
                // their next add.
                return create().mergeFromMsg(buildPartialInternal());
            }

            @Override
            public AnnotationListMsg getDefaultInstanceForType() {
                return AnnotationListMsg.getDefaultInstance();
            }

            public AnnotationListMsg buildChecked() {
                final AnnotationListMsg result = buildPartialInternal();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }
            
            /**
             * This differs from buildChecked only in the exception type, so parse callers see
             * InvalidProtocolBufferException.
             */
            private AnnotationListMsg buildParsed() throws InvalidProtocolBufferException {
                AnnotationListMsg result = buildPartialInternal();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
                }
                return result;
            }

            public AnnotationListMsg buildPartialInternal() {
                final AnnotationListMsg prototypeMsg = new AnnotationListMsg(this);
                int fields = bitField0;
                // This applies the same freeze-and-share rule as the poly-point builder. The
                // annotations list is made unmodifiable and the ownership bit is cleared, so
                // addAnnotations on this builder afterwards copies it rather than changing the
                // built message.
                if (((bitField0 & 0x00000001) == 0x00000001)) {
                    annotations = java.util.Collections.unmodifiableList(annotations);
                    bitField0 = (bitField0 & ~0x00000001);
                }
                prototypeMsg.annotations_ = annotations;
                return prototypeMsg;
            }

            public AnnotationListMsgBuilder mergeFromMsg(
                    final AnnotationListMsg prototype) {
                if (prototype == AnnotationListMsg.getDefaultInstance()) {
                    return this;
                }
                if (!prototype.annotations_.isEmpty()) {
                    if (annotations.isEmpty()) {
                        // The prototype's list is shared, not copied, and the bit is cleared.
                        // Adding to this builder later therefore never reaches into the prototype.
                        annotations = prototype.annotations_;
                        bitField0 = (bitField0 & ~0x00000001);
                    } else {
                        ensureAnnotationsMutable();
                        annotations.addAll(prototype.annotations_);
                    }
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // This checks the builder's current entries one by one, without caching.
                for (int i = 0; i < getAnnotationsCount(); i++) {
                    if (!getAnnotations(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }
            
            @Override
            public AnnotationListMsgBuilder mergeFrom(final CodedInputStream input,
                    final ExtensionRegistryLite extensionRegistry) throws IOException {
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
                    // Tag 10 is field 1 with wire type 2. Each occurrence becomes a new list
                    // entry, and entries are never merged.
                    case 10: {
                        // Parse a single instance of the {@link AnnotationMsg} message.
                        AnnotationMsg.AnnotationMsgBuilder subBuilder = AnnotationMsg.newBuilder();
                        input.readMessage(subBuilder, extensionRegistry);
                        // Each entry is built unchecked, so incomplete annotations are caught once
                        // for the whole list, in buildParsed.
                        addAnnotations(subBuilder.buildPartialInternal());
                        break;
                    }                               
                    }
                }
            }
            
            /**
             * Bit field for storing whether the annotations list is mutable.
             */
            private int bitField0;

            /**
             * The annotations' payload message.
             */
            private java.util.List<AnnotationMsg> annotations = Collections.<AnnotationMsg>emptyList();
            
            /**
             * Copy-on-write: bit 0x1 means the list is this builder's own ArrayList.
             */
            private void ensureAnnotationsMutable() {
                if ((bitField0 & 0x00000001) != 0x00000001) {
                    annotations = new ArrayList<AnnotationMsg>(annotations);
                    bitField0 |= 0x00000001;
                }
            }

            public int getAnnotationsCount() {
                return annotations.size();
            }

            public AnnotationMsg getAnnotations(final int index) {
                return annotations.get(index);
            }
            
            /**
             * null is rejected before the list is copied or changed.
             */
            public AnnotationListMsgBuilder addAnnotations(final AnnotationMsg value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureAnnotationsMutable();
                annotations.add(value);
                return this;
            }

            @Override
            public com.google.protobuf.GeneratedMessageLite.Builder mergeFrom(
                    final GeneratedMessageLite other) {
                return mergeFromMsg((AnnotationListMsg) other);
            }

            @Override
            public com.google.protobuf.MessageLite buildPartial() {
                return buildPartialInternal();
            }

            @Override
            public com.google.protobuf.MessageLite build() {
                return buildChecked();
            }
        }
    }

    /**
     * The top-level message class for encapsulating the Position-dependent Annotation messages.
     *
     */
    public static final class PositionAnnotationListMsg extends GeneratedMessageLite implements PositionAnnotationListMsgOrBuilder {
        /**
         * Serial version UID.
         */
        private static final long serialVersionUID = 0L;
        
        /**
         * Default instance.
         */
        private static final PositionAnnotationListMsg defaultInstance = new PositionAnnotationListMsg(true);

        /**
         * This is the constructor for the default instance only. Both lists are null until
         * initFields runs.
         */
        private PositionAnnotationListMsg(final boolean noInit) {
            // Constructor of the default instance.
        }
        
        static {
            defaultInstance.initFields();
        }
        
        private PositionAnnotationListMsg(final PositionAnnotationListMsgBuilder builder) {
            super(builder);
        }

        public static PositionAnnotationListMsg getDefaultInstance() {
            return defaultInstance;
        }

        public PositionAnnotationListMsg getDefaultInstanceAlias() {
            return defaultInstance;
        }
        /**
         * The list of Position-dependent Annotation messages.
         */
        private List<AnnotationMsg> annotations_;
        
        /**
         * The list of Position-dependent Annotation IDs in order.
         */
        private List<Integer> orderedIds_;
        
        /**
         * The getter for the number of Position-dependent {@link AnnotationMsg} messages stored.
         * 
         * @return an int containing the stored number of Position-dependent {@link AnnotationMsg} messages.
         */
        public int getAnnotationsCount() {
            return annotations_.size();
        }

        /**
         * Getter to retrieve a stored Position-dependent {@link AnnotationMsg} Proto message object.
         * 
         * @param index the index of the annotation in the list of Position-dependent {@link AnnotationMsg} messages.
         * @return a {@link AnnotationMsg} message object for the Annotation instance at index {@code index}.
         */
        public AnnotationMsg getAnnotations(final int index) {
            return annotations_.get(index);
        }

        /**
         * Getter to retrieve the list of ordered IDs for the Position-dependent Annotation messages.
         * 
         * @return a List of int with the annotation IDs.
         */
        public List<Integer> getOrderedIdsList() {
            // The list is unmodifiable. It is the shared empty list, a frozen builder list, or a
            // list shared from a merged prototype.
            return orderedIds_;
        }
        
        /**
         * Util method to initialise the fields of the PositionAnnotationListMsg message.
         */
        private void initFields() {
            annotations_ = Collections.emptyList();
            // Both lists start as the shared empty list, so a message without entries allocates
            // nothing.
            orderedIds_ = Collections.emptyList();
        }

        /**
         * Control variable for deciding if the PositionAnnotationListMsg is {@link #isInitialized()}.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Getter to check whether the message is initialised. It is required that each Annotation proto object
         * stored in the list is initialised.
         * 
         * @return a boolean flag on whether the message is initialised.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }

            // Only the annotations are checked. The IDs are not required to match the annotations,
            // in count or in value.
            for (int i = 0; i < getAnnotationsCount(); i++) {
                if (!getAnnotations(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            getSerializedSize();
            // All annotations are written before all IDs. Any reader that expects the lists in
            // this order relies on that, because they are separate fields 1 and 2 with no link
            // between them.
            for (int i = 0; i < annotations_.size(); i++) {
                output.writeMessage(1, annotations_.get(i));
            }
            for (int i = 0; i < orderedIds_.size(); i++) {
                // Each ID gets its own tag-16 entry. The size counted in getSerializedSize adds
                // one tag byte per ID to match.
                output.writeInt32(2, orderedIds_.get(i));
            }
        }

        /**
         * Memoised serialized size.
         */
        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            for (int i = 0; i < annotations_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(1, annotations_.get(i));
            }
            
            // The IDs are written unpacked, so each one costs its varint payload plus a one-byte
            // tag (16 fits in a single byte). For IDs [5, 300] that is 1 + 2 payload bytes plus 2
            // tag bytes, 5 in total. A negative ID takes 10 payload bytes.
            int idsSize = 0;
            for (int i = 0; i < orderedIds_.size(); i++) {
                idsSize += CodedOutputStream.computeInt32SizeNoTag(orderedIds_.get(i));
            }
            size += idsSize;
            // One tag byte per ID.
            size += 1 * getOrderedIdsList().size();

            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Getter to initialise a new PositionAnnotationListMsgBuilder.
         * 
         * @return {@link PositionAnnotationListMsgBuilder} instance.
         */
        public static PositionAnnotationListMsgBuilder newBuilder() {
            return PositionAnnotationListMsgBuilder.create();
        }

        public PositionAnnotationListMsgBuilder createBuilder() {
            return newBuilder();
        }

        public static PositionAnnotationListMsgBuilder newBuilderFrom(
                final PositionAnnotationListMsg prototype) {
            return newBuilder().mergeFromMsg(prototype);
        }

        public PositionAnnotationListMsgBuilder toBuilderCopy() {
            return newBuilderFrom(this);
        }

        @Override
        public com.google.protobuf.MessageLite.Builder toBuilder() {
            return toBuilderCopy();
        }

        @Override
        public com.google.protobuf.MessageLite.Builder newBuilderForType() {
            return createBuilder();
        }

        @Override
        public com.google.protobuf.MessageLite getDefaultInstanceForType() {
            return getDefaultInstanceAlias();
        }
        
        /**
         * Utility class to build the {@link PositionAnnotationListMsg} instances.
         *
         */
        public static final class PositionAnnotationListMsgBuilder extends GeneratedMessageLite.Builder
                implements PositionAnnotationListMsgOrBuilder {
            /**
             * Constructor to initialise the {@link PositionAnnotationListMsgBuilder}. It is private; instances are
             * obtained through {@link PositionAnnotationListMsg#newBuilder()}.
             */
            private PositionAnnotationListMsgBuilder() {
                maybeForceBuilderInitialization();
            }
            
            /**
             * Hook for eager builder initialisation; nothing to do here.
             */
            private void maybeForceBuilderInitialization() {}

            /**
             * Util method to create a builder for the {@link PositionAnnotationListMsg} object.
             *
             * @return an instance of the {@link PositionAnnotationListMsgBuilder} object.
             */
            private static PositionAnnotationListMsgBuilder create() {
                return new PositionAnnotationListMsgBuilder();
            }
            
            @Override
            public PositionAnnotationListMsgBuilder clear() {
                super.clear();
                // Both lists return to the shared empty list, and both ownership bits are cleared.
                annotations = java.util.Collections.emptyList();
                bitField0 = (bitField0 & ~0x00000001);
                orderedIds = java.util.Collections.emptyList();
                bitField0 = (bitField0 & ~0x00000002);
                return this;
            }
            
            @Override
            public PositionAnnotationListMsgBuilder clone() {
                // Building here freezes this builder's own lists, so both builders copy on their
                // next add.
                return create().mergeFromMsg(buildPartialInternal());
            }

            @Override
            public PositionAnnotationListMsg getDefaultInstanceForType() {
                return PositionAnnotationListMsg.getDefaultInstance();
            }

            public PositionAnnotationListMsg buildChecked() {
                final PositionAnnotationListMsg result = buildPartialInternal();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public PositionAnnotationListMsg buildPartialInternal() {
                final PositionAnnotationListMsg prototypeMsg = new PositionAnnotationListMsg(this);
                int fields = bitField0;
                // Each list has its own ownership bit: 0x1 for annotations, 0x2 for ordered IDs.
                // They are frozen independently, and a list that was never written to stays as the
                // shared empty list.
                if (((bitField0 & 0x00000001) == 0x00000001)) {
                    annotations = java.util.Collections.unmodifiableList(annotations);
                    bitField0 = (bitField0 & ~0x00000001);
                }
                prototypeMsg.annotations_ = annotations;
                // The ordered IDs list is frozen the same way as the annotations. A later
                // addOrderedIds call on this builder copies the list first.
                if (((bitField0 & 0x00000002) == 0x00000002)) {
                    orderedIds = java.util.Collections.unmodifiableList(orderedIds);
                    bitField0 = (bitField0 & ~0x00000002);
                }
                prototypeMsg.orderedIds_ = orderedIds;
                return prototypeMsg;
            }

            public PositionAnnotationListMsgBuilder mergeFromMsg(
                    final PositionAnnotationListMsg prototype) {
                // The default instance has two empty lists, so merging it would change nothing.
                if (prototype == PositionAnnotationListMsg.getDefaultInstance()) {
                    return this;
                }
                if (!prototype.annotations_.isEmpty()) {
                    if (annotations.isEmpty()) {
                        // This uses the same sharing rule as for ordered IDs below. It takes the
                        // prototype's annotations by reference only when this builder has none of
                        // its own.
                        annotations = prototype.annotations_;
                        bitField0 = (bitField0 & ~0x00000001);
                    } else {
                        ensureAnnotationsMutable();
                        annotations.addAll(prototype.annotations_);
                    }
                }
                // Ordered IDs from the prototype are appended after any already held. There is no
                // de-duplication, so merging the same message twice repeats every ID.
                if (!prototype.orderedIds_.isEmpty()) {
                    if (orderedIds.isEmpty()) {
                        orderedIds = prototype.orderedIds_;
                        bitField0 = (bitField0 & ~0x00000002);
                    } else {
                        ensureOrderedIdsMutable();
                        orderedIds.addAll(prototype.orderedIds_);
                    }
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                for (int i = 0; i < getAnnotationsCount(); i++) {
                    if (!getAnnotations(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }
            
            @Override
            public PositionAnnotationListMsgBuilder mergeFrom(final CodedInputStream input,
                    final ExtensionRegistryLite extensionRegistry) throws IOException {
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
                    // Tag 10 is field 1 with wire type 2. Each occurrence adds one annotation,
                    // built unchecked.
                    case 10: {
                        // Parse a single instance of the {@link AnnotationMsg} message.
                        AnnotationMsg.AnnotationMsgBuilder subBuilder = AnnotationMsg.newBuilder();
                        input.readMessage(subBuilder, extensionRegistry);
                        addAnnotations(subBuilder.buildPartialInternal());
                        break;
                    }       
                    // Tag 16 is field 2 as a plain varint, one ID per occurrence. This is the form
                    // writeTo produces.
                    case 16: {
                        ensureOrderedIdsMutable();
                        orderedIds.add(input.readInt32());
                        break;
                    }
                    // Tag 18 is field 2 with wire type 2, the packed form of the ordered IDs: a
                    // byte length followed by back-to-back varints. The reader accepts it even
                    // though writeTo only emits the unpacked tag 16, so both encodings parse into
                    // the same list.
                    case 18: {
                        // Packed encoding of the ordered IDs.
                        int length = input.readRawVarint32();
                        // pushLimit makes the stream stop at the end of the packed block, so the
                        // loop below cannot read into the next field. It returns the outer limit,
                        // which popLimit must restore.
                        int limit = input.pushLimit(length);
                        // A zero length yields no IDs. A length that ends inside a varint makes
                        // readInt32 fail instead of reading past the block.
                        while (input.getBytesUntilLimit() > 0) {
                            addOrderedIds(input.readInt32());
                        }
                        input.popLimit(limit);
                        break;
                    }                                    
                    }
                }
            }
            
            /**
             * Bit field for storing which lists are mutable.
             */
            private int bitField0;

            /**
             * The annotations' payload message.
             */
            private java.util.List<AnnotationMsg> annotations = Collections.<AnnotationMsg>emptyList();
            
            /**
             * Copy-on-write for annotations, tracked by bit 0x1.
             */
            private void ensureAnnotationsMutable() {
                if ((bitField0 & 0x00000001) != 0x00000001) {
                    annotations = new ArrayList<AnnotationMsg>(annotations);
                    bitField0 |= 0x00000001;
                }
            }

            public int getAnnotationsCount() {
                return annotations.size();
            }

            public AnnotationMsg getAnnotations(final int index) {
                return annotations.get(index);
            }
            
            public PositionAnnotationListMsgBuilder addAnnotations(final AnnotationMsg value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureAnnotationsMutable();
                annotations.add(value);
                return this;
            }
            
            /**
             * The payload's list of ordered IDs for the Annotation messages.
             */
            private java.util.List<Integer> orderedIds = Collections.<Integer>emptyList();

            /**
             * Copy-on-write for IDs, tracked by bit 0x2, separately from the annotations.
             */
            private void ensureOrderedIdsMutable() {
                if ((bitField0 & 0x00000002) != 0x00000002) {
                    orderedIds = new ArrayList<Integer>(orderedIds);
                    bitField0 |= 0x00000002;
                }
            }
            
            /**
             * An int parameter means null can never enter the IDs list, so unboxing in writeTo
             * cannot fail on values added here.
             */
            public PositionAnnotationListMsgBuilder addOrderedIds(final int value) {
                ensureOrderedIdsMutable();
                orderedIds.add(value);
                return this;
            }

            @Override
            public com.google.protobuf.GeneratedMessageLite.Builder mergeFrom(
                    final GeneratedMessageLite other) {
                return mergeFromMsg((PositionAnnotationListMsg) other);
            }

            @Override
            public com.google.protobuf.MessageLite buildPartial() {
                return buildPartialInternal();
            }

            @Override
            public com.google.protobuf.MessageLite build() {
                return buildChecked();
            }
        }
    }

    /**
     * Annotation proto message class for storing the allowed actions on annotations.
     *
     */
    public static final class AnnotationsAllowedActionsMsg extends GeneratedMessageLite implements AnnotationsAllowedActionsMsgOrBuilder {
        /**
         * Serial version UID.
         */
        private static final long serialVersionUID = 0L;
        
        /**
         * Default instance.
         */
        private static final AnnotationsAllowedActionsMsg defaultInstance = new AnnotationsAllowedActionsMsg(true);
        
        /**
         * The Annotation action types associated with this message.
         */
        public enum Action implements Internal.EnumLite {
            /**
             * The wire numbers are 0–3, equal to the declaration order.
             */
            NONE(0, 0),
            READ(1, 1),
            CREATE_EDIT_DELETE(2, 2),
            REORDER(3, 3),
            ;

            private final int value;

            @Override
            public final int getNumber() { return value; }

            /**
             * Any number outside 0–3 returns null.
             */
            public static Action forNumber(int value) {
                switch (value) {
                    case 0: return NONE;
                    case 1: return READ;
                    case 2: return CREATE_EDIT_DELETE;
                    case 3: return REORDER;
                    default: return null;
                }
            }

            private static Internal.EnumLiteMap<Action> valueMap =
                    new Internal.EnumLiteMap() {
                public Action lookupNumber(final int number) {
                    return forNumber(number);
                }

                @Override
                public Internal.EnumLite findValueByNumber(int number) {
                    return lookupNumber(number);
                }
            };
            
            private Action(final int index, final int value) {
                this.value = value;
            }
        }

        /**
         * This is the constructor for the default instance only. Fields are set in the static
         * block.
         */
        private AnnotationsAllowedActionsMsg(final boolean noInit) {
            // Constructor of the default instance.
        }
        
        static {
            defaultInstance.initFields();
        }
        
        private AnnotationsAllowedActionsMsg(final AnnotationsAllowedActionsMsgBuilder builder) {
            super(builder);
        }

        public static AnnotationsAllowedActionsMsg getDefaultInstance() {
            return defaultInstance;
        }

        public AnnotationsAllowedActionsMsg getDefaultInstanceAlias() {
            return defaultInstance;
        }
        /**
         * A shared reference for the Annotations Allowed Actions message.
         */
        private java.lang.Object reference_;
        
        /**
         * The allowed action carried by the Annotations Allowed Actions message.
         */
        private Action allowedActions_;
        
        /**
         * Getter to check whether the message's 'reference' field is set.
         * 
         * @return a boolean on whether the message's 'reference' field is set.
         */
        public boolean hasReference() {
            // Bit 0x1 tracks field 1. An empty reference that was set still counts as present.
            return (bitField0_ & 0x00000001) == 0x00000001;
        }
        
        /**
         * Getter for the message's reference.
         * 
         * @return a String representing the reference field of the message.
         */
        public String getReference() {
            Object ref = reference_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
                // This follows the same String-or-ByteString caching as the annotation title. Only
                // valid UTF-8 is cached as a String.
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    reference_ = s;
                }
                return s;
            }
        }

        /**
         * Encoding replaces a cached String with its UTF-8 bytes, so the size and the written
         * bytes come from one encoding.
         */
        private com.google.protobuf.ByteString getReferenceBytes() {
            Object ref = reference_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                reference_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Getter to check whether the message's 'allowedActions' field is set.
         * 
         * @return a boolean on whether the message's 'allowedActions' field is set.
         */
        public boolean hasAllowedActions() {
            // Bit 0x2 tracks field 2. NONE that was set explicitly counts as present, while the
            // unset default NONE does not.
            return (bitField0_ & 0x00000002) == 0x00000002;
        }

        /**
         * Getter for the message's allowed actions as an {@link Action} value.
         * 
         * @return an {@link Action} representing the allowed actions for the Annotations shared via this message.
         */
        public Action getAllowedActions() {
            return allowedActions_;
        }

        /**
         * Optional bit field for storing which fields are present.
         */
        private int bitField0_;

        /**
         * Util method to initialise the fields of the AnnotationsAllowedActionsMsg message.
         */
        private void initFields() {
            // The unset defaults are an empty reference and NONE. Neither satisfies isInitialized
            // without its presence bit.
            reference_ = "";
            allowedActions_ = Action.NONE;
        }

        /**
         * Control variable for deciding if the AnnotationsAllowedActionsMsg is {@link #isInitialized()}.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Getter to check whether the message is initialised. It is required to have both the reference and the
         * allowed actions set (marked in the mandatory bitfield).
         * 
         * @return a boolean flag on whether the message is initialised.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            // Both fields are required. The first missing one decides the result, and the false
            // result is cached.
            if (!hasReference()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasAllowedActions()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((bitField0_ & 0x00000001) == 0x00000001) {
                // The reference is written from its cached UTF-8 bytes with tag 10.
                output.writeBytes(1, getReferenceBytes());
            }
            if ((bitField0_ & 0x00000002) == 0x00000002) {
                // The action is written by its wire number with tag 16, as a one-byte varint for
                // the values 0–3.
                output.writeEnum(2, allowedActions_.getNumber());
            }
        }

        /**
         * Memoised serialized size.
         */
        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if ((bitField0_ & 0x00000001) == 0x00000001) {
                size += CodedOutputStream.computeBytesSize(1, getReferenceBytes());
            }
            if ((bitField0_ & 0x00000002) == 0x00000002) {
                size += CodedOutputStream.computeEnumSize(2, allowedActions_.getNumber());
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Malformed bytes, or a message missing its reference or action, throw
         * InvalidProtocolBufferException.
         */
        public static AnnotationsAllowedActionsMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return ((AnnotationsAllowedActionsMsgBuilder) newBuilder().mergeFrom(data)).buildParsed();
        }

        /**
         * Getter to initialise a new AnnotationsAllowedActionsMsgBuilder.
         * 
         * @return {@link AnnotationsAllowedActionsMsgBuilder} instance.
         */
        public static AnnotationsAllowedActionsMsgBuilder newBuilder() {
            return AnnotationsAllowedActionsMsgBuilder.create();
        }

        public AnnotationsAllowedActionsMsgBuilder createBuilder() {
            return newBuilder();
        }

        public static AnnotationsAllowedActionsMsgBuilder newBuilderFrom(
                final AnnotationsAllowedActionsMsg prototype) {
            return newBuilder().mergeFromMsg(prototype);
        }

        public AnnotationsAllowedActionsMsgBuilder toBuilderCopy() {
            return newBuilderFrom(this);
        }

        @Override
        public com.google.protobuf.MessageLite.Builder toBuilder() {
            return toBuilderCopy();
        }

        @Override
        public com.google.protobuf.MessageLite.Builder newBuilderForType() {
            return createBuilder();
        }

        @Override
        public com.google.protobuf.MessageLite getDefaultInstanceForType() {
            return getDefaultInstanceAlias();
        }

        /**
         * Utility class for generating AnnotationsAllowedActionsMsg messages.
         *
         */
        public static final class AnnotationsAllowedActionsMsgBuilder extends GeneratedMessageLite.Builder
                implements AnnotationsAllowedActionsMsgOrBuilder {
            /**
             * Creates a builder with default values for attributes.
             */
            private AnnotationsAllowedActionsMsgBuilder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {}

            private static AnnotationsAllowedActionsMsgBuilder create() {
                return new AnnotationsAllowedActionsMsgBuilder();
            }

            @Override
            public AnnotationsAllowedActionsMsgBuilder clear() {
                super.clear();
                // clear() resets to the initFields defaults and drops both presence bits.
                reference = "";
                bitField0 = (bitField0 & ~0x00000001);
                allowedActions = Action.NONE;
                bitField0 = (bitField0 & ~0x00000002);
                return this;
            }

            @Override
            public AnnotationsAllowedActionsMsgBuilder clone() {
                return create().mergeFromMsg(buildPartialInternal());
            }

            @Override
            public AnnotationsAllowedActionsMsg getDefaultInstanceForType() {
                return AnnotationsAllowedActionsMsg.getDefaultInstance();
            }

            public AnnotationsAllowedActionsMsg buildChecked() {
                final AnnotationsAllowedActionsMsg result = buildPartialInternal();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * This converts a missing required field into InvalidProtocolBufferException for
             * parseFrom callers.
             */
            private AnnotationsAllowedActionsMsg buildParsed() throws InvalidProtocolBufferException {
                AnnotationsAllowedActionsMsg result = buildPartialInternal();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
                }
                return result;
            }

            /**
             * Both values are copied whatever their bits say. The reference passes on whichever
             * form, String or ByteString, the builder holds.
             */
            public AnnotationsAllowedActionsMsg buildPartialInternal() {
                final AnnotationsAllowedActionsMsg prototypeMsg = new AnnotationsAllowedActionsMsg(this);
                int fields = bitField0;
                int builtFields = 0;
                if ((fields & 0x00000001) == 0x00000001) {
                    builtFields |= 0x00000001;
                }
                prototypeMsg.reference_ = reference;
                if ((fields & 0x00000002) == 0x00000002) {
                    builtFields |= 0x00000002;
                }
                prototypeMsg.allowedActions_ = allowedActions;
                prototypeMsg.bitField0_ = builtFields;
                return prototypeMsg;
            }

            public AnnotationsAllowedActionsMsgBuilder mergeFromMsg(
                    final AnnotationsAllowedActionsMsg prototype) {
                if (prototype == AnnotationsAllowedActionsMsg.getDefaultInstance()) {
                    return this;
                }
                // Both fields overwrite. A reference read from the wire arrives here already
                // decoded to a String by getReference.
                if (prototype.hasReference()) {
                    setReference(prototype.getReference());
                }
                if (prototype.hasAllowedActions()) {
                    setAllowedActions(prototype.getAllowedActions());
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasReference()) {
                    return false;
                }
                if (!hasAllowedActions()) {
                    return false;
                }
                return true;
            }

            @Override
            public AnnotationsAllowedActionsMsgBuilder mergeFrom(final CodedInputStream input,
                    final ExtensionRegistryLite extensionRegistry) throws IOException {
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
                    // Tag 10 is field 1 with wire type 2. The raw bytes are kept, and decoding is
                    // deferred to getReference.
                    case 10: {
                        bitField0 |= 0x00000001;
                        reference = input.readBytes();
                        break;
                    }
                    // Tag 16 is field 2 as a varint enum.
                    case 16: {
                        // Check if valid enum value for the allowed actions.
                        Action action = Action.forNumber(input.readEnum());
                        // An unknown action number is consumed and ignored. hasAllowedActions
                        // stays false unless an earlier valid value set it, so such a message
                        // fails buildParsed.
                        if (action != null) {
                            bitField0 |= 0x00000002;
                            allowedActions = action;
                        }
                        break;
                    }                               
                    }
                }
            }

            /**
             * Optional bit field for storing which fields are present.
             */
            private int bitField0;

            /**
             * A shared reference for the Annotations Allowed Actions message.
             */
            private java.lang.Object reference = "";
            
            /**
             * Getter to check whether the message's 'reference' field is set.
             * 
             * @return a boolean on whether the message's 'reference' field is set.
             */
            public boolean hasReference() {
                return (bitField0 & 0x00000001) == 0x00000001;
            }

            /**
             * Setter for the message's reference.
             * 
             * @param value a String representing the reference field of the message to set.
             * @return the {@link AnnotationsAllowedActionsMsgBuilder} instance.
             */
            public AnnotationsAllowedActionsMsgBuilder setReference(String value) {
                // null is rejected. An empty string is allowed and marks the reference present.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000001;
                reference = value;
                return this;
            }

            /**
             * The allowed action carried by the Annotations Allowed Actions message.
             */
            private Action allowedActions = Action.NONE;

            /**
             * Getter to check whether the message's 'allowedActions' field is set.
             * 
             * @return a boolean on whether the message's 'allowedActions' field is set.
             */
            public boolean hasAllowedActions() {
                return (bitField0 & 0x00000002) == 0x00000002;
            }

            /**
             * Setter for the message's allowed actions as an {@link Action} value.
             * 
             * @param value an {@link Action} representing the allowed actions for the Annotations shared via
             * this message.
             * @return the {@link AnnotationsAllowedActionsMsgBuilder} instance.
             */
            public AnnotationsAllowedActionsMsgBuilder setAllowedActions(Action value) {
                // null is rejected, because writeTo calls getNumber on the stored action.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000002;
                allowedActions = value;
                return this;
            }

            @Override
            public com.google.protobuf.MessageLite buildPartial() {
                return buildPartialInternal();
            }

            @Override
            public com.google.protobuf.MessageLite build() {
                return buildChecked();
            }

            @Override
            public com.google.protobuf.GeneratedMessageLite.Builder mergeFrom(
                    final GeneratedMessageLite other) {
                return mergeFromMsg((AnnotationsAllowedActionsMsg) other);
            }
        }
    }
}
