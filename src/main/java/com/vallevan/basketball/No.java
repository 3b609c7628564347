/*
 * Plain holder for a name, subtitle and image; the constructor takes the image second.
 */
package com.vallevan.basketball;

class No {

    public String name, sub,image;

    public No() {}

    public No(String name, String image, String sub) {
        this.name = name;
        this.sub = sub;
        this.image = image;
    }
}
