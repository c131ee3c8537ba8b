/* Stand-in for the Baijiayun (百家云) SDK class com.baijiayun.glide.Glide: only the members the project calls; a room that reports it joined, a player that reports progress. */
package com.baijiayun.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.baijiayun.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.CustomTarget;

/** The SDK's shaded copy of Glide: loads through the served Glide. */
public class Glide {
    private final Context context;
    private Glide(Context context) { this.context = context; }
    public static Glide with(Context context) { return new Glide(context); }
    public Request asBitmap() { return new Request(context); }
    public static class Request {
        private final Context context;
        private Object model;
        Request(Context context) { this.context = context; }
        public Request load(Object model) { this.model = model; return this; }
        public void into(SimpleTarget<Bitmap> target) {
            com.bumptech.glide.Glide.with(context).asBitmap().load(model).into(new CustomTarget<Bitmap>() {
                @Override public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> t) {
                    target.onResourceReady(resource, null);
                }
                @Override public void onLoadCleared(@Nullable Drawable placeholder) { }
            });
        }
    }
}
