package app.zalletix.a15728.view.customer;

import android.os.Bundle;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.view.RealBaseActivity;

/** The app's member privileges screen, which these files only open: it shows its title. */
public class MyPrivilegeActivity extends RealBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plain onCreate, then only the title bar layout, which holds tv_title.
        setContentView(R.layout.title_default);
        ((TextView) findViewById(R.id.tv_title)).setText("我的特权");
    }
}
