/*
 * Holds name, sub and image strings. The empty constructor leaves all three null.
 */
package com.vallevan.basketball;

class sponser_row {
    public String name, sub, image;

    public sponser_row() {
    }

    public sponser_row(String name, String sub, String image) {
        this.name = name;
        this.sub = sub;
        this.image = image;

    }
}
