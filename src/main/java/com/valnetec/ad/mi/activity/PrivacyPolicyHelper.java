/*
 * Shows the privacy policy layout over a given FrameLayout and wires its buttons. If the user
 * already agreed, yes and no are hidden and only close shows. Yes and close remove the overlay, no
 * finishes the activity and exits the process, and the policy link opens WebActivity with a fixed
 * URL.
 */
package com.valnetec.ad.mi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.valnetec.ad.core.AdCoCoManager;
import com.valnetec.ad.mi.R;

public class PrivacyPolicyHelper {

    public static void show(Activity context, FrameLayout frameLayout) {
        final View view = ((LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE)
        ).inflate(R.layout.coco_privacy_policy, null, false);
        // Agreement is checked against AdCoCoManager.context, not the activity passed in.
        if (AdCoCoManager.isUserAgree(AdCoCoManager.context)) {
            view.findViewById(R.id.dialog_yes).setVisibility(View.GONE);
            view.findViewById(R.id.dialog_no).setVisibility(View.GONE);
            view.findViewById(R.id.dialog_close).setVisibility(View.VISIBLE);
        }
        // All four ids are looked up on this inflated view. If the layout lacks one, findViewById
        // returns null and setOnClickListener throws.
        frameLayout.addView(view);
        view.findViewById(R.id.dialog_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes only removes the overlay and records no agreement, unlike the yes button in
                // StartActivity.
                frameLayout.removeView(view);
            }
        });
        view.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.removeView(view);
            }
        });
        view.findViewById(R.id.dialog_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
                System.exit(0);
            }
        });
        view.findViewById(R.id.navigationTo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToPP(context);
            }
        });
    }

    public static void navigationToPP(Context context) {
        // The URL is passed under the extra key url, which is the key WebActivity reads.
        String url = "http://game.admin.example/privacy.html?company=Example%20Studio";
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
