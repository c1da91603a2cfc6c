package com.zh.androidtweak.utils;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GlideLoadUtils$1 implements RequestListener<String, GlideDrawable> {

    final GlideLoadUtils utils;
    final GlideLoadUtils.OnLoadResult result;

    GlideLoadUtils$1(GlideLoadUtils utils, GlideLoadUtils.OnLoadResult result) {
        this.utils = utils;
        this.result = result;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        VLogUtils.d("", "图片加载失败");
        result.onLoadError();
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        VLogUtils.d("", "图片加载成功");
        result.onLoadSuccess();
        return false;
    }

}
