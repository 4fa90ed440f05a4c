/*
 * Single-method interface, so Kotlin and Java callers can pass a lambda for ok.
 */
package com.cynemex.ai1.entity;

/**
 * What a dialog reports back: "1" for confirm, or the text the dialog was asked for.
 */
public interface IDialogCallBack {
    void ok(String id);
}
