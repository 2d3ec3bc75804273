/*
 * Edits Alice's profile from the drawer and checks what the screen shows, what the test server
 * stores and what the drawer header shows. It then uploads a new photo through the gallery and
 * crop screens. Each test waits on the profile's progress bar through idleScreen, so checks run
 * only after the town list or the save has finished.
 */
package com.alvara.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.alvara.R;
import com.alvara.utils.Prefs;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

public class ProfileTest extends MenuTestBase {
    View profile;

    @Test
    public void namesBirthDateAndTownSavedAndShownInTheDrawer() {
        profile = fromDrawer(7).getView();
        waitFor("towns", this::idleScreen);
        assertEquals("Mon, 14 May 1990", text(profile.findViewById(R.id.txtDob)));
        assertEquals("Yangon", text(profile.findViewById(R.id.txtTown)));

        profile.findViewById(R.id.lnrDob).performClick();
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dob.getDatePicker();
        // The birth-date picker opens on a date 13 years back. DatePicker months count from 0,
        // hence the +1 when comparing with LocalDate's month.
        LocalDate opens = LocalDate.now().minusYears(13);
        assertEquals(opens.getYear() + "-" + opens.getMonthValue(), picker.getYear() + "-" + (picker.getMonth() + 1));
        // Month 2 is March in DatePicker's 0-based months. That is why the shown date reads March
        // and the stored value has month 03.
        dob.updateDate(1991, 2, 10);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Position 2 in the town dialog's list is picked, and the test expects it to be Naypyidaw.
        profile.findViewById(R.id.lnrTown).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lstTown)).performItemClick(null, 2, 2);
        ((EditText) profile.findViewById(R.id.edFName)).setText("Alicia");
        profile.findViewById(R.id.tvSignUp).performClick();
        waitFor("saved", this::idleScreen);
        assertEquals("Your profile has been updated.", lastToast());
        assertEquals("Sun, 10 March 1991", text(profile.findViewById(R.id.txtDob)));
        assertEquals("Naypyidaw", text(profile.findViewById(R.id.txtTown)));
        assertEquals("Alicia Aung", text(home.findViewById(R.id.tvUserName)));
        // Alice is the first user in the server's data, read back to check what the save sent.
        JsonObject alice = server.db().getAsJsonArray("users").get(0).getAsJsonObject();
        assertEquals("1991-03-10", alice.get("dob").getAsString());

        ((EditText) profile.findViewById(R.id.edFName)).setText(" ");
        // A first name made only of a space is rejected before any request: the toast shows, the
        // progress bar stays hidden and the stored name remains Alicia.
        profile.findViewById(R.id.tvSignUp).performClick();
        assertEquals("Please Enter Appropriate FirstName", lastToast());
        assertEquals(View.GONE, profile.findViewById(R.id.progressbar).getVisibility());
        assertEquals("Alicia", alice.get("firstname").getAsString());
    }

    @Test
    public void aNewPhotoUploads() throws Exception {
        profile = fromDrawer(7).getView();
        waitFor("towns", this::idleScreen);
        // The permissions are granted first so the gallery choice is not held up by a permission
        // request.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        profile.findViewById(R.id.ivUser).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGallery).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        File picked = new File(home.getCacheDir(), "picked.jpg");
        // A small file is written so the returned Uri points at a file that exists.
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Returning the pick starts a crop activity. Its EXTRA_OUTPUT Uri gives the path where the
        // cropped image is expected, so the test writes there itself.
        Intent crop = shadowOf(home).getNextStartedActivity();
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(cropped.toPath(), new byte[]{4, 5, 6});
        // a plain path: Robolectric on Java 17 cannot open a file: Uri into an ImageView
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(cropped.getPath())));
        waitFor("upload", this::idleScreen);
        assertEquals("Your profile has been updated.", lastToast());
        // After the upload, the stored image is the server's photo path under server.root().
        assertEquals(server.root() + "/photo/1.jpg", Prefs.getUserImage(home));
    }

    /**
     * Serves as a waitFor condition: true once the progress bar is no longer visible.
     */
    private boolean idleScreen() {
        return profile.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE;
    }
}
