package sharing;

import com.kakao.sdk.share.model.SharingResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Receives the outcome of a share: the sharing result, or the error that stopped it (the other
 * argument is then null).
 */
public interface SharingResultCallback extends Function2<SharingResult, Throwable, Unit> {
}
