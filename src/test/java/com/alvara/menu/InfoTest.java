/*
 * Opens each tour from the info menu and checks that it opens in a reduced mode: the expected page
 * count, no skip button, and a close button that finishes the tour.
 */
package com.alvara.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvara.R;
import com.alvara.activity.OnBoardingActivity;

import org.junit.Test;

public class InfoTest extends MenuTestBase {
    @Test
    public void eachTourOpensInInfoModeAndCloses() {
        RecyclerView tours = rows(open(9).getView().findViewById(R.id.rcvTour));
        // Page counts for each tour in list order. The array's length must equal the tour list's
        // size.
        int[] pages = {8, 4, 1, 4, 4, 1, 2};
        assertEquals(pages.length, tours.getAdapter().getItemCount());
        for (int i = 0; i < pages.length; i++) {
            tours.getChildAt(i).performClick();
            OnBoardingActivity tour = next(home);
            idle();
            assertEquals(pages[i], ((ViewPager) tour.findViewById(R.id.container)).getAdapter().getCount());
            assertEquals(View.GONE, tour.findViewById(R.id.btnSkip).getVisibility());
            tour.findViewById(R.id.imgClose).performClick();
            assertTrue(tour.isFinishing());
        }
    }
}
