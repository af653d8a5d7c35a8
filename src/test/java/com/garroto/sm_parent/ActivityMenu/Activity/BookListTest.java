/*
 * Opens the Book List tile and checks that the class's books show as collapsed groups, and that
 * tapping one expands its chapters beneath it. The expandable list's children are counted in
 * screen order, so after the first book opens, its three chapters sit between the two books.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.widget.ExpandableListView;

import com.garroto.sm_parent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garroto.sm_parent.AppDriver.click;
import static com.garroto.sm_parent.AppDriver.clickItem;
import static com.garroto.sm_parent.AppDriver.dashboard;
import static com.garroto.sm_parent.AppDriver.freshStart;
import static com.garroto.sm_parent.AppDriver.next;
import static com.garroto.sm_parent.AppDriver.text;
import static com.garroto.sm_parent.AppDriver.tile;
import static com.garroto.sm_parent.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BookListTest {

    @Before
    public void setUp() {
        freshStart();
    }

    @Test
    public void theClassBooksAndABooksChapters() {
        click(tile(dashboard(), "Book List").findViewById(R.id.layout));
        BookList screen = next(BookList.class);
        ExpandableListView list = screen.findViewById(R.id.expbooklist);
        // Two children means both books are laid out and neither is expanded.
        waitFor("the books", () -> list.getChildCount() == 2);
        assertEquals("Mathematics 5", text(list.getChildAt(0), R.id.tvsubject));
        assertEquals("English Reader 5", text(list.getChildAt(1), R.id.tvsubject));
        // A collapsed book shows the down-arrow string, and an expanded one the up-arrow string.
        assertEquals(screen.getString(R.string.arrowdown), text(list.getChildAt(0), R.id.itvarrow));

        clickItem(list, 0);
        // Expanding adds three chapter rows: 2 books + 3 chapters = 5 children.
        waitFor("the chapters", () -> list.getChildCount() == 5);
        assertEquals(screen.getString(R.string.arrowup), text(list.getChildAt(0), R.id.itvarrow));
        assertEquals("Whole Numbers", text(list.getChildAt(1), R.id.tvchapter));
        assertEquals("Fractions", text(list.getChildAt(2), R.id.tvchapter));
        assertEquals("Decimals", text(list.getChildAt(3), R.id.tvchapter));
        // The second book is pushed down to child 4, after the first book and its three chapters.
        assertEquals("English Reader 5", text(list.getChildAt(4), R.id.tvsubject));
    }
}
