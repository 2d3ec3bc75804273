/*
 * Shows a user's contests as rows followed by one loading footer, and turns taps into screens for
 * the tournament, the contest leaderboard and the user's own lineup points. The footer row exists
 * whenever the list is non-empty but is visible only while the progress flag is set, which
 * showProgressView and hideProgressBar toggle before rebinding everything. Each row's look depends
 * on whether the contest is active and unlocked, treated as not yet started. Click handlers read
 * the contest at the position the row was bound to.
 */
package com.alvara.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.activity.Contest_Detail_Activity;
import com.alvara.activity.ShowPlayerWisePointNewActivity;
import com.alvara.activity.Tournament_View_Activity;
import com.alvara.api_call.entities.ContestInfo;
import com.alvara.api_call.entities.Match;
import com.alvara.interfaces.OnLoadMoreListener;
import com.alvara.utils.DateFormatter;
import com.alvara.utils.Prefs;
import com.alvara.viewHolder.ProgressViewHolder;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context = null;
    private ArrayList<ContestInfo> arrlst = null;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private int totalItemCount;
    private int lastVisibleItem;

    private boolean showProgressView = false;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private int visibleThreshold = 5;

    public ContestAdapter(Context context, ArrayList<ContestInfo> arrayList) {
        this.arrlst = arrayList;
        this.context = context;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Any position past the last contest is the footer; with 3 contests, positions 0 to 2 are
     * contest rows and 3 is the footer.
     */
    public int getItemViewType(int position) {
        return isPositionFooter(position) ? VIEW_PROG : VIEW_ITEM;
    }

    private boolean isPositionFooter(int position) {
        return position >= arrlst.size();
    }

    /**
     * Both toggles call notifyDataSetChanged because the footer's visibility is decided only in
     * onBindViewHolder.
     */
    public void showProgressView() {
        this.showProgressView = true;
        notifyDataSetChanged();
    }

    public void hideProgressBar() {
        this.showProgressView = false;
        notifyDataSetChanged();
    }

    public void setLoaded() {
        loading = false;
    }

    /**
     * Footer and contest rows inflate different layouts; the view type from getItemViewType picks
     * the holder, and onBindViewHolder tells them apart by class.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_PROG) {
            View view = LayoutInflater.from(context).inflate(R.layout.loading_footer, parent, false);
            vh = new ProgressViewHolder(view);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_contest, parent, false);
            vh = new ViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof com.alvara.viewHolder.ProgressViewHolder) {
            // Visible only while the flag is set; the size check repeats the rule of getItemCount,
            // which gives no footer row at all for an empty list.
            if (arrlst.size() != 0 && showProgressView) {
                ((com.alvara.viewHolder.ProgressViewHolder) holder).linMoreView.setVisibility(View.VISIBLE);
            } else {
                ((com.alvara.viewHolder.ProgressViewHolder) holder).linMoreView.setVisibility(View.GONE);
            }
        } else {
            ((ViewHolder) holder).tvTournamentDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Builds the tournament screen's extras: a JSON object with every match's home
                    // and away team ids in order, plus the first match's tournament id.
                    Intent i = new Intent(context, Tournament_View_Activity.class);
                    JSONArray jsonArray = new JSONArray();

                    // For two matches this yields [home1, away1, home2, away2]; a team playing in
                    // both matches is added twice.
                    for (Match match : arrlst.get(position).Match) {
                        jsonArray.put(match.homeTeamId);
                        jsonArray.put(match.awayTeamId);
                    }
                    // A contest with no matches makes get(0) throw inside this try, so the
                    // exception is printed and no screen opens.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("opta_team_uID", jsonArray);
                        jsonObject.put("tournament_id", arrlst.get(position).Match.get(0).tournamentId);
                        i.putExtra("contestId", arrlst.get(position).Contest.contestId);
                        i.putExtra("contestEntryFees", arrlst.get(position).Contest.entryFees);
                        i.putExtra("MatchArrayInContestInfo", (Serializable) arrlst.get(position));
                        i.putExtra("jsonData", jsonObject.toString());
                        i.putExtra("tournamentName",arrlst.get(position).Contest.title);
                        i.putExtra("ContestVirtualMoney", "000");
                        i.putExtra("isJoin", true);
                        i.putExtra("isLocked", true);
                        i.putExtra("allowJoin", View.GONE);
                        context.startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            ((ViewHolder) holder).tvJoinOrViewLeaderBoard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Others' lineups may be viewed only once the contest is inactive or locked;
                    // an active, unlocked contest passes false.
                    Intent i = new Intent(context, Contest_Detail_Activity.class);
                    i.putExtra("contestId", arrlst.get(position).Contest.contestId);
                    i.putExtra("lineup", arrlst.get(position).Contest.lineup);
                    if (arrlst.get(position).Contest.isActive && !arrlst.get(position).Contest.isLocked) {
                        i.putExtra("allowToShowOthersPlayer", false);
                    } else {
                        i.putExtra("allowToShowOthersPlayer", true);
                    }
                    i.putExtra("contestName", arrlst.get(position).Contest.title);
                    i.putExtra("Contest", (Serializable) arrlst.get(position));
                    context.startActivity(i);
                }
            });

            // Active and unlocked means not started: the rank label and value are hidden with
            // INVISIBLE, keeping their space, and the not-started note shows. Otherwise the rank
            // is shown, so position 3 prints "3". Both branches set all three views so a recycled
            // row does not keep the other state.
            if (arrlst.get(position).Contest.isActive && !arrlst.get(position).Contest.isLocked) {
                ((ViewHolder) holder).textRank.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).tvRank.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).tvContestHasNotStarted.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).tvRank.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).textRank.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tvContestHasNotStarted.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).tvRank.setText(arrlst.get(position).Contest.position + "");
            }

            // Tapping elsewhere on the row opens the points screen for this contest's lineup,
            // passing the user id stored in Prefs.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, ShowPlayerWisePointNewActivity.class);
                    i.putExtra("contestId", arrlst.get(position).Contest.contestId);
                    i.putExtra("contestName", arrlst.get(position).Contest.title);
                    i.putExtra("user_id", Prefs.getUserID(context));
                    i.putExtra("lineup", arrlst.get(position).Contest.lineup);
                    context.startActivity(i);
                }
            });
            ((ViewHolder) holder).tvTournamentTitle.setText(arrlst.get(position).Contest.title + "-" + arrlst.get(position).Contest.lineup);
            ((ViewHolder) holder).tvTournamentSize.setText(arrlst.get(position).Contest.joinedMembers + "/" + arrlst.get(position).Contest.numberOfEntries);
            ((ViewHolder) holder).tvTournamentTime.setText(DateFormatter.getDate_in_dd_mmm_time_formate(arrlst.get(position).Contest.firstMatchTime, arrlst.get(position).Contest.firstMatchTimezone));

        }
    }

    /**
     * One extra row for the footer when there are contests; a null or empty list gives 0 rows, so
     * neither contest rows nor the footer appear.
     */
    @Override
    public int getItemCount() {
        return (arrlst != null && arrlst.size() > 0) ? arrlst.size() + 1 : 0;
    }

    /**
     * Looks up all eight views once per inflated contest row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTournamentDetail, tvRank, textRank, tvContestHasNotStarted, tvTournamentTitle, tvTournamentSize, tvTournamentTime, tvJoinOrViewLeaderBoard;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTournamentDetail = itemView.findViewById(R.id.tvTournamentDetail);
            tvRank = itemView.findViewById(R.id.tvRank);
            textRank = itemView.findViewById(R.id.textRank);
            tvContestHasNotStarted = itemView.findViewById(R.id.tvContestHasNotStarted);
            tvTournamentTitle = itemView.findViewById(R.id.tvTournamentTitle);
            tvTournamentSize = itemView.findViewById(R.id.tvTournamentSize);
            tvTournamentTime = itemView.findViewById(R.id.tvTournamentTime);
            tvJoinOrViewLeaderBoard = itemView.findViewById(R.id.tvJoinOrViewLeaderBoard);
            // A TextView marquee scrolls only while the view is selected, so the title is selected
            // once here.
            tvTournamentTitle.setSelected(true);
        }
    }
}
