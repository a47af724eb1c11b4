/*
 * Turns a withdrawal-list JSON response into display Entities. The text comes from setData, and
 * getItems reads the array at data.list, maps each record's status code to a title, converts the
 * amount and formats the creation time. It then appends one Entity per record to the inherited
 * items list.
 */
package com.abc.toutiao.main.mine.withdraw;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.core.utils.common.TimeFormatter;
import com.example.feng.ui.recycler.entity.Entity;
import com.example.feng.ui.recycler.entity.EntityDataSource;

import java.util.ArrayList;

/**
 * @description: 提现记录处理
 */
public class WithdrawListParser extends EntityDataSource {

    @Override
    public ArrayList<Entity> getItems() {

        // Expects the shape {"data":{"list":[...]}}; if data or list is absent, a getter returns
        // null and the chained call throws.
        final JSONArray array = JSON.parseObject(getData())
                .getJSONObject("data")
                .getJSONArray("list");

        final int size = array.size();

        // Records keep the server's order, and an empty array adds nothing and returns the list as
        // it was.
        for (int i = 0; i < size; i++) {

            final JSONObject item = array.getJSONObject(i);
            final String id = item.getString("id");
            final String userId = item.getString("user_id");
            final double amount = item.getDoubleValue("amount");
            final int status = item.getIntValue("status");
            final String applyDate = item.getString("apply_date");
            final String createTime = item.getString("create_time");
            final String modifyTime = item.getString("modify_time");
            final String reason = item.getString("reason");

            // The amount is in fen and shown in yuan with the fraction, so 1999 gives 19.99.
            final double yuan = amount / 100;
            final String time = TimeFormatter.formatDate(createTime);

            String title = "";

            // Codes 1 to 4 each have their own title; any other value, such as 0 or 5, falls to
            // the default title.
            switch (status) {
                case 1:
                    // 申请中
                    title = "申请中";
                    break;

                case 2:
                    // 提现成功
                    title = "提现成功";
                    break;

                case 3:
                    // 打款失败
                    title = "打款失败";
                    break;

                case 4:
                    // 拒绝打款
                    title = "拒绝打款";
                    break;

                default:
                    // 提现异常
                    title = "提现异常";
                    break;
            }

            // The double is joined with Java's default formatting, so 1999 fen gives "+19.99元" and
            // 2000 gives "+20.0元".
            final Entity entity = Entity.builder()
                    .put("title", title)
                    .put("info", reason)
                    .put("price", "+" + yuan + "元")
                    .put("time", time)
                    .build();
            // Nothing here clears items, so calling getItems twice without clearItems in between
            // lists every record twice.
            items.add(entity);
        }

        return items;
    }
}
