package com.mylhyl.circledialog;

/**
 * Stand-in for circledialog's BaseCircleDialog (not served by any registry): the dialog that
 * circledialog's builders show; the app's loading builder supplies its content.
 */
public abstract class BaseCircleDialog extends AbsBaseCircleDialog {
}
