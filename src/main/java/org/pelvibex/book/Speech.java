package org.pelvibex.book;

/**
 * Holds one speech text linked to a book id stored as a string. Creation and update times are
 * boxed Longs that stay null until set when the no-argument constructor is used.
 */
public class Speech {
    /**
     * Only the constructor sets it; no setter exists, so the id is fixed once the object is built.
     */
    private int id;

    private String book_id;
    private String speech;

    private Long time;
    private Long updated;

    public Speech(){}

    public Speech(int id, String book_id, String speech, Long time, Long updated) {
        this.id = id;
        this.book_id = book_id;
        this.speech = speech;
        this.time = time;
        this.updated = updated;
    }

    public int getId() {
        return id;
    }

    public String getBookId() {
        return this.book_id;
    }

    public String getSpeech() {
        return this.speech;
    }

    public void setBookId(String book_id) {
        this.book_id = book_id;
    }

    public void setSpeech(String speech) {
        this.speech = speech;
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
