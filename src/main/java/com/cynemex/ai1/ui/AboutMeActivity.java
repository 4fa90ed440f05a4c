package com.cynemex.ai1.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zhuzhouqiangda.czzj.R;

import config.AppConfigUtil;

/**
 * 关于我们: the title bar over the app's name, version and company.
 */
public class AboutMeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        getLayoutInflater().inflate(R.layout.include_bar, root, true);
        ((TextView) root.findViewById(R.id.mTitle)).setText("关于我们");
        root.findViewById(R.id.imgClickFinish).setOnClickListener(v -> finish());
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView info = new TextView(this);
        info.setGravity(Gravity.CENTER);
        info.setPadding(0, 120, 0, 0);
        info.setText(AppConfigUtil.getAppName(this) + "\nV" + version + "\n\n" + AppConfigUtil.getMetaData(this, "COMPANY_NAME"));
        root.addView(info);
        setContentView(root);
    }
}
