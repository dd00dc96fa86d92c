/*
 * Butter Knife binding for ArticleMoreLayout. The constructor looks up the title, list and
 * container views in the inflated root and resolves the name color. unbind clears the three view
 * references, and it works only once per binding object.
 */
package com.kakao.story.ui.layout.article;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ArticleMoreRecyclerView;

public class ArticleMoreLayout_ViewBinding implements Unbinder {
    private ArticleMoreLayout target;

    public ArticleMoreLayout_ViewBinding(ArticleMoreLayout target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", ArticleMoreRecyclerView.class);
        // Looked up as a plain View because the field's type needs no cast.
        target.container = Utils.findRequiredView(source, R.id.rl_container, "field 'container'");

        Context context = source.getContext();
        // Read through the source view's context, so a themed or night-mode value follows that
        // context.
        target.nameColor = ContextCompat.getColor(context, R.color.text_name);
    }

    @Override
    public void unbind() {
        ArticleMoreLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // nameColor is a primitive and keeps its value. Only view references are cleared.
        target.tvTitle = null;
        target.recyclerView = null;
        target.container = null;
    }
}
