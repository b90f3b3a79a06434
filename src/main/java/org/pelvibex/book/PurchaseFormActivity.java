/*
 * Edits one purchase record: its book id, purchase date, supplier, quantity and price. onCreate
 * reads the "purchase_id" extra. For a positive id it loads the purchase from DB into the five
 * fields, and otherwise it hides the delete button. savePurchase collects the fields, stamps them
 * with the current time, then updates or inserts through DB and opens PurchaseActivity.
 * deletePurchase removes the row whose id onCreate stored in purchaseID, then also opens
 * PurchaseActivity. Failures are shown as a long toast instead of being thrown.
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

public class PurchaseFormActivity extends AppCompatActivity {

    private static final String TAG = "PurchaseFormActivity";

    private String selectedShortCode;

    /**
     * Id of the purchase on screen, 0 for a new one. onCreate and savePurchase set it, and
     * deletePurchase reads it.
     */
    private int purchaseID = 0;
    private long purchasecreated = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_form);


        Bundle extras = getIntent().getExtras();
        // No extras also means a new record, so the delete button is hidden then too.
        if(extras == null) extras = Bundle.EMPTY;
        if(extras != null) {
            try {
                purchaseID = extras.getInt("purchase_id", 0);
                // A positive id means an existing record. A missing extra yields 0 and falls to
                // the branch that hides delete.
                if (purchaseID > 0) {
                    DB db = DB.getInstance(getApplicationContext());
                    db.getReadableDatabase();
                    Purchase purchase = db.getPurchase(purchaseID);
                    if (purchase != null) {
                        EditText BookIdField = findViewById(R.id.book_id);
                        EditText PurchaseDateField = findViewById(R.id.purchase_date);
                        EditText SupplierField = findViewById(R.id.supplier);
                        EditText QuantityField = findViewById(R.id.quantity);
                        EditText PriceField = findViewById(R.id.price);
                        BookIdField.setText(purchase.getBook_id());
                        PurchaseDateField.setText(purchase.getPurchase_date());
                        SupplierField.setText(purchase.getSupplier());
                        QuantityField.setText(purchase.getQuantity());
                        PriceField.setText(purchase.getPrice());
                    }
                } else{
                    Button delete = findViewById(R.id.purchase_delete_button);
                    // INVISIBLE keeps the button's layout space, so the other views do not move
                    // between new and edit modes.
                    delete.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public void savePurchase(View view) {
        try {
            EditText BookIdField = findViewById(R.id.book_id);
            EditText PurchaseDateField = findViewById(R.id.purchase_date);
            EditText SupplierField = findViewById(R.id.supplier);
            EditText QuantityField = findViewById(R.id.quantity);
            EditText PriceField = findViewById(R.id.price);
            String book_id = BookIdField.getText().toString();
            String purchase_date = PurchaseDateField.getText().toString();
            String supplier = SupplierField.getText().toString();
            String quantity = QuantityField.getText().toString();
            // Every value stays a string as typed; nothing is parsed or checked before it is
            // stored.
            String price = PriceField.getText().toString();

            Date date = new Date();
            long timeMilli = date.getTime();

            DB db = DB.getInstance(getApplicationContext());
            db.getReadableDatabase();

            Bundle extras = getIntent().getExtras();
            // With no extras an empty bundle gives id 0, so the purchase is added as new.
            if(extras == null) extras = Bundle.EMPTY;
            // The creation time is read from the "book_created" key. Both getInt and getLong give
            // 0 when their key is absent, so a missing creation extra saves an edited purchase
            // with created 0.
            purchaseID = extras.getInt("purchase_id");
            purchasecreated = extras.getLong("book_created");

            Purchase purchase;
            // An edited purchase keeps its creation time and takes now as updated. A new one takes
            // now as created and 0 as updated; a save at 5000 ms gives created 5000, updated 0.
            if (purchaseID > 0) {
                purchase = new Purchase(purchaseID, book_id, purchase_date, supplier, quantity, price, purchasecreated, timeMilli);
            } else {
                purchase = new Purchase(purchaseID, book_id, purchase_date, supplier, quantity, price, timeMilli, 0L);
            }

            // Update versus insert follows the id placed in the Purchase, so it agrees with the
            // branch above.
            if (purchase.getId() > 0) {
                db.updatePurchase(purchase);
            }else{
                db.addPurchase(purchase);
            }

            Intent intent = new Intent(PurchaseFormActivity.this, PurchaseActivity.class);
            startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Deletes by the purchaseID field, not by re-reading the intent. The success toast appears
     * after PurchaseActivity has been started.
     */
    public void deletePurchase(View view) {
        try {
            DB db = DB.getInstance(getApplicationContext());
            db.deletePurchase(purchaseID);

            Intent intent = new Intent(PurchaseFormActivity.this, PurchaseActivity.class);
            startActivity(intent);

            Toast.makeText(getApplicationContext(), "Purchase successfully deleted.", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Failed to delete. " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
