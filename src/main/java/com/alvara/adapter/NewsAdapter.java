/*
 * News rows (title, picture, date, paper) that open the news detail, plus a footer row whose
 * progress view shows while the next page loads.
 */
package com.alvara.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.activity.NewsDetailActivity;
import com.alvara.api_call.entities.NewsListingResponse;
import com.alvara.utils.ImageLoaderUtil;
import com.alvara.viewHolder.ProgressViewHolder;

import java.util.ArrayList;

/**
 * Keeps the caller's list by reference, not a copy. The caller changes that list and then calls
 * one of the notify methods.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types. One footer row always sits one position past the last news row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Decides whether the footer's progress view shows. It is read only while binding, so a change
     * appears only after the footer is rebound.
     */
    private boolean loading;
    private Context context;
    private ArrayList<NewsListingResponse.NewsInfo> arrlst;

    public NewsAdapter(Context context, RecyclerView recyclerView, ArrayList<NewsListingResponse.NewsInfo> arrlst) {
        this.context = context;
        this.arrlst = arrlst;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the list size is the footer. With 3 news items, positions 0 to 2
        // are news rows and position 3 is the footer.
        return position >= arrlst.size() ? VIEW_PROG : VIEW_ITEM;
    }

    public void showProgressView() {
        loading = true;
        // Rebinds every row so the footer picks up the new loading flag.
        notifyDataSetChanged();
    }

    public void hideProgressBar() {
        loading = false;
        notifyDataSetChanged();
    }

    public void setLoaded() {
        // Unlike hideProgressBar, this does not notify. The footer keeps its current visibility
        // until the next rebind, such as when the caller notifies after adding a page.
        loading = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_PROG) {
            return new ProgressViewHolder(LayoutInflater.from(context).inflate(R.layout.loading_footer, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_news, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The footer's progress view shows only while loading and with at least one news item. On
        // the first page, with an empty list, it stays hidden.
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).linMoreView.setVisibility(arrlst.size() == 0 || !loading ? View.GONE : View.VISIBLE);
        } else {
            final NewsListingResponse.NewsInfo news = arrlst.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvTitle.setText(news.title);
            viewHolder.tvDate.setText(news.created);
            viewHolder.tvPaper.setText(news.newspaper);
            ImageLoaderUtil.PicassImagerLoader(news.image, viewHolder.ivNews, null);
            // The listener is set again on each bind because holders are recycled. It captures the
            // final news value, so a click opens the item this holder shows now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the news id is passed to the detail screen.
                    context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra("newsId", news.newsId));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the footer even when the list is empty, so 10 news items give 11 rows and
        // an empty list gives 1. A null list gives 0 rows.
        return arrlst != null ? arrlst.size() + 1 : 0;
    }

    /**
     * Looks up its views once when it is created, so binding only sets text and the image.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDate, tvPaper;
        ImageView ivNews;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvPaper = (TextView) itemView.findViewById(R.id.tvPaper);
            ivNews = (ImageView) itemView.findViewById(R.id.ivNews);
        }
    }
}
