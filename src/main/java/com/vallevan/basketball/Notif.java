package com.vallevan.basketball;

class Notif {

    public String name, sub,image,count,id;

    public Notif() {
    }

    /**
     * count receives the row's status value, and id its database id.
     */
    public Notif(String name, String sub, String image,String count,String id) {
        this.name = name;
        this.sub = sub;
        this.image = image;
        this.count = count;
        this.id = id;
    }
}
