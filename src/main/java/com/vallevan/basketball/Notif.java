/*
 * One list row: News fills it from the event table's title, sub, image, status and id columns.
 */
package com.vallevan.basketball;

class Notif {

    public String name, sub,image,status,id;

    public Notif() {
    }

    public Notif(String name, String sub, String image,String status,String id) {
        this.name = name;
        this.sub = sub;
        this.image = image;
        this.status = status;
        this.id = id;
    }
}
