/*
 * Shows a town list in a title-less, non-cancelable dialog and reports the picked town to a
 * listener. The activity-and-list constructor builds the dialog at once. The context-only
 * constructor defers building until setTowns, which then needs that context to be an Activity. The
 * adapter reads the shared townInfos field directly for both count and labels, and a tap dismisses
 * the dialog before the listener receives the chosen TownInfo.
 */
package com.alvara.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.api_call.entities.RootTown;

import java.util.ArrayList;

public class DialogTown {
    Dialog dialog;
    RecyclerView rcv_products;
    ImageView img_menu_close;
    private ListView lstTown;
    Context context;
    ArrayList<RootTown.TownInfo> townInfos;
    TownItemListener townItemListener;

    /**
     * Chainable, and can be set after the dialog is built, because the item click handler reads
     * this field at click time.
     */
    public DialogTown setTownItemListener(TownItemListener townItemListener) {
        this.townItemListener = townItemListener;
        return this;
    }

    /**
     * Leaves the dialog unbuilt; showDialog does nothing until setTowns builds it.
     */
    public DialogTown(Context context) {
        this.context = context;
    }

    public DialogTown(Activity mActivity, ArrayList<RootTown.TownInfo> townInfos) {
        context = mActivity;
        this.townInfos = townInfos;
        setDialog(mActivity);
    }

    /**
     * Creates the Dialog only once and returns the same instance afterwards, so setDialog
     * configures the existing dialog if there is one.
     */
    public Dialog getDialog(Activity activity) {
        if (dialog == null) {
            dialog = new Dialog(activity);
        }
        return dialog;
    }

    private void setDialog(Activity activity) {
        Dialog dialog = getDialog(activity);
        // requestWindowFeature must run before setContentView, or Android throws when the feature
        // is requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses do not close it, so the close image and a list pick are the only ways out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_town);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        img_menu_close = (ImageView) dialog.findViewById(R.id.imgCloseTown);
        img_menu_close.setOnClickListener(new MyListener());
        lstTown = (ListView) dialog.findViewById(R.id.lstTown);
        setAdapter();
    }

    /**
     * Builds the dialog only when none exists. The cast throws ClassCastException if this object
     * was made with a non-Activity context.
     */
    public DialogTown setTowns(ArrayList<RootTown.TownInfo> towns) {
        townInfos = towns;
        if (dialog == null)
            setDialog((Activity) context);
        return this;
    }


    class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {


            // Compares by identity, so the handler reacts only to the close image it was attached
            // to.
            if (v == img_menu_close) {
                dismissDialog();
            }

        }
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    // adapter for list
    private class TownAdapter extends ArrayAdapter<RootTown.TownInfo> {
        /**
         * The list passed to super is the same townInfos reference, and getCount also reads that
         * field.
         */
        public TownAdapter(Context context, int resource) {
            super(context, resource, townInfos);
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflates text_spinner with no parent; the cast below assumes the root of that
                // layout is a TextView.
                v = inflater.inflate(R.layout.text_spinner, null);
            }
            ((TextView) v).setText(townInfos.get(position).getName());
            return v;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public int getCount() {
            return townInfos.size();
        }
    }

    private void setAdapter() {
        TownAdapter townAdapter = new TownAdapter(context, R.layout.text_spinner);
        lstTown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Dismisses first, then hands over the town at the tapped position, which lines up
                // with townInfos because the adapter shows that list in order.
                dismissDialog();
                if (townItemListener != null) {
                    townItemListener.onItemClick(townInfos.get(position));
                }
            }
        });
        lstTown.setAdapter(townAdapter);
    }

    public interface TownItemListener {
        void onItemClick(RootTown.TownInfo townInfo);
    }

}
