/*
 * Shows the book table as a list and hands the chosen book to BookFormActivity as two intent
 * extras, its row id and its creation time. Add sends zero for both. The list is read once in
 * onCreate, so it changes only when a new BookActivity starts, as saving a form does.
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
 * Lists every book in id order. A tap opens the book in BookFormActivity; "Add" opens the form for
 * a new book.
 */
public class BookActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        final List<Book> books = DB.getInstance(getApplicationContext()).getAllBooks();
        List<String> rows = new ArrayList<>();
        for (Book book : books) {
            // Each row shows the name above the writer, e.g. "Fera 2\nNaila Amatullah".
            rows.add(book.getName() + "\n" + book.getWriter());
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // rows is built from books in the same order, so the tapped position indexes books
        // directly. getTime() is unboxed into openForm's long, so a listed book needs a non-null
        // time.
        list.setOnItemClickListener((parent, view, position, id) ->
                openForm(books.get(position).getId(), books.get(position).getTime()));
    }

    public void add(View view) {
        openForm(0, 0);
    }

    private void openForm(int bookID, long created) {
        Intent intent = new Intent(this, BookFormActivity.class);
        intent.putExtra("book_id", bookID);
        intent.putExtra("book_created", created);
        startActivity(intent);
    }
}
