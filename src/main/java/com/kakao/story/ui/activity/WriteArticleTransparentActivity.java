/*
 * Write-article screen that hides its action bar and main layout. When launched to share an
 * article from a comment, it posts on model update without the user touching the editor.
 * parseIntent takes stored decorators from the object registry by key and appends an emoticon
 * decorator when an emoticon extra is present. onUpdated then applies an optional permission and
 * posts the editor text as decorators.
 */
package com.kakao.story.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DecoratorEmoticonModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.data.model.WriteArticleModel;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.util.ObjectRegistry;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@PageCodeTag(LogPageType.PostWrite)
public class WriteArticleTransparentActivity extends WriteArticleActivity {
    @Override
    public void onUpdated(WriteArticleModel writeArticleModel, ModelParam modelParam) {
        super.onUpdated(writeArticleModel, modelParam);
        // The share flag is checked on every model update, and each update that finds it true
        // calls onPost.
        if (getIntent() != null && getIntent().getBooleanExtra("comment_article_share", false)) {
            ActivityModel.Permission permission = (ActivityModel.Permission) getIntent()
                    .getSerializableExtra("comment_article_share_permission");
            // Without a permission extra, the model keeps whatever permission it already had.
            if (permission != null) {
                model.setPermission(permission, false, true);
            }
            // A null result from makeDecorators becomes an empty LinkedList, so onPost always
            // receives a list.
            onPost(DecoratorModel.makeDecorators(layout.contentEditText.getText()) != null ?
                    DecoratorModel.makeDecorators(layout.contentEditText.getText()) : new LinkedList<DecoratorModel>());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getActionBarView() != null) {
            getActionBarView().setVisibility(View.GONE);
        }
        // The layout must already exist after super.onCreate, because it is used here without a
        // null check.
        layout.getView().setVisibility(View.GONE);
    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        if (getIntent() != null && getIntent().hasExtra("decorators_key")) {
            // The registry entry for the key in the intent is cast to a raw List without a check,
            // so it must hold decorators.
            model.setDecorators(
                    (List) ObjectRegistry.take(getIntent().getStringExtra("decorators_key"))
            );
        }
        if (getIntent() != null && getIntent().hasExtra("comment_article_share_emoticon")) {
            EmoticonViewParam emoticonViewParam = getIntent().getParcelableExtra(
                    "comment_article_share_emoticon");
            if (emoticonViewParam != null) {
                DecoratorEmoticonModel decoratorEmoticonModel =
                        new DecoratorEmoticonModel(DecoratorModel.Type.EMOTICON, "(Emoticon) ", emoticonViewParam);
                List<DecoratorModel> decorators =
                        model.getDecorators() != null ? model.getDecorators() : new ArrayList<DecoratorModel>();
                // A newline text decorator separates the emoticon from existing content, e.g.
                // [text "hi"] becomes [text "hi", text "\n", emoticon]; an empty or null list gets
                // the emoticon alone.
                if (decorators.size() > 0) {
                    decorators.add(new DecoratorModel(DecoratorModel.Type.TEXT, "\n"));
                }
                decorators.add(decoratorEmoticonModel);
                model.setDecorators(decorators);
            }
        }
    }
}
