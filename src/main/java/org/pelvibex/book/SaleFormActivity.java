/*
 * Edits one sale record: its book id, sale date, quantity and price. onCreate reads the "sale_id"
 * extra. For a positive id it fills the four fields from DB, and otherwise it hides the delete
 * button. saveSale turns the fields and the intent extras into a Sale, updates or inserts it
 * through DB, then opens SaleActivity. deleteSale removes the row whose id is held in saleID.
 * Errors in each method end up in a long toast.
 */
package org.pelvibex.book;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Date;

public class SaleFormActivity extends AppCompatActivity {

    private static final String TAG = "SaleFormActivity";

    private String selectedShortCode;

    /**
     * Id of the sale on screen, 0 for a new one. onCreate and saveSale set it, and deleteSale
     * reads it.
     */
    private int saleID = 0;
    private long salecreated = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_form);

        Bundle extras = getIntent().getExtras();
        // No extras also means a new record, so the delete button is hidden then too.
        if(extras == null) extras = Bundle.EMPTY;
        if(extras != null) {
            try {
                saleID = extras.getInt("sale_id", 0);
                // A positive id loads the stored sale. An absent extra gives 0, which is treated
                // as a new sale.
                if (saleID > 0) {
                    DB db = DB.getInstance(getApplicationContext());
                    db.getReadableDatabase();
                    Sale sale = db.getSale(saleID);
                    if (sale != null) {
                        EditText BookIdField = findViewById(R.id.book_id);
                        EditText SaleDateField = findViewById(R.id.sale_date);
                        EditText QuantityField = findViewById(R.id.quantity);
                        EditText PriceField = findViewById(R.id.price);
                        BookIdField.setText(sale.getBookId());
                        SaleDateField.setText(sale.getSaleDate());
                        QuantityField.setText(sale.getQuantity());
                        PriceField.setText(sale.getPrice());
                    }
                } else{
                    Button delete = findViewById(R.id.sale_delete_button);
                    // INVISIBLE rather than GONE, so the button keeps its space and the layout
                    // does not shift.
                    delete.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public void saveSale(View view) {
        try {
            EditText BookIdField = findViewById(R.id.book_id);
            EditText SaleDateField = findViewById(R.id.sale_date);
            EditText QuantityField = findViewById(R.id.quantity);
            EditText PriceField = findViewById(R.id.price);
            String book_id = BookIdField.getText().toString();
            String sale_date = SaleDateField.getText().toString();
            String quantity = QuantityField.getText().toString();
            // The values are kept as raw strings, so an empty field is stored as an empty string.
            String price = PriceField.getText().toString();

            Date date = new Date();
            long timeMilli = date.getTime();

            DB db = DB.getInstance(getApplicationContext());
            db.getReadableDatabase();

            Bundle extras = getIntent().getExtras();
            // With no extras an empty bundle gives id 0, so the sale is added as new.
            if(extras == null) extras = Bundle.EMPTY;
            // Both values come from the launching intent again. Missing keys read as 0, so an edit
            // started without "sale_created" is saved with created 0.
            saleID = extras.getInt("sale_id");
            salecreated = extras.getLong("sale_created");

            Sale sale;
            // An edited sale keeps its creation time and records now as updated. A new sale
            // records now as created and 0 as updated; a save at 2000 ms gives created 2000,
            // updated 0.
            if (saleID > 0) {
                sale = new Sale(saleID, book_id, sale_date, quantity, price, salecreated, timeMilli);
            } else {
                sale = new Sale(saleID, book_id, sale_date, quantity, price, timeMilli, 0L);
            }

            // The id in the Sale decides between update and insert, matching the branch above.
            if (sale.getId() > 0) {
                db.updateSale(sale);
            }else{
                db.addSale(sale);
            }

            Intent intent = new Intent(SaleFormActivity.this, SaleActivity.class);
            startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the saleID field set in onCreate. The success toast is shown after SaleActivity has
     * been started.
     */
    public void deleteSale(View view) {
        try {
            DB db = DB.getInstance(getApplicationContext());
            db.deleteSale(saleID);

            Intent intent = new Intent(SaleFormActivity.this, SaleActivity.class);
            startActivity(intent);

            Toast.makeText(getApplicationContext(), "Sale successfully deleted.", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Failed to delete. " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
