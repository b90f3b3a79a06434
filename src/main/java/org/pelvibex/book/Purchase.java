/*
 * Holds one purchase row for the list, the form and the sync. DataSnapshot.getValue rebuilds a
 * Purchase from a Firebase node through the public no-arg constructor and the setters. It calls
 * "set" plus each stored property name with its first letter upper-cased, so a stored "book_id"
 * reaches setBook_id.
 */
package org.pelvibex.book;

/**
 * One purchase row. Every business field is a string exactly as entered in the form, with no
 * numeric parsing.
 */
public class Purchase {
    /**
     * There is no setter, so a Purchase rebuilt by DataSnapshot.getValue keeps id 0. The tests
     * pass 0 to addPurchase and read back ids 1, 2, and so on, so the database gives the id.
     */
    private int id;

    private String book_id;
    private String purchase_date;
    private String supplier;
    private String quantity;
    private String price;

    /**
     * Creation time in epoch milliseconds, and also the purchase's key under "purchases" on
     * Firebase: a purchase added with time 100 is uploaded as key "100".
     */
    private Long time;
    /**
     * Update time in milliseconds. PurchaseFormActivity passes 0 for a purchase that has never
     * been edited.
     */
    private Long updated;

    /**
     * Leaves time and updated null. Without this constructor, DataSnapshot.getValue throws
     * IllegalArgumentException.
     */
    public Purchase(){}

    public Purchase(int id, String book_id, String purchase_date, String supplier, String quantity, String price, Long time, Long updated) {
        this.id = id;
        this.book_id = book_id;
        this.purchase_date = purchase_date;
        this.supplier = supplier;
        this.quantity = quantity;
        this.price = price;
        this.time = time;
        this.updated = updated;
    }

    public int getId() {
        return id;
    }

    public String getBook_id() {
        return this.book_id;
    }

    public String getPurchase_date() {
        return this.purchase_date;
    }

    public String getSupplier() {
        return this.supplier;
    }

    public String getQuantity() {
        return this.quantity;
    }

    public String getPrice() {
        return this.price;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setPurchase_date(String purchase_date) {
        this.purchase_date = purchase_date;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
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
