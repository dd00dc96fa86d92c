/*
 * Callback for the children of a vmap:AdBreak, run from VmapParser.parseAdBreak with that break's
 * AdBreakBuilder. A vmap:AdSource child becomes the builder's adSource, built from an
 * AdSourceBuilder that AdTagUriHandler fills from the source's own children, and a vmap:Extensions
 * child sets the break's extensions through VmapParser.parseExtensions.
 */
package ad.parser;

import app.endpoints.EntryPoints;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ad.model.AdBreak;
import ad.model.AdSource;
import org.xmlpull.v1.XmlPullParser;

public final class AdSourceHandler extends Lambda implements Function1 {
    public final VmapParser vmapParser;
    public final AdBreak.AdBreakBuilder adBreakBuilder;

    public AdSourceHandler(VmapParser vmapParser, AdBreak.AdBreakBuilder adBreakBuilder) {
        super(1);
        this.vmapParser = vmapParser;
        this.adBreakBuilder = adBreakBuilder;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            XmlPullParser it = (XmlPullParser) obj;
            Intrinsics.checkNotNullParameter(it, "it");
            if (!EntryPoints.isIgnored(it)) {
                if (Intrinsics.areEqual(it.getName(), "vmap:AdSource")) {
                    VmapParser vmapParser = this.vmapParser;
                    vmapParser.getClass();
                    // Throws XmlPullParserException unless the parser is on a START_TAG (event 2);
                    // the name argument is the current name, so only the event type is checked.
                    it.require(2, null, it.getName());
                    AdSource.AdSourceBuilder adSourceBuilder = new AdSource.AdSourceBuilder();
                    it.getAttributeValue(null, "id");
                    String attributeValue = it.getAttributeValue(null, "allowMultipleAds");
                    if (attributeValue != null) {
                        Boolean.parseBoolean(attributeValue);
                    }
                    String attributeValue2 = it.getAttributeValue(null, "followRedirects");
                    if (attributeValue2 != null) {
                        Boolean.parseBoolean(attributeValue2);
                    }
                    String name = it.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "parser.name");
                    // The child walk must fill the AdSourceBuilder before it is turned into an
                    // AdSource on the next line; a source with no matching children still produces
                    // an AdSource, from an empty builder.
                    EntryPoints.forEachChild(it, name, new AdTagUriHandler(vmapParser, adSourceBuilder));
                    // Assigned rather than collected, so a later vmap:AdSource in the same break
                    // replaces an earlier one.
                    this.adBreakBuilder.adSource = new AdSource(adSourceBuilder);
                } else if (Intrinsics.areEqual(it.getName(), "vmap:Extensions")) {
                    // Also an assignment: with several vmap:Extensions elements in one break, only
                    // the last one's list is kept.
                    this.adBreakBuilder.extensions = VmapParser.parseExtensions(this.vmapParser, it);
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
