/*
 * Binds headline entities to four row layouts keyed by the item type that HeadlineDataProvider
 * assigns: 21 one image, 22 three images, 23 big image and 24 video. Each row gets its title sized
 * in sp from the entity's fontSize value, the source-and-time line, and the first image URL in the
 * shared image view. Type 22 rows also fill a center and a right image from the second and third
 * URLs. Images load through ImageLoader with the memory cache skipped.
 */
package com.abc.toutiao.main.line;

import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.abc.toutiao.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.core.utils.image.ImageLoader;
import com.example.feng.ui.recycler.adapter.BaseMultipleEntityAdapter;
import com.example.feng.ui.recycler.entity.Entity;

import java.util.List;

public class HeadlineAdapter extends BaseMultipleEntityAdapter {

    public HeadlineAdapter(List<Entity> data) {
        super(data);
        // These type numbers must match the viewType values set in HeadlineDataProvider.getItems.
        addItemType(21, R.layout.item_headline_one_image);
        addItemType(23, R.layout.item_headline_big_image);
        addItemType(22, R.layout.item_headline_more_image);
        addItemType(24, R.layout.item_headline_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, Entity item) {
        bindHeadline(helper, item);
    }


    /**
     * The fontSize cast expects the entity to hold an int. The provider stores one, and the font
     * event in HeadlineChildFragment rewrites it as an int.
     */
    protected void bindHeadline(BaseViewHolder holder, Entity entity) {
        ((TextView) holder.getView(R.id.tv_headline_item_info))
                .setText(entity.getString("title"));
        ((TextView) holder.getView(R.id.tv_headline_item_info)).setTextSize(TypedValue.COMPLEX_UNIT_SP,
                (int) entity.getValue("fontSize"));
        holder.setText(R.id.tv_headline_item_time,
                entity.getString("time"));

        List<String> imagesUrlList = entity.getValue("imageUrl");

        // Every one of the four layouts is expected to contain iv_headline_item, since the first
        // URL goes there for all types.
        if (imagesUrlList != null && imagesUrlList.size() > 0) {
            ImageView imageView = holder.getView(R.id.iv_headline_item);
            loadImage(imagesUrlList.get(0), imageView, R.mipmap.icon_image_default);
        }

        switch (holder.getItemViewType()) {
            case 21:
                break;

            case 24:
                break;

            case 23:
                break;

            case 22:
                ImageView imageCenter = holder.getView(R.id.iv_headline_item_center);
                ImageView imageRight = holder.getView(R.id.iv_headline_item_right);
                // Fewer than three URLs leaves the side images unloaded. For example, a list of
                // two URLs fills only the main image.
                if (imagesUrlList != null && imagesUrlList.size() > 2) {
                    loadImage(imagesUrlList.get(1), imageCenter, R.mipmap.icon_image_default);
                    loadImage(imagesUrlList.get(2), imageRight, R.mipmap.icon_image_default);
                }
                break;
        }
    }


    @Override
    public void loadImage(String url, ImageView imageView, int placeholder) {
        // The memory cache is skipped, and DiskCacheStrategy.RESOURCE keeps only the transformed
        // image on disk. dontAnimate shows the image without a fade-in.
        ImageLoader.with(mContext)
                .load(url)
                .placeholder(placeholder)
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .into(imageView);
    }
}
