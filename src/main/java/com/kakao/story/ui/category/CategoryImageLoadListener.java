/*
 * Receives the result of one grid cell's category icon load, puts the bitmap into that cell's icon
 * view and reapplies the cell's selected or unselected tint.
 */
package com.kakao.story.ui.category;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;
import com.kakao.story.data.model.FavoriteCategoryModel;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.target.Target;

public final class CategoryImageLoadListener implements RequestListener {


    public final SelectCategoryView.CategoryAdapter.CategoryItemHolder holder;
    public final FavoriteCategoryModel model;

    public CategoryImageLoadListener(SelectCategoryView.CategoryAdapter.CategoryItemHolder holder, FavoriteCategoryModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object requestModel, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object requestModel, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        SelectCategoryView.CategoryAdapter.CategoryItemHolder holder = this.holder;
        holder.iconView.setImageBitmap(bitmap);
        holder.bindModel(this.model);
        return true;
    }
}
