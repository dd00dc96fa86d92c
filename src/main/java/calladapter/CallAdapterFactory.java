/*
 * Retrofit factory, consulted for each service method's return type. get returns null for anything
 * but Observable, so Retrofit tries the next factory; otherwise it finds the body type and builds
 * a StreamAdapter. adapt wraps each Call in an Observable that clones the call on every
 * subscription, so each subscriber makes its own request and the original call is never executed.
 * CallDisposable ties disposal to cancelling that clone.
 */
package calladapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets service methods return an observable stream (Observable) of either Response<T> or T.
 * On subscribe the call is cloned and run on the subscribing thread; the stream emits once and
 * completes. Disposing cancels the call. Any other return type is left to the next factory.
 */
public final class CallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        if (rawType != Observable.class) {
            return null;
        }
        // A raw Observable has no item type to read, so the service method is rejected when its
        // adapter is looked up.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException(rawType.getSimpleName() + " return type must be parameterized");
        }
        Type itemType = getParameterUpperBound(0, (ParameterizedType) returnType);
        // Example: Observable<Response<User>> gives itemType Response<User>, wantsResponse true
        // and responseType User; Observable<User> gives responseType User and wantsResponse false.
        boolean wantsResponse = getRawType(itemType) == Response.class;
        Type responseType = itemType;
        if (wantsResponse) {
            if (!(itemType instanceof ParameterizedType)) {
                throw new IllegalStateException("Response must be parameterized as Response<Foo>");
            }
            responseType = getParameterUpperBound(0, (ParameterizedType) itemType);
        }
        return new StreamAdapter<>(responseType, wantsResponse);
    }

    private static final class StreamAdapter<R> implements CallAdapter<R, Object> {
        private final Type responseType;
        private final boolean wantsResponse;

        StreamAdapter(Type responseType, boolean wantsResponse) {
            this.responseType = responseType;
            this.wantsResponse = wantsResponse;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public Object adapt(final Call<R> call) {
            return new Observable<Object>() {
                @Override
                protected void subscribeActual(Observer<? super Object> observer) {
                    // A Call can run only once, so each subscription clones it; this lets the same
                    // Observable be subscribed again.
                    Call<R> running = call.clone();
                    CallDisposable disposable = new CallDisposable(running);
                    // The observer gets the disposable before the request starts, so it can cancel
                    // at once; the check below skips the request in that case.
                    observer.onSubscribe(disposable);
                    if (disposable.isDisposed()) {
                        return;
                    }
                    boolean terminated = false;
                    try {
                        // Blocks the subscribing thread. A dispose from another thread cancels the
                        // call, execute then throws, and the catch below stays silent because the
                        // disposable is disposed.
                        Response<R> response = running.execute();
                        if (disposable.isDisposed()) {
                            return;
                        }
                        // In Response mode, non-2xx responses are emitted as normal items, not as
                        // errors.
                        if (wantsResponse) {
                            observer.onNext(response);
                        } else if (response.isSuccessful() && response.body() != null) {
                            observer.onNext(response.body());
                        } else {
                            // Set before each terminal call, so if onError or onComplete throws,
                            // the catch does not send a second terminal event; an exception from
                            // onNext still arrives as onError.
                            terminated = true;
                            observer.onError(new retrofit2.HttpException(response));
                            return;
                        }
                        terminated = true;
                        observer.onComplete();
                    } catch (Throwable t) {
                        // Fatal errors such as VirtualMachineError are rethrown instead of being
                        // sent to the observer.
                        Exceptions.throwIfFatal(t);
                        if (!terminated && !disposable.isDisposed()) {
                            observer.onError(t);
                        }
                    }
                }
            };
        }
    }

    private static final class CallDisposable implements Disposable {
        private final Call<?> call;
        /**
         * Volatile because dispose can run on a different thread from the one blocked in execute.
         */
        private volatile boolean disposed;

        CallDisposable(Call<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            // The flag is set before cancel, so the executing thread already sees it disposed when
            // the cancel makes execute fail.
            disposed = true;
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
