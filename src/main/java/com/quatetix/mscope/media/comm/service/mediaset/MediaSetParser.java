/*
 * Turns a serialized MediaSetMsg into a MediaGroup. parseMediaSet first builds one map from
 * resource id to AttributeKey out of the attribute identifiers. Every later lookup shares that
 * map: buildMedia creates each media and recurses into stack children, and populateAttributes
 * attaches only values whose id is in the map and whose key reports the matching data type. The
 * map must be complete before any media is built, because medias and sort/filter lists refer to
 * attributes only by id.
 */
package com.quatetix.mscope.media.comm.service.mediaset;

import actiontrigger.BooleanAttribute;
import actiontrigger.IntegerAttribute;
import actiontrigger.MediaIdentifierConverter;
import actiontrigger.StringAttributeDefinition;

import com.quatetix.mscope.common.mediaset.AttributeDataType;
import com.quatetix.mscope.common.mediaset.AttributeKey;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.common.mediaset.MediaGroup;
import com.quatetix.mscope.common.mediaset.MediaGroupImpl;
import com.quatetix.mscope.common.mediaset.MediaImpl;
import com.quatetix.mscope.media.comm.service.mediaset.MediaSetProtos.MediaAttributeIdentifierMsg;
import com.quatetix.mscope.media.comm.service.mediaset.MediaSetProtos.MediaBooleanAttributeMsg;
import com.quatetix.mscope.media.comm.service.mediaset.MediaSetProtos.MediaMsg;
import com.quatetix.mscope.media.comm.service.mediaset.MediaSetProtos.MediaNumberAttributeMsg;
import com.quatetix.mscope.media.comm.service.mediaset.MediaSetProtos.MediaSetMsg;
import com.quatetix.mscope.media.comm.service.mediaset.MediaSetProtos.MediaStringAttributeMsg;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Methods for parsing a {@link MediaSetMsg}.
 */
public class MediaSetParser {

  /**
   * Parses a {@link MediaGroup} given a MediaSet msg as a byte[]. Returns {@link MediaGroup#EMPTY}
   * when the message holds neither medias nor attribute identifiers, e.g. when no data.
   */
  public static MediaGroup parseMediaSet(byte[] serializedData) throws IOException {
    // Only InvalidProtocolBufferException is caught here, so a MalformedURLException from
    // buildMedia and an IllegalArgumentException from buildAttribute leave this method unwrapped.
    try {
      MediaSetMsg mediaSetMsg = MediaSetMsg.parseFrom(serializedData);
      if (mediaSetMsg.getMediasCount() == 0 && mediaSetMsg.getAttributeIdentifiersCount() == 0) {
        return MediaGroup.EMPTY;
      }

      Map<String, AttributeKey> attributes = new HashMap<String, AttributeKey>();
      // If two identifiers share a resource id, the later one overwrites the earlier in the map.
      for (MediaAttributeIdentifierMsg msg : mediaSetMsg.getAttributeIdentifiersList()) {
        attributes.put(msg.getResourceId(), buildAttribute(msg));
      }

      // Map lookups yield null when the grouping or sorting id names no declared identifier, and
      // that null is passed to the constructor as is.
      MediaGroupImpl result = new MediaGroupImpl(attributes.get(mediaSetMsg
          .getDefaultGroupingAttribute()), attributes.get(mediaSetMsg.getDefaultSortingAttribute()));
      // The group title is taken from the message's serialization field.
      result.setTitle(mediaSetMsg.getSerialization());

      for (MediaMsg msg : mediaSetMsg.getMediasList()) {
        result.addMedia(buildMedia(msg, attributes));
      }

      // Ids not declared among the attribute identifiers are skipped. A duplicate id in this list
      // calls addReference twice.
      for (String attr : mediaSetMsg.getSortFilterAttributesList()) {
        if (attributes.containsKey(attr)) {
          result.addReference(attributes.get(attr));
        }
      }

      return result;
    } catch (InvalidProtocolBufferException e) {
      // The parse exception's text is folded into the message of the new IOException.
      throw new IOException("Error reading media set: " + e);
    }
  }

  /**
   * Recursive: each stacked child is built with the same attribute map, so attribute declarations
   * apply at every depth of a stack.
   */
  private static Media buildMedia(MediaMsg mediaMsg, Map<String, AttributeKey> attributes)
      throws MalformedURLException {
    // new URL throws MalformedURLException for a thumbnail string it cannot parse, which ends the
    // whole parse.
    MediaImpl m = new MediaImpl(MediaIdentifierConverter.toMediaReference(mediaMsg
        .getMediaReference()), new URL(mediaMsg.getThumbnailUrl()), mediaMsg.getTitle(), mediaMsg
        .getDescription(), mediaMsg.getStackPosition(), mediaMsg.getIsLightViewerCompatible());
    populateAttributes(mediaMsg, m, attributes);
    // Stack children are read only when isStack is set; a stack media list on a non-stack media is
    // ignored.
    if (mediaMsg.getIsStack()) {
      for (MediaMsg child : mediaMsg.getStackMediaList()) {
        m.addChild(buildMedia(child, attributes));
      }
    }

    return m;
  }

  /**
   * Maps the message's data type to an AttributeKey implementation; the message's INTEGRAL case is
   * built as IntegerAttribute. Any other data type throws an unchecked IllegalArgumentException.
   */
  private static AttributeKey buildAttribute(MediaAttributeIdentifierMsg msg) {
    switch (msg.getDataType()) {
      case STRING:
        return new StringAttributeDefinition(msg.getResourceId(), msg.getDefaultLabel(), msg
            .getSortable(), msg.getFilterable());
      case INTEGRAL:
        return new IntegerAttribute(msg.getResourceId(), msg.getDefaultLabel(), msg.getSortable(),
            msg.getFilterable());
      case BOOLEAN:
        return new BooleanAttribute(msg.getResourceId(), msg.getDefaultLabel(), msg.getSortable(),
            msg.getFilterable());
      default:
        throw new IllegalArgumentException();
    }
  }

  /**
   * Each value list is matched against its own data type: a string value whose id resolves to a
   * key reporting a non-STRING type is dropped, as is any value with an undeclared id.
   */
  private static void populateAttributes(MediaMsg mediaMsg, MediaImpl m,
      Map<String, AttributeKey> attributes) {
    for (MediaStringAttributeMsg stringAttributeMsg : mediaMsg.getStringAttributesList()) {
      AttributeKey attributeKey = attributes.get(stringAttributeMsg.getResourceId());
      if (attributeKey != null && attributeKey.getDataType() == AttributeDataType.STRING) {
        m.setAttribute(attributeKey, stringAttributeMsg.getValue());
      }
    }
    for (MediaNumberAttributeMsg numberAttributeMsg : mediaMsg.getNumberAttributesList()) {
      AttributeKey attributeKey = attributes.get(numberAttributeMsg.getResourceId());
      if (attributeKey != null && attributeKey.getDataType() == AttributeDataType.NUMBER) {
        // Number values are stored through an int cast.
        m.setAttribute(attributeKey, (int) numberAttributeMsg.getValue());
      }
    }
    for (MediaBooleanAttributeMsg booleanAttributeMsg : mediaMsg.getBooleanAttributesList()) {
      AttributeKey attributeKey = attributes.get(booleanAttributeMsg.getResourceId());
      if (attributeKey != null && attributeKey.getDataType() == AttributeDataType.BOOLEAN) {
        m.setAttribute(attributeKey, booleanAttributeMsg.getValue());
      }
    }
  }
}
