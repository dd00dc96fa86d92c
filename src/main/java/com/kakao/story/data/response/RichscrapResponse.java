/*
 * Serializable model of a rich scrap: site info, header, author and a list of cards, each card
 * with a type, a landing URL and a body of text content or an image. isValid checks whether the
 * parts it needs are present.
 */
package com.kakao.story.data.response;

import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.util.StringUtils;

import java.io.Serializable;
import java.util.List;

import app.serialization.ApiValue;

public class RichscrapResponse implements Serializable {
    public Author author;
    public List<Card> cards;
    public Header header;
    public Info siteInfo;

    public static class Header implements Serializable {
        public String categoryTitle;
        public String date;
        public Image image;
        public String subtitle;
        public String title;
    }

    public static class Image implements Serializable {
        public int height;
        public String url;
        public int width;
    }

    public static class Info implements Serializable {
        public Image image;
        public String name;
        public String url;
    }

    public static class Author implements Serializable {
        public String desc;
        public Image image;
        public String name;
        public String url;
    }

    public static class Card implements Serializable {
        public Body body;
        public String landingUrl;
        public Type type;

        public enum Type {
            @ApiValue("text")
            TEXT,
            @ApiValue("image")
            IMAGE,
            @ApiValue("video")
            VIDEO
        }

        public static class Body implements Serializable {
            public String content;
            public ImageMediaModel image;
        }
    }

    public boolean isValid() {
        Info info = this.siteInfo;
        // The short-circuit order puts each null check before any use of that object. The method
        // returns true only when siteInfo, header, cards and author all exist; siteInfo's name and
        // url, the header title and the author name are non-empty; cards has at least one entry;
        // and author image is set. An empty cards list gives false, and header image and card
        // contents are not checked.
        return (info == null || this.header == null || this.cards == null || this.author == null || StringUtils.isEmpty(info.name) || StringUtils.isEmpty(this.siteInfo.url) || StringUtils.isEmpty(this.header.title) || this.cards.size() <= 0 || StringUtils.isEmpty(this.author.name) || this.author.image == null) ? false : true;
    }
}
