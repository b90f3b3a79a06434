/*
 * Edits one book record. onCreate reads the "book_id" extra: for a positive id it fills the name
 * and writer fields from DB, and otherwise it hides the delete button. saveBook builds a Book from
 * the fields and the intent extras, then updates or inserts it through DB. deleteBook removes the
 * row whose id is held in bookID. Both return to BookActivity. bookID is the shared state:
 * onCreate sets it and deleteBook uses it. Exceptions in these steps are shown as a long toast
 * instead of propagating.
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

public class BookFormActivity extends AppCompatActivity {

    private static final String TAG = "BookFormActivity";

    private String selectedShortCode;

    /**
     * Id of the book on screen, 0 for a new one. It is set in onCreate, set again in saveBook and
     * read by deleteBook.
     */
    private int bookID = 0;
    private long bookcreated = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_form);


        Bundle extras = getIntent().getExtras();
        // No extras also means a new record, so the delete button is hidden then too.
        if(extras == null) extras = Bundle.EMPTY;
        if(extras != null) {
            try {
                bookID = extras.getInt("book_id", 0);
                // Only a positive id loads a record. A missing extra gives 0 and takes the
                // new-record branch.
                if (bookID > 0) {
                    DB db = DB.getInstance(getApplicationContext());
                    db.getReadableDatabase();
                    Book book = db.getBook(bookID);
                    if (book != null) {
                        EditText NameField = findViewById(R.id.name);
                        EditText WriterField = findViewById(R.id.writer);
                        NameField.setText(book.getName());
                        WriterField.setText(book.getWriter());
                    }
                } else{
                    Button delete = findViewById(R.id.book_delete_button);
                    // INVISIBLE keeps the button's space in the layout, so the form looks the same
                    // for new and existing books.
                    delete.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public void saveBook(View view) {
        try {
            EditText NameField = findViewById(R.id.name);
            EditText WriterField = findViewById(R.id.writer);
            String name = NameField.getText().toString();
            String writer = WriterField.getText().toString();

            Date date = new Date();
            long timeMilli = date.getTime();

            DB db = DB.getInstance(getApplicationContext());
            db.getReadableDatabase();

            Bundle extras = getIntent().getExtras();
            // With no extras an empty bundle gives id 0, so the book is added as new.
            if(extras == null) extras = Bundle.EMPTY;
            // Both values are read again from the launching intent. getInt and getLong return 0
            // for absent keys, so an edit launched without "book_created" is saved with a creation
            // time of 0.
            bookID = extras.getInt("book_id");
            bookcreated = extras.getLong("book_created");

            Book book;
            // An existing book keeps its creation time and takes now as its update time. A new
            // book takes now as its creation time and 0 as its update time; saving at 1000 ms
            // gives created 1000, updated 0.
            if (bookID > 0) {
                book = new Book(bookID, name, writer, bookcreated, timeMilli);
            } else {
                book = new Book(bookID, name, writer, timeMilli, 0L);
            }

            // The id in the Book matches the branch above, so positive ids update and 0 inserts.
            if (book.getId() > 0) {
                db.updateBook(book);
            }else{
                db.addBook(book);
            }

            Intent intent = new Intent(BookFormActivity.this, BookActivity.class);
            startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The id comes from the bookID field rather than from the intent. The success toast is shown
     * after the list screen has been started.
     */
    public void deleteBook(View view) {
        try {
            DB db = DB.getInstance(getApplicationContext());
            db.deleteBook(bookID);

            Intent intent = new Intent(BookFormActivity.this, BookActivity.class);
            startActivity(intent);

            Toast.makeText(getApplicationContext(), "Book successfully deleted.", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Failed to delete. " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
