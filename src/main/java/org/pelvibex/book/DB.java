/*
 * Keeps book, purchase, sale and speech records in one SQLite database, reached through a single
 * shared helper from getInstance. The tables are created by importData rather than by onCreate, so
 * in a fresh database file importData has to run before the other queries here can find their
 * tables. Reads run raw SELECTs and turn each cursor row into a Book, Purchase, Sale or Speech,
 * closing the cursor in a finally block. Writes use ContentValues: inserts leave id to SQLite,
 * while updates and deletes match a bound "id = ?" argument. The time and updated columns come
 * back as strings and are parsed to long, while book_id, quantity and price stay strings
 * throughout.
 */
package org.pelvibex.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper opens the database file lazily, so nothing touches disk until the first
 * getReadableDatabase or getWritableDatabase call below.
 */
public class DB extends SQLiteOpenHelper {
    /**
     * Held from the constructor; when built through getInstance it is the application context.
     */
    private Context context;
    private int limit = 5;

    /**
     * Database file name handed to SQLiteOpenHelper; the book table shares this name.
     */
    private static final String database_name = "book";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade when
     * this one is higher, so raising it routes an existing file through onUpgrade below.
     */
    private static final int database_version = 4;
    /**
     * The one shared helper, created on the first getInstance call and reused afterwards.
     */
    private static DB sInstance;

    /**
     * Package-private so code outside the package goes through getInstance and shares a single
     * helper.
     */
    DB(Context context) {
        super(context, database_name, null, database_version);
        this.context = context;

    }



    /**
     * Synchronized so two threads making the first call at once cannot build two helpers; after
     * the first call the context argument is ignored and the stored instance is returned.
     */
    public static synchronized DB getInstance(Context context) {

        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
            sInstance = new DB(context.getApplicationContext());
        }
        return sInstance;
    }



    /**
     * Creates nothing when the file is first made; the schema is built in importData with CREATE
     * TABLE IF NOT EXISTS, which is why that method can run on an existing file without error.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Builds the schema, inserts a fixed set of book rows and reports progress to importTask. It
     * returns "Success" or a message carrying the exception text when a statement fails. Only the
     * data insert is wrapped in try/catch, so a failure in table creation or the count query
     * throws out of this method instead of returning a message.
     */
    public String importData(MainActivity.ImportTask importTask) {

        // Opening writable creates the database file if it is missing, so the CREATE TABLE
        // statements below always have a file to work on.
        SQLiteDatabase db = this.getWritableDatabase();
        // id INTEGER PRIMARY KEY makes id the rowid, which is why the insert methods can omit it
        // and let SQLite choose the next value. IF NOT EXISTS keeps an existing table and its
        // rows, so a repeated call leaves earlier data in place.
        String create_table = "CREATE TABLE IF NOT EXISTS book (id INTEGER PRIMARY KEY ," +
                "name TEXT,"+
                "name_english TEXT,"+
                "image TEXT,"+
                "created_on TEXT,"+
                "created_by TEXT,"+
                "writer TEXT," +
                "time BIGINT," +
                "updated BIGINT)";
        db.execSQL(create_table);
        // In purchase, sale, sale_price and speech the book_id, quantity and price columns are
        // TEXT, matching the String values the model objects put and read.
        create_table = "CREATE TABLE IF NOT EXISTS purchase (id INTEGER PRIMARY KEY ," +
                "book_id TEXT,"+
                "purchase_date TEXT,"+
                "supplier TEXT,"+
                "quantity TEXT," +
                "price TEXT,"+
                "time BIGINT," +
                "updated BIGINT)";
        db.execSQL(create_table);

        create_table = "CREATE TABLE IF NOT EXISTS sale (id INTEGER PRIMARY KEY ," +
                "book_id TEXT,"+
                "sale_date TEXT,"+
                "quantity TEXT," +
                "price TEXT,"+
                "time BIGINT," +
                "updated BIGINT)";
        db.execSQL(create_table);

        create_table = "CREATE TABLE IF NOT EXISTS sale_price (id INTEGER PRIMARY KEY ," +
                "book_id TEXT,"+
                "price TEXT,"+
                "time BIGINT," +
                "updated BIGINT)";
        db.execSQL(create_table);

        create_table = "CREATE TABLE IF NOT EXISTS speech (id INTEGER PRIMARY KEY ," +
            "book_id TEXT,"+
            "speech TEXT,"+
            "time BIGINT," +
            "updated BIGINT)";
        db.execSQL(create_table);
        // One multi-row INSERT with explicit ids in the book table. If any of those ids is already
        // present, the primary key constraint makes execSQL throw, and the catch below turns that
        // into the failure message.
        String importSQL="INSERT INTO `book` (`id`, `time`,`updated`,`name`, `name_english`, `writer`, `image`, `created_on`, `created_by`) VALUES (18,18,1, '\u09b0\u09be\u09b9\u09c7 \u09ac\u09c7\u09b2\u09be\u09df\u09c7\u09a4', 'Rahe Belayet', '\u0986\u09ac\u09cd\u09a6\u09c1\u09b2\u09cd\u09b2\u09be\u09b9 \u099c\u09be\u09b9\u09be\u0999\u09cd\u0997\u09c0\u09b0', 'rahe_belayet.jpg', '0000-00-00 00:00:00', 'editor'), (19,19,1, '\u09b9\u09be\u09a6\u09c0\u09b8\u09c7\u09b0 \u09a8\u09be\u09ae\u09c7 \u099c\u09be\u09b2\u09bf\u09df\u09be\u09a4\u09bf', 'Hadiser Name Jaliyati', '\u0986\u09ac\u09cd\u09a6\u09c1\u09b2\u09cd\u09b2\u09be\u09b9 \u099c\u09be\u09b9\u09be\u0999\u09cd\u0997\u09c0\u09b0', 'hadiser_name_jaliyati.jpg', '0000-00-00 00:00:00', 'editor'), (20,20,1, '\u09ab\u09bf\u0996\u09b9\u09c1\u09b2 \u0986\u0995\u09ac\u09be\u09b0', 'Fikhul Akbar', 'N/A', 'al_fikhul_akbar.jpg', '0000-00-00 00:00:00', 'editor'), (21,21,1, '\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u09b0 \u09aa\u09a5\u09c7 \u09a6\u09be\u0993\u09df\u09be\u09a4', 'Allahor Pothe Dawat', 'N/A', 'allahor_pothe_dawat.jpg', '0000-00-00 00:00:00', 'editor'), (28,28,1, '\u09ae\u09c1\u09a8\u09be\u099c\u09be\u09a4 \u0993 \u09a8\u09be\u09ae\u09be\u09af', 'Munajat O Namaz', '\u0986\u09ac\u09cd\u09a6\u09c1\u09b2\u09cd\u09b2\u09be\u09b9 \u099c\u09be\u09b9\u09be\u0999\u09cd\u0997\u09c0\u09b0', 'munajat_o_namaz.gif', '0000-00-00 00:00:00', 'editor'), (29,29,1, '\u09b8\u09b9\u09c0\u09b9 \u09ae\u09be\u09b8\u09a8\u09c1\u09a8 \u0985\u09af\u09c0\u09ab\u09be', 'Sohih Masnun Ozifa', '\u0986\u09ac\u09cd\u09a6\u09c1\u09b2\u09cd\u09b2\u09be\u09b9 \u099c\u09be\u09b9\u09be\u0999\u09cd\u0997\u09c0\u09b0', 'sahih_masnun_ozifa.jpg', '0000-00-00 00:00:00', 'editor'), (34,34,1, '\u0987\u09b8\u09b2\u09be\u09ae \u09ad\u0999\u09cd\u0997\u09c7\u09b0 \u09e7\u09e6\u099f\u09bf \u0995\u09be\u09b0\u09a3', 'Islam Vonger 10ti Karon', 'N/A', 'book.jpg', '0000-00-00 00:00:00', ''), (41,41,1, '\u09a8\u09be\u09ae\u09be\u09af \u09b6\u09bf\u0995\u09cd\u09b7\u09be \u09b8\u09b9\u09be\u09df\u09bf\u0995\u09be', 'Namaz shikkha shohayika', '\u0986\u09ac\u09cd\u09a6\u09c1\u09b2\u09cd\u09b2\u09be\u09b9\u09c7\u09b2 \u09ac\u09be\u0995\u09c0', 'book.jpg', '2019-06-28 00:00:00', 'editor'), (42,42,1, '\u09b9\u099c\u09cd\u099c \u09b8\u09b9\u09be\u09df\u09bf\u0995\u09be', 'Hajj shohayika', '\u0986\u09ac\u09cd\u09a6\u09c1\u09b2\u09cd\u09b2\u09be\u09b9\u09c7\u09b2 \u09ac\u09be\u0995\u09c0', 'book.jpg', '2019-06-28 00:00:00', 'editor'), (43,43,1, '\u09b0\u09be\u09ac\u09cd\u09ac\u09be\u09a8\u09be \u09b0\u09be\u09ac\u09cd\u09ac\u09bf', 'Rabbana Rabbi', '\u0986\u09ac\u09cd\u09a6\u09c1\u09b2\u09cd\u09b2\u09be\u09b9\u09c7\u09b2 \u09ac\u09be\u0995\u09c0', 'rabbana_rabbi.jpg', '2019-06-28 00:00:00', 'editor'), (44,44,1, '\u09aa\u09cb\u09b6\u09be\u0995 \u09aa\u09b0\u09bf\u099a\u09cd\u099b\u09a6 \u0993 \u09a6\u09c7\u09b9\u09b8\u099c\u09cd\u099c\u09be', 'Poshak poricchod O dehosojja', '\u0986\u09ac\u09cd\u09a6\u09c1\u09b2\u09cd\u09b2\u09be\u09b9 \u099c\u09be\u09b9\u09be\u0999\u09cd\u0997\u09bf\u09b0', 'poshak_porda_dehosojja.gif', '2019-06-28 00:00:00', 'editor'), (45,45,1, '\u0987\u09b8\u09b2\u09be\u09ae\u09c0 \u0986\u0995\u09bf\u09a6\u09be', 'Islami Akida', '\u0986\u09ac\u09cd\u09a6\u09c1\u09b2\u09cd\u09b2\u09be\u09b9 \u099c\u09be\u09b9\u09be\u0999\u09cd\u0997\u09bf\u09b0', 'islami_akida.jpg', '2019-06-28 00:00:00', 'editor'), (46,46,1, '\u099c\u09bf\u099c\u09cd\u099e\u09be\u09b8\u09be \u0993 \u099c\u0993\u09df\u09be\u09ac (\u09e7\u09ae \u0996\u09a8\u09cd\u09a1)', 'Jiggasha O Jowab (1st part)', '\u0986\u09ac\u09cd\u09a6\u09c1\u09b2\u09cd\u09b2\u09be\u09b9 \u099c\u09be\u09b9\u09be\u0999\u09cd\u0997\u09bf\u09b0', 'jiggasha_jobab_1st.jpg', '2019-06-28 00:00:00', 'editor'), (47,47,1, '\u099c\u09bf\u099c\u09cd\u099e\u09be\u09b8\u09be \u0993 \u099c\u0993\u09df\u09be\u09ac (\u09e8\u09df \u0996\u09a8\u09cd\u09a1)', 'Jiggasha O jowab (2nd part)', '\u0986\u09ac\u09cd\u09a6\u09c1\u09b2\u09cd\u09b2\u09be\u09b9 \u099c\u09be\u09b9\u09be\u0999\u09cd\u0997\u09bf\u09b0', 'jiggasha_jobab_2nd.jpg', '2019-06-28 00:00:00', 'editor'), (48,48,1, '\u099c\u09bf\u099c\u09cd\u099e\u09be\u09b8\u09be \u0993 \u099c\u0993\u09df\u09be\u09ac (\u09e9\u09df \u0996\u09a8\u09cd\u09a1)', 'Jiggash O jowab (3rd part)', '\u0986\u09ac\u09cd\u09a6\u09c1\u09b2\u09cd\u09b2\u09be\u09b9 \u099c\u09be\u09b9\u09be\u0999\u09cd\u0997\u09bf\u09b0', 'jiggasha_jobab_3rd.jpg', '2019-06-28 00:00:00', 'editor'), (49,49,1, '\u099c\u09be\u09ae\u09be\u09df\u09be\u09a4 \u0993 \u0990\u0995\u09cd\u09af', 'Jamayat O oikko*', '\u0986\u09ac\u09cd\u09a6\u09c1\u09b2\u09cd\u09b2\u09be\u09b9 \u099c\u09be\u09b9\u09be\u0999\u09cd\u0997\u09bf\u09b0', 'jamayat_oikko.jpg', '2019-06-29 00:00:00', 'editor'), (50,50,1, '\u09b9\u099c\u09cd\u099c \u098f\u09b0 \u0986\u09a7\u09cd\u09af\u09be\u09a4\u09bf\u0995 \u09b6\u09bf\u0995\u09cd\u09b7\u09be', 'Hajj er addhatik shikkha', '\u0986\u09ac\u09cd\u09a6\u09c1\u09b2\u09cd\u09b2\u09be\u09b9 \u099c\u09be\u09b9\u09be\u0999\u09cd\u0997\u09bf\u09b0', 'hajjer_addhatik_shikkha.jpg', '2019-06-29 00:00:00', 'editor'), (51,51,1, '\u09ab\u09c7\u09b0\u09be', 'Fera', 'Naila Amatullah', 'fera.jpg', '2019-07-26 00:00:00', 'editor'), (52,52,1, '\u09aa\u09cd\u09af\u09be\u09b0\u09be\u09a1\u0995\u09cd\u09b8\u09bf\u0995\u09cd\u09af\u09be\u09b2 \u09b8\u09be\u099c\u09bf\u09a6', 'Paradoxical Sajid', 'Arif Azad', 'paradoxical_sajid.jpg', '2019-07-26 00:00:00', 'editor'), (53,53,1, '\u09aa\u09cd\u09af\u09be\u09b0\u09be\u09a1\u0995\u09cd\u09b8\u09bf\u0995\u09cd\u09af\u09be\u09b2 \u09b8\u09be\u099c\u09bf\u09a6 2', 'Paradoxical Sajid 2', 'Arif Azad', 'paradoxical_sajid2.jpg', '2019-07-26 00:00:00', 'editor'), (54,54,1, '\u09b0\u09c1\u0995\u0987\u09df\u09be\u09b9', 'Rukiyah', 'Abdullah Al Mahmud', '18fb8f345_174141.jpg', '2019-07-26 00:00:00', 'editor'), (55,55,1, '\u09b8\u09bf\u09b0\u09be\u09a4\u09c7 \u0987\u09ac\u09a8 \u09b9\u09bf\u09b8\u09be\u09ae', 'Sirate Ibn Hisham', 'NA', 'sirate_ibn_hisham.jpg', '2019-07-26 00:00:00', 'editor'), (56,56,1, '\u09b0\u09bf\u09df\u09be\u09a6\u09c1\u09b8 \u09b8\u09b2\u09c7\u09b9\u09bf\u09a8', 'Riyadusswalehin', 'NA', 'riyadussalehin.jpg', '2019-07-26 00:00:00', 'editor'), (57,57,1, '\u09ac\u09a8\u09cd\u09a7\u09a8', 'Bondhon', 'Nouman Ali Khan', 'bondhon.jpg', '2019-07-26 00:00:00', 'editor'); ";

        // COUNT always yields exactly one row, even on an empty table, so moveToNext succeeds and
        // column 0 holds the number as text.
        String countQuery=" SELECT COUNT(id) AS total FROM book";
        Cursor countCursor=db.rawQuery(countQuery, null);
        countCursor.moveToNext();
        // Row count before the import, logged on the next line.
        int bookCount=Integer.parseInt(countCursor.getString(0));
        countCursor.close();


        Log.i("ContentValues","BBBB total words "+bookCount);


        // The text is a non-empty literal, so this test always passes here; it only matters if the
        // statement text is ever built from data.
        if (importSQL.length()>0){
            try{
                // Splitting on ";" cuts at every semicolon, including one inside a quoted value.
                // The text is trimmed first, so no blank piece follows the final semicolon.
                String[] inserts = importSQL.trim().split(";");
                // Progress starts at 1 and is reported before each step is added, so the values
                // sent run from 1 to just under 96.
                float counter=1;


                // Spreads 95 points over the pieces: with 4 pieces the step is 23.75 and the
                // reported values are 1, 24, 48 and 72 after int truncation; with 1 piece the only
                // value sent is 1.
                float progressStep = 95f/inserts.length;
                Log.i("ContentValues","BBBB progressStep "+progressStep);
                // Statements run one by one outside a transaction, so a failure partway leaves the
                // earlier pieces applied.
                for(String insert : inserts) {
                    db.execSQL(insert);
                    // The cast truncates the float, so fractional steps never round upward.
                    importTask.setProgress((int)counter);
                    counter=counter+progressStep;
                }
            }catch(Exception msg){
                // Returns instead of rethrowing; the caller learns of the failure only by
                // comparing the result against "Success".
                return "Failed to import words. Error: "+msg.getMessage();
            }

        }


        // Same count query run again after the inserts.
        countCursor=db.rawQuery(countQuery, null);
        countCursor.moveToNext();
        int bookCountAfter=Integer.parseInt(countCursor.getString(0));
        countCursor.close();



        // Reached after a successful import, and also when the statement text is empty.
        return "Success";

    }


    /**
     * Does nothing, so when database_version rises the existing tables and rows are kept as they
     * are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    // Insert
    void addBook(Book book) {

        // Writes name, writer, time and updated only; id is omitted so SQLite assigns it, and
        // name_english, image, created_on and created_by are left NULL.
        SQLiteDatabase sqd = this.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put("name", book.getName());
        cv.put("writer", book.getWriter());
        cv.put("time", book.getTime());
        cv.put("updated", book.getUpdated());



        sqd.insert("book", null, cv);


    }

    // Fetch

    public Book getBook(int id) {

        // The int id is concatenated as a number, so only digits and a minus sign can reach the
        // SQL text.
        String selectQuery = " SELECT * FROM book WHERE id=" + id;
        SQLiteDatabase sql = this.getReadableDatabase();
        Cursor c = null;
        try {
            c = sql.rawQuery(selectQuery, null);
            // At most one row can match because id is the primary key; no row gives the null
            // return below.
            if (c.moveToNext()) {

                int hit= 0;
                try{
                    hit= Integer.parseInt(c.getString(c.getColumnIndex("hit")));
                }catch (Exception e){}

                // A NULL in time or updated makes Long.parseLong throw NumberFormatException,
                // which leaves the method after the finally block closes the cursor.
                Book book= new Book(Integer.parseInt(c.getString(c.getColumnIndex("id"))),
                        c.getString(c.getColumnIndex("name")),
                        c.getString(c.getColumnIndex("writer")),
                        Long.parseLong(c.getString(c.getColumnIndex("time"))),
                        Long.parseLong(c.getString(c.getColumnIndex("updated"))));


                return book;

            } else {
                return null;
            }
        } finally {
            // Runs on every exit, including the early return and any parse exception, so no cursor
            // stays open.
            if (c != null)
                c.close();
        }
    }
    /**
     * Returns all books in ascending id order, or an empty list when the table has no rows.
     */
    public List<Book> getAllBooks() {

        String selectAllQuery = " SELECT * FROM book ORDER BY id ASC";
        SQLiteDatabase sql = this.getReadableDatabase();
        Cursor c = null;

        List<Book> list = new ArrayList<>();
        try {

            c = sql.rawQuery(selectAllQuery, null);

            while (c.moveToNext()) {

                int hit= 0;
                try{
                    hit= Integer.parseInt(c.getString(c.getColumnIndex("hit")));
                }catch (Exception e){}

                Book book= new Book(Integer.parseInt(c.getString(c.getColumnIndex("id"))),
                        c.getString(c.getColumnIndex("name")),
                        c.getString(c.getColumnIndex("writer")),
                        Long.parseLong(c.getString(c.getColumnIndex("time"))),
                        Long.parseLong(c.getString(c.getColumnIndex("updated"))));
                list.add(book);
            }
            return list;
        } finally {
            if (c != null)
                c.close();
        }

    }
    // Fetch Range

    public List<Book> getBooks(int id) {

        // LIKE compares the id as text, so this is a prefix match, not an equality: getBooks(4)
        // returns ids 4 and 40 to 49, plus longer ids starting with 4. A negative argument yields
        // a pattern such as "-4%", which no positive id matches.
        String selectAllQuery = " SELECT * FROM book WHERE id LIKE '" + id + "%' ORDER BY id ASC";
        SQLiteDatabase sql = this.getReadableDatabase();
        Cursor c = null;
        List<Book> list = new ArrayList<>();
        try {
            c = sql.rawQuery(selectAllQuery, null);

            while (c.moveToNext()) {

                int hit= 0;
                try{
                    hit= Integer.parseInt(c.getString(c.getColumnIndex("hit")));
                }catch (Exception e){}


                Book book= new Book(Integer.parseInt(c.getString(c.getColumnIndex("id"))),
                        c.getString(c.getColumnIndex("name")),
                        c.getString(c.getColumnIndex("writer")),
                        Long.parseLong(c.getString(c.getColumnIndex("time"))),
                        Long.parseLong(c.getString(c.getColumnIndex("updated"))));
                list.add(book);
            }
            return list;
        } finally {
            if (c != null)
                c.close();
        }

    }

    /**
     * Returns how many rows were removed: 1 when the id existed and 0 otherwise, since id is
     * unique.
     */
    int deleteBook(int id) {
        SQLiteDatabase s = this.getWritableDatabase();
        int status = s.delete("book", "id = ?", new String[]{Integer.toString(id)});

        return status;

    }

    public void updateBook(Book book) {
        SQLiteDatabase sqd =this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("name", book.getName());
        cv.put("writer", book.getWriter());
        // time is left out, so an update keeps the row's original time and changes only name,
        // writer and updated.
        cv.put("updated", book.getUpdated());

        // A Book whose id has no row changes nothing and raises no error, since update simply
        // matches zero rows.
        sqd.update("book", cv, "id = ?", new String[]{Integer.toString(book.getId())});


    }


    public int emptyBook() {
        SQLiteDatabase sqd =this.getWritableDatabase();
        // The where clause "1" is true for every row, so all books are deleted and the number
        // deleted is returned; 0 on an empty table.
        return sqd.delete("book","1", null);
    }

    // Insert
    void addPurchase(Purchase purchase) {

        // id is omitted so SQLite assigns it; book_id is stored as text and is not checked against
        // the book table.
        SQLiteDatabase sqd = this.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put("book_id", purchase.getBook_id());
        cv.put("purchase_date", purchase.getPurchase_date());
        cv.put("supplier", purchase.getSupplier());
        cv.put("quantity", purchase.getQuantity());
        cv.put("price", purchase.getPrice());
        cv.put("time", purchase.getTime());
        cv.put("updated", purchase.getUpdated());
        // Columns missing from the table or a NOT NULL failure would not throw here, because
        // SQLiteDatabase.insert reports errors by returning -1.
        sqd.insert("purchase", null, cv);
    }

    public Purchase getPurchase(int id) {
        // Same shape as getBook: the numeric id is concatenated, and null is returned when no row
        // has that id.
        String selectQuery = " SELECT * FROM purchase WHERE id=" + id;
        SQLiteDatabase sql = this.getReadableDatabase();
        Cursor c = null;
        try {
            c = sql.rawQuery(selectQuery, null);
            if (c.moveToNext()) {

                int hit= 0;
                try{
                    hit= Integer.parseInt(c.getString(c.getColumnIndex("hit")));
                }catch (Exception e){}

                // Constructor arguments follow the column order id, book_id, purchase_date,
                // supplier, quantity, price, time, updated.
                Purchase purchase= new Purchase(Integer.parseInt(c.getString(c.getColumnIndex("id"))),
                        c.getString(c.getColumnIndex("book_id")),
                        c.getString(c.getColumnIndex("purchase_date")),
                        c.getString(c.getColumnIndex("supplier")),
                        c.getString(c.getColumnIndex("quantity")),
                        c.getString(c.getColumnIndex("price")),
                        Long.parseLong(c.getString(c.getColumnIndex("time"))),
                        Long.parseLong(c.getString(c.getColumnIndex("updated"))));

                        return purchase;

            } else {
                return null;
            }
        } finally {
            if (c != null)
                c.close();
        }
    }
    /**
     * All purchases in ascending id order; an empty table gives an empty list.
     */
    public List<Purchase> getAllPurchases() {

        String selectAllQuery = " SELECT * FROM purchase ORDER BY id ASC";
        SQLiteDatabase sql = this.getReadableDatabase();
        Cursor c = null;

        List<Purchase> list = new ArrayList<>();
        try {
            c = sql.rawQuery(selectAllQuery, null);

            while (c.moveToNext()) {

                int hit= 0;
                try{
                    hit= Integer.parseInt(c.getString(c.getColumnIndex("hit")));
                }catch (Exception e){}

                Purchase purchase= new Purchase(Integer.parseInt(c.getString(c.getColumnIndex("id"))),
                        c.getString(c.getColumnIndex("book_id")),
                        c.getString(c.getColumnIndex("purchase_date")),
                        c.getString(c.getColumnIndex("supplier")),
                        c.getString(c.getColumnIndex("quantity")),
                        c.getString(c.getColumnIndex("price")),
                        Long.parseLong(c.getString(c.getColumnIndex("time"))),
                        Long.parseLong(c.getString(c.getColumnIndex("updated"))));
                list.add(purchase);
            }
            return list;
        } finally {
            if (c != null)
                c.close();
        }

    }
    // Fetch Range

    public List<Purchase> getPurchases(String id) {

        // The pattern is bound as an argument, so the caller's text cannot change the SQL itself.
        String selectAllQuery = " SELECT * FROM purchase WHERE id LIKE ? ORDER BY id ASC";
        SQLiteDatabase sql = this.getReadableDatabase();
        Cursor c = null;
        List<Purchase> list = new ArrayList<>();
        try {
            // Appending % makes a prefix match on the id's text: "1" matches 1, 10 to 19, 100 and
            // so on. A % or _ inside id acts as a wildcard too, and a null id becomes the pattern
            // "null%", which matches no numeric id.
            c = sql.rawQuery(selectAllQuery, new String[]{id + "%"});

            while (c.moveToNext()) {

                int hit= 0;
                try{
                    hit= Integer.parseInt(c.getString(c.getColumnIndex("hit")));
                }catch (Exception e){}

                Purchase purchase= new Purchase(Integer.parseInt(c.getString(c.getColumnIndex("id"))),
                        c.getString(c.getColumnIndex("book_id")),
                        c.getString(c.getColumnIndex("purchase_date")),
                        c.getString(c.getColumnIndex("supplier")),
                        c.getString(c.getColumnIndex("quantity")),
                        c.getString(c.getColumnIndex("price")),
                        Long.parseLong(c.getString(c.getColumnIndex("time"))),
                        Long.parseLong(c.getString(c.getColumnIndex("updated"))));
                list.add(purchase);
            }
            return list;
        } finally {
            if (c != null)
                c.close();
        }

    }

    /**
     * Returns 1 when a purchase with that id was removed, otherwise 0.
     */
    int deletePurchase(int id) {
        SQLiteDatabase s = this.getWritableDatabase();
        int status = s.delete("purchase", "id = ?", new String[]{Integer.toString(id)});

        return status;

    }

    public void updatePurchase(Purchase purchase) {
        SQLiteDatabase sqd =this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("book_id", purchase.getBook_id());
        cv.put("purchase_date", purchase.getPurchase_date());
        cv.put("supplier", purchase.getSupplier());
        cv.put("quantity", purchase.getQuantity());
        cv.put("price", purchase.getPrice());
        // time is not written, so it keeps the value set at insert; every other field is
        // overwritten, including with null values from the object.
        cv.put("updated", purchase.getUpdated());

        sqd.update("purchase", cv, "id = ?", new String[]{Integer.toString(purchase.getId())});


    }


    /**
     * Deletes every purchase row and returns how many were removed.
     */
    public int emptyPurchase() {
        SQLiteDatabase sqd =this.getWritableDatabase();
        return sqd.delete("purchase","1", null);
    }

    // Insert
    void addSale(Sale sale) {

        // Same insert pattern as addPurchase, without a supplier column; SQLite assigns the id.
        SQLiteDatabase sqd = this.getWritableDatabase();

        ContentValues cv = new ContentValues();

        // book_id, quantity and price go in as the strings the Sale holds, matching their TEXT
        // columns.
        cv.put("book_id", sale.getBookId());
        cv.put("sale_date", sale.getSaleDate());
        cv.put("quantity", sale.getQuantity());
        cv.put("price", sale.getPrice());
        cv.put("time", sale.getTime());
        cv.put("updated", sale.getUpdated());

        sqd.insert("sale", null, cv);


    }

    /**
     * Adds a row to speech with book_id, text, time and updated; id is assigned by SQLite.
     */
    void addSpeech(Speech speech) {

        SQLiteDatabase sqd = this.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put("book_id", speech.getBookId());
        cv.put("speech", speech.getSpeech());
        cv.put("time", speech.getTime());
        cv.put("updated", speech.getUpdated());

        sqd.insert("speech", null, cv);


    }

    // Fetch

    public Sale getSale(int id) {
        // Returns the sale with this exact id or null; the numeric id is concatenated into the
        // query.
        String selectQuery = " SELECT * FROM sale WHERE id=" + id;
        SQLiteDatabase sql = this.getReadableDatabase();
        Cursor c = null;
        try {
            c = sql.rawQuery(selectQuery, null);
            if (c.moveToNext()) {

                int hit= 0;
                try{
                    hit= Integer.parseInt(c.getString(c.getColumnIndex("hit")));
                }catch (Exception e){}

                // Argument order is id, book_id, sale_date, quantity, price, time, updated, the
                // same order getAllSales uses below.
                Sale sale= new Sale(Integer.parseInt(c.getString(c.getColumnIndex("id"))),
                        c.getString(c.getColumnIndex("book_id")),
                        c.getString(c.getColumnIndex("sale_date")),
                        c.getString(c.getColumnIndex("quantity")),
                        c.getString(c.getColumnIndex("price")),
                        Long.parseLong(c.getString(c.getColumnIndex("time"))),
                        Long.parseLong(c.getString(c.getColumnIndex("updated"))));


                return sale;

            } else {
                return null;
            }
        } finally {
            if (c != null)
                c.close();
        }
    }
    /**
     * All sales in ascending id order, each one also printed field by field to standard output.
     */
    public List<Sale> getAllSales() {

        String selectAllQuery = " SELECT * FROM sale ORDER BY id ASC";
        SQLiteDatabase sql = this.getReadableDatabase();
        Cursor c = null;

        List<Sale> list = new ArrayList<>();
        try {
            c = sql.rawQuery(selectAllQuery, null);

            while (c.moveToNext()) {

                int hit= 0;
                try{
                    hit= Integer.parseInt(c.getString(c.getColumnIndex("hit")));
                }catch (Exception e){}

                // Each field is read into a local first so the same values can be printed and then
                // passed to the Sale constructor.
                int sid= Integer.parseInt(c.getString(c.getColumnIndex("id")));
                String sbook_id= c.getString(c.getColumnIndex("book_id"));
                String ssale_date= c.getString(c.getColumnIndex("sale_date"));
                String squantity= c.getString(c.getColumnIndex("quantity"));
                String sprice= c.getString(c.getColumnIndex("price"));
                Long stime= Long.parseLong(c.getString(c.getColumnIndex("time")));
                Long supdated= Long.parseLong(c.getString(c.getColumnIndex("updated")));

                // System.out goes to logcat on Android, so one line per field is logged for every
                // row read.
                System.out.println("sid  :"+sid);
                System.out.println("sbook_id  :"+sbook_id);
                System.out.println("ssale_date  :"+ssale_date);
                System.out.println("squantity  :"+squantity);
                System.out.println("sprice  :"+sprice);
                System.out.println("stime  :"+stime);
                System.out.println("supdated  :"+supdated);

                // Boxed Long values are unboxed when passed on, so a NULL time or updated has
                // already thrown at the parseLong calls above.
                Sale sale= new Sale(sid,
                        sbook_id,ssale_date,squantity,sprice,stime
                        ,supdated);
                list.add(sale);
            }
            return list;
        } finally {
            if (c != null)
                c.close();
        }

    }


    /**
     * Reads every speech row in ascending id order; empty table, empty list.
     */
    public List<Speech> getAllSpeech() {

        String selectAllQuery = " SELECT * FROM speech ORDER BY id ASC";
        SQLiteDatabase sql = this.getReadableDatabase();
        Cursor c = null;

        List<Speech> list = new ArrayList<>();
        try {
            c = sql.rawQuery(selectAllQuery, null);

            while (c.moveToNext()) {


                // Arguments are id, book_id, speech, time, updated, parsed the same way as in the
                // other getters.
                Speech speech= new Speech(Integer.parseInt(c.getString(c.getColumnIndex("id"))),
                        c.getString(c.getColumnIndex("book_id")),
                        c.getString(c.getColumnIndex("speech")),
                        Long.parseLong(c.getString(c.getColumnIndex("time"))),
                        Long.parseLong(c.getString(c.getColumnIndex("updated"))));
                list.add(speech);
            }
            return list;
        } finally {
            if (c != null)
                c.close();
        }

    }

    // Fetch Range

    public List<Sale> getSales(String id) {

        // Prefix match on the sale id's text, with the pattern bound as an argument.
        String selectAllQuery = " SELECT * FROM sale WHERE id LIKE ? ORDER BY id ASC";
        SQLiteDatabase sql = this.getReadableDatabase();
        Cursor c = null;
        List<Sale> list = new ArrayList<>();
        try {
            // As in getPurchases, "2" matches ids 2, 20 to 29, 200 and so on, and % or _ in the
            // argument also act as wildcards.
            c = sql.rawQuery(selectAllQuery, new String[]{id + "%"});

            while (c.moveToNext()) {

                int hit= 0;
                try{
                    hit= Integer.parseInt(c.getString(c.getColumnIndex("hit")));
                }catch (Exception e){}


                Sale sale= new Sale(Integer.parseInt(c.getString(c.getColumnIndex("id"))),
                        c.getString(c.getColumnIndex("book_id")),
                        c.getString(c.getColumnIndex("sale_date")),
                        c.getString(c.getColumnIndex("quantity")),
                        c.getString(c.getColumnIndex("price")),
                        Long.parseLong(c.getString(c.getColumnIndex("time"))),
                        Long.parseLong(c.getString(c.getColumnIndex("updated"))));
                list.add(sale);
            }
            return list;
        } finally {
            if (c != null)
                c.close();
        }

    }

    int deleteSale(int id) {
        SQLiteDatabase s = this.getWritableDatabase();
        // id is the primary key, so the returned count is 1 or 0.
        int status = s.delete("sale", "id = ?", new String[]{Integer.toString(id)});

        return status;

    }

    public void updateSale(Sale sale) {
        SQLiteDatabase sqd =this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("book_id", sale.getBookId());
        cv.put("sale_date", sale.getSaleDate());
        cv.put("quantity", sale.getQuantity());
        cv.put("price", sale.getPrice());
        // time is not written, so it keeps its insert value while the other sale fields are
        // replaced.
        cv.put("updated", sale.getUpdated());

        sqd.update("sale", cv, "id = ?", new String[]{Integer.toString(sale.getId())});


    }


    public int emptySale() {
        SQLiteDatabase sqd =this.getWritableDatabase();
        // Clears the sale table with a where clause true for every row, returning the count of
        // deleted rows.
        return sqd.delete("sale","1", null);
    }

}
