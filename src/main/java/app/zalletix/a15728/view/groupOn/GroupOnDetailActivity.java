/*
 * Opens the group-buy detail screen with the shared navigation-target and default-title layouts
 * and its caption. It also defines Role, a serializable pair of a customer id and a role string.
 */
package app.zalletix.a15728.view.groupOn;

import android.os.Bundle;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.view.RealBaseActivity;

import java.io.Serializable;

/**
 * 拼团详情
 */
public class GroupOnDetailActivity extends RealBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.layout_navigation_target, R.layout.title_default);
        ((TextView) findViewById(R.id.tv_title)).setText("拼团详情");
    }

    /**
     * 顾客在团购里的身份：顾客 id 和 "myself" 或 "others"
     */
    public static class Role implements Serializable {
        /**
         * Both fields are final and set only in the constructor, so a Role never changes once
         * built.
         */
        private final String customerId;
        private final String role;

        public Role(String customerId, String role) {
            this.customerId = customerId;
            this.role = role;
        }
    }
}
