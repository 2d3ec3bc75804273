/*
 * Opens menu entry 5 and checks that the referral code ALICE1 is shown, and that tapping refer-now
 * starts a share chooser whose send intent has the Refer_Friend string as subject and
 * share_referral_code, a space and the code as text.
 */
package com.alvara.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alvara.R;

import org.junit.Test;

public class ReferTest extends MenuTestBase {
    @Test
    public void referralCodeShownAndShared() {
        Fragment refer = open(5);
        assertEquals("ALICE1", text(refer.getView().findViewById(R.id.txtReferralCode)));
        refer.getView().findViewById(R.id.lnr_refer_now).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(home.getString(R.string.Refer_Friend), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(home.getString(R.string.share_referral_code) + " ALICE1", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
