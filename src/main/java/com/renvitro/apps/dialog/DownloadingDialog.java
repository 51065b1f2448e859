/*
 * Shows download progress with a message and two buttons, and reports button taps to a
 * caller-supplied MyOnClick. The layout is inflated and its views looked up in the constructor, so
 * the setters work before show(). Taps do nothing until setMyOnClick supplies a listener.
 */
package com.renvitro.apps.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvitro.apps.R;

public class DownloadingDialog extends Dialog {

    private ProgressBar mProgressBar;
    private MyOnClick myOnClick;
    private Dialog dialog;
    private Button btnCancel;
    private Button btnUp;
    private TextView message;


    public Button getBtnCancel() {
        return btnCancel;
    }

    public Button getBtnUp() {
        return btnUp;
    }

    public DownloadingDialog(Context context) {
        super(context, R.style.AppDialogTheme);
        setContentView(R.layout.dialog_downloading);
        // Kept so the anonymous click listeners can pass the dialog itself to the callback.
        dialog=this;
        mProgressBar = (ProgressBar) findViewById(R.id.num_progress_bar);
        message= (TextView) findViewById(R.id.message);
        btnCancel= (Button) findViewById(R.id.button1);
        btnUp= (Button) findViewById(R.id.button2);
          // Back presses and outside touches cannot close the dialog; closing is left to the
          // button callbacks.
          this.setCancelable(false);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myOnClick!=null){
                    myOnClick.cancel(dialog);
                }
            }
        });
        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myOnClick!=null){
                    myOnClick.updata(dialog);
                }
            }
        });

    }
    public void setProgress(long value,long max) {
        // Both longs are narrowed to int. For value 50 and max 200, the bar is a quarter full.
        mProgressBar.setMax((int)max);
        mProgressBar.setProgress((int)value);
    }


    public void setProgressBarVisiable(boolean visiable) {
        if(mProgressBar!=null) {
            if (visiable == true) {
                mProgressBar.setVisibility(View.VISIBLE);
            } else {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void show() {
        super.show();

        // This runs after super.show, so any progress set before showing is reset to 0 out of 100.
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
    }

    public void setMessage(String msg) {
        if(message!=null){
            message.setText(msg);
        }
    }

    public interface MyOnClick{
         void cancel(Dialog dialog);
         void updata(Dialog dialog);
    }

    public MyOnClick getMyOnClick() {
        return myOnClick;
    }

    public void setMyOnClick(MyOnClick myOnClick) {
        this.myOnClick = myOnClick;
    }


}
