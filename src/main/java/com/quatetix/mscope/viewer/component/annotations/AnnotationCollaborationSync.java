/*
 * Connects an annotation list to a collaboration channel in both directions. Because the list is
 * observed from construction until destroy, every change to it becomes a listener notification.
 * getBytes writes the whole list as one protobuf list message. setContent applies such a message
 * by adding, updating and removing local annotations until the list matches it. The SlideContext
 * given at construction converts locations both ways, and the two value getters supply the media
 * set and slide used for annotations created from received entries.
 */
package com.quatetix.mscope.viewer.component.annotations;

import actiontrigger.ObserverHost;
import actiontrigger.SlideContext;
import actiontrigger.ValueGetter;

import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.common.util.ObjectUtil;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.media.comm.service.annotations.AnnotationCodec;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModelFactory;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModelList;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class AnnotationCollaborationSync extends ObserverHost implements Observer
{
    private final AnnotationModelList annotations;
    private final SlideContext context;
    private final ValueGetter<Media> mediaSetSource;
    private final ValueGetter<DisplayedSlideDescription> slideSource;

    public AnnotationCollaborationSync(AnnotationModelList annotations,
        SlideContext context, ValueGetter<Media> mediaSetSource,
        ValueGetter<DisplayedSlideDescription> slideSource)
    {
        this.annotations = annotations;
        this.context = context;
        this.mediaSetSource = mediaSetSource;
        this.slideSource = slideSource;
        // Registering here means list changes reach update right away, before any subscriber
        // exists, until destroy removes the observer.
        annotations.addObserver(this);
    }

    @Override
    public void destroy()
    {
        try
        {
            // The try/finally lets super.destroy run even if removing the observer throws.
            annotations.deleteObserver(this);
        } finally
        {
            super.destroy();
        }
    }

    @Override
    public String getName()
    {
        return "annotations";
    }

    @Override
    public void update(Observable o, Object arg)
    {
        // The Observable and its argument are ignored, so every change of any kind becomes one
        // notification without a payload.
        notifyListeners();
    }

    @Override
    public byte[] getBytes()
    {
        // Builds one entry per annotation in iteration order; an empty list gives a message with
        // no entries.
        CollaborationProtos.CollaborationAnnotationListMsg.Builder
            annotationList = CollaborationProtos.CollaborationAnnotationListMsg.newBuilder();
        for(AnnotationModel annotationModel: annotations)
        {
            annotationList.addAnnotations(
                CollaborationProtos.CollaborationAnnotationMsg.newBuilder()
                    .setId(annotationModel.getId())
                    .setLocation(annotationModel.getLocation(context))
                    .setSequence(annotationModel.getSequence())
                    .setContent(AnnotationCodec.encodeContent(annotationModel.getContent()))
                    .setProperties(AnnotationCodec.encodeProperties(annotationModel.getProperties())));
        }
        return annotationList.build().toByteArray();
    }

    @Override
    public void setContent(byte[] bytes, String clientId)
    {
        try
        {
            CollaborationProtos.CollaborationAnnotationListMsg msg = CollaborationProtos.CollaborationAnnotationListMsg.parseFrom(bytes);
            // Collects every local id first; ids found in the message are struck off below, and
            // whatever is left is deleted after the loop.
            List<Integer> localAnnotations = new LinkedList<Integer>();
            for(AnnotationModel annotationModel: annotations)
            {
                localAnnotations.add(annotationModel.getId());
            }
            for(CollaborationProtos.CollaborationAnnotationMsg annotationMsg: msg.getAnnotationsList())
            {
                // The Integer cast selects remove(Object) rather than remove(int index), so an id
                // of 3 removes the value 3 and not the element at position 3.
                localAnnotations.remove((Integer)annotationMsg.getId());
                AnnotationModel annotationModel = annotations.getById(annotationMsg.getId());
                if (annotationModel == null)
                {
                    // A new model takes the reference of the current media set and the media index
                    // of the current slide, read at the time the message arrives.
                    annotationModel = AnnotationModelFactory.create(mediaSetSource.get2().getReference(),
                        AnnotationCodec.decodeContent(annotationMsg.getContent()), slideSource.get2().getMedia().getIndex());
                    annotationModel.setProperties(AnnotationCodec.decodeProperties(annotationMsg.getProperties()));
                    annotations.add(annotationModel);
                } else if (!ObjectUtil.nullSafeEquals(annotationModel.getContent(), annotationMsg.getContent())
                    || !ObjectUtil.nullSafeEquals(annotationModel.getProperties(), annotationMsg.getProperties()))
                {
                    // Properties and content are decoded and replaced only when either one differs
                    // from the received value; otherwise the model is left as it is.
                    annotationModel.setProperties(AnnotationCodec.decodeProperties(annotationMsg.getProperties()));
                    annotationModel.setContent(AnnotationCodec.decodeContent(annotationMsg.getContent()));
                }
                // Location and the modified flag are applied to every received annotation, changed
                // or not, so received state counts as unmodified.
                annotationModel.setLocation(annotationMsg.getLocation(), context);
                annotationModel.setModified(false);
            }
            // annotations not present in the received list are removed locally
            for(Integer aLocalAnnotation : localAnnotations)
            {
                // Deleting only after the loop keeps the id lookups above working on the list as
                // it was received.
                annotations.remove(annotations.getById(aLocalAnnotation.intValue()));
            }
        } catch (InvalidProtocolBufferException e)
        {
            // Parsing happens before any change, so a message that cannot be parsed leaves the
            // list untouched and becomes an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
