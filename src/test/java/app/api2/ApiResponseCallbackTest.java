/*
 * Calls ApiCallback.onResponse and onFailure directly, with hand-built Retrofit responses and a
 * proxy Call, and uses Recorder to log which hooks run and in what order. The tests check the
 * order of hooks for a success, an error body, a 503 maintenance reply and a failure without a
 * response. They also check how an error body becomes an ErrorModel, including bodies that can't
 * be read and error codes the model does not list.
 */
package app.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.MaintenanceModel;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Request;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;
import retrofit2.Call;
import retrofit2.Response;

/** API responses: the app's callback turns a reply into success, error model or maintenance hooks. */
@RunWith(ServerRunner.class)
public class ApiResponseCallbackTest {

    /** Records the hooks in the order the callback calls them. */
    static class Recorder extends ApiCallback<String> {
        /**
         * Each entry is "hook:code", so a single list equality checks both which hooks ran and
         * their order.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Holds the payload of the most recent error, maintenance or not-success hook, so a test
         * can inspect the model that the callback built.
         */
        Object last;

        @Override public void onApiSuccess(String body) { calls.add("success:" + body); }
        @Override public void beforeApiResult(int code) { calls.add("before:" + code); }
        @Override public void afterApiResult(int code, Object result) { calls.add("after:" + code); }
        @Override public void onApiNotSuccess(int code, Object data) { calls.add("notSuccess:" + code); last = data; }
        /**
         * The expected lists show that this false return still lets onApiNotSuccess run. The true
         * return from the maintenance hook below leads to a list without onApiNotSuccess.
         */
        @Override public boolean onErrorModel(int code, ErrorModel error) { calls.add("error:" + code); last = error; return false; }
        @Override public boolean onMaintenanceModel(int code, MaintenanceModel m) { calls.add("maintenance:" + code); last = m; return true; }
    }

    @SuppressWarnings("unchecked")
    private static Call<String> call() {
        Request request = new Request.Builder().url("https://api.example.invalid/activities").build();
        // The proxy answers only request(), with the fixed request; every other Call method
        // returns null.
        return (Call<String>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class[] {Call.class},
                (proxy, method, args) -> "request".equals(method.getName()) ? request : null);
    }

    private static Recorder reply(Response<String> response) {
        Recorder callback = new Recorder();
        callback.onResponse(call(), response);
        return callback;
    }

    private static Response<String> error(int code, String body) {
        // Passing null as the media type gives a body with no content type; only the status code
        // and the raw text reach the callback.
        return Response.error(code, ResponseBody.create(null, body));
    }

    @Test
    public void successAndServerErrorsReachTheirHooksInOrder() {
        // On success the order is before, then success, then after, each carrying status 200.
        assertEquals(List.of("before:200", "success:ok", "after:200"), reply(Response.success("ok")).calls);

        Recorder failed = reply(error(403, "{\"error_code\":-100,\"error_message\":\"no access\",\"actor_id\":5}"));
        // The error hook runs before beforeApiResult, and onApiNotSuccess still follows it. Error
        // code -100 maps to READ_PERMISSION, and actor_id becomes the model's actor id.
        assertEquals(List.of("error:403", "before:403", "notSuccess:403", "after:403"), failed.calls);
        ErrorModel model = (ErrorModel) failed.last;
        assertEquals(ErrorModel.Code.READ_PERMISSION, model.getCode());
        assertEquals("no access", model.getMessage());
        assertEquals(5, model.getActorId());
    }

    @Test
    public void unreadableErrorBodiesBecomeAGeneralError() {
        // Neither an HTML page nor JSON without error_code yields a code, and both become GENERAL.
        for (String body : new String[] {"<html>oops</html>", "{\"message\":\"no code\"}"}) {
            ErrorModel model = (ErrorModel) reply(error(500, body)).last;
            assertEquals(body, ErrorModel.Code.GENERAL, model.getCode());
        }
        // An unlisted code of -777 still maps to GENERAL, but the raw value is kept, and the
        // message ends with "(status:code)", here "(400:-777)".
        ErrorModel unlisted = (ErrorModel) reply(error(400, "{\"error_code\":-777}")).last;
        assertEquals(ErrorModel.Code.GENERAL, unlisted.getCode());
        assertEquals(-777, unlisted.getErrorCode());
        assertEquals(true, unlisted.getMessage().endsWith("(400:-777)"));
    }

    @Test
    public void status503IsMaintenance() {
        Recorder down = reply(error(503, "{\"status\":0,\"title\":\"Back soon\",\"message\":\"upgrade\"}"));
        // Status 503 is read as a MaintenanceModel, and no not-success hook runs after it.
        assertEquals(List.of("maintenance:503", "before:503", "after:503"), down.calls);
        assertEquals("upgrade", ((MaintenanceModel) down.last).getMessage());

        Recorder failure = new Recorder();
        RuntimeException cause = new RuntimeException("offline");
        failure.onFailure(call(), cause);
        // A failure without a response reports code -1 and hands the throwable itself to
        // onApiNotSuccess.
        assertEquals(List.of("before:-1", "notSuccess:-1", "after:-1"), failure.calls);
        assertSame(cause, failure.last);
    }
}
