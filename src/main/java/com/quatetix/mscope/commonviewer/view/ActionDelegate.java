/*
 * Adapts a Task to Swing's ActionListener, so every action event from a component simply calls the
 * task's run method.
 */
package com.quatetix.mscope.commonviewer.view;

import actiontrigger.Task;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionDelegate implements ActionListener {
    private final Task target;
    public ActionDelegate(Task target) {
        this.target = target;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        target.run();
    }
 
}
