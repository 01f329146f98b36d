// Stand-in for the StfalconImageViewer library, which no registry here serves: how the viewer
// fills the ImageView of one page with its item.
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

public interface ImageLoader<T> {

    void loadImage(ImageView imageView, T image);
}
