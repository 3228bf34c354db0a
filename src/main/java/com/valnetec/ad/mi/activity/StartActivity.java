/*
 * Launch activity that holds start-up until privacy is agreed. If the user already agreed, it goes
 * straight to the permission check. Otherwise it shows the privacy layout: yes records agreement
 * and asks for permissions, no exits, and the link opens the policy page. When the permission flow
 * calls handlerComplete, it initializes the factory and opens the splash or main activity.
 */
package com.valnetec.ad.mi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valnetec.ad.core.AdCoCoFactory;
import com.valnetec.ad.core.AdCoCoManager;
import com.valnetec.ad.core.activity.RequestPermissionActivity;
import com.valnetec.ad.core.utils.AdConfig;
import com.valnetec.ad.core.utils.AdLog;
import com.valnetec.ad.mi.R;
import com.valnetec.ad.mi.builder.AdBuilderID;

public class StartActivity extends RequestPermissionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing factory is only logged. Start-up continues, and handlerComplete skips the
        // factory call.
        if (AdCoCoManager.getAdCoCoFactory() == null)
            AdLog.e(getClass(), "ad sdk not init，广告不可用！");

        if (AdCoCoManager.isUserAgree(this)) {
            checkAndRequestPermissions();
        } else {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setLayoutParams(layoutParams);
            addContentView(frameLayout, layoutParams);
            setContentView(R.layout.coco_privacy_policy);
            this.findViewById(R.id.dialog_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Agreement is recorded first, then the same permission flow runs as for a
                    // user who had already agreed.
                    AdCoCoManager.userAgree(StartActivity.this);
                    checkAndRequestPermissions();
                }
            });
            this.findViewById(R.id.dialog_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    System.exit(0);
                }
            });
            this.findViewById(R.id.navigationTo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PrivacyPolicyHelper.navigationToPP(StartActivity.this);
                }
            });
        }
    }

    @Override
    public void handlerComplete() {
        try {
            // finish only marks this activity to close, so the intent below can still be started
            // from it.
            finish();
            if (AdCoCoManager.getAdCoCoFactory() != null) {
                AdCoCoManager.getAdCoCoFactory().initYy();
            }
            // This is the same splash switch as in MiAppContextInterface and defaults to true, so
            // a missing key opens SplashActivity.
            boolean open = AdConfig.booleanValue(AdCoCoManager.getAdCoCoBuilder(AdBuilderID.B_ID_SPLASH), "splash_ad_switch", true);
            Intent intent;
            if (open) {
                intent = new Intent(this, SplashActivity.class);
            } else {
                intent = new Intent(this, AdCoCoFactory.getMainActivity());
            }
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
            // Exceptions are printed, not rethrown.
            e.printStackTrace();
        }
    }
}
