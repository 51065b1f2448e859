package cn.dalravia.lqt.dialog;

import android.app.Dialog;

/**
 * The two buttons of a ConfirmDialog; each gets the dialog to dismiss.
 */
public abstract class ConfirmListener {
    protected final ConfirmDialog confirmDialog;

    public ConfirmListener(ConfirmDialog confirmDialog) {
        this.confirmDialog = confirmDialog;
    }

    public abstract void onConfirm(Dialog dialog);

    public abstract void onCancel(Dialog dialog);
}
