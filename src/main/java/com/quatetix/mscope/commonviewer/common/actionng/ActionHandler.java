/*
 * An action context that runs its action for a given source string and uses the action identifier
 * as its handler identifier. The shared noAction instance is a do-nothing placeholder: it is
 * always enabled, never active, returns fixed placeholder text and ignores observers.
 */
package com.quatetix.mscope.commonviewer.common.actionng;

import actiontrigger.Observer2;

public interface ActionHandler extends ActionContext {

    void execute(String source);

    ActionIdentifier getAction();

    @Override
    default Identifier getHandler() {
        return getAction();
    }


    /**
     * Reports ActionIdentifier.NO_ACTION, so callers can hold this object instead of null when no
     * handler is bound.
     */
    ActionHandler noAction = new ActionHandler() {
        @Override
        public void execute(String text) {

        }

        @Override
        public ActionIdentifier getAction() {
            return ActionIdentifier.NO_ACTION;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public boolean isActive(String toggle) {
            return false;
        }

        @Override
        public String getDescription() {
            return "[no action]";
        }

        @Override
        public String localize(String text) {
            return "[no action]";
        }

        @Override
        public void addObserver(Observer2<ActionContext> actionSourceObserver) {

        }

        @Override
        public void removeObserver(Observer2<ActionContext> actionSourceObserver) {

        }

        @Override
        public Identifier getHandler() {
            return getAction();
        }
    };
}
