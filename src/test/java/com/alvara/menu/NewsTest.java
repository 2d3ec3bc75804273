package com.alvara.menu;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvara.R;
import com.alvara.activity.NewsDetailActivity;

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
        waitFor("next page", () -> general.getAdapter().getItemCount() == 12);
        general.scrollToPosition(10);
        View last = rows(general).findViewHolderForAdapterPosition(10).itemView;
        assertEquals("Golden Cup update 11", text(last.findViewById(R.id.tvTitle)));

        last.performClick();
        NewsDetailActivity detail = next(home);
        waitFor("news item", () -> !text(detail.findViewById(R.id.tvNewsTitle)).isEmpty());
        assertEquals("Golden Cup update 11", text(detail.findViewById(R.id.tvNewsTitle)));
    }
}
