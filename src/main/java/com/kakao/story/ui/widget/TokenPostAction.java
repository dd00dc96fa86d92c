/*
 * Two-argument Kotlin callback that takes a token type and a token and logs the StoryWebView in.
 * It formats AccountUrls.TOKEN_LOGIN_URL with the URL-encoded target and posts token_type and
 * token as a query-string body. It always returns Unit.
 */
package com.kakao.story.ui.widget;

import com.kakao.story.util.QueryParams;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.logging.AppLog;
import auth.config.AccountUrls;

public final class TokenPostAction implements Function2 {
    public final String encodeTarget;
    public final StoryWebView webViewHandler;

    public TokenPostAction(StoryWebView webViewJsHandler, String encodeTarget) {
        this.webViewHandler = webViewJsHandler;
        this.encodeTarget = encodeTarget;
    }

    @Override
    public final Object invoke(Object tokenTypeArg, Object tokenArg) {
        String tokenType = (String) tokenTypeArg;
        String token = (String) tokenArg;
        String target = this.encodeTarget;
        try {
            StoryWebView storyWebView = this.webViewHandler;
            // URLEncoder form-encodes the target, so a space becomes "+". Every Java runtime must
            // support UTF-8, so the catch below does not run in practice.
            String format = String.format(AccountUrls.TOKEN_LOGIN_URL, URLEncoder.encode(target, "UTF-8"));
            QueryParams queryParams = new QueryParams();
            queryParams.addParam("token_type", tokenType);
            queryParams.addParam("token", token);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            storyWebView.postUrl(format, queryParams.toQueryString().getBytes());
        } catch (UnsupportedEncodingException e) {
            AppLog.logThrowable(e);
        }
        return Unit.INSTANCE;
    }
}
