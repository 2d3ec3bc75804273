/*
 * Checks the news screen opened from the home menu: three category tabs, a further page loaded
 * when the general list scrolls to its end, the news detail screen, and paging through five pages
 * with the contest tests' pageThrough. Adapter counts include one extra loading row, so each
 * expected count is the number of items plus one.
 */
package com.alvara.menu;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvara.R;
import com.alvara.activity.NewsDetailActivity;
import com.alvara.contest.ContestTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.List;

public class NewsTest extends MenuTestBase {
    @Test
    public void threeCategoriesNextPageOnScrollAndDetail() {
        Fragment pager = open(8);
        waitFor("tabs", () -> pager.getChildFragmentManager().getFragments().size() == 3);
        List<Fragment> tabs = pager.getChildFragmentManager().getFragments();
        int[] items = {10, 3, 2}; // a page holds 10; category 1 has 11 items
        for (int i = 0; i < 3; i++) {
            RecyclerView list = tabs.get(i).getView().findViewById(R.id.recyclerView);
            int count = items[i] + 1; // and the loading footer
            waitFor("news", () -> list.getAdapter().getItemCount() == count);
        }
        RecyclerView general = tabs.get(0).getView().findViewById(R.id.recyclerView);
        assertEquals("Golden Cup update 1", text(rows(general).getChildAt(0).findViewById(R.id.tvTitle)));
        general.scrollBy(0, 5000);
        // 12 is the 11 general items plus the loading row, so the second page added the one
        // remaining item.
        waitFor("next page", () -> general.getAdapter().getItemCount() == 12);
        // Position 10 lies below the first screen, so the list scrolls there and is laid out again
        // before its holder is read.
        general.scrollToPosition(10);
        View last = rows(general).findViewHolderForAdapterPosition(10).itemView;
        assertEquals("Golden Cup update 11", text(last.findViewById(R.id.tvTitle)));

        last.performClick();
        NewsDetailActivity detail = next(home);
        waitFor("news item", () -> !text(detail.findViewById(R.id.tvNewsTitle)).isEmpty());
        assertEquals("Golden Cup update 11", text(detail.findViewById(R.id.tvNewsTitle)));
    }

    /** Scrolls back a little and then to the end of the list, as a user asks for the next page. */
    static void toEnd(RecyclerView list) {
        // The short scroll back gives the list room to move, so the long forward scroll still
        // travels to the end even when the list was already there.
        rows(list).scrollBy(0, -100);
        list.scrollBy(0, 100000);
    }

    @Test
    public void pagingGoesOnAfterOfflineTriesAPullWhileLoadingAndAFailedPageUpToTheLastPage() throws Exception {
        // 30 more general news: 41, five pages
        JsonArray news = server.db().getAsJsonArray("news");
        for (int i = 12; i <= 41; i++) {
            // Each copy is made by re-parsing item 0's JSON, so it is independent of the original.
            // The copies get ids 112 to 141, a days_ago one less than their number, and titles
            // update 12 to 41.
            JsonObject item = new JsonParser().parse(news.get(0).toString()).getAsJsonObject();
            item.addProperty("news_id", String.valueOf(100 + i));
            item.addProperty("days_ago", i - 1);
            item.addProperty("title", "Golden Cup update " + i);
            news.add(item);
        }
        Fragment pager = open(8);
        waitFor("tabs", () -> pager.getChildFragmentManager().getFragments().size() == 3);
        View general = pager.getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView list = general.findViewById(R.id.recyclerView);
        SwipeRefreshLayout swipe = general.findViewById(R.id.swipeRefreshLayout);
        // the counts hold the loading row
        ContestTestBase.pageThrough(list, swipe, news, () -> list.getAdapter().getItemCount(), 11, 21, 31, 41, 42);
        // Position 40 is the 41st item, the last copy, which shows the final page arrived in
        // order.
        list.scrollToPosition(40);
        assertEquals("Golden Cup update 41", text(rows(list).findViewHolderForAdapterPosition(40).itemView.findViewById(R.id.tvTitle)));
    }
}
