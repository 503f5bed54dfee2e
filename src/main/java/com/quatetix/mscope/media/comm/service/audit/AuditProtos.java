/*
 * Defines a protobuf-lite media audit message with a required media reference, component string
 * and int32 event code, plus repeated name/value parameters. A Builder collects fields and records
 * which are set in its bitField0_; buildUnchecked copies them into a MediaAuditMsg, and
 * buildChecked adds a check that every required field is present. The message serializes itself
 * through writeTo and getSerializedSize, which cache their results, and the Builder parses wire
 * bytes in mergeFrom. A shared default instance, created in the static initializer, acts as the
 * empty value in merges.
 */
package com.quatetix.mscope.media.comm.service.audit;

import com.quatetix.mscope.media.comm.service.GeneralProtos;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

public final class AuditProtos {

	public static final class MediaAuditMsg extends GeneratedMessageLite
	    implements MediaAuditMsgOrBuilder {
		/**
		 * <code>required .GlobalMediaIdentifierMsg mediaReference = 1;</code>
		 */
		public boolean hasMediaReference() {
			// Bit 0x1 of bitField0_ marks mediaReference as set; bits 0x2 and 0x4 do the same for
			// component and auditEvent.
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		/**
		 * <code>required .GlobalMediaIdentifierMsg mediaReference = 1;</code>
		 */
		public GeneralProtos.GlobalMediaIdentifierMsg getMediaReference() {
			return mediaReference_;
		}

		/**
		 * <code>required string component = 2;</code>
		 */
		public boolean hasComponent() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		/**
		 * <code>required string component = 2;</code>
		 */
		public String getComponent() {
			// component_ holds either a String or a UTF-8 ByteString; parsing stores bytes, so the
			// first read decodes them.
			java.lang.Object ref = component_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				com.google.protobuf.ByteString bs =
				        (com.google.protobuf.ByteString) ref;
				String s = bs.toStringUtf8();
				// The decoded String replaces the bytes only when they are valid UTF-8, so invalid
				// input is decoded again on each call and its raw bytes stay in place for
				// serialization.
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					component_ = s;
				}
				return s;
			}
		}

		/**
		 * Mirrors getComponent in the other direction: it encodes a String to UTF-8 once and
		 * caches the ByteString, so repeated size and write calls do not encode it again.
		 */
		private com.google.protobuf.ByteString getComponentBytes() {
			java.lang.Object ref = component_;
			if (ref instanceof String) {
				com.google.protobuf.ByteString b =
				        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
				component_ = b;
				return b;
			} else {
				return (com.google.protobuf.ByteString) ref;
			}
		}

		/**
		 * <code>required int32 auditEvent = 3;</code>
		 */
		public boolean hasAuditEvent() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}

		/**
		 * <code>required int32 auditEvent = 3;</code>
		 */
		public int getAuditEvent() {
			return auditEvent_;
		}

		/**
		 * <code>repeated .NameValuePairMsg parameters = 9;</code>
		 */
		public int getParametersCount() {
			return parameters_.size();
		}

		/**
		 * <code>repeated .NameValuePairMsg parameters = 9;</code>
		 */
		public GeneralProtos.NameValuePairMsg getParameters(int index) {
			return parameters_.get(index);
		}

		/**
		 * Leaves fields at their Java defaults; buildUnchecked assigns every field right after
		 * this constructor.
		 */
		private MediaAuditMsg(Builder builder) {
			super(builder);
		}

		/**
		 * Used only for the default instance, whose fields initFields fills in the static block.
		 */
		private MediaAuditMsg(boolean noInit) {
		}

		private static final MediaAuditMsg defaultInstance;
		private GeneralProtos.GlobalMediaIdentifierMsg mediaReference_;

		public static MediaAuditMsg getDefaultInstance() {
			return defaultInstance;
		}

		@java.lang.Override
		public MessageLite getDefaultInstanceForType() {
			return getDefaultMessage();
		}

		private int bitField0_;
		private java.lang.Object component_;
		private int auditEvent_;
		private java.util.List<GeneralProtos.NameValuePairMsg> parameters_;
		/**
		 * Cached result of isInitialized: -1 means not yet computed, 0 false, 1 true.
		 */
		private byte memoizedIsInitialized = -1;

		/**
		 * The defaults are an empty reference message, an empty string, zero and an immutable
		 * empty list; no has-bit is set, so the default instance reports every required field as
		 * missing.
		 */
		private void initFields() {
			mediaReference_ =
			        GeneralProtos.GlobalMediaIdentifierMsg.getDefaultInstance();
			component_ = "";
			auditEvent_ = 0;
			parameters_ = java.util.Collections.emptyList();
		}

		@java.lang.Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
				return isInitialized == 1;

			// All three required fields must be set, and the nested reference and every parameter
			// must themselves be initialized; the first failure is cached as 0.
			if (!hasMediaReference()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasComponent()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasAuditEvent()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!getMediaReference().isInitialized()) {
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

		@java.lang.Override
		public void writeTo(com.google.protobuf.CodedOutputStream output)
		        throws java.io.IOException {
			// getSerializedSize is called only to fill memoizedSerializedSize; its return value is
			// discarded.
			@SuppressWarnings("unused")
			int unused = getSerializedSize();
			// Only fields whose has-bit is set are written, in field-number order 1, 2, 3, then
			// each parameter as its own field-9 entry.
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeMessage(1, mediaReference_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeBytes(2, getComponentBytes());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeInt32(3, auditEvent_);
			}
			for (int i = 0; i < parameters_.size(); i++) {
				output.writeMessage(9, parameters_.get(i));
			}
		}

		private int memoizedSerializedSize = -1;

		@java.lang.Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			// Each term counts the tag plus the encoded value: auditEvent 5 costs one tag byte and
			// one varint byte, 2 in all, and component "ab" costs a tag, a length byte and two
			// data bytes, 4 in all.
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += com.google.protobuf.CodedOutputStream
				        .computeMessageSize(1, mediaReference_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += com.google.protobuf.CodedOutputStream
				        .computeBytesSize(2, getComponentBytes());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += com.google.protobuf.CodedOutputStream
				        .computeInt32Size(3, auditEvent_);
			}
			for (int i = 0; i < parameters_.size(); i++) {
				size += com.google.protobuf.CodedOutputStream
				        .computeMessageSize(9, parameters_.get(i));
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
		 * Mutable accumulator for MediaAuditMsg fields; its bitField0_ uses the same 0x1, 0x2 and
		 * 0x4 has-bits as the message, plus 0x8, which means parameters_ is this builder's own
		 * ArrayList and may be modified.
		 */
		public static final class Builder
		    extends GeneratedMessageLite.Builder
		    implements MediaAuditMsgOrBuilder {
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
			}

			private static Builder create() {
				return new Builder();
			}

			@java.lang.Override
			public Builder clear() {
				// Every field returns to its default, and every bit is cleared, including the list
				// ownership bit 0x8.
				super.clear();
				mediaReference_ =
				    GeneralProtos.GlobalMediaIdentifierMsg.getDefaultInstance();
				bitField0_ = (bitField0_ & ~0x00000001);
				component_ = "";
				bitField0_ = (bitField0_ & ~0x00000002);
				auditEvent_ = 0;
				bitField0_ = (bitField0_ & ~0x00000004);
				parameters_ = java.util.Collections.emptyList();
				bitField0_ = (bitField0_ & ~0x00000008);
				return this;
			}

			@java.lang.Override
			public Builder clone() {
				// Takes a snapshot with buildUnchecked and merges it into a fresh builder;
				// buildUnchecked also hands this builder's parameter list to the snapshot, so both
				// builders copy it before their next add.
				return create().mergeMessage(buildUnchecked());
			}

			@java.lang.Override
			public MediaAuditMsg getDefaultInstanceForType() {
				return MediaAuditMsg.getDefaultInstance();
			}

			/**
			 * Throws the library's uninitialized-message exception when a required field is unset
			 * or a nested message is incomplete.
			 */
			public MediaAuditMsg buildChecked() {
				MediaAuditMsg result = buildUnchecked();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			public MediaAuditMsg buildUnchecked() {
				MediaAuditMsg result = new MediaAuditMsg(this);
				// Only has-bits 0x1, 0x2 and 0x4 are carried into the message; bit 0x8 exists only
				// in the builder.
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.mediaReference_ = mediaReference_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.component_ = component_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.auditEvent_ = auditEvent_;
				// When this builder owns a mutable list, the list is wrapped as unmodifiable and
				// ownership is dropped, so the message and the builder share one list and the
				// builder copies it on its next add.
				if (((bitField0_ & 0x00000008) == 0x00000008)) {
					parameters_ = java.util.Collections.unmodifiableList(parameters_);
					bitField0_ = (bitField0_ & ~0x00000008);
				}
				result.parameters_ = parameters_;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			public Builder mergeMessage(MediaAuditMsg other) {
				// Merging the shared default instance, compared by identity, leaves the builder
				// unchanged.
				if (other == MediaAuditMsg.getDefaultInstance())
					return this;
				// Component and auditEvent from other overwrite this builder's values when set,
				// the media reference goes through mergeMediaReference, and parameters are
				// appended.
				if (other.hasMediaReference()) {
					mergeMediaReference(other.getMediaReference());
				}
				if (other.hasComponent()) {
					setComponent(other.getComponent());
				}
				if (other.hasAuditEvent()) {
					setAuditEvent(other.getAuditEvent());
				}
				if (!other.parameters_.isEmpty()) {
					// With an empty list here, the builder adopts other's list without copying;
					// clearing 0x8 makes ensureParametersIsMutable copy it before any later add.
					if (parameters_.isEmpty()) {
						parameters_ = other.parameters_;
						bitField0_ = (bitField0_ & ~0x00000008);
					} else {
						ensureParametersIsMutable();
						parameters_.addAll(other.parameters_);
					}
				}
				return this;
			}

			@java.lang.Override
			public final boolean isInitialized() {
				// Runs the same checks as MediaAuditMsg.isInitialized, but without caching the
				// result.
				if (!hasMediaReference()) {

					return false;
				}
				if (!hasComponent()) {

					return false;
				}
				if (!hasAuditEvent()) {

					return false;
				}
				if (!getMediaReference().isInitialized()) {

					return false;
				}
				for (int i = 0; i < getParametersCount(); i++) {
					if (!getParameters(i).isInitialized()) {

						return false;
					}
				}
				return true;
			}

			@java.lang.Override
			public Builder mergeFrom(com.google.protobuf.CodedInputStream input,
			        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			        throws java.io.IOException {
				// Reads tags until tag 0, which marks end of input; a tag is the field number
				// shifted left by three, or'ed with the wire type, so 10 is field 1
				// length-delimited, 18 is field 2, 24 is field 3 as a varint and 74 is field 9.
				while (true) {
					int tag = input.readTag();
					switch (tag) {
						case 0:

							return this;
						default: {
							// Unrecognized tags go to parseUnknownField; a false return ends
							// parsing and returns this builder.
							if (!parseUnknownField(input, extensionRegistry, tag)) {

								return this;
							}
							break;
						}
						case 10: {
							GeneralProtos.GlobalMediaIdentifierMsg.Builder subBuilder =
							        GeneralProtos.GlobalMediaIdentifierMsg.newBuilder();
							// A repeated field-1 entry is merged into the reference already
							// present rather than replacing it.
							if (hasMediaReference()) {
								subBuilder.mergeMessage(getMediaReference());
							}
							input.readMessage(subBuilder, extensionRegistry);
							setMediaReference(subBuilder.buildUnchecked());
							break;
						}
						case 18: {
							bitField0_ |= 0x00000002;
							// The raw bytes are stored without UTF-8 validation; getComponent
							// decodes them later.
							component_ = input.readBytes();
							break;
						}
						case 24: {
							bitField0_ |= 0x00000004;
							auditEvent_ = input.readInt32();
							break;
						}
						case 74: {
							GeneralProtos.NameValuePairMsg.Builder subBuilder =
							        GeneralProtos.NameValuePairMsg.newBuilder();
							input.readMessage(subBuilder, extensionRegistry);
							// Each field-9 entry adds one parameter, built unchecked, so an
							// incomplete nested message is kept and only isInitialized reports it.
							addParameters(subBuilder.buildUnchecked());
							break;
						}
					}
				}
			}

			private int bitField0_;
			private GeneralProtos.GlobalMediaIdentifierMsg mediaReference_ =
			        GeneralProtos.GlobalMediaIdentifierMsg.getDefaultInstance();

			/**
			 * <code>required .GlobalMediaIdentifierMsg mediaReference = 1;</code>
			 */
			public boolean hasMediaReference() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * <code>required .GlobalMediaIdentifierMsg mediaReference = 1;</code>
			 */
			public GeneralProtos.GlobalMediaIdentifierMsg getMediaReference() {
				return mediaReference_;
			}

			/**
			 * <code>required .GlobalMediaIdentifierMsg mediaReference = 1;</code>
			 */
			public Builder setMediaReference(
			        GeneralProtos.GlobalMediaIdentifierMsg value) {
				if (value == null) {
					throw new NullPointerException();
				}
				mediaReference_ = value;

				bitField0_ |= 0x00000001;
				return this;
			}

			/**
			 * <code>required .GlobalMediaIdentifierMsg mediaReference = 1;</code>
			 */
			public Builder mergeMediaReference(
			        GeneralProtos.GlobalMediaIdentifierMsg value) {
				// The existing value is merged with the new one only when the reference is set and
				// is not the shared default instance; otherwise the new value replaces it.
				if (((bitField0_ & 0x00000001) == 0x00000001) &&
				    mediaReference_ !=
				        com.quatetix.mscope.media.comm.service.GeneralProtos.GlobalMediaIdentifierMsg
				            .getDefaultInstance()) {
					mediaReference_ = GeneralProtos.GlobalMediaIdentifierMsg
					    .newBuilderFrom(mediaReference_).mergeMessage(value)
					    .buildUnchecked();
				} else {
					mediaReference_ = value;
				}

				bitField0_ |= 0x00000001;
				return this;
			}

			/**
			 * <code>required string component = 2;</code>
			 */
			public boolean hasComponent() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			/**
			 * <code>required string component = 2;</code>
			 */
			public Builder setComponent(String value) {
				// Null is rejected before the has-bit is set, so a failed call leaves the builder
				// unchanged.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				component_ = value;

				return this;
			}

			/**
			 * <code>required int32 auditEvent = 3;</code>
			 */
			public boolean hasAuditEvent() {
				return ((bitField0_ & 0x00000004) == 0x00000004);
			}

			/**
			 * <code>required int32 auditEvent = 3;</code>
			 */
			public Builder setAuditEvent(int value) {
				bitField0_ |= 0x00000004;
				auditEvent_ = value;

				return this;
			}

			/**
			 * <code>repeated .NameValuePairMsg parameters = 9;</code>
			 */
			public int getParametersCount() {
				return parameters_.size();
			}

			/**
			 * <code>repeated .NameValuePairMsg parameters = 9;</code>
			 */
			public GeneralProtos.NameValuePairMsg getParameters(int index) {
				return parameters_.get(index);
			}

			/**
			 * <code>repeated .NameValuePairMsg parameters = 9;</code>
			 */
			public Builder addParameters(GeneralProtos.NameValuePairMsg value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureParametersIsMutable();
				parameters_.add(value);

				return this;
			}

			/**
			 * Copy-on-write: the first add after construction, clear, a build or adopting a merged
			 * list copies parameters_ into a new ArrayList and sets 0x8; later adds reuse that
			 * list.
			 */
			private void ensureParametersIsMutable() {
				if (!((bitField0_ & 0x00000008) == 0x00000008)) {
					parameters_ = new java.util.ArrayList<GeneralProtos.NameValuePairMsg>(
					    parameters_);
					bitField0_ |= 0x00000008;
				}
			}

			private java.lang.Object component_ = "";
			private int auditEvent_;
			private java.util.List<GeneralProtos.NameValuePairMsg> parameters_ =
			        java.util.Collections.emptyList();

			@java.lang.Override
			public GeneratedMessageLite.Builder mergeFrom(com.google.protobuf.GeneratedMessageLite other) {
				// The cast means passing any other message type throws ClassCastException.
				return mergeMessage((MediaAuditMsg) other);
			}

			@java.lang.Override
			public MessageLite build() {
				return buildChecked();
			}

			@java.lang.Override
			public MessageLite buildPartial() {
				return buildUnchecked();
			}

		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		public Builder createBuilder() {
			return newBuilder();
		}

		@java.lang.Override
		public MessageLite.Builder newBuilderForType() {
			return createBuilder();
		}

		/**
		 * The builder receives the prototype's set fields through mergeMessage and shares its
		 * parameter list until the builder's first add.
		 */
		public static Builder newBuilderFrom(MediaAuditMsg prototype) {
			return newBuilder().mergeMessage(prototype);
		}

		public Builder copyToBuilder() {
			return newBuilderFrom(this);
		}

		@java.lang.Override
		public MessageLite.Builder toBuilder() {
			return copyToBuilder();
		}

		public MediaAuditMsg getDefaultMessage() {
			return defaultInstance;
		}

		static {
			// The default instance uses the no-init constructor and then initFields, so all of its
			// has-bits stay clear.
			defaultInstance = new MediaAuditMsg(true);
			defaultInstance.initFields();
		}
	}

}
