/*
 * Shows a list screen with a back row and three item rows; each item row opens
 * PersonInfoDetailActivity with a fixed title. initViews runs from onCreate after the layout is
 * set. It binds the rows and makes this activity their shared click listener, so onClick
 * dispatches on the clicked view's id.
 */
package com.tormetra.publiccode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 用户APP个人信息清单
 */
public class PersonInfoActivity extends Activity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private TextView titleText;
    private RelativeLayout pinfo1Layout, pinfo3Layout;

    private RelativeLayout pinfo4Layout;

    /**
     * init views
     */
    private void initViews() {
        backLayout = findViewById(R.id.backLay);
        pinfo1Layout = findViewById(R.id.pinfo1);
        pinfo3Layout = findViewById(R.id.pinfo3);
        pinfo4Layout = findViewById(R.id.pinfo4);
        titleText = findViewById(R.id.title_title_tv);
        titleText.setText("个人信息清单");
        // add listener
        backLayout.setOnClickListener(this);
        pinfo1Layout.setOnClickListener(this);
        pinfo3Layout.setOnClickListener(this);
        pinfo4Layout.setOnClickListener(this);
    }




    @Override
    public void onClick(View view) {
        // The detail page uses each title string below both as its header and as the key for
        // choosing which entries to load, so it must match what PersonalInfoEntity expects.
        int id = view.getId();
        if (id == R.id.backLay) {
            finish();
        } else if (id == R.id.pinfo1) {
            PersonInfoDetailActivity.start(PersonInfoActivity.this, "用户网络身份标识信息");
        } else if (id == R.id.pinfo3) {
            PersonInfoDetailActivity.start(PersonInfoActivity.this, "用户设备信息");
        } else if (id == R.id.pinfo4) {
            PersonInfoDetailActivity.start(PersonInfoActivity.this, "设备连接信息");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById finds nothing until
        // content is present.
        setContentView(R.layout.activity_personinfo);
        initViews();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

}
