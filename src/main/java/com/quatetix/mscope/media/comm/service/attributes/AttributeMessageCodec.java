/*
 * Translates attribute service messages between protobuf bytes and client structures: permission
 * lists, attribute lists with an updatable flag, single attribute updates, and operation responses
 * carrying validation errors. Parsing goes through the generated parseFrom, and then each entry is
 * mapped to a client type; wire error types are mapped by toErrorType. Every method is static and
 * stateless.
 */
package com.quatetix.mscope.media.comm.service.attributes;

import actiontrigger.Pair;

import com.quatetix.mscope.common.util.ImmutableNameValuePair;
import com.quatetix.mscope.common.util.NamedValue;
import com.quatetix.mscope.media.comm.client.service.attributes.AttributeServiceError;
import com.quatetix.mscope.media.comm.client.service.attributes.AttributesConstants;
import com.quatetix.mscope.media.comm.service.GeneralProtos;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Codec for transforming the messages to and from the attribute service to data structures
 */
public class AttributeMessageCodec {

    /**
     * Parse failures are rethrown as an IOException with a fixed message. Permission types other
     * than READ and UPDATE fall through the switch and are skipped, so the result can hold fewer
     * entries than the message.
     */
    public static Iterable<AttributesConstants.Permission> parsePermissions(byte[] message) throws IOException {
        try {
            AttributesProtos.AttributePermissionsMsg msgList = AttributesProtos.AttributePermissionsMsg.parseFrom(message);
            List<AttributesConstants.Permission> permissionList = new ArrayList<AttributesConstants.Permission>(msgList.getPermissionsCount());

            for (AttributesProtos.AttributePermissionsMsg.AttributePermissionType e : msgList.getPermissionsList()) {
                switch (e) {
                    case READ:
                        permissionList.add(AttributesConstants.Permission.READ);
                        break;
                    case UPDATE:
                        permissionList.add(AttributesConstants.Permission.UPDATE);
                        break;
                }
            }

            return permissionList;
        } catch (InvalidProtocolBufferException e) {
            throw new IOException("Could not parse permissions");
        }
    }

    /**
     * Each attribute becomes a pair of its name and value together with whether it may be updated,
     * kept in message order. A parse failure is rethrown as an IOException with a fixed message.
     */
    public static Iterable<Pair<NamedValue, Boolean>> parseAttributes(byte[] attributeBytes) throws IOException {
        try {
            AttributesProtos.AttributeListMsg msgList = AttributesProtos.AttributeListMsg.parseFrom(attributeBytes);
            List<Pair<NamedValue, Boolean>> attributeList = new ArrayList<Pair<NamedValue, Boolean>>(msgList.getAttributesCount());

            for (AttributesProtos.AttributeMsg attr : msgList.getAttributesList()) {
                attributeList.add(new Pair<NamedValue, Boolean>(
                        new ImmutableNameValuePair(attr.getName(), attr.getValue()),
                        attr.getUpdatable()));
            }

            return attributeList;
        } catch (InvalidProtocolBufferException e) {
            throw new IOException("Could not parse attributes");
        }
    }

    /**
     * Only name and value are written; the updatable flag read by parseAttributes is not part of
     * an outgoing attribute.
     */
    public static byte[] toAttributeBytes(NamedValue nv) {
        AttributesProtos.AttributeMsg.Builder builder = AttributesProtos.AttributeMsg.newBuilder();
        builder.setName(nv.getName())
            .setValue(nv.getValue());
        return builder.buildChecked().toByteArray();
    }

    /**
     * Returns true with an empty list on success, without reading any errors. Otherwise it returns
     * false with the errors built in message order. Unlike the other parsers, a malformed message
     * is not rewrapped, so the parser's own IOException reaches the caller.
     */
    public static Pair<Boolean, Iterable<AttributeServiceError>> parseOpResponse(byte[] opResponseBytes) throws IOException {
        AttributesProtos.OpResponseMsg msg = AttributesProtos.OpResponseMsg.parseFrom(opResponseBytes);

        if (msg.getSuccess()) {
            return new Pair<Boolean, Iterable<AttributeServiceError>>(
                    true, Collections.<AttributeServiceError>emptyList());
        } else {
            AttributeServiceError.ErrorIterableBuilder iterableBuilder =
                    new AttributeServiceError.ErrorIterableBuilder();
            for (AttributesProtos.OpResponseMsg.ValidationError e : msg.getErrorsList()) {
                // Parameters are copied only when present. An error that has none, e.g. a
                // NUMBER_FORMAT error on a single attribute, goes through the two-argument
                // addError instead.
                if (e.getParametersCount() > 0) {
                    List<NamedValue> params = new LinkedList<NamedValue>();
                    for (GeneralProtos.NameValuePairMsg nvpm : e.getParametersList()) {
                        params.add(new ImmutableNameValuePair(nvpm.getName(), nvpm.getValue()));
                    }
                    iterableBuilder.addError(e.getAttributeName(), toErrorType(e.getType()), params);
                } else {
                    iterableBuilder.addError(e.getAttributeName(), toErrorType(e.getType()));
                }

            }

            return new Pair<Boolean, Iterable<AttributeServiceError>>(
                    false, iterableBuilder.build());
        }
    }

    /**
     * Wire error types not named in this switch map to OTHER_ERROR instead of failing.
     */
    private static AttributeServiceError.ErrorType toErrorType(AttributesProtos.OpResponseMsg.ValidationError.Type type) {
        switch (type) {
            case NO_SUCH_ATTRIBUTE:
                return AttributeServiceError.ErrorType.NO_SUCH_ATTRIBUTE_ERROR;
            case NUMBER_FORMAT:
                return AttributeServiceError.ErrorType.NUMBER_FORMAT_ERROR;
            case MISSING_VALUE:
                return AttributeServiceError.ErrorType.MISSING_VALUE_ERROR;
            case STRING_TOO_LONG:
                return AttributeServiceError.ErrorType.STRING_TOO_LONG_ERROR;
            default:
                return AttributeServiceError.ErrorType.OTHER_ERROR;
        }
    }
}
