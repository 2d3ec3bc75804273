/*
 * Shows one row per player from a contest detail response, with the player's photo, full name,
 * position and points. The constructor keeps the caller's list and context, onCreateViewHolder
 * inflates a row_playerwise_point row, and onBindViewHolder fills it from the list entry at the
 * same position, so the row count is the list size.
 */
package com.alvara.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.api_call.entities.MyContestDetailResponse;
import com.alvara.utils.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * Simple RecyclerView.Adapter that binds each item's data to the list item views.
 */
public class PlayerWisePointAdapter extends RecyclerView.Adapter<PlayerWisePointAdapter.ViewHolder> {
    private Context context;

    /**
     * Assigned directly from the constructor argument, so the adapter reads the caller's own list
     * object.
     */
    private ArrayList<MyContestDetailResponse.Data.PlayerInfo> arrlst;

    public PlayerWisePointAdapter(Context context, ArrayList<MyContestDetailResponse.Data.PlayerInfo> arrlst) {
        this.arrlst = arrlst;
        this.context = context;
    }


    @Override
    public PlayerWisePointAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_playerwise_point, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PlayerWisePointAdapter.ViewHolder holder, final int position) {
        ImageLoaderUtil.PicassImagerLoader(arrlst.get(position).image, holder.ivPlayer, null);
        // A non-empty image URL is loaded into the photo; an empty one falls back to a picture
        // built from the player entry by loadPlayerImageWithInitiateCharacter, which is why the
        // constructor keeps the context.
        if (!arrlst.get(position).image.equals("")) {
            ImageLoaderUtil.PicassImagerLoader(arrlst.get(position).image, holder.ivPlayer, null);
        } else {
            ImageLoaderUtil.loadPlayerImageWithInitiateCharacter(context, holder.ivPlayer, arrlst.get(position));
        }

        // First and last name are joined by a single space.
        holder.tvPlayerName.setText(arrlst.get(position).firstName + " " + arrlst.get(position).lastName);

        holder.tvPrice.setText(arrlst.get(position).points);
        holder.tvType.setText(arrlst.get(position).realPosition);

    }

    @Override
    public int getItemCount() {
        return arrlst.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPlayerName,tvType,tvPrice;
        ImageView ivPlayer;

        public ViewHolder(View itemView) {
            super(itemView);
// The four row views are looked up once per holder, so binding does not search the layout again on
// every scroll.
tvPlayerName=(TextView)itemView.findViewById(R.id.tvPlayerName);
            tvType=(TextView)itemView.findViewById(R.id.tvType);
            tvPrice=(TextView)itemView.findViewById(R.id.tvPrice);
            ivPlayer=(ImageView)itemView.findViewById(R.id.ivPlayer);
        }




    }
}
