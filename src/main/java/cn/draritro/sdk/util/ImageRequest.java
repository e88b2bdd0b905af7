package cn.draritro.sdk.util;

/**
 * What an ImageLoader download is for: the owner id (type), the wanted width and the image's
 * index (height), kept as the download's tag.
 */
class ImageRequest {
    final ImageLoader loader;
    int width, height, type;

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
