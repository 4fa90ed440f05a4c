/*
 * Gson maps the backend's feature names onto these constants by name.
 */
package com.cynemex.ai1.net.constants;

/**
 * Features sold by the backend; AI_TOOL unlocks the AI functions.
 */
public enum FeatureEnum {
    AI_TOOL
}
