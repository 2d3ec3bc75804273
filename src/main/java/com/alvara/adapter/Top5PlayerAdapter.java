/*
 * Shows a ranking of top players under a single header row and opens a per-player points screen
 * when a row is tapped. Position 0 is the header, built from row_header_top_player with nothing
 * bound, and every later position maps to playerInfos at one less. The fragment replaces or
 * empties the list through addToList and clearList, each of which refreshes the whole
 * RecyclerView.
 */
package com.alvara.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.activity.ShowPlayerWisePointNewActivity;
import com.alvara.api_call.entities.RootPlayerInfo;
import com.alvara.fragment.Top5PlayerFragment;
import com.alvara.utils.ImageLoaderUtil;

import java.util.ArrayList;

public class Top5PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_ITEM = 1;
    private final int VIEW_HEADER = 0;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private Context context;

    private boolean showProgressView = false;
    /**
     * Indexed by adapter position minus one; when null or empty the adapter shows no rows at all.
     */
    private ArrayList<RootPlayerInfo.TopPlayerInfo> playerInfos;
    private Top5PlayerFragment frag;
    private String tournamentType = "1";


    private boolean AdminCreated;

    public void clearList() {
        // Empties the list object itself, so any other holder of the same list sees it emptied
        // too.
        playerInfos.clear();
        playerInfos.clear();
        notifyDataSetChanged();
    }

    public void addToList(ArrayList playerInfos) {
        // Replaces the held list with the given one rather than appending, so the full list must
        // be passed each time.
        this.playerInfos = playerInfos;
        notifyDataSetChanged();
    }


    public Top5PlayerAdapter(Context context, RecyclerView recyclerView, ArrayList<RootPlayerInfo.TopPlayerInfo> arrayList, boolean AdminCreated, Top5PlayerFragment frag, String tournemantType) {
        this.tournamentType = tournemantType;
        this.frag = frag;
        this.playerInfos = arrayList;
        this.AdminCreated = AdminCreated;
        this.context = context;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header for any non-empty list; getItemCount returns 0 for an empty
        // one, so no header appears then.
        if (position == 0) {
            return VIEW_HEADER;
        }
        return VIEW_ITEM;
    }

    public void showProgressView() {
        showProgressView = true;
        notifyDataSetChanged();
    }

    public void hideProgressBar() {
        showProgressView = false;
        notifyDataSetChanged();
    }

    public void setLoaded() {
        loading = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEW_ITEM) {

            // Create a new view.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_top_contest_players, parent, false);
            vh = new ViewHolder(v);
        }
        if (viewType == VIEW_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_header_top_player, parent, false);
            vh = new ViewHeader(v);
        }
        return vh;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Header holders skip this branch and get nothing bound.
        if (holder instanceof ViewHolder) {
            // Position 0 is the header row
            final int playerIndex = position - 1;
            // For example position 3 reads playerInfos.get(2), the third player.
            ImageLoaderUtil.PicassImagerLoader(playerInfos.get(playerIndex).getImage(), ((ViewHolder) holder).ivUser, null);

            ((ViewHolder) holder).tvName.setText(playerInfos.get(playerIndex).getFirstname() + " " + playerInfos.get(playerIndex).getLastname());
            ((ViewHolder) holder).tvPrice.setText(playerInfos.get(playerIndex).getTotalPoints() + "");
            ((ViewHolder) holder).tvRank.setText(playerInfos.get(playerIndex).getPosition() + "");
            ((ViewHolder) holder).rlv_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens ShowPlayerWisePointNewActivity for the tapped player with contestId,
                    // contestName, user_id and lineup as extras, using the playerIndex fixed when
                    // the row was bound.
                    Intent i = new Intent(context, ShowPlayerWisePointNewActivity.class);
                    i.putExtra("contestId", playerInfos.get(playerIndex).getContestId());
                    i.putExtra("contestName", playerInfos.get(playerIndex).getTitle());
                    i.putExtra("user_id", playerInfos.get(playerIndex).getUserId());
                    i.putExtra("lineup", playerInfos.get(playerIndex).getLineup());
                    context.startActivity(i);
                }
            });


        }
    }


    @Override
    public int getItemCount() {
        // One extra row for the header, so 5 players give 6 rows.
        if (playerInfos != null && playerInfos.size() > 0)
            return playerInfos.size() + 1;
        else return 0;
    }

    public static class ViewHeader extends RecyclerView.ViewHolder {


        public ViewHeader(View itemView) {
            super(itemView);
        }


    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvRank;
        private ImageView ivUser;
        private TextView tvName, tvPrice;

        private RelativeLayout rlv_root;

        public ViewHolder(View itemView) {
            super(itemView);

            tvRank = (TextView) itemView.findViewById(R.id.tvRank);
            ivUser = (ImageView) itemView.findViewById(R.id.ivUser);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            rlv_root = (RelativeLayout) itemView.findViewById(R.id.rlv_root);


        }


    }
}
