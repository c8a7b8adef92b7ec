package app.zalletix.a15728.view.found;

import android.os.Bundle;
import android.widget.TextView;

import java.util.List;

import app.zalletix.a15728.R;
import app.zalletix.a15728.model.javabean.found.StepInfoBean;
import app.zalletix.a15728.view.RealBaseActivity;

/**
 * The store's routes (an app screen these files don't hold). Its step lists, one per bus path and
 * one each for driving and walking, are what SubbranchRouteMapActivity shows.
 */
public class SubbranchRouteActivity extends RealBaseActivity {

    /**
     * Static, so these outlive the screen and stay null until assigned; readers must allow for
     * null.
     */
    public static List<List<StepInfoBean>> busStepInfos;
    public static List<StepInfoBean> driveStepInfoBeen;
    public static List<StepInfoBean> walkStepInfoBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plain onCreate, then only the title bar layout.
        setContentView(R.layout.title_default);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.subbranch_route_title);
    }
}
