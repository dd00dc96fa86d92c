/*
 * Supplies the lazy ShareClient singleton; each invoke builds a new ShareClient, and Lazy calls it
 * once.
 */
package share;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShareClientFactory extends Lambda implements Function0 {
	public static final ShareClientFactory INSTANCE = new ShareClientFactory(0);

	public ShareClientFactory(int i) {
		super(i);
	}

	@Override
	public final Object invoke() {
		return new ShareClient(0);
	}
}
