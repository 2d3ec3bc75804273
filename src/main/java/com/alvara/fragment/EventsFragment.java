/*
 * Shows a month's events in a list. It starts from the current date, sends that date to
 * ParsingManager.getEvents, and fills arrlst from the reply that arrives in NetworkResponse.
 * Tapping the date label opens MonthYearPickerDialog, which writes the chosen month into mDate,
 * the label, cMonth and cYear on this fragment and then calls callApi again, so the dialog and the
 * fragment share that state directly. showView keeps one status view visible at a time and ties
 * the spinning progress icon to loading, and tapping a row opens EventActivity with that event.
 */
package com.alvara.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvara.CustomView.CustomTextView;
import android.support.v7.widget.DividerItemDecoration;
import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.activity.EventActivity;
import com.alvara.activity.HomeActivity;
import com.alvara.adapter.BaseRecyclerView;
import com.alvara.adapter.EventAdapter;
import com.alvara.adapter.RootEventInfo;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.DatePickerUtility;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements NetworkResponseListener so it can pass itself to ParsingManager and receive the
 * result of each request in NetworkResponse.
 */
public class EventsFragment extends BaseFragment implements View.OnClickListener,NetworkResponseListener {
    private LinearLayout lnrDateSelection;
    private CustomTextView txtDateSelection, txtDateTitleSelection;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Backing list handed to the adapter; NetworkResponse replaces its contents rather than the
     * list itself, and callApi uses its size to choose between an alert and the no-internet view.
     */
    public ArrayList<RootEventInfo.EventInfo> arrlst;
    private ImageView progressicon;
    private ProgressBar progressbar;
    private TextView tvNoInternet, tvNoDataFound;
    private ObjectAnimator animation;
    /**
     * Last month (1–12) and year accepted in the picker dialog; 0 means none yet, so the dialog
     * seeds its pickers from the calendar instead.
     */
    private int cMonth = 0;
    private int cYear = 0;
    /**
     * Date sent with the events request, held in yyyy-MM-dd form.
     */
    String mDate;
    private EventAdapter adapter;

    public EventsFragment() {
        setContentView(R.layout.fragment_events, true, false);
    }

    @Override
    public void initVariable() {
        arrlst = new ArrayList<>();
    }

    @Override
    public void initActionBar() {

    }

    @Override
    public void initView() {
        Toolbar toolbar = (Toolbar) links(R.id.tool_bar);
        lnrDateSelection = (LinearLayout) links(R.id.lnr_date_selection);
        txtDateTitleSelection = (CustomTextView) links(R.id.txt_date_title_selection);
        txtDateSelection = (CustomTextView) links(R.id.txt_date_selection);
        swipeRefreshLayout = (SwipeRefreshLayout) links(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) links(R.id.recyclerView);
        progressicon = (ImageView) links(R.id.progressicon);
        progressbar = (ProgressBar) links(R.id.progressbar);
        tvNoInternet = (TextView) links(R.id.tvNoInternet);
        tvNoDataFound = (TextView) links(R.id.tvNoDataFound);
        txtDateSelection.setOnClickListener(this);

        // Endless spin of the progress icon
        animation = ObjectAnimator.ofFloat(progressicon, "rotationY", 0.0f, 360f);
        // Each turn lasts 3000 ms and restarts from 0, and the accelerate-decelerate interpolator
        // eases every turn in and out; it is started and cancelled only through showView and
        // NetworkResponse.
        animation.setDuration(3000);
        animation.setRepeatCount(ValueAnimator.INFINITE);
        animation.setRepeatMode(ValueAnimator.RESTART);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        // The current date is read as yyyy/MM/dd and written twice: as yyyy-MM-dd into mDate for
        // the request, and as full month name plus year for the label.
        String currentDate = DatePickerUtility.getCurrentDate();
        mDate = DatePickerUtility.formating(DatePickerUtility.parsing(currentDate, "yyyy/MM/dd"), "yyyy-MM-dd");
        txtDateSelection.setText(DatePickerUtility.formating(DatePickerUtility.parsing(currentDate, "yyyy/MM/dd"), "MMMM yyyy"));
        swipeRefreshLayout = (SwipeRefreshLayout) links(R.id.swipeRefreshLayout);
        // The pull gesture is switched off here, so loading starts from callApi below and from the
        // picker dialog.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.devider), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.devider));
        mRecyclerView = (RecyclerView) links(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        setUpSwipeRefreshLayout();
        // The first request is made while the view is being set up, for the current date.
        callApi();
    }

    /**
     * A refresh re-runs callApi with whatever mDate holds at that moment; NetworkResponse stops
     * the refresh indicator.
     */
    private void setUpSwipeRefreshLayout() {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callApi();
            }
        });
    }

    /**
     * Chooses among three outcomes. Offline with rows already shown, it pops an alert and leaves
     * the list as is; offline with an empty or null list, it shows tvNoInternet; online, it shows
     * the spinning progress icon and requests events for mDate, with the result handled in
     * NetworkResponse.
     */
    public void callApi(){
        if (!CheckConnection.isConnected(getActivity())) {
            if (arrlst != null && arrlst.size() != 0) {
                // Any failure building the alert is printed and ignored.
                try {
                    new AlertDialogCustoms(getActivity(), getString(R.string.txt_internet_alert), getString(R.string.check_internet));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showView(tvNoInternet);
            }
        } else {
            showView(progressicon);
            Log.v("",mDate);
            ParsingManager.getInstance(getActivity()).getEvents(EventsFragment.this, mDate);
        }
    }

    @Override
    public void addAdapter() {
        // The adapter gets arrlst itself, so later changes to that list appear after
        // notifyDataSetChanged.
        adapter = new EventAdapter(getActivity(),arrlst);
          adapter.setMyItemListener(new BaseRecyclerView.MyItemListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent(getActivity(), EventActivity.class);
                // putExtra needs EventInfo to be Serializable or Parcelable; the object is read
                // from arrlst at the clicked position.
                intent.putExtra("eventInfo", arrlst.get(position));
                startActivity(intent);
            }
        });
        // Dividers go on before the sticky header decoration, which builds its headers from the
        // same adapter.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        mRecyclerView.addItemDecoration(headersDecor);
    }

    @Override
    public void loadData() {


    }

    @Override
    public void onClick(View v) {
        // Only the date label opens the picker. The dialog gets this fragment through its events
        // field before show, because onCreateDialog reads cMonth and cYear from it and the OK
        // button writes the new date back.
        if (v == txtDateSelection) {
            MonthYearPickerDialog pd = new MonthYearPickerDialog();
            pd.events = this;
            pd.setListener(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                }
            });
            pd.show(getFragmentManager(), "MonthYearPickerDialog");

        }
    }

    @Override
    public void onResume() {
        // The casts assume the host is HomeActivity; this one sits outside the try, so a different
        // host throws here.
        super.onResume();
        ((HomeActivity) getActivity()).setTvTitle(getString(R.string.Events));
        try {
            hideKeybord();
            ((HomeActivity) getActivity()).hideKeybord();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Casting here throws ClassCastException unless the fragment is attached to a
        // HomeActivity.
        mAct = (HomeActivity) activity;
    }

    @Override
    public void NetworkResponse(String requested, Object response) {


        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        try {
            progressicon.setVisibility(View.GONE);
            animation.cancel();
            if (requested.equals("/events.json")) {
                RootEventInfo res = (RootEventInfo) response;
                // Status 200 replaces the list with the returned events: it is cleared first so a
                // repeated request does not append, and an empty result shows tvNoDataFound.
                if (res.status == 200) {
                    if (swipeRefreshLayout != null) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                            arrlst.clear();
                        }
                        arrlst.clear();
                    }

                    arrlst.clear();
                    arrlst.addAll(res.getData().getEventInfo());
                    adapter.setEventInfos(arrlst);
                    adapter.notifyDataSetChanged();

                    if (arrlst.size() == 0) {
                        showView(tvNoDataFound);
                        if (adapter != null) {
                            adapter.setEventInfos(arrlst);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else if (res.status == 500) {
                    // A 500 reply empties the list and shows tvNoDataFound without a message.
                    showView(tvNoDataFound);
                    if (adapter != null) {
                        arrlst.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Any other status keeps the current rows, shows tvNoDataFound and toasts the
                    // server's message.
                    if (adapter != null) {
                        adapter.setEventInfos(arrlst);
                        adapter.notifyDataSetChanged();
                    }
                    showView(tvNoDataFound);
                    AlertUtils.showToast(mActivity, res.message);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void openDatePicker() {
        int lyear = DatePickerUtility.getCurrentYear();
        int lmonth = DatePickerUtility.getCurrentMonth();
        int lday = DatePickerUtility.getDayOfMonth();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                String dateString = DatePickerUtility.formatCurrentDate(year, monthOfYear, dayOfMonth);

                mDate = DatePickerUtility.formating(DatePickerUtility.parsing(dateString, "yyyy/MM/dd"), "yyyy-MM-dd");
                txtDateSelection.setText(DatePickerUtility.formating(DatePickerUtility.parsing(dateString, "yyyy/MM/dd"), "MMMM yyyy"));
                callApi();
            }
        }, lyear, lmonth, lday);
        datePickerDialog.show();

    }

    /**
     * Makes exactly one of tvNoInternet, tvNoDataFound and progressicon visible, and runs the
     * animation only while progressicon is showing; any other view passed in changes nothing.
     */
    private void showView(View v) {
        if (v == tvNoInternet) {
            tvNoInternet.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            progressicon.setVisibility(View.GONE);
            if (animation != null) {
                animation.cancel();
            }

        } else if (v == tvNoDataFound) {
            tvNoInternet.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
            progressicon.setVisibility(View.GONE);
            if (animation != null) {
                animation.cancel();
            }
        } else if (v == progressicon) {
            tvNoInternet.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.GONE);
            progressicon.setVisibility(View.VISIBLE);
            if (animation != null) {
                animation.start();
            }
        }
    }


    /**
     * Month-and-year picker built from two NumberPickers in an AlertDialog; being static, it
     * reaches the fragment only through events.
     */
    public static class MonthYearPickerDialog extends DialogFragment {

        /**
         * Upper bound of the year picker; the lower bound is the current year.
         */
        private static final int MAX_YEAR = 2099;
        private DatePickerDialog.OnDateSetListener listener;
        private EventsFragment events;

        public void setListener(DatePickerDialog.OnDateSetListener listener) {
            this.listener = listener;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
            // Get the layout inflater
            LayoutInflater inflater = getActivity().getLayoutInflater();
            Calendar cal = Calendar.getInstance();


            View dialog = inflater.inflate(R.layout.date_picker_dialog, null);
            final NumberPicker monthPicker = (NumberPicker) dialog.findViewById(R.id.picker_month);
            final NumberPicker yearPicker = (NumberPicker) dialog.findViewById(R.id.picker_year);

            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
            // The month picker counts 1–12, so the calendar's zero-based month gets +1; a saved
            // cMonth is already in 1–12.
            if (events.cMonth == 0) {
                monthPicker.setValue(cal.get(Calendar.MONTH) + 1);
            } else {
                monthPicker.setValue(events.cMonth);
            }

            int year = cal.get(Calendar.YEAR);
            yearPicker.setMinValue(year);
            yearPicker.setMaxValue(MAX_YEAR);
            if (events.cYear == 0) {
                yearPicker.setValue(year);
            } else {
                yearPicker.setValue(events.cYear);
            }


            // Blocking descendant focus keeps the pickers' inner text fields from taking focus and
            // raising the keyboard, so values change only by scrolling.
            monthPicker.setClickable(false);
            yearPicker.setClickable(false);
            monthPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            yearPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);


            String[] values = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
            // The twelve names line up with values 1–12; NumberPicker needs the array to cover
            // every value from min to max.
            monthPicker.setDisplayedValues(values);
            // Inflate and set the layout for the dialog
            // Pass null as the parent view because its going in the dialog layout
            builder.setView(dialog)
                    // Add action buttons
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                // Failures while hiding the keyboard are printed and ignored so
                                // the date still gets applied.
                                hideKeybord();
                                ((HomeActivity) getActivity()).hideKeybord();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            listener.onDateSet(null, 0, monthPicker.getValue(), yearPicker.getValue());

                            int month = monthPicker.getValue();
                            int year = yearPicker.getValue();
                            int day = DatePickerUtility.getDayOfMonth();

                            // Rejects a month earlier than the current one in the current year,
                            // leaving cMonth, cYear and mDate unchanged. With the current month at
                            // 5 after the +1, choosing 3 this year shows the toast, while choosing
                            // 5 or later, or any month of a later year, is accepted.
                            if (year == DatePickerUtility.getCurrentYear() && month < DatePickerUtility.getCurrentMonth() + 1) {
                                events.showToast(getActivity(), "Please Select Future Month and Year");
                            } else {

                                events.cMonth = monthPicker.getValue();
                                events.cYear = yearPicker.getValue();

                                // The current month keeps today's day of month; any other month
                                // starts at day 1, so choosing month 7 gives day 1.
                                if (month != DatePickerUtility.getCurrentMonth() + 1 || year != DatePickerUtility.getCurrentYear()) {
                                    day = 1;
                                }

                                // month − 1 turns the 1–12 picker value into the zero-based month
                                // that the date pickers here pass to formatCurrentDate, so month 7
                                // becomes 6; the result is parsed as yyyy/MM/dd and reformatted as
                                // in initView before reloading.
                                String dateString = DatePickerUtility.formatCurrentDate(year, month - 1, day);

                                events.mDate = DatePickerUtility.formating(DatePickerUtility.parsing(dateString, "yyyy/MM/dd"), "yyyy-MM-dd");
                                events.txtDateSelection.setText(DatePickerUtility.formating(DatePickerUtility.parsing(dateString, "yyyy/MM/dd"), "MMMM yyyy"));
                                events.callApi();
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancel only closes the dialog; nothing on the fragment changes.
                            MonthYearPickerDialog.this.getDialog().cancel();
                        }
                    });
            return builder.create();

        }

        /**
         * Hides the soft keyboard for whichever view has focus inside the dialog window; does
         * nothing when no view has focus.
         */
        private void hideKeybord() {
            View view = this.getDialog().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Same as the dialog's version, but for the focused view in the host activity's window.
     */
    private void hideKeybord() {

        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
