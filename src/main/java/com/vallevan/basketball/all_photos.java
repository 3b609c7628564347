package com.vallevan.basketball;

/**
 * One photo album row, held as a Notif: id is its database id.
 */
public class all_photos extends Notif {

    public all_photos(String name, String sub, String image, String status, String id) {
        super(name, sub, image, status, id);
    }
}
