/*
 * Value getter reporting whether the form view's enabled-state action is active for the "user"
 * key, read fresh on every call.
 */
package com.quatetix.mscope.viewer.component.annotations.view;

import actiontrigger.ValueGetter;

class UserEnabledValue implements ValueGetter {
    final AnnotationFormView formView;

    UserEnabledValue(AnnotationFormView formview)
    {
        formView = formview;
    }

    public Boolean isUserEnabled()
    {
        return formView.enabledStateIndicatingAction.isActive("user");
    }
    @Override
    public Object get2() {
        // Because the interface is implemented raw, the Boolean is returned as Object.
        return isUserEnabled();
    }
}
