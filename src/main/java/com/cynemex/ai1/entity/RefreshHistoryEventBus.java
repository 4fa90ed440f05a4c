package com.cynemex.ai1.entity;

/**
 * Posted after a creation record was stored; the history lists reload.
 */
public class RefreshHistoryEventBus {
}
