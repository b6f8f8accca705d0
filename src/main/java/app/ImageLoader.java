/*
 * Decodes an image file and sets it on an ImageView, using the fragment's resources for the
 * drawable's density. The calls form a chain in which load must run before into, because into
 * reads the stored file.
 */
package app;

import android.app.Fragment;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;

/**
 * Loads an image file into an ImageView for a fragment: with(fragment).load(file).into(view).
 */
public class ImageLoader {

    private final Fragment fragment;
    private File file;

    private ImageLoader(Fragment fragment) {
        this.fragment = fragment;
    }

    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader(fragment);
    }

    public ImageLoader load(File file) {
        this.file = file;
        return this;
    }

    public void into(ImageView view) {
        view.setImageDrawable(new BitmapDrawable(fragment.getResources(), BitmapFactory.decodeFile(file.getPath())));
    }
}
