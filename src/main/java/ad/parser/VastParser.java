/*
 * Reads a VAST XML string into an AdTrackingList using XmlPullParser. parse opens the root element
 * and hands control to the AdParser and InlineWrapperParser callbacks, which call the static
 * helpers here: parseCreatives turns each Creative into a VastAd, parseBanner reads banner
 * extensions, readText returns an element's trimmed text, and skip passes over a whole element.
 * Every helper expects the parser on a start tag and returns with it on that element's end tag,
 * which each enclosing while (next() != END_TAG) loop depends on. Values are gathered in builders
 * or locals while walking, and model objects are created once their element closes.
 */
package ad.parser;

import android.util.Xml;

import com.kakao.tv.ad.model.ADBanner;

import app.endpoints.EntryPoints;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;
import m3.NonLinearAdFactory;

import ad.model.AdCreative;
import ad.model.AdEventType;
import ad.model.AdPodList;
import ad.model.AdResource;
import ad.model.AdTrackingList;
import ad.model.BannerAd;
import ad.model.SkipOffset;
import ad.model.Tracking;
import ad.model.VastAd;
import ad.model.VastMediaFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds only the raw input; parse creates a new parser and new builders on every call, so calling
 * it twice on one instance parses the same text twice from scratch.
 */
public final class VastParser {
    public final String data;

    /**
     * Rejects a null string at once; an empty or malformed string is accepted here and only fails
     * when parse runs.
     */
    public VastParser(String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
    }

    /**
     * Precondition: the parser is on a Creatives start tag (require throws otherwise). Each
     * Creative child becomes one VastAd appended to the builder's creatives, and other children
     * are skipped. Returns with the parser on the Creatives end tag.
     */
    public static void parseCreatives(XmlPullParser xmlPullParser, AdPodList.Builder adPodListBuilder)
            throws IOException, XmlPullParserException {
        xmlPullParser.require(2, null, "Creatives");
        // Event 3 is END_TAG and 2 is START_TAG. Whitespace and text between children are ignored,
        // and the first end tag met at this depth closes Creatives, because every handled child is
        // consumed through its own end tag.
        while (xmlPullParser.next() != 3) {
            if (xmlPullParser.getEventType() != 2) {
                continue;
            }
            if (Intrinsics.areEqual(xmlPullParser.getName(), "Creative")) {
                xmlPullParser.require(2, null, "Creative");
                // Per-Creative collections; extensions, companions and nonLinears grow across
                // repeated container elements inside one Creative.
                ArrayList extensions = new ArrayList<>();
                ArrayList companions = new ArrayList<>();
                ArrayList nonLinears = new ArrayList<>();
                // Attributes are readable only while the parser is on the Creative start tag, so
                // they are captured before the loop advances; a missing attribute gives null.
                String creativeId = xmlPullParser.getAttributeValue(null, "id");
                String sequence = xmlPullParser.getAttributeValue(null, "sequence");
                // Stays null unless a Linear child appears; with several Linear children, the
                // AdCreative of the last one is kept.
                AdCreative adCreative = null;
                while (xmlPullParser.next() != 3) {
                    if (xmlPullParser.getEventType() != 2) {
                        continue;
                    }
                    String name = xmlPullParser.getName();
                    if (name != null) {
                        switch (name) {
                            // Each NonLinear child adds one entry and is then skipped without its
                            // content being read; other children are skipped as well, and an empty
                            // NonLinearAds adds nothing.
                            case "NonLinearAds":
                                xmlPullParser.require(2, null, "NonLinearAds");
                                while (xmlPullParser.next() != 3) {
                                    if (xmlPullParser.getEventType() != 2) {
                                        continue;
                                    }
                                    if (Intrinsics.areEqual(xmlPullParser.getName(), "NonLinear")) {
                                        nonLinears.add(new NonLinearAdFactory(26));
                                        skip(xmlPullParser);
                                        continue;
                                    }
                                    skip(xmlPullParser);
                                }
                                continue;
                            // Fresh lists for each Linear, so data from an earlier Linear in the
                            // same Creative does not carry over.
                            case "Linear": {
                                xmlPullParser.require(2, null, "Linear");
                                ArrayList trackings = new ArrayList<>();
                                ArrayList<String> clickTrackings = new ArrayList<>();
                                ArrayList mediaFiles = new ArrayList<>();
                                ArrayList icons = new ArrayList<>();
                                // Read on the Linear start tag, before its children move the
                                // parser.
                                String skipOffsetValue = xmlPullParser.getAttributeValue(null, "skipoffset");
                                SkipOffset.Builder skipOffsetBuilder = new SkipOffset.Builder();
                                SkipOffset skipOffset;
                                if (skipOffsetValue != null) {
                                    // A time offset contains ':'; otherwise the trailing '%' is dropped.
                                    if (StringsKt.contains(skipOffsetValue, ":", false)) {
                                        skipOffsetBuilder.type = 1;
                                        skipOffsetBuilder.offset = skipOffsetValue;
                                    } else {
                                        // Example: "25%" has length 3, so substring(0, 2) gives
                                        // "25" with type 0, while "00:00:05" keeps its full text
                                        // with type 1. Without a ':' the last character is dropped
                                        // whatever it is, and an empty attribute makes substring
                                        // throw StringIndexOutOfBoundsException, which ends the
                                        // parse.
                                        String percent = skipOffsetValue.substring(0, skipOffsetValue.length() - 1);
                                        Intrinsics.checkNotNullExpressionValue(percent, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                                        skipOffsetBuilder.type = 0;
                                        skipOffsetBuilder.offset = percent;
                                    }
                                    skipOffset = new SkipOffset(skipOffsetBuilder);
                                } else {
                                    skipOffset = null;
                                }
                                // Both stay null when their element is missing; a repeated
                                // Duration or ClickThrough overwrites the earlier value.
                                String duration = null;
                                String clickThrough = null;
                                while (xmlPullParser.next() != 3) {
                                    if (xmlPullParser.getEventType() != 2) {
                                        continue;
                                    }
                                    String linearChild = xmlPullParser.getName();
                                    if (linearChild != null) {
                                        switch (linearChild) {
                                            case "Duration":
                                                xmlPullParser.require(2, null, "Duration");
                                                // Kept as the element's trimmed text and not parsed
                                                // into a number.
                                                duration = readText(xmlPullParser);
                                                xmlPullParser.require(3, null, "Duration");
                                                continue;
                                            // Each Icon in this Icons element becomes one
                                            // AdResource, and the batch is appended to icons, so
                                            // several Icons elements accumulate.
                                            case "Icons": {
                                                xmlPullParser.require(2, null, "Icons");
                                                ArrayList iconList = new ArrayList<>();
                                                while (xmlPullParser.next() != 3) {
                                                    if (xmlPullParser.getEventType() != 2) {
                                                        continue;
                                                    }
                                                    if (Intrinsics.areEqual(xmlPullParser.getName(), "Icon")) {
                                                        xmlPullParser.require(2, null, "Icon");
                                                        // program is read on the Icon start tag; it and the
                                                        // icon text may each end up null.
                                                        String program = xmlPullParser.getAttributeValue(null, "program");
                                                        new ArrayList<>();
                                                        String iconText = null;
                                                        while (xmlPullParser.next() != 3) {
                                                            if (xmlPullParser.getEventType() != 2) {
                                                                continue;
                                                            }
                                                            String iconChild = xmlPullParser.getName();
                                                            if (iconChild != null) {
                                                                int iconHashCode = iconChild.hashCode();
                                                                // The hash values only preselect a branch; the
                                                                // equals checks decide, and a name that passes
                                                                // neither falls through to skip.
                                                                if (iconHashCode != 676623548) {
                                                                    if (iconHashCode == 1030746596
                                                                            && iconChild.equals("IconClicks")) {
                                                                        ArrayList iconClickTrackings = new ArrayList<>();
                                                                        xmlPullParser.require(2, null, "IconClicks");
                                                                        while (xmlPullParser.next() != 3) {
                                                                            if (xmlPullParser.getEventType() != 2) {
                                                                                continue;
                                                                            }
                                                                            String clickName = xmlPullParser.getName();
                                                                            if (clickName != null) {
                                                                                int clickHashCode = clickName.hashCode();
                                                                                if (clickHashCode != -1125629882) {
                                                                                    if (clickHashCode == 1494580054
                                                                                            && clickName.equals("IconClickThrough")) {
                                                                                        xmlPullParser.require(2, null, "IconClickThrough");
                                                                                        readText(xmlPullParser);
                                                                                        xmlPullParser.require(3, null, "IconClickThrough");
                                                                                        continue;
                                                                                    }
                                                                                } else if (clickName.equals("IconClickTracking")) {
                                                                                    xmlPullParser.require(2, null, "IconClickTracking");
                                                                                    iconClickTrackings.add(readText(xmlPullParser));
                                                                                    xmlPullParser.require(3, null, "IconClickTracking");
                                                                                    continue;
                                                                                }
                                                                            }
                                                                            skip(xmlPullParser);
                                                                        }
                                                                        continue;
                                                                    }
                                                                } else if (iconChild.equals("StaticResource")) {
                                                                    xmlPullParser.require(2, null, "StaticResource");
                                                                    // Lower-casing with Locale.US makes the match
                                                                    // case-insensitive without locale-specific letter
                                                                    // rules, so "TEXT/PLAIN" also matches; a missing
                                                                    // creativeType stays null and never matches.
                                                                    String creativeType = xmlPullParser.getAttributeValue(null,
                                                                            "creativeType");
                                                                    String lowerCreativeType;
                                                                    if (creativeType != null) {
                                                                        Locale locale = Locale.US;
                                                                        Intrinsics.checkNotNullExpressionValue(locale, "Locale.US");
                                                                        lowerCreativeType = creativeType.toLowerCase(locale);
                                                                        Intrinsics.checkNotNullExpressionValue(lowerCreativeType,
                                                                                "(this as java.lang.String).toLowerCase(locale)");
                                                                    } else {
                                                                        lowerCreativeType = null;
                                                                    }
                                                                    if (Intrinsics.areEqual(lowerCreativeType, "text/plain")) {
                                                                        // readText leaves the parser on the StaticResource
                                                                        // end tag, so the loop goes on cleanly; a later
                                                                        // text/plain StaticResource in the same Icon
                                                                        // replaces this text. A resource of any other type
                                                                        // is skipped unread.
                                                                        iconText = readText(xmlPullParser);
                                                                        continue;
                                                                    }
                                                                    skip(xmlPullParser);
                                                                    continue;
                                                                }
                                                            }
                                                            skip(xmlPullParser);
                                                        }
                                                        // Built after the Icon end tag: program becomes the
                                                        // key and the last text/plain text becomes the
                                                        // value.
                                                        AdResource adResource = new AdResource();
                                                        adResource.key = program;
                                                        adResource.value = iconText;
                                                        iconList.add(adResource);
                                                    } else {
                                                        skip(xmlPullParser);
                                                    }
                                                }
                                                icons.addAll(iconList);
                                                continue;
                                            }
                                            // Collects one Tracking per Tracking child into a
                                            // batch that is appended to trackings; repeated
                                            // TrackingEvents elements accumulate.
                                            case "TrackingEvents": {
                                                xmlPullParser.require(2, null, "TrackingEvents");
                                                ArrayList trackingList = new ArrayList<>();
                                                while (xmlPullParser.next() != 3) {
                                                    if (xmlPullParser.getEventType() != 2) {
                                                        continue;
                                                    }
                                                    if (Intrinsics.areEqual(xmlPullParser.getName(), "Tracking")) {
                                                        // Attributes are read while still on the Tracking
                                                        // start tag, before readText advances the parser.
                                                        String event = xmlPullParser.getAttributeValue(null, "event");
                                                        String offset = xmlPullParser.getAttributeValue(null, "offset");
                                                        xmlPullParser.require(2, null, "Tracking");
                                                        Tracking.Builder trackingBuilder = new Tracking.Builder();
                                                        AdEventType.Companion.getClass();
                                                        // Linear scan over all AdEventType constants,
                                                        // comparing each code with the event attribute. The
                                                        // first match wins; when the loop runs off the end,
                                                        // the event becomes TRACKING_EVENTS_TYPE_UNKNOWN, so
                                                        // an unrecognized event is still recorded.
                                                        AdEventType[] eventTypes = AdEventType.values();
                                                        int length = eventTypes.length;
                                                        int index = 0;
                                                        AdEventType adEventType;
                                                        while (true) {
                                                            if (index >= length) {
                                                                adEventType = AdEventType.TRACKING_EVENTS_TYPE_UNKNOWN;
                                                                break;
                                                            }
                                                            adEventType = eventTypes[index];
                                                            if (Intrinsics.areEqual(adEventType.getCode(), event)) {
                                                                break;
                                                            }
                                                            index++;
                                                        }
                                                        trackingBuilder.event = adEventType;
                                                        // An empty offset string is treated like a missing
                                                        // one, leaving the builder's offset untouched.
                                                        if (offset != null && offset.length() > 0) {
                                                            trackingBuilder.offset = offset;
                                                        }
                                                        // The tracking URL is the element's trimmed text;
                                                        // after readText the parser is on the Tracking end
                                                        // tag that the next require checks.
                                                        trackingBuilder.value = readText(xmlPullParser);
                                                        trackingList.add(new Tracking(trackingBuilder));
                                                        xmlPullParser.require(3, null, "Tracking");
                                                    } else {
                                                        skip(xmlPullParser);
                                                    }
                                                }
                                                trackings.addAll(trackingList);
                                                continue;
                                            }
                                            // Only MediaFile entries of type video/mp4, compared
                                            // case-insensitively, are kept. Others are still read
                                            // through to their end tag and then dropped, as is a
                                            // MediaFile with no type attribute.
                                            case "MediaFiles": {
                                                xmlPullParser.require(2, null, "MediaFiles");
                                                ArrayList mediaFileList = new ArrayList<>();
                                                while (xmlPullParser.next() != 3) {
                                                    if (xmlPullParser.getEventType() != 2) {
                                                        continue;
                                                    }
                                                    if (Intrinsics.areEqual(xmlPullParser.getName(), "MediaFile")) {
                                                        xmlPullParser.require(2, null, "MediaFile");
                                                        // All four attributes are captured on the start tag,
                                                        // before readText moves the parser to the element's
                                                        // end.
                                                        String type = xmlPullParser.getAttributeValue(null, "type");
                                                        String bitrate = xmlPullParser.getAttributeValue(null, "bitrate");
                                                        String width = xmlPullParser.getAttributeValue(null, "width");
                                                        String height = xmlPullParser.getAttributeValue(null, "height");
                                                        String url = readText(xmlPullParser);
                                                        // The XML parser has already resolved entities once,
                                                        // so these replacements undo a second level of
                                                        // escaping. Source text "a&amp;amp;b" arrives as
                                                        // "a&amp;b" and leaves as "a&b". Because &amp; is
                                                        // replaced first, "&amp;lt;" ends as "<".
                                                        Pattern ampPattern = Pattern.compile("&amp;");
                                                        Intrinsics.checkNotNullExpressionValue(ampPattern, "compile(...)");
                                                        Intrinsics.checkNotNullParameter(url, "input");
                                                        String ampReplaced = ampPattern.matcher(url).replaceAll("&");
                                                        Intrinsics.checkNotNullExpressionValue(ampReplaced, "replaceAll(...)");
                                                        Pattern ltPattern = Pattern.compile("&lt;");
                                                        Intrinsics.checkNotNullExpressionValue(ltPattern, "compile(...)");
                                                        String ltReplaced = ltPattern.matcher(ampReplaced).replaceAll("<");
                                                        Intrinsics.checkNotNullExpressionValue(ltReplaced, "replaceAll(...)");
                                                        Pattern gtPattern = Pattern.compile("&gt;");
                                                        Intrinsics.checkNotNullExpressionValue(gtPattern, "compile(...)");
                                                        String unescapedUrl = gtPattern.matcher(ltReplaced).replaceAll(">");
                                                        Intrinsics.checkNotNullExpressionValue(unescapedUrl, "replaceAll(...)");
                                                        String lowerType;
                                                        if (type != null) {
                                                            Locale locale = Locale.US;
                                                            Intrinsics.checkNotNullExpressionValue(locale, "Locale.US");
                                                            lowerType = type.toLowerCase(locale);
                                                            Intrinsics.checkNotNullExpressionValue(lowerType,
                                                                    "(this as java.lang.String).toLowerCase(locale)");
                                                        } else {
                                                            lowerType = null;
                                                        }
                                                        // A null lowerType never equals the literal, so the
                                                        // entry is dropped without an exception.
                                                        if (Intrinsics.areEqual("video/mp4", lowerType)) {
                                                            VastMediaFile.Builder mediaFileBuilder = new VastMediaFile.Builder();
                                                            mediaFileBuilder.url = unescapedUrl;
                                                            // A missing bitrate, width or height becomes 0, and
                                                            // bitrate="1200" gives 1200. A value that is present
                                                            // but not a plain integer makes Integer.parseInt
                                                            // throw NumberFormatException, which ends the whole
                                                            // parse.
                                                            mediaFileBuilder.bitrate = bitrate != null
                                                                    ? Integer.parseInt(bitrate) : 0;
                                                            mediaFileBuilder.width = width != null
                                                                    ? Integer.parseInt(width) : 0;
                                                            mediaFileBuilder.height = height != null
                                                                    ? Integer.parseInt(height) : 0;
                                                            mediaFileList.add(new VastMediaFile(mediaFileBuilder));
                                                        }
                                                        // readText already left the parser on the MediaFile
                                                        // end tag, so this check holds whether or not the
                                                        // file was kept.
                                                        xmlPullParser.require(3, null, "MediaFile");
                                                    } else {
                                                        skip(xmlPullParser);
                                                    }
                                                }
                                                mediaFiles.addAll(mediaFileList);
                                                continue;
                                            }
                                            // A new list replaces the earlier one, so if a Linear
                                            // holds several VideoClicks only the last one's
                                            // ClickTracking entries survive; ClickThrough likewise
                                            // keeps the last value seen.
                                            case "VideoClicks":
                                                clickTrackings = new ArrayList<>();
                                                xmlPullParser.require(2, null, "VideoClicks");
                                                while (xmlPullParser.next() != 3) {
                                                    if (xmlPullParser.getEventType() != 2) {
                                                        continue;
                                                    }
                                                    String clickName = xmlPullParser.getName();
                                                    if (clickName != null) {
                                                        int hashCode = clickName.hashCode();
                                                        if (hashCode != -617879491) {
                                                            if (hashCode == 2107600959
                                                                    && clickName.equals("ClickTracking")) {
                                                                xmlPullParser.require(2, null, "ClickTracking");
                                                                clickTrackings.add(readText(xmlPullParser));
                                                                xmlPullParser.require(3, null, "ClickTracking");
                                                                continue;
                                                            }
                                                        } else if (clickName.equals("ClickThrough")) {
                                                            xmlPullParser.require(2, null, "ClickThrough");
                                                            clickThrough = readText(xmlPullParser);
                                                            xmlPullParser.require(3, null, "ClickThrough");
                                                            continue;
                                                        }
                                                    }
                                                    skip(xmlPullParser);
                                                }
                                                continue;
                                            default:
                                                break;
                                        }
                                    }
                                    // Linear children other than the handled ones are skipped
                                    // whole.
                                    skip(xmlPullParser);
                                }
                                // Built once the Linear end tag is reached; its id is attached
                                // after the Creative closes.
                                adCreative = new AdCreative();
                                adCreative.skipOffset = skipOffset;
                                adCreative.duration = duration;
                                adCreative.trackings = trackings;
                                adCreative.clickThrough = clickThrough;
                                adCreative.clickTrackings = clickTrackings;
                                adCreative.mediaFiles = mediaFiles;
                                adCreative.icons = icons;
                                continue;
                            }
                            // Each CreativeExtension becomes one BannerAd, even when none of its
                            // children is recognized; repeated CreativeExtensions elements add to
                            // the same extensions list.
                            case "CreativeExtensions":
                                xmlPullParser.require(2, null, "CreativeExtensions");
                                while (xmlPullParser.next() != 3) {
                                    if (xmlPullParser.getEventType() != 2) {
                                        continue;
                                    }
                                    if (Intrinsics.areEqual(xmlPullParser.getName(), "CreativeExtension")) {
                                        xmlPullParser.require(2, null, "CreativeExtension");
                                        BannerAd.Builder bannerAdBuilder = new BannerAd.Builder();
                                        while (xmlPullParser.next() != 3) {
                                            if (xmlPullParser.getEventType() != 2) {
                                                continue;
                                            }
                                            String extensionName = xmlPullParser.getName();
                                            if (extensionName != null) {
                                                switch (extensionName) {
                                                    case "AdDesc":
                                                        xmlPullParser.require(2, null, "AdDesc");
                                                        // The AdDesc text becomes the BannerAd's
                                                        // clickThroughUrl, separate from the Click text
                                                        // inside each parsed banner.
                                                        bannerAdBuilder.clickThroughUrl = readText(xmlPullParser);
                                                        xmlPullParser.require(3, null, "AdDesc");
                                                        continue;
                                                    case "MidTextAd":
                                                        // MidTextAd and RemindBanner both write
                                                        // companionBanner, so when both appear the later one
                                                        // wins; TextAd fills banner under the same
                                                        // last-one-wins rule.
                                                        bannerAdBuilder.companionBanner = parseBanner(xmlPullParser,
                                                                extensionName, ADBanner.BannerType.MID_TEXT_BANNER);
                                                        continue;
                                                    case "RemindBanner":
                                                        bannerAdBuilder.companionBanner = parseBanner(xmlPullParser,
                                                                extensionName, ADBanner.BannerType.REMIND_BANNER);
                                                        continue;
                                                    case "TextAd":
                                                        bannerAdBuilder.banner = parseBanner(xmlPullParser,
                                                                extensionName, ADBanner.BannerType.TEXT_BANNER);
                                                        continue;
                                                    default:
                                                        break;
                                                }
                                            }
                                            skip(xmlPullParser);
                                        }
                                        extensions.add(new BannerAd(bannerAdBuilder));
                                        continue;
                                    }
                                    skip(xmlPullParser);
                                }
                                continue;
                            // Each Companion adds one entry without its content being read; the
                            // element itself is then skipped.
                            case "CompanionAds":
                                xmlPullParser.require(2, null, "CompanionAds");
                                while (xmlPullParser.next() != 3) {
                                    if (xmlPullParser.getEventType() != 2) {
                                        continue;
                                    }
                                    if (Intrinsics.areEqual(xmlPullParser.getName(), "Companion")) {
                                        companions.add(new com.bumptech.glide.load.engine.p_2(26));
                                        skip(xmlPullParser);
                                        continue;
                                    }
                                    skip(xmlPullParser);
                                }
                                continue;
                            default:
                                break;
                        }
                    }
                    // Creative children not handled above are skipped whole.
                    skip(xmlPullParser);
                }
                // Assembled after the Creative end tag. sequence may be null, and the id attribute
                // is kept only when a Linear produced a creative.
                VastAd vastAd = new VastAd();
                vastAd.sequence = sequence;
                vastAd.extensions = extensions;
                vastAd.creative = adCreative;
                if (adCreative != null) adCreative.id = creativeId;
                vastAd.companions = companions;
                vastAd.nonLinears = nonLinears;
                adPodListBuilder.getClass();
                // Appended in document order, so the order of creatives follows the Creative
                // elements of the Ad.
                adPodListBuilder.creatives.add(vastAd);
                continue;
            }
            // Children of Creatives other than Creative are skipped.
            skip(xmlPullParser);
        }
    }

    /**
     * Precondition: the parser is on a start tag named tagName; returns with it on that element's
     * end tag. Impression texts become primaryTexts and ClickTracking texts secondaryTexts, both
     * in document order with duplicates kept. Title, BannerUrl, Click, Duration and DisplayPer
     * each keep the last value seen, or null. bannerType is stored as given.
     */
    public static ADBanner parseBanner(XmlPullParser xmlPullParser, String tagName, ADBanner.BannerType bannerType)
            throws IOException, XmlPullParserException {
        ADBanner.BannerType defaultType = ADBanner.BannerType.TEXT_BANNER;
        // bannerType must be non-null; the check fails before any input is consumed.
        Intrinsics.checkNotNullParameter(bannerType, "value");
        xmlPullParser.require(2, null, tagName);
        ArrayList<String> impressions = new ArrayList<>();
        ArrayList<String> clickTrackings = new ArrayList<>();
        String title = null;
        String bannerUrl = null;
        String clickUrl = null;
        String duration = null;
        String displayPer = null;
        // Same child-walking loop as in parseCreatives: it stops at tagName's end tag because each
        // handled child is consumed through its own end tag.
        while (xmlPullParser.next() != 3) {
            if (xmlPullParser.getEventType() != 2) {
                continue;
            }
            String name = xmlPullParser.getName();
            if (name != null) {
                switch (name) {
                    case "Impression":
                        xmlPullParser.require(2, null, "Impression");
                        impressions.add(readText(xmlPullParser));
                        xmlPullParser.require(3, null, "Impression");
                        continue;
                    case "ClickTracking":
                        xmlPullParser.require(2, null, "ClickTracking");
                        clickTrackings.add(readText(xmlPullParser));
                        xmlPullParser.require(3, null, "ClickTracking");
                        continue;
                    case "DisplayPer":
                        xmlPullParser.require(2, null, "DisplayPer");
                        displayPer = readText(xmlPullParser);
                        xmlPullParser.require(3, null, "DisplayPer");
                        continue;
                    case "BannerUrl":
                        xmlPullParser.require(2, null, "BannerUrl");
                        bannerUrl = readText(xmlPullParser);
                        xmlPullParser.require(3, null, "BannerUrl");
                        continue;
                    case "Title":
                        xmlPullParser.require(2, null, "Title");
                        title = readText(xmlPullParser);
                        xmlPullParser.require(3, null, "Title");
                        continue;
                    case "Click":
                        xmlPullParser.require(2, null, "Click");
                        clickUrl = readText(xmlPullParser);
                        xmlPullParser.require(3, null, "Click");
                        continue;
                    case "Duration":
                        xmlPullParser.require(2, null, "Duration");
                        duration = readText(xmlPullParser);
                        xmlPullParser.require(3, null, "Duration");
                        continue;
                    default:
                        break;
                }
            }
            skip(xmlPullParser);
        }
        ADBanner banner = new ADBanner();
        ADBanner.BannerType fallbackType = ADBanner.BannerType.TEXT_BANNER;
        banner.title = title;
        banner.bannerUrl = bannerUrl;
        // This banner's clickThroughUrl comes from its Click child.
        banner.clickThroughUrl = clickUrl;
        banner.duration = duration;
        banner.displayPer = displayPer;
        banner.primaryTexts = impressions;
        banner.secondaryTexts = clickTrackings;
        banner.bannerType = bannerType;
        return banner;
    }

    // Reads the element's text and strips leading and trailing characters up to and including space.
    public static String readText(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        String text;
        // Event 4 is TEXT. When text is present, nextTag moves on to the next tag, normally this
        // element's end tag, which callers then check with require. When the element is empty,
        // next() has already landed on its end tag and the text is taken as empty.
        if (xmlPullParser.next() == 4) {
            text = xmlPullParser.getText();
            Intrinsics.checkNotNullExpressionValue(text, "parser.text");
            xmlPullParser.nextTag();
        } else {
            text = "";
        }
        int end = text.length() - 1;
        int start = 0;
        boolean startFound = false;
        while (start <= end) {
            // Any character with code 32 or below (space, tab, newline and other control
            // characters) counts as blank. The first phase moves start past leading blanks; once a
            // non-blank is found, the second moves end back past trailing ones. Trace: "\t ab \n"
            // starts with end 5; start stops at 2 and end at 3, giving "ab".
            boolean isBlank = Intrinsics.compare(text.charAt(startFound ? end : start), 32) <= 0;
            if (!startFound) {
                if (!isBlank) {
                    startFound = true;
                    continue;
                }
                start++;
                continue;
            }
            if (!isBlank) {
                break;
            }
            end--;
        }
        // end + 1 because subSequence excludes its end index. Empty or all-blank text leaves start
        // one past end, which gives an empty string.
        return text.subSequence(start, end + 1).toString();
    }

    // Skips the current element together with all of its nested children.
    public static void skip(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        // Precondition: the parser is on a start tag; otherwise IllegalStateException is thrown
        // and nothing is consumed.
        if (xmlPullParser.getEventType() != 2) {
            throw new IllegalStateException("Check failed.".toString());
        }
        int depth = 1;
        // depth counts unclosed elements, starting with the one being skipped: <a><b/></a> goes to
        // 2 at b's start, 1 at b's end and 0 at a's end. The parser stops on the matching end tag,
        // so the caller's next next() reaches the following sibling. Text events leave depth
        // unchanged.
        while (depth != 0) {
            int next = xmlPullParser.next();
            if (next == 2) {
                depth++;
            } else if (next == 3) {
                depth--;
            }
        }
    }

    public final AdTrackingList parse() throws IOException, XmlPullParserException {
        // A new parser on every call, so parse keeps no state between calls.
        XmlPullParser xmlPullParser = Xml.newPullParser();
        // With namespace processing off, element names are matched exactly as written, prefix
        // included; the null namespace passed to each require means the namespace is not checked.
        xmlPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
        xmlPullParser.setInput(new StringReader(this.data));
        // nextTag moves to the first start tag, the root element; require then throws
        // XmlPullParserException unless it is VAST.
        xmlPullParser.nextTag();
        xmlPullParser.require(2, null, "VAST");
        AdTrackingList.Builder adTrackingListBuilder = new AdTrackingList.Builder();
        // Must be set before the callback runs, since AdParser appends to adPodLists directly.
        adTrackingListBuilder.adPodLists = new ArrayList<>();
        // The callback gets this same parser and builder; AdParser appends one AdPodList to the
        // builder for each Ad element it is invoked on.
        EntryPoints.forEachChild(xmlPullParser, "VAST", new AdParser(this, xmlPullParser, adTrackingListBuilder));
        return new AdTrackingList(adTrackingListBuilder);
    }
}
