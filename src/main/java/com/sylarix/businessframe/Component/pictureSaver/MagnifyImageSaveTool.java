/*
 * Shows a list of picture models full screen, in a dialog that holds a black pager starting at a
 * chosen index. setDatas must be called before setShowDown, which reads the context, models and
 * start position it stored. Every page's picture gets a click listener that dismisses the dialog.
 */
package com.sylarix.businessframe.Component.pictureSaver;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.a15728.view.BannerAdapter;

import com.sylarix.androidframe.customView.BannerViewPager;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;

import java.util.List;

/** Shows pictures enlarged, full screen, from the one tapped; swiping pages through the others. */
public class MagnifyImageSaveTool {
    private Context context;
    private List<BaseModel> models;
    private int position;
    private Dialog dialog;

    /**
     * The models list is stored, not copied; position is the index of the picture shown first.
     */
    public void setDatas(Context context, List<BaseModel> models, int position) {
        this.context = context;
        this.models = models;
        this.position = position;
    }

    /** Opens the enlarged pictures for the tapped view; a tap on a picture closes them. */
    public void setShowDown(View view) {
        final View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog field is assigned later in the same call, before any page can be
                // tapped, so it is set by the time this runs.
                dialog.dismiss();
            }
        };
        // Built in code with null attributes because it does not come from a layout.
        BannerViewPager pager = new BannerViewPager(context, null);
        pager.setBackgroundColor(0xFF000000);
        // The adapter is subclassed only to attach the close listener to each page view that the
        // superclass creates.
        pager.setAdapter(new BannerAdapter(context, models, 0, ImageView.ScaleType.FIT_CENTER, 1) {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The cast relies on the superclass returning the page View as its item object.
                View picture = (View) super.instantiateItem(container, position);
                picture.setOnClickListener(close);
                return picture;
            }
        });
        // This is called after the adapter is set so the pager has pages to move to; ViewPager
        // clamps an index beyond the last page.
        pager.setCurrentItem(position);
        // The theme gives a black full-screen window with no title bar.
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(pager);
        // Each call builds a new pager and dialog, and the field then refers to the latest dialog.
        dialog.show();
    }
}
