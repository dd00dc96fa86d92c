/*
 * Static helpers for images, the clipboard and the screen size, plus a lazily created shared
 * instance. createThumbnail shrinks a bitmap, registers a thumbnail row in MediaStore and writes
 * the JPEG to the row's URI. copyToClipboard puts plain text on the system clipboard.
 * getScreenSize fills a caller's Point from the application's default display.
 */
package app.util2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Display;
import android.view.WindowManager;

import com.kakao.base.application.BaseGlobalApplication;

import java.io.IOException;
import java.io.OutputStream;

public final class AppUtils {
   public static AppUtils instance;

   /**
    * Width and height are scaled separately to 50 pixels, so the aspect ratio is not kept. For
    * example, a 200x100 bitmap gets factors 0.25 and 0.5, which both give 50. Filtering is on, so
    * the shrink is smoothed.
    */
   public static final Bitmap createThumbnail(ContentResolver cr, Bitmap bm, long source_id) {
      int size = 50;
      float btWidth = (float)size / (float)bm.getWidth();
      float btHeight = (float)size / (float)bm.getHeight();
      Matrix matrix = new Matrix();
      matrix.setScale(btWidth, btHeight);
      Bitmap thumbnail = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
      ContentValues values = new ContentValues(4);
      values.put("kind", 3);
      // image_id is stored as an int, so a source_id beyond the int range keeps only its low 32
      // bits.
      values.put("image_id", (int)source_id);
      values.put("height", thumbnail.getHeight());
      values.put("width", thumbnail.getWidth());
      // The row is inserted first because the URI it returns is where the image bytes are then
      // written.
      Uri url = cr.insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, values);

      try {
         OutputStream thumbOut = cr.openOutputStream(url);
         // 100 is the top JPEG quality setting, trading file size for fidelity.
         thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, thumbOut);
         thumbOut.close();
         return thumbnail;
      } catch (IOException e) {
         // An IOException while opening or writing the stream yields null instead of the
         // thumbnail, and the row inserted above remains.
         return null;
      }
   }

   public static void copyToClipboard(Context context, CharSequence message) {
      // A null message is ignored, so the clipboard keeps its current content.
      if (message == null) {
         return;
      }
      ClipboardManager clipboard = (ClipboardManager)context.getSystemService("clipboard");
      // "clipped" is only the clip's label; the text itself is message.
      ClipData clip = ClipData.newPlainText("clipped", message);
      clipboard.setPrimaryClip(clip);
   }

   /**
    * Fills p in place and returns nothing, so the caller supplies the Point and reads x and y from
    * it afterwards.
    */
   public static void getScreenSize(Point p)
   {
      Display display = ((WindowManager)BaseGlobalApplication.ApplicationAccessor.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      display.getSize(p);
   }

   /**
    * The outer check skips locking once the instance exists. The inner check, under the class
    * lock, stops two threads that both saw null from each creating an instance.
    */
   public static final AppUtils getInstance() {
      if (instance == null) {
         synchronized (AppUtils.class) {
            if (instance == null) {
               instance = new AppUtils();
            }
         }
      }
      return instance;
   }
}
