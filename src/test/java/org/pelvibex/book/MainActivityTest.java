/*
 * Checks the start screen: the sample import and its message, a second import on the same
 * database, and DB's lookups, emptying and speech rows on the imported data.
 */
package org.pelvibex.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startImportsTheSampleBooksAndOpensEachScreen() throws Exception {
        MainActivity main = Screens.startMain();

        // "Success" and a full bar come from onPostExecute, which sets the bar to its maximum,
        // here 100.
        assertEquals("Success", Screens.text(main, R.id.import_message));
        assertEquals(100, ((ProgressBar) main.findViewById(R.id.import_progress)).getProgress());
        assertEquals(24, Screens.db().getAllBooks().size());
        Screens.open(main, "Books", BookActivity.class);
        Screens.open(main, "Purchases", PurchaseActivity.class);
        Screens.open(main, "Sales", SaleActivity.class);
        Screens.open(main, "Sync with Firebase", syntaxActivity.class);
    }

    @Test
    public void secondImportFailsAndLeavesTheTablesUsable() throws Exception {
        Screens.startMain();
        // startAgain keeps the same database, so importData runs over the rows it has already
        // added.
        MainActivity again = Screens.startAgain();

        assertTrue(Screens.text(again, R.id.import_message).startsWith("Failed to import words. Error: "));
        assertEquals(24, Screens.db().getAllBooks().size());
        // After the failed import the table still takes inserts: 24 rows become 25.
        Screens.db().addBook(new Book(0, "New", "Writer", 1L, 0L));
        assertEquals(25, Screens.db().getAllBooks().size());
    }

    @Test
    public void lookupsByPrefixEmptyingAndSpeech() throws Exception {
        Screens.startMain();
        DB db = Screens.db();

        // getBooks matches ids by their leading digits. Of the sample ids, which end at 57, those
        // starting with 5 are 50 to 57.
        assertEquals(List.of(50, 51, 52, 53, 54, 55, 56, 57),
                db.getBooks(5).stream().map(Book::getId).collect(Collectors.toList()));
        // No sample book has id 1.
        assertNull(db.getBook(1));
        for (int i = 1; i <= 11; i++) {
            db.addPurchase(new Purchase(0, "18", "2019-07-26", "Supplier", "1", "100", (long) i, 0L));
            db.addSale(new Sale(0, "18", "2019-07-26", "1", "120", (long) i, 0L));
        }
        // The eleven purchases get ids 1 to 11, and those starting with "1" are 1, 10 and 11.
        // Sales work the same way.
        assertEquals(List.of(1, 10, 11),
                db.getPurchases("1").stream().map(Purchase::getId).collect(Collectors.toList()));
        assertEquals(List.of(1, 10, 11), db.getSales("1").stream().map(Sale::getId).collect(Collectors.toList()));

        // Each empty call returns the number of rows it deleted: 24 sample books, 11 purchases and
        // 11 sales.
        assertEquals(24, db.emptyBook());
        assertEquals(11, db.emptyPurchase());
        assertEquals(11, db.emptySale());
        assertTrue(db.getAllBooks().isEmpty() && db.getAllPurchases().isEmpty() && db.getAllSales().isEmpty());

        db.addSpeech(new Speech(0, "18", "Read aloud", 5L, 0L));
        Speech speech = db.getAllSpeech().get(0);
        assertEquals("18 Read aloud 5", speech.getBookId() + " " + speech.getSpeech() + " " + speech.getTime());
    }
}
