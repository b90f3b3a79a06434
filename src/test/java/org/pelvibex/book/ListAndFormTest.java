/*
 * Each test starts the app on a fresh database through Screens and drives a list and its form by
 * button text. It then checks the result both in the list rows and through DB. Saving or deleting
 * in a form starts a new list screen, which the test takes from the started intent and uses as its
 * next list. The last test starts each form with no extras and checks that saving still adds a
 * record.
 */
package org.pelvibex.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each list and its form as a person uses them: add two records, edit one, delete the other. */
@RunWith(RobolectricTestRunner.class)
public class ListAndFormTest {

    @Test
    public void books() throws Exception {
        // startMain imports the 24 sample books first, so the list begins with rows 0 to 23 and
        // the two new books land at positions 24 and 25.
        BookActivity list = Screens.open(Screens.startMain(), "Books", BookActivity.class);
        for (String name : new String[]{"Fera 2", "Bondhon 2"}) {
            BookFormActivity form = Screens.open(list, "Add", BookFormActivity.class);
            // Add passes id 0, and a form for a new record keeps its delete button hidden.
            assertEquals(View.INVISIBLE, form.findViewById(R.id.book_delete_button).getVisibility());
            Screens.type(form, R.id.name, name);
            Screens.type(form, R.id.writer, "Naila");
            list = Screens.open(form, "Save", BookActivity.class);
        }
        // The sample ids end at 57, so "Fera 2", the first book added, gets id 58.
        long created = Screens.db().getBook(58).getTime();

        // Position 24 is "Fera 2", the first row after the 24 sample rows.
        BookFormActivity form = tap(list, 24, BookFormActivity.class);
        assertEquals("Fera 2", Screens.text(form, R.id.name));
        assertEquals(View.VISIBLE, form.findViewById(R.id.book_delete_button).getVisibility());
        Screens.type(form, R.id.writer, "Naila Amatullah");
        list = Screens.open(form, "Save", BookActivity.class);
        // Editing keeps the creation time the book was first saved with and sets a nonzero update
        // time.
        assertEquals(created, (long) Screens.db().getBook(58).getTime());
        assertTrue(Screens.db().getBook(58).getUpdated() > 0);

        // Position 25 is "Bondhon 2". Deleting it leaves 25 rows, with the edited book last at
        // position 24.
        list = Screens.open(tap(list, 25, BookFormActivity.class), "Delete", BookActivity.class);
        assertEquals(25, rows(list).getCount());
        assertEquals("Fera 2\nNaila Amatullah", rows(list).getItemAtPosition(24));
    }

    @Test
    public void purchases() throws Exception {
        // The purchase table starts empty, so the two purchases get ids 1 and 2 at positions 0 and
        // 1.
        PurchaseActivity list = Screens.open(Screens.startMain(), "Purchases", PurchaseActivity.class);
        for (String supplier : new String[]{"Dhaka", "Sylhet"}) {
            PurchaseFormActivity form = Screens.open(list, "Add", PurchaseFormActivity.class);
            assertEquals(View.INVISIBLE, form.findViewById(R.id.purchase_delete_button).getVisibility());
            Screens.type(form, R.id.book_id, "51");
            Screens.type(form, R.id.purchase_date, "2019-07-26");
            Screens.type(form, R.id.supplier, supplier);
            Screens.type(form, R.id.quantity, "10");
            Screens.type(form, R.id.price, "150");
            list = Screens.open(form, "Save", PurchaseActivity.class);
        }
        long created = Screens.db().getPurchase(1).getTime();

        PurchaseFormActivity form = tap(list, 0, PurchaseFormActivity.class);
        assertEquals("Dhaka", Screens.text(form, R.id.supplier));
        Screens.type(form, R.id.quantity, "12");
        list = Screens.open(form, "Save", PurchaseActivity.class);
        assertEquals(created, (long) Screens.db().getPurchase(1).getTime());

        // Deletes "Sylhet" at position 1, leaving only the edited "Dhaka" with quantity 12.
        list = Screens.open(tap(list, 1, PurchaseFormActivity.class), "Delete", PurchaseActivity.class);
        assertEquals(1, rows(list).getCount());
        assertEquals("Book 51, 2019-07-26\nDhaka: 12 x 150", rows(list).getItemAtPosition(0));
    }

    @Test
    public void sales() throws Exception {
        SaleActivity list = Screens.open(Screens.startMain(), "Sales", SaleActivity.class);
        for (String price : new String[]{"180", "200"}) {
            SaleFormActivity form = Screens.open(list, "Add", SaleFormActivity.class);
            assertEquals(View.INVISIBLE, form.findViewById(R.id.sale_delete_button).getVisibility());
            Screens.type(form, R.id.book_id, "52");
            Screens.type(form, R.id.sale_date, "2019-08-01");
            Screens.type(form, R.id.quantity, "2");
            Screens.type(form, R.id.price, price);
            list = Screens.open(form, "Save", SaleActivity.class);
        }
        // Sale 2 is the one priced 200, shown at position 1.
        long created = Screens.db().getSale(2).getTime();

        SaleFormActivity form = tap(list, 1, SaleFormActivity.class);
        assertEquals("200", Screens.text(form, R.id.price));
        Screens.type(form, R.id.quantity, "3");
        list = Screens.open(form, "Save", SaleActivity.class);
        assertEquals(created, (long) Screens.db().getSale(2).getTime());

        // Deletes the sale priced 180 at position 0. The edited sale, now with quantity 3, moves
        // to position 0.
        list = Screens.open(tap(list, 0, SaleFormActivity.class), "Delete", SaleActivity.class);
        assertEquals(1, rows(list).getCount());
        assertEquals("Book 52, 2019-08-01\n3 x 200", rows(list).getItemAtPosition(0));
    }

    @Test
    public void aFormOpenedWithNoExtrasSavesANewRecord() throws Exception {
        Screens.startMain();
        BookFormActivity book = Robolectric.buildActivity(BookFormActivity.class).setup().get();
        Screens.type(book, R.id.name, "Fera 2");
        Screens.open(book, "Save", BookActivity.class);
        PurchaseFormActivity purchase = Robolectric.buildActivity(PurchaseFormActivity.class).setup().get();
        Screens.type(purchase, R.id.supplier, "Dhaka");
        Screens.open(purchase, "Save", PurchaseActivity.class);
        SaleFormActivity sale = Robolectric.buildActivity(SaleFormActivity.class).setup().get();
        Screens.type(sale, R.id.price, "180");
        Screens.open(sale, "Save", SaleActivity.class);

        assertEquals("Fera 2", Screens.db().getBook(58).getName());
        assertEquals("Dhaka", Screens.db().getPurchase(1).getSupplier());
        assertEquals("180", Screens.db().getSale(1).getPrice());
    }

    private static ListView rows(Activity list) {
        return list.findViewById(R.id.list);
    }

    /**
     * performItemClick runs the list's item listener, whose openForm starts the form. next then
     * builds that form from the intent that was started.
     */
    private static <T extends Activity> T tap(Activity list, int position, Class<T> form) {
        // The listeners use only the position, so the clicked view is null and the row id is 0.
        rows(list).performItemClick(null, position, 0);
        return Screens.next(list, form);
    }
}
