/*
 * Checks the events screen reached from the home menu: the month's events under sticky day
 * headers, the detail screen, and which date the month picker sends. One test changes the default
 * time zone, and restoreZone puts it back after every test. Dates are formatted in English, so the
 * expected text does not depend on the device locale.
 */
package com.alvara.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;

import com.alvara.R;
import com.alvara.activity.EventActivity;
import com.alvara.adapter.EventAdapter;
import com.alvara.adapter.RootEventInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

public class EventsTest extends MenuTestBase {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.ENGLISH);
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH);
    /**
     * Captured when the test instance is built, before any test changes the default zone, so
     * restoreZone can put it back.
     */
    final TimeZone zone = TimeZone.getDefault();
    Fragment events;
    RecyclerView list;

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void thisMonthUnderDayHeadersThenAnotherMonth() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Yangon")); // east of GMT, as the app's users
        events = open(4);
        list = events.getView().findViewById(R.id.recyclerView);
        waitFor("events", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(YearMonth.now().format(MONTH), label());
        assertDays(YearMonth.now());

        // The first item is taken from the adapter before the tap, so the detail screen can be
        // compared with the data the list held.
        RootEventInfo.EventInfo first = ((EventAdapter) list.getAdapter()).getItem(0);
        list.getChildAt(0).performClick();
        EventActivity detail = next(home);
        assertEquals(first.getEventName(), text(detail.findViewById(R.id.tvEventTitle)));
        assertEquals(first.getVenue(), text(detail.findViewById(R.id.tvVenue)));
        assertEquals(day(first) + ", 18:00 - 21:00", text(detail.findViewById(R.id.tvAddressTime)));

        YearMonth next = YearMonth.now().plusMonths(1);
        pick(next.getMonthValue(), next.getYear());
        assertEquals(next.format(MONTH), label());
        assertDays(next);
    }

    // today's month sends today, as the first load does; any other month its first day
    @Test
    public void monthPickerSendsTodayOrTheFirst() throws Exception {
        events = open(4);
        list = events.getView().findViewById(R.id.recyclerView);
        waitFor("events", () -> list.getAdapter().getItemCount() > 0);
        // mDate is private, so reflection reads the date the fragment last sent.
        // LocalDate.toString gives the ISO yyyy-MM-dd form it is compared against.
        Field sent = events.getClass().getDeclaredField("mDate");
        sent.setAccessible(true);
        String today = LocalDate.now().toString();
        assertEquals(today, sent.get(events));
        pick(LocalDate.now().getMonthValue(), LocalDate.now().getYear());
        assertEquals(today, sent.get(events));
        // the month numbered as the 0-based index of this one, next year
        int month = LocalDate.now().getMonthValue() == 1 ? 12 : LocalDate.now().getMonthValue() - 1;
        // Example: in May the month picker is set to 4, so the date sent must be the first of
        // April next year. In January it is set to 12.
        pick(month, LocalDate.now().getYear() + 1);
        assertEquals(YearMonth.of(LocalDate.now().getYear() + 1, month).atDay(1).toString(), sent.get(events));
        // The test expects no events that far ahead, so the empty view must be visible.
        assertEquals(View.VISIBLE, events.getView().findViewById(R.id.tvNoDataFound).getVisibility());
    }

    // an event whose date the server left empty is listed without a day header
    @Test
    public void anEventWithoutADateHasNoDayHeader() {
        RootEventInfo.EventInfo undated = new RootEventInfo.EventInfo();
        undated.event_date = "";
        // The adapter is built directly on one item, with no server involved, to reach its header
        // logic. The check only requires a negative header id.
        EventAdapter adapter = new EventAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(undated)));
        assertTrue(adapter.getHeaderId(0) < 0);
    }

    private void pick(int month, int year) {
        // Tapping the month label opens the picker dialog. Idling the looper lets the dialog show
        // before it is fetched as the latest dialog.
        events.getView().findViewById(R.id.txt_date_selection).performClick();
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker_month)).setValue(month);
        ((NumberPicker) picker.findViewById(R.id.picker_year)).setValue(year);
        // The month picker is given 1-based months and the full year. After the positive button
        // applies them, the wait lasts until the progress icon is no longer visible, so the new
        // month's load has finished.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("events", () -> events.getView().findViewById(R.id.progressicon).getVisibility() != View.VISIBLE);
    }

    // each row and its sticky header show the day the server sent, all in the month asked for
    private void assertDays(YearMonth month) {
        EventAdapter adapter = (EventAdapter) list.getAdapter();
        // The list is laid out so every item has a bound child view. The loop reads child i for
        // item i, so all of the month's items must fit in the 480 by 800 area.
        rows(list);
        // One header holder is created and rebound for each position, which checks the header text
        // each row would get.
        RecyclerView.ViewHolder header = adapter.onCreateHeaderViewHolder(list);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RootEventInfo.EventInfo e = adapter.getItem(i);
            assertEquals(month, YearMonth.from(LocalDate.parse(e.getEventDate())));
            assertEquals(day(e) + ", " + e.getStartTime() + " - " + e.getEndTime(),
                    text(list.getChildAt(i).findViewById(R.id.tvAddressTime)));
            adapter.onBindHeaderViewHolder(header, i);
            assertEquals(day(e), text(header.itemView));
        }
    }

    private String label() {
        return text(events.getView().findViewById(R.id.txt_date_selection));
    }

    private static String day(RootEventInfo.EventInfo e) {
        // Event dates arrive as ISO strings. LocalDate.parse reads them, and DAY renders a
        // two-digit day, the full month name and the year.
        return LocalDate.parse(e.getEventDate()).format(DAY);
    }
}
