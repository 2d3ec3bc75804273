/*
 * A RecyclerView adapter that shows a list of contests as rows, followed by one footer row that
 * can show a loading indicator. Two lists are kept: originalArraylist is the source, and
 * filteredArrayList is what gets displayed and what every bind, click handler and position index
 * reads. The filter rebuilds the displayed list from the source. The scroll listener asks for more
 * data once near the end, and the caller must call setLoaded to re-arm it. Join and detail taps
 * build a JSON payload from the contest's matches and start an activity, recording the contest's
 * passcode values in the static fields just before starting it.
 */
package com.alvara.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.activity.ChooseFormationActivity;
import com.alvara.activity.Tournament_View_Activity;
import com.alvara.api_call.entities.ContestInfo;
import com.alvara.api_call.entities.Match;
import com.alvara.dialog.DialogContestPasscode;
import com.alvara.fragment.TournamentFragment;
import com.alvara.interfaces.OnLoadMoreListener;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.DateFormatter;
import com.alvara.utils.Logger;
import com.alvara.utils.Prefs;
import com.alvara.viewHolder.ProgressViewHolder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class TournamentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Filterable {
    /**
     * Static, so shared by every adapter instance; the join and detail paths overwrite it with the
     * last chosen contest's values right before starting an activity.
     */
    public static boolean isPasscode;
    public static String passCode;
    /**
     * At most one popup is kept; showPopUpView dismisses the previous one before creating a new
     * one.
     */
    PopupWindow window;
    /**
     * VIEW_ITEM marks contest rows; VIEW_PROG marks the single footer row at the position just
     * past the last contest.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private TournamentFragment frag;
    /**
     * Only decides whether the footer's content is visible during binding; the footer row itself
     * always exists while the list is non-empty.
     */
    private boolean showProgressView=false;
    /**
     * Load-more fires when the last visible position is within this many rows of the item count,
     * which includes the footer row.
     */
    private int visibleThreshold = 5;
    /**
     * Holds the caller's list by reference, not a copy, so clearing it here also empties the
     * caller's list.
     */
    private ArrayList<ContestInfo> originalArraylist;
    /**
     * The displayed list, always a separate ArrayList filled from the source or from filter
     * results.
     */
    private ArrayList<ContestInfo> filteredArrayList;
    private int lastVisibleItem, totalItemCount;
    /**
     * Gate for the scroll trigger: true from the moment onLoadMore is requested until setLoaded is
     * called.
     */
    private boolean loading;
    private boolean AdminCreated;
    /**
     * Compared with Prefs.TOURNAMENT_TYPE_DAILY_FANTASY during binding to decide between the Join
     * button and the share icon.
     */
    private String tournamentType = "1";
    private Context context;
    private OnLoadMoreListener onLoadMoreListener;


    /**
     * The displayed list starts as a full copy of the source. The scroll listener is attached only
     * when the layout manager is a LinearLayoutManager or a subclass; with any other manager,
     * load-more never fires.
     */
    public TournamentAdapter(Context context, RecyclerView recyclerView,ArrayList<ContestInfo> contestInfoList, boolean AdminCreated, TournamentFragment frag, final String tournemantType) {
        this.tournamentType = tournemantType;
        this.frag = frag;
        originalArraylist = contestInfoList;
        filteredArrayList = new ArrayList<>();
        filteredArrayList.addAll(originalArraylist);
        this.AdminCreated = AdminCreated;
        this.context = context;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // No scroll direction is checked, so any scroll event can fire it. Example:
                    // with 20 items plus the footer, totalItemCount is 21; once the last visible
                    // position reaches 16, 21 <= 16 + 5 holds and load-more is requested.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so no further request is made
                        // until setLoaded clears it.
                        loading = true;
                    }
                }
            });
        }
    }
    /**
     * Empties both lists, so getItemCount becomes 0 and the footer row disappears as well.
     */
    public void clearList()
    {
        filteredArrayList.clear();
        originalArraylist.clear();
        notifyDataSetChanged();
    }
    /**
     * Replaces the source with the given list, held by reference, and rebuilds the displayed copy
     * from it. Nothing is appended, and any active filter text is not reapplied. The raw ArrayList
     * parameter is used unchecked as a list of ContestInfo.
     */
    public void addToList(ArrayList contestInfoList)
    {
        this.originalArraylist=contestInfoList;
        this.filteredArrayList=new ArrayList<>();
        this.filteredArrayList.addAll(originalArraylist);
        notifyDataSetChanged();
    }
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
    @Override
    public int getItemViewType(int position) {
        // Because getItemCount adds one row, the position equal to the displayed list's size is
        // the footer. Example: with 10 contests, position 10 is VIEW_PROG.
        return position >= filteredArrayList.size() ? VIEW_PROG : VIEW_ITEM;
    }

    /**
     * Rebinds all rows so the footer picks up the flag; the footer still stays hidden while the
     * displayed list is empty.
     */
    public void showProgressView(){
        showProgressView=true;
        notifyDataSetChanged();
    }

    public void hideProgressBar(){
        showProgressView=false;
        notifyDataSetChanged();
    }

    /**
     * Must be called once a requested page has loaded; until then the scroll listener will not
     * request another.
     */
    public void setLoaded() {
        loading = false;
    }

    /**
     * Anchors a share/delete popup under the share icon. Share sends a plain-text chooser intent
     * with the contest name in the subject and the app name as the body. Delete hands the contest
     * id to the fragment's delete call.
     */
    private void showPopUpView( View v, final String contestId ,final String contestName) {
        if (window != null)
            window.dismiss();


        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = inflater.inflate(R.layout.dialog_share_delete, null);
        window = new PopupWindow(popUpView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        Rect loc = locateView(v);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // Converts 120dp to pixels for the current screen density. For example, at density 2.0
        // this gives 240px.
        float pxDp = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 120.0f, context.getResources()
                        .getDisplayMetrics());
        // Places the popup's top-left corner at the anchor's bottom edge, shifted left by that
        // pixel amount from the anchor's left edge, in screen coordinates.
        window.showAtLocation(v, Gravity.LEFT | Gravity.TOP, loc.left - (int) pxDp, loc.bottom);

        final TextView tvShare = (TextView) popUpView.findViewById(R.id.tvShare);
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = context.getString(R.string.app_name);
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "visit contest "+contestName);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                window.dismiss();
            }
        });
        TextView tvDelete = (TextView) popUpView.findViewById(R.id.tvDelete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
                frag.callApiForDeleteContest(contestId);
            }
        });
    }

    /**
     * Returns the view's bounds in screen coordinates, or null for a null view or when
     * getLocationOnScreen throws a NullPointerException.
     */
    public Rect locateView(View v) {
        int[] loc_int = new int[2];
        if (v == null) return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }

        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();

        return location;
    }


    @Override
    public Filter getFilter() {


        // Filter runs performFiltering on a worker thread and publishResults on the UI thread.
        // Only publishResults touches the displayed list and notifies the adapter.
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence filteredText) {
                FilterResults results = null;
                ArrayList<ContestInfo> filteredContests = null;
                // When the source is null or empty, results stay null, and publishResults then
                // leaves the displayed list unchanged.
                if (originalArraylist != null && originalArraylist.size() > 0) {
                    results = new FilterResults();
                    if (TextUtils.isEmpty(filteredText)) {
                        // An empty query passes the source list itself; publishResults copies it
                        // into the displayed list, so the two never become the same object.
                        results.values = originalArraylist;
                    } else {
                        filteredContests = new ArrayList<ContestInfo>();
                        for (int i = 0; i < originalArraylist.size(); i++) {
                            // The title is compared case-insensitively. joinedMembers and
                            // entryFees are searched with the lowercased query without lowercasing
                            // them, as plain substrings. Example: query "Cup" matches the title
                            // "World Cup", and query "5" matches an entry fee of "50".
                            if (originalArraylist.get(i).Contest.title.toLowerCase().contains(filteredText.toString().toLowerCase())
                                    || originalArraylist.get(i).Contest.joinedMembers.contains(filteredText.toString().toLowerCase())
                                    || originalArraylist.get(i).Contest.entryFees.contains(filteredText.toString().toLowerCase())) {
                                filteredContests.add(originalArraylist.get(i));
                            }
                        }
                        results.values = filteredContests;
                    }
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                if (filterResults != null) {
                    // Clearing first and then adding keeps the same displayed list object that the
                    // rest of the adapter holds.
                    filteredArrayList.clear();
                    filteredArrayList.addAll((ArrayList<ContestInfo>) filterResults.values);
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer inflates loading_footer; every other position gets a contest row.
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_PROG) {
            View view = LayoutInflater.from(context).inflate(R.layout.loading_footer, parent, false);
            vh = new ProgressViewHolder(view);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_tournament, parent, false);
            vh = new ViewHolder(v);
        }
        return vh;
    }


    /**
     * Caches the row's views so binding avoids repeated findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTournamentWinPrice;
        TextView tvGauranted;
        ImageView ivShareOption;

        LinearLayout llRow;
        TextView tvTournamentParticipateMoney, tvJoin, tvTournamentDetail, tvTournamentTitle, tvTournamentSize,
                tvTournamentTime;
        ImageView imgOneVsAll;

        public ViewHolder(View itemView) {
            super(itemView);
            tvGauranted = (TextView) itemView.findViewById(R.id.tvGauranted);
            ivShareOption = (ImageView) itemView.findViewById(R.id.ivShareOption);

            llRow = (LinearLayout) itemView.findViewById(R.id.llRow);
            tvTournamentParticipateMoney = (TextView) itemView.findViewById(R.id.tvTournamentParticipateMoney);
            tvJoin = (TextView) itemView.findViewById(R.id.tvJoin);
            tvTournamentDetail = (TextView) itemView.findViewById(R.id.tvTournamentDetail);
            tvTournamentTitle = (TextView) itemView.findViewById(R.id.tvTournamentTitle);
            tvTournamentSize = (TextView) itemView.findViewById(R.id.tvTournamentSize);
            tvTournamentTime = (TextView) itemView.findViewById(R.id.tvTournamentTime);
            imgOneVsAll = (ImageView) itemView.findViewById(R.id.imgOneVsAll);
            // The selected state is what lets a TextView with marquee ellipsizing scroll its text.
            tvTournamentTitle.setSelected(true);
        }
    }

    /**
     * Join path used after a passcode has been accepted. It rechecks the locked and joined states,
     * then compares balance with the entry fee. Both values are parsed with Integer.valueOf, so
     * both must be integer strings. On success it starts ChooseFormationActivity with the contest
     * extras.
     */
    private void onJoin(int position){
        if (filteredArrayList.get(position).Contest.isLocked) {
            AlertUtils.showToast(context, context.getString(R.string.valid_already_locked));
        } else if (filteredArrayList.get(position).Contest.isJoin) {
            AlertUtils.showToast(context, context.getString(R.string.valid_already_join));
        } else {
            // Example: with a balance of "100" and a fee of "50", the formation screen opens; with
            // a fee of "150", a not-enough-money toast is shown instead.
            if (Integer.valueOf(Prefs.getUserBalance(context)) >= Integer.valueOf(filteredArrayList.get(position).Contest.entryFees)) {
                final Intent i = new Intent(context, ChooseFormationActivity.class);
                JSONArray jsonArray = new JSONArray();
                // Collects team ids in match order, home then away. Example: two matches give
                // [home1, away1, home2, away2].
                for (Match data : filteredArrayList.get(position).Match) {
                    jsonArray.put(data.homeTeamId);
                    jsonArray.put(data.awayTeamId);
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("opta_team_uID", jsonArray);
                    // Takes the tournament id from the first match. With an empty match list,
                    // get(0) throws inside the try, so the stack trace is printed and no activity
                    // starts.
                    jsonObject.put("tournament_id", filteredArrayList.get(position).Match.get(0).tournamentId);
                    i.putExtra("contestId", filteredArrayList.get(position).Contest.contestId);
                    i.putExtra("contestEntryFees", filteredArrayList.get(position).Contest.entryFees);
                    i.putExtra("MatchArrayInContestInfo", filteredArrayList.get(position));
                    i.putExtra("jsonData", jsonObject.toString());
                    i.putExtra("tournamentName", filteredArrayList.get(position).Contest.title);
                    i.putExtra("ContestVirtualMoney", frag.ContestVirtualMoney);
                    i.putExtra("is_pass_code", filteredArrayList.get(position).Contest.is_pass_code);
                    i.putExtra("pass_code", filteredArrayList.get(position).Contest.pass_code);
                    // The static fields are written just before the activity starts, so they hold
                    // this contest's values when the new screen opens.
                    passCode=filteredArrayList.get(position).Contest.pass_code;
                    isPasscode=filteredArrayList.get(position).Contest.is_pass_code;
                    context.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AlertUtils.showToast(context, context.getString(R.string.valid_not_enough_money));
            }
        }
    }

    /**
     * The footer shows its content only if contests exist and showProgressView is set. Each click
     * listener captures the bound position and reads filteredArrayList at click time, so it uses
     * whatever contest then sits at that index.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Logger.i("progress view"+showProgressView);
        if (holder instanceof ProgressViewHolder) {
            if (filteredArrayList.size() != 0 && showProgressView)
                ((ProgressViewHolder) holder).linMoreView.setVisibility(View.VISIBLE);
            else
                ((ProgressViewHolder) holder).linMoreView.setVisibility(View.GONE);
        } else {

            // The one-vs-all image is shown only for contests flagged is_play_with_celebrity.
            if (filteredArrayList.get(position).Contest.is_play_with_celebrity){
                ((ViewHolder) holder).imgOneVsAll.setVisibility(View.VISIBLE);
            }else{
                ((ViewHolder) holder).imgOneVsAll.setVisibility(View.GONE);
            }

            // Join is shown, and the share icon hidden, for admin-created lists, for the
            // daily-fantasy type, for admin contests, and for contests owned by another user. Only
            // the current user's own non-admin contests in other list types get the share/delete
            // icon.
            if (AdminCreated || (Prefs.TOURNAMENT_TYPE_DAILY_FANTASY.equals(tournamentType)) || filteredArrayList.get(position).Contest.isAdmin || (!filteredArrayList.get(position).Contest.userId.equals(Prefs.getUserID(context)))) {
                ((ViewHolder) holder).tvJoin.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).ivShareOption.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).tvJoin.setVisibility(View.GONE);
                ((ViewHolder) holder).ivShareOption.setVisibility(View.VISIBLE);
            }

            ((ViewHolder) holder).ivShareOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopUpView(((ViewHolder) holder).ivShareOption,filteredArrayList.get(position).Contest.contestId,filteredArrayList.get(position).Contest.title);
                }
            });

            ((ViewHolder) holder).tvJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Order of checks: locked, then already joined, then passcode, and only then
                    // the direct balance check.
                    if (filteredArrayList.get(position).Contest.isLocked) {
                        AlertUtils.showToast(context, context.getString(R.string.valid_already_locked));
                    } else if (filteredArrayList.get(position).Contest.isJoin) {
                        AlertUtils.showToast(context, context.getString(R.string.valid_already_join));
                    }else if (filteredArrayList.get(position).Contest.is_pass_code){
                        // show dialog for passcode here
                        DialogContestPasscode dialogContestPasscode = new DialogContestPasscode((Activity) context);
                        // The dialog receives the expected passcode. onJoin runs only when the
                        // dialog reports it valid, and onJoin repeats the locked, joined and
                        // balance checks.
                        dialogContestPasscode.setPasscodeListener(new DialogContestPasscode.PasscodeListener() {
                            @Override
                            public void onCheck(boolean isPasscodeValid) {
                                if (isPasscodeValid){
                                    // call join function
                                    onJoin(position);
                                }
                            }
                        });
                        dialogContestPasscode.setmPassCode(filteredArrayList.get(position).Contest.pass_code);
                        dialogContestPasscode.create();
                        dialogContestPasscode.show();

                    }
                    else {
                        // Without a passcode, the same balance check, payload and extras as onJoin
                        // are built inline here.
                        if (Integer.valueOf(Prefs.getUserBalance(context)) >= Integer.valueOf(filteredArrayList.get(position).Contest.entryFees)) {
                            final Intent i = new Intent(context, ChooseFormationActivity.class);
                            JSONArray jsonArray = new JSONArray();
                            for (Match data : filteredArrayList.get(position).Match) {
                                jsonArray.put(data.homeTeamId);
                                jsonArray.put(data.awayTeamId);
                            }
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("opta_team_uID", jsonArray);
                                jsonObject.put("tournament_id", filteredArrayList.get(position).Match.get(0).tournamentId);
                                i.putExtra("contestId", filteredArrayList.get(position).Contest.contestId);
                                i.putExtra("contestEntryFees", filteredArrayList.get(position).Contest.entryFees);
                                i.putExtra("MatchArrayInContestInfo", filteredArrayList.get(position));
                                i.putExtra("jsonData", jsonObject.toString());
                                i.putExtra("tournamentName", filteredArrayList.get(position).Contest.title);
                                i.putExtra("ContestVirtualMoney", frag.ContestVirtualMoney);
                                i.putExtra("is_pass_code", filteredArrayList.get(position).Contest.is_pass_code);
                                i.putExtra("pass_code", filteredArrayList.get(position).Contest.pass_code);
                                passCode=filteredArrayList.get(position).Contest.pass_code;
                                isPasscode=filteredArrayList.get(position).Contest.is_pass_code;
                                context.startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            AlertUtils.showToast(context, context.getString(R.string.valid_not_enough_money));
                        }


                    }

                }
            });
            ((ViewHolder) holder).tvTournamentDetail.setOnClickListener(new View.OnClickListener() {
                // Details open regardless of balance or locked state. Besides the join extras,
                // they pass isJoin, isLocked and View.VISIBLE as allowJoin.
                @Override
                public void onClick(View view) {
                    final Intent i = new Intent(context, Tournament_View_Activity.class);
                    JSONArray jsonArray = new JSONArray();
                    for (Match data : filteredArrayList.get(position).Match) {
                        jsonArray.put(data.homeTeamId);
                        jsonArray.put(data.awayTeamId);
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("opta_team_uID", jsonArray);
                        // As in the join path, an empty match list makes get(0) throw inside the
                        // try, so the details screen does not open.
                        jsonObject.put("tournament_id", filteredArrayList.get(position).Match.get(0).tournamentId);
                        i.putExtra("contestId", filteredArrayList.get(position).Contest.contestId);
                        i.putExtra("contestEntryFees", filteredArrayList.get(position).Contest.entryFees);
                        i.putExtra("MatchArrayInContestInfo", filteredArrayList.get(position));
                        i.putExtra("jsonData", jsonObject.toString());
                        i.putExtra("tournamentName", filteredArrayList.get(position).Contest.title);
                        i.putExtra("ContestVirtualMoney", frag.ContestVirtualMoney);
                        i.putExtra("isJoin", filteredArrayList.get(position).Contest.isJoin);
                        i.putExtra("isLocked", filteredArrayList.get(position).Contest.isLocked);
                        i.putExtra("allowJoin", View.VISIBLE);
                        i.putExtra("is_pass_code", filteredArrayList.get(position).Contest.is_pass_code);
                        i.putExtra("pass_code", filteredArrayList.get(position).Contest.pass_code);
                        passCode=filteredArrayList.get(position).Contest.pass_code;
                        isPasscode=filteredArrayList.get(position).Contest.is_pass_code;
                        context.startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // setBackground exists only from API 16 (JELLY_BEAN); older devices use the older
            // setBackgroundDrawable.
            int sdk = Build.VERSION.SDK_INT;
            if (filteredArrayList.get(position).Contest.isLocked) {
                // A locked contest gets the remove background and the Locked label, whether or not
                // the user has joined.
                int imageId = R.drawable.bg_remove;
                ((ViewHolder) holder).tvJoin.setText(context.getString(R.string.Locked));
                if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                    ((ViewHolder) holder).tvJoin.setBackground(ContextCompat.getDrawable(context, imageId));
                } else {
                    ((ViewHolder) holder).tvJoin.setBackgroundDrawable(ContextCompat.getDrawable(context, imageId));
                }
            } else {
                int imageId = R.drawable.bg_join;
                if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                    ((ViewHolder) holder).tvJoin.setBackground(ContextCompat.getDrawable(context, imageId));
                } else {
                    ((ViewHolder) holder).tvJoin.setBackgroundDrawable(ContextCompat.getDrawable(context, imageId));
                }
                ((ViewHolder) holder).tvJoin.setText(context.getString(R.string.Join));
                // An unlocked contest shows Joined instead of Join once the user has joined it.
                if (filteredArrayList.get(position).Contest.isJoin) {
                    ((ViewHolder) holder).tvJoin.setText(context.getString(R.string.Joined));
                } else {
                    ((ViewHolder) holder).tvJoin.setText(context.getString(R.string.Join));
                }
            }
            // INVISIBLE rather than GONE keeps the guaranteed label's space, so the row layout
            // does not shift between contests.
            if (filteredArrayList.get(position).Contest.isGuaranteed) {
                ((ViewHolder) holder).tvGauranted.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).tvGauranted.setVisibility(View.INVISIBLE);
            }
            // Formats the fee with the default locale's grouping. Example: "1500" displays as
            // "1,500" in a US locale. The fee must parse as an integer.
            NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
            String st = nf.format(Integer.valueOf(filteredArrayList.get(position).Contest.entryFees));
            ((ViewHolder) holder).tvTournamentParticipateMoney.setText(st);
            ((ViewHolder) holder).tvTournamentTitle.setText(filteredArrayList.get(position).Contest.title);
            ((ViewHolder) holder).tvTournamentSize.setText(filteredArrayList.get(position).Contest.joinedMembers + "/" + filteredArrayList.get(position).Contest.numberOfEntries);

            ((ViewHolder) holder).tvTournamentTime.setText(
                    DateFormatter.getDate_in_dd_mmm_time_formate(filteredArrayList.get(position).Contest.firstMatchTime,
                            filteredArrayList.get(position).Contest.firstMatchTimezone));
        }
    }

    /**
     * Adds one row for the footer. For example, 10 contests give 11 rows, while an empty or null
     * list gives 0, so no footer is shown.
     */
    @Override
    public int getItemCount() {
        return (filteredArrayList != null && filteredArrayList.size() > 0) ? filteredArrayList.size() + 1 : 0;
    }
}
