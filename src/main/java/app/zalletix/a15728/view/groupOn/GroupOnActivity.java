package app.zalletix.a15728.view.groupOn;

import android.os.Bundle;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.view.RealBaseActivity;

/** The app's group-buying list screen, which these files only open: it shows its title. */
public class GroupOnActivity extends RealBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_default);
        ((TextView) findViewById(R.id.tv_title)).setText("拼团");
    }
}
