/*
 * Loads images back from the disk cache by url and owner id, decodes and scales them for the
 * screen density, and checks the gallery item size the loader reports.
 */
package cn.draritro.sdk.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Gallery;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The gallery's images: the cached file of a url, decoded and sized for the screen. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Puts a width by height image into the disk cache, as a finished download leaves it. */
    private void cache(String url, int ownerId, int width, int height) throws Exception {
        // Writes to the exact file that ImageFileCache maps this url and owner to, so getBitmap
        // reads it without any download.
        FileOutputStream out = new FileOutputStream(new ImageFileCache(context).getCacheFile(url, ownerId));
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void eachUrlGetsItsOwnImage() throws Exception {
        cache("http://127.0.0.1:9/a.png", 7, 40, 20);
        cache("http://127.0.0.1:9/b.png", 7, 20, 40);
        ImageLoader loader = ImageLoader.create(context, 1);
        // At the default density the width is halved: the 40-wide image comes back 20 wide and the
        // 20-wide one 10 wide, so the two urls did not share a file.
        assertEquals(20, loader.getBitmap("http://127.0.0.1:9/a.png", 7, 0, 2).getWidth());
        assertEquals(10, loader.getBitmap("http://127.0.0.1:9/b.png", 7, 0, 2).getWidth());
    }

    @Test
    @Config(qualifiers = "tvdpi")
    public void tvdpiScreenShowsTheCachedImageInASizedItem() throws Exception {
        cache("http://127.0.0.1:9/a.png", 7, 40, 20);
        ImageLoader loader = ImageLoader.create(context, 1);
        Bitmap bitmap = loader.getBitmap("http://127.0.0.1:9/a.png", 7, 0, 2);
        // At tvdpi the 40 by 20 image comes back 432 by 288, and the item is 192 by 288, the same
        // height as the bitmap.
        assertEquals(432, bitmap.getWidth());
        assertEquals(288, bitmap.getHeight());
        Gallery.LayoutParams params = loader.getLayoutParams();
        assertEquals(192, params.width);
        assertEquals(288, params.height);
    }
}
