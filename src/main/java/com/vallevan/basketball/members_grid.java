/*
 * Plain holder of three strings. The empty constructor leaves name, sub and image null.
 */
package com.vallevan.basketball;

class members_grid {
    public String name, sub, image;

    public members_grid() {
    }

    public members_grid(String name, String sub, String image) {
        this.name = name;
        this.sub = sub;
        this.image = image;
    }
}
