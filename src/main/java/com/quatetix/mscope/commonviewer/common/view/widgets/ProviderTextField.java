/*
 * A final, ready-to-use field: it hands the action, value source, converter and decorators to
 * AbstractProviderTextField and calls attach at the end of its constructor, so each new instance
 * is wired at once.
 */
package com.quatetix.mscope.commonviewer.common.view.widgets;

import actiontrigger.ValueSource2;

import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;

public final class ProviderTextField<TI, TO> extends AbstractProviderTextField<TI, TO> {
    public ProviderTextField(TypedActionContext<TO> action,
                             ValueSource2<TI> valueSource,
                             TextConverter<TI, TO> converter,
                             FieldDecorator... decorators) {
        super(action, valueSource, converter, decorators);
        attach();
    }
}
