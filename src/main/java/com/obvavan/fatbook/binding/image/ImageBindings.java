/*
 * Static helpers that load images into ImageViews, mostly through Glide. Each Glide path first
 * returns if the view's context is an Activity that is finishing, then builds a request from the
 * flags and calls into(v). loadWebImg handles URLs and falls back to a placeholder or a default
 * logo when the URL is empty. loadNativeImg handles drawable resource ids, and loadBgImg sets a
 * background resource directly.
 */
package com.obvavan.fatbook.binding.image;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obvavan.fatbook.util.AppUtil;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.util.ResourceUtils;
import com.obvavan.fatbook.util.ValueUtils;
import com.obvavan.fatbook.view.BubbleImageView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.a_2;

public final class ImageBindings {
    public static void loadWebImg(ImageView v, String url, boolean isCircle, @DrawableRes int placHolder, boolean isNeedMatch, boolean dontAnim, boolean isDefLogo) {
        final Context context = v.getContext();
        // Skips loading while the hosting Activity is finishing; the view keeps whatever it
        // already shows.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (!ValueUtils.isEmpty(url)) {
            LogUtil.d("imgurl=======", url);
            DrawableRequestBuilder<String> builder = Glide
                    .with(context)
                    .load(url);
            if (isCircle) {
                builder.bitmapTransform(new a_2(context));
            }
            // Resource ids are positive, so 0 or a negative value means no placeholder.
            if (placHolder > 0) {
                builder.placeholder(placHolder);
            }
            // isNeedMatch and dontAnim both call dontAnimate; isNeedMatch also calls dontTransform
            // after the listener is set.
            if (isNeedMatch) {
                builder.dontAnimate();
            }
            if (dontAnim) {
                builder.dontAnimate();
            }
            // The listener only logs failures; returning false from both methods leaves Glide's
            // default handling in place.
            builder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    LogUtil.e("ViewBindingAdapter", e);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;  //false the process continue ,false can make image show
                }

            });
            if (isNeedMatch) {
                builder.dontTransform();
            }
            builder.into(v);
        } else {
            if (placHolder > 0) {
                // With an empty URL, a positive placeholder is set synchronously, without Glide.
                v.setImageResource(placHolder);
            } else {
                if (isDefLogo) {
                    // With no placeholder, the view changes only when isDefLogo is true: the
                    // resource id from ResourceUtils.getResId is then loaded with the a_2
                    // transformation. When isDefLogo is false, the view is left untouched.
                    Glide
                            .with(context)
                            .fromResource()
                            .bitmapTransform(new a_2(context))
                            .load(ResourceUtils.getResId(context))
                            .into(v);
                }
            }
        }
    }

    public static void loadNativeImg(ImageView v, int res, boolean isCircle, boolean isBlur) {
        final Context context = v.getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // A non-positive resource id is treated as no image and leaves the view unchanged.
        if (res <= 0) return;
        // Disk caching is turned off for these resource loads, and the image is center-cropped.
        DrawableRequestBuilder<Integer> dr = Glide.with(v.getContext())
                .load(res)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop();
        dr.listener(new RequestListener<Integer, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                LogUtil.e("ViewBindingAdapter", e);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;  //false the process continue ,false can make image show
            }


        });
        if (isCircle) {
            // isCircle applies rounded corners with radius AppUtil.dip2px(context, 5) and a margin
            // of 0, not a full circle.
            dr.bitmapTransform(new RoundedCornersTransformation(v.getContext(), AppUtil.dip2px(v.getContext(), 5), 0));
        }
        if (isBlur) {
            // isBlur adds an a_2 transformation to the same builder.
            dr.bitmapTransform(new a_2(v.getContext()));
        }
        dr.into(v);
    }

    public static void loadBgImg(ImageView v, int res) {
        if (res > 0 && v != null) {
            // Null views and non-positive ids are ignored; the resource becomes the view's
            // background, not its image content.
            v.setBackgroundResource(res);
        }
    }

    public static void loadBgImg(final BubbleImageView v, String href, boolean isSelected) {
        if (TextUtils.isEmpty(href)) return;
        if (v == null) return;
    }
}
