/*
 * Holds a name, a sub text and an image string for one entry, set all at once or left null.
 */
package com.vallevan.karurbasketball;

class members_grid {
    public String name, sub;
    public String image;

    public members_grid() {
    }

    public members_grid(String name, String sub, String image) {
        this.name = name;
        this.sub=sub;
        this.image = image;
    }
}
