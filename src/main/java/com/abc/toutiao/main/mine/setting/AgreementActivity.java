/*
 * Displays the user agreement: initData sets the title and writes a fixed string into the
 * tv_agreement_info TextView, with no network request.
 */
package com.abc.toutiao.main.mine.setting;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.abc.toutiao.R;
import com.example.feng.core.base.activitys.ToolbarActivity;

/**
 * 用户协议
 */
public class AgreementActivity extends ToolbarActivity {

    @BindView(R.id.tv_agreement_info)
    TextView mTvInfo;

    @Override
    public Object getLayout() {
        return R.layout.activity_mine_agreement;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setTitle(getString(R.string.mine_setting_agreement));

        String info = "用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议用户协议";
        // The text lives in code rather than in a string resource, so changing it means editing
        // this literal.
        mTvInfo.setText(info);

    }
}
