package com.vallevan.basketball;

/**
 * One videos row: count receives the row's status value, and url the server's video id.
 */
public class Video {

    public String name, sub, image_url, count, id, url;

    public Video(String name, String sub, String image_url, String count, String id, String url) {
        this.name = name;
        this.sub = sub;
        this.image_url = image_url;
        this.count = count;
        this.id = id;
        this.url = url;
    }
}
