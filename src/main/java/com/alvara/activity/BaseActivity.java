/*
 * Base screen that turns setContentView into a fixed setup sequence for subclasses and offers
 * shared helpers for dialogs, toasts, the toolbar and navigation that restarts the task.
 * Subclasses implement the setup hooks. Calling setContentView with a layout inflates it and then
 * runs the hooks in order, so views can already be found when initView runs. One progress dialog
 * is kept in a field shared by the show and dismiss helpers.
 */
package com.alvara.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.alvara.R;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.interfaces.Act_ImpMethods;

public abstract class BaseActivity extends AppCompatActivity implements Act_ImpMethods {
    protected BaseActivity mActivity;
    protected Context mApplication;
    protected ProgressDialog progDialog;
    public Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept as a public field so code outside onCreate can read the restored state.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        this.mActivity = this;
        this.mApplication = getApplicationContext();
    }

    /**
     * Inflates without running the setup hooks; passing false does nothing at all.
     */
    public void setContentView(int layoutResID, boolean isSuper) {
        if (isSuper) {
            super.setContentView(layoutResID);
        }
    }

    public void showAlertDialogs(String strTitle, String strMsg) {
        showAlertDialogs(strTitle, strMsg, null);
    }

    public AlertDialogCustoms showAlertDialogs(String strTitle, String strMsg, View.OnClickListener listener) {
        AlertDialogCustoms alert_Dia = new AlertDialogCustoms(this, strTitle, strMsg, listener);
        alert_Dia.show();
        return alert_Dia;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Hook order matters: variables come before the action bar and views, and views come
        // before adapters and data loading. An exception in any hook stops the later ones and is
        // shown as a toast instead of crashing.
        try {
            super.setContentView(layoutResID);
            initVariable();
            initActionBar();
            initView();
            postInitView();
            addAdapter();
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.toString());
        }
    }

    public void setSupportActionBar(int id) {
        // The id must belong to a Toolbar, or the cast throws. The back-arrow settings run only
        // after the bar is installed.
        super.setSupportActionBar((Toolbar) links(id));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    public <T extends View> T links(int res) {
        return findViewById(res);
    }

    @Override
    public void postInitView() {
    }

    public void DismissProgressDialog() {
        try {
            if (this.progDialog != null && this.progDialog.isShowing()) {
                this.progDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ShowProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread so background callers can use it. A dialog that is
                // already showing is reused, so repeated calls never stack dialogs.
                if (BaseActivity.this.progDialog == null || !BaseActivity.this.progDialog.isShowing()) {
                    BaseActivity.this.progDialog = null;
                    BaseActivity.this.progDialog = new ProgressDialog(BaseActivity.this);
                    BaseActivity.this.progDialog.setCancelable(true);
                    BaseActivity.this.progDialog.setMessage(BaseActivity.this.getString(R.string.loading));
                    BaseActivity.this.progDialog.show();
                }
            }
        });
    }

    public void callNextIntent(Context appContext, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(appContext, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public Intent getIntent() {
        // Never returns null, so subclasses can read extras without a null check.
        return super.getIntent() == null ? new Intent() : super.getIntent();
    }

    public final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
