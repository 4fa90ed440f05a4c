package com.cynemex.ai1.entity;

/**
 * Posted after a creation template's favourite flag changed; lists of templates reload.
 */
public class RefreshCreationListDataEventBus {
}
