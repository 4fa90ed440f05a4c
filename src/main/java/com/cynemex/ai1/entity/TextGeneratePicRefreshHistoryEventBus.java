package com.cynemex.ai1.entity;

/**
 * Posted after generated images were stored; the image history lists reload.
 */
public class TextGeneratePicRefreshHistoryEventBus {
}
