/*
 * Builds and immediately shows a titled message dialog with an OK control and a close control, in
 * two forms. The first three constructors chain to the fourth, which uses the fixed alert layout
 * with a close icon and makes the dialog non-cancelable. The layout-id constructor takes any
 * layout holding the same title, message and OK views plus a text cancel view, and makes the
 * dialog cancelable. In both forms a null listener makes each control just dismiss, while a given
 * listener replaces the dismiss on OK, and on the close control too when setListenerToAll is true.
 */
package com.alvara.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvara.R;

public class AlertDialogCustoms extends CustomDialog {

    private TextView tvTitle, tvMessage, tvOk, tvCancel;
    private ImageView ivCancel;

    /**
     * Passes a null listener, so both the OK text and the close icon simply dismiss.
     */
    public AlertDialogCustoms(Context context, String title, String Message) {
        this(context, title, Message, null);
    }

    public AlertDialogCustoms(Context context, String title, String Message, final View.OnClickListener listener) {
        this(context, title, Message, listener, false);
    }

    /**
     * The dialog shows itself at the end of construction, so callers need no show() call. A passed
     * listener must dismiss the dialog itself, since it replaces the default dismiss on OK.
     */
    public AlertDialogCustoms(Context context, String title, String Message, final View.OnClickListener listener, boolean setListenerToAll) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.alert_custom_dia);
        tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        tvMessage = (TextView) this.findViewById(R.id.tvMessage);
        tvOk = (TextView) this.findViewById(R.id.tvOk);
        ivCancel = (ImageView) this.findViewById(R.id.iv_close);

        if (listener == null) {

            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialogCustoms.this.dismiss();

                }
            });
            tvOk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AlertDialogCustoms.this.dismiss();
                }
            });
        } else {
            // With true, both controls run the same listener, which can tell OK from close only by
            // the clicked view it receives.
            if (setListenerToAll) {
                ivCancel.setOnClickListener(listener);
            } else
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialogCustoms.this.dismiss();

                    }
                });
            tvOk.setOnClickListener(listener);
        }
        // Back presses and outside touches are ignored, so the dialog closes only through the two
        // controls.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvTitle.setText(title);
        tvMessage.setText(Message);

        // Any exception thrown by show() is printed rather than passed to the caller.
        try {
            AlertDialogCustoms.this.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The given layout must contain views with the ids tvTitle, tvMessage, tvOk and tvCancel; if
     * any is absent, findViewById returns null and a NullPointerException follows when its
     * listener or text is set.
     */
    public AlertDialogCustoms(int layoutId, Context context, String title, String Message, final View.OnClickListener listener, boolean setListenerToAll) {
        super(context, R.style.CustomDialog);
        setContentView(layoutId);
        tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        tvMessage = (TextView) this.findViewById(R.id.tvMessage);
        tvOk = (TextView) this.findViewById(R.id.tvOk);
        tvCancel = (TextView) this.findViewById(R.id.tvCancel);

        if (listener == null) {

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialogCustoms.this.dismiss();

                }
            });
            tvOk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AlertDialogCustoms.this.dismiss();
                }
            });
        } else {
            if (setListenerToAll) {
                tvCancel.setOnClickListener(listener);
            } else
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialogCustoms.this.dismiss();

                    }
                });
            tvOk.setOnClickListener(listener);
        }
        // Unlike the fixed-layout form, back presses and outside touches close this dialog without
        // running the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        tvTitle.setText(title);
        tvMessage.setText(Message);

        try {
            AlertDialogCustoms.this.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
