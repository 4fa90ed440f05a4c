/*
 * Each constant pairs a config key with its fallback text; callers look the key up in the loaded
 * configs and use the fallback when it is missing.
 */
package com.cynemex.ai1.net.constants;

/**
 * Backend config keys (the map of /config/configs) with the value used while none is loaded.
 */
public enum SysConfigEnum {
    FREE_TRIALS("free_trials", "0"),
    IS_CHARGE("ischarge", "true"),
    AITOOL_ENABLE_TEXTCENSOR("aitool_enable_textcensor", "false"),
    AITOOL_BLACK_WORDS("aitool_black_words", ""),
    AITOOL_CONTINUOUS_CHAT_COUNT("aitool_continuous_chat_count", "5"),
    NEED_SMS_VERIFICATION_CODE("need_sms_verification_code", "false"),
    USE_PHONE_ONEKEY_LOGIN("use_phone_onekey_login", "false");

    private final String keyName;
    private final String value;

    SysConfigEnum(String keyName, String value) {
        this.keyName = keyName;
        this.value = value;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getValue() {
        return value;
    }

    public int getValueInt() {
        try {
            // Parses only the built-in fallback, never a loaded value: FREE_TRIALS gives 0,
            // AITOOL_CONTINUOUS_CHAT_COUNT gives 5, and text such as "true" or "" gives 0.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
