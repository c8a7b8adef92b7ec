package app.zalletix.a15728.view.found;

import android.os.Bundle;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.view.RealBaseActivity;

/** The app's stores list screen, which these files only open: it shows its title. */
public class ApplyStoreActivity extends RealBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base's three-argument onCreate sets the navigation target layout and the default
        // title bar, which holds tv_title.
        super.onCreate(savedInstanceState, R.layout.layout_navigation_target, R.layout.title_default);
        ((TextView) findViewById(R.id.tv_title)).setText("全部门店");
    }
}
