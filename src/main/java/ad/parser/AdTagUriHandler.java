/*
 * Callback for the children of a vmap:AdSource, filling that source's AdSourceBuilder. A
 * vmap:AdTagURI child's text is stored as its AdSourceText, and a vmap:VASTAdData child's text is
 * handed to VastParser, whose AdTrackingList becomes the creatives of a new AdCreatives container.
 * A later child of either kind replaces the value set by an earlier one.
 */
package ad.parser;

import app.endpoints.EntryPoints;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ad.model.AdCreatives;
import ad.model.AdSource;
import ad.model.AdSourceText;
import ad.model.AdTrackingList;
import org.xmlpull.v1.XmlPullParser;

public final class AdTagUriHandler extends Lambda implements Function1 {
    public final VmapParser vmapParser;
    public final AdSource.AdSourceBuilder adSourceBuilder;

    public AdTagUriHandler(VmapParser vmapParser, AdSource.AdSourceBuilder adSourceBuilder) {
        super(1);
        this.vmapParser = vmapParser;
        this.adSourceBuilder = adSourceBuilder;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            XmlPullParser it = (XmlPullParser) obj;
            Intrinsics.checkNotNullParameter(it, "it");
            if (!EntryPoints.isIgnored(it)) {
                if (Intrinsics.areEqual(it.getName(), "vmap:AdTagURI")) {
                    VmapParser vmapParser = this.vmapParser;
                    vmapParser.getClass();
                    it.require(2, null, it.getName());
                    // nextText returns the element's text and leaves the parser on the matching
                    // END_TAG; it throws if the element contains child elements.
                    String text = it.nextText();
                    AdSourceText.AdSourceTextBuilder adSourceTextBuilder = new AdSourceText.AdSourceTextBuilder();
                    adSourceTextBuilder.text = text;
                    this.adSourceBuilder.text = new AdSourceText(adSourceTextBuilder);
                } else if (Intrinsics.areEqual(it.getName(), "vmap:VASTAdData")) {
                    VmapParser vmapParser2 = this.vmapParser;
                    vmapParser2.getClass();
                    it.require(2, null, it.getName());
                    // The embedded VAST document is read as element text, so it has to be escaped
                    // or in CDATA to come through nextText as one string; VastParser then parses
                    // that string on its own, apart from this parser.
                    String bodyString = it.nextText();
                    Intrinsics.checkNotNullExpressionValue(bodyString, "bodyString");
                    AdTrackingList parse = new VastParser(bodyString).parse();
                    AdCreatives adCreatives = new AdCreatives();
                    adCreatives.creatives = parse;
                    this.adSourceBuilder.container = adCreatives;
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Lets checked parser exceptions pass through invoke, which cannot declare them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
