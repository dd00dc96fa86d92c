package app.callbacks;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Looper;

import com.kakao.adfit.ads.ba.BannerAdView;
import com.kakao.story.util.StringUtils;

import app.callbacks.e_2;
import app.callbacks.q_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import net.HttpClient;
import net.ResponseDeliveryRunnable;
import net.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import store.api.JsonCallback;

public final class ResultCallback implements q_2.a_2, r7.a_2, com.kakao.adfit.a.l_2.d_2, ResponseListener {

    /**
     * Cast differently in each method: com.kakao.adfit.a.l_2 in a, q_2 in apply, HttpClient in
     * onResponse and r7.h_2 in h; a mismatched type fails with ClassCastException.
     */
    public final Object store;
    /**
     * Cast to a BannerAdView, a Map of backend name to list, an android.support.v4.media.a_2
     * request or an AtomicBoolean, depending on the method.
     */
    public final Object map;
    /**
     * Cast to a com.kakao.adfit.b.a_2, the report builder, a JsonCallback or an h3.b_2, depending
     * on the method.
     */
    public final Object builder;

    public ResultCallback(Object store, Object map, Object builder) {
        super();
        this.store = store;
        this.map = map;
        this.builder = builder;
    }

    public final void a(String bidResponse) {
        // Passes all three fields and the bid response unchanged to BannerAdView.e.
        BannerAdView.e((com.kakao.adfit.a.l_2) this.store, (BannerAdView) this.map, (com.kakao.adfit.b.a_2) this.builder, bidResponse);
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        q_2 eventStore = (q_2) this.store;
        Map map = (Map) this.map;
        a4.a_2.a_3 builder = (a4.a_2.a_3) this.builder;

        // Each row supplies a backend name, an integer reason code and a long from its third
        // column; rows for the same name end up in one list in map.
        while(cursor.moveToNext()) {
            String backendName = cursor.getString(0);
            int p0 = cursor.getInt(1);
            a4.c_2.a_2 reason = a4.c_2.a_2.REASON_UNKNOWN;
            // Compares the stored code with each reason constant's number in turn; a code matching
            // none is passed with a message to b4.a_2.a and then treated as REASON_UNKNOWN, so an
            // unknown code never stops the scan.
            if (p0 != reason.getNumber()) {
                reason = a4.c_2.a_2.MESSAGE_TOO_OLD;
                if (p0 != reason.getNumber()) {
                    reason = a4.c_2.a_2.CACHE_FULL;
                    if (p0 != reason.getNumber()) {
                        reason = a4.c_2.a_2.PAYLOAD_TOO_BIG;
                        if (p0 != reason.getNumber()) {
                            reason = a4.c_2.a_2.MAX_RETRIES_REACHED;
                            if (p0 != reason.getNumber()) {
                                reason = a4.c_2.a_2.INVALID_PAYLOD;
                                if (p0 != reason.getNumber()) {
                                    reason = a4.c_2.a_2.SERVER_ERROR;
                                    if (p0 != reason.getNumber()) {
                                        b4.a_2.a(p0, "SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                                        reason = a4.c_2.a_2.REASON_UNKNOWN;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            long l = cursor.getLong(2);
            // The list is created the first time a name appears so that later rows append to it;
            // for example, rows A, B, A give A two items and B one.
            if (!map.containsKey(backendName)) {
                map.put(backendName, new ArrayList());
            }
            ((List) map.get(backendName)).add(new a4.c_2(l, reason));
        }

        // Every map entry, including any the caller put in before, becomes one a4.d_2 with a
        // read-only view of its list, appended to builder.b.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            ArrayList iList = new ArrayList();
            int maxRequests = a4.d_2.c;

            String key = (String) entry.getKey();
            List value = (List) entry.getValue();

            a4.d_2 requests =
                        new a4.d_2(key, Collections.unmodifiableList(value));
            builder.b.add(requests);

        }

        long minuteFromTime = eventStore.c.a();
        SQLiteDatabase db = eventStore.i();
        // endTransaction in the finally block always closes the transaction;
        // setTransactionSuccessful is reached only if both the query and the mapping succeed, and
        // otherwise the exception propagates before builder.a is set.
        db.beginTransaction();

        Cursor rowsCursor;
        a4.f_2 metrics;

        try {
            rowsCursor =
                    db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                            new String[0]);
            // q_2.v receives the cursor and a MetricsCursorMapper, which moves to the first row
            // and pairs last_metrics_upload_ms with the value read from eventStore.c.a() above.
            Object mapToCallable =
                    q_2.v(
                            rowsCursor,
                            new MetricsCursorMapper(
                                    minuteFromTime));
            metrics = (a4.f_2) mapToCallable;

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        builder.a = metrics;

        SQLiteStatement countStatement =
                eventStore.i().compileStatement("PRAGMA page_count");
        long maxStorageSizeCalculator = countStatement.simpleQueryForLong();

        SQLiteStatement pageSizeStatement = eventStore.i().compileStatement("PRAGMA page_size");

        // The database size in bytes is page count times page size, so 250 pages of 4096 bytes
        // give 1,024,000 bytes; that size is paired with e_2.a.b to form the storage part of the
        // report.
        long maxStorageSizeCalculator2 = maxStorageSizeCalculator * pageSizeStatement.simpleQueryForLong();
        e_2 configure =
                    e_2.a;
        long maxSizeBytes = configure.b;
        a4.e_2 storageMetrics = new a4.e_2(maxStorageSizeCalculator2, maxSizeBytes);
        a4.b_2 cacheSize = new a4.b_2(storageMetrics);
        builder.c = cacheSize;

        builder.d = eventStore.f.get();

        // The event groups are wrapped read-only, so the returned report cannot be changed through
        // builder.b's list.
        return new a4.a_2(builder.a, Collections.unmodifiableList(builder.b), builder.c, builder.d);
    }

    /**
     * Delivers on the main thread in both cases: directly when already on it, otherwise through
     * mainHandler with a ResponseDeliveryRunnable.
     */
    public final void onResponse(int statusCode, String body) {
        HttpClient client = (HttpClient) this.store;
        android.support.v4.media.a_2 request = (android.support.v4.media.a_2) this.map;
        JsonCallback callback = (JsonCallback) this.builder;
        try {
            JSONObject object;
            // An empty body is parsed as an empty object, so optInt falls back to -500 for the
            // status.
            if (StringUtils.isEmpty(body)) {
                object = new JSONObject();
            } else {
                object = new JSONObject(body);
            }
            // The flag is captured on the calling thread before any hand-off, because the posted
            // runnable runs elsewhere and cannot read this thread's interrupt state.
            boolean interrupted = Thread.currentThread().isInterrupted();
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                // -999 marks a response that arrived on an interrupted thread
                HttpClient.deliverResponse(statusCode, interrupted ? -999 : object.optInt("status", -500), object, callback);
            } else {
                HttpClient.mainHandler.post(new ResponseDeliveryRunnable(client, statusCode, interrupted, object, request, callback));
            }
        } catch (JSONException e) {
            // Malformed JSON is printed and delivered as an empty body, so status falls back to
            // -500.
            e.printStackTrace();
            onResponse(statusCode, null);
        }
    }

    @Override
    public Object h(r7.g_2 task) {
        // If task.m() is true, the result goes to source.d; if not and task.h() is non-null, that
        // value goes to source.c; otherwise the shared flag decides.
        r7.h_2 source = (r7.h_2) this.store;
        AtomicBoolean flag = (AtomicBoolean) this.map;
        h3.b_2 cancellationHolder = (h3.b_2) this.builder;
        if (task.m()) {
            Object result = task.i();
            source.d(result);

        } else if(task.h() != null) {
            source.c(task.h());

        } else if (flag.getAndSet(true)) {
            // Reached only when the flag was already true before getAndSet; the first call in this
            // branch just sets the flag and passes nothing on.
            r7.t_2 caller = ((r7.t_2)(((o2.h_2)cancellationHolder.c).c));
            caller.r( (Object) null);
        }
        // r7.j_2.d(null) is returned whichever branch ran.
        return r7.j_2.d(null);
    }

}
