/*
 * Supplies a ViewPager with one ImageView per model. Each image loads the model's picture URL
 * through ImageLoader, with the no-picture drawable as its placeholder. Pages are built on demand
 * in instantiateItem and removed in destroyItem. The ImageView itself is the page key, and
 * isViewFromObject compares it by identity.
 */
package app.zalletix.a15728.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.a15728.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.businessframe.framework.model.image.options.ImageOptionsUtil;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;

import java.util.List;

/** A banner's pages: one picture each. */
public class BannerAdapter extends PagerAdapter {
    private final Context context;
    private final List<BaseModel> models;
    private final ImageView.ScaleType scaleType;

    /**
     * @param width the pictures' width in pixels (the pages fill the pager)
     * @param type  the banner's kind (1 a product's pictures)
     */
    public BannerAdapter(Context context, List<BaseModel> models, int width, ImageView.ScaleType scaleType, int type) {
        this.context = context;
        this.models = models;
        this.scaleType = scaleType;
    }

    @Override
    public int getCount() {
        // The count follows the list's current size, so after the list changes the pager only sees
        // it once the adapter is notified.
        return models.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(scaleType);
        // The view is added before loading starts. The same object is returned so that destroyItem
        // can cast it back to a View and remove it.
        container.addView(image);
        ImageLoader.getInstance().displayImage(models.get(position).getPicUrl(), image, ImageOptionsUtil.getOptions(R.drawable.ic_no_picture));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
