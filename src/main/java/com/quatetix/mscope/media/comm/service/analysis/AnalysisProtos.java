/*
 * Defines the lite protocol buffer messages that carry analyses. There is a list of analysis
 * entries, a single entry with its state and results, a catalogue of providers and algorithms, a
 * change notice that wraps one entry, and a request to start an analysis. Each message class is an
 * immutable value paired with a nested Builder. Bytes come in through parseFrom or
 * Builder.mergeFrom, whose loop reads tags until the input ends, and go out through
 * getSerializedSize followed by writeTo. Builders record field presence and list ownership in
 * bitField0_, and buildUnchecked copies the fields into a new message, remapping the bits where
 * the builder and message layouts differ. String fields hold either a String or a raw ByteString
 * and convert lazily in whichever direction a caller asks for, while required fields are enforced
 * only through isInitialized, which buildChecked and buildParsed consult.
 */
package com.quatetix.mscope.media.comm.service.analysis;

import com.quatetix.mscope.media.comm.service.GeneralProtos;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.util.List;

/**
 * Serves only as a namespace for the nested message types, which refer to one another.
 * AnalysisListMsg and AnalysisPushMsg hold AnalysisMsg entries, AnalysisMsg holds AnalysisStateMsg
 * and AnalysisResultMsg, and several types embed RelativeAreaMsg or NameValuePairMsg from
 * GeneralProtos. It declares no fields or methods of its own.
 */
public final class AnalysisProtos
{
    /**
     * Wraps a repeated field 1 of AnalysisMsg entries and nothing else, so its wire form is just
     * the entries one after another, each with its own tag and length prefix. An empty list
     * encodes to zero bytes, and zero bytes parse back into an empty list that passes
     * isInitialized.
     */
    public static final class AnalysisListMsg extends GeneratedMessageLite implements AnalysisListMsgOrBuilder
    {
        /**
         * Used by Builder.buildUnchecked, which assigns analyses_ right after this call. The
         * superclass receives the builder, and the object stays incomplete until that assignment
         * is done.
         */
        private AnalysisListMsg(Builder builder)
        {
            super(builder);
        }
        
        /**
         * Leaves analyses_ null. It exists for defaultInstance, whose list the static block below
         * fills by calling initFields.
         */
        private AnalysisListMsg(boolean noInit)
        {
        }
        
        /**
         * Single shared empty message. mergeFromMsg compares against it by identity to skip
         * merging, and getDefaultInstanceForType hands it out as the prototype for this type.
         */
        private static final AnalysisListMsg defaultInstance = new AnalysisListMsg(true);
        
        /**
         * Must run after defaultInstance is assigned. Until it does, the default's analyses_ is
         * null, and getAnalysesCount on it would throw NullPointerException.
         */
        static
        {
            defaultInstance.initFields();
        }
        
        /**
         * Fixed stream id for Java serialization, which this class routes through writeReplace.
         */
        private static final long serialVersionUID = 0L;
        
        /**
         * Returns the same object on every call, with an empty analyses list and nothing else set.
         */
        public static AnalysisListMsg getDefaultInstance()
        {
            return defaultInstance;
        }
        
        public AnalysisListMsg getDefaultMessage()
        {
            return defaultInstance;
        }
        
        // repeated .AnalysisMsg analyses = 1;
        private List<AnalysisMsg> analyses_;
        
        /**
         * Returns the list the builder handed over, without copying it. That list is an
         * unmodifiable wrapper, the shared empty list, or a list adopted from another built
         * message, so in each path through the builder an attempt to add to it throws
         * UnsupportedOperationException.
         */
        public List<AnalysisMsg> getAnalysesList()
        {
            return analyses_;
        }
        
        public int getAnalysesCount()
        {
            return analyses_.size();
        }
        
        /**
         * Throws IndexOutOfBoundsException for an index outside 0 to getAnalysesCount() minus one,
         * so with an empty list every index fails.
         */
        public AnalysisMsg getAnalyses(int index)
        {
            return analyses_.get(index);
        }
        
        /**
         * Sets the absent value. Here it is reached only from the static block for the default
         * instance, since built messages receive analyses_ from the builder.
         */
        private void initFields()
        {
            analyses_ = java.util.Collections.emptyList();
        }
        
        /**
         * Caches isInitialized: -1 means not yet computed, 0 means false and 1 means true. The
         * cache stays valid because buildUnchecked is the last place that assigns analyses_ on a
         * built message.
         */
        private byte memoizedIsInitialized = -1;
        
        /**
         * Has no required field of its own, so the result depends only on the entries. The first
         * entry that fails its own check makes it false, and an empty list gives true. For
         * example, one entry built without a title fails the whole list, and the cached 0 lets
         * later calls skip the loop.
         */
        @Override
        public final boolean isInitialized()
        {
            byte isInitialized = memoizedIsInitialized;
            if(isInitialized != -1)
                return isInitialized == 1;
            
            for(int i = 0; i < getAnalysesCount(); i++)
                if(!getAnalyses(i).isInitialized())
                {
                    memoizedIsInitialized = 0;
                    return false;
                }
            memoizedIsInitialized = 1;
            return true;
        }
        
        /**
         * Calls getSerializedSize first so the sizes of this message and of every entry are
         * memoized before writeMessage writes the length prefixes. Each entry becomes its own
         * field 1 record, in list order.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException
        {
            getSerializedSize();
            for(int i = 0; i < analyses_.size(); i++)
                output.writeMessage(1, analyses_.get(i));
        }
        
        /**
         * Caches the encoded length, with -1 meaning not yet computed. A real length is never
         * negative, so -1 cannot clash with a stored size.
         */
        private int memoizedSerializedSize = -1;
        
        /**
         * Sums computeMessageSize(1, entry) over the entries, where each term is one tag byte,
         * plus the varint length prefix, plus the entry's own size. For entries of 20 and 130
         * bytes the total is (1+1+20) + (1+2+130) = 155, because 130 needs a two-byte varint.
         */
        @Override
        public int getSerializedSize()
        {
            int size = memoizedSerializedSize;
            if(size != -1)
                return size;
            
            size = 0;
            for(int i = 0; i < analyses_.size(); i++)
                size += CodedOutputStream.computeMessageSize(1, analyses_.get(i));
            memoizedSerializedSize = size;
            return size;
        }
        
        /**
         * Hands Java serialization to the superclass's writeReplace, so the object written to a
         * stream is whatever replacement that method returns rather than these fields.
         */
        @Override
        protected Object writeReplace() throws java.io.ObjectStreamException
        {
            return super.writeReplace();
        }
        
        /**
         * The library's mergeFrom(byte[]) drives Builder.mergeFrom(CodedInputStream, ...) over the
         * bytes. buildParsed then rejects the result if any entry lacks a required field, raising
         * the checked InvalidProtocolBufferException instead of an unchecked exception. Malformed
         * bytes fail earlier, inside mergeFrom.
         */
        public static AnalysisListMsg parseFrom(byte[] data) throws InvalidProtocolBufferException
        {
            return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
        }
        
        /**
         * Returns a fresh, empty builder on each call, so builders are never shared between
         * callers.
         */
        public static Builder newBuilder()
        {
            return Builder.create();
        }
        
        public Builder newBuilderInstance()
        {
            return newBuilder();
        }
        
        /**
         * Seeds a new builder by merging. The builder adopts this message's list by reference and
         * copies it only when something is added, so the source message never changes.
         */
        public static Builder newBuilderFrom(AnalysisListMsg analysisListMsg)
        {
            return newBuilder().mergeFromMsg(analysisListMsg);
        }
        
        /**
         * Same as newBuilderFrom(this); the returned builder starts with this message's entries.
         */
        public Builder copyAsBuilder()
        {
            return newBuilderFrom(this);
        }
        
        /**
         * Satisfies the MessageLite interface by delegating to copyAsBuilder.
         */
        @Override
        public MessageLite.Builder toBuilder()
        {
            return copyAsBuilder();
        }
        
        /**
         * Returns an empty builder rather than a copy of this message; toBuilder is the copying
         * variant.
         */
        @Override
        public MessageLite.Builder newBuilderForType()
        {
            return newBuilderInstance();
        }
        
        /**
         * Returns the shared default instance, not this message.
         */
        @Override
        public MessageLite getDefaultInstanceForType()
        {
            return getDefaultMessage();
        }
        
        /**
         * Collects entries before building. Its bitField0_ bit 0x1 does not mean presence: it
         * records whether analyses_ is a private ArrayList that this builder may mutate, as
         * opposed to a list shared with a built message.
         */
        public static final class Builder extends GeneratedMessageLite.Builder implements AnalysisListMsgOrBuilder
        {
            /**
             * Calls an empty hook. Construction leaves analyses_ as the shared empty list and
             * bitField0_ as 0.
             */
            private Builder()
            {
                maybeForceBuilderInitialization();
            }
            
            private void maybeForceBuilderInitialization()
            {
            }
            
            /**
             * The private constructor is called from here, and newBuilder reaches it through this
             * method.
             */
            private static Builder create()
            {
                return new Builder();
            }
            
            /**
             * Replaces the list reference instead of clearing the list in place, because that list
             * may already belong to a built message. Clearing bit 0x1 makes the next add start a
             * fresh ArrayList.
             */
            @Override
            public Builder clear()
            {
                super.clear();
                analyses_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }
            
            /**
             * buildUnchecked freezes this builder's list by wrapping it unmodifiable and dropping
             * ownership, and the copy then adopts that frozen list. Both builders share it, and
             * each copies on its next add, so neither sees the other's later changes.
             */
            @Override
            public Builder clone()
            {
                return create().mergeFromMsg(buildUnchecked());
            }
            
            @Override
            public AnalysisListMsg getDefaultInstanceForType()
            {
                return AnalysisListMsg.getDefaultInstance();
            }
            
            /**
             * Builds first and checks afterwards, throwing the unchecked
             * UninitializedMessageException when any entry lacks a required field. By then
             * buildUnchecked has already frozen the builder's list.
             */
            public AnalysisListMsg buildChecked()
            {
                AnalysisListMsg analysisListMsg = buildUnchecked();
                if(!analysisListMsg.isInitialized())
                    throw newUninitializedMessageException(analysisListMsg);
                return analysisListMsg;
            }
            
            /**
             * Parse-path counterpart of buildChecked. It runs the same check but converts the
             * failure into the checked InvalidProtocolBufferException that parseFrom declares.
             */
            private AnalysisListMsg buildParsed() throws InvalidProtocolBufferException
            {
                AnalysisListMsg analysisListMsg = buildUnchecked();
                if(!analysisListMsg.isInitialized())
                {
                    throw newUninitializedMessageException(analysisListMsg).asInvalidProtocolBufferException();
                }
                return analysisListMsg;
            }
            
            /**
             * Skips the required-field check. If the builder owns its list, the list is wrapped
             * unmodifiable and ownership is dropped, so a later add on this builder copies first
             * and the built message keeps exactly the entries it had. If the builder never added
             * anything, the message receives the same shared or adopted list.
             */
            public AnalysisListMsg buildUnchecked()
            {
                AnalysisListMsg analysisListMsg = new AnalysisListMsg(this);
                int from_bitField0_ = bitField0_;
                if(((bitField0_ & 0x00000001) == 0x00000001))
                {
                    analyses_ = java.util.Collections.unmodifiableList(analyses_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                analysisListMsg.analyses_ = analyses_;
                return analysisListMsg;
            }
            
            /**
             * Returns at once for the default instance, compared by identity; any other empty
             * message gets past that check but adds nothing. When this builder's list is empty it
             * adopts the other list by reference and marks it as not owned; otherwise it makes its
             * own list mutable and appends. For example, [a] merged with [b, c] gives [a, b, c],
             * while an empty builder merged with [b, c] shares that message's list.
             */
            public Builder mergeFromMsg(AnalysisListMsg analysisListMsg)
            {
                if(analysisListMsg == AnalysisListMsg.getDefaultInstance())
                    return this;
                if(!analysisListMsg.analyses_.isEmpty())
                {
                    if(analyses_.isEmpty())
                    {
                        analyses_ = analysisListMsg.analyses_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    else
                    {
                        ensureAnalysesIsMutable();
                        analyses_.addAll(analysisListMsg.analyses_);
                    }
                }
                return this;
            }
            
            /**
             * Same rule as the message's isInitialized, but recomputed on every call because a
             * builder keeps changing.
             */
            @Override
            public final boolean isInitialized()
            {
                for(int i = 0; i < getAnalysesCount(); i++)
                    if(!getAnalyses(i).isInitialized())
                        return false;
                return true;
            }
            
            /**
             * Reads tags until readTag returns 0 at the end of input, or until parseUnknownField
             * returns false, which it does for an end-group tag. Tag 10 is field 1 with wire type
             * 2 (1 << 3 | 2), and any other tag is skipped as an unknown field. Entries are built
             * unchecked, so buildParsed catches missing required fields later rather than this
             * loop.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException
            {
                while(true)
                {
                    int tag = input.readTag();
                    switch(tag)
                    {
                        case 0:
                            return this;
                        default:
                            if(!parseUnknownField(input, extensionRegistry, tag))
                                return this;
                            break;
                        // Each field 1 record appends a new entry, so repeated records accumulate
                        // instead of replacing one another.
                        case 10:
                            AnalysisMsg.Builder subBuilder = AnalysisMsg.newBuilder();
                            input.readMessage(subBuilder, extensionRegistry);
                            addAnalyses(subBuilder.buildUnchecked());
                            break;
                    }
                }
            }
            
            /**
             * Only bit 0x1 is used here, as the list ownership flag.
             */
            private int bitField0_;
            
            // repeated .AnalysisMsg analyses = 1;
            private List<AnalysisMsg> analyses_ = java.util.Collections.emptyList();
            
            /**
             * Copy-on-write step. The first mutation after building, merging or clearing copies
             * the current list into a new ArrayList and sets bit 0x1, and later mutations reuse
             * that copy.
             */
            private void ensureAnalysesIsMutable()
            {
                if(!((bitField0_ & 0x00000001) == 0x00000001))
                {
                    analyses_ = new java.util.ArrayList<AnalysisMsg>(analyses_);
                    bitField0_ |= 0x00000001;
                }
            }
            
            public int getAnalysesCount()
            {
                return analyses_.size();
            }
            
            public AnalysisMsg getAnalyses(int index)
            {
                return analyses_.get(index);
            }
            
            /**
             * Rejects null before touching the list, so a failed call leaves the builder
             * unchanged.
             */
            public Builder addAnalyses(AnalysisMsg value)
            {
                if(value == null)
                    throw new NullPointerException();
                ensureAnalysesIsMutable();
                analyses_.add(value);
                
                return this;
            }
            
            /**
             * Casts to AnalysisListMsg, so passing any other message type throws
             * ClassCastException.
             */
            @Override
            public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message)
            {
                return mergeFromMsg((AnalysisListMsg)message);
            }
            
            /**
             * Library-facing name for buildUnchecked, so it performs no required-field check.
             */
            @Override
            public MessageLite buildPartial()
            {
                return buildUnchecked();
            }
            
            /**
             * Library-facing name for buildChecked, so an incomplete entry makes it throw.
             */
            @Override
            public MessageLite build()
            {
                return buildChecked();
            }
        }
    }
    
    // Implements an Entry for a single analysis within the list
    public static final class AnalysisMsg extends GeneratedMessageLite implements AnalysisMsgOrBuilder
    {
        /**
         * Holds one analysis. id, providerId, algorithmId and title are required; description,
         * zLevelIndex, area, state and results are optional; parameters is repeated. This
         * constructor only passes the builder up, and buildUnchecked assigns every field and the
         * presence bits afterwards.
         */
        private AnalysisMsg(Builder builder)
        {
            super(builder);
        }
        
        /**
         * Used for defaultInstance; its fields stay null until the static block calls initFields.
         */
        private AnalysisMsg(boolean noInit)
        {
        }
        
        /**
         * Shared empty entry. This class's Builder.mergeFromMsg and AnalysisPushMsg's
         * mergeAnalysis both compare against it by identity.
         */
        private static final AnalysisMsg defaultInstance = new AnalysisMsg(true);
        
        /**
         * initFields reads the default instances of RelativeAreaMsg, AnalysisStateMsg and
         * AnalysisResultMsg, so initializing this class also initializes those classes.
         */
        static
        {
            defaultInstance.initFields();
        }
        
        private static final long serialVersionUID = 0L;
        
        /**
         * Presence bits of the built message: 0x1 id, 0x2 providerId, 0x4 algorithmId, 0x8 title,
         * 0x10 description, 0x20 zLevelIndex, 0x40 area, 0x80 state and 0x100 results. The
         * repeated parameters field has no bit, and from 0x80 upwards the builder uses a different
         * layout.
         */
        private int bitField0_;
        
        public static AnalysisMsg getDefaultInstance()
        {
            return defaultInstance;
        }
        
        public AnalysisMsg getDefaultMessage()
        {
            return defaultInstance;
        }
        
        // required int32 id = 1;
        private int id_;
        
        /**
         * getId returns 0 when the field is absent, so this bit is the only way to tell an
         * explicit 0 from a missing id.
         */
        public boolean hasId()
        {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        
        public int getId()
        {
            return id_;
        }
        
        // required string providerId = 2;
        private Object providerId_;
        
        public boolean hasProviderId()
        {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        
        /**
         * The field holds a String when set through the builder and a ByteString when parsed.
         * Parsed bytes are decoded as UTF-8 on each call until they prove valid, at which point
         * the String replaces them. Invalid bytes stay as bytes, so writeTo sends back exactly the
         * bytes that were received.
         */
        public String getProviderId()
        {
            Object ref = providerId_;
            if(ref instanceof String)
                return (String)ref;
            else
            {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(com.google.protobuf.Internal.isValidUtf8(bs))
                    providerId_ = s;
                return s;
            }
        }
        
        /**
         * Reverse of getProviderId: a String is encoded once and the ByteString replaces it. A
         * message that is read as text and serialized in turn therefore flips between the two
         * forms without its content changing.
         */
        private ByteString getProviderIdBytes()
        {
            Object ref = providerId_;
            if(ref instanceof String)
            {
                ByteString bs = ByteString.copyFromUtf8((String)ref);
                providerId_ = bs;
                return bs;
            }
            else
                return (ByteString)ref;
        }
        
        // required string algorithmId = 3;
        private Object algorithmId_;
        
        /**
         * Bit 0x4. The field is required, so a message without it fails isInitialized.
         */
        public boolean hasAlgorithmId()
        {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        
        /**
         * Same lazy decoding as getProviderId: it returns a cached String, or decodes parsed bytes
         * and keeps the String only when they are valid UTF-8.
         */
        public String getAlgorithmId()
        {
            Object ref = algorithmId_;
            if(ref instanceof String)
                return (String)ref;
            else
            {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(com.google.protobuf.Internal.isValidUtf8(bs))
                    algorithmId_ = s;
                return s;
            }
        }
        
        /**
         * Encodes on first use and caches the ByteString. writeTo and getSerializedSize both call
         * it, so the second of those calls reuses the cached bytes.
         */
        private ByteString getAlgorithmIdBytes()
        {
            Object ref = algorithmId_;
            if(ref instanceof String)
            {
                ByteString bs = ByteString.copyFromUtf8((String)ref);
                algorithmId_ = bs;
                return bs;
            }
            else
                return (ByteString)ref;
        }
        
        // required string title = 4;
        private Object title_;
        
        /**
         * Bit 0x8, the last of the four required fields that isInitialized tests.
         */
        public boolean hasTitle()
        {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        
        /**
         * Decodes parsed title bytes on demand, with the same caching rule as the other string
         * getters.
         */
        public String getTitle()
        {
            Object ref = title_;
            if(ref instanceof String)
                return (String)ref;
            else
            {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(com.google.protobuf.Internal.isValidUtf8(bs))
                    title_ = s;
                return s;
            }
        }
        
        private ByteString getTitleBytes()
        {
            Object ref = title_;
            if(ref instanceof String)
            {
                ByteString bs = ByteString.copyFromUtf8((String)ref);
                title_ = bs;
                return bs;
            }
            else
                return (ByteString)ref;
        }
        
        // optional string description = 5;
        private Object description_;
        
        /**
         * Optional, so a missing description does not affect isInitialized, and getDescription
         * then returns the initFields value.
         */
        public boolean hasDescription()
        {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        
        public String getDescription()
        {
            Object ref = description_;
            if(ref instanceof String)
                return (String)ref;
            else
            {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(com.google.protobuf.Internal.isValidUtf8(bs))
                    description_ = s;
                return s;
            }
        }
        
        private ByteString getDescriptionBytes()
        {
            Object ref = description_;
            if(ref instanceof String)
            {
                ByteString bs = ByteString.copyFromUtf8((String)ref);
                description_ = bs;
                return bs;
            }
            else
                return (ByteString)ref;
        }
        
        // optional int32 zLevelIndex = 6;
        private int zLevelIndex_;
        
        /**
         * Bit 0x20. getZLevelIndex returns 0 when the field is unset, which cannot be told from an
         * explicit 0 without this check.
         */
        public boolean hasZLevelIndex()
        {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }
        
        public int getZLevelIndex()
        {
            return zLevelIndex_;
        }
        
        // optional .RelativeAreaMsg area = 7;
        private GeneralProtos.RelativeAreaMsg area_;
        
        /**
         * Bit 0x40. When it is clear, getArea returns the RelativeAreaMsg default instance rather
         * than null.
         */
        public boolean hasArea()
        {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }
        
        public GeneralProtos.RelativeAreaMsg getArea()
        {
            return area_;
        }
        
        // repeated .NameValuePairMsg parameters = 8;
        private List<GeneralProtos.NameValuePairMsg> parameters_;
        
        /**
         * Has the same ownership rule as the list message's analyses: the builder hands this list
         * over unmodifiable or shared, never as its private working copy.
         */
        public List<GeneralProtos.NameValuePairMsg> getParametersList()
        {
            return parameters_;
        }
        
        public int getParametersCount()
        {
            return parameters_.size();
        }
        
        public GeneralProtos.NameValuePairMsg getParameters(int index)
        {
            return parameters_.get(index);
        }
        
        // optional .AnalysisStateMsg state = 9;
        private AnalysisStateMsg state_;
        
        /**
         * Bit 0x80 in the message, although the builder records the same fact in bit 0x100. When
         * it is clear, getState returns the AnalysisStateMsg default instance, whose own hasState
         * is false.
         */
        public boolean hasState()
        {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }
        
        public AnalysisStateMsg getState()
        {
            return state_;
        }
        
        // optional .AnalysisResultMsg results = 10;
        private AnalysisResultMsg results_;
        
        /**
         * Bit 0x100 here and 0x200 in the builder. When it is clear, getResults returns the empty
         * AnalysisResultMsg default instance.
         */
        public boolean hasResults()
        {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }
        
        public AnalysisResultMsg getResults()
        {
            return results_;
        }
        
        /**
         * These are the values getters return for absent fields. Presence bits are left alone, so
         * on the default instance they all stay 0.
         */
        private void initFields()
        {
            id_ = 0;
            providerId_ = "";
            algorithmId_ = "";
            title_ = "";
            description_ = "";
            zLevelIndex_ = 0;
            area_ = GeneralProtos.RelativeAreaMsg.getDefaultInstance();
            parameters_ = java.util.Collections.emptyList();
            state_ = AnalysisStateMsg.getDefaultInstance();
            results_ = AnalysisResultMsg.getDefaultInstance();
        }
        
        /**
         * Memo for isInitialized with the same -1, 0 and 1 encoding as the other messages.
         */
        private byte memoizedIsInitialized = -1;
        
        /**
         * Tests the required scalars and strings first, then checks nested messages only when they
         * are present. The guard matters because an absent state is the AnalysisStateMsg default,
         * and that default fails its own check since its required state is unset. Every parameter
         * must pass either way. For example, an entry with an id and a title but no providerId
         * returns false at the second test and caches 0.
         */
        @Override
        public final boolean isInitialized()
        {
            byte isInitialized = memoizedIsInitialized;
            if(isInitialized != -1)
                return isInitialized == 1;
            
            if(!hasId())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            if(!hasProviderId())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            if(!hasAlgorithmId())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            if(!hasTitle())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            if(hasArea())
                if(!getArea().isInitialized())
                {
                    memoizedIsInitialized = 0;
                    return false;
                }
            for(int i = 0; i < getParametersCount(); i++)
                if(!getParameters(i).isInitialized())
                {
                    memoizedIsInitialized = 0;
                    return false;
                }
            if(hasState())
                if(!getState().isInitialized())
                {
                    memoizedIsInitialized = 0;
                    return false;
                }
            if(hasResults())
                if(!getResults().isInitialized())
                {
                    memoizedIsInitialized = 0;
                    return false;
                }
            memoizedIsInitialized = 1;
            return true;
        }
        
        /**
         * Emits present fields in field-number order 1 to 10, with each parameter as its own field
         * 8 record between area and state. Strings go out as bytes through the get...Bytes
         * helpers, which also cache the encoded form for the next write.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException
        {
            getSerializedSize();
            if(((bitField0_ & 0x00000001) == 0x00000001))
                output.writeInt32(1, id_);
            if(((bitField0_ & 0x00000002) == 0x00000002))
                output.writeBytes(2, getProviderIdBytes());
            if(((bitField0_ & 0x00000004) == 0x00000004))
                output.writeBytes(3, getAlgorithmIdBytes());
            if(((bitField0_ & 0x00000008) == 0x00000008))
                output.writeBytes(4, getTitleBytes());
            if(((bitField0_ & 0x00000010) == 0x00000010))
                output.writeBytes(5, getDescriptionBytes());
            if(((bitField0_ & 0x00000020) == 0x00000020))
                output.writeInt32(6, zLevelIndex_);
            if(((bitField0_ & 0x00000040) == 0x00000040))
                output.writeMessage(7, area_);
            for(int i = 0; i < parameters_.size(); i++)
                output.writeMessage(8, parameters_.get(i));
            if(((bitField0_ & 0x00000080) == 0x00000080))
                output.writeMessage(9, state_);
            if(((bitField0_ & 0x00000100) == 0x00000100))
                output.writeMessage(10, results_);
        }
        
        private int memoizedSerializedSize = -1;
        
        /**
         * Each present field adds its tag plus its payload. An id of 5 adds computeInt32Size(1, 5)
         * = 2, while an id of -1 adds 11, because a negative int32 is sign-extended to a 10-byte
         * varint. A title of "Scan" adds 1 + 1 + 4 = 6, and each parameter adds one
         * computeMessageSize(8, ...).
         */
        @Override
        public int getSerializedSize()
        {
            int size = memoizedSerializedSize;
            if(size != -1)
                return size;
            
            size = 0;
            if(((bitField0_ & 0x00000001) == 0x00000001))
                size += CodedOutputStream.computeInt32Size(1, id_);
            if(((bitField0_ & 0x00000002) == 0x00000002))
                size += CodedOutputStream.computeBytesSize(2, getProviderIdBytes());
            if(((bitField0_ & 0x00000004) == 0x00000004))
                size += CodedOutputStream.computeBytesSize(3, getAlgorithmIdBytes());
            if(((bitField0_ & 0x00000008) == 0x00000008))
                size += CodedOutputStream.computeBytesSize(4, getTitleBytes());
            if(((bitField0_ & 0x00000010) == 0x00000010))
                size += CodedOutputStream.computeBytesSize(5, getDescriptionBytes());
            if(((bitField0_ & 0x00000020) == 0x00000020))
                size += CodedOutputStream.computeInt32Size(6, zLevelIndex_);
            if(((bitField0_ & 0x00000040) == 0x00000040))
                size += CodedOutputStream.computeMessageSize(7, area_);
            for(int i = 0; i < parameters_.size(); i++)
                size += CodedOutputStream.computeMessageSize(8, parameters_.get(i));
            if(((bitField0_ & 0x00000080) == 0x00000080))
                size += CodedOutputStream.computeMessageSize(9, state_);
            if(((bitField0_ & 0x00000100) == 0x00000100))
                size += CodedOutputStream.computeMessageSize(10, results_);
            memoizedSerializedSize = size;
            return size;
        }
        
        @Override
        protected Object writeReplace() throws java.io.ObjectStreamException
        {
            return super.writeReplace();
        }
        
        /**
         * Same flow as AnalysisListMsg.parseFrom. A missing required field, here or in a present
         * nested message, comes out as InvalidProtocolBufferException.
         */
        public static AnalysisMsg parseFrom(byte[] data) throws InvalidProtocolBufferException
        {
            return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
        }
        
        public static Builder newBuilder()
        {
            return Builder.create();
        }
        
        public Builder newBuilderInstance()
        {
            return newBuilder();
        }
        
        /**
         * Copies through mergeFromMsg. Present scalars and strings are set, nested messages are
         * merged into the builder's defaults, and the parameters list is adopted by reference.
         */
        public static Builder newBuilderFrom(AnalysisMsg analysisMsg)
        {
            return newBuilder().mergeFromMsg(analysisMsg);
        }
        
        public Builder copyAsBuilder()
        {
            return newBuilderFrom(this);
        }
        
        @Override
        public MessageLite.Builder toBuilder()
        {
            return copyAsBuilder();
        }
        
        @Override
        public MessageLite.Builder newBuilderForType()
        {
            return newBuilderInstance();
        }
        
        @Override
        public MessageLite getDefaultInstanceForType()
        {
            return getDefaultMessage();
        }
        
        /**
         * Mutable counterpart whose bitField0_ packs presence and ownership together. Bits 0x1 to
         * 0x40 mark id through area as set, 0x80 means parameters_ is a private ArrayList, 0x100
         * marks state and 0x200 marks results; buildUnchecked translates these into the message's
         * layout.
         */
        public static final class Builder extends GeneratedMessageLite.Builder implements AnalysisMsgOrBuilder
        {
            private Builder()
            {
                maybeForceBuilderInitialization();
            }
            
            private void maybeForceBuilderInitialization()
            {
            }
            
            private static Builder create()
            {
                return new Builder();
            }
            
            /**
             * Resets each field to its absent value and clears all ten bits. That includes the
             * parameters ownership bit, so the next add starts a new list instead of writing into
             * one a built message may hold.
             */
            @Override
            public Builder clear()
            {
                super.clear();
                id_ = 0;
                bitField0_ = (bitField0_ & ~0x00000001);
                providerId_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                algorithmId_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                title_ = "";
                bitField0_ = (bitField0_ & ~0x00000008);
                description_ = "";
                bitField0_ = (bitField0_ & ~0x00000010);
                zLevelIndex_ = 0;
                bitField0_ = (bitField0_ & ~0x00000020);
                area_ = GeneralProtos.RelativeAreaMsg.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000040);
                parameters_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000080);
                state_ = AnalysisStateMsg.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000100);
                results_ = AnalysisResultMsg.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000200);
                return this;
            }
            
            /**
             * buildUnchecked freezes the parameters list, so the original and the clone share it
             * until one of them adds a parameter and copies.
             */
            @Override
            public Builder clone()
            {
                return create().mergeFromMsg(buildUnchecked());
            }
            
            @Override
            public AnalysisMsg getDefaultInstanceForType()
            {
                return AnalysisMsg.getDefaultInstance();
            }
            
            /**
             * Throws UninitializedMessageException when a required field or a present nested
             * message is incomplete. The message has already been built at that point, so the
             * builder's list is frozen either way.
             */
            public AnalysisMsg buildChecked()
            {
                AnalysisMsg analysisMsg = buildUnchecked();
                if(!analysisMsg.isInitialized())
                    throw newUninitializedMessageException(analysisMsg);
                return analysisMsg;
            }
            
            /**
             * Parse-side check that converts the failure into InvalidProtocolBufferException.
             */
            private AnalysisMsg buildParsed() throws InvalidProtocolBufferException
            {
                AnalysisMsg analysisMsg = buildUnchecked();
                if(!analysisMsg.isInitialized())
                {
                    throw newUninitializedMessageException(analysisMsg).asInvalidProtocolBufferException();
                }
                return analysisMsg;
            }
            
            /**
             * Copies every field value whether present or not, and builds to_bitField0_ from the
             * bits that are set. Bits 0x1 to 0x40 carry over unchanged, builder 0x100 becomes
             * message 0x80, builder 0x200 becomes message 0x100, and the ownership bit 0x80 is
             * never copied. For example, builder bits 0x200 | 0x8 | 0x1 produce message bits 0x100
             * | 0x8 | 0x1.
             */
            public AnalysisMsg buildUnchecked()
            {
                AnalysisMsg analysisMsg = new AnalysisMsg(this);
                // Snapshot taken before the parameters step below clears bit 0x80; the state and
                // results bits are read from it.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if(((bitField0_ & 0x00000001) == 0x00000001))
                    to_bitField0_ |= 0x00000001;
                analysisMsg.id_ = id_;
                if(((bitField0_ & 0x00000002) == 0x00000002))
                    to_bitField0_ |= 0x00000002;
                analysisMsg.providerId_ = providerId_;
                if(((bitField0_ & 0x00000004) == 0x00000004))
                    to_bitField0_ |= 0x00000004;
                analysisMsg.algorithmId_ = algorithmId_;
                if(((bitField0_ & 0x00000008) == 0x00000008))
                    to_bitField0_ |= 0x00000008;
                analysisMsg.title_ = title_;
                if(((bitField0_ & 0x00000010) == 0x00000010))
                    to_bitField0_ |= 0x00000010;
                analysisMsg.description_ = description_;
                if(((bitField0_ & 0x00000020) == 0x00000020))
                    to_bitField0_ |= 0x00000020;
                analysisMsg.zLevelIndex_ = zLevelIndex_;
                if(((bitField0_ & 0x00000040) == 0x00000040))
                    to_bitField0_ |= 0x00000040;
                analysisMsg.area_ = area_;
                // Freezes the builder's own list, so a later add on this builder copies first and
                // leaves the built message as it was.
                if(((bitField0_ & 0x00000080) == 0x00000080))
                {
                    parameters_ = java.util.Collections.unmodifiableList(parameters_);
                    bitField0_ = (bitField0_ & ~0x00000080);
                }
                analysisMsg.parameters_ = parameters_;
                if(((from_bitField0_ & 0x00000100) == 0x00000100))
                    to_bitField0_ |= 0x00000080;
                analysisMsg.state_ = state_;
                if(((from_bitField0_ & 0x00000200) == 0x00000200))
                    to_bitField0_ |= 0x00000100;
                analysisMsg.results_ = results_;
                analysisMsg.bitField0_ = to_bitField0_;
                return analysisMsg;
            }
            
            /**
             * Present scalar and string fields overwrite, area, state and results merge
             * recursively, and parameters append. For example, a builder with title "A" merged
             * with a message holding title "B" and description "d" ends with title "B" and
             * description "d", and keeps its own id when the message has none. String values go
             * through getX, so parsed bytes are decoded to String here.
             */
            public Builder mergeFromMsg(AnalysisMsg analysisMsg)
            {
                if(analysisMsg == AnalysisMsg.getDefaultInstance())
                    return this;
                if(analysisMsg.hasId())
                    setId(analysisMsg.getId());
                if(analysisMsg.hasProviderId())
                    setProviderId(analysisMsg.getProviderId());
                if(analysisMsg.hasAlgorithmId())
                    setAlgorithmId(analysisMsg.getAlgorithmId());
                if(analysisMsg.hasTitle())
                    setTitle(analysisMsg.getTitle());
                if(analysisMsg.hasDescription())
                    setDescription(analysisMsg.getDescription());
                if(analysisMsg.hasZLevelIndex())
                    setZLevelIndex(analysisMsg.getZLevelIndex());
                if(analysisMsg.hasArea())
                    mergeArea(analysisMsg.getArea());
                // Adopts the source list when this one is empty; otherwise it applies
                // copy-on-write and appends in the source's order.
                if(!analysisMsg.parameters_.isEmpty())
                {
                    if(parameters_.isEmpty())
                    {
                        parameters_ = analysisMsg.parameters_;
                        bitField0_ = (bitField0_ & ~0x00000080);
                    }
                    else
                    {
                        ensureParametersIsMutable();
                        parameters_.addAll(analysisMsg.parameters_);
                    }
                }
                if(analysisMsg.hasState())
                    mergeState(analysisMsg.getState());
                if(analysisMsg.hasResults())
                    mergeResults(analysisMsg.getResults());
                return this;
            }
            
            /**
             * Unmemoized version of the message's check that uses the builder's own bits, so it
             * reflects every setter call made so far.
             */
            @Override
            public final boolean isInitialized()
            {
                if(!hasId())
                    return false;
                if(!hasProviderId())
                    return false;
                if(!hasAlgorithmId())
                    return false;
                if(!hasTitle())
                    return false;
                if(hasArea())
                    if(!getArea().isInitialized())
                        return false;
                for(int i = 0; i < getParametersCount(); i++)
                    if(!getParameters(i).isInitialized())
                        return false;
                if(hasState())
                    if(!getState().isInitialized())
                        return false;
                if(hasResults())
                    if(!getResults().isInitialized())
                        return false;
                return true;
            }
            
            /**
             * Dispatches on whole tags. 8 (id) and 48 (zLevelIndex) are varints, 18, 26, 34 and 42
             * are the length-delimited strings, and 58, 66, 74 and 82 are area, parameters, state
             * and results. Strings are stored as raw ByteString without UTF-8 validation, and the
             * getters decode them later. A repeated scalar record overwrites the earlier value,
             * while a repeated nested record merges into it.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException
            {
                while(true)
                {
                    int tag = input.readTag();
                    switch(tag)
                    {
                        case 0:
                            return this;
                        default:
                            if(!parseUnknownField(input, extensionRegistry, tag))
                                return this;
                            break;
                        case 8:
                            bitField0_ |= 0x00000001;
                            id_ = input.readInt32();
                            break;
                        case 18:
                            bitField0_ |= 0x00000002;
                            providerId_ = input.readBytes();
                            break;
                        case 26:
                            bitField0_ |= 0x00000004;
                            algorithmId_ = input.readBytes();
                            break;
                        case 34:
                            bitField0_ |= 0x00000008;
                            title_ = input.readBytes();
                            break;
                        case 42:
                            bitField0_ |= 0x00000010;
                            description_ = input.readBytes();
                            break;
                        case 48:
                            bitField0_ |= 0x00000020;
                            zLevelIndex_ = input.readInt32();
                            break;
                        // A second area record merges into the first rather than replacing it. The
                        // sub-builder is seeded with the current area before reading, so fields
                        // absent from the new record keep their old values.
                        case 58:
                        {
                            GeneralProtos.RelativeAreaMsg.Builder subBuilder = GeneralProtos.RelativeAreaMsg.newBuilder();
                            if(hasArea())
                            {
                                subBuilder.mergeFromMsg(getArea());
                            }
                            input.readMessage(subBuilder, extensionRegistry);
                            setArea(subBuilder.buildUnchecked());
                            break;
                        }
                        // Each parameters record appends one more entry to the list.
                        case 66:
                        {
                            GeneralProtos.NameValuePairMsg.Builder subBuilder = GeneralProtos.NameValuePairMsg.newBuilder();
                            input.readMessage(subBuilder, extensionRegistry);
                            addParameters(subBuilder.buildUnchecked());
                            break;
                        }
                        // Seeded with any state read earlier, so the fields of a later state
                        // record are merged over the earlier state.
                        case 74:
                        {
                            AnalysisStateMsg.Builder subBuilder = AnalysisStateMsg.newBuilder();
                            if(hasState())
                            {
                                subBuilder.mergeFromMsg(getState());
                            }
                            input.readMessage(subBuilder, extensionRegistry);
                            setState(subBuilder.buildUnchecked());
                            break;
                        }
                        // Seeded like area and state, so a later results record appends its images
                        // and data to those already read through the nested merge.
                        case 82:
                        {
                            AnalysisResultMsg.Builder subBuilder = AnalysisResultMsg.newBuilder();
                            if(hasResults())
                            {
                                subBuilder.mergeFromMsg(getResults());
                            }
                            input.readMessage(subBuilder, extensionRegistry);
                            setResults(subBuilder.buildUnchecked());
                            break;
                        }
                    }
                }
            }
            
            /**
             * Uses the combined presence and ownership layout, where bit 0x80 means ownership of
             * parameters_ rather than presence.
             */
            private int bitField0_;
            
            // required int32 id = 1;
            private int id_;
            
            public boolean hasId()
            {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            
            /**
             * Performs no validation: any int, including 0 or a negative value, marks id present.
             */
            public Builder setId(int value)
            {
                bitField0_ |= 0x00000001;
                id_ = value;
                
                return this;
            }
            
            // required string providerId = 2;
            private Object providerId_ = "";
            
            public boolean hasProviderId()
            {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            
            /**
             * Rejects null before setting bit 0x2, so a failed call leaves the builder unchanged.
             * The String is stored as given, and the built message encodes it on first
             * serialization.
             */
            public Builder setProviderId(String value)
            {
                if(value == null)
                    throw new NullPointerException();
                bitField0_ |= 0x00000002;
                providerId_ = value;
                
                return this;
            }
            
            // required string algorithmId = 3;
            private Object algorithmId_ = "";
            
            public boolean hasAlgorithmId()
            {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }
            
            /**
             * Same null rule as setProviderId; sets bit 0x4.
             */
            public Builder setAlgorithmId(String value)
            {
                if(value == null)
                    throw new NullPointerException();
                bitField0_ |= 0x00000004;
                algorithmId_ = value;
                
                return this;
            }
            
            // required string title = 4;
            private Object title_ = "";
            
            public boolean hasTitle()
            {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }
            
            /**
             * Same null rule; sets bit 0x8, which completes the four required fields when id,
             * providerId and algorithmId are also set.
             */
            public Builder setTitle(String value)
            {
                if(value == null)
                    throw new NullPointerException();
                bitField0_ |= 0x00000008;
                title_ = value;
                
                return this;
            }
            
            // optional string description = 5;
            private Object description_ = "";
            
            /**
             * Sets bit 0x10 for any non-null value, even an empty string, so an explicitly set
             * description is always written out.
             */
            public Builder setDescription(String value)
            {
                if(value == null)
                    throw new NullPointerException();
                bitField0_ |= 0x00000010;
                description_ = value;
                
                return this;
            }
            
            // optional int32 zLevelIndex = 6;
            private int zLevelIndex_;
            
            /**
             * Sets bit 0x20 for any value, so an explicit 0 is serialized, while an index that was
             * never set is not.
             */
            public Builder setZLevelIndex(int value)
            {
                bitField0_ |= 0x00000020;
                zLevelIndex_ = value;
                
                return this;
            }
            
            // optional .RelativeAreaMsg area = 7;
            private GeneralProtos.RelativeAreaMsg area_ = GeneralProtos.RelativeAreaMsg.getDefaultInstance();
            
            public boolean hasArea()
            {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }
            
            public GeneralProtos.RelativeAreaMsg getArea()
            {
                return area_;
            }
            
            /**
             * Replaces the whole area, whereas mergeArea combines the old and new values field by
             * field.
             */
            public Builder setArea(GeneralProtos.RelativeAreaMsg value)
            {
                if(value == null)
                    throw new NullPointerException();
                area_ = value;
                
                bitField0_ |= 0x00000040;
                return this;
            }
            
            /**
             * Merges only when an area is already set and is not the shared default; otherwise it
             * simply adopts value. The merged result is built unchecked, so an incomplete area is
             * caught only by a later isInitialized.
             */
            public Builder mergeArea(GeneralProtos.RelativeAreaMsg value)
            {
                if(((bitField0_ & 0x00000040) == 0x00000040) && area_ != GeneralProtos.RelativeAreaMsg.getDefaultInstance())
                    area_ = GeneralProtos.RelativeAreaMsg.newBuilderFrom(area_).mergeFromMsg(value).buildUnchecked();
                else
                    area_ = value;
                
                bitField0_ |= 0x00000040;
                return this;
            }
            
            // repeated .NameValuePairMsg parameters = 8;
            private List<GeneralProtos.NameValuePairMsg> parameters_ = java.util.Collections.emptyList();
            
            /**
             * Bit 0x80 is the ownership flag. Without this copy, adding to a list adopted from a
             * built message would try to modify that message's unmodifiable list.
             */
            private void ensureParametersIsMutable()
            {
                if(!((bitField0_ & 0x00000080) == 0x00000080))
                {
                    parameters_ = new java.util.ArrayList<GeneralProtos.NameValuePairMsg>(parameters_);
                    bitField0_ |= 0x00000080;
                }
            }
            
            public int getParametersCount()
            {
                return parameters_.size();
            }
            
            public GeneralProtos.NameValuePairMsg getParameters(int index)
            {
                return parameters_.get(index);
            }
            
            /**
             * Rejects null before the copy-on-write step, so the list is neither copied nor
             * changed on failure.
             */
            public Builder addParameters(GeneralProtos.NameValuePairMsg value)
            {
                if(value == null)
                    throw new NullPointerException();
                ensureParametersIsMutable();
                parameters_.add(value);
                
                return this;
            }
            
            // optional .AnalysisStateMsg state = 9;
            private AnalysisStateMsg state_ = AnalysisStateMsg.getDefaultInstance();
            
            public boolean hasState()
            {
                return ((bitField0_ & 0x00000100) == 0x00000100);
            }
            
            public AnalysisStateMsg getState()
            {
                return state_;
            }
            
            /**
             * Bit 0x100 marks state as present in the builder.
             */
            public Builder setState(AnalysisStateMsg value)
            {
                if(value == null)
                    throw new NullPointerException();
                state_ = value;
                
                bitField0_ |= 0x00000100;
                return this;
            }
            
            /**
             * Same merge rule as mergeArea, using bit 0x100. For example, a stored IN_PROGRESS
             * state merged with a value that carries only stateInfo keeps IN_PROGRESS and gains
             * the text.
             */
            public Builder mergeState(AnalysisStateMsg value)
            {
                if(((bitField0_ & 0x00000100) == 0x00000100) && state_ != AnalysisStateMsg.getDefaultInstance())
                    state_ = AnalysisStateMsg.newBuilderFrom(state_).mergeFromMsg(value).buildUnchecked();
                else
                    state_ = value;
                
                bitField0_ |= 0x00000100;
                return this;
            }
            
            // optional .AnalysisResultMsg results = 10;
            private AnalysisResultMsg results_ = AnalysisResultMsg.getDefaultInstance();
            
            public boolean hasResults()
            {
                return ((bitField0_ & 0x00000200) == 0x00000200);
            }
            
            public AnalysisResultMsg getResults()
            {
                return results_;
            }
            
            /**
             * Bit 0x200 marks results as present in the builder.
             */
            public Builder setResults(AnalysisResultMsg value)
            {
                if(value == null)
                    throw new NullPointerException();
                results_ = value;
                
                bitField0_ |= 0x00000200;
                return this;
            }
            
            /**
             * Merges into existing results when they are present and not the default. Merging two
             * AnalysisResultMsg values appends both their resultImages and their resultData lists,
             * so no entries are lost.
             */
            public Builder mergeResults(AnalysisResultMsg value)
            {
                if(((bitField0_ & 0x00000200) == 0x00000200) && results_ != AnalysisResultMsg.getDefaultInstance())
                    results_ = AnalysisResultMsg.newBuilderFrom(results_).mergeFromMsg(value).buildUnchecked();
                else
                    results_ = value;
                
                bitField0_ |= 0x00000200;
                return this;
            }
            
            /**
             * Casts to AnalysisMsg, so passing any other message type throws ClassCastException.
             */
            @Override
            public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message)
            {
                return mergeFromMsg((AnalysisMsg)message);
            }
            
            @Override
            public MessageLite buildPartial()
            {
                return buildUnchecked();
            }
            
            @Override
            public MessageLite build()
            {
                return buildChecked();
            }
        }
    }
    
    // Result(s) of an analysis.
    public static final class AnalysisResultMsg extends GeneratedMessageLite implements AnalysisResultMsgOrBuilder
    {
        /**
         * Holds the outcome of one analysis as two repeated fields, resultImages (field 1) and
         * resultData (field 2), with no singular fields, so the built message carries no presence
         * bits. The constructor only passes the builder up, and buildUnchecked assigns both lists.
         */
        private AnalysisResultMsg(Builder builder)
        {
            super(builder);
        }
        
        private AnalysisResultMsg(boolean noInit)
        {
        }
        
        /**
         * Shared empty result; mergeFromMsg and AnalysisMsg's mergeResults compare against it by
         * identity.
         */
        private static final AnalysisResultMsg defaultInstance = new AnalysisResultMsg(true);
        
        static
        {
            defaultInstance.initFields();
        }
        
        private static final long serialVersionUID = 0L;
        
        public static AnalysisResultMsg getDefaultInstance()
        {
            return defaultInstance;
        }
        
        public AnalysisResultMsg getDefaultMessage()
        {
            return defaultInstance;
        }
        
        /**
         * Describes one result image. reference is required and name and description are optional,
         * tracked by bits 0x1, 0x2 and 0x4, which the builder and the message use unchanged.
         */
        public static final class ResultImage extends GeneratedMessageLite implements ResultImageOrBuilder
        {
            /**
             * Filled in by Builder.buildUnchecked right after construction.
             */
            private ResultImage(Builder builder)
            {
                super(builder);
            }
            
            private ResultImage(boolean noInit)
            {
            }
            
            /**
             * Default image, in which no bits are set and every string is the initFields value; it
             * fails isInitialized because reference is unset.
             */
            private static final ResultImage defaultInstance = new ResultImage(true);
            
            static
            {
                defaultInstance.initFields();
            }
            
            private static final long serialVersionUID = 0L;
            
            /**
             * Presence bits 0x1 reference, 0x2 name and 0x4 description.
             */
            private int bitField0_;
            
            public static ResultImage getDefaultInstance()
            {
                return defaultInstance;
            }
            
            public ResultImage getDefaultMessage()
            {
                return defaultInstance;
            }
            
            // required string reference = 1;
            private Object reference_;
            
            public boolean hasReference()
            {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            
            /**
             * Uses the same lazy String and ByteString conversion as the other string fields; a
             * reference parsed from invalid UTF-8 is decoded again on every call.
             */
            public String getReference()
            {
                Object ref = reference_;
                if(ref instanceof String)
                    return (String)ref;
                else
                {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if(com.google.protobuf.Internal.isValidUtf8(bs))
                        reference_ = s;
                    return s;
                }
            }
            
            /**
             * Encodes the String once and caches the bytes for getSerializedSize and writeTo.
             */
            private ByteString getReferenceBytes()
            {
                Object ref = reference_;
                if(ref instanceof String)
                {
                    ByteString bs = ByteString.copyFromUtf8((String)ref);
                    reference_ = bs;
                    return bs;
                }
                else
                    return (ByteString)ref;
            }
            
            // optional string name = 2;
            private Object name_;
            
            /**
             * name is optional, so this bit affects only whether field 2 is written.
             */
            public boolean hasName()
            {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            
            public String getName()
            {
                Object ref = name_;
                if(ref instanceof String)
                    return (String)ref;
                else
                {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if(com.google.protobuf.Internal.isValidUtf8(bs))
                        name_ = s;
                    return s;
                }
            }
            
            private ByteString getNameBytes()
            {
                Object ref = name_;
                if(ref instanceof String)
                {
                    ByteString bs = ByteString.copyFromUtf8((String)ref);
                    name_ = bs;
                    return bs;
                }
                else
                    return (ByteString)ref;
            }
            
            // optional string description = 3;
            private Object description_;
            
            /**
             * Bit 0x4 for the optional description, which is written as field 3 when set.
             */
            public boolean hasDescription()
            {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }
            
            public String getDescription()
            {
                Object ref = description_;
                if(ref instanceof String)
                    return (String)ref;
                else
                {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    if(com.google.protobuf.Internal.isValidUtf8(bs))
                        description_ = s;
                    return s;
                }
            }
            
            private ByteString getDescriptionBytes()
            {
                Object ref = description_;
                if(ref instanceof String)
                {
                    ByteString bs = ByteString.copyFromUtf8((String)ref);
                    description_ = bs;
                    return bs;
                }
                else
                    return (ByteString)ref;
            }
            
            /**
             * Runs once, for the default instance in the static block above.
             */
            private void initFields()
            {
                reference_ = "";
                name_ = "";
                description_ = "";
            }
            
            private byte memoizedIsInitialized = -1;
            
            /**
             * Only reference is required; name and description may be absent. For example, an
             * image with the name "mask" but no reference fails, and that also fails its
             * AnalysisResultMsg and any AnalysisMsg carrying those results.
             */
            @Override
            public final boolean isInitialized()
            {
                byte isInitialized = memoizedIsInitialized;
                if(isInitialized != -1)
                    return isInitialized == 1;
                
                if(!hasReference())
                {
                    memoizedIsInitialized = 0;
                    return false;
                }
                memoizedIsInitialized = 1;
                return true;
            }
            
            /**
             * Writes reference, name and description in field order, each only if its bit is set.
             */
            @Override
            public void writeTo(CodedOutputStream output) throws java.io.IOException
            {
                getSerializedSize();
                if(((bitField0_ & 0x00000001) == 0x00000001))
                    output.writeBytes(1, getReferenceBytes());
                if(((bitField0_ & 0x00000002) == 0x00000002))
                    output.writeBytes(2, getNameBytes());
                if(((bitField0_ & 0x00000004) == 0x00000004))
                    output.writeBytes(3, getDescriptionBytes());
            }
            
            private int memoizedSerializedSize = -1;
            
            /**
             * A reference of "r1" adds 1 + 1 + 2 = 4 bytes. A 200-byte description adds 1 + 2 +
             * 200 = 203, because 200 needs a two-byte varint length.
             */
            @Override
            public int getSerializedSize()
            {
                int size = memoizedSerializedSize;
                if(size != -1)
                    return size;
                
                size = 0;
                if(((bitField0_ & 0x00000001) == 0x00000001))
                    size += CodedOutputStream.computeBytesSize(1, getReferenceBytes());
                if(((bitField0_ & 0x00000002) == 0x00000002))
                    size += CodedOutputStream.computeBytesSize(2, getNameBytes());
                if(((bitField0_ & 0x00000004) == 0x00000004))
                    size += CodedOutputStream.computeBytesSize(3, getDescriptionBytes());
                memoizedSerializedSize = size;
                return size;
            }
            
            /**
             * Hands Java serialization to the superclass's replacement object.
             */
            @Override
            protected Object writeReplace() throws java.io.ObjectStreamException
            {
                return super.writeReplace();
            }
            
            public static Builder newBuilder()
            {
                return Builder.create();
            }
            
            public Builder newBuilderInstance()
            {
                return newBuilder();
            }
            
            /**
             * Copies the set fields through mergeFromMsg; no lists are involved, so nothing is
             * shared except immutable values.
             */
            public static Builder newBuilderFrom(ResultImage resultImage)
            {
                return newBuilder().mergeFromMsg(resultImage);
            }
            
            public Builder copyAsBuilder()
            {
                return newBuilderFrom(this);
            }
            
            @Override
            public MessageLite.Builder toBuilder()
            {
                return copyAsBuilder();
            }
            
            @Override
            public MessageLite.Builder newBuilderForType()
            {
                return newBuilderInstance();
            }
            
            @Override
            public MessageLite getDefaultInstanceForType()
            {
                return getDefaultMessage();
            }
            
            /**
             * Uses the same bit layout as the message, 0x1 reference, 0x2 name and 0x4
             * description; there is no list, so there is no ownership bit.
             */
            public static final class Builder extends GeneratedMessageLite.Builder implements ResultImageOrBuilder
            {
                private Builder()
                {
                    maybeForceBuilderInitialization();
                }
                
                private void maybeForceBuilderInitialization()
                {
                }
                
                private static Builder create()
                {
                    return new Builder();
                }
                
                /**
                 * Resets the three strings and clears all three presence bits.
                 */
                @Override
                public Builder clear()
                {
                    super.clear();
                    reference_ = "";
                    bitField0_ = (bitField0_ & ~0x00000001);
                    name_ = "";
                    bitField0_ = (bitField0_ & ~0x00000002);
                    description_ = "";
                    bitField0_ = (bitField0_ & ~0x00000004);
                    return this;
                }
                
                /**
                 * The copy shares only String or ByteString values, which are immutable, so the
                 * two builders are independent.
                 */
                @Override
                public Builder clone()
                {
                    return create().mergeFromMsg(buildUnchecked());
                }
                
                @Override
                public ResultImage getDefaultInstanceForType()
                {
                    return ResultImage.getDefaultInstance();
                }
                
                /**
                 * Throws UninitializedMessageException when reference was never set.
                 */
                public ResultImage buildChecked()
                {
                    ResultImage resultImage = buildUnchecked();
                    if(!resultImage.isInitialized())
                        throw newUninitializedMessageException(resultImage);
                    return resultImage;
                }
                
                /**
                 * Copies fields and bits one for one. The builder stays usable afterwards, and
                 * later setters do not affect the image already built.
                 */
                public ResultImage buildUnchecked()
                {
                    ResultImage resultImage = new ResultImage(this);
                    int from_bitField0_ = bitField0_;
                    int to_bitField0_ = 0;
                    if(((bitField0_ & 0x00000001) == 0x00000001))
                        to_bitField0_ |= 0x00000001;
                    resultImage.reference_ = reference_;
                    if(((bitField0_ & 0x00000002) == 0x00000002))
                        to_bitField0_ |= 0x00000002;
                    resultImage.name_ = name_;
                    if(((bitField0_ & 0x00000004) == 0x00000004))
                        to_bitField0_ |= 0x00000004;
                    resultImage.description_ = description_;
                    resultImage.bitField0_ = to_bitField0_;
                    return resultImage;
                }
                
                /**
                 * Overwrites only the fields set in resultImage, so a builder's own name survives
                 * a merge from an image without one.
                 */
                public Builder mergeFromMsg(ResultImage resultImage)
                {
                    if(resultImage == ResultImage.getDefaultInstance())
                        return this;
                    if(resultImage.hasReference())
                        setReference(resultImage.getReference());
                    if(resultImage.hasName())
                        setName(resultImage.getName());
                    if(resultImage.hasDescription())
                        setDescription(resultImage.getDescription());
                    return this;
                }
                
                /**
                 * Tests only the reference bit, without memoizing the result.
                 */
                @Override
                public final boolean isInitialized()
                {
                    if(!hasReference())
                        return false;
                    return true;
                }
                
                /**
                 * Tags 10, 18 and 26 are fields 1 to 3 with wire type 2, and their bytes are
                 * stored raw for lazy decoding. Other tags are skipped through parseUnknownField.
                 */
                @Override
                public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException
                {
                    while(true)
                    {
                        int tag = input.readTag();
                        switch(tag)
                        {
                            case 0:
                                return this;
                            default:
                                if(!parseUnknownField(input, extensionRegistry, tag))
                                    return this;
                                break;
                            case 10:
                                bitField0_ |= 0x00000001;
                                reference_ = input.readBytes();
                                break;
                            case 18:
                                bitField0_ |= 0x00000002;
                                name_ = input.readBytes();
                                break;
                            case 26:
                                bitField0_ |= 0x00000004;
                                description_ = input.readBytes();
                                break;
                        }
                    }
                }
                
                private int bitField0_;
                
                // required string reference = 1;
                private Object reference_ = "";
                
                public boolean hasReference()
                {
                    return ((bitField0_ & 0x00000001) == 0x00000001);
                }
                
                /**
                 * Rejects null before setting bit 0x1, so a failed call leaves the builder as it
                 * was.
                 */
                public Builder setReference(String value)
                {
                    if(value == null)
                        throw new NullPointerException();
                    bitField0_ |= 0x00000001;
                    reference_ = value;
                    
                    return this;
                }
                
                // optional string name = 2;
                private Object name_ = "";
                
                /**
                 * Same null rule; sets bit 0x2.
                 */
                public Builder setName(String value)
                {
                    if(value == null)
                        throw new NullPointerException();
                    bitField0_ |= 0x00000002;
                    name_ = value;
                    
                    return this;
                }
                
                // optional string description = 3;
                private Object description_ = "";
                
                /**
                 * Same null rule; sets bit 0x4.
                 */
                public Builder setDescription(String value)
                {
                    if(value == null)
                        throw new NullPointerException();
                    bitField0_ |= 0x00000004;
                    description_ = value;
                    
                    return this;
                }
                
                /**
                 * Casts to ResultImage, so any other message type throws ClassCastException.
                 */
                @Override
                public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message)
                {
                    return mergeFromMsg((ResultImage)message);
                }
                
                @Override
                public MessageLite buildPartial()
                {
                    return buildUnchecked();
                }
                
                @Override
                public MessageLite build()
                {
                    return buildChecked();
                }
            }
        }
        
        // repeated .ResultImage resultImages = 1;
        private List<ResultImage> resultImages_;
        
        /**
         * Returns the list handed over at build time: frozen, shared empty, or adopted from
         * another message.
         */
        public List<ResultImage> getResultImagesList()
        {
            return resultImages_;
        }
        
        public int getResultImagesCount()
        {
            return resultImages_.size();
        }
        
        public ResultImage getResultImages(int index)
        {
            return resultImages_.get(index);
        }
        
        // repeated .NameValuePairMsg resultData = 2;
        private List<GeneralProtos.NameValuePairMsg> resultData_;
        
        /**
         * Has the same ownership as the images list; its entries are NameValuePairMsg values from
         * GeneralProtos.
         */
        public List<GeneralProtos.NameValuePairMsg> getResultDataList()
        {
            return resultData_;
        }
        
        public int getResultDataCount()
        {
            return resultData_.size();
        }
        
        public GeneralProtos.NameValuePairMsg getResultData(int index)
        {
            return resultData_.get(index);
        }
        
        /**
         * Gives the default instance two empty lists, so count and index calls on it work and
         * report zero entries.
         */
        private void initFields()
        {
            resultImages_ = java.util.Collections.emptyList();
            resultData_ = java.util.Collections.emptyList();
        }
        
        private byte memoizedIsInitialized = -1;
        
        /**
         * Every image needs its reference and every NameValuePairMsg must pass its own check,
         * while two empty lists give true. The first failure caches 0 and stops the scan.
         */
        @Override
        public final boolean isInitialized()
        {
            byte isInitialized = memoizedIsInitialized;
            if(isInitialized != -1)
                return isInitialized == 1;
            
            for(int i = 0; i < getResultImagesCount(); i++)
                if(!getResultImages(i).isInitialized())
                {
                    memoizedIsInitialized = 0;
                    return false;
                }
            for(int i = 0; i < getResultDataCount(); i++)
                if(!getResultData(i).isInitialized())
                {
                    memoizedIsInitialized = 0;
                    return false;
                }
            memoizedIsInitialized = 1;
            return true;
        }
        
        /**
         * Writes all images first and then all data entries, each as its own record. The parser
         * rebuilds both lists in their original order, even if records of the two kinds arrive
         * interleaved.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException
        {
            getSerializedSize();
            for(int i = 0; i < resultImages_.size(); i++)
                output.writeMessage(1, resultImages_.get(i));
            for(int i = 0; i < resultData_.size(); i++)
                output.writeMessage(2, resultData_.get(i));
        }
        
        private int memoizedSerializedSize = -1;
        
        /**
         * One image of 4 bytes and two data pairs of 10 bytes each give (1+1+4) + 2 × (1+1+10) =
         * 30.
         */
        @Override
        public int getSerializedSize()
        {
            int size = memoizedSerializedSize;
            if(size != -1)
                return size;
            
            size = 0;
            for(int i = 0; i < resultImages_.size(); i++)
                size += CodedOutputStream.computeMessageSize(1, resultImages_.get(i));
            for(int i = 0; i < resultData_.size(); i++)
                size += CodedOutputStream.computeMessageSize(2, resultData_.get(i));
            memoizedSerializedSize = size;
            return size;
        }
        
        @Override
        protected Object writeReplace() throws java.io.ObjectStreamException
        {
            return super.writeReplace();
        }
        
        public static Builder newBuilder()
        {
            return Builder.create();
        }
        
        public Builder newBuilderInstance()
        {
            return newBuilder();
        }
        
        /**
         * Merges into a fresh builder, which adopts both lists by reference until it adds to one
         * of them.
         */
        public static Builder newBuilderFrom(AnalysisResultMsg analysisResultMsg)
        {
            return newBuilder().mergeFromMsg(analysisResultMsg);
        }
        
        public Builder copyAsBuilder()
        {
            return newBuilderFrom(this);
        }
        
        @Override
        public MessageLite.Builder toBuilder()
        {
            return copyAsBuilder();
        }
        
        @Override
        public MessageLite.Builder newBuilderForType()
        {
            return newBuilderInstance();
        }
        
        @Override
        public MessageLite getDefaultInstanceForType()
        {
            return getDefaultMessage();
        }
        
        /**
         * Bits 0x1 and 0x2 mark ownership of resultImages_ and resultData_ respectively; neither
         * means presence.
         */
        public static final class Builder extends GeneratedMessageLite.Builder implements AnalysisResultMsgOrBuilder
        {
            private Builder()
            {
                maybeForceBuilderInitialization();
            }
            
            private void maybeForceBuilderInitialization()
            {
            }
            
            private static Builder create()
            {
                return new Builder();
            }
            
            /**
             * Drops both list references rather than clearing in place, and clears both ownership
             * bits.
             */
            @Override
            public Builder clear()
            {
                super.clear();
                resultImages_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                resultData_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }
            
            /**
             * Freezes both lists through buildUnchecked, so the clone and the original share them
             * until either one adds.
             */
            @Override
            public Builder clone()
            {
                return create().mergeFromMsg(buildUnchecked());
            }
            
            @Override
            public AnalysisResultMsg getDefaultInstanceForType()
            {
                return AnalysisResultMsg.getDefaultInstance();
            }
            
            /**
             * Throws UninitializedMessageException if any image lacks a reference or any data pair
             * fails its own check.
             */
            public AnalysisResultMsg buildChecked()
            {
                AnalysisResultMsg analysisResultMsg = buildUnchecked();
                if(!analysisResultMsg.isInitialized())
                    throw newUninitializedMessageException(analysisResultMsg);
                return analysisResultMsg;
            }
            
            /**
             * Freezes each owned list on its own. A list that was never added to is passed along
             * as the shared empty list or as the list adopted from a merged message.
             */
            public AnalysisResultMsg buildUnchecked()
            {
                AnalysisResultMsg analysisResultMsg = new AnalysisResultMsg(this);
                int from_bitField0_ = bitField0_;
                if(((bitField0_ & 0x00000001) == 0x00000001))
                {
                    resultImages_ = java.util.Collections.unmodifiableList(resultImages_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                analysisResultMsg.resultImages_ = resultImages_;
                if(((bitField0_ & 0x00000002) == 0x00000002))
                {
                    resultData_ = java.util.Collections.unmodifiableList(resultData_);
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                analysisResultMsg.resultData_ = resultData_;
                return analysisResultMsg;
            }
            
            /**
             * Handles the two lists independently with the adopt-or-append rule. For example, a
             * builder with images [x] merged with images [y] and data [d] ends with images [x, y]
             * and data [d], where data is adopted without a copy.
             */
            public Builder mergeFromMsg(AnalysisResultMsg analysisResultMsg)
            {
                if(analysisResultMsg == AnalysisResultMsg.getDefaultInstance())
                    return this;
                if(!analysisResultMsg.resultImages_.isEmpty())
                {
                    if(resultImages_.isEmpty())
                    {
                        resultImages_ = analysisResultMsg.resultImages_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    else
                    {
                        ensureResultImagesIsMutable();
                        resultImages_.addAll(analysisResultMsg.resultImages_);
                    }
                }
                if(!analysisResultMsg.resultData_.isEmpty())
                {
                    if(resultData_.isEmpty())
                    {
                        resultData_ = analysisResultMsg.resultData_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    }
                    else
                    {
                        ensureResultDataIsMutable();
                        resultData_.addAll(analysisResultMsg.resultData_);
                    }
                }
                return this;
            }
            
            /**
             * Unmemoized check over both lists, using the builder's current contents.
             */
            @Override
            public final boolean isInitialized()
            {
                for(int i = 0; i < getResultImagesCount(); i++)
                    if(!getResultImages(i).isInitialized())
                        return false;
                for(int i = 0; i < getResultDataCount(); i++)
                    if(!getResultData(i).isInitialized())
                        return false;
                return true;
            }
            
            /**
             * Tag 10 appends a ResultImage and tag 18 appends a NameValuePairMsg. The second local
             * is named subBuilder1 because both cases share the switch block's scope.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException
            {
                while(true)
                {
                    int tag = input.readTag();
                    switch(tag)
                    {
                        case 0:
                            return this;
                        default:
                            if(!parseUnknownField(input, extensionRegistry, tag))
                                return this;
                            break;
                        case 10:
                            ResultImage.Builder subBuilder = ResultImage.newBuilder();
                            input.readMessage(subBuilder, extensionRegistry);
                            addResultImages(subBuilder.buildUnchecked());
                            break;
                        case 18:
                            GeneralProtos.NameValuePairMsg.Builder subBuilder1 = GeneralProtos.NameValuePairMsg
                                .newBuilder();
                            input.readMessage(subBuilder1, extensionRegistry);
                            addResultData(subBuilder1.buildUnchecked());
                            break;
                    }
                }
            }
            
            private int bitField0_;
            
            // repeated .ResultImage resultImages = 1;
            private List<ResultImage> resultImages_ = java.util.Collections.emptyList();
            
            /**
             * Copies resultImages_ into a new ArrayList once and sets bit 0x1, so later adds do
             * not reach a built message's list.
             */
            private void ensureResultImagesIsMutable()
            {
                if(!((bitField0_ & 0x00000001) == 0x00000001))
                {
                    resultImages_ = new java.util.ArrayList<ResultImage>(resultImages_);
                    bitField0_ |= 0x00000001;
                }
            }
            
            public int getResultImagesCount()
            {
                return resultImages_.size();
            }
            
            public ResultImage getResultImages(int index)
            {
                return resultImages_.get(index);
            }
            
            /**
             * Rejects null, then applies copy-on-write and appends.
             */
            public Builder addResultImages(ResultImage value)
            {
                if(value == null)
                    throw new NullPointerException();
                ensureResultImagesIsMutable();
                resultImages_.add(value);
                
                return this;
            }
            
            // repeated .NameValuePairMsg resultData = 2;
            private List<GeneralProtos.NameValuePairMsg> resultData_ = java.util.Collections.emptyList();
            
            /**
             * Applies copy-on-write to resultData_ using bit 0x2.
             */
            private void ensureResultDataIsMutable()
            {
                if(!((bitField0_ & 0x00000002) == 0x00000002))
                {
                    resultData_ = new java.util.ArrayList<GeneralProtos.NameValuePairMsg>(resultData_);
                    bitField0_ |= 0x00000002;
                }
            }
            
            public int getResultDataCount()
            {
                return resultData_.size();
            }
            
            public GeneralProtos.NameValuePairMsg getResultData(int index)
            {
                return resultData_.get(index);
            }
            
            /**
             * Rejects null, then applies copy-on-write and appends.
             */
            public Builder addResultData(GeneralProtos.NameValuePairMsg value)
            {
                if(value == null)
                    throw new NullPointerException();
                ensureResultDataIsMutable();
                resultData_.add(value);
                
                return this;
            }
            
            /**
             * Casts to AnalysisResultMsg; any other type throws ClassCastException.
             */
            @Override
            public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message)
            {
                return mergeFromMsg((AnalysisResultMsg)message);
            }
            
            @Override
            public MessageLite buildPartial()
            {
                return buildUnchecked();
            }
            
            @Override
            public MessageLite build()
            {
                return buildChecked();
            }
        }
    }
    
    // Entry used for updates regarding an analysis
    public static final class AnalysisStateMsg extends GeneratedMessageLite implements AnalysisStateMsgOrBuilder
    {
        /**
         * Carries the state of one analysis: a required State enum in field 1 and an optional
         * stateInfo text in field 2. Presence bits 0x1 and 0x2 are shared unchanged with the
         * builder.
         */
        private AnalysisStateMsg(Builder builder)
        {
            super(builder);
        }
        
        private AnalysisStateMsg(boolean noInit)
        {
        }
        
        /**
         * Default state message, with no bits set and state_ holding NO_STATE; it fails
         * isInitialized because state is required.
         */
        private static final AnalysisStateMsg defaultInstance = new AnalysisStateMsg(true);
        
        static
        {
            defaultInstance.initFields();
        }
        
        private static final long serialVersionUID = 0L;
        
        private int bitField0_;
        
        public static AnalysisStateMsg getDefaultInstance()
        {
            return defaultInstance;
        }
        
        public AnalysisStateMsg getDefaultMessage()
        {
            return defaultInstance;
        }
        
        /**
         * Wire numbers run from 1 to 6, so NO_STATE is 1, not 0. The constructor keeps only the
         * second argument, which getNumber returns, and the position in the enum is still
         * available through ordinal().
         */
        public enum State implements com.google.protobuf.Internal.EnumLite
        {
            NO_STATE(0, 1), CREATED(1, 2), REQUEST_SUBMITTED(2, 3), IN_PROGRESS(3, 4), COMPLETE(4, 5), FAILED(5, 6),;
            
            @Override
            public final int getNumber()
            {
                return value;
            }
            
            /**
             * Maps a wire number back to its constant: forNumber(4) gives IN_PROGRESS, while
             * forNumber(0) or forNumber(7) gives null.
             */
            public static State forNumber(int value)
            {
                switch(value)
                {
                    case 1:
                        return NO_STATE;
                    case 2:
                        return CREATED;
                    case 3:
                        return REQUEST_SUBMITTED;
                    case 4:
                        return IN_PROGRESS;
                    case 5:
                        return COMPLETE;
                    case 6:
                        return FAILED;
                    default:
                        return null;
                }
            }
            
            /**
             * Adapter that exposes forNumber through the library's EnumLiteMap interface; it holds
             * no state of its own.
             */
            private static com.google.protobuf.Internal.EnumLiteMap<State> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<State>()
                                                                                            {
                                                                                                public State findValueByNumber(int number)
                                                                                                {
                                                                                                    return State.forNumber(number);
                                                                                                }
                                                                                            };
            
            /**
             * Stores the wire number that getNumber returns; the index argument is not kept.
             */
            State(int index, int value)
            {
                this.value = value;
            }
            
            private final int value;
        }
        
        // required .AnalysisStateMsg.State state = 1;
        private State state_;
        
        /**
         * getState returns NO_STATE when the field is absent, so without this check an unset state
         * and an explicit NO_STATE look the same.
         */
        public boolean hasState()
        {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        
        public State getState()
        {
            return state_;
        }
        
        // optional string stateInfo = 2;
        private Object stateInfo_;
        
        public boolean hasStateInfo()
        {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        
        /**
         * Uses the usual lazy decoding; stateInfo is optional and does not affect isInitialized.
         */
        public String getStateInfo()
        {
            Object ref = stateInfo_;
            if(ref instanceof String)
                return (String)ref;
            else
            {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(com.google.protobuf.Internal.isValidUtf8(bs))
                    stateInfo_ = s;
                return s;
            }
        }
        
        private ByteString getStateInfoBytes()
        {
            Object ref = stateInfo_;
            if(ref instanceof String)
            {
                ByteString bs = ByteString.copyFromUtf8((String)ref);
                stateInfo_ = bs;
                return bs;
            }
            else
                return (ByteString)ref;
        }
        
        /**
         * Sets the absent values NO_STATE and the empty string without setting any bits.
         */
        private void initFields()
        {
            state_ = State.NO_STATE;
            stateInfo_ = "";
        }
        
        private byte memoizedIsInitialized = -1;
        
        /**
         * Only state is required. The default instance fails because its state bit is 0, which is
         * why AnalysisMsg checks a nested state only when one is present.
         */
        @Override
        public final boolean isInitialized()
        {
            byte isInitialized = memoizedIsInitialized;
            if(isInitialized != -1)
                return isInitialized == 1;
            
            if(!hasState())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }
        
        /**
         * Writes state as its wire number, not its ordinal: COMPLETE goes out as tag 8 followed by
         * 5.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException
        {
            getSerializedSize();
            if(((bitField0_ & 0x00000001) == 0x00000001))
                output.writeEnum(1, state_.getNumber());
            if(((bitField0_ & 0x00000002) == 0x00000002))
                output.writeBytes(2, getStateInfoBytes());
        }
        
        private int memoizedSerializedSize = -1;
        
        /**
         * COMPLETE adds computeEnumSize(1, 5) = 2 bytes and a stateInfo of "ok" adds 1 + 1 + 2 =
         * 4, for 6 bytes in total.
         */
        @Override
        public int getSerializedSize()
        {
            int size = memoizedSerializedSize;
            if(size != -1)
                return size;
            
            size = 0;
            if(((bitField0_ & 0x00000001) == 0x00000001))
                size += CodedOutputStream.computeEnumSize(1, state_.getNumber());
            if(((bitField0_ & 0x00000002) == 0x00000002))
                size += CodedOutputStream.computeBytesSize(2, getStateInfoBytes());
            memoizedSerializedSize = size;
            return size;
        }
        
        @Override
        protected Object writeReplace() throws java.io.ObjectStreamException
        {
            return super.writeReplace();
        }
        
        public static Builder newBuilder()
        {
            return Builder.create();
        }
        
        public Builder newBuilderInstance()
        {
            return newBuilder();
        }
        
        /**
         * Copies the set fields through mergeFromMsg into a fresh builder.
         */
        public static Builder newBuilderFrom(AnalysisStateMsg analysisStateMsg)
        {
            return newBuilder().mergeFromMsg(analysisStateMsg);
        }
        
        public Builder copyAsBuilder()
        {
            return newBuilderFrom(this);
        }
        
        @Override
        public MessageLite.Builder toBuilder()
        {
            return copyAsBuilder();
        }
        
        @Override
        public MessageLite.Builder newBuilderForType()
        {
            return newBuilderInstance();
        }
        
        @Override
        public MessageLite getDefaultInstanceForType()
        {
            return getDefaultMessage();
        }
        
        /**
         * Presence bits 0x1 state and 0x2 stateInfo, matching the message one for one.
         */
        public static final class Builder extends GeneratedMessageLite.Builder implements AnalysisStateMsgOrBuilder
        {
            private Builder()
            {
                maybeForceBuilderInitialization();
            }
            
            private void maybeForceBuilderInitialization()
            {
            }
            
            private static Builder create()
            {
                return new Builder();
            }
            
            /**
             * Returns state to NO_STATE with its bit cleared, so after clear NO_STATE means absent
             * rather than chosen.
             */
            @Override
            public Builder clear()
            {
                super.clear();
                state_ = State.NO_STATE;
                bitField0_ = (bitField0_ & ~0x00000001);
                stateInfo_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }
            
            @Override
            public Builder clone()
            {
                return create().mergeFromMsg(buildUnchecked());
            }
            
            @Override
            public AnalysisStateMsg getDefaultInstanceForType()
            {
                return AnalysisStateMsg.getDefaultInstance();
            }
            
            /**
             * Throws UninitializedMessageException when setState was never called.
             */
            public AnalysisStateMsg buildChecked()
            {
                AnalysisStateMsg analysisStateMsg = buildUnchecked();
                if(!analysisStateMsg.isInitialized())
                    throw newUninitializedMessageException(analysisStateMsg);
                return analysisStateMsg;
            }
            
            /**
             * Copies both fields and both bits unchanged, leaving the builder usable.
             */
            public AnalysisStateMsg buildUnchecked()
            {
                AnalysisStateMsg analysisStateMsg = new AnalysisStateMsg(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if(((bitField0_ & 0x00000001) == 0x00000001))
                    to_bitField0_ |= 0x00000001;
                analysisStateMsg.state_ = state_;
                if(((bitField0_ & 0x00000002) == 0x00000002))
                    to_bitField0_ |= 0x00000002;
                analysisStateMsg.stateInfo_ = stateInfo_;
                analysisStateMsg.bitField0_ = to_bitField0_;
                return analysisStateMsg;
            }
            
            /**
             * Presence, not value, decides: an explicit NO_STATE in the source overwrites any
             * state the builder already had.
             */
            public Builder mergeFromMsg(AnalysisStateMsg analysisStateMsg)
            {
                if(analysisStateMsg == AnalysisStateMsg.getDefaultInstance())
                    return this;
                if(analysisStateMsg.hasState())
                    setState(analysisStateMsg.getState());
                if(analysisStateMsg.hasStateInfo())
                    setStateInfo(analysisStateMsg.getStateInfo());
                return this;
            }
            
            /**
             * Tests only the state bit, recomputed each time.
             */
            @Override
            public final boolean isInitialized()
            {
                if(!hasState())
                    return false;
                return true;
            }
            
            /**
             * Tag 8 is the state varint and tag 18 is stateInfo; other tags are skipped.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException
            {
                while(true)
                {
                    int tag = input.readTag();
                    switch(tag)
                    {
                        case 0:
                            return this;
                        default:
                            if(!parseUnknownField(input, extensionRegistry, tag))
                                return this;
                            break;
                        // Numbers that forNumber does not know, such as 0 or 9, are read and then
                        // dropped, so neither state_ nor its bit changes and a state read from an
                        // earlier record stays. For example, records carrying 3 and then 9 leave
                        // REQUEST_SUBMITTED.
                        case 8:
                            int rawValue = input.readEnum();
                            State value = State.forNumber(rawValue);
                            if(value != null)
                            {
                                bitField0_ |= 0x00000001;
                                state_ = value;
                            }
                            break;
                        case 18:
                            bitField0_ |= 0x00000002;
                            stateInfo_ = input.readBytes();
                            break;
                    }
                }
            }
            
            private int bitField0_;
            
            // required .AnalysisStateMsg.State state = 1;
            private State state_ = State.NO_STATE;
            
            public boolean hasState()
            {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            
            /**
             * Rejects null before setting the bit, so a failed call changes nothing.
             */
            public Builder setState(State value)
            {
                if(value == null)
                    throw new NullPointerException();
                bitField0_ |= 0x00000001;
                state_ = value;
                
                return this;
            }
            
            // optional string stateInfo = 2;
            private Object stateInfo_ = "";
            
            /**
             * Rejects null; otherwise sets bit 0x2, even for an empty string.
             */
            public Builder setStateInfo(String value)
            {
                if(value == null)
                    throw new NullPointerException();
                bitField0_ |= 0x00000002;
                stateInfo_ = value;
                
                return this;
            }
            
            /**
             * Casts to AnalysisStateMsg; any other type throws ClassCastException.
             */
            @Override
            public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message)
            {
                return mergeFromMsg((AnalysisStateMsg)message);
            }
            
            @Override
            public MessageLite buildPartial()
            {
                return buildUnchecked();
            }
            
            @Override
            public MessageLite build()
            {
                return buildChecked();
            }
        }
    }
    
    // Lists algorithm providers and algorithms
    public static final class AnalysisProviderAlgorithmListMsg extends GeneratedMessageLite
        implements AnalysisProviderAlgorithmListMsgOrBuilder
    {
        /**
         * Catalogue message with two independent repeated fields: providers (field 1,
         * AnalysisProviderMsg) and algorithms (field 2, AnalysisAlgorithmMsg). Nothing at this
         * level ties an algorithm's providerId to an entry in providers; the two lists are stored
         * and checked separately.
         */
        private AnalysisProviderAlgorithmListMsg(Builder builder)
        {
            super(builder);
        }
        
        private AnalysisProviderAlgorithmListMsg(boolean noInit)
        {
        }
        
        /**
         * Shared empty catalogue with two empty lists, compared by identity in mergeFromMsg.
         */
        private static final AnalysisProviderAlgorithmListMsg defaultInstance = new AnalysisProviderAlgorithmListMsg(
            true);
        
        static
        {
            defaultInstance.initFields();
        }
        
        private static final long serialVersionUID = 0L;
        
        public static AnalysisProviderAlgorithmListMsg getDefaultInstance()
        {
            return defaultInstance;
        }
        
        public AnalysisProviderAlgorithmListMsg getDefaultMessage()
        {
            return defaultInstance;
        }
        
        // repeated .AnalysisProviderMsg providers = 1;
        private List<AnalysisProviderMsg> providers_;
        
        /**
         * Counts entries in the list the builder handed over.
         */
        public int getProvidersCount()
        {
            return providers_.size();
        }
        
        public AnalysisProviderMsg getProviders(int index)
        {
            return providers_.get(index);
        }
        
        // repeated .AnalysisAlgorithmMsg algorithms = 2;
        private List<AnalysisAlgorithmMsg> algorithms_;
        
        /**
         * Returns the frozen, shared empty, or adopted algorithms list without copying it.
         */
        public List<AnalysisAlgorithmMsg> getAlgorithmsList()
        {
            return algorithms_;
        }
        
        public int getAlgorithmsCount()
        {
            return algorithms_.size();
        }
        
        public AnalysisAlgorithmMsg getAlgorithms(int index)
        {
            return algorithms_.get(index);
        }
        
        /**
         * Gives the default instance empty lists so its count methods return 0.
         */
        private void initFields()
        {
            providers_ = java.util.Collections.emptyList();
            algorithms_ = java.util.Collections.emptyList();
        }
        
        private byte memoizedIsInitialized = -1;
        
        /**
         * Every provider needs an id and a name, and every algorithm needs an id, a name and a
         * providerId. For example, a catalogue whose second algorithm lacks providerId fails, even
         * if all providers are complete.
         */
        @Override
        public final boolean isInitialized()
        {
            byte isInitialized = memoizedIsInitialized;
            if(isInitialized != -1)
                return isInitialized == 1;
            
            for(int i = 0; i < getProvidersCount(); i++)
                if(!getProviders(i).isInitialized())
                {
                    memoizedIsInitialized = 0;
                    return false;
                }
            for(int i = 0; i < getAlgorithmsCount(); i++)
                if(!getAlgorithms(i).isInitialized())
                {
                    memoizedIsInitialized = 0;
                    return false;
                }
            memoizedIsInitialized = 1;
            return true;
        }
        
        /**
         * Writes all providers before all algorithms, whatever order the builder received them in.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException
        {
            getSerializedSize();
            for(int i = 0; i < providers_.size(); i++)
                output.writeMessage(1, providers_.get(i));
            for(int i = 0; i < algorithms_.size(); i++)
                output.writeMessage(2, algorithms_.get(i));
        }
        
        private int memoizedSerializedSize = -1;
        
        /**
         * A provider of 11 bytes and an algorithm of 20 bytes give (1+1+11) + (1+1+20) = 35.
         */
        @Override
        public int getSerializedSize()
        {
            int size = memoizedSerializedSize;
            if(size != -1)
                return size;
            
            size = 0;
            for(int i = 0; i < providers_.size(); i++)
                size += CodedOutputStream.computeMessageSize(1, providers_.get(i));
            for(int i = 0; i < algorithms_.size(); i++)
                size += CodedOutputStream.computeMessageSize(2, algorithms_.get(i));
            memoizedSerializedSize = size;
            return size;
        }
        
        @Override
        protected Object writeReplace() throws java.io.ObjectStreamException
        {
            return super.writeReplace();
        }
        
        /**
         * Parses through Builder.mergeFrom and buildParsed, so an incomplete provider or algorithm
         * produces InvalidProtocolBufferException.
         */
        public static AnalysisProviderAlgorithmListMsg parseFrom(byte[] data) throws InvalidProtocolBufferException
        {
            return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
        }
        
        public static Builder newBuilder()
        {
            return Builder.create();
        }
        
        public Builder newBuilderInstance()
        {
            return newBuilder();
        }
        
        /**
         * Merges into a fresh builder that adopts both lists until it adds to them.
         */
        public static Builder newBuilderFrom(AnalysisProviderAlgorithmListMsg analysisProviderAlgorithmListMsg)
        {
            return newBuilder().mergeFromMsg(analysisProviderAlgorithmListMsg);
        }
        
        public Builder copyAsBuilder()
        {
            return newBuilderFrom(this);
        }
        
        @Override
        public MessageLite.Builder toBuilder()
        {
            return copyAsBuilder();
        }
        
        @Override
        public MessageLite.Builder newBuilderForType()
        {
            return newBuilderInstance();
        }
        
        @Override
        public MessageLite getDefaultInstanceForType()
        {
            return getDefaultMessage();
        }
        
        /**
         * Bit 0x1 marks ownership of providers_ and 0x2 ownership of algorithms_; there are no
         * presence bits.
         */
        public static final class Builder extends GeneratedMessageLite.Builder implements AnalysisProviderAlgorithmListMsgOrBuilder
        {
            private Builder()
            {
                maybeForceBuilderInitialization();
            }
            
            private void maybeForceBuilderInitialization()
            {
            }
            
            private static Builder create()
            {
                return new Builder();
            }
            
            /**
             * Drops both list references and clears both ownership bits.
             */
            @Override
            public Builder clear()
            {
                super.clear();
                providers_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                algorithms_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }
            
            /**
             * Freezes both lists, which the two builders then share until one of them adds.
             */
            @Override
            public Builder clone()
            {
                return create().mergeFromMsg(buildUnchecked());
            }
            
            @Override
            public AnalysisProviderAlgorithmListMsg getDefaultInstanceForType()
            {
                return AnalysisProviderAlgorithmListMsg.getDefaultInstance();
            }
            
            /**
             * Throws UninitializedMessageException if any entry in either list is incomplete.
             */
            public AnalysisProviderAlgorithmListMsg buildChecked()
            {
                AnalysisProviderAlgorithmListMsg analysisProviderAlgorithmListMsg = buildUnchecked();
                if(!analysisProviderAlgorithmListMsg.isInitialized())
                    throw newUninitializedMessageException(analysisProviderAlgorithmListMsg);
                return analysisProviderAlgorithmListMsg;
            }
            
            /**
             * Turns the same failure into InvalidProtocolBufferException for parseFrom.
             */
            private AnalysisProviderAlgorithmListMsg buildParsed() throws InvalidProtocolBufferException
            {
                AnalysisProviderAlgorithmListMsg analysisProviderAlgorithmListMsg = buildUnchecked();
                if(!analysisProviderAlgorithmListMsg.isInitialized())
                {
                    throw newUninitializedMessageException(analysisProviderAlgorithmListMsg)
                        .asInvalidProtocolBufferException();
                }
                return analysisProviderAlgorithmListMsg;
            }
            
            /**
             * Freezes each owned list on its own before handing it to the message.
             */
            public AnalysisProviderAlgorithmListMsg buildUnchecked()
            {
                AnalysisProviderAlgorithmListMsg analysisProviderAlgorithmListMsg = new AnalysisProviderAlgorithmListMsg(
                    this);
                int from_bitField0_ = bitField0_;
                if(((bitField0_ & 0x00000001) == 0x00000001))
                {
                    providers_ = java.util.Collections.unmodifiableList(providers_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                analysisProviderAlgorithmListMsg.providers_ = providers_;
                if(((bitField0_ & 0x00000002) == 0x00000002))
                {
                    algorithms_ = java.util.Collections.unmodifiableList(algorithms_);
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                analysisProviderAlgorithmListMsg.algorithms_ = algorithms_;
                return analysisProviderAlgorithmListMsg;
            }
            
            /**
             * Applies the adopt-or-append rule to each list separately, so merging a catalogue
             * with only algorithms leaves this builder's providers untouched.
             */
            public Builder mergeFromMsg(AnalysisProviderAlgorithmListMsg analysisProviderAlgorithmListMsg)
            {
                if(analysisProviderAlgorithmListMsg == AnalysisProviderAlgorithmListMsg.getDefaultInstance())
                    return this;
                if(!analysisProviderAlgorithmListMsg.providers_.isEmpty())
                {
                    if(providers_.isEmpty())
                    {
                        providers_ = analysisProviderAlgorithmListMsg.providers_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    else
                    {
                        ensureProvidersIsMutable();
                        providers_.addAll(analysisProviderAlgorithmListMsg.providers_);
                    }
                }
                if(!analysisProviderAlgorithmListMsg.algorithms_.isEmpty())
                {
                    if(algorithms_.isEmpty())
                    {
                        algorithms_ = analysisProviderAlgorithmListMsg.algorithms_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    }
                    else
                    {
                        ensureAlgorithmsIsMutable();
                        algorithms_.addAll(analysisProviderAlgorithmListMsg.algorithms_);
                    }
                }
                return this;
            }
            
            /**
             * Unmemoized check across both lists.
             */
            @Override
            public final boolean isInitialized()
            {
                for(int i = 0; i < getProvidersCount(); i++)
                    if(!getProviders(i).isInitialized())
                        return false;
                for(int i = 0; i < getAlgorithmsCount(); i++)
                    if(!getAlgorithms(i).isInitialized())
                        return false;
                return true;
            }
            
            /**
             * Tag 10 appends a provider and tag 18 appends an algorithm, so interleaved records
             * still land in their own lists in arrival order.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException
            {
                while(true)
                {
                    int tag = input.readTag();
                    switch(tag)
                    {
                        case 0:
                            return this;
                        default:
                            if(!parseUnknownField(input, extensionRegistry, tag))
                                return this;
                            break;
                        case 10:
                            AnalysisProviderMsg.Builder subBuilder = AnalysisProviderMsg.newBuilder();
                            input.readMessage(subBuilder, extensionRegistry);
                            addProviders(subBuilder.buildUnchecked());
                            break;
                        case 18:
                            AnalysisAlgorithmMsg.Builder subBuilder1 = AnalysisAlgorithmMsg.newBuilder();
                            input.readMessage(subBuilder1, extensionRegistry);
                            addAlgorithms(subBuilder1.buildUnchecked());
                            break;
                    }
                }
            }
            
            private int bitField0_;
            
            // repeated .AnalysisProviderMsg providers = 1;
            private List<AnalysisProviderMsg> providers_ = java.util.Collections.emptyList();
            
            /**
             * Copy-on-write for providers, keyed on bit 0x1.
             */
            private void ensureProvidersIsMutable()
            {
                if(!((bitField0_ & 0x00000001) == 0x00000001))
                {
                    providers_ = new java.util.ArrayList<AnalysisProviderMsg>(providers_);
                    bitField0_ |= 0x00000001;
                }
            }
            
            public int getProvidersCount()
            {
                return providers_.size();
            }
            
            public AnalysisProviderMsg getProviders(int index)
            {
                return providers_.get(index);
            }
            
            /**
             * Rejects null, then copies if needed and appends.
             */
            public Builder addProviders(AnalysisProviderMsg value)
            {
                if(value == null)
                    throw new NullPointerException();
                ensureProvidersIsMutable();
                providers_.add(value);
                
                return this;
            }
            
            // repeated .AnalysisAlgorithmMsg algorithms = 2;
            private List<AnalysisAlgorithmMsg> algorithms_ = java.util.Collections.emptyList();
            
            /**
             * Copy-on-write for algorithms, keyed on bit 0x2.
             */
            private void ensureAlgorithmsIsMutable()
            {
                if(!((bitField0_ & 0x00000002) == 0x00000002))
                {
                    algorithms_ = new java.util.ArrayList<AnalysisAlgorithmMsg>(algorithms_);
                    bitField0_ |= 0x00000002;
                }
            }
            
            public int getAlgorithmsCount()
            {
                return algorithms_.size();
            }
            
            public AnalysisAlgorithmMsg getAlgorithms(int index)
            {
                return algorithms_.get(index);
            }
            
            /**
             * Rejects null, then copies if needed and appends.
             */
            public Builder addAlgorithms(AnalysisAlgorithmMsg value)
            {
                if(value == null)
                    throw new NullPointerException();
                ensureAlgorithmsIsMutable();
                algorithms_.add(value);
                
                return this;
            }
            
            /**
             * Casts to AnalysisProviderAlgorithmListMsg; any other type throws ClassCastException.
             */
            @Override
            public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message)
            {
                return mergeFromMsg((AnalysisProviderAlgorithmListMsg)message);
            }
            
            @Override
            public MessageLite buildPartial()
            {
                return buildUnchecked();
            }
            
            @Override
            public MessageLite build()
            {
                return buildChecked();
            }
        }
    }
    
    // Entry for an algorithm
    public static final class AnalysisAlgorithmMsg extends GeneratedMessageLite implements AnalysisAlgorithmMsgOrBuilder
    {
        /**
         * Describes one algorithm. id, name and providerId are required strings, enabled defaults
         * to true and areaRequired to false, and parameters is a repeated string list held in the
         * library's LazyStringList, which can store String and ByteString elements side by side.
         */
        private AnalysisAlgorithmMsg(Builder builder)
        {
            super(builder);
        }
        
        private AnalysisAlgorithmMsg(boolean noInit)
        {
        }
        
        /**
         * Default algorithm, with enabled already true and no bits set.
         */
        private static final AnalysisAlgorithmMsg defaultInstance = new AnalysisAlgorithmMsg(true);
        
        static
        {
            defaultInstance.initFields();
        }
        
        private static final long serialVersionUID = 0L;
        
        /**
         * Presence bits 0x1 id, 0x2 name, 0x4 providerId, 0x8 enabled and 0x10 areaRequired;
         * parameters has no bit.
         */
        private int bitField0_;
        
        public static AnalysisAlgorithmMsg getDefaultInstance()
        {
            return defaultInstance;
        }
        
        public AnalysisAlgorithmMsg getDefaultMessage()
        {
            return defaultInstance;
        }
        
        // required string id = 1;
        private Object id_;
        
        public boolean hasId()
        {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        
        /**
         * Lazy decoding as elsewhere; the id is required for isInitialized.
         */
        public String getId()
        {
            Object ref = id_;
            if(ref instanceof String)
                return (String)ref;
            else
            {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(com.google.protobuf.Internal.isValidUtf8(bs))
                    id_ = s;
                return s;
            }
        }
        
        private ByteString getIdBytes()
        {
            Object ref = id_;
            if(ref instanceof String)
            {
                ByteString bs = ByteString.copyFromUtf8((String)ref);
                id_ = bs;
                return bs;
            }
            else
                return (ByteString)ref;
        }
        
        // required string name = 2;
        private Object name_;
        
        public boolean hasName()
        {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        
        /**
         * Required name, decoded from parsed bytes on demand.
         */
        public String getName()
        {
            Object ref = name_;
            if(ref instanceof String)
                return (String)ref;
            else
            {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(com.google.protobuf.Internal.isValidUtf8(bs))
                    name_ = s;
                return s;
            }
        }
        
        private ByteString getNameBytes()
        {
            Object ref = name_;
            if(ref instanceof String)
            {
                ByteString bs = ByteString.copyFromUtf8((String)ref);
                name_ = bs;
                return bs;
            }
            else
                return (ByteString)ref;
        }
        
        // required string providerId = 3;
        private Object providerId_;
        
        public boolean hasProviderId()
        {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        
        /**
         * Required providerId string, decoded on demand.
         */
        public String getProviderId()
        {
            Object ref = providerId_;
            if(ref instanceof String)
                return (String)ref;
            else
            {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(com.google.protobuf.Internal.isValidUtf8(bs))
                    providerId_ = s;
                return s;
            }
        }
        
        private ByteString getProviderIdBytes()
        {
            Object ref = providerId_;
            if(ref instanceof String)
            {
                ByteString bs = ByteString.copyFromUtf8((String)ref);
                providerId_ = bs;
                return bs;
            }
            else
                return (ByteString)ref;
        }
        
        // optional bool enabled = 4 [default = true];
        private boolean enabled_;
        
        /**
         * getEnabled returns true when the field is absent, so an algorithm that never set the
         * flag reads as enabled. This check tells that default true apart from one sent
         * explicitly.
         */
        public boolean hasEnabled()
        {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        
        public boolean getEnabled()
        {
            return enabled_;
        }
        
        // optional bool areaRequired = 5 [default = false];
        private boolean areaRequired_;
        
        /**
         * getAreaRequired returns false when the field is absent, so absence and an explicit false
         * read the same without this bit.
         */
        public boolean hasAreaRequired()
        {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        
        public boolean getAreaRequired()
        {
            return areaRequired_;
        }
        
        // repeated string parameters = 6;
        private com.google.protobuf.LazyStringList parameters_;
        
        /**
         * Returns the LazyStringList itself viewed as List<String>, and elements parsed as bytes
         * are converted to String when read. After building it is the shared EMPTY list, an
         * UnmodifiableLazyStringList wrapper, or a list adopted from another built message.
         */
        public List<String> getParametersList()
        {
            return parameters_;
        }
        
        /**
         * Sets enabled_ to true so the default instance and absent fields report enabled, and
         * shares the library's EMPTY lazy list for parameters.
         */
        private void initFields()
        {
            id_ = "";
            name_ = "";
            providerId_ = "";
            enabled_ = true;
            areaRequired_ = false;
            parameters_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        }
        
        private byte memoizedIsInitialized = -1;
        
        /**
         * Only the three required strings are tested; there are no nested messages to descend
         * into.
         */
        @Override
        public final boolean isInitialized()
        {
            byte isInitialized = memoizedIsInitialized;
            if(isInitialized != -1)
                return isInitialized == 1;
            
            if(!hasId())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            if(!hasName())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            if(!hasProviderId())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }
        
        /**
         * enabled is written only when its bit is set, even when the value is true, and an
         * explicitly set false areaRequired is still written. Each parameter is its own field 6
         * record, taken as bytes through getByteString.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException
        {
            getSerializedSize();
            if(((bitField0_ & 0x00000001) == 0x00000001))
                output.writeBytes(1, getIdBytes());
            if(((bitField0_ & 0x00000002) == 0x00000002))
                output.writeBytes(2, getNameBytes());
            if(((bitField0_ & 0x00000004) == 0x00000004))
                output.writeBytes(3, getProviderIdBytes());
            if(((bitField0_ & 0x00000008) == 0x00000008))
                output.writeBool(4, enabled_);
            if(((bitField0_ & 0x00000010) == 0x00000010))
                output.writeBool(5, areaRequired_);
            for(int i = 0; i < parameters_.size(); i++)
                output.writeBytes(6, parameters_.getByteString(i));
        }
        
        private int memoizedSerializedSize = -1;
        
        /**
         * Scalar fields add tag plus payload, for example computeBoolSize(4, true) = 2. An id of
         * "alg" adds 1 + 1 + 3 = 5.
         */
        @Override
        public int getSerializedSize()
        {
            int size = memoizedSerializedSize;
            if(size != -1)
                return size;
            
            size = 0;
            if(((bitField0_ & 0x00000001) == 0x00000001))
                size += CodedOutputStream.computeBytesSize(1, getIdBytes());
            if(((bitField0_ & 0x00000002) == 0x00000002))
                size += CodedOutputStream.computeBytesSize(2, getNameBytes());
            if(((bitField0_ & 0x00000004) == 0x00000004))
                size += CodedOutputStream.computeBytesSize(3, getProviderIdBytes());
            if(((bitField0_ & 0x00000008) == 0x00000008))
                size += CodedOutputStream.computeBoolSize(4, enabled_);
            if(((bitField0_ & 0x00000010) == 0x00000010))
                size += CodedOutputStream.computeBoolSize(5, areaRequired_);
            {
                // Field 6 has a one-byte tag (6 << 3 | 2 = 50), so the tags cost one byte per
                // element on top of each string's length prefix and bytes. For the parameters "a"
                // and "bc", dataSize is (1 + 1) + (1 + 2) = 5, and the two tag bytes make 7.
                int dataSize = 0;
                for(int i = 0; i < parameters_.size(); i++)
                    dataSize += CodedOutputStream.computeBytesSizeNoTag(parameters_.getByteString(i));
                size += dataSize;
                size += 1 * getParametersList().size();
            }
            memoizedSerializedSize = size;
            return size;
        }
        
        @Override
        protected Object writeReplace() throws java.io.ObjectStreamException
        {
            return super.writeReplace();
        }
        
        public static Builder newBuilder()
        {
            return Builder.create();
        }
        
        public Builder newBuilderInstance()
        {
            return newBuilder();
        }
        
        /**
         * Copies the set fields and adopts the parameters list through mergeFromMsg.
         */
        public static Builder newBuilderFrom(AnalysisAlgorithmMsg analysisAlgorithmMsg)
        {
            return newBuilder().mergeFromMsg(analysisAlgorithmMsg);
        }
        
        public Builder copyAsBuilder()
        {
            return newBuilderFrom(this);
        }
        
        @Override
        public MessageLite.Builder toBuilder()
        {
            return copyAsBuilder();
        }
        
        @Override
        public MessageLite.Builder newBuilderForType()
        {
            return newBuilderInstance();
        }
        
        @Override
        public MessageLite getDefaultInstanceForType()
        {
            return getDefaultMessage();
        }
        
        /**
         * Bits 0x1 to 0x10 mark id, name, providerId, enabled and areaRequired as set, with the
         * same meaning as in the message, and 0x20 marks ownership of parameters_.
         */
        public static final class Builder extends GeneratedMessageLite.Builder implements AnalysisAlgorithmMsgOrBuilder
        {
            private Builder()
            {
                maybeForceBuilderInitialization();
            }
            
            private void maybeForceBuilderInitialization()
            {
            }
            
            private static Builder create()
            {
                return new Builder();
            }
            
            /**
             * Resets enabled to true, not false, so a cleared builder reports the same default as
             * an absent field.
             */
            @Override
            public Builder clear()
            {
                super.clear();
                id_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                name_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                providerId_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                enabled_ = true;
                bitField0_ = (bitField0_ & ~0x00000008);
                areaRequired_ = false;
                bitField0_ = (bitField0_ & ~0x00000010);
                parameters_ = com.google.protobuf.LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000020);
                return this;
            }
            
            /**
             * Freezes the parameters list, which the two builders then share until either one
             * adds.
             */
            @Override
            public Builder clone()
            {
                return create().mergeFromMsg(buildUnchecked());
            }
            
            @Override
            public AnalysisAlgorithmMsg getDefaultInstanceForType()
            {
                return AnalysisAlgorithmMsg.getDefaultInstance();
            }
            
            /**
             * Throws UninitializedMessageException unless id, name and providerId are all set.
             */
            public AnalysisAlgorithmMsg buildChecked()
            {
                AnalysisAlgorithmMsg analysisAlgorithmMsg = buildUnchecked();
                if(!analysisAlgorithmMsg.isInitialized())
                    throw newUninitializedMessageException(analysisAlgorithmMsg);
                return analysisAlgorithmMsg;
            }
            
            /**
             * Copies the five scalar and string fields with their bits unchanged, then hands over
             * parameters.
             */
            public AnalysisAlgorithmMsg buildUnchecked()
            {
                AnalysisAlgorithmMsg analysisAlgorithmMsg = new AnalysisAlgorithmMsg(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if(((bitField0_ & 0x00000001) == 0x00000001))
                    to_bitField0_ |= 0x00000001;
                analysisAlgorithmMsg.id_ = id_;
                if(((bitField0_ & 0x00000002) == 0x00000002))
                    to_bitField0_ |= 0x00000002;
                analysisAlgorithmMsg.name_ = name_;
                if(((bitField0_ & 0x00000004) == 0x00000004))
                    to_bitField0_ |= 0x00000004;
                analysisAlgorithmMsg.providerId_ = providerId_;
                if(((bitField0_ & 0x00000008) == 0x00000008))
                    to_bitField0_ |= 0x00000008;
                analysisAlgorithmMsg.enabled_ = enabled_;
                if(((bitField0_ & 0x00000010) == 0x00000010))
                    to_bitField0_ |= 0x00000010;
                analysisAlgorithmMsg.areaRequired_ = areaRequired_;
                // Wraps an owned list in UnmodifiableLazyStringList and drops ownership, so later
                // adds on the builder copy first.
                if(((bitField0_ & 0x00000020) == 0x00000020))
                {
                    parameters_ = new com.google.protobuf.UnmodifiableLazyStringList(parameters_);
                    bitField0_ = (bitField0_ & ~0x00000020);
                }
                analysisAlgorithmMsg.parameters_ = parameters_;
                analysisAlgorithmMsg.bitField0_ = to_bitField0_;
                return analysisAlgorithmMsg;
            }
            
            /**
             * Present fields overwrite. A source with enabled explicitly false turns a builder's
             * true into false, while a source that never set enabled leaves it alone.
             */
            public Builder mergeFromMsg(AnalysisAlgorithmMsg analysisAlgorithmMsg)
            {
                if(analysisAlgorithmMsg == AnalysisAlgorithmMsg.getDefaultInstance())
                    return this;
                if(analysisAlgorithmMsg.hasId())
                    setId(analysisAlgorithmMsg.getId());
                if(analysisAlgorithmMsg.hasName())
                    setName(analysisAlgorithmMsg.getName());
                if(analysisAlgorithmMsg.hasProviderId())
                    setProviderId(analysisAlgorithmMsg.getProviderId());
                if(analysisAlgorithmMsg.hasEnabled())
                    setEnabled(analysisAlgorithmMsg.getEnabled());
                if(analysisAlgorithmMsg.hasAreaRequired())
                    setAreaRequired(analysisAlgorithmMsg.getAreaRequired());
                // Adopts the source's parameters when this builder has none; otherwise it copies
                // into a new LazyStringArrayList and appends.
                if(!analysisAlgorithmMsg.parameters_.isEmpty())
                {
                    if(parameters_.isEmpty())
                    {
                        parameters_ = analysisAlgorithmMsg.parameters_;
                        bitField0_ = (bitField0_ & ~0x00000020);
                    }
                    else
                    {
                        ensureParametersIsMutable();
                        parameters_.addAll(analysisAlgorithmMsg.parameters_);
                    }
                }
                return this;
            }
            
            /**
             * Tests the three required bits, without memoizing the result.
             */
            @Override
            public final boolean isInitialized()
            {
                if(!hasId())
                    return false;
                if(!hasName())
                    return false;
                if(!hasProviderId())
                    return false;
                return true;
            }
            
            /**
             * Tags 32 and 40 are the varint booleans for fields 4 and 5, tag 50 is a parameters
             * string, and tags 10, 18 and 26 are the required strings.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException
            {
                while(true)
                {
                    int tag = input.readTag();
                    switch(tag)
                    {
                        case 0:
                            return this;
                        default:
                            if(!parseUnknownField(input, extensionRegistry, tag))
                                return this;
                            break;
                        case 10:
                            bitField0_ |= 0x00000001;
                            id_ = input.readBytes();
                            break;
                        case 18:
                            bitField0_ |= 0x00000002;
                            name_ = input.readBytes();
                            break;
                        case 26:
                            bitField0_ |= 0x00000004;
                            providerId_ = input.readBytes();
                            break;
                        case 32:
                            bitField0_ |= 0x00000008;
                            enabled_ = input.readBool();
                            break;
                        case 40:
                            bitField0_ |= 0x00000010;
                            areaRequired_ = input.readBool();
                            break;
                        // Appends the raw bytes without UTF-8 validation; LazyStringList converts
                        // them to String when they are read.
                        case 50:
                            ensureParametersIsMutable();
                            parameters_.add(input.readBytes());
                            break;
                    }
                }
            }
            
            private int bitField0_;
            
            // required string id = 1;
            private Object id_ = "";
            
            public boolean hasId()
            {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            
            /**
             * Rejects null before setting bit 0x1.
             */
            public Builder setId(String value)
            {
                if(value == null)
                    throw new NullPointerException();
                bitField0_ |= 0x00000001;
                id_ = value;
                
                return this;
            }
            
            // required string name = 2;
            private Object name_ = "";
            
            public boolean hasName()
            {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            
            /**
             * Rejects null before setting bit 0x2.
             */
            public Builder setName(String value)
            {
                if(value == null)
                    throw new NullPointerException();
                bitField0_ |= 0x00000002;
                name_ = value;
                
                return this;
            }
            
            // required string providerId = 3;
            private Object providerId_ = "";
            
            public boolean hasProviderId()
            {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }
            
            /**
             * Rejects null before setting bit 0x4; the value is not checked against any provider
             * list.
             */
            public Builder setProviderId(String value)
            {
                if(value == null)
                    throw new NullPointerException();
                bitField0_ |= 0x00000004;
                providerId_ = value;
                
                return this;
            }
            
            // optional bool enabled = 4 [default = true];
            private boolean enabled_ = true;
            
            /**
             * Marks enabled present even when the value is true, so it will be written out
             * explicitly.
             */
            public Builder setEnabled(boolean value)
            {
                bitField0_ |= 0x00000008;
                enabled_ = value;
                
                return this;
            }
            
            // optional bool areaRequired = 5 [default = false];
            private boolean areaRequired_;
            
            /**
             * Marks areaRequired present, including for false.
             */
            public Builder setAreaRequired(boolean value)
            {
                bitField0_ |= 0x00000010;
                areaRequired_ = value;
                
                return this;
            }
            
            // repeated string parameters = 6;
            private com.google.protobuf.LazyStringList parameters_ = com.google.protobuf.LazyStringArrayList.EMPTY;
            
            /**
             * Copies parameters_ into a new LazyStringArrayList once, then sets bit 0x20.
             */
            private void ensureParametersIsMutable()
            {
                if(!((bitField0_ & 0x00000020) == 0x00000020))
                {
                    parameters_ = new com.google.protobuf.LazyStringArrayList(parameters_);
                    bitField0_ |= 0x00000020;
                }
            }
            
            /**
             * Casts to AnalysisAlgorithmMsg; any other type throws ClassCastException.
             */
            @Override
            public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message)
            {
                return mergeFromMsg((AnalysisAlgorithmMsg)message);
            }
            
            @Override
            public MessageLite buildPartial()
            {
                return buildUnchecked();
            }
            
            @Override
            public MessageLite build()
            {
                return buildChecked();
            }
        }
    }
    
    // Entry for an algorithm provider
    public static final class AnalysisProviderMsg extends GeneratedMessageLite implements AnalysisProviderMsgOrBuilder
    {
        /**
         * Describes one algorithm provider by two required strings, id (field 1) and name (field
         * 2), with presence bits 0x1 and 0x2 shared with the builder.
         */
        private AnalysisProviderMsg(Builder builder)
        {
            super(builder);
        }
        
        private AnalysisProviderMsg(boolean noInit)
        {
        }
        
        /**
         * Default provider with neither bit set, so it fails isInitialized.
         */
        private static final AnalysisProviderMsg defaultInstance = new AnalysisProviderMsg(true);
        
        static
        {
            defaultInstance.initFields();
        }
        
        private static final long serialVersionUID = 0L;
        
        private int bitField0_;
        
        public static AnalysisProviderMsg getDefaultInstance()
        {
            return defaultInstance;
        }
        
        public AnalysisProviderMsg getDefaultMessage()
        {
            return defaultInstance;
        }
        
        // required string id = 1;
        private Object id_;
        
        public boolean hasId()
        {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        
        /**
         * Lazy decoding of the required id.
         */
        public String getId()
        {
            Object ref = id_;
            if(ref instanceof String)
                return (String)ref;
            else
            {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(com.google.protobuf.Internal.isValidUtf8(bs))
                    id_ = s;
                return s;
            }
        }
        
        private ByteString getIdBytes()
        {
            Object ref = id_;
            if(ref instanceof String)
            {
                ByteString bs = ByteString.copyFromUtf8((String)ref);
                id_ = bs;
                return bs;
            }
            else
                return (ByteString)ref;
        }
        
        // required string name = 2;
        private Object name_;
        
        public boolean hasName()
        {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        
        /**
         * Lazy decoding of the required name.
         */
        public String getName()
        {
            Object ref = name_;
            if(ref instanceof String)
                return (String)ref;
            else
            {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(com.google.protobuf.Internal.isValidUtf8(bs))
                    name_ = s;
                return s;
            }
        }
        
        private ByteString getNameBytes()
        {
            Object ref = name_;
            if(ref instanceof String)
            {
                ByteString bs = ByteString.copyFromUtf8((String)ref);
                name_ = bs;
                return bs;
            }
            else
                return (ByteString)ref;
        }
        
        private void initFields()
        {
            id_ = "";
            name_ = "";
        }
        
        private byte memoizedIsInitialized = -1;
        
        /**
         * Both strings are required; the first missing one caches 0.
         */
        @Override
        public final boolean isInitialized()
        {
            byte isInitialized = memoizedIsInitialized;
            if(isInitialized != -1)
                return isInitialized == 1;
            
            if(!hasId())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            if(!hasName())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }
        
        /**
         * Writes id and then name as length-delimited fields 1 and 2.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException
        {
            getSerializedSize();
            if(((bitField0_ & 0x00000001) == 0x00000001))
                output.writeBytes(1, getIdBytes());
            if(((bitField0_ & 0x00000002) == 0x00000002))
                output.writeBytes(2, getNameBytes());
        }
        
        private int memoizedSerializedSize = -1;
        
        /**
         * An id of "p1" and a name of "Local" give (1+1+2) + (1+1+5) = 11 bytes.
         */
        @Override
        public int getSerializedSize()
        {
            int size = memoizedSerializedSize;
            if(size != -1)
                return size;
            
            size = 0;
            if(((bitField0_ & 0x00000001) == 0x00000001))
                size += CodedOutputStream.computeBytesSize(1, getIdBytes());
            if(((bitField0_ & 0x00000002) == 0x00000002))
                size += CodedOutputStream.computeBytesSize(2, getNameBytes());
            memoizedSerializedSize = size;
            return size;
        }
        
        @Override
        protected Object writeReplace() throws java.io.ObjectStreamException
        {
            return super.writeReplace();
        }
        
        public static Builder newBuilder()
        {
            return Builder.create();
        }
        
        public Builder newBuilderInstance()
        {
            return newBuilder();
        }
        
        public static Builder newBuilderFrom(AnalysisProviderMsg analysisProviderMsg)
        {
            return newBuilder().mergeFromMsg(analysisProviderMsg);
        }
        
        public Builder copyAsBuilder()
        {
            return newBuilderFrom(this);
        }
        
        @Override
        public MessageLite.Builder toBuilder()
        {
            return copyAsBuilder();
        }
        
        @Override
        public MessageLite.Builder newBuilderForType()
        {
            return newBuilderInstance();
        }
        
        @Override
        public MessageLite getDefaultInstanceForType()
        {
            return getDefaultMessage();
        }
        
        /**
         * Bits 0x1 id and 0x2 name, identical to the message.
         */
        public static final class Builder extends GeneratedMessageLite.Builder implements AnalysisProviderMsgOrBuilder
        {
            private Builder()
            {
                maybeForceBuilderInitialization();
            }
            
            private void maybeForceBuilderInitialization()
            {
            }
            
            private static Builder create()
            {
                return new Builder();
            }
            
            /**
             * Resets both strings and clears both bits.
             */
            @Override
            public Builder clear()
            {
                super.clear();
                id_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                name_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }
            
            @Override
            public Builder clone()
            {
                return create().mergeFromMsg(buildUnchecked());
            }
            
            @Override
            public AnalysisProviderMsg getDefaultInstanceForType()
            {
                return AnalysisProviderMsg.getDefaultInstance();
            }
            
            /**
             * Throws UninitializedMessageException unless both id and name are set.
             */
            public AnalysisProviderMsg buildChecked()
            {
                AnalysisProviderMsg analysisProviderMsg = buildUnchecked();
                if(!analysisProviderMsg.isInitialized())
                    throw newUninitializedMessageException(analysisProviderMsg);
                return analysisProviderMsg;
            }
            
            /**
             * Copies both fields and bits one for one.
             */
            public AnalysisProviderMsg buildUnchecked()
            {
                AnalysisProviderMsg analysisProviderMsg = new AnalysisProviderMsg(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if(((bitField0_ & 0x00000001) == 0x00000001))
                    to_bitField0_ |= 0x00000001;
                analysisProviderMsg.id_ = id_;
                if(((bitField0_ & 0x00000002) == 0x00000002))
                    to_bitField0_ |= 0x00000002;
                analysisProviderMsg.name_ = name_;
                analysisProviderMsg.bitField0_ = to_bitField0_;
                return analysisProviderMsg;
            }
            
            /**
             * Overwrites only the fields set in the source.
             */
            public Builder mergeFromMsg(AnalysisProviderMsg analysisProviderMsg)
            {
                if(analysisProviderMsg == AnalysisProviderMsg.getDefaultInstance())
                    return this;
                if(analysisProviderMsg.hasId())
                    setId(analysisProviderMsg.getId());
                if(analysisProviderMsg.hasName())
                    setName(analysisProviderMsg.getName());
                return this;
            }
            
            @Override
            public final boolean isInitialized()
            {
                if(!hasId())
                    return false;
                if(!hasName())
                    return false;
                return true;
            }
            
            /**
             * Tags 10 and 18 store raw bytes for id and name; other tags are skipped.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException
            {
                while(true)
                {
                    int tag = input.readTag();
                    switch(tag)
                    {
                        case 0:
                            return this;
                        default:
                            if(!parseUnknownField(input, extensionRegistry, tag))
                                return this;
                            break;
                        case 10:
                            bitField0_ |= 0x00000001;
                            id_ = input.readBytes();
                            break;
                        case 18:
                            bitField0_ |= 0x00000002;
                            name_ = input.readBytes();
                            break;
                    }
                }
            }
            
            private int bitField0_;
            
            // required string id = 1;
            private Object id_ = "";
            
            public boolean hasId()
            {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            
            /**
             * Rejects null before setting bit 0x1.
             */
            public Builder setId(String value)
            {
                if(value == null)
                    throw new NullPointerException();
                bitField0_ |= 0x00000001;
                id_ = value;
                
                return this;
            }
            
            // required string name = 2;
            private Object name_ = "";
            
            public boolean hasName()
            {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            
            /**
             * Rejects null before setting bit 0x2.
             */
            public Builder setName(String value)
            {
                if(value == null)
                    throw new NullPointerException();
                bitField0_ |= 0x00000002;
                name_ = value;
                
                return this;
            }
            
            @Override
            public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message)
            {
                return mergeFromMsg((AnalysisProviderMsg)message);
            }
            
            @Override
            public MessageLite buildPartial()
            {
                return buildUnchecked();
            }
            
            @Override
            public MessageLite build()
            {
                return buildChecked();
            }
        }
    }
    
    // Change message for analysis
    public static final class AnalysisPushMsg extends GeneratedMessageLite implements AnalysisPushMsgOrBuilder
    {
        /**
         * Notifies a change to one analysis through resourceId (field 1), a Type saying whether it
         * was created, updated or deleted (field 2), and the AnalysisMsg itself (field 3), all of
         * them required. Bits 0x1, 0x2 and 0x4 mark them in both the message and the builder.
         */
        private AnalysisPushMsg(Builder builder)
        {
            super(builder);
        }
        
        private AnalysisPushMsg(boolean noInit)
        {
        }
        
        private static final AnalysisPushMsg defaultInstance = new AnalysisPushMsg(true);
        
        static
        {
            defaultInstance.initFields();
        }
        
        private static final long serialVersionUID = 0L;
        
        private int bitField0_;
        
        public static AnalysisPushMsg getDefaultInstance()
        {
            return defaultInstance;
        }
        
        public AnalysisPushMsg getDefaultMessage()
        {
            return defaultInstance;
        }
        
        /**
         * Wire numbers 1 to 3; as with AnalysisStateMsg.State, only the second constructor
         * argument is kept.
         */
        public enum Type implements com.google.protobuf.Internal.EnumLite
        {
            CREATED(0, 1), UPDATED(1, 2), DELETED(2, 3),;
            
            @Override
            public final int getNumber()
            {
                return value;
            }
            
            /**
             * forNumber(2) gives UPDATED, while 0 or 4 give null, and the parser then ignores that
             * record.
             */
            public static Type forNumber(int value)
            {
                switch(value)
                {
                    case 1:
                        return CREATED;
                    case 2:
                        return UPDATED;
                    case 3:
                        return DELETED;
                    default:
                        return null;
                }
            }
            
            /**
             * EnumLiteMap adapter that delegates to forNumber.
             */
            private static com.google.protobuf.Internal.EnumLiteMap<Type> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<Type>()
                                                                                            {
                                                                                                public Type findValueByNumber(int number)
                                                                                                {
                                                                                                    return Type
                                                                                                        .forNumber(number);
                                                                                                }
                                                                                            };
            
            /**
             * Stores the wire number returned by getNumber; the index argument is not kept.
             */
            Type(int index, int value)
            {
                this.value = value;
            }
            
            private final int value;
        }
        
        // required string resourceId = 1;
        private Object resourceId_;
        
        public boolean hasResourceId()
        {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        
        /**
         * Lazy decoding of the required resourceId.
         */
        public String getResourceId()
        {
            Object ref = resourceId_;
            if(ref instanceof String)
                return (String)ref;
            else
            {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(com.google.protobuf.Internal.isValidUtf8(bs))
                    resourceId_ = s;
                return s;
            }
        }
        
        private ByteString getResourceIdBytes()
        {
            Object ref = resourceId_;
            if(ref instanceof String)
            {
                ByteString bs = ByteString.copyFromUtf8((String)ref);
                resourceId_ = bs;
                return bs;
            }
            else
                return (ByteString)ref;
        }
        
        // required .AnalysisPushMsg.Type type = 2;
        private Type type_;
        
        /**
         * getType returns CREATED when the field is absent, so an unset type looks like CREATED
         * unless this bit is checked.
         */
        public boolean hasType()
        {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        
        public Type getType()
        {
            return type_;
        }
        
        // required .AnalysisMsg analysis = 3;
        private AnalysisMsg analysis_;
        
        public boolean hasAnalysis()
        {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        
        /**
         * Returns the AnalysisMsg default instance when the field is absent; that default fails
         * its own check.
         */
        public AnalysisMsg getAnalysis()
        {
            return analysis_;
        }
        
        /**
         * Absent values: CREATED for type and the empty AnalysisMsg for analysis.
         */
        private void initFields()
        {
            resourceId_ = "";
            type_ = Type.CREATED;
            analysis_ = AnalysisMsg.getDefaultInstance();
        }
        
        private byte memoizedIsInitialized = -1;
        
        /**
         * Unlike the optional nested fields of AnalysisMsg, analysis is required here, so both its
         * presence and its own completeness are tested. A DELETED notice still needs a complete
         * AnalysisMsg, with id, providerId, algorithmId and title, to pass.
         */
        @Override
        public final boolean isInitialized()
        {
            byte isInitialized = memoizedIsInitialized;
            if(isInitialized != -1)
                return isInitialized == 1;
            
            if(!hasResourceId())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            if(!hasType())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            if(!hasAnalysis())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            if(!getAnalysis().isInitialized())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }
        
        /**
         * Writes resourceId, then the type's wire number, then the nested analysis with its
         * memoized length.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException
        {
            getSerializedSize();
            if(((bitField0_ & 0x00000001) == 0x00000001))
                output.writeBytes(1, getResourceIdBytes());
            if(((bitField0_ & 0x00000002) == 0x00000002))
                output.writeEnum(2, type_.getNumber());
            if(((bitField0_ & 0x00000004) == 0x00000004))
                output.writeMessage(3, analysis_);
        }
        
        private int memoizedSerializedSize = -1;
        
        /**
         * A type of DELETED adds computeEnumSize(2, 3) = 2 bytes, and an analysis of 40 bytes adds
         * 1 + 1 + 40 = 42.
         */
        @Override
        public int getSerializedSize()
        {
            int size = memoizedSerializedSize;
            if(size != -1)
                return size;
            
            size = 0;
            if(((bitField0_ & 0x00000001) == 0x00000001))
                size += CodedOutputStream.computeBytesSize(1, getResourceIdBytes());
            if(((bitField0_ & 0x00000002) == 0x00000002))
                size += CodedOutputStream.computeEnumSize(2, type_.getNumber());
            if(((bitField0_ & 0x00000004) == 0x00000004))
                size += CodedOutputStream.computeMessageSize(3, analysis_);
            memoizedSerializedSize = size;
            return size;
        }
        
        @Override
        protected Object writeReplace() throws java.io.ObjectStreamException
        {
            return super.writeReplace();
        }
        
        /**
         * Parses through Builder.mergeFrom, and buildParsed rejects a notice whose analysis is
         * missing or incomplete.
         */
        public static AnalysisPushMsg parseFrom(byte[] data) throws InvalidProtocolBufferException
        {
            return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
        }
        
        public static Builder newBuilder()
        {
            return Builder.create();
        }
        
        public Builder newBuilderInstance()
        {
            return newBuilder();
        }
        
        /**
         * Copies the set fields into a fresh builder, merging the nested analysis.
         */
        public static Builder newBuilderFrom(AnalysisPushMsg analysisPushMsg)
        {
            return newBuilder().mergeFromMsg(analysisPushMsg);
        }
        
        public Builder copyAsBuilder()
        {
            return newBuilderFrom(this);
        }
        
        @Override
        public MessageLite.Builder toBuilder()
        {
            return copyAsBuilder();
        }
        
        @Override
        public MessageLite.Builder newBuilderForType()
        {
            return newBuilderInstance();
        }
        
        @Override
        public MessageLite getDefaultInstanceForType()
        {
            return getDefaultMessage();
        }
        
        /**
         * Bits 0x1 resourceId, 0x2 type and 0x4 analysis, matching the message.
         */
        public static final class Builder extends GeneratedMessageLite.Builder implements AnalysisPushMsgOrBuilder
        {
            private Builder()
            {
                maybeForceBuilderInitialization();
            }
            
            private void maybeForceBuilderInitialization()
            {
            }
            
            private static Builder create()
            {
                return new Builder();
            }
            
            /**
             * Resets type to CREATED and analysis to the default, clearing all three bits.
             */
            @Override
            public Builder clear()
            {
                super.clear();
                resourceId_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                type_ = Type.CREATED;
                bitField0_ = (bitField0_ & ~0x00000002);
                analysis_ = AnalysisMsg.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }
            
            @Override
            public Builder clone()
            {
                return create().mergeFromMsg(buildUnchecked());
            }
            
            @Override
            public AnalysisPushMsg getDefaultInstanceForType()
            {
                return AnalysisPushMsg.getDefaultInstance();
            }
            
            /**
             * Throws UninitializedMessageException when any of the three fields is missing or the
             * analysis is incomplete.
             */
            public AnalysisPushMsg buildChecked()
            {
                AnalysisPushMsg analysisPushMsg = buildUnchecked();
                if(!analysisPushMsg.isInitialized())
                    throw newUninitializedMessageException(analysisPushMsg);
                return analysisPushMsg;
            }
            
            /**
             * Parse-path variant that throws InvalidProtocolBufferException instead.
             */
            private AnalysisPushMsg buildParsed() throws InvalidProtocolBufferException
            {
                AnalysisPushMsg analysisPushMsg = buildUnchecked();
                if(!analysisPushMsg.isInitialized())
                {
                    throw newUninitializedMessageException(analysisPushMsg).asInvalidProtocolBufferException();
                }
                return analysisPushMsg;
            }
            
            /**
             * Copies the three fields and their bits unchanged.
             */
            public AnalysisPushMsg buildUnchecked()
            {
                AnalysisPushMsg analysisPushMsg = new AnalysisPushMsg(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if(((bitField0_ & 0x00000001) == 0x00000001))
                    to_bitField0_ |= 0x00000001;
                analysisPushMsg.resourceId_ = resourceId_;
                if(((bitField0_ & 0x00000002) == 0x00000002))
                    to_bitField0_ |= 0x00000002;
                analysisPushMsg.type_ = type_;
                if(((bitField0_ & 0x00000004) == 0x00000004))
                    to_bitField0_ |= 0x00000004;
                analysisPushMsg.analysis_ = analysis_;
                analysisPushMsg.bitField0_ = to_bitField0_;
                return analysisPushMsg;
            }
            
            /**
             * resourceId and type overwrite, while analysis merges field by field through
             * mergeAnalysis.
             */
            public Builder mergeFromMsg(AnalysisPushMsg analysisPushMsg)
            {
                if(analysisPushMsg == AnalysisPushMsg.getDefaultInstance())
                    return this;
                if(analysisPushMsg.hasResourceId())
                    setResourceId(analysisPushMsg.getResourceId());
                if(analysisPushMsg.hasType())
                    setType(analysisPushMsg.getType());
                if(analysisPushMsg.hasAnalysis())
                    mergeAnalysis(analysisPushMsg.getAnalysis());
                return this;
            }
            
            /**
             * Same tests as the message's check, recomputed on each call.
             */
            @Override
            public final boolean isInitialized()
            {
                if(!hasResourceId())
                    return false;
                if(!hasType())
                    return false;
                if(!hasAnalysis())
                    return false;
                if(!getAnalysis().isInitialized())
                    return false;
                return true;
            }
            
            /**
             * Tag 10 is resourceId, tag 16 is type (2 << 3 | 0) and tag 26 is the nested analysis.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException
            {
                while(true)
                {
                    int tag = input.readTag();
                    switch(tag)
                    {
                        case 0:
                            return this;
                        default:
                            if(!parseUnknownField(input, extensionRegistry, tag))
                                return this;
                            break;
                        case 10:
                            bitField0_ |= 0x00000001;
                            resourceId_ = input.readBytes();
                            break;
                        // Unknown type numbers are read and dropped, leaving any earlier type and
                        // its bit in place.
                        case 16:
                            int rawValue = input.readEnum();
                            Type value = Type.forNumber(rawValue);
                            if(value != null)
                            {
                                bitField0_ |= 0x00000002;
                                type_ = value;
                            }
                            break;
                        // Seeded with any analysis read earlier, so a second analysis record
                        // merges its fields over the first.
                        case 26:
                            AnalysisMsg.Builder subBuilder = AnalysisMsg.newBuilder();
                            if(hasAnalysis())
                            {
                                subBuilder.mergeFromMsg(getAnalysis());
                            }
                            input.readMessage(subBuilder, extensionRegistry);
                            setAnalysis(subBuilder.buildUnchecked());
                            break;
                    }
                }
            }
            
            private int bitField0_;
            
            // required string resourceId = 1;
            private Object resourceId_ = "";
            
            public boolean hasResourceId()
            {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            
            /**
             * Rejects null before setting bit 0x1.
             */
            public Builder setResourceId(String value)
            {
                if(value == null)
                    throw new NullPointerException();
                bitField0_ |= 0x00000001;
                resourceId_ = value;
                
                return this;
            }
            
            // required .AnalysisPushMsg.Type type = 2;
            private Type type_ = Type.CREATED;
            
            public boolean hasType()
            {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            
            /**
             * Rejects null before setting bit 0x2.
             */
            public Builder setType(Type value)
            {
                if(value == null)
                    throw new NullPointerException();
                bitField0_ |= 0x00000002;
                type_ = value;
                
                return this;
            }
            
            // required .AnalysisMsg analysis = 3;
            private AnalysisMsg analysis_ = AnalysisMsg.getDefaultInstance();
            
            public boolean hasAnalysis()
            {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }
            
            public AnalysisMsg getAnalysis()
            {
                return analysis_;
            }
            
            /**
             * Replaces the whole analysis and sets bit 0x4.
             */
            public Builder setAnalysis(AnalysisMsg value)
            {
                if(value == null)
                    throw new NullPointerException();
                analysis_ = value;
                
                bitField0_ |= 0x00000004;
                return this;
            }
            
            /**
             * Merges only when an analysis is already set and is not the shared default; otherwise
             * it adopts value. For example, an existing analysis with id 5 merged with one
             * carrying only a new title keeps id 5 and takes the new title.
             */
            public Builder mergeAnalysis(AnalysisMsg value)
            {
                if(((bitField0_ & 0x00000004) == 0x00000004) && analysis_ != AnalysisMsg.getDefaultInstance())
                    analysis_ = AnalysisMsg.newBuilderFrom(analysis_).mergeFromMsg(value).buildUnchecked();
                else
                    analysis_ = value;
                
                bitField0_ |= 0x00000004;
                return this;
            }
            
            @Override
            public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message)
            {
                // Casts to AnalysisPushMsg; any other type throws ClassCastException.
                return mergeFromMsg((AnalysisPushMsg)message);
            }
            
            @Override
            public MessageLite buildPartial()
            {
                return buildUnchecked();
            }
            
            @Override
            public MessageLite build()
            {
                return buildChecked();
            }
        }
    }
    
    // Message to request analysis
    public static final class AnalysisRequestMsg extends GeneratedMessageLite implements AnalysisRequestMsgOrBuilder
    {
        /**
         * Asks for a new analysis. providerId, algorithmId and title are required, description,
         * zLevelIndex and area are optional, and parameters is repeated. Each field number is one
         * lower than the matching field of AnalysisMsg, which puts id at field 1, so title is tag
         * 26 here but 34 there and the two encodings do not interchange.
         */
        private AnalysisRequestMsg(Builder builder)
        {
            super(builder);
        }
        
        private AnalysisRequestMsg(boolean noInit)
        {
        }
        
        /**
         * Default request with no bits set, so it fails isInitialized.
         */
        private static final AnalysisRequestMsg defaultInstance = new AnalysisRequestMsg(true);
        
        static
        {
            defaultInstance.initFields();
        }
        
        private static final long serialVersionUID = 0L;
        
        /**
         * Presence bits 0x1 providerId, 0x2 algorithmId, 0x4 title, 0x8 description, 0x10
         * zLevelIndex and 0x20 area; parameters has no bit.
         */
        private int bitField0_;
        
        public static AnalysisRequestMsg getDefaultInstance()
        {
            return defaultInstance;
        }
        
        public AnalysisRequestMsg getDefaultMessage()
        {
            return defaultInstance;
        }
        
        // required string providerId = 1;
        private Object providerId_;
        
        public boolean hasProviderId()
        {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        
        /**
         * Lazy decoding of the required providerId.
         */
        public String getProviderId()
        {
            Object ref = providerId_;
            if(ref instanceof String)
                return (String)ref;
            else
            {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(com.google.protobuf.Internal.isValidUtf8(bs))
                    providerId_ = s;
                return s;
            }
        }
        
        private ByteString getProviderIdBytes()
        {
            Object ref = providerId_;
            if(ref instanceof String)
            {
                ByteString bs = ByteString.copyFromUtf8((String)ref);
                providerId_ = bs;
                return bs;
            }
            else
                return (ByteString)ref;
        }
        
        // required string algorithmId = 2;
        private Object algorithmId_;
        
        public boolean hasAlgorithmId()
        {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        
        /**
         * Lazy decoding of the required algorithmId.
         */
        public String getAlgorithmId()
        {
            Object ref = algorithmId_;
            if(ref instanceof String)
                return (String)ref;
            else
            {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(com.google.protobuf.Internal.isValidUtf8(bs))
                    algorithmId_ = s;
                return s;
            }
        }
        
        private ByteString getAlgorithmIdBytes()
        {
            Object ref = algorithmId_;
            if(ref instanceof String)
            {
                ByteString bs = ByteString.copyFromUtf8((String)ref);
                algorithmId_ = bs;
                return bs;
            }
            else
                return (ByteString)ref;
        }
        
        // required string title = 3;
        private Object title_;
        
        public boolean hasTitle()
        {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        
        /**
         * Lazy decoding of the required title.
         */
        public String getTitle()
        {
            Object ref = title_;
            if(ref instanceof String)
                return (String)ref;
            else
            {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(com.google.protobuf.Internal.isValidUtf8(bs))
                    title_ = s;
                return s;
            }
        }
        
        private ByteString getTitleBytes()
        {
            Object ref = title_;
            if(ref instanceof String)
            {
                ByteString bs = ByteString.copyFromUtf8((String)ref);
                title_ = bs;
                return bs;
            }
            else
                return (ByteString)ref;
        }
        
        // optional string description = 4;
        private Object description_;
        
        public boolean hasDescription()
        {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        
        /**
         * Optional description, decoded on demand.
         */
        public String getDescription()
        {
            Object ref = description_;
            if(ref instanceof String)
                return (String)ref;
            else
            {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if(com.google.protobuf.Internal.isValidUtf8(bs))
                    description_ = s;
                return s;
            }
        }
        
        private ByteString getDescriptionBytes()
        {
            Object ref = description_;
            if(ref instanceof String)
            {
                ByteString bs = ByteString.copyFromUtf8((String)ref);
                description_ = bs;
                return bs;
            }
            else
                return (ByteString)ref;
        }
        
        // optional int32 zLevelIndex = 5;
        private int zLevelIndex_;
        
        /**
         * getZLevelIndex returns 0 when the field is absent; this bit separates that from an
         * explicit 0.
         */
        public boolean hasZLevelIndex()
        {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        
        public int getZLevelIndex()
        {
            return zLevelIndex_;
        }
        
        // optional .RelativeAreaMsg area = 6;
        private GeneralProtos.RelativeAreaMsg area_;
        
        /**
         * When the bit is clear, getArea returns the RelativeAreaMsg default, which isInitialized
         * then skips.
         */
        public boolean hasArea()
        {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }
        
        public GeneralProtos.RelativeAreaMsg getArea()
        {
            return area_;
        }
        
        // repeated .NameValuePairMsg parameters = 7;
        private List<GeneralProtos.NameValuePairMsg> parameters_;
        
        /**
         * Counts the parameters list the builder handed over.
         */
        public int getParametersCount()
        {
            return parameters_.size();
        }
        
        public GeneralProtos.NameValuePairMsg getParameters(int index)
        {
            return parameters_.get(index);
        }
        
        /**
         * Absent values for every field; bits stay 0.
         */
        private void initFields()
        {
            providerId_ = "";
            algorithmId_ = "";
            title_ = "";
            description_ = "";
            zLevelIndex_ = 0;
            area_ = GeneralProtos.RelativeAreaMsg.getDefaultInstance();
            parameters_ = java.util.Collections.emptyList();
        }
        
        private byte memoizedIsInitialized = -1;
        
        /**
         * Tests the three required strings, then the area only if present, then every parameter.
         */
        @Override
        public final boolean isInitialized()
        {
            byte isInitialized = memoizedIsInitialized;
            if(isInitialized != -1)
                return isInitialized == 1;
            
            if(!hasProviderId())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            if(!hasAlgorithmId())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            if(!hasTitle())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            if(hasArea())
                if(!getArea().isInitialized())
                {
                    memoizedIsInitialized = 0;
                    return false;
                }
            for(int i = 0; i < getParametersCount(); i++)
                if(!getParameters(i).isInitialized())
                {
                    memoizedIsInitialized = 0;
                    return false;
                }
            memoizedIsInitialized = 1;
            return true;
        }
        
        /**
         * Writes fields 1 to 7 in order, each parameter as its own field 7 record.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException
        {
            getSerializedSize();
            if(((bitField0_ & 0x00000001) == 0x00000001))
                output.writeBytes(1, getProviderIdBytes());
            if(((bitField0_ & 0x00000002) == 0x00000002))
                output.writeBytes(2, getAlgorithmIdBytes());
            if(((bitField0_ & 0x00000004) == 0x00000004))
                output.writeBytes(3, getTitleBytes());
            if(((bitField0_ & 0x00000008) == 0x00000008))
                output.writeBytes(4, getDescriptionBytes());
            if(((bitField0_ & 0x00000010) == 0x00000010))
                output.writeInt32(5, zLevelIndex_);
            if(((bitField0_ & 0x00000020) == 0x00000020))
                output.writeMessage(6, area_);
            for(int i = 0; i < parameters_.size(); i++)
                output.writeMessage(7, parameters_.get(i));
        }
        
        private int memoizedSerializedSize = -1;
        
        /**
         * A providerId of "p1" adds 4 bytes, a zLevelIndex of 300 adds 1 + 2 = 3, and an area of
         * 12 bytes adds 1 + 1 + 12 = 14.
         */
        @Override
        public int getSerializedSize()
        {
            int size = memoizedSerializedSize;
            if(size != -1)
                return size;
            
            size = 0;
            if(((bitField0_ & 0x00000001) == 0x00000001))
                size += CodedOutputStream.computeBytesSize(1, getProviderIdBytes());
            if(((bitField0_ & 0x00000002) == 0x00000002))
                size += CodedOutputStream.computeBytesSize(2, getAlgorithmIdBytes());
            if(((bitField0_ & 0x00000004) == 0x00000004))
                size += CodedOutputStream.computeBytesSize(3, getTitleBytes());
            if(((bitField0_ & 0x00000008) == 0x00000008))
                size += CodedOutputStream.computeBytesSize(4, getDescriptionBytes());
            if(((bitField0_ & 0x00000010) == 0x00000010))
                size += CodedOutputStream.computeInt32Size(5, zLevelIndex_);
            if(((bitField0_ & 0x00000020) == 0x00000020))
                size += CodedOutputStream.computeMessageSize(6, area_);
            for(int i = 0; i < parameters_.size(); i++)
                size += CodedOutputStream.computeMessageSize(7, parameters_.get(i));
            memoizedSerializedSize = size;
            return size;
        }
        
        @Override
        protected Object writeReplace() throws java.io.ObjectStreamException
        {
            return super.writeReplace();
        }
        
        public static Builder newBuilder()
        {
            return Builder.create();
        }
        
        public Builder newBuilderInstance()
        {
            return newBuilder();
        }
        
        /**
         * Copies set fields, merges area, and adopts parameters through mergeFromMsg.
         */
        public static Builder newBuilderFrom(AnalysisRequestMsg analysisRequestMsg)
        {
            return newBuilder().mergeFromMsg(analysisRequestMsg);
        }
        
        public Builder copyAsBuilder()
        {
            return newBuilderFrom(this);
        }
        
        @Override
        public MessageLite.Builder toBuilder()
        {
            return copyAsBuilder();
        }
        
        @Override
        public MessageLite.Builder newBuilderForType()
        {
            return newBuilderInstance();
        }
        
        @Override
        public MessageLite getDefaultInstanceForType()
        {
            return getDefaultMessage();
        }
        
        /**
         * Bits 0x1 to 0x20 mark providerId through area as set, with the same meaning as in the
         * message, and 0x40 marks ownership of parameters_.
         */
        public static final class Builder extends GeneratedMessageLite.Builder implements AnalysisRequestMsgOrBuilder
        {
            private Builder()
            {
                maybeForceBuilderInitialization();
            }
            
            private void maybeForceBuilderInitialization()
            {
            }
            
            private static Builder create()
            {
                return new Builder();
            }
            
            /**
             * Clears all seven bits, including the parameters ownership bit, and resets every
             * field.
             */
            @Override
            public Builder clear()
            {
                super.clear();
                providerId_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                algorithmId_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                title_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                description_ = "";
                bitField0_ = (bitField0_ & ~0x00000008);
                zLevelIndex_ = 0;
                bitField0_ = (bitField0_ & ~0x00000010);
                area_ = GeneralProtos.RelativeAreaMsg.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000020);
                parameters_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000040);
                return this;
            }
            
            /**
             * Freezes parameters, which the two builders then share until either one adds.
             */
            @Override
            public Builder clone()
            {
                return create().mergeFromMsg(buildUnchecked());
            }
            
            @Override
            public AnalysisRequestMsg getDefaultInstanceForType()
            {
                return AnalysisRequestMsg.getDefaultInstance();
            }
            
            /**
             * Throws UninitializedMessageException when a required string, a present area, or any
             * parameter is incomplete.
             */
            public AnalysisRequestMsg buildChecked()
            {
                AnalysisRequestMsg analysisRequestMsg = buildUnchecked();
                if(!analysisRequestMsg.isInitialized())
                    throw newUninitializedMessageException(analysisRequestMsg);
                return analysisRequestMsg;
            }
            
            /**
             * Copies bits 0x1 to 0x20 unchanged; the ownership bit 0x40 is never copied.
             */
            public AnalysisRequestMsg buildUnchecked()
            {
                AnalysisRequestMsg analysisRequestMsg = new AnalysisRequestMsg(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if(((bitField0_ & 0x00000001) == 0x00000001))
                    to_bitField0_ |= 0x00000001;
                analysisRequestMsg.providerId_ = providerId_;
                if(((bitField0_ & 0x00000002) == 0x00000002))
                    to_bitField0_ |= 0x00000002;
                analysisRequestMsg.algorithmId_ = algorithmId_;
                if(((bitField0_ & 0x00000004) == 0x00000004))
                    to_bitField0_ |= 0x00000004;
                analysisRequestMsg.title_ = title_;
                if(((bitField0_ & 0x00000008) == 0x00000008))
                    to_bitField0_ |= 0x00000008;
                analysisRequestMsg.description_ = description_;
                if(((bitField0_ & 0x00000010) == 0x00000010))
                    to_bitField0_ |= 0x00000010;
                analysisRequestMsg.zLevelIndex_ = zLevelIndex_;
                if(((bitField0_ & 0x00000020) == 0x00000020))
                    to_bitField0_ |= 0x00000020;
                analysisRequestMsg.area_ = area_;
                // Freezes an owned parameters list so the built request keeps exactly its current
                // entries.
                if(((bitField0_ & 0x00000040) == 0x00000040))
                {
                    parameters_ = java.util.Collections.unmodifiableList(parameters_);
                    bitField0_ = (bitField0_ & ~0x00000040);
                }
                analysisRequestMsg.parameters_ = parameters_;
                analysisRequestMsg.bitField0_ = to_bitField0_;
                return analysisRequestMsg;
            }
            
            /**
             * Set fields overwrite, area merges, and parameters append or are adopted when this
             * builder has none.
             */
            public Builder mergeFromMsg(AnalysisRequestMsg analysisRequestMsg)
            {
                if(analysisRequestMsg == AnalysisRequestMsg.getDefaultInstance())
                    return this;
                if(analysisRequestMsg.hasProviderId())
                    setProviderId(analysisRequestMsg.getProviderId());
                if(analysisRequestMsg.hasAlgorithmId())
                    setAlgorithmId(analysisRequestMsg.getAlgorithmId());
                if(analysisRequestMsg.hasTitle())
                    setTitle(analysisRequestMsg.getTitle());
                if(analysisRequestMsg.hasDescription())
                    setDescription(analysisRequestMsg.getDescription());
                if(analysisRequestMsg.hasZLevelIndex())
                    setZLevelIndex(analysisRequestMsg.getZLevelIndex());
                if(analysisRequestMsg.hasArea())
                    mergeArea(analysisRequestMsg.getArea());
                if(!analysisRequestMsg.parameters_.isEmpty())
                {
                    if(parameters_.isEmpty())
                    {
                        parameters_ = analysisRequestMsg.parameters_;
                        bitField0_ = (bitField0_ & ~0x00000040);
                    }
                    else
                    {
                        ensureParametersIsMutable();
                        parameters_.addAll(analysisRequestMsg.parameters_);
                    }
                }
                return this;
            }
            
            /**
             * Unmemoized check on the builder's current state.
             */
            @Override
            public final boolean isInitialized()
            {
                if(!hasProviderId())
                    return false;
                if(!hasAlgorithmId())
                    return false;
                if(!hasTitle())
                    return false;
                if(hasArea())
                    if(!getArea().isInitialized())
                        return false;
                for(int i = 0; i < getParametersCount(); i++)
                    if(!getParameters(i).isInitialized())
                        return false;
                return true;
            }
            
            /**
             * Tags 10, 18, 26 and 34 are the strings, 40 is zLevelIndex, 50 is area and 58 is a
             * parameter; other tags are skipped.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException
            {
                while(true)
                {
                    int tag = input.readTag();
                    switch(tag)
                    {
                        case 0:
                            return this;
                        default:
                            if(!parseUnknownField(input, extensionRegistry, tag))
                                return this;
                            break;
                        case 10:
                            bitField0_ |= 0x00000001;
                            providerId_ = input.readBytes();
                            break;
                        case 18:
                            bitField0_ |= 0x00000002;
                            algorithmId_ = input.readBytes();
                            break;
                        case 26:
                            bitField0_ |= 0x00000004;
                            title_ = input.readBytes();
                            break;
                        case 34:
                            bitField0_ |= 0x00000008;
                            description_ = input.readBytes();
                            break;
                        case 40:
                            bitField0_ |= 0x00000010;
                            zLevelIndex_ = input.readInt32();
                            break;
                        // Seeds the sub-builder with the current area so repeated area records
                        // merge.
                        case 50:
                            GeneralProtos.RelativeAreaMsg.Builder subBuilder = GeneralProtos.RelativeAreaMsg
                                .newBuilder();
                            if(hasArea())
                            {
                                subBuilder.mergeFromMsg(getArea());
                            }
                            input.readMessage(subBuilder, extensionRegistry);
                            setArea(subBuilder.buildUnchecked());
                            break;
                        // Each record appends one NameValuePairMsg, built unchecked.
                        case 58:
                            GeneralProtos.NameValuePairMsg.Builder subBuilder1 = GeneralProtos.NameValuePairMsg
                                .newBuilder();
                            input.readMessage(subBuilder1, extensionRegistry);
                            addParameters(subBuilder1.buildUnchecked());
                            break;
                    }
                }
            }
            
            private int bitField0_;
            
            // required string providerId = 1;
            private Object providerId_ = "";
            
            public boolean hasProviderId()
            {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            
            /**
             * Rejects null before setting bit 0x1.
             */
            public Builder setProviderId(String value)
            {
                if(value == null)
                    throw new NullPointerException();
                bitField0_ |= 0x00000001;
                providerId_ = value;
                
                return this;
            }
            
            // required string algorithmId = 2;
            private Object algorithmId_ = "";
            
            public boolean hasAlgorithmId()
            {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            
            /**
             * Rejects null before setting bit 0x2.
             */
            public Builder setAlgorithmId(String value)
            {
                if(value == null)
                    throw new NullPointerException();
                bitField0_ |= 0x00000002;
                algorithmId_ = value;
                
                return this;
            }
            
            // required string title = 3;
            private Object title_ = "";
            
            public boolean hasTitle()
            {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }
            
            /**
             * Rejects null before setting bit 0x4.
             */
            public Builder setTitle(String value)
            {
                if(value == null)
                    throw new NullPointerException();
                bitField0_ |= 0x00000004;
                title_ = value;
                
                return this;
            }
            
            // optional string description = 4;
            private Object description_ = "";
            
            /**
             * Rejects null; otherwise sets bit 0x8, even for an empty string.
             */
            public Builder setDescription(String value)
            {
                if(value == null)
                    throw new NullPointerException();
                bitField0_ |= 0x00000008;
                description_ = value;
                
                return this;
            }
            
            // optional int32 zLevelIndex = 5;
            private int zLevelIndex_;
            
            /**
             * Marks zLevelIndex present for any value, including 0.
             */
            public Builder setZLevelIndex(int value)
            {
                bitField0_ |= 0x00000010;
                zLevelIndex_ = value;
                
                return this;
            }
            
            // optional .RelativeAreaMsg area = 6;
            private GeneralProtos.RelativeAreaMsg area_ = GeneralProtos.RelativeAreaMsg.getDefaultInstance();
            
            public boolean hasArea()
            {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }
            
            public GeneralProtos.RelativeAreaMsg getArea()
            {
                return area_;
            }
            
            /**
             * Replaces the whole area and sets bit 0x20.
             */
            public Builder setArea(GeneralProtos.RelativeAreaMsg value)
            {
                if(value == null)
                    throw new NullPointerException();
                area_ = value;
                
                bitField0_ |= 0x00000020;
                return this;
            }
            
            /**
             * Merges into an existing non-default area; otherwise it adopts value. The merge is
             * built unchecked.
             */
            public Builder mergeArea(GeneralProtos.RelativeAreaMsg value)
            {
                if(((bitField0_ & 0x00000020) == 0x00000020) && area_ != GeneralProtos.RelativeAreaMsg.getDefaultInstance())
                    area_ = GeneralProtos.RelativeAreaMsg.newBuilderFrom(area_).mergeFromMsg(value).buildUnchecked();
                else
                    area_ = value;
                
                bitField0_ |= 0x00000020;
                return this;
            }
            
            // repeated .NameValuePairMsg parameters = 7;
            private List<GeneralProtos.NameValuePairMsg> parameters_ = java.util.Collections.emptyList();
            
            /**
             * Copies parameters_ into a new ArrayList once and sets bit 0x40, so adds never reach
             * a built message's list.
             */
            private void ensureParametersIsMutable()
            {
                if(!((bitField0_ & 0x00000040) == 0x00000040))
                {
                    parameters_ = new java.util.ArrayList<GeneralProtos.NameValuePairMsg>(parameters_);
                    bitField0_ |= 0x00000040;
                }
            }
            
            public int getParametersCount()
            {
                return parameters_.size();
            }
            
            public GeneralProtos.NameValuePairMsg getParameters(int index)
            {
                return parameters_.get(index);
            }
            
            /**
             * Rejects null before copying or appending.
             */
            public Builder addParameters(GeneralProtos.NameValuePairMsg value)
            {
                if(value == null)
                    throw new NullPointerException();
                ensureParametersIsMutable();
                parameters_.add(value);
                
                return this;
            }
            
            /**
             * Makes the list mutable first, then lets the library helper append the elements of
             * values in iteration order.
             */
            public Builder addAllParameters(Iterable<? extends GeneralProtos.NameValuePairMsg> values)
            {
                ensureParametersIsMutable();
                com.google.protobuf.GeneratedMessageLite.Builder.addAll(values, parameters_);
                
                return this;
            }
            
            /**
             * Casts to AnalysisRequestMsg; any other type throws ClassCastException.
             */
            @Override
            public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message)
            {
                return mergeFromMsg((AnalysisRequestMsg)message);
            }
            
            @Override
            public MessageLite buildPartial()
            {
                return buildUnchecked();
            }
            
            @Override
            public MessageLite build()
            {
                return buildChecked();
            }
        }
    }
}
