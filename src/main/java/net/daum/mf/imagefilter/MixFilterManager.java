package net.daum.mf.imagefilter;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MixFilterManager {
	public static final MixFilterManager instance = new MixFilterManager();

	public final AtomicBoolean initialized = new AtomicBoolean(false);

	public Context context;

	public Hashtable shaderClassNames;

	public final void register(String filterId, String shaderClassName) {
		// Hashtable rejects a null id or class name with NullPointerException; a repeated id
		// replaces the earlier class name.
		shaderClassNames.put(filterId, shaderClassName);
	}

	public final InputStream openStream(String filterResource) throws IOException {
		Scheme scheme = Scheme.ofUri(filterResource);
		// abcde://... -> ...
		String path = scheme == Scheme.UNKNOWN ? null : scheme.crop(filterResource);
		// Only FILE and ASSETS open anything; any other input, null included, is logged and yields
		// null, so callers must check the result.
		switch (scheme) {
			case FILE:
				return new FileInputStream(path);
			case ASSETS:
				return context.getAssets().open(path);
			default:
				Log.e("MixFilterManager", "resourceUri error: " + filterResource);
				return null;
		}
	}

	public enum Scheme {

		FILE("file"),

		ASSETS("assets"),

		UNKNOWN("");

		private String scheme;
		private String uriPrefix;

		/**
		 * @param scheme Scheme.
		 */
		Scheme(String scheme) {
			this.scheme = scheme;
			uriPrefix = scheme + "://";
		}

		/** Define scheme from Uri */
		public static Scheme ofUri(String uri) {
			if (uri != null) {
				// Schemes are tried in declaration order. UNKNOWN's prefix is just "://", so
				// matching it gives the same answer as the final return.
				for (Scheme s : values()) {
					if (s.belongsTo(uri)) {
						return s;
					}
				}
			}
			return UNKNOWN;
		}

		/** Return true if Uri have this scheme */
		public boolean belongsTo(String uri) {
			return uri.toLowerCase(Locale.US).startsWith(uriPrefix);
		}

		/** Return uri without scheme */
		public String crop(String uri) {
			if (!belongsTo(uri)) {
				throw new IllegalArgumentException();
			}
			return uri.substring(uriPrefix.length());
		}
	}
}
