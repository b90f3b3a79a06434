/*
 * Shows the sale table as a list and opens SaleFormActivity for the tapped sale with its row id
 * and creation time; Add passes zero for both. The rows are read once, in onCreate.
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
 * Lists every sale in id order. A tap opens the sale in SaleFormActivity; "Add" opens the form for
 * a new sale.
 */
public class SaleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        final List<Sale> sales = DB.getInstance(getApplicationContext()).getAllSales();
        List<String> rows = new ArrayList<>();
        for (Sale sale : sales) {
            // A row reads like "Book 52, 2019-08-01\n3 x 200". Unlike a purchase row, it has no
            // supplier.
            rows.add("Book " + sale.getBookId() + ", " + sale.getSaleDate() + "\n"
                    + sale.getQuantity() + " x " + sale.getPrice());
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // The position indexes sales directly because rows was built in the same order. A null
        // time would fail when unboxed.
        list.setOnItemClickListener((parent, view, position, id) ->
                openForm(sales.get(position).getId(), sales.get(position).getTime()));
    }

    public void add(View view) {
        openForm(0, 0);
    }

    private void openForm(int saleID, long created) {
        Intent intent = new Intent(this, SaleFormActivity.class);
        intent.putExtra("sale_id", saleID);
        // The creation time goes under "sale_created", while the purchase list uses
        // "book_created".
        intent.putExtra("sale_created", created);
        startActivity(intent);
    }
}
