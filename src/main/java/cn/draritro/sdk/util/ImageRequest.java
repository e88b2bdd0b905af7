package cn.draritro.sdk.util;

/**
 * What an ImageLoader download is for: the owner id, the wanted width, the image's index
 * and its url, kept as the download's tag.
 */
class ImageRequest {
    final ImageLoader loader;
    int width, index, ownerId;
    String url;

    ImageRequest(ImageLoader loader) {
        this.loader = loader;
    }

    ImageRequest(ImageLoader loader, int ownerId, int width, int index) {
        this(loader);
        this.ownerId = ownerId;
        this.width = width;
        this.index = index;
    }
}
