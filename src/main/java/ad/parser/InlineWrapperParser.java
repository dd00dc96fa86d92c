/*
 * Handles the children of one Ad element: an InLine or Wrapper child is walked to its end tag, and
 * its Impression, Error and Creatives children feed the AdPodList.Builder shared with AdParser.
 * Impression and Error texts come from VastParser.readText and are appended to the builder's
 * lists. Creatives go to VastParser.parseCreatives, which appends to the builder's creatives. Any
 * other child of InLine or Wrapper is passed over with VastParser.skip.
 */
package ad.parser;

import app.endpoints.EntryPoints;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ad.model.AdPodList;

import org.xmlpull.v1.XmlPullParser;

public final class InlineWrapperParser extends Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * AdParser creates these lists before constructing this callback; this class only appends to
     * them and never replaces them.
     */
    public final AdPodList.Builder builder;
    public final VastParser owner;

    public InlineWrapperParser(VastParser vastParser, AdPodList.Builder adPodListBuilder) {
        this.owner = vastParser;
        this.builder = adPodListBuilder;
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            XmlPullParser xmlPullParser = (XmlPullParser) obj;
            Intrinsics.checkNotNullParameter(xmlPullParser, "it");
            // Only start events are handled; an end event, or an element other than InLine or
            // Wrapper, returns without consuming input.
            if (!EntryPoints.isEndOfElement(xmlPullParser)) {
                String name = xmlPullParser.getName();
                if (name != null) {
                    // The hash comparison only narrows the name down and the equals call decides,
                    // so a name with a matching hash but different text falls through and does
                    // nothing.
                    int hashCode = name.hashCode();
                    if (hashCode != -2101083431) {
                        if (hashCode == -1034806157 && name.equals("Wrapper")) {
                            this.owner.getClass();
                            // require throws XmlPullParserException unless the parser is on a
                            // Wrapper start tag, which the checks above already ensure.
                            xmlPullParser.require(2, null, "Wrapper");
                            // Loops until the first end tag at this level. Each branch below must
                            // leave the parser on its child's own end tag (readText plus require,
                            // parseCreatives, or skip); otherwise an inner end tag would stop the
                            // loop early and the rest of the Wrapper would be misread. Text and
                            // other non-start events are ignored.
                            while (xmlPullParser.next() != 3) {
                                if (xmlPullParser.getEventType() == 2) {
                                    String childName = xmlPullParser.getName();
                                    if (childName != null) {
                                        switch (childName) {
                                            case "VASTAdTagURI":
                                                xmlPullParser.require(2, null, "VASTAdTagURI");
                                                VastParser.readText(xmlPullParser);
                                                xmlPullParser.require(3, null, "VASTAdTagURI");
                                                continue;
                                            case "Creatives":
                                                VastParser.parseCreatives(xmlPullParser, this.builder);
                                                continue;
                                            case "Impression": {
                                                xmlPullParser.require(2, null, "Impression");
                                                // An empty Impression element gives an empty string,
                                                // because readText returns "" and leaves the parser
                                                // on the end tag that the next require expects.
                                                // Repeated Impression elements are all kept in
                                                // document order.
                                                String impression = VastParser.readText(xmlPullParser);
                                                this.builder.getClass();
                                                Intrinsics.checkNotNullParameter(impression, "value");
                                                this.builder.impressions.add(impression);
                                                xmlPullParser.require(3, null, "Impression");
                                                continue;
                                            }
                                            case "Error": {
                                                xmlPullParser.require(2, null, "Error");
                                                String error = VastParser.readText(xmlPullParser);
                                                this.builder.getClass();
                                                Intrinsics.checkNotNullParameter(error, "value");
                                                this.builder.errors.add(error);
                                                xmlPullParser.require(3, null, "Error");
                                                continue;
                                            }
                                            default:
                                                break;
                                        }
                                    }
                                    // Any child not handled above is skipped whole, so the loop
                                    // stays on its own level.
                                    VastParser.skip(xmlPullParser);
                                }
                            }
                        }
                    } else if (name.equals("InLine")) {
                        this.owner.getClass();
                        xmlPullParser.require(2, null, "InLine");
                        // Same walk as the Wrapper branch but without VASTAdTagURI, so a
                        // VASTAdTagURI under InLine is skipped like any unknown child.
                        while (xmlPullParser.next() != 3) {
                            if (xmlPullParser.getEventType() == 2) {
                                String childName = xmlPullParser.getName();
                                if (childName != null) {
                                    int childHashCode = childName.hashCode();
                                    // As above, the hash values only preselect a branch; the
                                    // equals checks decide, and a name that passes none of them
                                    // reaches skip.
                                    if (childHashCode != -1692490108) {
                                        if (childHashCode != 67232232) {
                                            if (childHashCode == 2114088489 && childName.equals("Impression")) {
                                                xmlPullParser.require(2, null, "Impression");
                                                String impression = VastParser.readText(xmlPullParser);
                                                this.builder.getClass();
                                                Intrinsics.checkNotNullParameter(impression, "value");
                                                this.builder.impressions.add(impression);
                                                xmlPullParser.require(3, null, "Impression");
                                                continue;
                                            }
                                        } else if (childName.equals("Error")) {
                                            xmlPullParser.require(2, null, "Error");
                                            String error = VastParser.readText(xmlPullParser);
                                            this.builder.getClass();
                                            Intrinsics.checkNotNullParameter(error, "value");
                                            // Errors from InLine and from Wrapper go into the same
                                            // list, so the errors of one Ad keep document order
                                            // whichever element held them.
                                            this.builder.errors.add(error);
                                            xmlPullParser.require(3, null, "Error");
                                            continue;
                                        }
                                    } else if (childName.equals("Creatives")) {
                                        VastParser.parseCreatives(xmlPullParser, this.builder);
                                        continue;
                                    }
                                }
                                VastParser.skip(xmlPullParser);
                            }
                        }
                    }
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked parser exceptions from invoke without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
