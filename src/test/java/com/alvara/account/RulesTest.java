/*
 * Checks four app-wide rules under Robolectric: which strings pass as e-mail addresses, how server
 * timestamps are shifted into the device's zone and formatted, how CustomTextView puts thousands
 * separators into the numbers in its text, and which stored language code switches the app's
 * locale. Tests that change the JVM default locale or zone rely on the @After hook to put back the
 * defaults captured when the test instance was built, so later tests in the same JVM see the
 * defaults they started with.
 */
package com.alvara.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alvara.CustomView.CustomTextView;
import com.alvara.R;
import com.alvara.activity.ApplicationClass;
import com.alvara.utils.DateFormatter;
import com.alvara.utils.Prefs;
import com.alvara.utils.constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Captured when the instance is built, before any test body changes the defaults; JUnit builds
     * a fresh instance for each test, so each restore puts back what that test found.
     */
    private final Locale locale = Locale.getDefault();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restore() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
    }

    @Test
    public void emailCheck() {
        assertTrue(constant.isValidEmail("alice@example.com"));
        assertTrue(constant.isValidEmail("a.b+c@mail.example.co"));
        assertFalse(constant.isValidEmail(null));
        assertFalse(constant.isValidEmail(""));
        assertFalse(constant.isValidEmail("alice@example"));
        assertFalse(constant.isValidEmail("alice example@example.com"));
        // A leading space is rejected, so the check does not trim its input.
        assertFalse(constant.isValidEmail(" alice@example.com"));
    }

    @Test
    public void serverTimesShownInTheDeviceZone() {
        Locale.setDefault(Locale.ENGLISH);
        // Asia/Yangon is six and a half hours ahead of GMT, so 18:30 GMT on 5 March becomes 01:00
        // on 6 March.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Yangon"));
        // no zone given: read as GMT
        assertEquals("06 Mar 01:00", DateFormatter.getDate_in_dd_mmm_time_formate("2026-03-05 18:30:00", ""));
        // When the given zone is the device's own zone the time is shown unchanged.
        assertEquals("05 Mar 18:30", DateFormatter.getDate_in_dd_mmm_time_formate("2026-03-05 18:30:00", "Asia/Yangon"));
        // The day form shows the weekday of the shifted date: 6 March 2026 is a Friday.
        assertEquals("Fri 01:00", DateFormatter.getDate_in_day_time_formate("2026-03-05 18:30:00", "GMT"));
        // A date without a time part, or a null input, yields an empty string rather than an
        // exception.
        assertEquals("", DateFormatter.getDate_in_dd_mmm_time_formate("2026-03-05", "GMT"));
        assertEquals("", DateFormatter.getDate_in_day_time_formate(null, "GMT"));
    }

    @Test
    public void customTextViewGroupsNumbers() {
        // English is set so the grouping separator is a comma and the decimal mark a dot.
        Locale.setDefault(Locale.ENGLISH);
        TextView view = new CustomTextView(RuntimeEnvironment.getApplication());
        // Each pair is the input, then the expected display: signs, a leading dollar sign,
        // decimals and numbers on both sides of '-' or '/' are grouped, while an eleven-digit
        // number, text with letters, a lone '$' and an empty string stay as typed.
        String[][] shown = {{"1234567", "1,234,567"}, {"-1500", "-1,500"}, {"-1234.5", "-1,234.5"},
                {"$2500", "$2,500"}, {"$12.50", "$12.50"}, {"1000-2000", "1,000-2,000"},
                {"1500/3000", "1,500/3,000"}, {"99999999999", "99999999999"}, {"12 pts", "12 pts"},
                {"$", "$"}, {"", ""}};
        for (String[] text : shown) {
            view.setText(text[0]);
            // The input is the assertion message, so a failure names its case.
            assertEquals(text[0], text[1], view.getText().toString());
        }
    }

    @Test
    public void storedLanguageChoosesTheLocale() {
        ApplicationClass app = (ApplicationClass) RuntimeEnvironment.getApplication();
        Prefs.setUserLanguage(app, "br");
        // refreshLocale reads the stored language and updates the resource configuration, so
        // getString returns the Myanmar translation of the Setting string.
        app.refreshLocale();
        assertEquals("my", app.getResources().getConfiguration().locale.getLanguage());
        assertEquals("ဆက်တင်များ", app.getString(R.string.Setting));
        Prefs.setUserLanguage(app, "my"); // only "br" means Myanmar
        app.refreshLocale();
        // The fallback sets the JVM default locale as well as the resources.
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals("Settings", app.getString(R.string.Setting));
    }
}
