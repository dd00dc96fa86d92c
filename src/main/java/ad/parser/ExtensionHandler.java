/*
 * Callback for the children of a vmap:Extensions element, run from VmapParser.parseExtensions:
 * each vmap:Extension child becomes an AdExtension appended to the list that parseExtensions
 * returns. The extension's type attribute becomes the builder's value, and the extension's own
 * children go to SdkAdDataHandler before the AdExtension is built.
 */
package ad.parser;

import app.endpoints.EntryPoints;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ad.model.AdExtension;
import org.xmlpull.v1.XmlPullParser;

public final class ExtensionHandler extends Lambda implements Function1 {
    public final VmapParser vmapParser;
    /**
     * Created empty by parseExtensions and returned by it after the walk; entries keep document
     * order.
     */
    public final ArrayList extensions;

    public ExtensionHandler(VmapParser vmapParser, ArrayList arrayList) {
        super(1);
        this.vmapParser = vmapParser;
        this.extensions = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            XmlPullParser it = (XmlPullParser) obj;
            Intrinsics.checkNotNullParameter(it, "it");
            if (!EntryPoints.isIgnored(it) && Intrinsics.areEqual(it.getName(), "vmap:Extension")) {
                VmapParser vmapParser = this.vmapParser;
                vmapParser.getClass();
                it.require(2, null, it.getName());
                String attributeValue = it.getAttributeValue(null, "type");
                // A missing type attribute is stored as an empty string, so value is never null
                // here.
                if (attributeValue == null) {
                    attributeValue = "";
                }
                String attributeValue2 = it.getAttributeValue(null, "use_gdn");
                if (attributeValue2 != null) {
                    Boolean.parseBoolean(attributeValue2);
                }
                it.getAttributeValue(null, "timeOffset");
                it.getAttributeValue(null, "min_playtime");
                AdExtension.AdExtensionBuilder adExtensionBuilder = new AdExtension.AdExtensionBuilder();
                adExtensionBuilder.value = attributeValue;
                String name = it.getName();
                Intrinsics.checkNotNullExpressionValue(name, "parser.name");
                // The walk over this extension's children has to finish before the builder becomes
                // an AdExtension on the next line, so a nested vmap:AdBreak stored by
                // SdkAdDataHandler is part of it.
                EntryPoints.forEachChild(it, name, new SdkAdDataHandler(vmapParser, adExtensionBuilder));
                this.extensions.add(new AdExtension(adExtensionBuilder));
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
