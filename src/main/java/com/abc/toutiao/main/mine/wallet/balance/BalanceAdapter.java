/*
 * Renders each withdrawal option as a text cell that shows its name, sized to the screen width and
 * highlighted when its tag is "select". convert passes each row to convertItem.
 */
package com.abc.toutiao.main.mine.wallet.balance;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.abc.toutiao.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.core.utils.dimen.DimenUtils;
import com.example.feng.ui.recycler.entity.Entity;
import com.example.feng.ui.recycler.adapter.BaseEntityAdapter;

import java.util.List;

public class BalanceAdapter extends BaseEntityAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Entity item) {
        convertItem(helper, item);
    }

    public BalanceAdapter(List<Entity> dataSource) {
        super(R.layout.item_mine_exchange, dataSource);
    }

    protected void convertItem(BaseViewHolder helper, Entity item) {
        TextView tv = helper.getView(R.id.tv_exchange_item);

        tv.setText(item.getString("name"));

        //调整高度
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
        // Height is one eighth of the screen width; for example, a screen 1080 px wide gives 135
        // px cells. The cast requires the text view's parent in the item layout to be a
        // LinearLayout.
        lp.height = DimenUtils.getScreenWidth(mContext) / 8;
        tv.setLayoutParams(lp);

        // Any tag other than "select", including a missing one, clears the selected state. This
        // matters because cells are recycled.
        if ("select".equals(item.getString("tag"))) {
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }
    }

}
