/*
 * Hands an InterruptedException to a caller's ApiCallback as the failure of one request, written
 * as a coroutine body that holds the listener, the request and the exception. create and invoke
 * each build a new instance carrying the same three values and the given completion, and store the
 * first argument as scope; invoke then runs invokeSuspend directly. invokeSuspend calls
 * Utils.throwOnFailure on its argument first, then reports.
 */
package com.kakao.story.data.api;

import g1.k;
import g1.p.k.a.e;
import g1.p.k.a.i;
import g1.s.b.p;
import g1.s.c.j;

import l1.d_2;

import lib.shared.core.network.ApiCallback;
import lib.shared.core.util.Utils;

import u0.a.b0;

@e(c = "com.kakao.story.data.api.RetrofitTokenRefresher$process$2", f = "RetrofitTokenRefresher.kt", l = {}, m = "invokeSuspend")
public final class RetrofitTokenRefresher$process$2 extends i implements p {
    public b0 scope;
    public final ApiCallback listener;
    public final d_2 request;
    public final InterruptedException error;

    public RetrofitTokenRefresher$process$2(ApiCallback listener, d_2 request, InterruptedException interruptedException, g1.p.d_2 completion) {
        super(2, completion);
        this.listener = listener;
        this.request = request;
        this.error = interruptedException;
    }

    @Override
    public final g1.p.d_2<k> create(Object value, g1.p.d_2<?> completion) {
        j.f(completion, "completion");
        RetrofitTokenRefresher$process$2 coroutine = new RetrofitTokenRefresher$process$2(this.listener, this.request, this.error, completion);
        coroutine.scope = (b0) value;
        return (g1.p.d_2<k>) (g1.p.d_2) coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        g1.p.d_2 continuation = (g1.p.d_2) completion;
        j.f(continuation, "completion");
        RetrofitTokenRefresher$process$2 coroutine = new RetrofitTokenRefresher$process$2(this.listener, this.request, this.error, continuation);
        coroutine.scope = (b0) value;
        return coroutine.invokeSuspend(k.a);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Utils.throwOnFailure(value);
        // The stored exception is passed on as it is, not wrapped, so the listener sees the
        // interruption itself.
        this.listener.onFailure(this.request, this.error);
        return k.a;
    }
}
