/*
 * Glide helpers. loadRoudeImage draws an image with rounded corners into an ImageView. urlToBitMap
 * and base64ToBitmap form a round trip for the splash background: urlToBitMap downloads the image
 * as a Bitmap, encodes it as PNG base64 and stores it in SharedPreferenceProvider under
 * SPLASH_BACKGROUND_BASE_64, and base64ToBitmap turns such a string back into a Bitmap.
 */
package com.branolio.jiuguan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branolio.jiuguan.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;

public class GlideUtils {

    /** 启动页背景图（base64），下次启动时 SplashActivity 读出来显示 */
    private static final String SPLASH_BACKGROUND_BASE_64 = "SPLASH_BACKGROUND_BASE_64";

    /** 圆角图片，radius 单位 px */
    public static void loadRoudeImage(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .into(imageView);
    }

    /**
     * 下载图片（config kaiping.img），转成 PNG 的 base64 存起来，作为下次启动页的背景。
     */
    public static void urlToBitMap(String url) {
        // The Application Context ties the request to the application instead of to a screen, so
        // the download is not tied to a page closing.
        Glide.with(MyApplication.getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect. The stored string grows
                // with the image's pixel count.
                resource.compress(Bitmap.CompressFormat.PNG, 100, out);
                SharedPreferenceProvider.saveString(SPLASH_BACKGROUND_BASE_64,
                        Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
            }

            // Nothing to release here, because the bitmap is used only inside onResourceReady and
            // is not kept.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** base64 转 Bitmap；解不出来返回 null */
    public static Bitmap base64ToBitmap(String base64) {
        try {
            // A null string, invalid base64 or an exception from decoding ends in the catch and
            // yields null. BitmapFactory.decodeByteArray also returns null for bytes that are not
            // an image.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
