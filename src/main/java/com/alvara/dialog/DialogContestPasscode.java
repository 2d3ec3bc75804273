/*
 * Wraps a plain Dialog that asks for a contest passcode and tells a listener whether the typed
 * text matches the expected code. Callers set the expected code and the listener through the
 * chained setters. They must call create() before show(), because show() uses the dialog that
 * create() builds. Submit runs the check, and the close icon only dismisses.
 */
package com.alvara.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvara.R;
import com.alvara.utils.commonWidget;

public class DialogContestPasscode {
    Dialog dialogContestPassCode;
    private ImageView ivClose;
    private TextView tvSubmit;
    private TextView textForgot;
    private TextInputLayout inputLayoutEmail;
    private EditText edtPassword;

    /**
     * Returns this so it can be chained with setPasscodeListener. A null code never matches,
     * because a typed non-null string never equals null.
     */
    public DialogContestPasscode setmPassCode(String mPassCode) {
        this.mPassCode = mPassCode;
        return this;
    }

    String mPassCode;
    Activity mActivity;

    public DialogContestPasscode(Activity activity) {
        mActivity = activity;
    }

    public void create() {
        dialogContestPassCode = new Dialog(mActivity, R.style.PauseDialog);
        dialogContestPassCode.setContentView(R.layout.dialog_contest_passcode);
        // The width comes from commonWidget.getWidth for the activity, and the height wraps the
        // content.
        dialogContestPassCode.getWindow().setLayout(new commonWidget().getWidth(mActivity), LinearLayout.LayoutParams.WRAP_CONTENT);
        dialogContestPassCode.setCanceledOnTouchOutside(true);
        textForgot = (TextView) dialogContestPassCode.findViewById(R.id.textForgot);
        inputLayoutEmail = (TextInputLayout) dialogContestPassCode.findViewById(R.id.inputLayoutEmail);
        edtPassword = (EditText) dialogContestPassCode.findViewById(R.id.edtPassword);
        tvSubmit = (TextView) dialogContestPassCode.findViewById(R.id.tvSubmit);
        ImageView ivClose = (ImageView) dialogContestPassCode.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogContestPassCode.dismiss();
            }
        });
        TextView tvSubmit = (TextView) dialogContestPassCode.findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPasscode();
            }
        });

    }


    public void show() {
        dialogContestPassCode.show();
    }

    /**
     * Blank input, judged after trimming, only sets an error on the field. Otherwise the untrimmed
     * text is compared exactly, so " 1234" does not match "1234". Without a listener nothing else
     * happens, even for the right code.
     */
    private void checkPasscode() {
        String cPassword = edtPassword.getText().toString();
        if (cPassword.toString().trim().length() < 1) {
            edtPassword.setError("Please Enter valid password");
        } else {
            if (passcodeListener != null) {
                // On a match the dialog is dismissed before the listener runs. On a mismatch it
                // stays open with a toast so the user can retry, and the listener gets false for
                // every wrong attempt.
                if (cPassword.equals(mPassCode)) {
                    dialogContestPassCode.dismiss();
                    passcodeListener.onCheck(true);
                } else {
                    Toast.makeText(mActivity, "Password is incorrect", Toast.LENGTH_SHORT).show();
                    passcodeListener.onCheck(false);
                }
            }
        }
    }

    public interface PasscodeListener {
        void onCheck(boolean isPasscodeValid);
    }

    public DialogContestPasscode setPasscodeListener(PasscodeListener passcodeListener) {
        this.passcodeListener = passcodeListener;
        return this;
    }

    PasscodeListener passcodeListener;
}
