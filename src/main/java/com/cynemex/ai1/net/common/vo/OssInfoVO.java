/*
 * Response type with no fields, so nothing is read from its body.
 */
package com.cynemex.ai1.net.common.vo;

public class OssInfoVO {
}
