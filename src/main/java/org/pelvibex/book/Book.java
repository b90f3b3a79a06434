package org.pelvibex.book;

/**
 * One book row. Only the fields that the screens and the sync use are carried; the other columns
 * of the book table stay in SQLite.
 */
public class Book {
    /**
     * There is no setter for id, so a Book made by the no-arg constructor keeps id 0.
     */
    private int id;

    private String name;
    private String writer;

    /**
     * Creation time in epoch milliseconds, also the book's key on Firebase. Boxed, so it is null
     * on the no-arg constructor.
     */
    private Long time;
    /**
     * Update time in milliseconds. BookFormActivity passes 0 for a book that has never been
     * edited.
     */
    private Long updated;

    /**
     * A Book built here and filled through setters has null time and updated until they are set.
     * Unboxing either of them then throws.
     */
    public Book(){}

    public Book(int id, String name, String writer, Long time, Long updated) {
        this.id = id;
        this.name = name;
        this.writer = writer;
        this.time = time;
        this.updated = updated;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return this.name;
    }

    public String getWriter() {
        return this.writer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }
}
