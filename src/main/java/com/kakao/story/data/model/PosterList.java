/*
 * Wraps a list of PosterModel items; the getter returns the field itself.
 */
package com.kakao.story.data.model;

import java.util.List;

public final class PosterList {

    private List<PosterModel> movieList;

    public final List<PosterModel> getMovieList() {
        return this.movieList;
    }
}
