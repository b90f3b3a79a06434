/*
 * Each test opens the sync screen from a fresh start, writes records straight into the Firebase
 * tree and presses the sync buttons. It then compares the keys under the remote node with the
 * local rows. Uploaded records are keyed by their creation time, and remote records are copied
 * into the local tables. remoteKeys reads a node through a single-value listener and idles the
 * main looper so that the answer arrives before it returns.
 */
package org.pelvibex.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The sync screen against the Firebase stand-in, with a remote record put there first. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @Test
    public void booksUploadEachLocalBookAndCopyTheRemoteOneOnce() throws Exception {
        // startMain clears the FirebaseDatabase singleton, so the remote tree starts empty.
        syntaxActivity sync = Screens.open(Screens.startMain(), "Sync with Firebase", syntaxActivity.class);
        // Stored under key "7", its creation time, before any press.
        FirebaseDatabase.getInstance().getReference("book").child("7").setValue(new Book(3, "Remote", "Writer", 7L, 0L));

        Screens.click(sync, "Sync books");
        // The second press checks that pressing again adds no duplicates on either side.
        Screens.click(sync, "Sync books");

        List<String> remote = remoteKeys("book");
        // The 24 sample books are uploaded under their own keys, plus the remote "7". Uploading
        // again writes the same keys, so the count stays at 25.
        assertEquals(25, remote.size());
        assertTrue(remote.contains("18") && remote.contains("57") && remote.contains("7"));
        List<Book> books = Screens.db().getAllBooks();
        // The remote book is copied once, even though the button was pressed twice.
        assertEquals(25, books.size());
        // The copied book is added last, at index 24, with the name, writer and time stored
        // remotely.
        assertEquals("Remote Writer 7", books.get(24).getName() + " " + books.get(24).getWriter() + " " + books.get(24).getTime());

        // A later remote change is copied by the next press alone, and the first one is not copied again.
        FirebaseDatabase.getInstance().getReference("book").child("8").setValue(new Book(4, "Later", "Writer", 8L, 0L));
        // Delivering the remote change alone adds nothing locally; only the next press copies it.
        Screens.idle();
        assertEquals(25, Screens.db().getAllBooks().size());
        Screens.click(sync, "Sync books");
        // The press adds one row, "Later", and does not copy "Remote" again.
        assertEquals(26, Screens.db().getAllBooks().size());
    }

    @Test
    public void purchasesAndSalesUploadAndCopyTheRemoteOne() throws Exception {
        syntaxActivity sync = Screens.open(Screens.startMain(), "Sync with Firebase", syntaxActivity.class);
        DB db = Screens.db();
        // Local rows with creation times 100 and 200, which become their remote keys.
        db.addPurchase(new Purchase(0, "51", "2019-07-26", "Dhaka", "10", "150", 100L, 0L));
        db.addSale(new Sale(0, "52", "2019-08-01", "2", "180", 200L, 0L));
        FirebaseDatabase.getInstance().getReference("purchases").child("8").setValue(new Purchase(4, "53", "2019-07-27", "Sylhet", "5", "160", 8L, 0L));
        FirebaseDatabase.getInstance().getReference("sales").child("9").setValue(new Sale(5, "54", "2019-08-02", "1", "190", 9L, 0L));

        Screens.click(sync, "Sync purchases");
        Screens.click(sync, "Sync sales");

        // Each node holds the uploaded local record under its time, plus the record that was
        // already there.
        assertEquals(List.of("100", "8"), remoteKeys("purchases"));
        assertEquals(List.of("200", "9"), remoteKeys("sales"));
        List<Purchase> purchases = db.getAllPurchases();
        List<Sale> sales = db.getAllSales();
        assertEquals(2, purchases.size());
        // The local purchase is read first, so the copied remote one is at index 1.
        assertEquals("Sylhet", purchases.get(1).getSupplier());
        assertEquals(2, sales.size());
        assertEquals("54", sales.get(1).getBookId());

        // Once the screen is left, remote changes are no longer written into the local tables.
        sync.finish();
        FirebaseDatabase.getInstance().getReference("purchases").child("10").setValue(new Purchase(6, "55", "2019-07-28", "Khulna", "1", "170", 10L, 0L));
        FirebaseDatabase.getInstance().getReference("sales").child("11").setValue(new Sale(7, "56", "2019-08-03", "1", "200", 11L, 0L));
        Screens.idle();
        // The screen is finished before these writes, so both counts stay at 2.
        assertEquals(2, db.getAllPurchases().size());
        assertEquals(2, db.getAllSales().size());
    }

    @Test
    public void anEmptyTableUploadsAndCopiesNothing() throws Exception {
        syntaxActivity sync = Screens.open(Screens.startMain(), "Sync with Firebase", syntaxActivity.class);
        FirebaseDatabase.getInstance().getReference("sales").child("9").setValue(new Sale(5, "54", "2019-08-02", "1", "190", 9L, 0L));

        // With no local sales, nothing is uploaded and the remote sale is not copied either.
        Screens.click(sync, "Sync sales");

        assertEquals(List.of("9"), remoteKeys("sales"));
        assertTrue(Screens.db().getAllSales().isEmpty());
    }

    private static List<String> remoteKeys(String node) {
        List<String> keys = new ArrayList<>();
        // The list is filled inside onDataChange, with one key for each child of the node.
        FirebaseDatabase.getInstance().getReference(node).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    keys.add(child.getKey());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Delivers the listener's callback before the list is returned. Without this step the list
        // would come back empty.
        Screens.idle();
        return keys;
    }
}
