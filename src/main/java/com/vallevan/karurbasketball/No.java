/*
 * A plain holder for a name, image and sub string, set by the three-argument constructor.
 */
package com.vallevan.karurbasketball;

class No {
        public String name;
        public String image;
        public String sub;
        public No() {
    }
    public No(String name,String image,String sub) {
        this.name = name;
        this.sub=sub;
        this.image=image;
    }
}
