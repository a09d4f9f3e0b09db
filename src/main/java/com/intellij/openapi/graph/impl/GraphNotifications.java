package com.intellij.openapi.graph.impl;

import com.intellij.notification.NotificationGroup;

/**
 * The notification groups of the graph API: the general group tells the user of what diagram actions did.
 */
public final class GraphNotifications
{
    /**
     * One group is shared by the whole graph API and is created when this class loads.
     */
    private static final NotificationGroup GENERAL = new NotificationGroup("Graph");

    private GraphNotifications()
    {
    }

    public static NotificationGroup getGeneralGroup()
    {
        return GENERAL;
    }
}
