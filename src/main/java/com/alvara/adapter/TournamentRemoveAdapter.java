/*
 * Shows a list of players with a toggle button on each row, and lets the user pick players and a
 * captain while keeping the hosting screen's selection state in step. Rows come from
 * filteredArrayList, which getFilter refills from originalArraylist through playerFilter.filter
 * using the typed text plus the public name and position criteria. getView binds each row and
 * installs two click handlers. Tapping the button flips the player's isSelected flag, checks the
 * price against the activity's virtual balance and reports the change through handleRowClick.
 * Tapping the row makes a selected player the captain. The context must be a
 * Tournamnet_Detail_Activity, since getView casts it to read and write captaionId,
 * userCurrentVirtualBalance and selectedPlayerInfoArrayList.
 */
package com.alvara.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.activity.Tournamnet_Detail_Activity;
import com.alvara.api_call.entities.PlayerInfo;
import com.alvara.generalFunction.playerFilter;
import com.alvara.interfaces.performOperation;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.ImageLoaderUtil;
import com.alvara.utils.Prefs;

import java.util.ArrayList;

// User Remove Tournament adapter
public class TournamentRemoveAdapter extends BaseAdapter implements Filterable {
    LayoutInflater inflater;
    /**
     * Extra criteria handed to playerFilter.filter together with the typed text; they are public
     * so the caller can set them before calling getFilter().filter(...), and both start as empty
     * strings.
     */
    public String FILTER_BY_PLAYER_NAME = "", FILTER_BY_PLAYER_POSITION = "";
    // Global activity reference
    private Context context;
    /**
     * Mode string: when it equals "RemovePlayer", the button handler skips updating the activity's
     * selectedPlayerInfoArrayList.
     */
    String PerformOperation;
    performOperation handleRowClick;
    /**
     * The caller's list is kept as the source for filtering, and the visible list starts as a full
     * copy of it. Both therefore hold the same PlayerInfo objects, so a flag flipped on a visible
     * row is seen in the source too. originalArraylist must not be null here because addAll reads
     * it.
     */
    public TournamentRemoveAdapter(Context context, ArrayList<PlayerInfo> originalArraylist, performOperation handleRowClick, String PerformOperation) {
        this.originalArraylist = originalArraylist;
        this.filteredArrayList = new ArrayList<>();
        this.filteredArrayList.addAll(this.originalArraylist);
        this.PerformOperation = PerformOperation;
        this.context = context;
        this.handleRowClick = handleRowClick;
        inflater = (LayoutInflater.from(context));

    }

    private ArrayList<PlayerInfo> originalArraylist, filteredArrayList;

    @Override
    public int getCount() {
        // A null visible list counts as empty.
        return filteredArrayList == null ? 0 : filteredArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change whenever the filter changes the visible list.
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence filteredText) {
                // With no source players the result stays null, and publishResults then leaves the
                // visible rows untouched.
                FilterResults results = null;
                if (originalArraylist != null && originalArraylist.size() > 0) {
                    results = new FilterResults();
                    results.values = playerFilter.filter(originalArraylist, filteredText.toString(), FILTER_BY_PLAYER_NAME, FILTER_BY_PLAYER_POSITION, context);

                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                if (filterResults != null) {
                    // The existing list is refilled in place rather than replaced, because
                    // getCount and getView read this same field.
                    filteredArrayList.clear();
                    filteredArrayList.addAll((ArrayList<PlayerInfo>) filterResults.values);
                    TournamentRemoveAdapter.this.notifyDataSetChanged();
                }
            }

        };
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // The row's views are inflated and cached only for a new row; a recycled row brings its
        // ViewHolder in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.row_user_tournament, viewGroup, false);
            holder = new ViewHolder();
            holder.borderView = view.findViewById(R.id.borderView);
            holder.tvClick = (TextView) view.findViewById(R.id.tvClick);
            holder.ivPlayer = (ImageView) view.findViewById(R.id.ivPlayer);
            holder.tvPlayerName = (TextView) view.findViewById(R.id.tvPlayerName);
            holder.tvPlayerPosition = (TextView) view.findViewById(R.id.tvPlayerPosition);
            holder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            holder.tvCaptaion=(TextView) view.findViewById(R.id.tvCaptaion);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        int sdk = Build.VERSION.SDK_INT;
        // The button starts as Buy on the join background; a selected player switches both to
        // Remove.
        int drawable = R.drawable.bg_join;
        if (filteredArrayList.get(position).isSelected) {
            holder.tvClick.setText(context.getString(R.string.Remove));
            drawable=R.drawable.bg_remove;
        } else {

            holder.tvClick.setText(context.getString(R.string.Buy));
        }

        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use
        // setBackgroundDrawable.
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {

            holder.tvClick.setBackgroundDrawable(ContextCompat.getDrawable(context, drawable));

        } else {
            holder.tvClick.setBackground(ContextCompat.getDrawable(context, drawable));

        }
        ImageLoaderUtil.PicassImagerLoader(filteredArrayList.get(position).image, holder.ivPlayer,null);
        holder.tvPlayerName.setText(filteredArrayList.get(position).firstName + " " + filteredArrayList.get(position).lastName);
        holder.tvPlayerPosition.setText(filteredArrayList.get(position).realPosition);
        holder.tvPrice.setText(filteredArrayList.get(position).basePrice);
        // The badge and border show only for the player whose UID matches the activity's
        // captaionId. Both branches set visibility so that a recycled row does not keep another
        // player's badge.
        if(filteredArrayList.get(position).playerUID.equals(((Tournamnet_Detail_Activity)context).captaionId)){
            holder.tvCaptaion.setVisibility(View.VISIBLE);
            holder.borderView.setVisibility(View.VISIBLE);
        }else{
            holder.tvCaptaion.setVisibility(View.GONE);
            holder.borderView.setVisibility(View.GONE);
        }
        // Tapping the row of a selected player makes that player captain, and the redraw hides the
        // previous captain's badge. Unselected rows ignore the tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(filteredArrayList.get(position).isSelected) {
                    ((Tournamnet_Detail_Activity)context).captaionId=filteredArrayList.get(position).playerUID;
                    notifyDataSetChanged();
                }
            }
        });
        // An empty image path falls back to a placeholder built from the player; otherwise the
        // image is loaded from the path.
        if (!(filteredArrayList.get(position).image.equals(""))) {
            ImageLoaderUtil.PicassImagerLoader(filteredArrayList.get(position).image, holder.ivPlayer,null);
        } else {

            ImageLoaderUtil.loadPlayerImageWithInitiateCharacter(context, holder.ivPlayer, filteredArrayList.get(position));
        }
        holder.tvClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped first and then checked. Example: balance 50, basePrice "80",
                // player unselected: isSelected becomes true, 50 < 80, so a toast shows and the
                // flag goes back to false, with no callback and no redraw. basePrice must parse as
                // an integer or Integer.valueOf throws.
                filteredArrayList.get(position).isSelected = !filteredArrayList.get(position).isSelected;
                if (filteredArrayList.get(position).isSelected && ((Tournamnet_Detail_Activity) context).userCurrentVirtualBalance < Integer.valueOf(filteredArrayList.get(position).basePrice)) {
                    AlertUtils.showToast(context, context.getString(R.string.valid_not_enough_money));
                    filteredArrayList.get(position).isSelected = false;
                } else {
                    if (filteredArrayList.get(position).isSelected) {
                        // Selecting reports Prefs.CREDIT_REEDEM and deselecting reports
                        // Prefs.CREDIT_ADD, each with the parsed price and the player.
                        handleRowClick.getClick(Prefs.CREDIT_REEDEM, Integer.valueOf(filteredArrayList.get(position).basePrice), filteredArrayList.get(position));
                    } else {
                        // Deselecting the current captain resets captaionId to "-1", so the badge
                        // leaves that player.
                        if(((Tournamnet_Detail_Activity)context).captaionId.equals(filteredArrayList.get(position).playerUID)) {
                            ((Tournamnet_Detail_Activity)context).captaionId="-1";
                        }
                        handleRowClick.getClick(Prefs.CREDIT_ADD, Integer.valueOf(filteredArrayList.get(position).basePrice), filteredArrayList.get(position));
                    }
                    if (!PerformOperation.equals("RemovePlayer")) {
                        if (filteredArrayList.get(position).isSelected) {
                            // Removing before adding keeps the player in the activity's list at
                            // most once (matched by equals) and moves it to the end.
                            if (((Tournamnet_Detail_Activity) context).selectedPlayerInfoArrayList.contains(filteredArrayList.get(position)))
                                ((Tournamnet_Detail_Activity) context).selectedPlayerInfoArrayList.remove(filteredArrayList.get(position));
                            ((Tournamnet_Detail_Activity) context).selectedPlayerInfoArrayList.add(filteredArrayList.get(position));
                        } else {
                            ((Tournamnet_Detail_Activity) context).selectedPlayerInfoArrayList.remove(filteredArrayList.get(position));
                        }
                    }
                    // The list is redrawn so the button text, the background and the captain badge
                    // follow the new state.
                    notifyDataSetChanged();
                }
            }
        });

        return view;
    }

    /**
     * Holds the row's looked-up views so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tvClick;
        TextView tvCaptaion;
        ImageView ivPlayer;
        TextView tvPlayerName, tvPlayerPosition, tvPrice;
        View borderView;
    }

}
