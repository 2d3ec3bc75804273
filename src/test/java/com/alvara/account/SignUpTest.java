/*
 * Walks the sign-up screen through every check it makes, in the order SignUpActivity reports them,
 * then registers a new user and lands on Home. Photo choice is simulated end to end: permissions
 * are granted, the gallery pick and the Crop activity are answered through Robolectric's
 * ShadowActivity, and a real JPEG is written where Crop was told to put it. The town list, date
 * picker and online state are then set, and the result is checked both in Prefs and in the
 * server's users table. The fields signUp and root are set at the start of the test and read by
 * the helpers.
 */
package com.alvara.account;

import static com.alvara.account.SignInTest.error;
import static com.alvara.account.SignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvara.AppTestBase;
import com.alvara.R;
import com.alvara.activity.HomeActivity;
import com.alvara.activity.SignUpActivity;
import com.alvara.utils.Prefs;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soundcloud.android.crop.Crop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import java.util.Calendar;

public class SignUpTest extends AppTestBase {

    /**
     * Set by the test before submit or choosePhoto is called; both helpers read it.
     */
    private SignUpActivity signUp;
    private View root;

    private void submit() {
        signUp.findViewById(R.id.tvSignUp).performClick();
    }

    // gallery pick, then Crop's activity answers with the cropped file it was asked to write
    private void choosePhoto() throws IOException {
        // Granted before the image is tapped, so the choice dialog and the gallery intent can
        // follow without a permission step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signUp.findViewById(R.id.ivUser).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGallery).performClick();
        // The gallery is started for a result, so it is taken from the result queue rather than
        // the plain started-activity queue.
        Intent pick = shadowOf(signUp).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Answering the pick makes the activity start Crop on the picked Uri, checked below by
        // request code and data.
        shadowOf(signUp).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult cropping = shadowOf(signUp).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_CROP, cropping.requestCode);
        Intent crop = cropping.intent;
        assertEquals(picked, crop.getData());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // An 8x8 JPEG is written at the path Crop was told to use, so the activity finds a real
        // image when the crop result comes back.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
        // answered as a plain path: Robolectric cannot decode a file:// Uri for the preview on JDK 17
        Uri path = Uri.parse(output.getPath());
        shadowOf(signUp).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, path));
    }

    @Test
    public void signUpChecksEachFieldThenRegistersAndGoesHome() throws IOException {
        signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        root = signUp.getWindow().getDecorView();
        // The town list loads when the screen starts; the progress bar going away marks that it
        // arrived.
        waitFor("towns", () -> signUp.findViewById(R.id.progressbar).getVisibility() == View.GONE);

        // With no photo chosen, the photo is the first check and is reported as a toast rather
        // than a field error.
        submit();
        assertEquals(signUp.getString(R.string.valid_Image), lastToast());
        choosePhoto();
        submit();
        assertEquals(signUp.getString(R.string.valid_FNAME), error(root, R.id.input_layout_fName));
        type(root, R.id.edFName, "Dan");
        submit();
        assertEquals(signUp.getString(R.string.valid_LNAME), error(root, R.id.input_layout_LName));
        type(root, R.id.edLName, "Moe");
        // Each submit from here on reveals the next check only once every field before it passes.
        type(root, R.id.edEmail, "dan.example.com");
        submit();
        assertEquals(signUp.getString(R.string.valid_email), error(root, R.id.input_layout_email));
        // alice's address is well formed, so it passes here; the server rejects it later as
        // already registered.
        type(root, R.id.edEmail, "alice@example.com");
        submit();
        assertEquals(signUp.getString(R.string.valid_password), error(root, R.id.input_layout_pwd));
        // Four characters fail the length check; the next try, with five, passes it.
        type(root, R.id.edPassword, "dan1");
        submit();
        assertEquals(signUp.getString(R.string.valid_password_length), error(root, R.id.input_layout_pwd));
        type(root, R.id.edPassword, "dan12");
        submit();
        assertEquals("Please Select Town", lastToast());

        signUp.findViewById(R.id.txtTown).performClick();
        ListView towns = ShadowDialog.getLatestDialog().findViewById(R.id.lstTown);
        // Row 1 of the town dialog is Mandalay, which the screen then shows as the chosen town.
        shadowOf(towns).performItemClick(1);
        assertEquals("Mandalay", ((TextView) signUp.findViewById(R.id.txtTown)).getText().toString());
        submit();
        assertEquals("Please Select Date of Birth.", lastToast());

        signUp.findViewById(R.id.txtDob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar now = Calendar.getInstance();
        // The picker opens on the current month and year while no date has been chosen.
        assertEquals(now.get(Calendar.MONTH), picker.getDatePicker().getMonth());
        assertEquals(now.get(Calendar.YEAR), picker.getDatePicker().getYear());
        picker.updateDate(1995, Calendar.MARCH, 21);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen date is shown with weekday and full month name; 21 March 1995 was a Tuesday.
        assertEquals("Tue, 21 March 1995", ((TextView) signUp.findViewById(R.id.txtDob)).getText().toString());

        // Offline, submitting leaves the button enabled and the progress bar hidden, so no request
        // went out.
        setOnline(false);
        submit();
        assertTrue(signUp.findViewById(R.id.tvSignUp).isEnabled());
        assertEquals(View.GONE, signUp.findViewById(R.id.progressbar).getVisibility());
        setOnline(true);
        submit(); // alice's email is taken
        waitFor("taken email message", () -> "This email is already registered.".equals(lastToast()));
        type(root, R.id.edEmail, "dan@example.com");
        submit();
        // The account is created only at this send, with the new address.
        waitFor("Home", () -> HomeActivity.class.getName().equals(started(signUp).getComponent().getClassName()));
        assertTrue(Prefs.getIsLogin(signUp));
        assertEquals("Dan", Prefs.getUserFName(signUp));
        JsonObject dan = null;
        for (JsonElement u : server.db().getAsJsonArray("users"))
            if (u.getAsJsonObject().get("email").getAsString().equals("dan@example.com"))
                dan = u.getAsJsonObject();
        // Prefs holds the id the server gave the new row, and the row keeps the birth date as
        // year-month-day.
        assertEquals(dan.get("id").getAsString(), Prefs.getUserID(signUp));
        assertEquals("1995-03-21", dan.get("dob").getAsString());
        // Mandalay is saved by its id, "2", not by its name.
        assertEquals("2", dan.get("township").getAsString());
        // The photo is stored under a server path beginning with photo/, so the cropped file was
        // uploaded.
        assertTrue(dan.get("image").getAsString().startsWith("photo/"));
    }
}
