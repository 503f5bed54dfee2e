/*
 * Defines seven protocol buffer lite message types for image reports. Each type is an immutable
 * message class paired with a nested mutable builder. Callers fill a builder through its setters
 * or merge methods, then call build(), which rejects a message missing a required field, or
 * buildPartial(), which does not check. Serialization goes through writeTo, which relies on
 * getSerializedSize having computed and cached the byte count first. Parsing runs the other way:
 * each static parseFrom feeds bytes into a fresh builder's tag loop in mergeFrom(CodedInputStream,
 * ...) and then calls buildParsed. In the builders of the two list messages, bit 0x1 of bitField0_
 * does not mean presence; it marks whether the list is a private mutable copy that may be changed
 * in place.
 */
package com.quatetix.mscope.media.comm.service.report;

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
 * Only a container: it has no state of its own, and all behaviour lives in the nested message and
 * builder classes.
 */
public final class ReportProtos {
	/**
	 * Message with required id (field 1) and meta_data (field 2) and optional image_url (field 3)
	 * and thumbnail_url (field 4); it is also the element type of ReportImageListMsg.
	 */
	public static final class ReportImageMsg extends GeneratedMessageLite implements
			ReportImageMsgOrBuilder {
		// Use ReportImageMsg.newBuilder() to construct.
		private ReportImageMsg(ReportImageMsgBuilder builder) {
			// The superclass receives the builder, but field values are assigned afterwards by the
			// builder's buildPartial, so they are unset when this constructor returns.
			super(builder);
		}

		/**
		 * Used here only by the static initializer to create the default instance; its fields stay
		 * null or zero until initFields runs.
		 */
		private ReportImageMsg(boolean noInit) {
		}

		/**
		 * Shared empty message: its bitField0_ is zero, so every has method returns false, and the
		 * builder's mergeFrom compares against it by identity to skip merging entirely.
		 */
		private static final ReportImageMsg defaultInstance;

		public static ReportImageMsg getDefaultInstance() {
			return defaultInstance;
		}

		public ReportImageMsg getDefault() {
			return defaultInstance;
		}

		/**
		 * Presence bits: 0x1 id, 0x2 metaData, 0x4 imageUrl, 0x8 thumbnailUrl; only buildPartial
		 * sets them, by copying the builder's bits.
		 */
		private int bitField0_;
		// required int32 id = 1;
		private int id_;

		/**
		 * Needed because id_ defaults to 0, so getId alone cannot tell an explicit 0 from an
		 * absent field.
		 */
		public boolean hasId() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		public int getId() {
			return id_;
		}

		// required bytes meta_data = 2;
		private ByteString metaData_;

		public boolean hasMetaData() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		public ByteString getMetaData() {
			return metaData_;
		}

		// optional string image_url = 3;
		private Object imageUrl_;

		/**
		 * imageUrl_ holds either a String (set through the builder) or a ByteString (read from the
		 * wire); getImageUrl and getImageUrlBytes convert between the two on demand and keep the
		 * converted form.
		 */
		public boolean hasImageUrl() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}

		/**
		 * A parsed value arrives as raw bytes and is decoded here; the String replaces the bytes
		 * only when they are valid UTF-8, so later calls return it directly, otherwise the decoded
		 * text is returned but the original bytes stay in the field and writeTo still emits them
		 * unchanged.
		 */
		public String getImageUrl() {
			Object ref = imageUrl_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (Internal.isValidUtf8(bs)) {
					imageUrl_ = s;
				}
				return s;
			}
		}

		/**
		 * Reverse conversion used by writeTo and getSerializedSize: a String is encoded to UTF-8
		 * once and the ByteString is stored, so both methods see the same bytes, e.g. "ab" becomes
		 * a 2-byte ByteString.
		 */
		private ByteString getImageUrlBytes() {
			Object ref = imageUrl_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				imageUrl_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// optional string thumbnail_url = 4;
		private Object thumbnailUrl_;

		public boolean hasThumbnailUrl() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}

		/**
		 * Same lazy UTF-8 decoding and caching rule as getImageUrl, applied to thumbnailUrl_.
		 */
		public String getThumbnailUrl() {
			Object ref = thumbnailUrl_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (Internal.isValidUtf8(bs)) {
					thumbnailUrl_ = s;
				}
				return s;
			}
		}

		/**
		 * Same one-time UTF-8 encoding as getImageUrlBytes, applied to thumbnailUrl_.
		 */
		private ByteString getThumbnailUrlBytes() {
			Object ref = thumbnailUrl_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				thumbnailUrl_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Sets the protocol defaults (0, empty bytes, empty strings); in this class it runs only
		 * on the default instance, because built messages get every field assigned by
		 * buildPartial.
		 */
		private void initFields() {
			id_ = 0;
			metaData_ = ByteString.EMPTY;
			imageUrl_ = "";
			thumbnailUrl_ = "";
		}

		/**
		 * Cache for isInitialized: -1 means not yet computed, 0 false, 1 true; caching holds
		 * because buildPartial is the only place that sets a built message's presence bits.
		 */
		private byte memoizedIsInitialized = -1;

		/**
		 * Only the two required fields are checked; the URLs may be absent. Example: a builder
		 * with only setId(7) gives false here, so build() throws and buildParsed reports a parse
		 * error.
		 */
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
				return isInitialized == 1;

			if (!hasId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasMetaData()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			// Computes and caches the size before anything is written, matching the order the
			// library expects of writeTo.
			getSerializedSize();
			// Fields are written in ascending field number and only when their presence bit is
			// set, so an unset field costs no bytes even if it holds a default value.
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeInt32(1, id_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeBytes(2, metaData_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeBytes(3, getImageUrlBytes());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeBytes(4, getThumbnailUrlBytes());
			}
		}

		/**
		 * -1 marks the size as not yet computed; the value is stored on first call to
		 * getSerializedSize.
		 */
		private int memoizedSerializedSize = -1;

		/**
		 * Sums tag plus payload for each present field. Example: id 5 and 3 bytes of meta_data
		 * give computeInt32Size = 1 tag byte + 1 varint byte = 2 and computeBytesSize = 1 tag + 1
		 * length + 3 = 5, total 7; a negative id takes a 10-byte varint, so 11 for that field.
		 */
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeInt32Size(1, id_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeBytesSize(2, metaData_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				// Calling getImageUrlBytes here also stores the encoded bytes, so the following
				// writeTo reuses them instead of re-encoding.
				size += CodedOutputStream
						.computeBytesSize(3, getImageUrlBytes());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream.computeBytesSize(4,
						getThumbnailUrlBytes());
			}
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@java.lang.Override
		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * mergeFrom(byte[]) comes from the library's base builder and returns the base type, hence
		 * the cast; malformed bytes throw there, and buildParsed then turns a missing required
		 * field into InvalidProtocolBufferException.
		 */
		public static ReportImageMsg parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return ((ReportImageMsgBuilder) newBuilder().mergeFrom(data)).buildParsed();
		}

		public static ReportImageMsgBuilder newBuilder() {
			return ReportImageMsgBuilder.create();
		}

		public ReportImageMsgBuilder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Copies into a fresh builder only the fields whose presence bit is set on the prototype.
		 */
		public static ReportImageMsgBuilder newBuilder(ReportImageMsg prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		/**
		 * The returned builder is independent of this message: later setter calls on it replace
		 * builder fields and never change this instance.
		 */
		public ReportImageMsgBuilder toBuilder() {
			return newBuilder(this);
		}

		public MessageLite getDefaultInstanceForType() {
			return getDefault();
		}

		/**
		 * Holds its own copy of every field plus its own presence bits; each build or buildPartial
		 * copies them into a new message, so one builder can produce several messages.
		 */
		public static final class ReportImageMsgBuilder extends
				GeneratedMessageLite.Builder implements ReportImageMsgOrBuilder {
			// Construct using ReportImageMsg.newBuilder()
			private ReportImageMsgBuilder() {
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
			}

			private static ReportImageMsgBuilder create() {
				return new ReportImageMsgBuilder();
			}

			/**
			 * Resets each field to its default and clears its presence bit, leaving the builder as
			 * if newly created.
			 */
			public ReportImageMsgBuilder clear() {
				super.clear();
				id_ = 0;
				bitField0_ = (bitField0_ & ~0x00000001);
				metaData_ = ByteString.EMPTY;
				bitField0_ = (bitField0_ & ~0x00000002);
				imageUrl_ = "";
				bitField0_ = (bitField0_ & ~0x00000004);
				thumbnailUrl_ = "";
				bitField0_ = (bitField0_ & ~0x00000008);
				return this;
			}

			/**
			 * Goes through buildPartial, so a builder still missing required fields can be cloned
			 * without an exception; only set fields are carried over by mergeFrom.
			 */
			public ReportImageMsgBuilder clone() {
				return create().mergeFrom(buildPartial());
			}

			public ReportImageMsg getDefaultInstanceForType() {
				return ReportImageMsg.getDefaultInstance();
			}

			/**
			 * Throws the library's unchecked UninitializedMessageException when id or meta_data is
			 * missing; use buildPartial to skip the check.
			 */
			public ReportImageMsg build() {
				ReportImageMsg result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Same check as build, but the failure is converted to the checked
			 * InvalidProtocolBufferException that parseFrom declares.
			 */
			private ReportImageMsg buildParsed()
					throws InvalidProtocolBufferException {
				ReportImageMsg result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result)
							.asInvalidProtocolBufferException();
				}
				return result;
			}

			/**
			 * Values are copied unconditionally, while only set bits are copied; an unset field
			 * therefore carries the builder's default (0, empty bytes or ""), so its getter on the
			 * message still returns a non-null default.
			 */
			public ReportImageMsg buildPartial() {
				ReportImageMsg result = new ReportImageMsg(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.id_ = id_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.metaData_ = metaData_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.imageUrl_ = imageUrl_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.thumbnailUrl_ = thumbnailUrl_;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			/**
			 * Each field set in other overwrites the builder's value; fields unset in other leave
			 * the builder untouched. Example: builder id 1, other with only thumbnail_url set,
			 * result keeps id 1 and gains the thumbnail URL.
			 */
			public ReportImageMsgBuilder mergeFrom(ReportImageMsg other) {
				if (other == ReportImageMsg.getDefaultInstance())
					return this;
				if (other.hasId()) {
					setId(other.getId());
				}
				if (other.hasMetaData()) {
					setMetaData(other.getMetaData());
				}
				if (other.hasImageUrl()) {
					// getImageUrl decodes other's bytes into a String here, so the builder stores
					// a String rather than the raw ByteString.
					setImageUrl(other.getImageUrl());
				}
				if (other.hasThumbnailUrl()) {
					setThumbnailUrl(other.getThumbnailUrl());
				}
				return this;
			}

			/**
			 * Same rule as the message's isInitialized but not cached, because builder fields can
			 * still change.
			 */
			public final boolean isInitialized() {
				if (!hasId()) {

					return false;
				}
				if (!hasMetaData()) {

					return false;
				}
				return true;
			}

			/**
			 * Reads tags until end of input; a tag is field number shifted left 3 bits OR wire
			 * type, so 8 is field 1 varint and 18, 26, 34 are fields 2, 3, 4 length-delimited. A
			 * field seen twice keeps the last value.
			 */
			public ReportImageMsgBuilder mergeFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					// readTag returns 0 at the end of the input, which finishes the message.
					case 0:

						return this;
					default: {
						// Unrecognised tags are skipped by the library; a false return signals an
						// end-group tag, which also ends this message.
						if (!parseUnknownField(input, extensionRegistry, tag)) {

							return this;
						}
						break;
					}
					case 8: {
						bitField0_ |= 0x00000001;
						id_ = input.readInt32();
						break;
					}
					case 18: {
						bitField0_ |= 0x00000002;
						metaData_ = input.readBytes();
						break;
					}
					case 26: {
						bitField0_ |= 0x00000004;
						// The URL is stored as raw bytes, and UTF-8 decoding is deferred to
						// getImageUrl.
						imageUrl_ = input.readBytes();
						break;
					}
					case 34: {
						bitField0_ |= 0x00000008;
						thumbnailUrl_ = input.readBytes();
						break;
					}
					}
				}
			}

			/**
			 * Builder presence bits, same layout as the message's: 0x1 id, 0x2 metaData, 0x4
			 * imageUrl, 0x8 thumbnailUrl.
			 */
			private int bitField0_;

			// required int32 id = 1;
			private int id_;

			public boolean hasId() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * Accepts any int32, including negative values and 0; setting the bit is what makes id
			 * count as present.
			 */
			public ReportImageMsgBuilder setId(int value) {
				bitField0_ |= 0x00000001;
				id_ = value;

				return this;
			}

			// required bytes meta_data = 2;
			private ByteString metaData_ = ByteString.EMPTY;

			public boolean hasMetaData() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			/**
			 * Null is rejected before any state changes, so a failed call leaves the builder as it
			 * was; an empty ByteString is accepted and counts as set.
			 */
			public ReportImageMsgBuilder setMetaData(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				metaData_ = value;

				return this;
			}

			// optional string image_url = 3;
			private Object imageUrl_ = "";

			/**
			 * Stores the String directly; encoding to UTF-8 happens only when the built message is
			 * serialized.
			 */
			public ReportImageMsgBuilder setImageUrl(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000004;
				imageUrl_ = value;

				return this;
			}

			// optional string thumbnail_url = 4;
			private Object thumbnailUrl_ = "";

			public ReportImageMsgBuilder setThumbnailUrl(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				thumbnailUrl_ = value;

				return this;
			}

			/**
			 * Entry point for the library's generic merge; passing any other message type fails
			 * with ClassCastException at the cast.
			 */
			@java.lang.Override
			public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
				return mergeFrom((ReportImageMsg) other);
			}
		}

		static {
			// Runs once when the class loads; initFields is needed so getters on the default
			// instance return empty values rather than null.
			defaultInstance = new ReportImageMsg(true);
			defaultInstance.initFields();
		}
	}

	/**
	 * Message with two required byte fields, meta_data (field 1) and image_data (field 2), and no
	 * id; its presence bits are 0x1 metaData and 0x2 imageData.
	 */
	public static final class NewReportImageMsg extends GeneratedMessageLite
			implements NewReportImageMsgOrBuilder {
		// Use NewReportImageMsg.newBuilder() to construct.
		private NewReportImageMsg(NewReportImageMsgBuilder builder) {
			// Fields are assigned afterwards by buildPartial.
			super(builder);
		}

		/**
		 * Used here only by the static initializer to create the default instance.
		 */
		private NewReportImageMsg(boolean noInit) {
		}

		/**
		 * Shared empty instance with no presence bits set; mergeFrom skips it by identity.
		 */
		private static final NewReportImageMsg defaultInstance;

		public static NewReportImageMsg getDefaultInstance() {
			return defaultInstance;
		}

		public NewReportImageMsg getDefault() {
			return defaultInstance;
		}

		private int bitField0_;
		// required bytes meta_data = 1;
		private ByteString metaData_;

		public boolean hasMetaData() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		public ByteString getMetaData() {
			return metaData_;
		}

		// required bytes image_data = 2;
		private ByteString imageData_;

		public boolean hasImageData() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		public ByteString getImageData() {
			return imageData_;
		}

		private void initFields() {
			metaData_ = ByteString.EMPTY;
			imageData_ = ByteString.EMPTY;
		}

		private byte memoizedIsInitialized = -1;

		/**
		 * Both fields must have been set; an explicitly set empty ByteString still counts as
		 * present, because only the bit is tested.
		 */
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
				return isInitialized == 1;

			if (!hasMetaData()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasImageData()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			// Computes and caches the size before writing, as in ReportImageMsg.writeTo.
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeBytes(1, metaData_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeBytes(2, imageData_);
			}
		}

		private int memoizedSerializedSize = -1;

		/**
		 * Example: 10 bytes of meta_data give 1 tag + 1 length + 10 = 12, and 200 bytes of
		 * image_data need a 2-byte length varint since 200 > 127, so 1 + 2 + 200 = 203, total 215.
		 */
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeBytesSize(1, metaData_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeBytesSize(2, imageData_);
			}
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@java.lang.Override
		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static NewReportImageMsgBuilder newBuilder() {
			return NewReportImageMsgBuilder.create();
		}

		public NewReportImageMsgBuilder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Copies only the fields set on the prototype into a new builder.
		 */
		public static NewReportImageMsgBuilder newBuilder(
				NewReportImageMsg prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public NewReportImageMsgBuilder toBuilder() {
			return newBuilder(this);
		}

		public MessageLite getDefaultInstanceForType() {
			return getDefault();
		}

		/**
		 * Holds mutable copies of both fields and their presence bits until build or buildPartial
		 * copies them out.
		 */
		public static final class NewReportImageMsgBuilder extends
				GeneratedMessageLite.Builder implements NewReportImageMsgOrBuilder {
			// Construct using NewReportImageMsg.newBuilder()
			private NewReportImageMsgBuilder() {
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
			}

			private static NewReportImageMsgBuilder create() {
				return new NewReportImageMsgBuilder();
			}

			/**
			 * Clears both fields and both presence bits.
			 */
			public NewReportImageMsgBuilder clear() {
				super.clear();
				metaData_ = ByteString.EMPTY;
				bitField0_ = (bitField0_ & ~0x00000001);
				imageData_ = ByteString.EMPTY;
				bitField0_ = (bitField0_ & ~0x00000002);
				return this;
			}

			/**
			 * Uses buildPartial, so incomplete builders can be cloned without an exception.
			 */
			public NewReportImageMsgBuilder clone() {
				return create().mergeFrom(buildPartial());
			}

			public NewReportImageMsg getDefaultInstanceForType() {
				return NewReportImageMsg.getDefaultInstance();
			}

			/**
			 * Throws UninitializedMessageException if either byte field was never set.
			 */
			public NewReportImageMsg build() {
				NewReportImageMsg result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies both values and only the set bits; an unset field arrives as
			 * ByteString.EMPTY.
			 */
			public NewReportImageMsg buildPartial() {
				NewReportImageMsg result = new NewReportImageMsg(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.metaData_ = metaData_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.imageData_ = imageData_;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			/**
			 * Overwrites only the fields set in other, and returns at once for the shared default
			 * instance.
			 */
			public NewReportImageMsgBuilder mergeFrom(NewReportImageMsg other) {
				if (other == NewReportImageMsg.getDefaultInstance())
					return this;
				if (other.hasMetaData()) {
					setMetaData(other.getMetaData());
				}
				if (other.hasImageData()) {
					setImageData(other.getImageData());
				}
				return this;
			}

			public final boolean isInitialized() {
				if (!hasMetaData()) {

					return false;
				}
				if (!hasImageData()) {

					return false;
				}
				return true;
			}

			/**
			 * Tag 10 is field 1 and tag 18 is field 2, both length-delimited; the last occurrence
			 * of a field wins, and unknown fields are skipped.
			 */
			public NewReportImageMsgBuilder mergeFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) throws IOException {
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
						metaData_ = input.readBytes();
						break;
					}
					case 18: {
						bitField0_ |= 0x00000002;
						imageData_ = input.readBytes();
						break;
					}
					}
				}
			}

			private int bitField0_;

			// required bytes meta_data = 1;
			private ByteString metaData_ = ByteString.EMPTY;

			public boolean hasMetaData() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * Rejects null before touching state; the value is kept as given, since ByteString is
			 * immutable.
			 */
			public NewReportImageMsgBuilder setMetaData(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000001;
				metaData_ = value;

				return this;
			}

			// required bytes image_data = 2;
			private ByteString imageData_ = ByteString.EMPTY;

			public boolean hasImageData() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			public NewReportImageMsgBuilder setImageData(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				imageData_ = value;

				return this;
			}

			/**
			 * Casts for the library's generic merge; another message type fails with
			 * ClassCastException.
			 */
			@java.lang.Override
			public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
				return mergeFrom((NewReportImageMsg) other);
			}
		}

		static {
			// Builds the default instance once at class load, with empty byte fields.
			defaultInstance = new NewReportImageMsg(true);
			defaultInstance.initFields();
		}
	}

	/**
	 * Message pairing a required int32 id (field 1) with required image_data bytes (field 2);
	 * presence bits are 0x1 id and 0x2 imageData.
	 */
	public static final class ReportImageDataMsg extends GeneratedMessageLite
			implements ReportImageDataMsgOrBuilder {
		// Use ReportImageDataMsg.newBuilder() to construct.
		private ReportImageDataMsg(ReportImageDataMsgBuilder builder) {
			// Fields are assigned afterwards by buildPartial.
			super(builder);
		}

		private ReportImageDataMsg(boolean noInit) {
		}

		/**
		 * Shared empty instance; every has method returns false on it.
		 */
		private static final ReportImageDataMsg defaultInstance;

		public static ReportImageDataMsg getDefaultInstance() {
			return defaultInstance;
		}

		public ReportImageDataMsg getDefault() {
			return defaultInstance;
		}

		private int bitField0_;
		// required int32 id = 1;
		private int id_;

		public boolean hasId() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		public int getId() {
			return id_;
		}

		// required bytes image_data = 2;
		private ByteString imageData_;

		public boolean hasImageData() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		public ByteString getImageData() {
			return imageData_;
		}

		private void initFields() {
			id_ = 0;
			imageData_ = ByteString.EMPTY;
		}

		private byte memoizedIsInitialized = -1;

		/**
		 * Requires both id and image_data; the result is cached in memoizedIsInitialized.
		 */
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
				return isInitialized == 1;

			if (!hasId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasImageData()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeInt32(1, id_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeBytes(2, imageData_);
			}
		}

		private int memoizedSerializedSize = -1;

		/**
		 * Example: id 1 costs 2 bytes and 4 bytes of image data cost 1 + 1 + 4 = 6, total 8.
		 */
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeInt32Size(1, id_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeBytesSize(2, imageData_);
			}
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@java.lang.Override
		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * Parses bytes, then buildParsed reports a missing id or image_data as
		 * InvalidProtocolBufferException.
		 */
		public static ReportImageDataMsg parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return ((ReportImageDataMsgBuilder) newBuilder().mergeFrom(data)).buildParsed();
		}

		public static ReportImageDataMsgBuilder newBuilder() {
			return ReportImageDataMsgBuilder.create();
		}

		public ReportImageDataMsgBuilder newBuilderForType() {
			return newBuilder();
		}

		public static ReportImageDataMsgBuilder newBuilder(
				ReportImageDataMsg prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public ReportImageDataMsgBuilder toBuilder() {
			return newBuilder(this);
		}

		public MessageLite getDefaultInstanceForType() {
			return getDefault();
		}

		/**
		 * Keeps mutable field copies and presence bits; each build copies them into a new message.
		 */
		public static final class ReportImageDataMsgBuilder extends
				GeneratedMessageLite.Builder implements ReportImageDataMsgOrBuilder {
			// Construct using ReportImageDataMsg.newBuilder()
			private ReportImageDataMsgBuilder() {
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
			}

			private static ReportImageDataMsgBuilder create() {
				return new ReportImageDataMsgBuilder();
			}

			/**
			 * Resets both fields and clears both presence bits.
			 */
			public ReportImageDataMsgBuilder clear() {
				super.clear();
				id_ = 0;
				bitField0_ = (bitField0_ & ~0x00000001);
				imageData_ = ByteString.EMPTY;
				bitField0_ = (bitField0_ & ~0x00000002);
				return this;
			}

			public ReportImageDataMsgBuilder clone() {
				return create().mergeFrom(buildPartial());
			}

			public ReportImageDataMsg getDefaultInstanceForType() {
				return ReportImageDataMsg.getDefaultInstance();
			}

			/**
			 * Throws the unchecked exception when a required field is missing.
			 */
			public ReportImageDataMsg build() {
				ReportImageDataMsg result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Same check as build, converted to the checked parse exception for parseFrom.
			 */
			private ReportImageDataMsg buildParsed()
					throws InvalidProtocolBufferException {
				ReportImageDataMsg result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result)
							.asInvalidProtocolBufferException();
				}
				return result;
			}

			/**
			 * Copies values unconditionally and only the bits that are set.
			 */
			public ReportImageDataMsg buildPartial() {
				ReportImageDataMsg result = new ReportImageDataMsg(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.id_ = id_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.imageData_ = imageData_;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			/**
			 * Fields set in other replace the builder's values; skipped entirely for the default
			 * instance.
			 */
			public ReportImageDataMsgBuilder mergeFrom(ReportImageDataMsg other) {
				if (other == ReportImageDataMsg.getDefaultInstance())
					return this;
				if (other.hasId()) {
					setId(other.getId());
				}
				if (other.hasImageData()) {
					setImageData(other.getImageData());
				}
				return this;
			}

			public final boolean isInitialized() {
				if (!hasId()) {

					return false;
				}
				if (!hasImageData()) {

					return false;
				}
				return true;
			}

			/**
			 * Tag 8 is field 1 as a varint and tag 18 is field 2 length-delimited; other tags are
			 * skipped.
			 */
			public ReportImageDataMsgBuilder mergeFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) throws IOException {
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
						id_ = input.readInt32();
						break;
					}
					case 18: {
						bitField0_ |= 0x00000002;
						imageData_ = input.readBytes();
						break;
					}
					}
				}
			}

			private int bitField0_;

			// required int32 id = 1;
			private int id_;

			public boolean hasId() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * Any int32 is accepted; only the bit marks the id as present.
			 */
			public ReportImageDataMsgBuilder setId(int value) {
				bitField0_ |= 0x00000001;
				id_ = value;

				return this;
			}

			// required bytes image_data = 2;
			private ByteString imageData_ = ByteString.EMPTY;

			public boolean hasImageData() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			/**
			 * Null is rejected with NullPointerException before the bit is set.
			 */
			public ReportImageDataMsgBuilder setImageData(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				imageData_ = value;

				return this;
			}

			/**
			 * Casts for the library's generic merge; a different message type fails with
			 * ClassCastException.
			 */
			@java.lang.Override
			public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
				return mergeFrom((ReportImageDataMsg) other);
			}
		}

		static {
			// Builds the default instance once at class load.
			defaultInstance = new ReportImageDataMsg(true);
			defaultInstance.initFields();
		}
	}

	/**
	 * Message with two required nested messages from GeneralProtos, media_identifier (field 1) and
	 * image_location (field 2); unlike the other types, a nested message is combined field by
	 * field when merged or parsed twice.
	 */
	public static final class ReportImageMetaDataMsg extends
			GeneratedMessageLite implements ReportImageMetaDataMsgOrBuilder {
		// Use ReportImageMetaDataMsg.newBuilder() to construct.
		private ReportImageMetaDataMsg(ReportImageMetaDataMsgBuilder builder) {
			// Fields are assigned afterwards by buildPartial.
			super(builder);
		}

		private ReportImageMetaDataMsg(boolean noInit) {
		}

		/**
		 * Shared empty instance whose nested fields are the nested types' own default instances.
		 */
		private static final ReportImageMetaDataMsg defaultInstance;

		public static ReportImageMetaDataMsg getDefaultInstance() {
			return defaultInstance;
		}

		public ReportImageMetaDataMsg getDefault() {
			return defaultInstance;
		}

		/**
		 * Presence bits: 0x1 mediaIdentifier, 0x2 imageLocation.
		 */
		private int bitField0_;
		// required GlobalMediaIdentifierMsg media_identifier = 1;
		private GeneralProtos.GlobalMediaIdentifierMsg mediaIdentifier_;

		public boolean hasMediaIdentifier() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		public GeneralProtos.GlobalMediaIdentifierMsg getMediaIdentifier() {
			return mediaIdentifier_;
		}

		// required ImagePositionMsg image_location = 2;
		private GeneralProtos.ImagePositionMsg imageLocation_;

		public boolean hasImageLocation() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		public GeneralProtos.ImagePositionMsg getImageLocation() {
			return imageLocation_;
		}

		/**
		 * Nested defaults are the nested types' default instances rather than null, so getters on
		 * an unset field still return an object.
		 */
		private void initFields() {
			mediaIdentifier_ = GeneralProtos.GlobalMediaIdentifierMsg
					.getDefaultInstance();
			imageLocation_ = GeneralProtos.ImagePositionMsg
					.getDefaultInstance();
		}

		private byte memoizedIsInitialized = -1;

		/**
		 * Checks presence first, then the nested messages' own isInitialized, so a present but
		 * incomplete nested message also makes this false.
		 */
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
				return isInitialized == 1;

			if (!hasMediaIdentifier()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasImageLocation()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!getMediaIdentifier().isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!getImageLocation().isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			// Size is computed first, so when writeMessage emits each nested message's length
			// prefix, the sizes that computeMessageSize has just worked out are already computed.
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				// Each nested message is written as tag, length and its own encoded bytes.
				output.writeMessage(1, mediaIdentifier_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeMessage(2, imageLocation_);
			}
		}

		private int memoizedSerializedSize = -1;

		/**
		 * Each present nested message costs tag + length varint + its own size. Example: a 6-byte
		 * media identifier gives 1 + 1 + 6 = 8.
		 */
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeMessageSize(1,
						mediaIdentifier_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeMessageSize(2,
						imageLocation_);
			}
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@java.lang.Override
		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * Parses bytes, then buildParsed fails if either nested message is absent or itself
		 * incomplete.
		 */
		public static ReportImageMetaDataMsg parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return ((ReportImageMetaDataMsgBuilder) newBuilder().mergeFrom(data)).buildParsed();
		}

		public static ReportImageMetaDataMsgBuilder newBuilder() {
			return ReportImageMetaDataMsgBuilder.create();
		}

		public ReportImageMetaDataMsgBuilder newBuilderForType() {
			return newBuilder();
		}

		public static ReportImageMetaDataMsgBuilder newBuilder(
				ReportImageMetaDataMsg prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public ReportImageMetaDataMsgBuilder toBuilder() {
			return newBuilder(this);
		}

		public MessageLite getDefaultInstanceForType() {
			return getDefault();
		}

		/**
		 * Holds the two nested messages as built values and merges into them with nested builders
		 * when needed.
		 */
		public static final class ReportImageMetaDataMsgBuilder extends
				GeneratedMessageLite.Builder implements ReportImageMetaDataMsgOrBuilder {
			// Construct using ReportImageMetaDataMsg.newBuilder()
			private ReportImageMetaDataMsgBuilder() {
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
			}

			private static ReportImageMetaDataMsgBuilder create() {
				return new ReportImageMetaDataMsgBuilder();
			}

			/**
			 * Resets both nested fields to their default instances and clears both presence bits.
			 */
			public ReportImageMetaDataMsgBuilder clear() {
				super.clear();
				mediaIdentifier_ = GeneralProtos.GlobalMediaIdentifierMsg
						.getDefaultInstance();
				bitField0_ = (bitField0_ & ~0x00000001);
				imageLocation_ = GeneralProtos.ImagePositionMsg
						.getDefaultInstance();
				bitField0_ = (bitField0_ & ~0x00000002);
				return this;
			}

			/**
			 * Goes through buildPartial, so incomplete nested values are carried over without an
			 * exception.
			 */
			public ReportImageMetaDataMsgBuilder clone() {
				return create().mergeFrom(buildPartial());
			}

			public ReportImageMetaDataMsg getDefaultInstanceForType() {
				return ReportImageMetaDataMsg.getDefaultInstance();
			}

			/**
			 * Throws UninitializedMessageException when either nested field is missing or
			 * incomplete.
			 */
			public ReportImageMetaDataMsg build() {
				ReportImageMetaDataMsg result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Same check as build, converted to InvalidProtocolBufferException for parseFrom.
			 */
			private ReportImageMetaDataMsg buildParsed()
					throws InvalidProtocolBufferException {
				ReportImageMetaDataMsg result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result)
							.asInvalidProtocolBufferException();
				}
				return result;
			}

			/**
			 * Copies both nested references and only the set bits into the new message.
			 */
			public ReportImageMetaDataMsg buildPartial() {
				ReportImageMetaDataMsg result = new ReportImageMetaDataMsg(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.mediaIdentifier_ = mediaIdentifier_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.imageLocation_ = imageLocation_;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			/**
			 * Unlike the scalar messages, nested fields are merged via mergeMediaIdentifier and
			 * mergeImageLocation, so fields set only in the builder's current nested value
			 * survive.
			 */
			public ReportImageMetaDataMsgBuilder mergeFrom(
					ReportImageMetaDataMsg other) {
				if (other == ReportImageMetaDataMsg.getDefaultInstance())
					return this;
				if (other.hasMediaIdentifier()) {
					mergeMediaIdentifier(other.getMediaIdentifier());
				}
				if (other.hasImageLocation()) {
					mergeImageLocation(other.getImageLocation());
				}
				return this;
			}

			/**
			 * Builder-side version of the same four checks, not cached because fields can change.
			 */
			public final boolean isInitialized() {
				if (!hasMediaIdentifier()) {

					return false;
				}
				if (!hasImageLocation()) {

					return false;
				}
				if (!getMediaIdentifier().isInitialized()) {

					return false;
				}
				if (!getImageLocation().isInitialized()) {

					return false;
				}
				return true;
			}

			/**
			 * Tags 10 and 18 are fields 1 and 2, both length-delimited nested messages; other tags
			 * are skipped.
			 */
			public ReportImageMetaDataMsgBuilder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) throws IOException {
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
						// A second occurrence of field 1 is merged into the existing value rather
						// than replacing it, by preloading the sub-builder with the current media
						// identifier.
						GeneralProtos.GlobalMediaIdentifierMsg.Builder subBuilder = GeneralProtos.GlobalMediaIdentifierMsg
								.newBuilder();
						if (hasMediaIdentifier()) {
							subBuilder.mergeFrom(getMediaIdentifier());
						}
						// readMessage reads the length prefix and parses exactly that many bytes
						// into subBuilder.
						input.readMessage(subBuilder, extensionRegistry);
						// buildPartial skips the nested required-field check here; completeness is
						// checked later by buildParsed through isInitialized.
						setMediaIdentifier(subBuilder.buildPartial());
						break;
					}
					case 18: {
						// Same preload-then-merge handling as field 1, for the image location.
						GeneralProtos.ImagePositionMsg.Builder subBuilder = GeneralProtos.ImagePositionMsg
								.newBuilder();
						if (hasImageLocation()) {
							subBuilder.mergeFrom(getImageLocation());
						}
						input.readMessage(subBuilder, extensionRegistry);
						setImageLocation(subBuilder.buildPartial());
						break;
					}
					}
				}
			}

			/**
			 * Presence bits: 0x1 mediaIdentifier, 0x2 imageLocation.
			 */
			private int bitField0_;

			// required GlobalMediaIdentifierMsg media_identifier = 1;
			private GeneralProtos.GlobalMediaIdentifierMsg mediaIdentifier_ = GeneralProtos.GlobalMediaIdentifierMsg
					.getDefaultInstance();

			public boolean hasMediaIdentifier() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			public GeneralProtos.GlobalMediaIdentifierMsg getMediaIdentifier() {
				return mediaIdentifier_;
			}

			/**
			 * Replaces the nested value wholesale, unlike mergeMediaIdentifier; null is rejected
			 * before anything changes.
			 */
			public ReportImageMetaDataMsgBuilder setMediaIdentifier(
					GeneralProtos.GlobalMediaIdentifierMsg value) {
				if (value == null) {
					throw new NullPointerException();
				}
				mediaIdentifier_ = value;

				bitField0_ |= 0x00000001;
				return this;
			}

			/**
			 * If no value is set yet, or the current value is the shared default instance, value
			 * is stored as given; otherwise a nested builder starts from the current value and
			 * merges value into it, so fields set only in the old value are kept.
			 */
			public ReportImageMetaDataMsgBuilder mergeMediaIdentifier(
					GeneralProtos.GlobalMediaIdentifierMsg value) {
				if (((bitField0_ & 0x00000001) == 0x00000001)
						&& mediaIdentifier_ != GeneralProtos.GlobalMediaIdentifierMsg
								.getDefaultInstance()) {
					mediaIdentifier_ = GeneralProtos.GlobalMediaIdentifierMsg
							.newBuilder(mediaIdentifier_).mergeFrom(value)
							.buildPartial();
				} else {
					mediaIdentifier_ = value;
				}

				bitField0_ |= 0x00000001;
				return this;
			}

			// required ImagePositionMsg image_location = 2;
			private GeneralProtos.ImagePositionMsg imageLocation_ = GeneralProtos.ImagePositionMsg
					.getDefaultInstance();

			public boolean hasImageLocation() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			public GeneralProtos.ImagePositionMsg getImageLocation() {
				return imageLocation_;
			}

			/**
			 * Replaces the image location wholesale after rejecting null.
			 */
			public ReportImageMetaDataMsgBuilder setImageLocation(
					GeneralProtos.ImagePositionMsg value) {
				if (value == null) {
					throw new NullPointerException();
				}
				imageLocation_ = value;

				bitField0_ |= 0x00000002;
				return this;
			}

			/**
			 * Same rule as mergeMediaIdentifier: take value directly when unset or default,
			 * otherwise merge it field by field into the current location.
			 */
			public ReportImageMetaDataMsgBuilder mergeImageLocation(
					GeneralProtos.ImagePositionMsg value) {
				if (((bitField0_ & 0x00000002) == 0x00000002)
						&& imageLocation_ != GeneralProtos.ImagePositionMsg
								.getDefaultInstance()) {
					imageLocation_ = GeneralProtos.ImagePositionMsg
							.newBuilder(imageLocation_).mergeFrom(value)
							.buildPartial();
				} else {
					imageLocation_ = value;
				}

				bitField0_ |= 0x00000002;
				return this;
			}

			/**
			 * Casts for the library's generic merge; another message type fails with
			 * ClassCastException.
			 */
			@java.lang.Override
			public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
				return mergeFrom((ReportImageMetaDataMsg) other);
			}
		}

		static {
			// Default instance built once; its nested fields point at the nested default
			// instances.
			defaultInstance = new ReportImageMetaDataMsg(true);
			defaultInstance.initFields();
		}
	}

	/**
	 * Message with required int32 id (field 1) and required thumbnail_data bytes (field 2); it is
	 * the element type of ReportImageThumbnailDataListMsg.
	 */
	public static final class ReportImageThumbnailDataMsg extends
			GeneratedMessageLite implements ReportImageThumbnailDataMsgOrBuilder {
		// Use ReportImageThumbnailDataMsg.newBuilder() to construct.
		private ReportImageThumbnailDataMsg(
				ReportImageThumbnailDataMsgBuilder builder) {
			// Fields are assigned afterwards by buildPartial.
			super(builder);
		}

		private ReportImageThumbnailDataMsg(boolean noInit) {
		}

		/**
		 * Shared empty instance; mergeFrom skips it by identity.
		 */
		private static final ReportImageThumbnailDataMsg defaultInstance;

		public static ReportImageThumbnailDataMsg getDefaultInstance() {
			return defaultInstance;
		}

		public ReportImageThumbnailDataMsg getDefault() {
			return defaultInstance;
		}

		private int bitField0_;
		// required int32 id = 1;
		private int id_;

		public boolean hasId() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		public int getId() {
			return id_;
		}

		// required bytes thumbnail_data = 2;
		private ByteString thumbnailData_;

		public boolean hasThumbnailData() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		public ByteString getThumbnailData() {
			return thumbnailData_;
		}

		private void initFields() {
			id_ = 0;
			thumbnailData_ = ByteString.EMPTY;
		}

		private byte memoizedIsInitialized = -1;

		/**
		 * Requires both id and thumbnail_data; the answer is cached after the first call.
		 */
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
				return isInitialized == 1;

			if (!hasId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasThumbnailData()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeInt32(1, id_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeBytes(2, thumbnailData_);
			}
		}

		private int memoizedSerializedSize = -1;

		/**
		 * Example: id 3 and 20 bytes of thumbnail give 2 + (1 + 1 + 20) = 24.
		 */
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeInt32Size(1, id_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeBytesSize(2,
						thumbnailData_);
			}
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@java.lang.Override
		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static ReportImageThumbnailDataMsgBuilder newBuilder() {
			return ReportImageThumbnailDataMsgBuilder.create();
		}

		public ReportImageThumbnailDataMsgBuilder newBuilderForType() {
			return newBuilder();
		}

		public static ReportImageThumbnailDataMsgBuilder newBuilder(
				ReportImageThumbnailDataMsg prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public ReportImageThumbnailDataMsgBuilder toBuilder() {
			return newBuilder(this);
		}

		public MessageLite getDefaultInstanceForType() {
			return getDefault();
		}

		/**
		 * Mutable field copies and presence bits, copied out on each build.
		 */
		public static final class ReportImageThumbnailDataMsgBuilder extends
				GeneratedMessageLite.Builder implements ReportImageThumbnailDataMsgOrBuilder {
			// Construct using ReportImageThumbnailDataMsg.newBuilder()
			private ReportImageThumbnailDataMsgBuilder() {
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
			}

			private static ReportImageThumbnailDataMsgBuilder create() {
				return new ReportImageThumbnailDataMsgBuilder();
			}

			/**
			 * Clears both fields and both presence bits.
			 */
			public ReportImageThumbnailDataMsgBuilder clear() {
				super.clear();
				id_ = 0;
				bitField0_ = (bitField0_ & ~0x00000001);
				thumbnailData_ = ByteString.EMPTY;
				bitField0_ = (bitField0_ & ~0x00000002);
				return this;
			}

			public ReportImageThumbnailDataMsgBuilder clone() {
				return create().mergeFrom(buildPartial());
			}

			public ReportImageThumbnailDataMsg getDefaultInstanceForType() {
				return ReportImageThumbnailDataMsg.getDefaultInstance();
			}

			/**
			 * Throws the unchecked exception when id or thumbnail_data is missing.
			 */
			public ReportImageThumbnailDataMsg build() {
				ReportImageThumbnailDataMsg result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies values unconditionally and only the set bits.
			 */
			public ReportImageThumbnailDataMsg buildPartial() {
				ReportImageThumbnailDataMsg result = new ReportImageThumbnailDataMsg(
						this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.id_ = id_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.thumbnailData_ = thumbnailData_;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			/**
			 * Fields set in other overwrite the builder's values.
			 */
			public ReportImageThumbnailDataMsgBuilder mergeFrom(
					ReportImageThumbnailDataMsg other) {
				if (other == ReportImageThumbnailDataMsg.getDefaultInstance())
					return this;
				if (other.hasId()) {
					setId(other.getId());
				}
				if (other.hasThumbnailData()) {
					setThumbnailData(other.getThumbnailData());
				}
				return this;
			}

			public final boolean isInitialized() {
				if (!hasId()) {

					return false;
				}
				if (!hasThumbnailData()) {

					return false;
				}
				return true;
			}

			/**
			 * Tag 8 reads the id varint and tag 18 the thumbnail bytes; other tags are skipped.
			 */
			public ReportImageThumbnailDataMsgBuilder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) throws IOException {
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
						id_ = input.readInt32();
						break;
					}
					case 18: {
						bitField0_ |= 0x00000002;
						thumbnailData_ = input.readBytes();
						break;
					}
					}
				}
			}

			private int bitField0_;

			// required int32 id = 1;
			private int id_;

			public boolean hasId() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * Any int32 is accepted; the bit records presence.
			 */
			public ReportImageThumbnailDataMsgBuilder setId(int value) {
				bitField0_ |= 0x00000001;
				id_ = value;

				return this;
			}

			// required bytes thumbnail_data = 2;
			private ByteString thumbnailData_ = ByteString.EMPTY;

			public boolean hasThumbnailData() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			/**
			 * Null is rejected before the bit is set.
			 */
			public ReportImageThumbnailDataMsgBuilder setThumbnailData(
					ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				thumbnailData_ = value;

				return this;
			}

			/**
			 * Casts for the library's generic merge; another message type fails with
			 * ClassCastException.
			 */
			@java.lang.Override
			public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
				return mergeFrom((ReportImageThumbnailDataMsg) other);
			}
		}

		static {
			// Default instance built once, with id 0 and empty bytes.
			defaultInstance = new ReportImageThumbnailDataMsg(true);
			defaultInstance.initFields();
		}
	}

	/**
	 * Message holding a repeated list of ReportImageMsg under field 1; it has no presence bits,
	 * and an empty list is a valid message.
	 */
	public static final class ReportImageListMsg extends
			GeneratedMessageLite implements ReportImageListMsgOrBuilder {
		// Use ReportImageListMsg.newBuilder() to construct.
		private ReportImageListMsg(ReportImageListMsgBuilder builder) {
			// The list is assigned afterwards by buildPartial.
			super(builder);
		}

		private ReportImageListMsg(boolean noInit) {
		}

		/**
		 * Shared instance whose list is an immutable empty list.
		 */
		private static final ReportImageListMsg defaultInstance;

		public static ReportImageListMsg getDefaultInstance() {
			return defaultInstance;
		}

		public ReportImageListMsg getDefault() {
			return defaultInstance;
		}

		// repeated ReportImageMsg report_images = 1;
		private List<ReportImageMsg> reportImages_;

		/**
		 * Returns the stored list itself rather than a copy.
		 */
		public List<ReportImageMsg> getReportImagesList() {
			return reportImages_;
		}

		public int getReportImagesCount() {
			return reportImages_.size();
		}

		/**
		 * An index outside 0..count-1 throws IndexOutOfBoundsException, per the List contract.
		 */
		public ReportImageMsg getReportImages(int index) {
			return reportImages_.get(index);
		}

		private void initFields() {
			reportImages_ = Collections.emptyList();
		}

		private byte memoizedIsInitialized = -1;

		/**
		 * True only when every element has its own id and meta_data; an empty list gives true.
		 */
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
				return isInitialized == 1;

			for (int i = 0; i < getReportImagesCount(); i++) {
				if (!getReportImages(i).isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				}
			}
			memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			getSerializedSize();
			// Each element is written as its own tag-10 record in list order, so parsing restores
			// the same order.
			for (int i = 0; i < reportImages_.size(); i++) {
				output.writeMessage(1, reportImages_.get(i));
			}
		}

		private int memoizedSerializedSize = -1;

		/**
		 * Sums one message record per element. Example: elements of 7 and 4 bytes give (1 + 1 + 7)
		 * + (1 + 1 + 4) = 15.
		 */
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			for (int i = 0; i < reportImages_.size(); i++) {
				size += CodedOutputStream.computeMessageSize(1,
						reportImages_.get(i));
			}
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@java.lang.Override
		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * Parses bytes, then buildParsed fails if any element lacks a required field.
		 */
		public static ReportImageListMsg parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return ((ReportImageListMsgBuilder) newBuilder().mergeFrom(data)).buildParsed();
		}

		public static ReportImageListMsgBuilder newBuilder() {
			return ReportImageListMsgBuilder.create();
		}

		public ReportImageListMsgBuilder newBuilderForType() {
			return newBuilder();
		}

		public static ReportImageListMsgBuilder newBuilder(
				ReportImageListMsg prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public ReportImageListMsgBuilder toBuilder() {
			return newBuilder(this);
		}

		public MessageLite getDefaultInstanceForType() {
			return getDefault();
		}

		/**
		 * bitField0_ bit 0x1 means reportImages_ is this builder's own ArrayList and may be
		 * changed in place; when clear, the list may be shared with a built message and must be
		 * copied before any change.
		 */
		public static final class ReportImageListMsgBuilder extends
				GeneratedMessageLite.Builder implements ReportImageListMsgOrBuilder {
			// Construct using ReportImageListMsg.newBuilder()
			private ReportImageListMsgBuilder() {
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
			}

			private static ReportImageListMsgBuilder create() {
				return new ReportImageListMsgBuilder();
			}

			/**
			 * Replaces the list with the immutable empty list and drops ownership, so the next add
			 * makes a fresh copy.
			 */
			public ReportImageListMsgBuilder clear() {
				super.clear();
				reportImages_ = Collections.emptyList();
				bitField0_ = (bitField0_ & ~0x00000001);
				return this;
			}

			/**
			 * Because buildPartial drops ownership, the clone and this builder start by sharing
			 * one unmodifiable list, and each copies it before its next change.
			 */
			public ReportImageListMsgBuilder clone() {
				return create().mergeFrom(buildPartial());
			}

			public ReportImageListMsg getDefaultInstanceForType() {
				return ReportImageListMsg.getDefaultInstance();
			}

			/**
			 * Throws UninitializedMessageException if any element is incomplete.
			 */
			public ReportImageListMsg build() {
				ReportImageListMsg result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Same element check as build, reported as InvalidProtocolBufferException for
			 * parseFrom.
			 */
			private ReportImageListMsg buildParsed()
					throws InvalidProtocolBufferException {
				ReportImageListMsg result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result)
							.asInvalidProtocolBufferException();
				}
				return result;
			}

			public ReportImageListMsg buildPartial() {
				ReportImageListMsg result = new ReportImageListMsg(this);
				int from_bitField0_ = bitField0_;
				// When the builder owns the list, it is wrapped as unmodifiable and ownership is
				// given up, so a later add copies instead of changing the built message. Example:
				// add A, build gives [A]; add B, builder becomes [A, B] while the message stays
				// [A].
				if (((bitField0_ & 0x00000001) == 0x00000001)) {
					reportImages_ = Collections.unmodifiableList(reportImages_);
					bitField0_ = (bitField0_ & ~0x00000001);
				}
				result.reportImages_ = reportImages_;
				return result;
			}

			/**
			 * An empty list in other changes nothing; an empty builder list simply shares other's
			 * list without copying, with ownership cleared so it is never changed in place;
			 * otherwise the builder copies if needed and appends. Example: builder [A] merged with
			 * [B, C] gives [A, B, C].
			 */
			public ReportImageListMsgBuilder mergeFrom(ReportImageListMsg other) {
				if (other == ReportImageListMsg.getDefaultInstance())
					return this;
				if (!other.reportImages_.isEmpty()) {
					if (reportImages_.isEmpty()) {
						reportImages_ = other.reportImages_;
						bitField0_ = (bitField0_ & ~0x00000001);
					} else {
						ensureReportImagesIsMutable();
						reportImages_.addAll(other.reportImages_);
					}

				}
				return this;
			}

			/**
			 * Checks every element's required fields on each call; nothing is cached.
			 */
			public final boolean isInitialized() {
				for (int i = 0; i < getReportImagesCount(); i++) {
					if (!getReportImages(i).isInitialized()) {

						return false;
					}
				}
				return true;
			}

			/**
			 * Each tag-10 record is parsed into a fresh element builder and appended, so elements
			 * accumulate in wire order.
			 */
			public ReportImageListMsgBuilder mergeFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) throws IOException {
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
						ReportImageMsg.ReportImageMsgBuilder subBuilder = ReportImageMsg
								.newBuilder();
						input.readMessage(subBuilder, extensionRegistry);
						// buildPartial lets an incomplete element through here; the outer
						// buildParsed then rejects it through isInitialized.
						addReportImages(subBuilder.buildPartial());
						break;
					}
					}
				}
			}

			private int bitField0_;

			// repeated ReportImageMsg report_images = 1;
			private List<ReportImageMsg> reportImages_ = Collections
					.emptyList();

			/**
			 * Copies the current list into a new ArrayList once; while the ownership bit stays
			 * set, later calls do nothing.
			 */
			private void ensureReportImagesIsMutable() {
				if (!((bitField0_ & 0x00000001) == 0x00000001)) {
					reportImages_ = new ArrayList<ReportImageMsg>(
							reportImages_);
					bitField0_ |= 0x00000001;
				}
			}

			public int getReportImagesCount() {
				return reportImages_.size();
			}

			public ReportImageMsg getReportImages(int index) {
				return reportImages_.get(index);
			}

			/**
			 * Null is rejected before the list is copied or changed.
			 */
			public ReportImageListMsgBuilder addReportImages(
					ReportImageMsg value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureReportImagesIsMutable();
				reportImages_.add(value);

				return this;
			}

			/**
			 * Casts for the library's generic merge; another message type fails with
			 * ClassCastException.
			 */
			@java.lang.Override
			public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
				return mergeFrom((ReportImageListMsg) other);
			}
		}

		static {
			// Default instance built once, with an empty list.
			defaultInstance = new ReportImageListMsg(true);
			defaultInstance.initFields();
		}
	}

	/**
	 * Message holding a repeated list of ReportImageThumbnailDataMsg under field 1, handled the
	 * same way as ReportImageListMsg.
	 */
	public static final class ReportImageThumbnailDataListMsg extends
			GeneratedMessageLite implements ReportImageThumbnailDataListMsgOrBuilder {
		// Use ReportImageThumbnailDataListMsg.newBuilder() to construct.
		private ReportImageThumbnailDataListMsg(
				ReportImageThumbnailDataListMsgBuilder builder) {
			// The list is assigned afterwards by buildPartial.
			super(builder);
		}

		private ReportImageThumbnailDataListMsg(boolean noInit) {
		}

		private static final ReportImageThumbnailDataListMsg defaultInstance;

		public static ReportImageThumbnailDataListMsg getDefaultInstance() {
			return defaultInstance;
		}

		public ReportImageThumbnailDataListMsg getDefault() {
			return defaultInstance;
		}

		// repeated ReportImageThumbnailDataMsg thumbnail_datas = 1;
		private List<ReportImageThumbnailDataMsg> thumbnailDatas_;

		/**
		 * Returns the stored list itself, not a copy.
		 */
		public List<ReportImageThumbnailDataMsg> getThumbnailDatasList() {
			return thumbnailDatas_;
		}

		public int getThumbnailDatasCount() {
			return thumbnailDatas_.size();
		}

		public ReportImageThumbnailDataMsg getThumbnailDatas(int index) {
			return thumbnailDatas_.get(index);
		}

		private void initFields() {
			thumbnailDatas_ = Collections.emptyList();
		}

		private byte memoizedIsInitialized = -1;

		/**
		 * True when every thumbnail element has both id and thumbnail_data; an empty list gives
		 * true.
		 */
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
				return isInitialized == 1;

			for (int i = 0; i < getThumbnailDatasCount(); i++) {
				if (!getThumbnailDatas(i).isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				}
			}
			memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			getSerializedSize();
			// One tag-10 record per element, in list order.
			for (int i = 0; i < thumbnailDatas_.size(); i++) {
				output.writeMessage(1, thumbnailDatas_.get(i));
			}
		}

		private int memoizedSerializedSize = -1;

		/**
		 * Example: three elements of 24 bytes each cost 3 × (1 + 1 + 24) = 78.
		 */
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			for (int i = 0; i < thumbnailDatas_.size(); i++) {
				size += CodedOutputStream.computeMessageSize(1,
						thumbnailDatas_.get(i));
			}
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@java.lang.Override
		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * Parses bytes, then buildParsed fails if any element is incomplete.
		 */
		public static ReportImageThumbnailDataListMsg parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return ((ReportImageThumbnailDataListMsgBuilder) newBuilder().mergeFrom(data)).buildParsed();
		}

		public static ReportImageThumbnailDataListMsgBuilder newBuilder() {
			return ReportImageThumbnailDataListMsgBuilder.create();
		}

		public ReportImageThumbnailDataListMsgBuilder newBuilderForType() {
			return newBuilder();
		}

		public static ReportImageThumbnailDataListMsgBuilder newBuilder(
				ReportImageThumbnailDataListMsg prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public ReportImageThumbnailDataListMsgBuilder toBuilder() {
			return newBuilder(this);
		}

		public MessageLite getDefaultInstanceForType() {
			return getDefault();
		}

		/**
		 * Same ownership rule as ReportImageListMsgBuilder: bit 0x1 set means thumbnailDatas_ is
		 * this builder's own mutable ArrayList.
		 */
		public static final class ReportImageThumbnailDataListMsgBuilder
				extends GeneratedMessageLite.Builder implements
				ReportImageThumbnailDataListMsgOrBuilder {
			// Construct using
			// ReportImageThumbnailDataListMsg.newBuilder()
			private ReportImageThumbnailDataListMsgBuilder() {
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
			}

			private static ReportImageThumbnailDataListMsgBuilder create() {
				return new ReportImageThumbnailDataListMsgBuilder();
			}

			/**
			 * Drops back to the immutable empty list and clears ownership.
			 */
			public ReportImageThumbnailDataListMsgBuilder clear() {
				super.clear();
				thumbnailDatas_ = Collections.emptyList();
				bitField0_ = (bitField0_ & ~0x00000001);
				return this;
			}

			public ReportImageThumbnailDataListMsgBuilder clone() {
				return create().mergeFrom(buildPartial());
			}

			public ReportImageThumbnailDataListMsg getDefaultInstanceForType() {
				return ReportImageThumbnailDataListMsg.getDefaultInstance();
			}

			/**
			 * Throws UninitializedMessageException if any element is incomplete.
			 */
			public ReportImageThumbnailDataListMsg build() {
				ReportImageThumbnailDataListMsg result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Same element check as build, converted to InvalidProtocolBufferException.
			 */
			private ReportImageThumbnailDataListMsg buildParsed()
					throws InvalidProtocolBufferException {
				ReportImageThumbnailDataListMsg result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result)
							.asInvalidProtocolBufferException();
				}
				return result;
			}

			public ReportImageThumbnailDataListMsg buildPartial() {
				ReportImageThumbnailDataListMsg result = new ReportImageThumbnailDataListMsg(
						this);
				int from_bitField0_ = bitField0_;
				// Wraps an owned list as unmodifiable and gives up ownership, so the built
				// message's list is not changed by later adds.
				if (((bitField0_ & 0x00000001) == 0x00000001)) {
					thumbnailDatas_ = Collections
							.unmodifiableList(thumbnailDatas_);
					bitField0_ = (bitField0_ & ~0x00000001);
				}
				result.thumbnailDatas_ = thumbnailDatas_;
				return result;
			}

			public ReportImageThumbnailDataListMsgBuilder mergeFrom(
					ReportImageThumbnailDataListMsg other) {
				if (other == ReportImageThumbnailDataListMsg
						.getDefaultInstance())
					return this;
				// Shares other's list when the builder's is empty, otherwise copies if needed and
				// appends other's elements after the existing ones.
				if (!other.thumbnailDatas_.isEmpty()) {
					if (thumbnailDatas_.isEmpty()) {
						thumbnailDatas_ = other.thumbnailDatas_;
						bitField0_ = (bitField0_ & ~0x00000001);
					} else {
						ensureThumbnailDatasIsMutable();
						thumbnailDatas_.addAll(other.thumbnailDatas_);
					}

				}
				return this;
			}

			public final boolean isInitialized() {
				for (int i = 0; i < getThumbnailDatasCount(); i++) {
					if (!getThumbnailDatas(i).isInitialized()) {

						return false;
					}
				}
				return true;
			}

			/**
			 * Each tag-10 record is parsed into a new element and appended; element completeness
			 * is checked later by buildParsed.
			 */
			public ReportImageThumbnailDataListMsgBuilder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry) throws IOException {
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
						ReportImageThumbnailDataMsg.ReportImageThumbnailDataMsgBuilder subBuilder = ReportImageThumbnailDataMsg
								.newBuilder();
						input.readMessage(subBuilder, extensionRegistry);
						addThumbnailDatas(subBuilder.buildPartial());
						break;
					}
					}
				}
			}

			private int bitField0_;

			// repeated ReportImageThumbnailDataMsg thumbnail_datas = 1;
			private List<ReportImageThumbnailDataMsg> thumbnailDatas_ = Collections
					.emptyList();

			/**
			 * Copy-on-write step: the first change after sharing copies the list into a new
			 * ArrayList and takes ownership.
			 */
			private void ensureThumbnailDatasIsMutable() {
				if (!((bitField0_ & 0x00000001) == 0x00000001)) {
					thumbnailDatas_ = new ArrayList<ReportImageThumbnailDataMsg>(
							thumbnailDatas_);
					bitField0_ |= 0x00000001;
				}
			}

			public int getThumbnailDatasCount() {
				return thumbnailDatas_.size();
			}

			public ReportImageThumbnailDataMsg getThumbnailDatas(int index) {
				return thumbnailDatas_.get(index);
			}

			/**
			 * Null is rejected before the list is copied or changed.
			 */
			public ReportImageThumbnailDataListMsgBuilder addThumbnailDatas(
					ReportImageThumbnailDataMsg value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureThumbnailDatasIsMutable();
				thumbnailDatas_.add(value);

				return this;
			}

			/**
			 * Casts for the library's generic merge; another message type fails with
			 * ClassCastException.
			 */
			@java.lang.Override
			public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
				return mergeFrom((ReportImageThumbnailDataListMsg) other);
			}
		}

		static {
			// Default instance built once, with an empty list.
			defaultInstance = new ReportImageThumbnailDataListMsg(true);
			defaultInstance.initFields();
		}
	}
}
