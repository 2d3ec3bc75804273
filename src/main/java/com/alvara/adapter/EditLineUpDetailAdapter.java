/*
 * Lists players for editing a lineup, with text filtering, and keeps the hosting
 * EditLineupActivity's state in step with each tap. Each row's button flips the player's
 * isSelected flag. Selecting a player charges its basePrice through the performOperation callback
 * ("CREDIT_REEDEM"), and deselecting refunds it ("CREDIT_ADD"). In "RemovePlayer" mode, tapping a
 * selected row makes that player captain by writing the activity's captainId. In any other mode,
 * selections are mirrored into the activity's newSelectedPlayerInfoArrayList. Balance, captain and
 * that list are all read or written through a cast of context, so the context must be an
 * EditLineupActivity.
 */
package com.alvara.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.activity.EditLineupActivity;
import com.alvara.api_call.entities.PlayerInfo;
import com.alvara.generalFunction.playerFilter;
import com.alvara.interfaces.performOperation;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.ImageLoaderUtil;
import com.alvara.utils.Prefs;

import java.util.ArrayList;

public class EditLineUpDetailAdapter extends RecyclerView.Adapter<EditLineUpDetailAdapter.ViewHolder>  implements Filterable {

    LayoutInflater inflater;
    /**
     * Receives the credit events with the price and the player whenever a selection really
     * changes.
     */
    performOperation handleRowClick;
    Context context;
    /**
     * Overwritten by the constructor; only the exact value "RemovePlayer" changes behaviour, and
     * every other value acts as add mode.
     */
    private String PerformOperation = "AddPlayer";

    /**
     * filteredArrayList holds the same PlayerInfo objects as the source list, so a toggled
     * isSelected is seen through both lists.
     */
    public EditLineUpDetailAdapter(Context context, ArrayList<PlayerInfo> arrayList, String PerformOperation, performOperation handleRowClick) {
        originalArraylist = arrayList;
        filteredArrayList = new ArrayList<>();
        filteredArrayList.addAll(originalArraylist);
        this.PerformOperation = PerformOperation;
        this.context = context;
        this.handleRowClick = handleRowClick;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Replacing the source also drops any filter result, showing every player until getFilter is
     * run again.
     */
    public void addToList(ArrayList arrayList){
        originalArraylist = arrayList;
        filteredArrayList = new ArrayList<>();
        filteredArrayList.addAll(originalArraylist);
        notifyDataSetChanged();
    }


    /**
     * Public criteria passed to playerFilter.filter together with the query text; set them before
     * calling filter() on the returned Filter.
     */
    public String FILTER_BY_PLAYER_NAME = "";
    public String FILTER_BY_PLAYER_POSITION = "";

    /**
     * originalArraylist is what filtering reads from; filteredArrayList is what the rows show and
     * what every position indexes.
     */
    private ArrayList<PlayerInfo> originalArraylist;
    private ArrayList<PlayerInfo> filteredArrayList;


    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // With a null or empty source, results stays null and publishResults leaves the
                // shown rows unchanged.
                FilterResults results = null;
                if (originalArraylist != null && originalArraylist.size() > 0) {
                    results = new FilterResults();
                    results.values = playerFilter.filter(originalArraylist, charSequence.toString(), FILTER_BY_PLAYER_NAME, FILTER_BY_PLAYER_POSITION,context);
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                if (filterResults != null) {
                    // The shown list is cleared and refilled in place rather than replaced, so the
                    // reference the click handlers use stays the same.
                    filteredArrayList.clear();
                    filteredArrayList.addAll((ArrayList) filterResults.values);
                    notifyDataSetChanged();
                }

            }
        };
    }




    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_edit_lineup_detail, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Before Jelly Bean only setBackgroundDrawable exists; setBackground is used from that
        // level onward.
        int sdk = Build.VERSION.SDK_INT;
        int ResId;
        // A selected player shows Remove on bg_remove; an unselected one shows Buy on bg_join.
        if (filteredArrayList.get(position).isSelected) {
            holder.tvClick.setText(context.getString(R.string.Remove));
            ResId = R.drawable.bg_remove;
        } else {
            ResId = R.drawable.bg_join;
            holder.tvClick.setText(context.getString(R.string.Buy));
        }
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
            holder.tvClick.setBackgroundDrawable(ContextCompat.getDrawable(context, ResId));
        } else {
            holder.tvClick.setBackground(ContextCompat.getDrawable(context, ResId));
        }
        // Outside "RemovePlayer" mode the captain marker views are never touched, so they keep
        // whatever visibility the layout gives them.
        if (PerformOperation.equals("RemovePlayer")) {
            if (filteredArrayList.get(position).playerUID.equals(((EditLineupActivity) context).captainId)) {
                holder.tvCaptaion.setVisibility(View.VISIBLE);
                holder.borderView.setVisibility(View.VISIBLE);
            } else {
                holder.tvCaptaion.setVisibility(View.GONE);
                holder.borderView.setVisibility(View.GONE);
            }
        }
        // Only in "RemovePlayer" mode, and only for a selected player, does a row tap set the
        // captain. The full refresh that follows moves the marker so just the new captain shows
        // it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PerformOperation.equals("RemovePlayer")) {
                    if (filteredArrayList.get(position).isSelected) {
                        ((EditLineupActivity) context).captainId = filteredArrayList.get(position).playerUID;
                        notifyDataSetChanged();
                    }
                }
            }
        });


        // A player with a null or empty image goes to loadPlayerImageWithInitiateCharacter instead
        // of loading by URL.
        if(filteredArrayList.get(position).image==null || filteredArrayList.get(position).image.equals("")){
            ImageLoaderUtil.loadPlayerImageWithInitiateCharacter(context, holder.ivPlayer, filteredArrayList.get(position));
        }else{
            ImageLoaderUtil.PicassImagerLoader(filteredArrayList.get(position).image, holder.ivPlayer,null);
        }
        holder.tvPlayerName.setText(filteredArrayList.get(position).firstName + " " + filteredArrayList.get(position).lastName);
        holder.tvPlayerPosition.setText(filteredArrayList.get(position).realPosition);
        // basePrice is text here, but the click handler parses it with Integer.valueOf, so it must
        // hold a whole number.
        holder.tvPrice.setText(filteredArrayList.get(position).basePrice);
        holder.tvClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // toggle the selection; a purchase is undone when the balance is too low
                filteredArrayList.get(position).isSelected = !filteredArrayList.get(position).isSelected;

                // For example, with a balance of 50 and a basePrice of "60", selecting flips the
                // flag to true, 50 < 60 shows the toast, and the flag goes back to false with no
                // callback. With a balance of 80, the else branch sends CREDIT_REEDEM for 60.
                if (filteredArrayList.get(position).isSelected && ((EditLineupActivity) context).userVirtualCurrentBalance < Integer.valueOf(filteredArrayList.get(position).basePrice)) {
                    AlertUtils.showToast(context, context.getString(R.string.valid_not_enough_money));
                    filteredArrayList.get(position).isSelected = false;
                } else {

                    if (filteredArrayList.get(position).isSelected) {
                        handleRowClick.getClick(Prefs.CREDIT_REEDEM, Integer.valueOf(filteredArrayList.get(position).basePrice), filteredArrayList.get(position));
                    } else {
                        // Deselecting the current captain resets captainId to "-1", so no row
                        // matches it any more.
                        if (((EditLineupActivity) context).captainId.equals(filteredArrayList.get(position).playerUID)) {
                            ((EditLineupActivity) context).captainId = "-1";
                        }
                        handleRowClick.getClick(Prefs.CREDIT_ADD, Integer.valueOf(filteredArrayList.get(position).basePrice), filteredArrayList.get(position));
                    }
                    // Only in add mode does the activity's list of newly selected players follow
                    // the toggle.
                    if (!PerformOperation.equals("RemovePlayer")) {

                        if (filteredArrayList.get(position).isSelected) {
                            // Removing before adding keeps a player in the list at most once, even
                            // after repeated select taps.
                            if (((EditLineupActivity) context).newSelectedPlayerInfoArrayList.contains(filteredArrayList.get(position))) {
                                ((EditLineupActivity) context).newSelectedPlayerInfoArrayList.remove(filteredArrayList.get(position));
                            }
                            ((EditLineupActivity) context).newSelectedPlayerInfoArrayList.add(filteredArrayList.get(position));
                        } else {
                            ((EditLineupActivity) context).newSelectedPlayerInfoArrayList.remove(filteredArrayList.get(position));
                        }

                    }
                    // Rebinds every row so button text, backgrounds and captain markers reflect
                    // the new state; the too-low-balance path skips this, because the flag ends
                    // where it started.
                    notifyDataSetChanged();


                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts only the filtered players, so positions in onBindViewHolder always index
        // filteredArrayList.
        return filteredArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCaptaion, tvPlayerName, tvPlayerPosition, tvPrice;
        ImageView ivPlayer;
        TextView tvClick;
        View borderView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCaptaion = (TextView) itemView.findViewById(R.id.tvCaptaion);
            borderView = (View) itemView.findViewById(R.id.borderView);
            ivPlayer = (ImageView) itemView.findViewById(R.id.ivPlayer);
            tvClick = (TextView) itemView.findViewById(R.id.tvClick);
            tvPlayerName = (TextView) itemView.findViewById(R.id.tvPlayerName);
            // The position text goes into the view with id tvType.
            tvPlayerPosition = (TextView) itemView.findViewById(R.id.tvType);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            // Marks the name view selected, which a TextView needs before a marquee ellipsize will
            // scroll.
            tvPlayerName.setSelected(true);
        }
    }
}
