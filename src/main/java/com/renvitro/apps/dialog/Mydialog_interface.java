/*
 * Turns a dialog's no and yes clicks into two abstract callbacks: no() and yes() each return a new
 * OnClickListener that passes the Dialog given to the constructor to onMyno or onMyyes.
 */
package com.renvitro.apps.dialog;

import android.app.Dialog;
import android.view.View;

 public abstract class  Mydialog_interface {
    private Dialog dialog;

    public Mydialog_interface(Dialog dialog) {
        this.dialog = dialog;
    }

    public View.OnClickListener no() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMyno(dialog);
            }
        };
    }

    //抽象方法
    public abstract void onMyno(Dialog dialog);

    public View.OnClickListener yes() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMyyes(dialog);
            }
        };
    }

    public abstract void onMyyes(Dialog dialog);

}
