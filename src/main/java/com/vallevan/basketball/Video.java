package com.vallevan.basketball;

/**
 * One videos row: url holds the server's video id.
 */
public class Video {

    public String name, sub, image_url, status, id, url;

    public Video(String name, String sub, String image_url, String status, String id, String url) {
        this.name = name;
        this.sub = sub;
        this.image_url = image_url;
        this.status = status;
        this.id = id;
        this.url = url;
    }
}
