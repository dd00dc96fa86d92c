/*
 * Callback for the children of the VMAP root element: a vmap:AdBreak child is parsed by
 * VmapParser.parseAdBreak and filed into the shared VMapModelBuilder, and a vmap:Extensions child
 * has its parsed list appended to the builder's extensions. Elements that EntryPoints.isIgnored
 * reports, and any other names, are skipped. A later pre-roll or post-roll replaces an earlier
 * one, while mid-rolls accumulate in document order.
 */
package ad.parser;

import app.endpoints.EntryPoints;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ad.model.AdBreak;
import ad.model.VMapModel;
import org.xmlpull.v1.XmlPullParser;

public final class AdBreakHandler extends Lambda implements Function1 {
    public final VmapParser vmapParser;
    /**
     * Created by VmapParser.parseVmap, which builds the VMapModel from it once the walk over the
     * root's children returns.
     */
    public final VMapModel.VMapModelBuilder vmapResultBuilder;

    public AdBreakHandler(VmapParser vmapParser, VMapModel.VMapModelBuilder vMapModelBuilder) {
        super(1);
        this.vmapParser = vmapParser;
        this.vmapResultBuilder = vMapModelBuilder;
    }

    @Override
    public final Object invoke(Object obj) {
        XmlPullParser it = (XmlPullParser) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        if (!EntryPoints.isIgnored(it)) {
            if (Intrinsics.areEqual(it.getName(), "vmap:AdBreak")) {
                VmapParser vmapParser = this.vmapParser;
                AdBreak parse = VmapParser.parseAdBreak(vmapParser, it);
                // "start" is the pre-roll, "end" the post-roll, anything else a mid-roll.
                int hashCode = parse.timeOffset.hashCode();
                VMapModel.VMapModelBuilder vMapModelBuilder = this.vmapResultBuilder;
                // The hash test only narrows the choice; the equals call in each branch decides,
                // so an offset with a colliding hash still lands in midRolls. Example: timeOffset
                // "00:10:00" matches neither string and is added to midRolls, as is an empty
                // offset.
                if (hashCode != 100571) {
                    if (hashCode != 109757538 || !parse.timeOffset.equals("start")) {
                        vMapModelBuilder.getClass();
                        vMapModelBuilder.midRolls.add(parse);
                    } else {
                        this.vmapResultBuilder.preRoll = parse;
                    }
                } else if (!parse.timeOffset.equals("end")) {
                    this.vmapResultBuilder.midRolls.add(parse);
                } else {
                    this.vmapResultBuilder.postRoll = parse;
                }
            } else if (Intrinsics.areEqual(it.getName(), "vmap:Extensions")) {
                VmapParser vmapParser2 = this.vmapParser;
                ArrayList arrayList = VmapParser.parseExtensions(vmapParser2, it);
                VMapModel.VMapModelBuilder vMapModelBuilder2 = this.vmapResultBuilder;
                vMapModelBuilder2.getClass();
                vMapModelBuilder2.extensions.addAll(arrayList);
            }
        }
        return Unit.INSTANCE;
    }
}
