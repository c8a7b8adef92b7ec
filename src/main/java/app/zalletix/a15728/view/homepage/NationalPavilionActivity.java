/*
 * Shows the national pavilion screen. It gives the base onCreate the navigation-target and
 * default-title layouts, then sets the pavilion caption as the title.
 */
package app.zalletix.a15728.view.homepage;

import android.os.Bundle;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.view.RealBaseActivity;

/**
 * 国家馆
 */
public class NationalPavilionActivity extends RealBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.layout_navigation_target, R.layout.title_default);
        ((TextView) findViewById(R.id.tv_title)).setText("国家馆");
    }
}
