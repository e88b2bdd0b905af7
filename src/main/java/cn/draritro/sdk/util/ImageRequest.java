package cn.draritro.sdk.util;

/**
 * What an ImageLoader download is for: the owner id (type), the wanted width, the image's
 * index (height) and its url, kept as the download's tag.
 */
class ImageRequest {
    final ImageLoader loader;
    int width, height, type;
    String url;

    ImageRequest(ImageLoader loader) {
        this.loader = loader;
    }

    ImageRequest(ImageLoader loader, int type, int width, int height) {
        this(loader);
        this.type = type;
        this.width = width;
        this.height = height;
    }
}
