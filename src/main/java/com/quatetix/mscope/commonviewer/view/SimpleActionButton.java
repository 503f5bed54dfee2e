package com.quatetix.mscope.commonviewer.view;

import actiontrigger.Task;

/**
 * This is a Button that will run an Action when clicked.
 * 
 * @see ActionDelegate
 *
 */
public class SimpleActionButton extends EhpButton {
    public SimpleActionButton(Task target) { 
        super();
        // Every click runs target; a null target fails only when the button is first clicked.
        addActionListener(new ActionDelegate(target));
    }
 }
