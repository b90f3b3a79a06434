/*
 * Holds one sale: the book id, date, quantity and price as strings, plus two millisecond
 * timestamps. SaleFormActivity puts the creation moment in time and the last save in updated, with
 * 0 for a sale that has not been edited.
 */
package org.pelvibex.book;

public class Sale {
    /**
     * Only the constructor sets it; there is no setter. SaleFormActivity uses 0 for a sale not yet
     * stored.
     */
    private int id;

    private String book_id;
    private String sale_date;
    private String quantity;
    private String price;

    /**
     * Boxed Long, so after the no-argument constructor it stays null until setTime is called.
     */
    private Long time;
    /**
     * Also a boxed Long. It is null until set, and 0 when the form creates a new sale.
     */
    private Long updated;

    public Sale(){}

    public Sale(int id, String book_id, String sale_date, String quantity, String price, Long time, Long updated) {
        this.id = id;
        this.book_id = book_id;
        this.sale_date = sale_date;
        this.quantity = quantity;
        this.price = price;
        this.time = time;
        this.updated = updated;
    }

    public int getId() {
        return id;
    }

    public String getBookId() {
        return this.book_id;
    }

    public String getSaleDate() {
        return this.sale_date;
    }

    public String getQuantity() {
        return this.quantity;
    }

    public String getPrice() {
        return this.price;
    }

    public void setBookId(String book_id) {
        this.book_id = book_id;
    }

    public void setSaleDate(String sale_date) {
        this.sale_date = sale_date;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setPrice(String price) {
        this.price = price;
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
