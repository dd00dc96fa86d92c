/*
 * Supplies a sticker bitmap for an image path. On first request it joins the path to a base taken
 * from the story.item.file_url system property, adding a dw/ prefix when the path lacks one, then
 * decodes and caches the bitmap.
 */
package com.kakao.story.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class ImageStickerContent implements BitmapProvider {
   public Bitmap bitmap;
   public final String imagePath;

   public ImageStickerContent(String imagePath) {
      this.imagePath = imagePath;
   }

   @Override
   public final Bitmap getBitmap() {
      // A null decode result leaves the cache empty, so each later call tries the decode again.
      if(this.bitmap == null) {
         String path = this.imagePath;
         String host = System.getProperty("story.item.file_url", "http://assets.cdn.example/");
         File file = androidx.datastore.preferences.protobuf.g1_2.A(path.startsWith("dw/")
                 ? host.concat(path) : host.concat("dw/").concat(path));
         this.bitmap = BitmapFactory.decodeFile(file.exists() ? file.getAbsolutePath() : null);
      }

      return this.bitmap;
   }
}
