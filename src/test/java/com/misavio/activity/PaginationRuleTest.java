/*
 * Checks the scroll listener's load-more decision on a real 30-row list inside a Robolectric
 * activity. The anonymous listener counts loadMoreItems calls in asked and reads its loading and
 * last-page answers from the two test fields. The test flips those fields between direct
 * onScrolled calls, so each check is one evaluation of the rule.
 */
package com.misavio.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misavio.activity.Utils.PaginationScrollListener;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The paging rule: more is asked for only when the last row shows, nothing loads and pages remain. */
public class PaginationRuleTest extends AppTestBase {

    /**
     * Running total of loadMoreItems calls. Every assertion reads this total, so it must stay 0
     * until the final call.
     */
    private int asked;
    private boolean loading, lastPage;

    @Test
    public void asksForMoreOnlyAtTheLastRowWhenIdleAndNotOnTheLastPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager layout = new LinearLayoutManager(activity);
        list.setLayoutManager(layout);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(activity);
                // Each row is 100 pixels high, so 30 rows come to 3000 pixels, taller than the
                // window, and the last row starts off screen.
                row.setHeight(100);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 30;
            }
        });
        PaginationScrollListener rule = new PaginationScrollListener(layout) {
            protected void loadMoreItems() {
                asked++;
            }

            public int getTotalPageCount() {
                return 0;
            }

            public boolean isLastPage() {
                return lastPage;
            }

            public boolean isLoading() {
                return loading;
            }
        };
        activity.setContentView(list);
        idle();
        // At the top only the first rows show, so no request is expected yet.
        rule.onScrolled(list, 0, 10);
        assertEquals("last row not shown", 0, asked);

        // Row 29 is the last of 30. Scrolling to it makes it show, and the other two conditions
        // are then tested one at a time.
        list.scrollToPosition(29);
        idle();
        // Each condition is set alone and reset before the next, so a request in either case would
        // leave the count above 0.
        loading = true;
        rule.onScrolled(list, 0, 10);
        loading = false;
        lastPage = true;
        rule.onScrolled(list, 0, 10);
        assertEquals("loading, or on the last page", 0, asked);

        lastPage = false;
        // With the last row shown, nothing loading and pages left, exactly one request follows.
        rule.onScrolled(list, 0, 10);
        assertEquals(1, asked);
    }
}
