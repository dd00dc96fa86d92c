/*
 * Parses a VMAP XML string into a VMapModel. parseVmap walks the root's children with
 * AdBreakHandler; parseAdBreak and parseExtensions are static helpers that the handlers call back
 * into, each requiring a START_TAG and passing that element's children to the next handler,
 * AdSourceHandler for a break and ExtensionHandler for an extension list. The builders passed down
 * are the only state these calls share, and each builder is read only after its child walk
 * returns.
 */
package ad.parser;

import com.kakao.tv.ad.exception.KTVAdSourceException;
import app.endpoints.EntryPoints;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import ad.model.AdBreak;
import ad.model.AdSource;
import ad.model.VMapModel;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class VmapParser {
    /**
     * Raw VMAP text; parseVmap creates a new pull parser over it on each call, so it can be called
     * more than once.
     */
    public final String data;

    public VmapParser(String str) {
        Intrinsics.checkNotNullParameter(str, "data");
        this.data = str;
    }

    public static final AdBreak parseAdBreak(VmapParser vmapParser, XmlPullParser xmlPullParser) {
        try {
            vmapParser.getClass();
            xmlPullParser.require(2, null, xmlPullParser.getName());
            AdBreak.AdBreakBuilder adBreakBuilder = new AdBreak.AdBreakBuilder();
            adBreakBuilder.timeOffset = "";
            adBreakBuilder.breakType = "";
            adBreakBuilder.breakId = "";
            // Missing timeOffset, breakType or breakId attributes become empty strings rather than
            // null; AdBreakHandler then files an empty timeOffset as a mid-roll.
            String attributeValue = xmlPullParser.getAttributeValue(null, "timeOffset");
            if (attributeValue == null) {
                attributeValue = "";
            }
            String attributeValue2 = xmlPullParser.getAttributeValue(null, "breakType");
            if (attributeValue2 == null) {
                attributeValue2 = "";
            }
            String attributeValue3 = xmlPullParser.getAttributeValue(null, "breakId");
            if (attributeValue3 == null) {
                attributeValue3 = "";
            }
            adBreakBuilder.timeOffset = attributeValue;
            adBreakBuilder.breakType = attributeValue2;
            adBreakBuilder.breakId = attributeValue3;
            String name = xmlPullParser.getName();
            Intrinsics.checkNotNullExpressionValue(name, "parser.name");
            EntryPoints.forEachChild(xmlPullParser, name, new AdSourceHandler(vmapParser, adBreakBuilder));
            AdSource adSource = adBreakBuilder.adSource;
            // A break with no vmap:AdSource child throws KTVAdSourceException here, which
            // propagates out of parseAdBreak to its caller.
            if (adSource == null) {
                throw new KTVAdSourceException("adSource must be not null!!");
            }
            return new AdBreak(adBreakBuilder.timeOffset, adBreakBuilder.breakType, adBreakBuilder.breakId, adSource, adBreakBuilder.extensions);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static final ArrayList parseExtensions(VmapParser vmapParser, XmlPullParser xmlPullParser) {
        try {
            vmapParser.getClass();
            xmlPullParser.require(2, null, xmlPullParser.getName());
            ArrayList arrayList = new ArrayList();
            String name = xmlPullParser.getName();
            Intrinsics.checkNotNullExpressionValue(name, "parser.name");
            EntryPoints.forEachChild(xmlPullParser, name, new ExtensionHandler(vmapParser, arrayList));
            return arrayList;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public final VMapModel parseVmap() throws IOException, XmlPullParserException {
        XmlPullParser newPullParser = XmlPullParserFactory.newInstance().newPullParser();
        // With namespace processing off, getName returns the prefixed name as written, which is
        // why the handlers compare against strings such as vmap:AdBreak; a document using another
        // prefix matches none of them.
        newPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
        newPullParser.setInput(new StringReader(this.data));
        // Skip ahead to the root element.
        while (true) {
            if (newPullParser.next() == 2) {
                break;
            }
        }
        // The name passed to require is the current name, so this only asserts a START_TAG; any
        // root element name is accepted.
        newPullParser.require(2, null, newPullParser.getName());
        VMapModel.VMapModelBuilder vMapModelBuilder = new VMapModel.VMapModelBuilder();
        String name = newPullParser.getName();
        Intrinsics.checkNotNullExpressionValue(name, "parser.name");
        EntryPoints.forEachChild(newPullParser, name, new AdBreakHandler(this, vMapModelBuilder));
        // preRoll and postRoll stay as the builder had them unless some break had a start or end
        // offset.
        return new VMapModel(vMapModelBuilder.preRoll, vMapModelBuilder.midRolls, vMapModelBuilder.postRoll, vMapModelBuilder.extensions);
    }

    // Lets checked parser exceptions pass through methods that do not declare them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
