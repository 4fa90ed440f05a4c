/*
 * Unlike RxPermissions' own Permission, this stub has no equals, hashCode or toString, so two
 * equal results compare unequal.
 */
package com.tbruyelle.rxpermissions2;

/**
 * Stand-in for RxPermissions' result (com.github.tbruyelle:rxpermissions, not served by the
 * registries here): the permission(s), whether granted, and whether Android would still show the
 * rationale (denied, but not for good).
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
