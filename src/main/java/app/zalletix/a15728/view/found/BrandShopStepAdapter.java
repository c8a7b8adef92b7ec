/*
 * Lists route steps as text rows, each with the same left icon, which the constructor picks once
 * from the route type. getView reuses a recycled row when one is given and otherwise inflates the
 * step layout. That layout's root must be a TextView, because the row is cast to one directly.
 */
package app.zalletix.a15728.view.found;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import app.zalletix.a15728.R;
import app.zalletix.a15728.model.javabean.found.StepInfoBean;
import com.sylarix.module.base.U1CityAdapter;

/**
 * A route's steps, each row marked with the icon of the route type (1 bus, 2 drive, any other walk).
 */
public class BrandShopStepAdapter extends U1CityAdapter<StepInfoBean> {

    private final int icon;

    public BrandShopStepAdapter(Context context, List<StepInfoBean> steps, int routeType) {
        super(context, steps);
        // For example, routeType 1 gives the bus icon, 2 the drive icon, and any other value, such
        // as 0 or 3, the walk icon.
        icon = routeType == 1 ? R.drawable.route_step_bus : routeType == 2 ? R.drawable.route_step_drive : R.drawable.route_step_walk;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView : inflater.inflate(R.layout.item_route_step, parent, false));
        row.setText(getItem(position).getInstruction());
        row.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        return row;
    }
}
