package callback;

import android.widget.ImageView;

/**
 * Shows the image at a url in an ImageView; a banner or picture container hands each of its
 * image views to it.
 */
public interface DisplayBitmapInterface {
    void display(ImageView imageView, String url);

    default void displayBitmap(ImageView imageView, String url) {
        display(imageView, url);
    }
}
