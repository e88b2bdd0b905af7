/*
 * Grid adapter showing one ImageView per path, asking an ImageLoader for a bitmap at imageSize.
 * With no bitmap the cell is cleared and sized from the loader's layout params; a bitmap is
 * stretched to fill the cell. ImageLoadHandler is registered with the loader and refreshes the
 * grid only for messages tagged with this adapter's imageSize.
 */
package cn.draritro.sdk.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.draritro.sdk.util.ImageListener;
import cn.draritro.sdk.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private Context context; // 上下文
    private List paths;// 图片路径列表
    private ImageListener loadListener = new ImageLoadHandler(this);
    private int imageSize;
    private ImageLoader imageLoader;// 与图片加载有关


    public ImageGridAdapter(Context context, List paths,
                            int imageSize, int loaderSize) {
        this.context = context;
        // Null or empty input becomes a fresh empty list, so getCount and getItem always work on a
        // non-null list.
        if (paths == null || paths.size() < 1) {
            paths = new ArrayList(); // 实在没有数据
        }
        this.paths = paths;
        this.imageSize = imageSize;
        imageLoader = ImageLoader.create(this.context, loaderSize);
        // imageSize doubles as the listener's owner id, so only messages with arg1 equal to
        // imageSize refresh this grid.
        loadListener.ownerId = imageSize;
        imageLoader.addListener(loadListener);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as the ImageView; otherwise a new one is created.
        ImageView img = (ImageView) convertView;
        if (img == null) {
            img = new ImageView(context);
        }
        String path = (String) paths.get(position);
        Bitmap bitmap = imageLoader.getBitmap(path, imageSize,
                position, 2);
        // Without a bitmap the image is cleared and layout params come from the loader, so empty
        // cells keep a size.
        if (bitmap == null) {
            img.setImageDrawable(null);
            img
                    .setLayoutParams(imageLoader.getLayoutParams());
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img.setBackgroundResource(context.getResources().getIdentifier("", "drawable", context.getPackageName()));
        } else {
            img.setImageBitmap(bitmap);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        return img;
    }

}
