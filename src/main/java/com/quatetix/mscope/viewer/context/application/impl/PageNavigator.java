/*
 * Switches which card the viewer singleton's CardLayout container shows, and doubles as a shared
 * ActionListener whose action command is the page name. showPage checks the name against a fixed
 * list of three page names before asking the layout to show it, so an empty or unknown name throws
 * IllegalArgumentException and the layout is never touched.
 */
package com.quatetix.mscope.viewer.context.application.impl;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.viewer.ViewerSingleton;

import java.awt.CardLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Class to represent simple page navigator logic.
 */
public class PageNavigator implements ActionListener
{

    /**
     * Eagerly created single instance, returned by getInstance; the constructor is private so no
     * other instance exists.
     */
    private static PageNavigator instance = new PageNavigator();
    private static List<String> pageNames = new ArrayList<>();

    static
    {
        pageNames.add("WelcomePage");
        pageNames.add("ViewerPage");
        pageNames.add("DirectoryScannerPage");
    }

    private PageNavigator()
    {

    }

    public static PageNavigator getInstance()
    {
        return instance;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        // The event's action command is treated as the page name, so buttons using this listener
        // must carry a valid page name as their command.
        showPage(event.getActionCommand());
    }

    public void showPage(String pageName)
    {
        validatePage(pageName);
        Container container = ViewerSingleton.getInstance().getComponentInstance();
        // The cast requires the singleton's component to use a CardLayout; any other layout throws
        // ClassCastException here.
        CardLayout layout = (CardLayout) container.getLayout();
        layout.show(container, pageName);
    }

    private void validatePage(String pageName)
    {
        if (MediaStrings.isEmpty(pageName))
        {
            throw new IllegalArgumentException("Page name can't be empty");
        }

        // A linear, case-sensitive match against the registered names; an empty name has already
        // been rejected above.
        for (String name : pageNames)
        {
            if (name.equals(pageName))
            {
                return;
            }
        }

        throw new IllegalArgumentException("Invalid page name: " + pageName);
    }
}
