/*
 * Callback for the children of a vmap:Extension, filling that extension's AdExtensionBuilder. A
 * SdkAdData child has its text read and trimmed in the same way as ErrorResponseParser.readText,
 * except that CDATA is accepted as well. A nested vmap:AdBreak is parsed by
 * VmapParser.parseAdBreak and stored as the extension's adBreak; since that break can hold its own
 * vmap:Extensions, parseAdBreak, AdSourceHandler, parseExtensions, ExtensionHandler and this
 * handler recurse as deep as the XML nests.
 */
package ad.parser;

import app.endpoints.EntryPoints;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ad.model.AdBreak;
import ad.model.AdExtension;
import org.xmlpull.v1.XmlPullParser;

public final class SdkAdDataHandler extends Lambda implements Function1 {
    public final VmapParser vmapParser;
    public final AdExtension.AdExtensionBuilder sdkAdDataBuilder;

    public SdkAdDataHandler(VmapParser vmapParser, AdExtension.AdExtensionBuilder adExtensionBuilder) {
        super(1);
        this.vmapParser = vmapParser;
        this.sdkAdDataBuilder = adExtensionBuilder;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            XmlPullParser it = (XmlPullParser) obj;
            Intrinsics.checkNotNullParameter(it, "it");
            if (!EntryPoints.isIgnored(it)) {
                // Compared without the vmap: prefix, unlike the other branch, because names are
                // matched exactly as written in the document.
                if (Intrinsics.areEqual(it.getName(), "SdkAdData")) {
                    VmapParser vmapParser = this.vmapParser;
                    vmapParser.getClass();
                    it.require(2, null, it.getName());
                    String readText;
                    // Text is taken when the next event is TEXT (4) or CDSECT (5). Any other event
                    // gives an empty string and the parser is not advanced further.
                    int event = it.next();
                    if (event == 4 || event == 5) {
                        readText = it.getText();
                        Intrinsics.checkNotNullExpressionValue(readText, "parser.text");
                        // nextTag moves past the text to the closing tag; it throws if anything
                        // other than whitespace comes before the next tag.
                        it.nextTag();
                    } else {
                        readText = "";
                    }
                    // Trims whitespace from both ends.
                    int length = readText.length() - 1;
                    int i = 0;
                    boolean z = false;
                    // Example: "\n abc\t" has length 6, so length starts at 5; i stops at 2, then
                    // length drops to 4, giving subSequence(2, 5) = "abc".
                    while (i <= length) {
                        boolean z2 = Intrinsics.compare((int) readText.charAt(!z ? i : length), 32) <= 0;
                        if (z) {
                            if (!z2) {
                                break;
                            }
                            length--;
                        } else if (z2) {
                            i++;
                        } else {
                            z = true;
                        }
                    }
                    readText.subSequence(i, length + 1).toString();
                    this.sdkAdDataBuilder.getClass();
                } else if (Intrinsics.areEqual(it.getName(), "vmap:AdBreak")) {
                    VmapParser vmapParser2 = this.vmapParser;
                    AdBreak parse = VmapParser.parseAdBreak(vmapParser2, it);
                    // An assignment, so a later vmap:AdBreak inside the same extension replaces an
                    // earlier one.
                    this.sdkAdDataBuilder.adBreak = parse;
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
