/*
 * Shows the user's stored referral code and lets them share it as plain text through the system
 * chooser. postInitView loads the code from Prefs and the message from resources into fields, and
 * the refer row's click handler reads both to build the share body. onShare and onFbShare send the
 * message alone, the latter through the Facebook share dialog.
 */
package com.alvara.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.alvara.R;
import com.alvara.utils.Prefs;

public class RefereToFriendFragment extends BaseFragment {


    private TextView txtReferralCode, txtPrimaryNote, txtSecondaryNote;
    String msg, referralCode;
    LinearLayout lnr_refer_now;

    public RefereToFriendFragment() {
        setContentView(R.layout.fragment_refer, true, false);
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {

        txtReferralCode = (TextView) links(R.id.txtReferralCode);
        txtPrimaryNote = (TextView) links(R.id.txtSecondaryNote);
        txtSecondaryNote = (TextView) links(R.id.txtSecondaryNote);
        lnr_refer_now = (LinearLayout) links(R.id.lnr_refer_now);
        lnr_refer_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v == lnr_refer_now) {
                    onRefer();
                }
            }
        });

    }

    private void onRefer() {
        onShareClick();
    }

    public void onShareClick() {

        // Uses msg and referralCode set in postInitView; for a message "Join me" and code "AB12"
        // the body is "Join me AB12".
        String shareBody = msg + " " + referralCode;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.Refer_Friend));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // createChooser shows the app picker every time, titled with the share_using string.
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));
    }

    private void setReferralCode() {

        referralCode = Prefs.getUserReferrerCode(getActivity());

        // Concatenating with an empty string turns the value into text, so a null code displays as
        // the word null instead of failing.
        txtReferralCode.setText("" + referralCode);
    }

    @Override
    public void addAdapter() {

    }

    @Override
    public void postInitView() {
        super.postInitView();
        // Both fields read by onShareClick are filled here, after the base setup, so
        // txtReferralCode is already linked.
        setReferralCode();
        msg = getResources().getString(R.string.share_referral_code);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initActionBar() {

    }


    public void onShare() {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Carries msg only, without the referral code.
        share.putExtra(Intent.EXTRA_TEXT, msg);

        Intent customIntent = new Intent();

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        // ACTION_CHOOSER wraps the send intent, and EXTRA_INITIAL_INTENTS lists extra entries
        // shown ahead of the matching apps.
        chooserIntent.putExtra(Intent.EXTRA_INTENT, share);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "title");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{customIntent});
        startActivity(chooserIntent);
    }

    private void onFbShare() {

        // The SDK is initialised before the dialog is built; AUTOMATIC mode lets ShareDialog
        // choose how to present the share.
        FacebookSdk.sdkInitialize(getActivity());
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.fantasy.king.app.mm"))
                .setContentTitle("AlvaRa")
                .setContentDescription(msg)
                .build();

        ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }
}
