/*
 * A data holder for one list entry, filled by News from event rows and passed on to News_Detail.
 */
package com.vallevan.karurbasketball;

class Notif {
        public String name;
        public String image;
        public String sub;
        public String status;
        public String id;
        public Notif() {
    }
    /**
     * The argument order is name, sub, image, status, id, which differs from the field order.
     */
    public Notif(String name, String sub,String image,String status,String id) {
        this.name = name;
        this.sub=sub;
        this.image=image;
        this.status=status;
        this.id=id;
    }
}
