/*
 * Base for classes that run network work as coroutines in their own scope. Work launched from it
 * runs on the IO dispatcher under one CompletableJob, and cancelChildren uses that job to stop the
 * running children while the scope stays usable. toKatzException parses an error response body
 * with Gson into a KatzException. onError2 hands a failure to a callback on the main dispatcher
 * through OnErrorCoroutine.
 */
package http;

import com.kakao.tv.common.model.KatzError;
import com.kakao.tv.player.network.exception.KatzException;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CompletableJob;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.Iterator;

import app.ktv.GsonProvider;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.Unit;

import kotlinx.coroutines.JobKt;
import net.jalvovia.HttpResponse;

import kotlinx.coroutines.BuildersKt;

public abstract class HttpProvider implements CoroutineScope {
    /**
     * Created with no parent; coroutines launched in this scope become its children.
     */
    public final CompletableJob job;
    public final ExceptionHandler errorHandler;

    public HttpProvider() {
        this.job = JobKt.Job(null);

        this.errorHandler = new ExceptionHandler(CoroutineExceptionHandler.Key);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        Dispatchers.getIO().getClass();
        // A new context is built on each call, but it always holds the same job, so every launch
        // from this scope shares it.
        return CoroutineContext.Element.DefaultImpls.plus(Dispatchers.getIO(), this.job);
    }

    /**
     * Cancels each child with the default cancellation cause but leaves job itself active, so
     * later launches still run.
     */
    public final void cancelChildren() {
        Iterator it = this.job.getChildren().iterator();
        while (true) {
            Iterator childIterator = it;
            if (!childIterator.hasNext()) {
                return;
            } else {
                ((Job) childIterator.next()).cancel((java.util.concurrent.CancellationException) null);
            }
        }
    }

    public Throwable toKatzException(HttpResponse httpResponse) {
        KatzError katzError = GsonProvider.getGson().fromJson(httpResponse.bodyString(), KatzError.class);
        // Gson returns null for an empty body, which gives null here; malformed JSON throws from
        // fromJson instead.
        return katzError != null ? new KatzException(httpResponse.statusCode, katzError) : null;
    }

    /**
     * Returns COROUTINE_SUSPENDED when the switch to the main dispatcher suspends, so the caller
     * resumes later, and Unit otherwise; a null onError returns Unit at once.
     */
    public final Object onError2(Throwable cause, Continuation continuation, Function1 onError) {
        getCoroutineContext();
        this.errorHandler.getClass();
        if (onError != null) {
            Object result = BuildersKt.withContext(Dispatchers.getMain(), new OnErrorCoroutine(cause, null, onError), continuation);
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (result != coroutineSingletons) {
                result = Unit.INSTANCE;
            }
            return result == coroutineSingletons ? coroutineSingletons : Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    public static final class ExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
        public ExceptionHandler(CoroutineContext.Key key) {
            super(key);
        }

        // Uncaught coroutine exceptions are ignored.
        @Override
        public final void handleException(CoroutineContext context, Throwable exception) {
        }
    }
}
