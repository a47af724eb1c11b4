/*
 * Turns an exchange-list JSON response into Entity rows. setData stores the response, and getItems
 * parses data.list into the inherited items list.
 */
package com.abc.toutiao.main.mine.wallet.exchange;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.ui.recycler.entity.Entity;
import com.example.feng.ui.recycler.entity.EntityDataSource;

import java.util.ArrayList;

public class ExchangeParser extends EntityDataSource {


    @Override
    public ArrayList<Entity> getItems() {
        JSONArray array = JSON.parseObject(getData()).getJSONObject("data").getJSONArray("list");

        int len = array.size();
        for (int i = 0; i < len; i++) {
            JSONObject object = array.getJSONObject(i);
            String idOnly = object.getString("id");
            String category_id = object.getString("category_id");
            String name = object.getString("name");
            String price = object.getString("price");
            // A missing market_price reads as 0.
            double market_price = object.getDoubleValue("market_price");
            String balance_payment = object.getString("balance_payment");
            String price_type = object.getString("price_type");
            String type = object.getString("type");


            // Concatenating a double adds a decimal part, so a market_price of 100 gives
            // "售价100.0金币".
            String describe = "售价" + market_price + "金币";

            // The first offer is tagged "select" and the rest "normal", matching the activity's
            // starting selection. price keeps the number itself.
            Entity entity = Entity.builder()
                    .put("idOnly",idOnly)
                    .put("name", name + "\n" + describe)
                    .put("tag", i==0 ? "select" : "normal" )
                    .put("price", market_price)
                    .build();

            // Rows are appended to the inherited list, and that list is returned, so a caller must
            // clear it before parsing another response.
            items.add(entity);

        }
        return items;
    }
}
