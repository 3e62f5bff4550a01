/*
 * Tests SearchActivity: hot words, stored categories, search history, related words and results.
 * open stores one category first, then waits for the hot words from the server. The search history
 * lists newer words first and moves a searched word to the front. Typing a word shows related
 * words without searching, and results can be told apart from related words because each result
 * row contains "¥".
 */
package com.valnovan.shoppingguide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.dataoke.shoppingguide.app450671.R;
import com.valnovan.shoppingguide.dao.TodayClassifyDaoImpl;
import com.valnovan.shoppingguide.model.db.Today_Classify;
import com.valnovan.shoppingguide.ui.detail.GoodsDetailActivity;
import com.valnovan.shoppingguide.ui.fragment.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {
    private SearchActivity activity;

    private void open() throws Exception {
        // Stored before launch, so the category tags can show it when the screen is built.
        new TodayClassifyDaoImpl().insert(new Today_Classify(2, "食品"));
        activity = Robolectric.setupActivity(SearchActivity.class);
        waitFor(() -> tags(R.id.flowlayout_search_hot).equals("连衣裙,耳机,坚果"));
    }

    /**
     * Joins the texts of the layout's children with commas; an empty layout gives "".
     */
    private String tags(int id) {
        ViewGroup layout = (ViewGroup) activity.findViewById(id);
        StringBuilder tags = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            tags.append(i > 0 ? "," : "").append(((android.widget.TextView) layout.getChildAt(i)).getText());
        }
        return tags.toString();
    }

    private void search(String word) {
        ((EditText) activity.findViewById(R.id.edt_search_keyword)).setText(word);
        // Searching uses the text typed in the keyword field, so the field is filled first.
        activity.findViewById(R.id.linear_right_icon_search).performClick();
    }

    private void waitForResults(final String word) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.list_relative_search_word);
        // The same list shows related words first; waiting for "¥" makes sure the results have
        // replaced them.
        waitFor(() -> list.getCount() > 0 && String.valueOf(list.getItemAtPosition(0)).contains("¥"));
        for (int i = 0; i < list.getCount(); i++) {
            // Every result row must contain the searched word.
            assertTrue(String.valueOf(list.getItemAtPosition(i)).contains(word));
        }
    }

    @Test
    public void showsHotWordsAndCategoriesAndSearchesIntoHistory() throws Exception {
        open();
        assertEquals("食品", tags(R.id.flowlayout_search_category));
        // The history section stays hidden while there is no history.
        assertEquals(View.GONE, activity.findViewById(R.id.linear_history_list).getVisibility());
        search("耳机");
        waitForResults("耳机");
        search("坚果");
        waitForResults("坚果");
        // The newer search comes first.
        assertEquals("坚果,耳机", tags(R.id.flowlayout_search_history));

        ((ViewGroup) activity.findViewById(R.id.flowlayout_search_history)).getChildAt(1).performClick();
        // Tapping the older entry at index 1 runs that search again.
        waitForResults("耳机");
        // The word searched again moves to the front, with no duplicate.
        assertEquals("耳机,坚果", tags(R.id.flowlayout_search_history));
        ListView list = (ListView) activity.findViewById(R.id.list_relative_search_word);
        // A null view is enough to fire the list's item click.
        list.performItemClick(null, 0, 0);
        assertEquals(GoodsDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.linear_clear_history).performClick();
        // Clearing empties the history tags and hides the section.
        assertEquals("", tags(R.id.flowlayout_search_history));
        assertEquals(View.GONE, activity.findViewById(R.id.linear_history_list).getVisibility());
    }

    @Test
    public void typedWordShowsRelatedWordsAndEmptySearchDoesNothing() throws Exception {
        open();
        ((EditText) activity.findViewById(R.id.edt_search_keyword)).setText("耳");
        ListView list = (ListView) activity.findViewById(R.id.list_relative_search_word);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_search_word_relative).getVisibility());
        // The first related word for "耳" is "耳机".
        assertEquals("耳机", list.getItemAtPosition(0));
        // An empty search adds nothing, so the history stays hidden.
        search("");
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.linear_history_list).getVisibility());
        activity.findViewById(R.id.linear_left_back).performClick();
        // The back button finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
