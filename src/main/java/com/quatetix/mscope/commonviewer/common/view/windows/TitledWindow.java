/*
 * Fixed window description: the title and optional subtitle given at construction are returned
 * unchanged as the WindowInfo name and description.
 */
package com.quatetix.mscope.commonviewer.common.view.windows;

import com.quatetix.mscope.commonviewer.common.view.BaseView;

public class TitledWindow extends BaseView implements WindowInfo {

    private final String title;
    private final String subtitle;

    /**
     * With no subtitle given, getDescription returns null.
     */
    public TitledWindow(String title) {
        this(title, null);
    }

    public TitledWindow(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getDescription() {
        return subtitle;
    }
}
