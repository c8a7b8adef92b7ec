package app.zalletix.a15728.view;

import com.sylarix.module.base.BaseActivity;

/**
 * The base of this app's screens.
 */
public class RealBaseActivity extends BaseActivity {
}
