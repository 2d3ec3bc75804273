/*
 * Lists redeemable prizes with a loading footer and paged loading. Each PrizeInfo gets one row,
 * plus one extra position at the end for the footer, which getItemViewType picks by position. A
 * scroll listener set up in the constructor calls the OnLoadMoreListener near the end of the list
 * and then blocks further calls until setLoaded is called. Tapping Redeem hands the prize id and
 * amount to the owning PriceListingFragment.
 */
package com.alvara.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.activity.PriceListingFragment;
import com.alvara.api_call.entities.PriceListingResponse;
import com.alvara.interfaces.OnLoadMoreListener;
import com.alvara.utils.ImageLoaderUtil;
import com.alvara.utils.Logger;
import com.alvara.viewHolder.ProgressViewHolder;

import java.util.ArrayList;

public class PriceListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Number of rows from the end at which the next page is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment a load-more request fires until setLoaded is called, so continued
     * scrolling does not fire it again.
     */
    private boolean loading;

    private boolean showProgressView = false;
    private OnLoadMoreListener onLoadMoreListener;
    private PriceListingFragment priceListingFragment;
    private Context context;

    private ArrayList<PriceListingResponse.PrizeInfo> arrlst;

    public void setArrlst(ArrayList<PriceListingResponse.PrizeInfo> arrlst) {
        this.arrlst = arrlst;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place instead of replacing it, so the caller's list object is
     * emptied too; does nothing while no list is set.
     */
    public void clear() {
        if (arrlst != null) {
            arrlst.clear();
            notifyDataSetChanged();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public PriceListingAdapter(Context context, RecyclerView recyclerView, PriceListingFragment priceListingFragment, ArrayList<PriceListingResponse.PrizeInfo> arrlst) {
        this.arrlst = arrlst;
        this.context = context;
        this.priceListingFragment = priceListingFragment;

        // Paging is wired only for a LinearLayoutManager or a subclass of it; with any other
        // layout manager the load-more listener is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager
                            .findLastVisibleItemPosition();
                    // Example: 20 prizes give 21 items, counting the footer; once the last visible
                    // position reaches 16, 21 <= 16 + 5 holds and one page is requested.
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so nothing fires again until
                        // setLoaded.
                        loading = true;
                    }
                }
            });
        }
    }

    public ArrayList<PriceListingResponse.PrizeInfo> getArrlst() {
        return arrlst;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the end of the data is the footer; with the +1 in getItemCount
        // that is exactly the last position.
        if (position >= arrlst.size()) {
            return VIEW_PROG;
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
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_PROG) {
            View view = LayoutInflater.from(context).inflate(R.layout.loading_footer, parent, false);
            vh = new ProgressViewHolder(view);
        } else {

            // Create a new view.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_price_listing, parent, false);
            vh = new ViewHolder(v);
        }
        return vh;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Logger.i("progress view" + showProgressView);
        if (holder instanceof ProgressViewHolder) {
            // The footer's content stays hidden when there are no prizes or when showProgressView
            // is false.
            if (arrlst.size() == 0 || !showProgressView) {
                ((ProgressViewHolder) holder).linMoreView.setVisibility(View.GONE);
            } else {
                ((ProgressViewHolder) holder).linMoreView.setVisibility(View.VISIBLE);
            }
        } else {


            ((ViewHolder) holder).tvDescription.setText(arrlst.get(position).description);
            ((ViewHolder) holder).tvPrice.setText(arrlst.get(position).amount);
            ((ViewHolder) holder).tvTitle.setText(arrlst.get(position).name);
            ImageLoaderUtil.PicassImagerLoader(arrlst.get(position).image, ((ViewHolder) holder).ivProduct, null);

            ((ViewHolder) holder).tvReedem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Uses the position captured when this row was bound to pick the prize.
                    priceListingFragment.callApiForReedemProduct(arrlst.get(position).prizeId, arrlst.get(position).amount);
                }
            });


        }
    }


    @Override
    public int getItemCount() {

        // A null list gives zero rows, not even the footer; an empty list gives one row, the
        // footer, which binding then hides.
        return arrlst != null ? arrlst.size() + 1 : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPrice, tvReedem, tvTitle, tvDescription;
        ImageView ivProduct;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvReedem = (TextView) itemView.findViewById(R.id.tvReedem);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            ivProduct = (ImageView) itemView.findViewById(R.id.ivProduct);
            // Puts the title in the selected state, which a TextView needs for marquee scrolling
            // when its layout enables it.
            tvTitle.setSelected(true);
        }


    }
}
