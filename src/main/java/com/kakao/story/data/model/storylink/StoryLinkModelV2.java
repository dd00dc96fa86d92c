/*
 * Parses a version 2.0 story-link query string, whose payload is a JSON "object" parameter, and
 * builds a scrap preview only for clip objects. The post text is the object's text field.
 */
package com.kakao.story.data.model.storylink;

import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.data.model.storylink.data.StoryLinkObjectModel;

import app.core.main.util.QueryStringParser;

public class StoryLinkModelV2 extends StoryLinkModel {
    public StoryLinkObjectModel object;

    public StoryLinkModelV2() {}

    public StoryLinkModelV2(String appId, String appVer, String appName,
            StoryLinkObjectModel object) {
        super(appId, appVer, appName, "2.0");
        this.object = object;
    }

    public static StoryLinkModelV2 create(String query) {
        QueryStringParser parser = new QueryStringParser(query);

        // Any apiver other than exactly "2.0" returns null.
        if (!"2.0".equals(parser.get("apiver"))) {
            return null;
        }
        String appId = parser.get("appid");
        String appVer = parser.get("appver");
        String appName = parser.get("appname");
        // A missing or malformed object parameter gives a null object. getPost and
        // createScrapModel then both return null.
        StoryLinkObjectModel storyLinkObject = StoryLinkObjectModel.create(parser.get("object"));
        return new StoryLinkModelV2(appId, appVer, appName, storyLinkObject);
    }

    @Override public ScrapModel createScrapModel() {
        if (object == null) {
            return null;
        }
        // Text and image objects produce no scrap.
        if (StoryLinkObjectModel.Type.CLIP != object.getType()) {
            return null;
        }

        // For objects built by StoryLinkObjectModel.create this cast holds, because that factory
        // creates a StoryLinkObjectClipModel for the CLIP type.
        StoryLinkObjectModel.StoryLinkObjectClipModel clipObject =
                (StoryLinkObjectModel.StoryLinkObjectClipModel) object;
        String url = null;
        // The scrap has no URL and no image, a fixed type of "website", and its title and
        // description from the clip.
        return ScrapModel.create(url, clipObject.getTitle(), clipObject.getDesc(), "website",
                getAppName(), null);
    }

    public StoryLinkObjectModel getObject() {
        return object;
    }

    @Override public String getPost() {
        if (object == null) {
            return null;
        }
        return object.getText();
    }
}
