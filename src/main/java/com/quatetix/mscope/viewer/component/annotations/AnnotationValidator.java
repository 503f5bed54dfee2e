/*
 * Requires an annotation title that is present and between 1 and 100 characters long, adding a
 * localized message to the given list for each failure.
 */
package com.quatetix.mscope.viewer.component.annotations;

import actiontrigger.Messages;

import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.validation.Validator;

import java.util.List;

public class AnnotationValidator implements Validator<Annotation>
{
    @Override
    public boolean validate(Annotation object, List<String> messages)
    {
        boolean ok = true;
        // A null title adds only the mandatory message; the length check runs only when a title
        // exists.
        if (object.getTitle() == null)
        {
            messages.add(Messages.format("viewer.annotation.validation.mandatory"));
            ok = false;
        }
        else if (object.getTitle().length() > 100 || object.getTitle().length() <= 0)
        {
            messages.add(Messages.format("viewer.annotation.validation.length", 1, 100));
            ok = false;
        }
        return ok;
    }
}
