package org.pelvibex.book;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's start. It imports the sample data, which also creates the tables, and opens the other
 * screens.
 */
public class MainActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        progressBar = findViewById(R.id.import_progress);
        messageView = findViewById(R.id.import_message);

        // The tables exist only after importData, so the import runs before any other screen is
        // used. On a later start it returns the failure message of the repeated rows.
        new ImportTask().execute();
    }

    public void openBooks(View view) {
        startActivity(new Intent(this, BookActivity.class));
    }

    public void openPurchases(View view) {
        startActivity(new Intent(this, PurchaseActivity.class));
    }

    public void openSales(View view) {
        startActivity(new Intent(this, SaleActivity.class));
    }

    /**
     * This opens syntaxActivity, which carries the "Sync with Firebase" button's screen.
     */
    public void openSync(View view) {
        startActivity(new Intent(this, syntaxActivity.class));
    }

    /**
     * Runs DB.importData off the main thread; importData reports its progress through
     * setProgress, and the message it returns is shown when it ends.
     */
    class ImportTask extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... params) {
            // The task itself is passed so importData can call setProgress. publishProgress is
            // protected in AsyncTask, so the DB cannot call it directly.
            return DB.getInstance(getApplicationContext()).importData(this);
        }

        void setProgress(int progress) {
            publishProgress(progress);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // This runs on the main thread. Each setProgress call publishes exactly one value, so
            // only progress[0] is read.
            progressBar.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String message) {
            // The bar is set full whether the import succeeded or failed. Only the message tells
            // the two apart.
            progressBar.setProgress(progressBar.getMax());
            messageView.setText(message);
        }
    }
}
