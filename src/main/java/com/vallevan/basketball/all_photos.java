package com.vallevan.basketball;

/**
 * One photo album row, held as a Notif: count receives the row's status value, and id its database id.
 */
public class all_photos extends Notif {

    public all_photos(String name, String sub, String image, String count, String id) {
        super(name, sub, image, count, id);
    }
}
