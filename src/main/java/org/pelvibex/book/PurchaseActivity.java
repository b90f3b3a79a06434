/*
 * Shows the purchase table as a list and opens PurchaseFormActivity for the tapped purchase with
 * its row id and creation time; Add passes zero for both. The rows are built once, in onCreate.
 */
package org.pelvibex.book;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every purchase in id order. A tap opens the purchase in PurchaseFormActivity; "Add" opens
 * the form for a new purchase.
 */
public class PurchaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        final List<Purchase> purchases = DB.getInstance(getApplicationContext()).getAllPurchases();
        List<String> rows = new ArrayList<>();
        for (Purchase purchase : purchases) {
            // Each row reads like "Book 51, 2019-07-26\nDhaka: 12 x 150": book id and date, then
            // supplier, quantity and price, all as entered.
            rows.add("Book " + purchase.getBook_id() + ", " + purchase.getPurchase_date() + "\n"
                    + purchase.getSupplier() + ": " + purchase.getQuantity() + " x " + purchase.getPrice());
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // rows follows purchases index for index, so position picks the tapped purchase. Its
        // getTime() is unboxed into a long, so it must not be null.
        list.setOnItemClickListener((parent, view, position, id) ->
                openForm(purchases.get(position).getId(), purchases.get(position).getTime()));
    }

    public void add(View view) {
        // Id 0 and time 0 open the form for a new purchase, and its delete button is then hidden.
        openForm(0, 0);
    }

    private void openForm(int purchaseID, long created) {
        Intent intent = new Intent(this, PurchaseFormActivity.class);
        intent.putExtra("purchase_id", purchaseID);
        // PurchaseFormActivity reads the creation time under "book_created".
        intent.putExtra("book_created", created);
        startActivity(intent);
    }
}
