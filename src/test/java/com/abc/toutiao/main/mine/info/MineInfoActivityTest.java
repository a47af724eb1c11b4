/*
 * Checks the profile editing screen. It loads the member's fields, refuses to save an empty
 * nickname, and lets the sex, birthday and address pickers change the shown values. Save then
 * sends those values. Server values are set under the StandInServer lock and read back through
 * MemberKit.get.
 */
package com.abc.toutiao.main.mine.info;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.abc.toutiao.AppTest;
import com.abc.toutiao.R;
import com.abc.toutiao.main.mine.MemberKit;
import com.example.feng.core.utils.storage.TokenUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.abc.toutiao.main.mine.MemberKit.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MineInfoActivityTest extends AppTest {

    private static String text(MineInfoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void pickersSetTheFieldsAndSaveSendsThem() {
        Map<String, Object> m = MemberKit.add();
        // Done under the lock because the map belongs to server state; sex 2 must show as 女.
        synchronized (server.StandInServer.class) {
            m.put("sex", 2);
        }
        TokenUtil.setToken((String) m.get("token"));
        MineInfoActivity screen = start(MineInfoActivity.class);
        waitFor(() -> text(screen, R.id.et_info_name).equals("头条读者"));
        assertEquals(m.get("mobile") + "|女|1990-05-03|广东省深圳市", text(screen, R.id.et_info_mobile) + "|"
                + text(screen, R.id.tv_info_sex) + "|" + text(screen, R.id.tv_info_birthday) + "|" + text(screen, R.id.tv_info_address));

        EditText name = screen.findViewById(R.id.et_info_name);
        name.setText("");
        // The dialog count is taken so the check can prove that no loader opened for an empty
        // nickname.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(screen.findViewById(R.id.tv_mine_info_save));
        assertEquals("请输入昵称", toast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        name.setText("新名字");

        tap(screen.findViewById(R.id.ly_info_sex));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sex_men));
        tap(screen.findViewById(R.id.ly_info_birthday));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(dialog).getView()).updateDate(2000, 0, 15);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(screen.findViewById(R.id.ly_info_address));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker province = (NumberPicker) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        NumberPicker city = (NumberPicker) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(1);
        // NumberPicker.setValue does not call the listener, so it is called by hand to refresh the
        // cities of the new province before one is picked.
        province.setValue(2);
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, 2);
        city.setValue(2);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("男|2000-01-15|广东省珠海市", text(screen, R.id.tv_info_sex) + "|"
                + text(screen, R.id.tv_info_birthday) + "|" + text(screen, R.id.tv_info_address));

        // Sex 男 is sent as 1, and province and city go as separate fields.
        tap(screen.findViewById(R.id.tv_mine_info_save));
        waitFor(() -> "修改成功".equals(toast()));
        assertEquals("新名字|1|2000-01-15|广东省|珠海市", MemberKit.get(m, "nickname") + "|" + MemberKit.get(m, "sex") + "|"
                + MemberKit.get(m, "birthday") + "|" + MemberKit.get(m, "province") + "|" + MemberKit.get(m, "city"));
    }
}
