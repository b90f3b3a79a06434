/*
 * Runs a two-way sync between the local DB and the Firebase Realtime Database for books, purchases
 * and sales, stored under the nodes "book", "purchases" and "sales". Each handler loads every
 * local record of its kind, writes each one under a child keyed by its time, and notes those
 * times. It then reads its node once and inserts into the local DB each remote record whose time
 * was not just uploaded. The three handlers share only the reference field and follow the same
 * steps, so they can be called in any order.
 */
package org.pelvibex.book;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class syntaxActivity extends AppCompatActivity {
    DatabaseReference reference;
    List<Book> books;
    List<Sale> sales;
    List<Purchase> purchases;
    /**
     * Each times list holds the time keys uploaded in the current run of its handler; the listener
     * callback reads it later to tell local records from remote-only ones.
     */
    List<Long> uploadedBookTimes;
    List<Long> uploadedSaleTimes;
    List<Long> uploadedPurchaseTimes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syntax);
    }
    /**
     * Syncs books: the upload runs synchronously in this method, while the download of missing
     * remote books happens later in the listener callback.
     */
    public void syntaxbooks(View view){
        books = new ArrayList<>();
        uploadedBookTimes = new ArrayList<>();
        books.clear();
        uploadedBookTimes.clear();
        // The field is reassigned by every handler; each listener reads its own node once and is
        // then dropped, so nothing keeps writing after the screen is left.
        reference = FirebaseDatabase.getInstance().getReference("book");
        final DB db = DB.getInstance(getApplicationContext());
        // The local query result replaces the empty list created above, so the list holds exactly
        // what the DB returns.
        books = db.getAllBooks();
        // With no local books, nothing is uploaded and the remote node is not read either, so
        // remote-only books are not pulled down in that case.
        if(books.size()>0) {
            for (int i = 0; i < books.size(); i++) {
                // The time value becomes the child key, so a book with time 42 is written to
                // "book/42"; uploading another record with the same time overwrites that child.
                reference.child(String.valueOf(books.get(i).getTime())).setValue(books.get(i));
                Toast.makeText(getApplicationContext(), books.get(i).getName() + "Uploaded to firebase", Toast.LENGTH_SHORT).show();
                uploadedBookTimes.add(books.get(i).getTime());
            }
            // Store remote entries that were not part of the local upload
            reference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        Book remoteBook = snapshot.getValue(Book.class);
                        // Example: with local times 5 and 9 uploaded and remote children 5, 9 and
                        // 12, only the book with time 12 is added locally. Whether or not the
                        // snapshot already shows the books just written, their times are in the
                        // list, so they are not added again.
                        if(!uploadedBookTimes.contains(remoteBook.getTime())){
                            db.addBook(remoteBook);
                        }
                        System.out.println("list : " + snapshot.getKey());
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // On a failed or refused read, only the numeric error code is shown and no
                    // remote records are stored.
                    Toast.makeText(getApplicationContext(), String.valueOf(databaseError.getCode()), Toast.LENGTH_LONG).show();
                }
            });
        }
        // This toast appears once the writes and the read have been requested, before the listener
        // has delivered any remote data.
        Toast.makeText(getApplicationContext(),"AllBooks syntax successfully",Toast.LENGTH_SHORT).show();
    }
    /**
     * Handles purchases the same way as books, under "purchases", and announces each upload by its
     * supplier.
     */
    public void syntaxpurchase(View view){
        purchases = new ArrayList<>();
        uploadedPurchaseTimes = new ArrayList<>();
        purchases.clear();
        uploadedPurchaseTimes.clear();
        reference = FirebaseDatabase.getInstance().getReference("purchases");
        final DB db = DB.getInstance(getApplicationContext());
        purchases = db.getAllPurchases();
        if(purchases.size()>0) {
            for (int i = 0; i < purchases.size(); i++) {
                reference.child(String.valueOf(purchases.get(i).getTime())).setValue(purchases.get(i));
                Toast.makeText(getApplicationContext(), purchases.get(i).getSupplier() + "Uploaded to firebase", Toast.LENGTH_SHORT).show();
                uploadedPurchaseTimes.add(purchases.get(i).getTime());
            }
            // Store remote entries that were not part of the local upload
            reference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        Purchase remotePurchase = snapshot.getValue(Purchase.class);
                        // Remote purchases are matched to uploaded ones only by their time value,
                        // not by any other field.
                        if(!uploadedPurchaseTimes.contains(remotePurchase.getTime())){
                            db.addPurchase(remotePurchase);
                        }
                        System.out.println("list : " + snapshot.getKey());
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    Toast.makeText(getApplicationContext(), String.valueOf(databaseError.getCode()), Toast.LENGTH_LONG).show();
                }
            });
        }
        Toast.makeText(getApplicationContext(),"All purchases syntax successfully",Toast.LENGTH_SHORT).show();
    }
    /**
     * Handles sales the same way as books, under "sales", and announces each upload by its book
     * id.
     */
    public void syntaxsale(View view){
        sales = new ArrayList<>();
        uploadedSaleTimes = new ArrayList<>();
        sales.clear();
        uploadedSaleTimes.clear();
        reference = FirebaseDatabase.getInstance().getReference("sales");
        final DB db = DB.getInstance(getApplicationContext());
        sales = db.getAllSales();
        if(sales.size()>0) {
            for (int i = 0; i < sales.size(); i++) {
                reference.child(String.valueOf(sales.get(i).getTime())).setValue(sales.get(i));
                Toast.makeText(getApplicationContext(), sales.get(i).getBookId() + "Uploaded to firebase", Toast.LENGTH_SHORT).show();
                uploadedSaleTimes.add(sales.get(i).getTime());
            }
            // Store remote entries that were not part of the local upload
            reference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        Sale remoteSale = snapshot.getValue(Sale.class);
                        // A remote sale whose time matches an uploaded one is skipped even if its
                        // other fields differ from the local copy.
                        if(!uploadedSaleTimes.contains(remoteSale.getTime())){
                            db.addSale(remoteSale);
                        }
                        System.out.println("list : " + snapshot.getKey());
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    Toast.makeText(getApplicationContext(), String.valueOf(databaseError.getCode()), Toast.LENGTH_LONG).show();
                }
            });
        }
        // Shown whether or not any sales existed locally, since it sits outside the size check.
        Toast.makeText(getApplicationContext(),"AllSales syntax successfully",Toast.LENGTH_SHORT).show();
    }
}
