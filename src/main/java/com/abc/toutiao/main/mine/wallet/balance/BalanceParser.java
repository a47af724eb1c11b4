/*
 * Turns a withdrawal-list JSON response into Entity rows for the adapter. setData stores the
 * response and getItems parses it.
 */
package com.abc.toutiao.main.mine.wallet.balance;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.ui.recycler.entity.Entity;
import com.example.feng.ui.recycler.entity.EntityDataSource;

import java.util.ArrayList;

public class BalanceParser extends EntityDataSource {


    @Override
    public ArrayList<Entity> getItems() {
        // The response must have a data object holding a list array. If either is missing, the
        // chained call throws on null.
        JSONArray array = JSON.parseObject(getData()).getJSONObject("data").getJSONArray("list");

        int len = array.size();
        for (int i = 0; i < len; i++) {
            JSONObject object = array.getJSONObject(i);
            String id = object.getString("id");
            String group_name = object.getString("group_name");
            String group_code = object.getString("group_code");
            String group_id = object.getString("group_id");
            String name = object.getString("name");
            String field = object.getString("field");
            String create_time = object.getString("create_time");
            String modify_time = object.getString("modify_time");


            // Only id (as idOnly), name and field are kept. The first row is tagged "select" and
            // the others "normal", matching the activity's starting selection of 0.
            Entity entity = Entity.builder()
                    .put("idOnly", id)
                    .put("name", name)
                    .put("field", field)
                    .put("tag", i == 0 ? "select" : "normal")
                    .build();

            // Rows are appended to the inherited items list, and that same list is returned, so
            // callers clear it before parsing a new response.
            items.add(entity);

        }
        return items;
    }
}
