/*
 * Holds one sponsor entry's name, sub text and image string; custom_sponser reads only the image.
 */
package com.vallevan.karurbasketball;

class sponser_row {
    public String name, sub;
    public String image;

    public sponser_row() {
    }

    public sponser_row(String name, String sub, String image) {
        this.name = name;
        this.sub=sub;
        this.image = image;
    }
}
