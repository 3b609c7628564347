package com.vallevan.karurbasketball;

class Notif {
        public String name;
        public String image;
        public String sub;
        public String count;
        public String id;
        public Notif() {
    }
    /**
     * Parameter order is name, sub, image, count, id. count holds the event status.
     */
    public Notif(String name, String sub,String image,String count,String id) {
        this.name = name;
        this.sub=sub;
        this.image=image;
        this.count=count;
        this.id=id;
    }
}
