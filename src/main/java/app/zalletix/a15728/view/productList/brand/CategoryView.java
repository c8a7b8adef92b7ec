/*
 * Contract for a category filter panel: a presenter is injected, onCreateView builds the layout,
 * and the other methods redraw on request.
 */
package app.zalletix.a15728.view.productList.brand;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface CategoryView<P> {
    void setCategoryPresenter(P presenter);
    void selectAll(boolean isSelected);

    void invalidateData();

    void onAttachActivity(Activity activity);
    void onDetachActivity() ;
    View getView();
    View onCreateView(Activity activity, ViewGroup container);
}
