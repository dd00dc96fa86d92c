/*
 * Converts rich post text between three forms: a JSON array of typed segments, a list of
 * DecoratorModel objects, and Android spanned text. JSON enters through create, createList or the
 * Gson Deserializer, which pick a model subclass by the "type" field. The getDecorated* methods
 * walk a model list in order and append one styled piece per segment for a given screen: editor,
 * message, feed, grid, title or summary. makeDecorators goes the other way, rebuilding models from
 * the spans in an edited Editable, and makeJsonString serializes models back to JSON. Several
 * render methods trim the first and last TEXT segments in place, so they change the list and
 * models the caller passes in.
 */
package com.kakao.story.data.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.g1_2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.kakao.rensario.image.lib.AnimatedFrameView;
import com.kakao.emoticon.KakaoEmoticon;
import com.kakao.emoticon.ui.widget.EmoticonImageSpan;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.ui.widget.ColoredHashtagSpan;
import com.kakao.story.ui.widget.CommentMentionSpan;
import com.kakao.story.ui.widget.DecoratorItem;
import com.kakao.story.ui.widget.HashTagSpan;
import com.kakao.story.ui.widget.HashtagSpan;
import com.kakao.story.ui.widget.ImageReadyCallback;
import com.kakao.story.ui.widget.ProfileMentionSpan;
import com.kakao.story.ui.widget.MoreTextView;
import com.kakao.story.ui.widget.StickerDecorator;
import com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView;
import com.kakao.story.util.StringUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import emoticon.EmoticonTextDecorator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppConfig;

import app.util2.DiagnosticsReporter;

import app.serialization.ApiValue;

/**
 * One segment of decorated text: its type, its visible text and an optional color. The subclasses
 * built in create() carry the extra data each type needs.
 */
public class DecoratorModel implements Serializable {
    /**
     * Visible text of the segment; startTrim and endTrim rewrite it in place.
     */
    private String text;
    /**
     * Color string read from JSON, empty when the field is absent. The non-JSON constructors leave
     * it unset. A non-empty value is parsed by appendTextDecorator.
     */
    private String color;
    private Type type;

    /**
     * Target layout passed to the render methods. It decides how many images are kept, whether
     * line breaks collapse and whether a trailing character is added.
     */
    public enum ViewTypeForDeco {
        FULL_VIEW,
        GRID_VIEW,
        FEED_VIEW,
        FEED_SHARE, //feed 형태로 공유하기
        FULL_VIEW_SHARE, //full view 형태로 공유하기
    }

    /**
     * Gson adapter that re-parses the element's JSON text with org.json, so the same create()
     * dispatch serves both parsers.
     */
    public static class Deserializer implements JsonDeserializer<DecoratorModel> {

        @Override
        public DecoratorModel deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) {
            // If the text fails to parse, j stays null and create() returns null, so the
            // deserialized value is null.
            JSONObject j = null;
            try {
                j = new JSONObject(json.toString());
            } catch (JSONException e) {
                DiagnosticsReporter.logException(e);
            }
            return DecoratorModel.create(j);
        }
    }

    /**
     * Segment kinds with their wire names. The value string is what toJSON writes and what parse
     * matches.
     */
    public enum Type {
        @ApiValue("profile") PROFILE("profile"),
        @ApiValue("sticon") STICON("sticon"),
        @ApiValue("emoticon") EMOTICON("emoticon"),
        @ApiValue("image") IMAGE("image"),
        @ApiValue("text") TEXT("text"),
        @ApiValue("hashtag") HASHTAG("hashtag"),
        @ApiValue("hyperlink") HYPERLINK("hyperlink"),
        @ApiValue("highlight") HIGHLIGHT("highlight"),
        @ApiValue("actiongraph_icon") ACTIONGRPAH_ICON("actiongraph_icon");

        /**
         * Matches the wire name case-insensitively, so "Hashtag" gives HASHTAG. A null, empty or
         * unknown name falls back to TEXT, so a missing "type" field still yields a plain-text
         * model.
         */
        public static Type parse(String txt) {
            for (Type val : Type.values()) {
                if (val.value().equalsIgnoreCase(txt)) {
                    return val;
                }
            }
            return TEXT;
        }

        private String type;

        Type(String type) {
            this.type = type;
        }

        public String value() {
            return this.type;
        }
    }

    /**
     * Both two-argument constructors store the same two fields and differ only in argument order;
     * neither sets color.
     */
    public DecoratorModel(Type type, String text) {
        this.text = text;
        this.type = type;
    }

    public DecoratorModel(String text, Type type) {
        this.text = text;
        this.type = type;
    }

    /**
     * optString yields an empty string for absent fields, so text and color are never null here.
     * Type is never null either, because parse falls back to TEXT.
     */
    public DecoratorModel(JSONObject jo) {
        text = jo.optString("text");
        type = Type.parse(jo.optString("type"));
        color = jo.optString("color");
    }

    public String getColor() {
        return color;
    }

    public String getText() {
        return text;
    }

    public Type getType() {
        return type;
    }

    /**
     * Writes only the type wire name and the text. Color is not written, so a colored segment
     * loses its color when serialized by this method.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject self = new JSONObject();
        self.put("type", getType().value());
        self.put("text", getText());

        return self;
    }

    /**
     * Strips leading whitespace from text and reports whether nothing is left. For example "  \n"
     * becomes "" and returns true, which tells the callers below to drop the segment.
     */
    public boolean startTrim() {
        text = text.replaceAll("^\\s+", "");
        return text.equals("");
    }

    /**
     * Mirror of startTrim for trailing whitespace: "hi  " becomes "hi" and returns false.
     */
    public boolean endTrim() {
        text = text.replaceAll("\\s+$", "");
        return text.equals("");
    }

    /**
     * Builds text for the post editor. Emoticons are sized to the sticker_size dimension and
     * sticons keep their own size. Hashtags become HashTagSpan objects carrying a HashTagModel,
     * highlights are bold and profiles become mention spans. Other types go through
     * appendTextDecorator.
     */
    public static CharSequence getDecoratedTextForEditText(Context context, TextView textView,
            List<DecoratorModel> decoratorModels, ImageReadyCallback imageReadyCallback,
            StoryMultiAutoCompleteTextView storyEditText, ViewGroup viewGroup) {
        // The list must be non-null, since size() is called before the empty check; an empty list
        // returns an empty string before any resource is read.
        int size = decoratorModels.size();
        if (decoratorModels.isEmpty()) {
            return "";
        }
        SpannableStringBuilder result = new SpannableStringBuilder();

        String proxy_url = GlobalApplication.tagPrefix;
        Resources resources = GlobalApplication.getInstance().getResources();
        // Emoticon edge length in pixels, read once for the whole loop.
        int emoticon_size = resources.getDimensionPixelOffset(R.dimen.sticker_size);

        for (int i = 0; i < size; i++) {
            DecoratorModel decoratorModel = decoratorModels.get(i);
            // Null models and models without text add nothing and the loop moves on.
            if (decoratorModel == null) {
                continue;
            }
            String text = decoratorModel.getText();
            if (text == null) {
                continue;
            }
            // A model with a null type ends rendering: its raw text is returned alone and the
            // spans built so far are discarded.
            if (decoratorModel.getType() == null) {
                return text;
            }

            switch (decoratorModel.getType()) {
                case EMOTICON: {
                    // The cast expects every EMOTICON model to be a DecoratorEmoticonModel, as
                    // create() and makeDecorators produce.
                    result.append(getEmoticonSpannableString(textView, imageReadyCallback, (DecoratorEmoticonModel) decoratorModel, text, emoticon_size, viewGroup));
                    break;
                }
                case STICON: {
                    // -1 leaves the sticker span at its own size instead of forcing a height.
                    result.append(getSticonSpannableString(
                            imageReadyCallback,
                            (DecoratorStickerModel) decoratorModel, text, -1));
                    break;
                }
                case HASHTAG: {
                    DecoratorHashTagModel decoratorHashTagModel = (DecoratorHashTagModel) decoratorModel;
                    SpannableString spannableString = new SpannableString(text);
                    HashTagSpan hashTagSpan = new HashTagSpan(context, text);
                    // The tag is stored without its hash sign together with the segment's type id
                    // and type; makeDecorators reads this HashTagModel back when the edited text
                    // is saved.
                    hashTagSpan.hashTag =
                            new HashTagModel(HashTagSpan.stripHashSign(text),
                                    null,
                                    decoratorHashTagModel.getHashTagTypeId(),
                                    decoratorHashTagModel.getHashTagType(),
                                    null);
                    spannableString.setSpan(hashTagSpan, 0, text.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.append(spannableString);
                    break;
                }
                case HIGHLIGHT: {
                    SpannableString spannableString = new SpannableString(text);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.append(spannableString);
                    break;
                }
                case PROFILE: {
                    // Delegates to makeProfileText, which falls back to plain text when the model
                    // carries no profile data.
                    SpannableString profileSpan = makeProfileText(decoratorModel, storyEditText, 0);
                    result.append(profileSpan);
                    break;
                }
                default: {
                    appendTextDecorator(result, text, decoratorModel);
                }
            }
        }

        // SpannedString takes an immutable copy of the builder's text and spans.
        return new SpannedString(result);
    }

    /**
     * Renders message text. Only emoticons and sticons become image spans, both sized to
     * AppConfig.dp120. Hashtags, profiles, highlights and hyperlinks are appended as plain or
     * colored text.
     */
    public static CharSequence getDecoratedTextForMessage(TextView textView,
            java.util.List<DecoratorModel> decoratorModels,
            ImageReadyCallback imageReadyCallback) {
        int size = decoratorModels.size();
        if (decoratorModels.isEmpty()) {
            return "";
        }
        SpannableStringBuilder result = new SpannableStringBuilder();

        for (int i = 0; i < size; i++) {
            DecoratorModel decoratorModel = decoratorModels.get(i);
            if (decoratorModel == null) {
                continue;
            }

            String text = decoratorModel.getText();
            if (text == null) {
                continue;
            }

            if (decoratorModel.getType() == null) {
                return text;
            }

            switch (decoratorModel.getType()) {
                case EMOTICON: {
                    // Message emoticons get no parent view group.
                    result.append(getEmoticonSpannableString(textView, imageReadyCallback, (DecoratorEmoticonModel) decoratorModel, text, AppConfig.dp120, null));
                    break;
                }
                case STICON: {
                    result.append(getSticonSpannableString(
                            imageReadyCallback, (DecoratorStickerModel) decoratorModel, text, AppConfig.dp120));
                    break;
                }

                default: {
                    appendTextDecorator(result, text, decoratorModel);
                }
            }
        }

        return new SpannedString(result);
    }

    /**
     * Summary-feed rendering gives HIGHLIGHT segments the purple_20 background color. Every other
     * segment, images included, is appended as its text through appendTextDecorator. A null or
     * empty list gives an empty string.
     */
    public static CharSequence getDecoratedTextForSummaryFeed(Context context, List<DecoratorModel> decoratorModels) {
        if(decoratorModels == null || decoratorModels.isEmpty()) {
            return "";
        }

        int size = decoratorModels.size();
        SpannableStringBuilder result = new SpannableStringBuilder();

        for (int i = 0; i < size; i++) {
            DecoratorModel decoratorModel = decoratorModels.get(i);
            if (decoratorModel == null) {
                continue;
            }

            String text = decoratorModel.getText();
            if (text == null) {
                continue;
            }

            if (decoratorModel.getType() == null) {
                return text;
            }

            switch (decoratorModel.getType()) {
                case HIGHLIGHT: {
                    int color = context.getResources().getColor(R.color.purple_20);
                    SpannableString spannableString = new SpannableString(text);
                    spannableString.setSpan(new BackgroundColorSpan(color), 0, text.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.append(spannableString);
                    break;
                }
                default: {
                    appendTextDecorator(result, text, decoratorModel);
                    break;
                }
            }
        }

        return new SpannedString(result);
    }

    /**
     * Appends the text, wrapped in a ForegroundColorSpan when the model has a non-empty color.
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, and that
     * exception leaves this method.
     */
    private static void appendTextDecorator(SpannableStringBuilder builder, String text, DecoratorModel decoratorModel) {
        if (!StringUtils.isEmpty(decoratorModel.getColor())) {
            SpannableString span = new SpannableString(text);
            span.setSpan(new ForegroundColorSpan(Color.parseColor(decoratorModel.getColor())), 0, text.length(), 0);
            builder.append(span);
        } else {
            builder.append(text);
        }
    }

    /**
     * Overload that passes darkHighlight as false.
     */
    public static CharSequence getDecoratedTextForTextView(Context context,
            ActivityModel activityModel,
            ImageReadyCallback imageReadyCallback,
            ViewTypeForDeco viewType,
            TextView textView,
            CommentMentionSpan.OnMentionClickListener listener,
            HashtagSpan.HashtagClickListener hashtagListener,
            ColoredHashtagSpan.ColoredHashtagClickListener hyperlinkListener,
            ViewGroup parentViewGroup) {

        return getDecoratedTextForTextView(context, activityModel, imageReadyCallback, viewType, textView, listener, hashtagListener, hyperlinkListener, parentViewGroup, false);
    }

    /**
     * Main feed and detail renderer. It reads the activity's decorators, or returns the plain
     * content when there are none. It then trims the first and last TEXT segments in place and
     * appends spans per type, counting images and clickable segments. The view type decides when
     * rendering stops early.
     */
    public static CharSequence getDecoratedTextForTextView(Context context,
            ActivityModel activityModel,
            ImageReadyCallback imageReadyCallback,
            ViewTypeForDeco viewType,
            TextView textView,
            CommentMentionSpan.OnMentionClickListener listener,
            HashtagSpan.HashtagClickListener hashtagListener,
            ColoredHashtagSpan.ColoredHashtagClickListener hyperlinkListener,
            ViewGroup parentViewGroup,
            boolean darkHighlight) {

        List<DecoratorModel> decoratorModels = activityModel.getDecorators();
        if (decoratorModels == null || decoratorModels.isEmpty()) {
            // Without decorators the content is returned unchanged, with no trimming and no
            // trailing space.
            return activityModel.getContent();
        }

        int modelsSize = decoratorModels.size();

        // Clears any forced ellipsis left from an earlier bind; it is set again below only when a
        // second image is cut off.
        if (textView instanceof MoreTextView) {
            ((MoreTextView) textView).setForceEllipsis(false);
        }

        // The list is non-empty here, so index 0 exists. An all-whitespace leading TEXT segment is
        // removed from the activity's own list, which later calls with the same activity also see.
        DecoratorModel decoratorModel = decoratorModels.get(0);
        if (decoratorModel.getType() == DecoratorModel.Type.TEXT) {
            if (decoratorModel.startTrim()) {
                decoratorModels.remove(0);
                modelsSize--;
            }
        }

        // Checked again because removing the only segment above leaves nothing to end-trim. A
        // single remaining segment is both first and last, so it gets both trims.
        if (modelsSize > 0) {
            decoratorModel = decoratorModels.get(modelsSize - 1);
            if (decoratorModel.getType() == DecoratorModel.Type.TEXT) {
                if (decoratorModel.endTrim()) {
                    decoratorModels.remove(modelsSize - 1);
                    modelsSize--;
                }
            }
        }

        SpannableStringBuilder result = new SpannableStringBuilder();
        // numTextDeco counts hashtag, hyperlink and profile segments. numSticon counts emoticons
        // and sticons together, so one of each already reaches the second-image limit below.
        int numTextDeco = 0;
        int numSticon = 0;

        for (int i = 0; i < modelsSize; i++) {
            decoratorModel = decoratorModels.get(i);
            if (decoratorModel == null) {
                continue;
            }
            String text = decoratorModel.getText();
            if (text == null) {
                continue;
            }
            if (decoratorModel.getType() == null) {
                return text;
            }

            switch (decoratorModel.getType()) {
                case EMOTICON: {

                    // The grid stops at the first emoticon and returns only the text before it,
                    // without the trailing space added at the end of the method.
                    if (viewType == ViewTypeForDeco.GRID_VIEW) {
                        return new SpannableString(result);
                    }

                    String proxy_url = GlobalApplication.tagPrefix;
                    Resources resources = GlobalApplication.getInstance().getResources();
                    int emoticon_size = resources.getDimensionPixelOffset(R.dimen.sticker_size);

                    numSticon++;

                    DecoratorEmoticonModel emoticonModel = (DecoratorEmoticonModel) decoratorModel;
                    SpannableString emoticonSpan = getEmoticonSpannableString(textView, imageReadyCallback, emoticonModel, text, emoticon_size, parentViewGroup);
                    // Feed and share layouts keep only the first image. At the second, the view is
                    // told to force an ellipsis and the text built so far is returned, so nothing
                    // after it renders. For example, [TEXT "a", STICON, TEXT "b", EMOTICON]
                    // renders "a", the sticon and "b", then stops.
                    if (viewType == ViewTypeForDeco.FEED_VIEW || viewType == ViewTypeForDeco.FULL_VIEW_SHARE || viewType == ViewTypeForDeco.FEED_SHARE) {
                        if (numSticon == 1) {
                            result.append(emoticonSpan);
                        } else if (numSticon == 2) {

                            // If textView is not a MoreTextView, the ClassCastException is ignored
                            // and only the returned text is cut short.
                            try {
                                ((MoreTextView) textView).setForceEllipsis(true);
                            } catch (Exception ignored) {
                            }

                            return new SpannableString(result);
                        }
                    } else {
                        result.append(emoticonSpan);
                    }
                    break;
                }
                case STICON: {
                    numSticon++;
                    // True only in the grid, when the first segment after trimming is also the
                    // first image. That sticon is sized with AppConfig.stickerGap; every other
                    // sticon keeps its own size.
                    boolean isSingleViewTypeGridAndSticon = viewType == ViewTypeForDeco.GRID_VIEW && numSticon == 1 && i == 0;

                    SpannableString span = getSticonSpannableString(imageReadyCallback, (DecoratorStickerModel) decoratorModel, text,
                            isSingleViewTypeGridAndSticon ? AppConfig.stickerGap : -1);

                    if (viewType == ViewTypeForDeco.FEED_VIEW
                            || viewType == ViewTypeForDeco.FULL_VIEW_SHARE
                            || viewType == ViewTypeForDeco.FEED_SHARE) {
                        if (numSticon == 1) {
                            result.append(span);
                        } else if (numSticon == 2) {

                            try {
                                ((MoreTextView) textView).setForceEllipsis(true);

                            } catch (Exception ignored) {
                            }

                            return new SpannableString(result);
                        } else {
                            // do nothing
                        }
                    } else if (viewType == ViewTypeForDeco.GRID_VIEW && numSticon == 1) {
                        // the grid shows only a leading sticon
                        if (i == 0) {
                            result.append(span);
                        }
                        // Returns whether or not the sticon was appended, so a grid item never
                        // renders past its first image and skips the trailing space. A grid sticon
                        // that is not the first segment ends the text just before it.
                        return new SpannableString(result);
                    } else {
                        result.append(span);
                    }
                    break;
                }
                case HASHTAG: {
                    SpannableString hashTagSpan = new SpannableString(text);

                    // With a listener, the clickable HashtagSpan is used and the view type is set
                    // on it and on its inner text span. Without one, a HashTagSpan with
                    // exclusive-exclusive flags is used.
                    if (hashtagListener != null) {
                        HashtagSpan span = new HashtagSpan(context, text, hashtagListener);
                        span.viewType = viewType;
                        span.textSpan.viewType = viewType;
                        hashTagSpan.setSpan(span, 0, text.length(), 0);
                    } else {
                        HashTagSpan span = new HashTagSpan(context, text);
                        span.viewType = viewType;
                        hashTagSpan.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    result.append(hashTagSpan);

                    numTextDeco++;
                    break;
                }
                case HYPERLINK: {
                    SpannableString hyperSpan = new SpannableString(text);
                    DecoratorHyperLinkModel model = (DecoratorHyperLinkModel) decoratorModel;

                    // The link URL from DecoratorHyperLinkModel is attached only when a listener
                    // is given; the fallback HashTagSpan gets just the text.
                    if (hyperlinkListener != null) {
                        ColoredHashtagSpan span = new ColoredHashtagSpan(context,
                                text,
                                model.getUrl(),
                                hyperlinkListener);
                        span.textSpan.viewType = viewType;
                        hyperSpan.setSpan(span, 0, text.length(), 0);
                    } else {
                        HashTagSpan span = new HashTagSpan(context, text);
                        span.viewType = viewType;
                        hyperSpan.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    result.append(hyperSpan);

                    numTextDeco++;
                    break;
                }
                case HIGHLIGHT: {
                    SpannableString spannableString = new SpannableString(text);
                    StyleSpan span = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.append(spannableString);
                    break;
                }
                case PROFILE: {
                    // Grid cells show mentions as plain text. Other layouts attach a clickable
                    // CommentMentionSpan with the requested darkHighlight setting.
                    if (viewType == ViewTypeForDeco.GRID_VIEW) {
                        result.append(text);
                    } else {
                        CommentMentionSpan span = new CommentMentionSpan(context, decoratorModel, listener);
                        span.darkHighlight = darkHighlight;
                        SpannableString spannableString = new SpannableString(text);
                        spannableString.setSpan(span, 0, text.length(), 0);
                        result.append(spannableString);
                    }

                    // Counted in both branches, so a grid item with a mention is treated like any
                    // other clickable segment for the trailing space.
                    numTextDeco++;
                    break;
                }
                default: {
                    // Grid and feed collapse one optional whitespace character plus two or more
                    // line breaks into a single break: "a \n\n\nb" becomes "a\nb". Full view and
                    // share layouts keep the breaks.
                    if (viewType == ViewTypeForDeco.GRID_VIEW || viewType == ViewTypeForDeco.FEED_VIEW) {
                        text = text.replaceAll("\\s?\\n\\n+", "\n");
                    }

                    appendTextDecorator(result, text, decoratorModel);
                    break;
                }
            }
        }

        // Runs only when no early return fired. The space is added after any hashtag, hyperlink or
        // profile segment, and in the grid even without one.
        if (numTextDeco != 0 || viewType == ViewTypeForDeco.GRID_VIEW) {
            // trailing space after the last span
            result.append(" ");
        }

        return new SpannedString(result);
    }

    /**
     * Renders a title. Mentions become CommentMentionSpan objects with highlighting off and the
     * text_type0 color, bold when isTitleHighlightColor is set. Highlights are bold, action-graph
     * icons are dropped and everything else is appended as text. Whitespace-only leading and
     * trailing TEXT segments are trimmed and removed from the passed list.
     */
    public static CharSequence getTitleDecoratedTextForTextView(Context context,
            List<DecoratorModel> decoratorModels,
            TextView textView,
            CommentMentionSpan.OnMentionClickListener mentionClickListener,
            boolean isTitleHighlightColor) {


        // A null list yields an empty spanned string rather than null; an empty list falls through
        // the loop to the same result.
        if (decoratorModels == null) {
            SpannableStringBuilder result = new SpannableStringBuilder();
            return new SpannedString(result);
        }
        int modelsSize = decoratorModels.size();

        if (textView instanceof MoreTextView) {
            ((MoreTextView) textView).setForceEllipsis(false);
        }

        if (modelsSize > 0) {
            DecoratorModel decoratorModel = decoratorModels.get(0);
            if (decoratorModel.getType() == DecoratorModel.Type.TEXT) {
                if (decoratorModel.startTrim()) {
                    decoratorModels.remove(0);
                    modelsSize--;
                }
            }
        }

        if (modelsSize > 0) {
            DecoratorModel decoratorModel = decoratorModels.get(modelsSize - 1);
            if (decoratorModel.getType() == DecoratorModel.Type.TEXT) {
                if (decoratorModel.endTrim()) {
                    decoratorModels.remove(modelsSize - 1);
                    modelsSize--;
                }
            }
        }

        SpannableStringBuilder result = new SpannableStringBuilder();

        for (int i = 0; i < modelsSize; i++) {
            DecoratorModel decoratorModel = decoratorModels.get(i);
            if (decoratorModel == null) {
                continue;
            }
            String text = decoratorModel.getText();
            if (text == null) {
                continue;
            }
            if (decoratorModel.getType() == null) {
                return text;
            }

            switch (decoratorModel.getType()) {
                case PROFILE: {
                    int color = textView.getContext().getResources().getColor(R.color.text_type0);
                    CommentMentionSpan span = new CommentMentionSpan(context,
                            decoratorModel,
                            mentionClickListener);
                    // Highlighting is switched off here, and the ForegroundColorSpan added below
                    // sets the mention color.
                    span.highlightEnabled = false;
                    SpannableString spannableString = new SpannableString(text);
                    spannableString.setSpan(span, 0, text.length(), 0);
                    spannableString.setSpan(new ForegroundColorSpan(color), 0, text.length(), 0);

                    // Set after the span is attached; the SpannableString holds this same span
                    // object, so the flag still applies when it is drawn.
                    span.boldEnabled = isTitleHighlightColor;

                    result.append(spannableString);
                    break;
                }
                case HIGHLIGHT: {
                    SpannableString spannableString = new SpannableString(text);
                    StyleSpan span = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.append(spannableString);
                    break;
                }
                // Action-graph icons produce no text in titles.
                case ACTIONGRPAH_ICON:
                    break;
                default:
                    appendTextDecorator(result, text, decoratorModel);
                    break;
            }
        }
        return new SpannedString(result);
    }

    /**
     * Uses the activity's title decorators, or returns its plain content when there are none.
     */
    public static CharSequence getTitleDecoratedTextForTextView(Context context,
            ActivityModel activityModel,
            TextView textView,
            CommentMentionSpan.OnMentionClickListener mentionClickListener) {
        List<DecoratorModel> decoratorModels = activityModel.getTitleDecorators();
        if (decoratorModels == null || decoratorModels.isEmpty()) {
            return activityModel.getContent();
        }

        return getTitleDecoratedTextForTextView(context, decoratorModels, textView, mentionClickListener);
    }

    /**
     * Overload that renders mentions bold by passing isTitleHighlightColor as true.
     */
    public static CharSequence getTitleDecoratedTextForTextView(Context context,
            List<DecoratorModel> decoratorModels,
            TextView textView,
            CommentMentionSpan.OnMentionClickListener mentionClickListener) {

        return getTitleDecoratedTextForTextView(context, decoratorModels, textView, mentionClickListener, true);
    }

    /**
     * Lighter renderer for a bare decorator list. It handles only highlights (bold), hyperlinks
     * (clickable when a listener is given) and plain or colored text; other segment types are
     * appended as their text. Like the other renderers it trims the list in place, and the list
     * must be non-null.
     */
    public static CharSequence getDecoratedTextForTextView(Context context,
            List<DecoratorModel> decoratorModels,
            ViewTypeForDeco viewType,
            TextView tv,
            ColoredHashtagSpan.ColoredHashtagClickListener listener) {

        int size = decoratorModels.size();

        if (tv instanceof MoreTextView) {
            ((MoreTextView) tv).setForceEllipsis(false);
        }

        if (size > 0) {
            DecoratorModel decoratorModel = decoratorModels.get(0);
            if (decoratorModel.getType() == DecoratorModel.Type.TEXT) {
                if (decoratorModel.startTrim()) {
                    decoratorModels.remove(0);
                    size--;
                }
            }
        }

        if (size > 0) {
            DecoratorModel decoratorModel = decoratorModels.get(size - 1);
            if (decoratorModel.getType() == DecoratorModel.Type.TEXT) {
                if (decoratorModel.endTrim()) {
                    decoratorModels.remove(size - 1);
                    size--;
                }
            }
        }

        SpannableStringBuilder result = new SpannableStringBuilder();
        boolean numTextDeco = false;

        for (int i = 0; i < size; i++) {
            DecoratorModel decoratorModel = decoratorModels.get(i);
            if (decoratorModel == null) {
                continue;
            }
            String text = decoratorModel.getText();
            if (text == null) {
                continue;
            }
            if (decoratorModel.getType() == null) {
                return text;
            }

            switch (decoratorModel.getType()) {
                case HIGHLIGHT: {
                    SpannableString spannableString = new SpannableString(text);
                    StyleSpan span = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.append(spannableString);
                    break;
                }
                case HYPERLINK: {
                    SpannableString hyperSpan = new SpannableString(text);
                    DecoratorHyperLinkModel model = (DecoratorHyperLinkModel) decoratorModel;

                    if (listener != null) {
                        ColoredHashtagSpan span = new ColoredHashtagSpan(context,
                                text,
                                model.getUrl(),
                                listener);
                        span.textSpan.viewType = viewType;
                        hyperSpan.setSpan(span, 0, text.length(), 0);
                    } else {
                        HashTagSpan span = new HashTagSpan(context, text);
                        span.viewType = viewType;
                        hyperSpan.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    result.append(hyperSpan);

                    numTextDeco = true;
                    break;
                }
                default: {
                    // Unlike the activity renderer, only the grid collapses repeated line breaks
                    // here; the feed keeps them.
                    if (viewType == ViewTypeForDeco.GRID_VIEW) {
                        // collapse repeated line breaks
                        text = text.replaceAll("\\s?\\n\\n+", "\n");
                    }

                    appendTextDecorator(result, text, decoratorModel);
                    break;
                }
            }
        }

        // In this method only hyperlinks set the flag, and grid text gets the character even
        // without one.
        if (numTextDeco || viewType == ViewTypeForDeco.GRID_VIEW) {
            // trailing zero-width space after the last span
            result.append("\u200B");
        }

        return new SpannedString(result);
    }

    /**
     * Parses a JSON array string into models. A null or empty string returns null, while malformed
     * JSON is logged and returns an empty list.
     */
    public static List<DecoratorModel> createListFromJsonString(String jsonString) {
        if (jsonString == null || StringUtils.isEmpty(jsonString)) {
            return null;
        }
        List<DecoratorModel> decorators;
        try {
            decorators = DecoratorModel.createList(new JSONArray(jsonString));
        } catch (JSONException e) {
            e.printStackTrace();
            decorators = new ArrayList<>();
        }

        return decorators;
    }

    /**
     * Picks the model subclass from the "type" field; TEXT and any unknown type become a plain
     * DecoratorModel. A null object returns null, which createList treats as invalid input.
     */
    public static DecoratorModel create(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        switch (DecoratorModel.Type.parse(jo.optString("type"))) {
            case PROFILE:
                // If the profile constructor throws, a base model with type PROFILE is returned
                // instead, and makeProfileText renders such a model as plain text.
                try {
                    return new DecoratorProfileModel(jo);
                } catch (Exception e) {
                    return new DecoratorModel(jo);
                }
            case STICON:
                return new DecoratorStickerModel(jo);
            case EMOTICON:
                return new DecoratorEmoticonModel(jo);
            case IMAGE:
                return new DecoratorImageModel(jo);
            case HIGHLIGHT:
                return new DecoratorHighlightModel(jo);
            case ACTIONGRPAH_ICON:
                return new DecoratorActiongraphIconModel(jo);
            case HASHTAG:
                return new DecoratorHashTagModel(jo);
            case HYPERLINK:
                return new DecoratorHyperLinkModel(jo);
            default:
                return new DecoratorModel(jo);
        }
    }

    /**
     * Builds models in array order. If any element is not a JSON object, optJSONObject gives null,
     * create returns null and the whole result is cleared: [{"type":"text","text":"a"}, 5] yields
     * an empty list. A null or empty array also yields an empty list.
     */
    public static List<DecoratorModel> createList(JSONArray ja) {
        List<DecoratorModel> decoratorModels = new ArrayList<>();
        if (ja != null && ja.length() >= 1) {
            int size = ja.length();
            for (int i = 0; i < size; i++) {
                DecoratorModel decoratorModel = create(ja.optJSONObject(i));
                if (decoratorModel == null) { // filter invalid decorator
                    decoratorModels.clear();
                    return decoratorModels;
                }
                decoratorModels.add(decoratorModel);
            }
        }

        return decoratorModels;
    }

    /**
     * Creates a sticker span for one sticon. A cached image file for the sticker id becomes the
     * drawable; without one, a transparent 160 by 160 placeholder is used and the sticker is
     * marked as remote. A positive maxSize forces the span height and resizes the drawable, while
     * -1 keeps its own size.
     */
    private static SpannableString getSticonSpannableString(
            final ImageReadyCallback imageReadyCallback, final DecoratorStickerModel decoratorModel, String text, int maxSize) {

        StickerModel sticker = decoratorModel.getSticker();

        // locally cached copy of the sticker image, looked up by its download URL
        String id = sticker.getId();
        // Ids that already start with "dw/" are appended directly and others get that segment
        // added, so the lookup key never holds it twice.
        File cachedStickerFile = g1_2.A(id.startsWith("dw/") ? "http://items.example/".concat(id)
                : "http://items.example/dw/".concat(id));
        String key = cachedStickerFile.exists() ? cachedStickerFile.getAbsolutePath() : null;

        // createFromPath can also return null for an unreadable file, which leads to the same
        // placeholder branch.
        Drawable artificialDrawable = key != null ? Drawable.createFromPath(key) : null;

        if (artificialDrawable == null) {
            artificialDrawable = new ColorDrawable(Color.TRANSPARENT);
            artificialDrawable.setBounds(0, 0, 160, 160);
            sticker.setRemoteResource(true);
        }

        StickerDecorator stickerSpan = new StickerDecorator(artificialDrawable, decoratorModel.getSticker());

        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(stickerSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        stickerSpan.listener = imageReadyCallback;
        if (maxSize > 0) {
            stickerSpan.height = maxSize;
            stickerSpan.resize(stickerSpan.drawable);
        }
        return spannableString;
    }

    /**
     * Wraps the emoticon in an EmoticonTextDecorator, an AnimatedFrameView set as the span over
     * the text; ParentInfo carries the size and the parent view group. A positive resizeSize makes
     * the frame square at that size. Message rendering passes dp120, while the feed and the editor
     * pass the sticker_size dimension.
     */
    private static SpannableString getEmoticonSpannableString(TextView textView, ImageReadyCallback imageReadyCallback, final DecoratorEmoticonModel decoratorModel,
            String text, int resizeSize, ViewGroup parentViewGroup) {

        AnimatedFrameView animatedFrameView = new EmoticonTextDecorator(textView, decoratorModel.getEmoticon(), new EmoticonImageSpan.ParentInfo(resizeSize, parentViewGroup), imageReadyCallback);

        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(animatedFrameView, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if(resizeSize > 0) {
            animatedFrameView.width = resizeSize;
            animatedFrameView.height = resizeSize;
        }
        return spannableString;
    }

    /**
     * Serializes models with toJSON into a JSON array string. A null or empty list returns null. A
     * model whose toJSON throws is logged and left out, so the array can be shorter than the list.
     */
    public static String makeJsonString(List<DecoratorModel> decoratorModels) {
        if (decoratorModels == null || decoratorModels.size() == 0) {
            return null;
        }
        String decoratorsString = null;
        JSONArray decoratorsJson = new JSONArray();
        for (DecoratorModel model : decoratorModels) {
            try {
                decoratorsJson.put(model.toJSON());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        decoratorsString = decoratorsJson.toString();
        return decoratorsString;
    }

    /**
     * Same as makeJsonString, but an empty non-null list gives "[]"; a null list still gives null.
     */
    public static String makeJsonStringWithEmptyArray(List<DecoratorModel> decoratorModels) {
        String jsonStr = makeJsonString(decoratorModels);
        if (jsonStr == null && decoratorModels != null) {
            jsonStr = "[]";
        }
        return jsonStr;
    }

    /**
     * Rebuilds decorator models from an edited Editable. Text between DecoratorItem spans becomes
     * TEXT models, each span becomes a model of its type, and text after the last span becomes a
     * final TEXT model. For "hi #tag bye" with a hashtag span over "#tag", the result is TEXT "hi
     * ", HASHTAG "#tag", TEXT " bye".
     */
    public static List<DecoratorModel> makeDecorators(final Editable text) {
        int length = text.length();
        DecoratorItem[] spans = text.getSpans(0, length, DecoratorItem.class);

        LinkedList<DecoratorItem> spanList = new LinkedList<DecoratorItem>();
        Collections.addAll(spanList, spans);
        // Sorting by start offset puts the spans in reading order, so the gaps between them are
        // computed left to right.
        Collections.sort(spanList, new Comparator<DecoratorItem>() {
            @Override
            public int compare(DecoratorItem lhs, DecoratorItem rhs) {
                return text.getSpanStart(lhs) - text.getSpanStart(rhs);
            }
        });

        LinkedList<DecoratorModel> decoratorModelList = new LinkedList<DecoratorModel>();
        if (spanList.size() > 0) {
            int nextStart = 0;
            for (DecoratorItem span : spanList) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);

                // When a span begins at or before the end of the previous one, no gap text is
                // added.
                if (nextStart < start) {
                    // plain text between the previous span and this one
                    DecoratorModel decoratorModel = new DecoratorModel(DecoratorModel.Type.TEXT,
                            text.subSequence(nextStart, start).toString());
                    decoratorModelList.add(decoratorModel);

                }
                DecoratorModel decoratorModel = null;
                switch (span.getType()) {
                    case PROFILE:
                        // The decorator id is converted to a long through its string form.
                        decoratorModel = new DecoratorProfileModel(DecoratorModel.Type.PROFILE,
                                text.subSequence(start, end).toString(),
                                Long.parseLong(String.valueOf(span.getDecoratorId())));
                        break;
                    case STICON:
                        decoratorModel = new DecoratorStickerModel(DecoratorModel.Type.STICON,
                                text.subSequence(start, end).toString(),
                                new StickerModel((StickerDecorator) span));
                        break;
                    case HASHTAG:
                        HashTagModel hashTag = ((HashTagSpan) span).hashTag;
                        // A hashtag span without a HashTagModel is saved as a TEXT hashtag with
                        // type id 0.
                        if (hashTag == null) {
                            decoratorModel = new DecoratorHashTagModel(
                                    text.subSequence(start, end).toString(),
                                    0L,
                                    HashTagModel.HashTagType.TEXT);
                        } else {
                            decoratorModel = new DecoratorHashTagModel(
                                    text.subSequence(start, end).toString(),
                                    hashTag.getTypeId(),
                                    hashTag.getType());
                        }
                        break;
                    case HIGHLIGHT:
                        decoratorModel = new DecoratorHighlightModel(DecoratorModel.Type.HIGHLIGHT,
                                text.subSequence(start, end).toString());
                        break;
                    case EMOTICON:
                        decoratorModel = new DecoratorEmoticonModel(DecoratorModel.Type.EMOTICON,
                                text.subSequence(start, end).toString(),
                                ((EmoticonTextDecorator) span).viewParam);
                        break;
                    // Any other span type is saved as plain TEXT holding the span's text.
                    default:
                        decoratorModel = new DecoratorModel(DecoratorModel.Type.TEXT,
                                text.subSequence(start, end).toString());
                        break;
                }
                decoratorModelList.add(decoratorModel);

                nextStart = end;
            }

            // Text after the last span becomes a trailing TEXT model.
            if (nextStart < text.length()) {
                decoratorModelList.add(new DecoratorModel(DecoratorModel.Type.TEXT,
                        text.subSequence(nextStart, text.length()).toString()));
            }
        }

        // With no spans, the whole text, trimmed, becomes one TEXT model; empty or whitespace-only
        // text gives an empty list.
        if (decoratorModelList.isEmpty() && text.toString().trim().length() > 0) {
            decoratorModelList.add(new DecoratorModel(DecoratorModel.Type.TEXT,
                    text.toString().trim()));
        }

        return decoratorModelList;
    }


    /**
     * Builds a ProfileMentionSpan for the editor from the profile model, using the edit text's
     * context and the given start. The span covers the whole mention text.
     */
    public static SpannableString makeProfileText(DecoratorModel profileDeco, StoryMultiAutoCompleteTextView proxyTextView, int start) {
        SpannableString spannableString;
        // A PROFILE model created by the fallback in create() carries no profile data and is
        // shown as plain text.
        if (!(profileDeco instanceof DecoratorProfileModel)) {
            return new SpannableString(profileDeco.getText());
        }
        DecoratorProfileModel profileDecoratorModel = (DecoratorProfileModel) profileDeco;
        ProfileModel profileModel = ProfileModel.makeUnstableModelForMentionInput(profileDecoratorModel);
        ProfileMentionSpan mentionSpan = new ProfileMentionSpan(proxyTextView.getContext(), profileModel, proxyTextView, start);
        spannableString = new SpannableString(profileDecoratorModel.getText());
        spannableString.setSpan(mentionSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Reports each emoticon in the list to the emoticon library's event log; other models and a
     * null list do nothing.
     */
    public static void sendLogWhenSendEmoticon(List<DecoratorModel> decoratorModels) {
        DecoratorEmoticonModel emoticonModel;
        if (decoratorModels == null) {
            return;
        }
        for (DecoratorModel decorator : decoratorModels) {
            if (decorator instanceof DecoratorEmoticonModel) {
                emoticonModel = (DecoratorEmoticonModel) decorator;
                KakaoEmoticon.logEvent(emoticonModel.getEmoticon());
            }
        }
    }

    /**
     * Trims the activity's decorator list in place, the same way the main renderer does. An
     * all-whitespace leading or trailing TEXT segment is removed; otherwise its trimmed text is
     * kept. For [TEXT "  ", TEXT "hi  "], the first segment is removed and the second becomes
     * "hi".
     */
    public static void trimDecorator(ActivityModel activityModel) {
        List<DecoratorModel> decoratorModels = activityModel.getDecorators();
        if (decoratorModels == null || decoratorModels.isEmpty()) {
            return;
        }

        int modelsSize = decoratorModels.size();
        DecoratorModel decoratorModel = decoratorModels.get(0);
        if (decoratorModel.getType() == DecoratorModel.Type.TEXT) {
            if (decoratorModel.startTrim()) {
                decoratorModels.remove(0);
                modelsSize--;
            }
        }

        if (modelsSize > 0) {
            decoratorModel = decoratorModels.get(modelsSize - 1);
            if (decoratorModel.getType() == DecoratorModel.Type.TEXT) {
                if (decoratorModel.endTrim()) {
                    decoratorModels.remove(modelsSize - 1);
                }
            }
        }
    }
}
