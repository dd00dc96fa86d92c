/*
 * Provides a process-wide share client, created lazily on the first getInstance through
 * ShareClientFactory. The client builds its ShareApi from ApiFactory.kapi and takes the shared
 * IntentClient. Each share call sends a validation request and enqueues it with a
 * ShareContinuationCallback. That callback wraps a continuation which builds the SharingResult
 * through intentClient and reports it to the caller's callback.
 */
package share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.api.ApiFactory;

import com.kakao.sdk.template.model.FeedTemplate;

import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.PropertyReference1Impl;

import kotlin.Lazy;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

public final class ShareClient {
	public static final Companion companion = new Companion();
	public static final Lazy instance = LazyKt.lazy(ShareClientFactory.INSTANCE);
	public final IntentClient intentClient;
	public final ShareApi api;

	public ShareClient() {
		this(0);
	}

	public ShareClient(int i) {
		Object object = ApiFactory.kapi.getValue().create(ShareApi.class);
		ShareApi api = (ShareApi) object;
		IntentClient intentClient = IntentClient.kakaotalkShareIntentClient.getValue();
		this.api = api;
		this.intentClient = intentClient;
	}

	public final boolean isKakaoTalkAvailable(Context context) {
		// The check succeeds only when the resolver finds an app for a VIEW intent on the share
		// scheme; a null match gives false.
		Intent intent = new Intent("android.intent.action.VIEW", new Uri.Builder().scheme("kakaolink").authority("send").build());
		return this.intentClient.intentResolver.resolve(context, intent) != null;
	}

	public final void shareFeed(Context context, FeedTemplate feedTemplate, Function2 callback) {
		this.api.validateDefaultTemplate(feedTemplate).enqueue(new ShareContinuationCallback(new DefaultShareContinuation(callback, this, context)));
	}

	public static void scrapLink(ShareClient client, Context context, String str, Function2 callback, int i) {
		// Template id and arguments are null, so only the URL is validated; the result arrives
		// later through the callback, not as a return value.
		client.api.validateScrapTemplate(str, null, null).enqueue(new ShareContinuationCallback(new ScrapShareContinuation(callback, client, context, null)));
	}

	public static final class Companion {
		public static final KProperty<Object>[] properties = new KProperty[]{new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Lcom/kakao/sdk/share/ShareClient;")};

		public static ShareClient getInstance() {
			return (ShareClient) ShareClient.instance.getValue();
		}
	}
}
