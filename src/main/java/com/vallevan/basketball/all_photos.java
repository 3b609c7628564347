package com.vallevan.basketball;

/**
 * One photo album row: count receives the row's status value, and id its database id.
 */
public class all_photos {

    public String name, sub, image, count, id;

    public all_photos(String name, String sub, String image, String count, String id) {
        this.name = name;
        this.sub = sub;
        this.image = image;
        this.count = count;
        this.id = id;
    }
}
