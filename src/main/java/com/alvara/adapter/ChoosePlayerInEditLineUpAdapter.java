/*
 * Fills the same player row as the choose-player list with photo, full name and position, but
 * leaves the country text untouched. Recycled rows are found through a holder kept in the view's
 * tag.
 */
package com.alvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.api_call.entities.PlayerInfo;
import com.alvara.utils.ImageLoaderUtil;

import java.util.ArrayList;

public class ChoosePlayerInEditLineUpAdapter extends BaseAdapter {

    private Context context = null;
    private ArrayList<PlayerInfo> arrlst = null;
    LayoutInflater inflater;

    @Override
    public int getCount() {
        return arrlst.size();
    }

    @Override
    public Object getItem(int i) {
        return arrlst.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Holds the given list itself; count and item lookups read it live, so it must be non-null.
     */
    public ChoosePlayerInEditLineUpAdapter(Context context, ArrayList<PlayerInfo> arrayList) {
        this.arrlst = arrayList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only new rows are inflated and searched by id; a recycled view brings its holder back via
     * getTag, which works because every view this adapter returns was tagged here.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.row_choose_player, viewGroup, false);
            holder = new ViewHolder();
            holder.ivPlayer = view.findViewById(R.id.ivPlayer);
            holder.tvPlayerName = view.findViewById(R.id.tvPlayerName);
            holder.tvPlayerPosition = view.findViewById(R.id.tvType);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // All three fields are rewritten on every bind so a recycled row never keeps another
        // player's data.
        ImageLoaderUtil.PicassImagerLoader(arrlst.get(i).image, holder.ivPlayer, null);
        holder.tvPlayerName.setText(arrlst.get(i).firstName + " " + arrlst.get(i).lastName);
        holder.tvPlayerPosition.setText(arrlst.get(i).realPosition);
        return view;
    }

    class ViewHolder {
        TextView tvPlayerPosition, tvPlayerName;
        ImageView ivPlayer;
    }
}
