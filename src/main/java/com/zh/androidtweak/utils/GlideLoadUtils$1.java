/*
 * Glide request listener that logs each load outcome and reports it to the OnLoadResult it was
 * built with, calling onLoadError on failure and onLoadSuccess once the drawable is ready.
 */
package com.zh.androidtweak.utils;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GlideLoadUtils$1 implements RequestListener<Drawable> {

    final GlideLoadUtils utils;
    final GlideLoadUtils.OnLoadResult result;

    GlideLoadUtils$1(GlideLoadUtils utils, GlideLoadUtils.OnLoadResult result) {
        this.utils = utils;
        this.result = result;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        VLogUtils.d("", "图片加载失败");
        result.onLoadError();
        // Returning false here and below leaves Glide to go on with its own handling of the
        // target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        VLogUtils.d("", "图片加载成功");
        result.onLoadSuccess();
        return false;
    }

}
