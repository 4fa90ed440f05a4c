package com.cynemex.ai1.util;

/**
 * Base64Compat under the name DataUtil uses.
 */
public class Base64Codec extends Base64Compat {
}
