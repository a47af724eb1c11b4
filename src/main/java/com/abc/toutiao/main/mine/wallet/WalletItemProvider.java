/*
 * Turns a wallet list response into Entity rows for GoldAdapter. setType, chained before setData,
 * selects gold or balance formatting. getItems then reads data.list and appends one Entity per
 * record, carrying the title, remark, signed price, formatted time and colour resource.
 */
package com.abc.toutiao.main.mine.wallet;

import com.abc.toutiao.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.core.utils.common.TimeFormatter;
import com.example.feng.ui.recycler.entity.Entity;
import com.example.feng.ui.recycler.entity.EntityDataSource;

import java.util.ArrayList;

public class WalletItemProvider extends EntityDataSource {
    // 213: gold coins, 214: balance
    private int type;

    @Override
    public ArrayList<Entity> getItems() {
        // The response must hold a top-level "data" object. If that object has no "list" array,
        // the method returns the current items unchanged.
        JSONArray array = JSON.parseObject(getData()).getJSONObject("data").getJSONArray("list");
        if (array != null) {
            // Only type 213 uses the coin unit; every other type is shown in 元.
            String unit = type == 213 ? "金币" : "元";
            int count = array.size();
            for (int c = 0; c < count; c++) {
                JSONObject item = array.getJSONObject(c);
                String mode = item.getString("mode");
                int amount = item.getIntValue("amount");
                String remark = item.getString("remark");
                String createTime = item.getString("create_time");
                String typeText = item.getString("type_text");

                String time = TimeFormatter.formatTime(createTime);
                String sign;
                int color;
                // Only mode "2" counts as a deduction. Any other mode, including a missing one,
                // gets a plus sign and the green colour.
                if ("2".equals(mode)) {
                    sign = "-";
                    color = R.color.main;
                } else {
                    sign = "+";
                    color = R.color.green;
                }
                // For gold, an amount of 30 in mode "1" becomes "+30金币".
                String price = sign + amount + unit;
                // Balance amounts are in fen and shown in yuan with the fraction, so 1550 in mode
                // "2" becomes "-15.5元".
                if (type == 214) {
                    price = sign + amount / 100.0 + unit;
                }

                Entity entity = Entity.builder()
                        .put("title", typeText)
                        .put("info", remark)
                        .put("price", price)
                        .put("time", time)
                        .put("color", color)
                        .build();
                items.add(entity);
            }
        }
        // This is the inherited items list that the adapter also holds. Records are added to it on
        // every call, so callers clear it before each load.
        return items;
    }

    /**
     * Returns this so that GoldFragment can chain setType, setData and getItems in one expression.
     */
    public WalletItemProvider setType(int type) {
        this.type = type;
        return this;
    }
}
