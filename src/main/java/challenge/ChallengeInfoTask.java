package challenge;

import com.kakao.story.data.response.ChallengeInfoResponse;

import java.util.concurrent.Callable;

import app.api2.StoryApi;
import app.api3.HashTagService;
import retrofit2.Response;

/**
 * Asks the server for the challenge info of a post's content (its decorators as JSON), on the
 * calling thread. type picks the request; 2 is the challenge info of the content being posted.
 * The answer is null when the request did not succeed.
 */
public final class ChallengeInfoTask implements Callable<ChallengeInfoResponse> {
    public final int type;
    public final String content;

    public ChallengeInfoTask(int type, String content) {
        this.type = type;
        this.content = content;
    }

    @Override
    public ChallengeInfoResponse call() throws Exception {
        if (type != 2) {
            throw new IllegalStateException("No task for type " + type);
        }
        Response<ChallengeInfoResponse> response = StoryApi.apiRetrofit.create(HashTagService.class).getChallengeInfo(content).execute();
        return response.isSuccessful() ? response.body() : null;
    }
}
