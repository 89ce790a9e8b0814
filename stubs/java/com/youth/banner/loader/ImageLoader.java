// Stand-in for Banner's image loader (com.youth.banner.loader.ImageLoader): the app's subclass
// puts each image path into the ImageView the banner gives it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
