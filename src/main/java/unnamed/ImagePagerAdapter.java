/*
 * Builds a center-cropped ImageView for each page on demand and adds it to the pager's container.
 * destroyItem removes it again, and isViewFromObject treats the view itself as the page key.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * One page per drawable id. When looping, the pages repeat, so paging on past the last image
 * comes back to the first.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<Integer> images;
    private final boolean looping;

    public ImagePagerAdapter(Context context, ArrayList<Integer> images, boolean looping) {
        this.context = context;
        this.images = images;
        this.looping = looping;
    }

    @Override
    public int getCount() {
        // Looping reports Integer.MAX_VALUE pages so the pager practically never reaches an end.
        // In that mode the images list must not be empty.
        return looping ? Integer.MAX_VALUE : images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Wraps the position onto the list: with 3 images, page 7 shows 7 % 3 = 1, the second
        // image.
        imageView.setImageResource(images.get(position % images.size()));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
