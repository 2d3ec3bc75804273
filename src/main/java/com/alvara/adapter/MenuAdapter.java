package com.alvara.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.activity.HomeActivity;
import com.alvara.viewPager.BannerHandler;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String mNavTitles[]; // String Array to store the passed titles Value from HomeActivity.java
    private int mIcons[]; // Int Array to store the passed icons resource value from HomeActivity.java
    public static final int TYPE_ITEMS = 1;
    BannerHandler bannerHandler;
    private Context context;
    public int selectedPos = 0;

    public MenuAdapter(String Titles[], int Icons[], Context context) { // MenuAdapter Constructor with titles and icons parameter
        mNavTitles = Titles;
        mIcons = Icons;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creating a layout Inflater object for the RecyclerView Items Layout
        ViewHolder vhItem = null;
        if (viewType == TYPE_ITEMS) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false); // Inflating the Item Layout

            vhItem = new ViewHolder(v);

        }
        return vhItem;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {

        final ViewHolder holder = (ViewHolder) viewholder;

        holder.llRow.setSelected(selectedPos == position);

        holder.textView.setText(mNavTitles[position]);
        holder.imageView.setImageResource(mIcons[position]);
        holder.llRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPos = position;
                if (context != null && context instanceof HomeActivity)
                    ((HomeActivity) context).onMenuItemSelection(position);
                notifyDataSetChanged();
            }
        });
    }

     // Every row is an item view


    @Override
    public int getItemViewType(int position) {

        	return TYPE_ITEMS;
    }


    @Override
    public int getItemCount() {
        return mNavTitles.length;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder { // Creating ViewHolder Class to
        // maintain efficient scrolling list
        TextView textView;
        ImageView imageView;
        LinearLayout llRow;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.rowText); // Creating TextView object,
            //    with the id of rowText (from item_row.xml)
            imageView = (ImageView) itemView.findViewById(R.id.rowIcon); // Creating ImageView object,
            //      with the id of rowIcon (from item_row.xml)
            llRow = (LinearLayout) itemView.findViewById(R.id.llRow);
        }



    }
}
