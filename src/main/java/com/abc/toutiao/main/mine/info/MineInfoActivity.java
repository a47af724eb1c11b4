/*
 * Profile editing screen that loads the member's info from the server, lets the user change
 * nickname, sex, birthday and address, and posts the changes back. initData prepares the address
 * picker's city data, registers for cropped head images and starts the info request. The picker
 * callbacks and the load response both write the shared sex, province, city and birthday fields,
 * which saveMineInfo later reads to build its request. The view fields are assigned by the binding
 * class, which also routes clicks to the @OnClick methods.
 */
package com.abc.toutiao.main.mine.info;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.abc.toutiao.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.core.net.HttpRequest;
import com.example.feng.core.callback.SuccessCallback;
import com.example.feng.core.config.listener.Listener;
import com.example.feng.core.config.listener.ListenerRegistry;
import com.example.feng.core.utils.common.Logger;
import com.example.feng.core.utils.common.TimeFormatter;
import com.example.feng.core.utils.common.ToastUtils;
import com.example.feng.ui.base.activitys.PermissionActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人资料页
 */
public class MineInfoActivity extends PermissionActivity {

    @BindView(R.id.iv_info_head)
    ImageView mIvHead;
    @BindView(R.id.et_info_name)
    EditText mEtName;
    @BindView(R.id.et_info_mobile)
    TextView mTvMobile;
    @BindView(R.id.tv_info_sex)
    TextView mTvSex;
    @BindView(R.id.tv_info_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_info_address)
    TextView mTvAddress;

    /**
     * 性别
     * 1 男， 2 女， 其余为其它
     */
    private int sex = 0;
    private String province;
    private String city;
    private String birthday;

    // 地址选择器
    private AddressPicker addressPicker;

    @OnClick(R.id.iv_info_head)
    void onClickHead() {
        // 相机和存储权限，结果由 PermissionActivity 按请求码 15 处理
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 15);
    }

    @OnClick(R.id.ly_info_sex)
    void onClickSex() {
        // The lambda's sex shadows the field; setSexText stores it, so picking 1 shows the man
        // label and 1 is sent on save.
        SexPicker.of(this).show(sex -> setSexText(sex));
    }

    @OnClick(R.id.ly_info_birthday)
    void onClickBirthday() {
        // The picker's "yyyy-MM-dd" text is shown and stored as is, while a birthday from the
        // server is shown through TimeFormatter.
        BirthdayPicker.of(this).show(birthday -> {
            mTvBirthday.setText(birthday);
            this.birthday = birthday;
        });
    }

    @OnClick(R.id.ly_info_address)
    void onClickAddress() {
        // The area is discarded; only province and city are kept and sent. The label has no
        // separator, so "A" and "B" show as "AB".
        addressPicker.show((province, city, area) -> {
            this.province = province;
            this.city = city;
            mTvAddress.setText(province + city);
        });
    }

    @OnClick(R.id.tv_mine_info_save)
    void onClickSave() {
        saveMineInfo();
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_mine_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle(getString(R.string.mine_info));

        // loadCityData runs here, before any address click, because show only reads the lists it
        // fills.
        addressPicker = AddressPicker.of(this);
        addressPicker.loadCityData();

        // 裁剪后的头像
        ListenerRegistry.getInstance().register("onCrop", new Listener<Uri>() {
            @Override
            public void onEvent(Uri uri) {
                // Shows the cropped image file in the head view.
                loadImage(uri.getPath(), mIvHead, R.mipmap.icon_logo_round);
            }
        });

        loadMineInfo();
    }

    /**
     * 获取个人信息
     */
    private void loadMineInfo() {
        HttpRequest.create()
                .setUrl("api/app/member/info")
                .withShowLoader(this)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Expects data.info in the response; fastjson returns null for a missing
                        // object, so a response without either throws a NullPointerException here.
                        JSONObject info = JSON.parseObject(response).getJSONObject("data").
                                getJSONObject("info");

                        String mobile = info.getString("mobile");
                        String nickname = info.getString("nickname");
                        String headImageUrl = info.getString("headimgurl");
                        // These overwrite the fields even when the server sends no value, so a
                        // later save leaves out province, city or birthday unless a picker has set
                        // them.
                        province = info.getString("province");
                        city = info.getString("city");
                        int status = info.getIntValue("status");
                        birthday = info.getString("birthday");


                        loadImage(headImageUrl, mIvHead, R.mipmap.icon_logo_round);

                        mEtName.setText(nickname);
                        mTvMobile.setText(mobile);

                        // An empty birthday leaves the label's existing text in place.
                        if (!TextUtils.isEmpty(birthday)) {
                            mTvBirthday.setText(TimeFormatter.formatDate(birthday));
                        }

                        Logger.log("birthday: " + birthday);

                        // The address label is only replaced when a province is present.
                        if (!TextUtils.isEmpty(province)) {
                            mTvAddress.setText(province + city);
                        }

                        // The sex code also sets the sex field that save posts.
                        setSexText(info.getIntValue("sex"));
                    }
                })
                .build()
                .get();
    }

    /**
     * Nickname is required and sex is always sent, 0 included; province, city and birthday are
     * added only when non-empty, so unset values are left out of the request.
     */
    private void saveMineInfo() {
        String nickname = mEtName.getText().toString();
        // An empty nickname stops here with a prompt and sends nothing.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show(this, getString(R.string.edit_mine_nickname));
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("nickname", nickname);
        map.put("sex", sex);
        if (!TextUtils.isEmpty(province)) {
            map.put("province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            map.put("city", city);
        }
        Logger.log("提交birthday: " + birthday);
        if (!TextUtils.isEmpty(birthday)) {
            map.put("birthday", birthday);
        }

        HttpRequest.create().setUrl("/api/app/member/update/info")
                .addParams(map).withShowLoader(this)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Success only shows a toast; the fields already hold what was sent.
                        ToastUtils.show(MineInfoActivity.this, "修改成功");
                    }
                })
                .build()
                .post();
    }

    /**
     * 设置文本显示
     *
     * @param sex 1 男， 2 女， 其余为其它
     */
    private void setSexText(int sex) {
        // Stored before the label is set so saveMineInfo sends the same code that is shown. Any
        // code other than 1 or 2, such as the 0 fastjson's getIntValue gives when the server omits
        // sex, shows "其它".
        this.sex = sex;

        if (sex == 1) {
            mTvSex.setText(getString(R.string.man));
        } else if (sex == 2) {
            mTvSex.setText(getString(R.string.woman));
        } else {
            mTvSex.setText("其它");
        }
    }
}
